/*
 * Parses a recreation response into a tree whose data list holds ReCreationArrayBean elements.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class RecreationParentBean extends BaseResponseBean {

	public List<ReCreationArrayBean> data;

	public static RecreationParentBean fromJson(String json) {
		// Stays null if parsing throws, because the exception is only printed; callers must check
		// for null.
		RecreationParentBean reCreationParent = null;
		try {
			Gson gson = new Gson();
			reCreationParent = gson.fromJson(json, RecreationParentBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reCreationParent;
	}

}
