/*
 * Full news story: ids, titles, synopsis, share URL, like count, default feeling, category and a
 * list of GalleryBean parts. The class and its nested types implement Serializable.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.io.Serializable;
import java.util.List;

public class NewsDetailsBean implements Serializable {

    public String id;
    public String title;
    public List<GalleryBean> parts;
    public String image;
    public String _id;
    public String comment;
    public String title_hn;
    public String share_url;
    /**
     * A primitive int, so the like count is 0 when the key is missing.
     */
    public int like;
    public String type;
    public String synopsis;
    public String updated_at;
    public String default_feeling;
    public Category category;
    public String title_seo;

    /**
     * Id, slug and title triple; the class implements Serializable.
     */
    public class GeoOrigin implements Serializable {
        public String id;
        public String slug;
        public String title;

    }

    /**
     * Implements Serializable because the category field is written along with the story during
     * serialization.
     */
    public class Category implements Serializable {
        public String slug;
        public String _id;
        public String title_hn;
    }
}
