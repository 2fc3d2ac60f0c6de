/*
 * Gson model for a news details response, whose data is an ArrayList of NewsDetailsBean stories.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class NewsDetailsParentsBean extends BaseResponseBean {
    public ArrayList<NewsDetailsBean> data;

    /**
     * Any exception during parsing becomes a null result after being printed.
     */
    public static NewsDetailsParentsBean fromJson(String data) {
        NewsDetailsParentsBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, NewsDetailsParentsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }
}
