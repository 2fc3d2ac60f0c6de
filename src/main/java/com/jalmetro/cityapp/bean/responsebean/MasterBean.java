/*
 * Generic listing item shaped like deals and essentials (title, description, image, link, source,
 * city), with a DealCustomedataBean of extra details.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class MasterBean {
    public String imageUrl;
    public String _id;
    public String type;
    public String url;
    public String title;
    public String description;
    public String source;
    public DealCustomedataBean customData;
    public String city;
}
