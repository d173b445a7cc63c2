// Stand-in for Firebase: written from this game's calls, not the SDK's source.
// No event leaves the device: while collection is on, each event and user property is written to the log (tag FA).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean enabled = true;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Names are not checked here; Firebase drops events whose names are invalid.
     */
    public void logEvent(String name, Bundle params) {
        if (enabled) Log.v("FA", "Logging event: name=" + name + ", params=" + params);
    }

    public void setUserProperty(String name, String value) {
        if (enabled) Log.v("FA", "Setting user property: " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) { this.enabled = enabled; }

    public static class Param {
        public static final String CHARACTER = "character";
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String LEVEL = "level";
        public static final String VALUE = "value";
    }

    public static class Event {
        public static final String LEVEL_UP = "level_up";
        public static final String POST_SCORE = "post_score";
        public static final String SELECT_CONTENT = "select_content";
    }
}
