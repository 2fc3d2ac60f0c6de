/*
 * Parses a token response of four strings; it does not extend BaseResponseBean.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

public class UgcTokenParentBean
{

	public String	status;
	public String	token;
	public String	limit;
	public String	message;

	public static UgcTokenParentBean fromJson(String json)
	{
		// Null is returned when parsing throws. The limit field is kept as a string, not a number.
		UgcTokenParentBean ugcTokenParent = null;
		try
		{
			Gson gson = new Gson();
			ugcTokenParent = gson.fromJson(json, UgcTokenParentBean.class);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return ugcTokenParent;
	}
}
