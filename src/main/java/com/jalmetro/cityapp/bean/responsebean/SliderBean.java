/*
 * A slider item with public string fields named after response keys; unlike the news beans, it has
 * no share_url.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class SliderBean {

	public String image;
	public String type;
	public String updated_at;
	public String title_hn;
	public String synopsis;
	public String detail_url;
	public String title_seo;
	public String _id;

}
