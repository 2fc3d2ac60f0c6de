/*
 * Parses the reply returned after posting a reply to a comment. The data object has the same shape
 * as the entries in CommentInnerData's replies list, so the new reply can be used wherever those
 * entries are.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.google.gson.Gson;

public class NewReplyResBean extends BaseResponseBean {

    /**
     * data : {"user":{"first_name":"","last_name":"","user_pic":"","_id":"5aed7c72bd63b60f8c00da9c"},"_id":"5aefde5cbd63b61a68016655","parent_id":"5aefde32bd63b61d3900df9f","user_id":"5aed7c72bd63b60f8c00da9c","comment":"On Rain song","created_at":"2018-05-02 08:15:00","updated_at":"2018-05-02 08:15:00","status":"1","property_id":"jmd","client_id":"amarujalaapp","abuse":"0","linked_to":{"id":"5ae8dc6e2d445f000900579f","type":"story"},"popularity":0}
     * status_code : 200
     */

    public CommentInnerData.Replies data;
    /**
     * Declared as int, so a numeric status such as 200 is read directly.
     */
    public int status_code;

    /**
     * Returns null when parsing throws, since the exception is only printed.
     */
    public static NewReplyResBean fromJson(String json)
    {
        NewReplyResBean responsebean = null;
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, NewReplyResBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }


}
