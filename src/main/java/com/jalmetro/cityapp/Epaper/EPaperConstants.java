/*
 * Holds the JSON field names and URLs shared by the epaper code. The menu keys from "id" to "slug"
 * are what EpaperParser.parseEpaperMenu reads for each edition, and the keys from "link" to
 * "count" are what EpaperCityMenu reads for each city entry. "status" and "data" name the
 * top-level fields of a response. The URLs are built once, when the class loads, by passing a base
 * address to AppNetworkConstants.server and adding a path. Every field is public, static and not
 * final, so a value assigned anywhere is seen by every reader.
 */
package com.jalmetro.cityapp.Epaper;

import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

public class EPaperConstants {
    public static String REQUEST_TYPE_NEWS_BY_SLUG = "story-by-slug";

    /**
     * Keys looked up on each element of the top-level array in parseEpaperMenu; a key that is
     * absent leaves the matching MenuEpaper field null.
     */
    public static String REQUEST_TYPE_CATEGORY_EPAPER_ID = "id";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_LOCATION = "edition";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_CODE = "code";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_PARENT = "parent";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_DAY = "day";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_TYPE = "type";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_MYCITY = "is_mycity";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_COMPACT = "is_compact";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_EDITION_GROUP = "ed_group";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_SLUG = "slug";

    /**
     * Keys looked up on each element of the "data" array in EpaperCityMenu; "type" has the same
     * text as the menu key above.
     */
    public static String REQUEST_TYPE_CITY_EPAPER_LINK = "link";
    public static String REQUEST_TYPE_CITY_EPAPER_IMAGEURL = "image";
    public static String REQUEST_TYPE_CITY_EPAPER_TYPE = "type";
    public static String REQUEST_TYPE_CITY_EPAPER_TITLE = "title";
    public static String REQUEST_TYPE_CITY_EPAPER_COUNT = "count";

    public static String REQUEST_TYPE_CATEGORY_STATUS = "status";
    public static String REQUEST_TYPE_CATEGORY_DATA = "data";

    /**
     * Kept as text rather than a number, so it matches a string result from EpaperParser.status
     * such as "200".
     */
    public static String statuscode = "200";
    /**
     * Ends in "id=" so that makeUrlByPreviousUrl can append the id and then "&date=" plus the
     * date.
     */
    public static String Previous_date_url = AppNetworkConstants.server("https://epaper.newsdaily.example") + "/Version1?id=";
    public static String EPAPER_PUBLIC_URL = AppNetworkConstants.server("https://epaper.newsdaily.example") + "/";
    public static String Epaper_main_url = AppNetworkConstants.server("https://epaper.newsdaily.example") + "/Version1?type=main";
    public static Boolean GlobalNotify= true;
    public static Boolean Notification= true;

    public static String sso_client_key = "client";
    public static String sso_property_key = "property";
    public static String url = "url";
    public static String sso_request = "sso_request";
    public static String comment_request = "comment_request";
}
