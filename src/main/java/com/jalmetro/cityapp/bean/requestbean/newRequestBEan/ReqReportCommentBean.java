/*
 * Request fields for reporting a comment by comment_id, together with client and property, typed
 * as NetworkModel.
 */
package com.jalmetro.cityapp.bean.requestbean.newRequestBEan;

import com.jalmetro.cityapp.network.model.NetworkModel;

public class ReqReportCommentBean extends NetworkModel {
    public String comment_id;
    public String client;
    public String property;
}
