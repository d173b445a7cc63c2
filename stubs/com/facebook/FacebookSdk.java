// Stand-in for the Facebook SDK: written from this game's calls, not the SDK's source. Nothing is sent.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {}

    public static void setApplicationId(String applicationId) {}
    public static void sdkInitialize(Context context) {}
}
