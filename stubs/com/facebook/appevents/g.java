// Stand-in for the Facebook SDK: written from this game's calls, not the SDK's source. Nothing is sent.
// AppEventsLogger (obfuscated): a(Application) activateApp.
package com.facebook.appevents;

import android.app.Application;

public final class g {
    private g() {}

    public static void a(Application application) {}
}
