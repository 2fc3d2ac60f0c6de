/*
 * Binds one forecast bean per ListView row. getView reuses the recycled row or inflates a new one.
 * It fills in the day and date, the description, the high and low converted through toCelsius, and
 * an icon that getIcon picks from the same description. The list is held, not copied, so count and
 * rows follow the caller's list.
 */
package com.jalmetro.cityapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.bean.responsebean.WeatherFarcastBean;
import com.jalmetro.cityapp.utils.AppUtils;

import java.util.List;

/**
 * Forecast rows of the weather screen: day and date, description, high/low in °C and an icon
 * chosen from the description.
 */
public class WeatherDetailsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<WeatherFarcastBean> list;

    public WeatherDetailsAdapter(Context context, List<WeatherFarcastBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous item's texts and icon; every view is set again
        // below, so nothing carries over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_weather_forecast, parent, false);
        }
        WeatherFarcastBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_forecast_day)).setText(bean.day + ", " + bean.date);
        ((TextView) convertView.findViewById(R.id.tv_forecast_text)).setText(bean.text);
        ((TextView) convertView.findViewById(R.id.tv_forecast_temp)).setText(toCelsius(bean.high) + " / " + toCelsius(bean.low));
        ((ImageView) convertView.findViewById(R.id.iv_forecast_type)).setImageResource(getIcon(bean.text));
        return convertView;
    }

    private String toCelsius(String fahrenheit) {
        // Temperatures arrive as Fahrenheit text; a null or non-numeric value makes parseDouble
        // throw out of getView. AppUtils does the conversion, and this appends the unit.
        return AppUtils.fahrenheitToCelsius(Double.parseDouble(fahrenheit)) + "°C";
    }

    /**
     * The same keywords as WetherDetailFragment.setWether, first match wins; anything else is
     * sunny.
     */
    private int getIcon(String text) {
        // A null description falls back to the sunny icon instead of failing in contains().
        if (text == null) {
            return R.mipmap.icon_sunny_big__;
        } else if (text.contains("Thunderstorms") || text.contains("Storms")) {
            return R.mipmap.icon_storm_big;
        } else if (text.contains("Cloudy")) {
            return R.mipmap.icon_cloudy_big;
        } else if (text.contains("Showers") || text.contains("Rainy") || text.contains("Rain")) {
            return R.mipmap.icon_rainy_big;
        }
        return R.mipmap.icon_sunny_big__;
    }
}
