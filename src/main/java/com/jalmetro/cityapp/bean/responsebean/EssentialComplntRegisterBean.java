/*
 * One entry of EssentialsArrayBean.complaint_register, with the same shape as the other essentials
 * and DealCustomedataBean holding address, phone and similar details.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class EssentialComplntRegisterBean {
    public String _id;
    public String type;
    public String url;
    public String title;
    public String description;
    public String imageUrl;
    public String source;
    public String created_at;
    public DealCustomedataBean customData;
    public String city;
}
