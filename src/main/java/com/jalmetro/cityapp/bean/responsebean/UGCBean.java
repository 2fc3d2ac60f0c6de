/*
 * One user-submitted post with author, category, text and attached media, as read from JSON.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.ArrayList;

public class UGCBean {

    public String _id;
    public String title;
    public String description;
    public String default_feeling;
    public String share_url;
    /**
     * A primitive int, so a missing like count reads as 0 rather than null.
     */
    public int like;
    public String user_image;
    public String city;
    public String user_name;
    public String updated_at;
    public String id;
    public String type;
    public String comment;
    public String category_name;
    /**
     * Media attached to the post; it stays null when the response omits file_details.
     */
    public ArrayList<FileMediaBean> file_details;

}
