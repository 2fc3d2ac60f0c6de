/*
 * Gson model for the privacy response: message text, a numeric status and one PrivacyPolicyBean in
 * data.
 */
package com.jalmetro.cityapp.bean.responsebean;

import android.util.Log;

import com.google.gson.Gson;

public class PrivacyParentBean {

    public String message;
    /**
     * Parsed as an int, so a missing status key reads as 0.
     */
    public int status;
    public PrivacyPolicyBean data;

    /**
     * Logs the raw text under "RESPONSE bean" before parsing. Any exception is printed and null is
     * returned.
     */
    public static PrivacyParentBean fromJson(String data) {
        PrivacyParentBean alertBean;
        try {
            Log.e("RESPONSE bean", data);
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, PrivacyParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }
}
