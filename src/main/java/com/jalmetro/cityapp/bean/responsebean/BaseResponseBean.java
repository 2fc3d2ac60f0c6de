package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Status and message that every answer of the app's server carries. Subclasses declare their own
 * data and status_code, so this class must not.
 */
public class BaseResponseBean implements Serializable {
    public int status;
    public String message;

    public static BaseResponseBean fromJson(String json) {
        BaseResponseBean responsebean = null;
        try {
            responsebean = new Gson().fromJson(json, BaseResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }
}
