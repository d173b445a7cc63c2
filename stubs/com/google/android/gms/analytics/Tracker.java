// Stand-in for Google Analytics for mobile: written from this game's calls, not the SDK's source.
// No hit leaves the device: each hit is written to the log (tag GAv4) with the values set on the tracker.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> values = new LinkedHashMap<>();

    Tracker(String trackingId) { values.put("&tid", trackingId); }

    public void set(String key, String value) { values.put(key, value); }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new LinkedHashMap<>(values);
        all.putAll(hit);
        Log.v("GAv4", "Hit: " + all);
    }
}
