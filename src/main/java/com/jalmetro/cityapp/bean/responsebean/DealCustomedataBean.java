/*
 * Extra details shared by deals, essentials, events and master items: address, phone, start and
 * end dates, discount, rating, price and others, all kept as raw strings.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.io.Serializable;

public class DealCustomedataBean implements Serializable {
    public String address;
    public String phone;
    public String start_date;
    public String end_date;
    public String discount;
    public String rating;
    public String price;
    public String others;
}
