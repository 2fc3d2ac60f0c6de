package com.jalmetro.cityapp.SignUp;

/**
 * Names shared by the SSO requests: the keys of RequestBean's JSON (also the SSO header names),
 * the status code of a successful answer, and the e-paper flag of the sign-in screen.
 */
public class AUGlobals {
    public static String sso_client_key = "client";
    public static String sso_property_key = "property";
    public static String url = "url";
    public static String sso_request = "sso_request";
    public static String comment_request = "comment_request";
    public static String statuscode = "200";
    public static boolean epaperSaveFlag = false;
}
