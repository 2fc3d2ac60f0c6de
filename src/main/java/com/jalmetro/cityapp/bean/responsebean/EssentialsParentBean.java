/*
 * Gson model for an essentials response. Its data lists EssentialsArrayBean objects, each grouping
 * hospitals, offices, contacts, complaints and bill payments.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class EssentialsParentBean extends BaseResponseBean {
    public List<EssentialsArrayBean> data;

    /**
     * Exceptions thrown by Gson are printed and converted into a null return.
     */
    public static EssentialsParentBean fromJson(String data) {
        EssentialsParentBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, EssentialsParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
