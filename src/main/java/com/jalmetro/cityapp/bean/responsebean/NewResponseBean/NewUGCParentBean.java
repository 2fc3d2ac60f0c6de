/*
 * Parses a response whose data object holds a feed array, for example {"feed":[]}, into a list of
 * UGCFeed entries.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class NewUGCParentBean extends BaseResponseBean implements Serializable {

    /**
     * data : {"feed":[]}
     */

    public UGCData data;

    public static NewUGCParentBean fromJson(String json) {
        NewUGCParentBean responsebean = null;
        try {
            Gson gson = new Gson();
            responsebean = gson.fromJson(json, NewUGCParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }

    public class UGCData implements Serializable {
        public ArrayList<UGCFeed> feed;
    }

    /**
     * Declares no fields, so each feed element parses to an instance with no values. Only the
     * list's length carries information.
     */
    public class UGCFeed implements Serializable {

    }
}
