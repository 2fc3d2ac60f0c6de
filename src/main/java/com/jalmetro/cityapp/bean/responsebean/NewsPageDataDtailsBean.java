/*
 * One news page bundle: slider entries, news summaries, videos and photo galleries, each list
 * keyed by its JSON name.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class NewsPageDataDtailsBean {
    public List<SliderBean> slider;
    public List<NewsForYouBean> news;
    public List<VideosHomeBean> video;
    public List<PhotoGalleryHomeBean> photo_gallery;
}
