/*
 * Gson model for a response that carries status, _id and a list of AppItemBean entries, built
 * through fromJson.
 */
package com.jalmetro.cityapp.bean.responsebean;

import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

public class AppUpdateParentBean {
    public String status;
    public String _id;
    public List<AppItemBean> items;


    /**
     * Logs the raw string under the tag "RESPONSE bean", then lets Gson map JSON keys onto
     * same-named fields. Any exception, such as malformed JSON, is printed and null is returned,
     * so callers must check for null.
     */
    public static AppUpdateParentBean fromJson(String data) {
        AppUpdateParentBean alertBean;
        try {
            Log.e("RESPONSE bean", data);
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, AppUpdateParentBean.class);

        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }
}
