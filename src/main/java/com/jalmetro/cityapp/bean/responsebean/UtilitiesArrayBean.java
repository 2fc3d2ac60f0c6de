/*
 * One utilities data element: seven category lists, each filled from the JSON key of the same name
 * and null when absent.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class UtilitiesArrayBean {

	public List<UtilitiesTaxiCarBean> taxi_car_services;
	public List<UtilitiesNightLifeBean> nightlife;
	public List<UtilitiesShoppingBean> shopping;
	public List<UtilitiesDiningCafeBean> dining_cafes;
	public List<UtilitiesNearByStopsBean> nearby_stops;
	public List<UtilitiesDailyNeedBean> daily_needs;
	public List<UtilitiesLocalTransportBean> local_transport;

}
