/*
 * One part of a news story: image fields with credit and titles, video fields (type, url,
 * youtube_id, duration), and text. It is Serializable because NewsDetailsBean lists these as
 * parts.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.io.Serializable;

public class GalleryBean implements Serializable {
    public String image;
    public String image_credit;
    public String image_title;
    public String image_title_hn;
    public String priority;
    public String title;
    public String title_hn;
    public String title_seo;
    public String description;
    public String video_type;
    public String video_url;
    public String youtube_id;
    public String video_duration;
}
