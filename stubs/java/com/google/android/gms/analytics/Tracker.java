// Small replacement for Google Analytics, which the Maven registry does not serve whole.
// Written from this app's callers: a tracker that sends nothing and keeps only the last hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private Map<String, String> lastHit;

    Tracker() {
    }

    /** Sends nothing, so the screen name goes nowhere. */
    public void setScreenName(String screenName) {
    }

    /** Sends nothing; only keeps a copy of the hit. */
    public void send(Map<String, String> params) {
        lastHit = params == null ? null : new HashMap<>(params);
    }

    public Map<String, String> getLastHit() {
        return lastHit;
    }
}
