/*
 * One element of the travel data list, grouping five category lists of listing beans that share
 * one shape.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class TravelDetailsBean {

	public List<TravelAttractionBean> attractions;
	public List<TravelItinariesBean> itineraries;
	public List<TravelHotelBean> hotels;
	public List<TravelAirportBean> airports;
	public List<TravelTourBean> tours;

}
