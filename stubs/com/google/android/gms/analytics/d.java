// Stand-in for Google Analytics for mobile: written from this game's calls, not the SDK's source.
// Tracker (obfuscated): a(key, value) set.
package com.google.android.gms.analytics;

public class d extends Tracker {
    d(String trackingId) { super(trackingId); }

    public void a(String key, String value) { set(key, value); }
}
