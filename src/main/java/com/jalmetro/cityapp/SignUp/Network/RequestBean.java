/*
 * Carries the fields of a sign-up network call as public values on top of NetworkModel. The
 * Authorization field name matches the literal key that GetRequest and PostRequest read for the
 * bearer token.
 */
package com.jalmetro.cityapp.SignUp.Network;

public class RequestBean extends NetworkModel   {
    public boolean sso_request;


    public boolean comment_request;
    public String property;
    public String client;
    public String email;
    public String first_name;
    public String last_name;
    public String user_id;
    public String type;
    public String password;
    public String name;
    public String token;
    public String article_URL;
    public String story_ids;
    public String comment_type_id;
    public String comment_id;
    public String comment;
    public String callingpage;
    public String Authorization;
    public String url;


}
