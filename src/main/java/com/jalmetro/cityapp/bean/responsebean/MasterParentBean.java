/*
 * Gson model for a list response whose data holds MasterBean items.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class MasterParentBean extends BaseResponseBean {
    public List<MasterBean> data;

    /**
     * Parse failures are printed and reported as null.
     */
    public static MasterParentBean fromJson(String data) {
        MasterParentBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, MasterParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
