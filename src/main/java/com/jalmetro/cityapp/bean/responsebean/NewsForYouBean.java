/*
 * Summary of one news item: image, id, detail and share URLs, Hindi and SEO titles, type, synopsis
 * and update time.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class NewsForYouBean {
    private static final long serialVersionUID = 1L;
    public String image;
    public String _id;
    public String detail_url;
    public String title_hn;
    public String title_seo;
    public String type;
    public String share_url;
    public String synopsis;
    public String updated_at;
}
