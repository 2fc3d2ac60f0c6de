/*
 * One bookmarked item in a mixed list. It holds story fields (titles, image, detail_url) and job
 * fields (jobname, url), and Gson leaves null whichever keys the JSON lacks.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class BookmarkStoryCommonBean {
    public String _id;
    public String image;
    public String title;
    public String title_hn;
    public String description;
    public String detail_url;
    public String type;
    public String title_seo;
    public String posted_time;
    public String updated_at;
    public String imageUrl;
    public String jobname;
    public String url;
}
