package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Listings, deals and jobs answered by id or from the bookmarks.
 */
public class DealParentBean extends BaseResponseBean {
    public List<DealBean> data;

    public static DealParentBean fromJson(String json) {
        DealParentBean responsebean = null;
        try {
            responsebean = new Gson().fromJson(json, DealParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }
}
