/*
 * Parses a video response whose data is a flat list of VideosHomeBean items, not grouped by
 * category.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class VideosParentsBean extends BaseResponseBean {

	public List<VideosHomeBean> data;

	public static VideosParentsBean fromJson(String json) {
		// Returned as null when Gson throws, since the catch only prints the stack trace.
		VideosParentsBean videosParent = null;
		try {
			Gson gson = new Gson();
			videosParent = gson.fromJson(json, VideosParentsBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videosParent;
	}
}
