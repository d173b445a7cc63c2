// Stand-in for the Facebook SDK: written from this game's calls, not the SDK's source. Nothing is sent.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Application application) {}
}
