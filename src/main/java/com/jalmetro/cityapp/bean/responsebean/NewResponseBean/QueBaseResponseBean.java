package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.google.gson.Gson;

/**
 * Status code of a contest detail answer. NewQueResBean declares the data.
 */
public class QueBaseResponseBean {
    public int status_code;

    public static QueBaseResponseBean fromJson(String json) {
        QueBaseResponseBean responsebean = null;
        try {
            responsebean = new Gson().fromJson(json, QueBaseResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }
}
