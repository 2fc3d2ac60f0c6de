/*
 * One entry of EssentialsArrayBean.bill_payment: title, description, image, link, source, city,
 * creation time and a DealCustomedataBean of extra details.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class EssentialBillPaymntBean {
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
