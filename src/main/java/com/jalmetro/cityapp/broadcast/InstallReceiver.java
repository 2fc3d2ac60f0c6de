/*
 * Handles the install referrer broadcast: it reads the "referrer" extra, reports it through the
 * application's screen-view and event tracking, and logs it. It then passes the same intent to new
 * CampaignTrackingReceiver and AnalyticsReceiver instances so they process it as well.
 */
package com.jalmetro.cityapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.google.android.gms.analytics.AnalyticsReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String rawReferrerString = intent.getStringExtra("referrer");

        // The extra may be null; string concatenation turns it into the text "null" instead of
        // throwing.
        JalmeTroApplication.getInstance().trackScreenView("REFERRER : " + rawReferrerString);
        JalmeTroApplication.getInstance().trackEvent("REFERRER", "" + rawReferrerString,
                "REFERRER");

        Log.e("Refferel ===>", rawReferrerString + "");
        CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
        AnalyticsReceiver analyticsReceiver = new AnalyticsReceiver();
        receiver.onReceive(context, intent);
        analyticsReceiver.onReceive(context, intent);
    }
}
