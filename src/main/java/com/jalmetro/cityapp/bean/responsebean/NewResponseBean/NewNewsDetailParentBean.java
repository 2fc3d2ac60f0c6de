/*
 * Top-level reply of the news detail request: data is a list of NewNewsDetailBean stories parsed
 * by fromJson.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class NewNewsDetailParentBean extends BaseResponseBean implements Serializable{

    public static NewNewsDetailParentBean fromJson(String json)
    {
        NewNewsDetailParentBean responsebean = null;
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, NewNewsDetailParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }

    /**
     * The key is data, so a JSON array under "data" becomes this list. The list is null when the
     * key is absent.
     */
    public List<NewNewsDetailBean> data;
}
