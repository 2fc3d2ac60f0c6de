/*
 * News summary for the home feed with the same fields as NewsForYouBean, plus an extra detail
 * string.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class NewsHomeBean {
    public String detail_url;
    public String title_hn;
    public String share_url;
    public String title_seo;
    public String updated_at;
    public String synopsis;
    public String type;
    public String image;
    public String _id;
    public String detail;
}
