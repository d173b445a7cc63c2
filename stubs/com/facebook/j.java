// Stand-in for the Facebook SDK: written from this game's calls, not the SDK's source. Nothing is sent.
// FacebookSdk (obfuscated): a(String) setApplicationId, a(Context) sdkInitialize.
package com.facebook;

import android.content.Context;

public final class j {
    private j() {}

    public static void a(String applicationId) {}
    public static void a(Context context) {}
}
