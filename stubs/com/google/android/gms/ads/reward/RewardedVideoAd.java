// Stand-in for Google Mobile Ads (pre-v20 API): written from this game's calls, not the SDK's source.
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void pause(Context context);
    void resume(Context context);
    void destroy(Context context);
    boolean isLoaded();
    void loadAd(String adUnitId, AdRequest request);
}
