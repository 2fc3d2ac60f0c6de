/*
 * Sets up process-wide services and a shared holder for screens. onCreate stores the instance,
 * loads AppPreferences, then starts the Facebook, Account Kit, Branch and OneSignal SDKs in that
 * order. A tapped push notification restarts the task at SplashActivity, carrying the payload's
 * story keys. One analytics tracker is built on the first screen or event hit and reused
 * afterwards. The three bean fields carry an object from the screen that sets it to the next
 * screen that reads it, for as long as the process lives.
 */
package com.jalmetro.cityapp;

import android.app.Application;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Feed;
import com.jalmetro.cityapp.bean.responsebean.NewsDetailsParentsBean;
import com.jalmetro.cityapp.bean.responsebean.WeatherHomeBean;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import io.branch.referral.Branch;

/**
 * The application: starts the preferences and the SDKs, tracks screens and events, and holds the
 * beans handed from one screen to the next.
 */
public class JalmeTroApplication extends Application {

    private static JalmeTroApplication mInstance;
    private Tracker mTracker;
    private WeatherHomeBean mWeatherBean;
    private Feed mUGCFeedBean;
    private NewsDetailsParentsBean mNewsDetailsBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() returns this object to any code running after startup;
        // before onCreate it returns null.
        mInstance = this;
        AppPreferences.INSTANCE.initAppPreferences(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AccountKit.initialize(getApplicationContext(), null);
        Branch.getAutoInstance(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        // additionalData is null when the push carried no custom keys; then only
                        // the fromwhere extra is passed.
                        JSONObject data = result.notification.payload.additionalData;
                        Intent intent = new Intent(JalmeTroApplication.this, SplashActivity.class);
                        // NEW_TASK is required because this starts an activity from the
                        // Application context; CLEAR_TASK drops any open screens so the
                        // notification flow begins fresh at the splash screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("fromwhere", "from_gcm");
                        if (data != null) {
                            // optString returns "" for a missing key, so both extras are non-null
                            // strings whenever data exists.
                            intent.putExtra("storyType", data.optString("storyType"));
                            intent.putExtra("storyId", data.optString("storyId"));
                        }
                        startActivity(intent);
                    }
                })
                .init();
    }

    public static synchronized JalmeTroApplication getInstance() {
        return mInstance;
    }

    /**
     * Built on first use and then reused; synchronized so two threads asking at once cannot create
     * two trackers.
     */
    private synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    public void trackScreenView(String screenName) {
        Tracker tracker = getTracker();
        // The screen name stays set on the shared tracker, so later event hits from trackEvent are
        // also tagged with it until the next call.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    /**
     * The bean holders keep a value until it is replaced and return null if nothing was set, for
     * example after the process restarts.
     */
    public WeatherHomeBean getmWeatherBean() {
        return mWeatherBean;
    }

    public void setmWeatherBean(WeatherHomeBean weatherBean) {
        mWeatherBean = weatherBean;
    }

    public Feed getmUGCFeedBean() {
        return mUGCFeedBean;
    }

    public void setmUGCFeedBean(Feed feed) {
        mUGCFeedBean = feed;
    }

    public NewsDetailsParentsBean getmNewsDetailsBean() {
        return mNewsDetailsBean;
    }

    public void setmNewsDetailsBean(NewsDetailsParentsBean newsDetailsBean) {
        mNewsDetailsBean = newsDetailsBean;
    }
}
