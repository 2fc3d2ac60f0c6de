/*
 * Reads the reply to a comment delete request into a bean holding the numeric status code, such as
 * 200.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.google.gson.Gson;

public class NewDeleteComResBean extends BaseResponseBean {

    /**
     * status_code : 200
     */

    public int status_code;

    public static NewDeleteComResBean fromJson(String json)
    {
        NewDeleteComResBean responsebean = null;
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, NewDeleteComResBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when Gson throws, because the exception is caught and printed here.
        return responsebean;
    }
}
