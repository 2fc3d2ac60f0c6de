/*
 * One airport listing; Gson fills each field from the same-named JSON key, and missing keys leave
 * fields null.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class TravelAirportBean {
	public String imageUrl;
	public String _id;
	public String type;
	public String title;
	public DealCustomedataBean customData;
	public String url;
	public String source;
	public String created_at;
	public String city;
	public String description;
}
