/*
 * Login response parsed by Gson. It has top-level user, ssoId, info and error strings plus a
 * nested DATA profile with ids, names, token, picture and a list of EMAILS, alongside the
 * LoginBaseResponseBean fields.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.LoginBaseResponseBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginResponseParentBean extends LoginBaseResponseBean {
    public String user;
    public String ssoId;
    public String info;
    public String error;
    public DATA data;

    /**
     * Every exception, including Gson's JsonSyntaxException for malformed input, is caught here,
     * printed and turned into a null return, so callers see null rather than a thrown error.
     */
    public static LoginResponseParentBean fromJson(String data) throws JsonSyntaxException {
        LoginResponseParentBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, LoginResponseParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

    /**
     * A single address entry inside DATA.emails.
     */
    public class EMAILS implements Serializable {
        public String email;
    }

    /**
     * Profile block of the response. If the JSON has no emails array, emails stays null instead of
     * becoming an empty list.
     */
    public class DATA implements Serializable {
        public String user_id;
        public String id;
        public String first_name;
        public String last_name;
        public ArrayList<EMAILS> emails;
        public String token;
        public String user_pic;
    }
}
