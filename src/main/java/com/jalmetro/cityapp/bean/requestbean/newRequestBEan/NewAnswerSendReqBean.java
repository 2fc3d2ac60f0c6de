/*
 * Request fields for a contest entry: contestant name, mobile, email and age, one response string,
 * and a title and description. It is typed as NetworkModel.
 */
package com.jalmetro.cityapp.bean.requestbean.newRequestBEan;

import com.jalmetro.cityapp.network.model.NetworkModel;

public class NewAnswerSendReqBean extends NetworkModel {
    public String contest_slug;
    public String contestant_name;
    public String contestant_mobile;
    public String contestant_email;
    public String contestant_age;
    public String response;
    public String title;
    public String description;

}
