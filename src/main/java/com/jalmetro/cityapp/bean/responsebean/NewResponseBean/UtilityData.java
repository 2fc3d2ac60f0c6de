/*
 * Groups the three parts of the home utility data: the weather, the list of utility cards and the
 * banner.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.WeatherHomeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class UtilityData implements Serializable {
    public WeatherHomeBean weather;
    public ArrayList<UtilData> utility;
    public BannerData banner;

}
