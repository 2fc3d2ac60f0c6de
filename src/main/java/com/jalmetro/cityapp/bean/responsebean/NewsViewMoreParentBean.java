/*
 * Gson model for a response whose data is a flat list of NewsForYouBean summaries.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class NewsViewMoreParentBean extends BaseResponseBean {
    public List<NewsForYouBean> data;

    /**
     * Any exception raised while parsing is printed and null is returned.
     */
    public static NewsViewMoreParentBean fromJson(String data) {
        NewsViewMoreParentBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, NewsViewMoreParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
