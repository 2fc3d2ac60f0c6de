/*
 * Gson model for a home news response, whose data holds NewsHomeBean summaries.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class NewsHomeBeanParent extends BaseResponseBean {
    public List<NewsHomeBean> data;

    /**
     * Returns null instead of throwing when Gson cannot parse the input.
     */
    public static NewsHomeBeanParent fromJson(String data) {
        NewsHomeBeanParent alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, NewsHomeBeanParent.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
