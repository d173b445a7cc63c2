// Stand-in for Google Mobile Ads (pre-v20 API): written from this game's calls, not the SDK's source.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {}
}
