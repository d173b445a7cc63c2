// Stand-in for Google Analytics for mobile: written from this game's calls, not the SDK's source.
// GoogleAnalytics (obfuscated): a(Context) getInstance, a(String) newTracker.
package com.google.android.gms.analytics;

import android.content.Context;

public class a_2 extends GoogleAnalytics {
    public static a_2 a(Context context) { return instance(); }

    public d a(String trackingId) { return new d(trackingId); }
}
