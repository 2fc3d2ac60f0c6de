/*
 * A top-menu entry with public string fields for image, type, title, link and display status.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class TopMenuHomeBean {

	private static final long serialVersionUID = 1L;

	public String image;
	public String type;
	public String others;
	public String status;
	public String titles;
	public String link;

}
