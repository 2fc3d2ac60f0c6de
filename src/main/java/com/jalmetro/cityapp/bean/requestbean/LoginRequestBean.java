/*
 * Holds login and sign-up request fields as public strings. Some values appear under two
 * spellings, such as accesstoken and accessToken or fbid and fbId, and each spelling is a separate
 * field.
 */
package com.jalmetro.cityapp.bean.requestbean;

import com.jalmetro.cityapp.network.model.NetworkModel;

public class LoginRequestBean extends NetworkModel {
    public String email;
    public String password;
    public String first_name;
    public String last_name;
    public String username;
    public String hostname;
    public String secret;
    public String accesstoken;
    public String accessToken;
    public String firstname;
    public String lastname;
    public String fbid;
    public String fbId;
}
