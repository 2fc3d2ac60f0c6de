/*
 * One forecast day; high, low and code stay strings as received.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class WeatherFarcastBean {

	public String code;
	public String date;
	public String day;
	public String high;
	public String low;
	public String text;

}
