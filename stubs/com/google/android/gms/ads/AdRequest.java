// Stand-in for Google Mobile Ads (pre-v20 API): written from this game's calls, not the SDK's source.
package com.google.android.gms.ads;

import android.os.Bundle;
import com.google.android.gms.ads.mediation.MediationAdapter;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        /** Extras such as "npa"; the stand-in serves no ads, so they change nothing. */
        public Builder addNetworkExtrasBundle(Class<? extends MediationAdapter> adapter, Bundle extras) { return this; }

        public AdRequest build() { return new AdRequest(); }
    }
}
