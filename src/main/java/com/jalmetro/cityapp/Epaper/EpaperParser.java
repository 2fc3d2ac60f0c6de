/*
 * Turns epaper response strings into model lists using static methods. parseEpaperMenu expects a
 * top-level JSON array of edition objects and returns MenuEpaper items. EpaperCityMenu expects an
 * object whose "data" array holds city entries and returns EpaperCityDetailMenu items. status
 * reads the top-level "status" field. Each method catches JSONException, prints the stack trace
 * and returns what it has built so far, so callers get a partial or empty list, or a null status,
 * instead of an exception.
 */
package com.jalmetro.cityapp.Epaper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpaperParser {
    /**
     * For example, [{"id":"5","edition":"X"}] yields one MenuEpaper with id "5", location "X" and
     * every other field null.
     */
    public static ArrayList<MenuEpaper> parseEpaperMenu(String result) {
        ArrayList<MenuEpaper> parentArray = new ArrayList<>();
        try {
            // A top-level object instead of an array throws here, so the method returns an empty
            // list.
            JSONArray jsonarray = new JSONArray(result);
            if (jsonarray != null) {

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject elem = null;
                    // An element that is not an object throws and ends the loop; items added for
                    // earlier elements are kept in the returned list.
                    elem = jsonarray.getJSONObject(i);

                    // Each key is checked with has() first, so a missing key gives null rather
                    // than an exception. A present value that getString cannot return still throws
                    // and stops parsing.
                    String EpaperId = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_ID)) {
                        EpaperId = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_ID);
                    }

                    String Epaperlocation = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_LOCATION)) {
                        Epaperlocation = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_LOCATION);
                    }

                    String Epapercode = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_CODE)) {
                        Epapercode = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_CODE);
                    }

                    String Epaperparent = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_PARENT)) {
                        Epaperparent = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_PARENT);
                    }
                    String Epaperedition_group = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_EDITION_GROUP)) {
                        Epaperedition_group = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_EDITION_GROUP);
                    }

                    String Epaperday = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_DAY)) {
                        Epaperday = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_DAY);
                    }

                    String Epapertype = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_TYPE)) {
                        Epapertype = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_TYPE);
                    }
                    String Epapermycity = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_MYCITY)) {
                        Epapermycity = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_MYCITY);
                    }
                    String Epapercompact = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_COMPACT)) {
                        Epapercompact = elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_COMPACT);
                    }

                    String slug=null;
                    if(elem.has(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_SLUG)){
                        slug=elem.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_EPAPER_SLUG);
                    }

                    MenuEpaper parent;
                    parent = new MenuEpaper();

                    parent.setEpaperId(EpaperId);
                    parent.setEpaperlocation(Epaperlocation);
                    parent.setEpapercode(Epapercode);
                    parent.setEpaperparent(Epaperparent);
                    // The "ed_group" value goes through setEpaperedition; the JSON "edition" value
                    // went to location above.
                    parent.setEpaperedition(Epaperedition_group);
                    parent.setEpaperday(Epaperday);
                    parent.setEpapertype(Epapertype);
                    parent.setEpapermycity(Epapermycity);
                    parent.setEpapercompact(Epapercompact);
                    parent.setSlug(slug);

                    // Each array element adds exactly one item, in array order, even an element
                    // with none of the keys, whose fields are then all null.
                    parentArray.add(parent);
                }
            }
        } catch (JSONException e) {
            // Swallowing the exception is what lets the caller receive a partial list, for example
            // two items when the third element is malformed.
            e.printStackTrace();
        }
        return parentArray;
    }

    /**
     * Expects {"data":[...]}. A missing "data" key, or a "data" value that is not an array, throws
     * and gives an empty list. "status" is not checked here.
     */
    public static ArrayList<EpaperCityDetailMenu> EpaperCityMenu(String result) {
        ArrayList<EpaperCityDetailMenu> CityArray = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonarray = jsonObject.getJSONArray(EPaperConstants.REQUEST_TYPE_CATEGORY_DATA);
            if (jsonarray != null) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject elem = null;
                    elem = jsonarray.getJSONObject(i);

                    String EpaperCityLink = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_LINK)) {
                        EpaperCityLink = elem.getString(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_LINK);
                    }

                    String EpaperCityImage = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_IMAGEURL)) {
                        EpaperCityImage = elem.getString(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_IMAGEURL);
                    }

                    String EpaperCityType = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_TYPE)) {
                        EpaperCityType = elem.getString(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_TYPE);
                    }

                    String EpaperCityTitle = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_TITLE)) {
                        EpaperCityTitle = elem.getString(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_TITLE);
                    }

                    String EpaperCityCount = null;
                    if (elem.has(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_COUNT)) {
                        EpaperCityCount = elem.getString(EPaperConstants.REQUEST_TYPE_CITY_EPAPER_COUNT);

                    }

                  // Like parseEpaperMenu, one item per element, with null for each absent key.
                  EpaperCityDetailMenu parent = new EpaperCityDetailMenu();

                    parent.setEpaperCityLink(EpaperCityLink);
                    parent.setEpaperCityImage(EpaperCityImage);
                    parent.setEpaperCityType(EpaperCityType);
                    parent.setEpaperCityTitle(EpaperCityTitle);
                    parent.setEpaperCityCount(EpaperCityCount);
                    CityArray.add(parent);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CityArray;
    }

    /**
     * {"status":"200"} returns "200", the same text as EPaperConstants.statuscode. Invalid JSON or
     * a missing "status" key returns null, so callers must handle null before comparing.
     */
    public static String status(String result) {
        String statuscode = null;
        try {
            JSONObject jsonObject = new JSONObject(result);

            statuscode = jsonObject.getString(EPaperConstants.REQUEST_TYPE_CATEGORY_STATUS);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statuscode;
    }


}
