/*
 * Parses the city-list answer with Gson into the inherited status and message plus the cities in
 * data; fromJson prints any parse failure and returns null.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The city list of the splash screen.
 */
public class CityParentBean extends BaseResponseBean {
    public List<CityNameBean> data;

    public static CityParentBean fromJson(String json) {
        CityParentBean responsebean = null;
        try {
            responsebean = new Gson().fromJson(json, CityParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }
}
