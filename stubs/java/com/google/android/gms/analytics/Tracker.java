// Small replacement for Google Analytics, which the Maven registry does not serve whole.
// Written from this app's callers: a tracker that sends nothing and keeps only the last hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private Map<String, String> lastHit;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    /** Sends nothing; only keeps a copy of the hit. */
    public void send(Map<String, String> params) {
        lastHit = params == null ? null : new HashMap<>(params);
    }

    public Map<String, String> getLastHit() {
        return lastHit;
    }
}
