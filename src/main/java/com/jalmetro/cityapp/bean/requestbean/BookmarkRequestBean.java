/*
 * Carries the fields of a bookmark request as public strings on a NetworkModel subclass; callers
 * set them directly.
 */
package com.jalmetro.cityapp.bean.requestbean;

import com.jalmetro.cityapp.network.model.NetworkModel;

public class BookmarkRequestBean extends NetworkModel{

    public String story_ids;
    public String article_URL;
    public String type;
    public String client;
    public String secret;
    public String user_id;
    public String url;
    public String property;
}
