/*
 * Current weather readings plus a list of daily forecast entries; every reading is kept as a
 * string.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class WeatherHomeBean {

	private static final long serialVersionUID = 1L;

	public String temperature;
	public String date;
	public String text;
	public List<WeatherFarcastBean> forecast;
	public String humidity;
	public String pressure;
	public String speed;
	public String visibility;

}
