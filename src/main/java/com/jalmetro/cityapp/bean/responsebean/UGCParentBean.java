/*
 * Parses a user-post response whose data is a flat list of UGCBean items.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class UGCParentBean extends BaseResponseBean
{

	public List<UGCBean>	data;

	public static UGCParentBean fromJson(String json)
	{
		// Remains null when parsing throws, so callers must null-check the result.
		UGCParentBean ugcParentBean = null;
		try
		{
			Gson gson = new Gson();
			ugcParentBean = gson.fromJson(json, UGCParentBean.class);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return ugcParentBean;
	}
}
