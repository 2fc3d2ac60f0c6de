/*
 * Request fields for posting a reply, typed as NetworkModel: comment text, parent_id,
 * comment_type_id, property and client, all strings.
 */
package com.jalmetro.cityapp.bean.requestbean.newRequestBEan;

import com.jalmetro.cityapp.network.model.NetworkModel;

public class NewReplyReqBean extends NetworkModel {
    public String comment;
    public String parent_id;
    public String comment_type_id;
    public String property;
    public String client;
}
