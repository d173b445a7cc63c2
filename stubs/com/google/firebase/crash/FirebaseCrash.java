// Stand-in for Firebase: written from this game's calls, not the SDK's source.
// Firebase Crash Reporting: nothing is sent; messages and reports go to the log (tag FirebaseCrash).
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {
    private FirebaseCrash() {}

    public static void log(String message) { Log.d("FirebaseCrash", message); }

    public static void report(Throwable exception) { Log.e("FirebaseCrash", "report", exception); }

    /** Collection changes nothing here. */
    public static void setCrashCollectionEnabled(boolean enabled) {}
}
