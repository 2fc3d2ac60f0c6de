/*
 * Shows the current weather and a forecast list for the city stored in preferences. initViews
 * binds the views and creates the progress dialog. initVariables fills the shared forecast list
 * from the application's cached weather bean, attaches the adapter and requests the home utility
 * API. When the reply for the most recently requested URL arrives, setWether fills the
 * current-condition views and the forecast list is replaced in place. The adapter holds that same
 * list, so it only needs notifyDataSetChanged. A reply for another URL, a non-200 status or null
 * data brings up a generic error dialog.
 */
package com.jalmetro.cityapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.adapter.WeatherDetailsAdapter;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewHomeUtilityRes;
import com.jalmetro.cityapp.bean.responsebean.WeatherFarcastBean;
import com.jalmetro.cityapp.bean.responsebean.WeatherHomeBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.AppUtils;
import com.jalmetro.cityapp.widget.ListViewCustome;

import java.util.ArrayList;
import java.util.List;

public class WetherDetailFragment extends BaseFragment implements INetworkEvent {

    private Dialog mProgressDialog;
    private ListViewCustome mWeatherLV;
    private TextView mNowTV, mTempNowTv, mWeatherTypeTV, mHumadityTV, mWindSpeedTV;
    /**
     * This same list instance is handed to the adapter, so after initVariables it is only cleared
     * and refilled, never reassigned.
     */
    private List<WeatherFarcastBean> mFarcastListBean;
    private WeatherDetailsAdapter mWeatherDetailsAdapter;
    private ImageView mWeatherTypeIV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather, container, false);
    }

    @Override
    protected void initViews() {
        View view = getView();

        // Google Analytics
        JalmeTroApplication.getInstance().trackScreenView("Wether Detail");

        // Created here, so it exists before hitUtilityAPI in initVariables starts the request and
        // onNetworkCallInitiated shows it.
        mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);
        mWeatherLV = (ListViewCustome) view.findViewById(R.id.lv_weather);

        mNowTV = (TextView) view.findViewById(R.id.tv_now);
        mTempNowTv = (TextView) view.findViewById(R.id.tv_temp_now);
        mWeatherTypeTV = (TextView) view.findViewById(R.id.tv_weathertype);
        mHumadityTV = (TextView) view.findViewById(R.id.tv_humadity_now);
        mWindSpeedTV = (TextView) view.findViewById(R.id.tv_windspeed_now);

        mWeatherTypeIV = (ImageView) view.findViewById(R.id.iv_image_type);


        mNowTV.requestFocus();
    }

    @Override
    protected void initVariables() {
        // Needs initViews to have run first, since mWeatherLV must already be bound when the
        // adapter is set below.
        mFarcastListBean = new ArrayList<>();
        // The cached bean lets the forecast appear before the network reply arrives.
        WeatherHomeBean weatherHomeBean = ((JalmeTroApplication) mActivity.getApplicationContext()).getmWeatherBean();

        if (weatherHomeBean != null) {

            // ArrayList.addAll throws on null, so a cached bean is expected to carry a non-null
            // forecast list.
            mFarcastListBean.addAll(weatherHomeBean.forecast);

        }
        mWeatherDetailsAdapter = new WeatherDetailsAdapter(mActivity, mFarcastListBean);
        mWeatherLV.setAdapter(mWeatherDetailsAdapter);
        // The refresh runs whether or not a cached bean existed, using the city name stored in
        // preferences.
        hitUtilityAPI(AppPreferences.INSTANCE.getCity());

    }

    public void setWether(WeatherHomeBean weatherHomeBean) {
        // The temperature string is parsed as a double, so a null or non-numeric value throws
        // here. The converted number gets a °C suffix.
        mTempNowTv.setText(AppUtils.fahrenheitToCelsius(Double.parseDouble(weatherHomeBean.temperature)) + "°C");
        mHumadityTV.setText(weatherHomeBean.humidity + "%");
        mWindSpeedTV.setText(weatherHomeBean.speed);

        // The icon comes from the first branch whose case-sensitive substring test matches.
        // "Cloudy with Storms" gets the storm icon because storms are tested before "Cloudy".
        // "Partly Cloudy" gets the cloudy icon, and text such as "Snow" matches nothing and leaves
        // the icon as it was.
        if (weatherHomeBean.text == null) {
            // no weather description, keep the current icon
        } else if (weatherHomeBean.text.contains("Thunderstorms") || weatherHomeBean.text.contains("Storms")) {
            mWeatherTypeIV.setImageResource(R.mipmap.icon_storm_big);
        } else if (weatherHomeBean.text.contains("Cloudy")) {
            mWeatherTypeIV.setImageResource(R.mipmap.icon_cloudy_big);
        } else if (weatherHomeBean.text.contains("Sunny")) {
            mWeatherTypeIV.setImageResource(R.mipmap.icon_sunny_big__);
        } else if (weatherHomeBean.text.contains("Showers") || weatherHomeBean.text.contains("Rainy")||weatherHomeBean.text.contains("Rain")) {
            mWeatherTypeIV.setImageResource(R.mipmap.icon_rainy_big);
        }
        // The label falls back to "Sunny" when the text is null, while the icon above is left
        // unchanged in that case.
        if (weatherHomeBean.text != null) {
            mWeatherTypeTV.setText(weatherHomeBean.text);
        } else
            mWeatherTypeTV.setText("Sunny");
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Holds the URL of the latest request and is the service key that onNetworkCallCompleted
     * compares against.
     */
    private String utility_url = "";

    public void hitUtilityAPI(String city) {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            BookmarkRequestBean requestBean = new BookmarkRequestBean();
            // For example, the city "Lucknow" gives HOME_UTILITY_API followed by "Lucknow". This is
            // overwritten on each call, so a reply for an earlier city no longer matches.
            utility_url = AppNetworkConstants.HOME_UTILITY_API + city;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), utility_url, "get", this);
            serviceCall.call(requestBean);
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String service) {
        // Relies on mProgressDialog having been created in initViews.
        mProgressDialog.show();
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("ResponseHomeNew", "Response: " + response);

        // The match ignores case and is made against the latest URL only. A reply for any other
        // service, including one for an earlier city, falls through to the error dialog at the
        // end.
        if (service.equalsIgnoreCase(utility_url)) {
            NewHomeUtilityRes responseBean = NewHomeUtilityRes.fromJson(response);
            if (responseBean != null && responseBean.status == 200) {
                if (responseBean.data != null) {
                    if (responseBean.data.weather != null) {
                        // The list is made visible again here because an earlier reply without
                        // weather may have hidden it.
                        mWeatherLV.setVisibility(View.VISIBLE);
                        setWether(responseBean.data.weather);
                        // Clearing before adding replaces the cached forecast from initVariables
                        // instead of appending to it. The forecast must be non-null for addAll.
                        mFarcastListBean.clear();
                        mFarcastListBean.addAll(responseBean.data.weather.forecast);
                        mWeatherDetailsAdapter.notifyDataSetChanged();
                    } else {
                        // A 200 reply with data but no weather hides the forecast list and leaves
                        // the current-condition views as they were, without an error.
                        mWeatherLV.setVisibility(View.GONE);
                    }
                } else {
                    // A 200 reply with null data counts as a failure here, unlike the
                    // missing-weather case above.
                    MessageDialog msg = new MessageDialog(mActivity);
                    msg.setButtonText(getString(R.string.text_ok));
                    msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

                }
            } else {
                MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

            }
        } else {
            MessageDialog msg = new MessageDialog(mActivity);
            msg.setButtonText(getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Unlike the completion path, this skips the dialog once the fragment is detached.
        if (mActivity != null && this.isAdded()) {
            MessageDialog msg = new MessageDialog(mActivity);
            msg.setButtonText(getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

        }

    }
}
