// Small replacement for Google Analytics, which the Maven registry does not serve whole.
// Written from this app's callers: a receiver that sends nothing, so it does nothing.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
