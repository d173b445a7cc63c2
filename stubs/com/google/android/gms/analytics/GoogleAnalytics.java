// Stand-in for Google Analytics for mobile: written from this game's calls, not the SDK's source.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    GoogleAnalytics() {}

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
}
