/*
 * Describes one news story as the detail endpoint returns it. It holds the headline fields, the
 * category, and an ordered list of parts, each a block of text, an image or a video. It also lists
 * related stories with their detail and share URLs. The nested classes are filled by Gson from the
 * matching JSON objects.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;
import java.util.List;

public class NewNewsDetailBean implements Serializable {
    public String _id;
    public String title;
    public String synopsis;
    public String image;
    public String title_seo;
    public String title_hn;
    public String type;
    public String updated_at;
    public String share_url;
    public Category category;
    /**
     * The story body is split into these blocks. Each block carries its own priority number, which
     * may be used to order them.
     */
    public List<Parts> parts;
    public List<RelatedNews> related_news;



    public class Category implements Serializable{
        public String _id;
        public String slug;
        public String title_hn;
    }

    public class GeoOrigin implements Serializable{
        public String id;
        public String slug;
        public String title;
    }

    public class Parts implements Serializable{
        public String description;
        public String live_date;
        public String image;
        public String title_hn;
        public String title;
        public String image_title_hn;
        public String image_credit;
        public String youtube_id;
        public String video_type;
        public String video_duration;
        public int priority;
        public String image_title;
        /**
         * The part's _id arrives as an object whose only key is "$id", so it is parsed into this
         * wrapper rather than a plain string.
         */
        public ID _id;


    }

    /**
     * Wraps an id sent as {"$id": "..."}. The field keeps the literal $id name so that Gson
     * matches that key.
     */
    public class ID implements Serializable{
        public String $id;
    }
    public class RelatedNews implements Serializable{
        public String _id;
        public String detail_url;
        public String title_hn;
        public String synopsis;
        public String title_seo;
        public String type;
        public String updated_at;
        public String image;
        public String share_url;
    }



}
