/*
 * Parses a travel response so that data holds TravelDetailsBean elements, each grouping the travel
 * categories.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class TravelParentBean extends BaseResponseBean {

	public List<TravelDetailsBean> data;

	public static TravelParentBean fromJson(String json) {
		// Returned as null when Gson throws; the stack trace is printed and nothing is rethrown.
		TravelParentBean travelParent = null;
		try {
			Gson gson = new Gson();
			travelParent = gson.fromJson(json, TravelParentBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return travelParent;
	}

}
