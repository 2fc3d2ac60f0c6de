/*
 * Parses the JSON body of a login error into a bean whose error object lists the messages for the
 * email field, for example a single message saying the email field is required. The static
 * fromJson method is the way in; the inherited fields come from LoginBaseResponseBean.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginResponseErrorBean extends LoginBaseResponseBean{


    /**
     * error : {"email":["The email field is required."]}
     */

    public Error error;

    public static LoginResponseErrorBean fromJson(String json) throws JsonSyntaxException
    {
        LoginResponseErrorBean responsebean = null;
        // The raw JSON is logged at error level before parsing. Any exception while parsing is
        // caught and printed, so a caller receives null rather than a JsonSyntaxException and must
        // check for it.
        try {
            Log.e("RESPONSE bean", json);
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, LoginResponseErrorBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }


    public class Error implements Serializable{
        public ArrayList<String> email;
    }

    public class EMAILS implements Serializable{
        public String email;
    }
}
