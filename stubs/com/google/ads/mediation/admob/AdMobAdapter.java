// Stand-in for the AdMob mediation adapter: written from this game's calls, not the SDK's source.
// Only its class names the network in a request's extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

public final class AdMobAdapter implements MediationAdapter {
}
