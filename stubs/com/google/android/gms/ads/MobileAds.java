// Stand-in for Google Mobile Ads (pre-v20 API): written from this game's calls, not the SDK's source.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String applicationId) {}
}
