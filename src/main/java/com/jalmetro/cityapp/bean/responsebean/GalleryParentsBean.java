/*
 * Gson model for a photo gallery list response, whose data holds PhotoGalleryHomeBean summaries.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class GalleryParentsBean extends BaseResponseBean {
    public List<PhotoGalleryHomeBean> data;

    /**
     * Returns null on any parse failure after printing the stack trace.
     */
    public static GalleryParentsBean fromJson(String data) {
        GalleryParentsBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, GalleryParentsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
