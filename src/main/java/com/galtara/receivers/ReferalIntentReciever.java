/*
 * Handles a broadcast carrying a "referrer" extra. It builds an analytics service from a Google
 * Analytics tracker and Firebase Analytics, parses the referrer as an ampersand-separated query
 * string, and logs its utm_source and utm_medium as one select-content event. Any exception is
 * logged and reported to Firebase Crash rather than thrown.
 */
package com.galtara.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.services.AnalyticsService;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReferalIntentReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            FirebaseCrash.log("parsing referrer");
            String referrer = intent.getStringExtra("referrer");
            // Without the extra, nothing is logged and no analytics objects are created.
            if (referrer != null) {
            	FirebaseCrash.log("Analytics initializing");
                Tracker tracker = GoogleAnalytics.getInstance(context).newTracker("UA-00000000-0");
                tracker.set("&aid", "UA-00000000-0");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

                AnalyticsService.Builder builder = new AnalyticsService.Builder();
                builder.firebaseAnalytics = firebaseAnalytics;
                builder.tracker = tracker;
                AnalyticsService analytics = builder.build();
                FirebaseCrash.log("Analytics initialized, moving to referrer parsing");

                Map<String, String> values = new LinkedHashMap<String, String>();

                // Each pair splits at its first "=" and both halves are URL-decoded as UTF-8, so
                // "utm_source=abc&utm_medium=cpc" logs "source-abc" and "medium-cpc". A repeated
                // key keeps its last value, and a pair with no "=" makes substring throw, which
                // ends in the catch below.
                for (String pair : referrer.split("&")) {
                    int idx = pair.indexOf("=");
                    values.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                }
                // A missing key concatenates as the text null, giving "source-null".
                analytics.logSelectContent("source-" + values.get("utm_source"), "medium-" + values.get("utm_medium"));
            }
        } catch (Exception e) {
        	FirebaseCrash.log("failed parsing referrer");
        	FirebaseCrash.report(e);
        }
    }
}
