package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.FileMediaBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of the home feed. like is an int, so a missing key reads as 0. comment is a String, so
 * a numeric 0 in JSON arrives as "0". file_details reuses FileMediaBean from the parent bean
 * package.
 */
public class Feed implements Serializable {

    /**
     * _id : 5ae8dc6e2d445f000900579f
     * title : मुस्तफा ने पहले लगाई डांट फिर भीड़ ने किया बीच-बचाव
     * title_seo : मुस्तफा ने पहले लगाई डांट फिर भीड़ ने किया बीच-बचाव - afweb
     * synopsis : मिशन कर्मयोग की प्रेस वार्ता में शुक्रवार को रंगमंच अभिनेता मुस्तफा खान और ...
     * title_hn : मुस्तफा ने पहले लगाई डांट फिर भीड़ ने किया बीच-बचाव
     * created_at : 2018-05-03 04:31:58
     * start_date : 2018-05-03 04:31:48
     * end_date : 0000-00-00 00:00:00
     * updated_at : 2018-05-03 04:31:58
     * url : mustafa-khan-tries-to-scold-and-save-press-conference
     * detail_url : /cinema/story/5ae8dc6e2d445f000900579f/mustafa-khan-tries-to-scold-and-save-press-conference
     * share_url :
     * type : story
     * source :
     * ssoId :
     * user_image :
     * user_name :
     * like : 0
     * file_details : [{"file_name":"178982-mustafa-khan-800x390.jpg"}]
     * comment : 0
     * city : amritsar
     */

    public String _id;
    public String title;
    public String title_seo;
    public String synopsis;
    public String title_hn;
    public String created_at;
    public String start_date;
    public String end_date;
    public String updated_at;
    public String url;
    public String detail_url;
    public String share_url;
    public String type;
    public String source;
    public String ssoId;
    public String user_image;
    public String user_name;
    public int like;
    public String comment;
    public String city;
    public ArrayList<FileMediaBean> file_details;

    /**
     * The fields from here on have no key in the sample response and stay null unless the JSON
     * carries them.
     */
    public String id;

    public String imageUrl;
    public String image;
    public String description;
    public String default_feeling;

    public ResHomeNew.CustomData customData;

}
