package com.jalmetro.cityapp.SignUp;

import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

/**
 * Addresses of the sign-in (SSO) server and the client and property keys it is sent.
 */
public class AUAPI {
    private static final String SSO_BASE = AppNetworkConstants.server("https://sso.cityapp.example") + "/sso/";

    public static String LoginUrl = SSO_BASE + "login";
    public static String FacebookUrl = SSO_BASE + "facebook";
    public static String GoogleUrl = SSO_BASE + "google";
    public static String accountkitLoginUrl = SSO_BASE + "accountkit";
    public static String accountkitRegisterUrl = SSO_BASE + "register";

    public static String sso_client_key = "YOUR_SSO_CLIENT_KEY";
    public static String sso_property_key = "YOUR_SSO_PROPERTY_KEY";
}
