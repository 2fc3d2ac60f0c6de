/*
 * Parses the reply to an abuse report on a comment. The data object echoes the reported comment
 * id, the chosen reason, the reporter's id and the new report's id and timestamps. fromJson turns
 * the JSON into this bean or returns null on any exception.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.google.gson.Gson;

import java.io.Serializable;

public class NewResReportBean extends BaseResponseBean {

    /**
     * data : {"comment_id":"5b0f389b2d1e20000900683d","reason":"reason1","abuse_reporter_id":"911130671253132","created_at":"2018-05-31 16:15:59","updated_at":"2018-05-31 16:15:59","_id":"5b0f3acf2d1e20000900683e"}
     * status_code : 200
     */

    public ReportData data;
    /**
     * A String field, so a numeric 200 in the JSON arrives as "200".
     */
    public String status_code;

    public static NewResReportBean fromJson(String json) {
        NewResReportBean responsebean = null;
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, NewResReportBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }
    /**
     * One saved report. comment_id links it to the comment, and _id is the report's own id.
     */
    public class ReportData implements Serializable{
        /**
         * comment_id : 5b0f389b2d1e20000900683d
         * reason : reason1
         * abuse_reporter_id : 911130671253132
         * created_at : 2018-05-31 16:15:59
         * updated_at : 2018-05-31 16:15:59
         * _id : 5b0f3acf2d1e20000900683e
         */

        public String comment_id;
        public String reason;
        public String abuse_reporter_id;
        public String created_at;
        public String updated_at;
        public String _id;
    }

}
