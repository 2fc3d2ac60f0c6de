/*
 * One bookmark record: _id, owner user_id, type, article_URL, status, and created and modified
 * dates, all as strings.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class BookmarkBean {
    public String _id;
    public String user_id;
    public String type;
    public String article_URL;
    public String status;
    public String createdDate;
    public String modifiedDate;
}
