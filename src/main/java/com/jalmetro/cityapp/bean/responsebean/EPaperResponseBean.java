/*
 * Gson model for an e-paper list response, whose data holds EPaperBean entries beside the
 * inherited BaseResponseBean fields.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class EPaperResponseBean extends BaseResponseBean {
    public List<EPaperBean> data;

    /**
     * Failures while parsing are printed and reported as a null return.
     */
    public static EPaperResponseBean fromJson(String data) {
        EPaperResponseBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, EPaperResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
