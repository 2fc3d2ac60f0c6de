/*
 * Parses a utilities response so that data holds UtilitiesArrayBean elements with seven category
 * lists each.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class UtilitiesParentBean extends BaseResponseBean {

	public List<UtilitiesArrayBean> data;

	public static UtilitiesParentBean fromJson(String json)
	{
		// Stays null if Gson throws; the exception is printed and swallowed, so callers must check
		// for null.
		UtilitiesParentBean utilitiesParentBean = null;
		try
		{
			Gson gson = new Gson();
			utilitiesParentBean = gson.fromJson(json, UtilitiesParentBean.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return utilitiesParentBean;
	}

}
