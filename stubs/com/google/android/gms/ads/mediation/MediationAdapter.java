// Stand-in for Google Mobile Ads (pre-v20 API): written from this game's calls, not the SDK's source.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
