/*
 * Gson model for a news page response, whose data lists NewsPageDataDtailsBean bundles of sliders,
 * news, videos and galleries.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class NewsPageBeanParent extends BaseResponseBean {
    public List<NewsPageDataDtailsBean> data;

    /**
     * Parse errors are printed and turned into a null return.
     */
    public static NewsPageBeanParent fromJson(String data) {
        NewsPageBeanParent alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, NewsPageBeanParent.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
