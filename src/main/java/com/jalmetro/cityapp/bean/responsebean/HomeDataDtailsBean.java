/*
 * Home payload in one object: lists of categories, deals, jobs, menu items, galleries, videos,
 * news and UGC, plus a single e-paper and a weather entry.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class HomeDataDtailsBean {
    public List<BrowsByCatHomeBean> browse_by_categories;
    public List<DealBean> deal;
    public EPaperBean epaper;
    public List<JobsHomeBean> job;
    public List<TopMenuHomeBean> menu;
    public List<PhotoGalleryHomeBean> photo_gallery;
    public List<VideosHomeBean> video;
    public List<NewsForYouBean> news_for_you;
    public List<UGCBean> ugc_data;
    public WeatherHomeBean weather;
}
