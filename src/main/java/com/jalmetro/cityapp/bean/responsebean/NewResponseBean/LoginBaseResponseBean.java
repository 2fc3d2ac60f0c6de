package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.google.gson.Gson;

/**
 * Status code (as text) and message of the sign-up, password and comment answers. Subclasses
 * declare their own data and error, so this class must not.
 */
public class LoginBaseResponseBean {
    public String status_code;
    public String message;

    public static LoginBaseResponseBean fromJson(String json) {
        LoginBaseResponseBean responsebean = null;
        try {
            responsebean = new Gson().fromJson(json, LoginBaseResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }
}
