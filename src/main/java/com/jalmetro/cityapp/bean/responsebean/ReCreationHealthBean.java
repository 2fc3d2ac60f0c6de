/*
 * One health-club listing; Gson fills each field from the same-named JSON key, and customData is a
 * nested object.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class ReCreationHealthBean {

	public String _id;
	public String city;
	public String type;
	public String title;
	public String description;
	public DealCustomedataBean customData;
	public String url;
	public String source;
	public String created_at;
	public String imageUrl;

}
