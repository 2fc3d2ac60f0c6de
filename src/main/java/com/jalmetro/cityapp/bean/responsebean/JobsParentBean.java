/*
 * Gson model for a jobs list response, whose data holds JobsHomeBean entries.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class JobsParentBean extends BaseResponseBean {
    public List<JobsHomeBean> data;

    /**
     * Any parse exception is printed and yields null.
     */
    public static JobsParentBean fromJson(String data) {
        JobsParentBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, JobsParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
