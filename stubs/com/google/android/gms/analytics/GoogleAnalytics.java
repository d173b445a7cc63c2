// Stand-in for Google Analytics for mobile: written from this game's calls, not the SDK's source.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static a_2 instance;

    GoogleAnalytics() {}

    public static GoogleAnalytics getInstance(Context context) { return a_2.a(context); }

    static synchronized a_2 instance() {
        if (instance == null) instance = new a_2();
        return instance;
    }

    public Tracker newTracker(String trackingId) { return new d(trackingId); }
}
