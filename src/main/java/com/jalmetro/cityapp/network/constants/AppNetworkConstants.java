package com.jalmetro.cityapp.network.constants;

/**
 * Addresses of the app's server. The system property "cityapp.server" (scheme, host and port)
 * replaces the host of every address the app calls; without it the default host is used.
 */
public class AppNetworkConstants {

    /**
     * The host an address of the app takes: the setting "cityapp.server", else the given default.
     */
    public static String server(String defaultHost) {
        return System.getProperty("cityapp.server", defaultHost);
    }

    public static final String BASE_URL = server("https://api.cityapp.example") + "/api/";

    public static final String GET_CITY_LIST = BASE_URL + "cities";
    public static final String API_VERSION_CHECK = BASE_URL + "app-version";
    public static final String URL_PRIVACY_POLICY = BASE_URL + "pages/privacy-policy";
    public static final String URL_TERM_CONDITION = BASE_URL + "pages/terms";
    public static final String LOGIN_SIGNUP_SSO_NEW = BASE_URL + "signup";
    public static final String FORGOTPASS = BASE_URL + "forgot-password";
    public static final String GCM_STORYBYID = BASE_URL + "story/";
    public static final String GCM_CITY_DATABYID = BASE_URL + "city-data/";
    public static final String GENERATE_TOKEN = BASE_URL + "ugc/token";
    public static final String USER_PROFILE = BASE_URL + "user/profile";
    public static final String UPLOAD_UGC = BASE_URL + "ugc/upload";
    public static final String NEW_HOME_SCREEN_NEWS = BASE_URL + "feed?";
    public static final String HOME_UTILITY_API = BASE_URL + "utility/";
    public static final String LEFT_MENU = BASE_URL + "menu";
    public static final String BASE_COMMENT_URL = BASE_URL + "comments/";
    public static final String BASE_COMMENT_DELETE_URL = BASE_URL + "comment-delete/";
    public static final String BASE_COMMENT_REPORT_URL = BASE_URL + "comment-report";
    public static final String BASE_LIE_DISLIKE_URL = BASE_URL + "feeling/";
    public static final String BOOKMARK = BASE_URL + "bookmark";
    public static final String UNBOOKMARK = BASE_URL + "unbookmark";
    public static final String GET_BOOKMARK_story = BASE_URL + "bookmark-stories";
    public static final String GET_EPAPER_MAG = BASE_URL + "epaper-mag/";
}
