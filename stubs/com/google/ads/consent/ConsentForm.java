// Stand-in for the Google Consent SDK: written from this game's calls, not the SDK's source.
// No form can be shown here: load() reports an error on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormError("consent form unavailable"));
    }

    public void show() {}

    public static final class Builder {
        private ConsentFormListener listener;

        public Builder(Context context) {}

        public Builder withListener(ConsentFormListener listener) { this.listener = listener; return this; }
        public Builder withPersonalizedAdsOption() { return this; }
        public Builder withNonPersonalizedAdsOption() { return this; }
        public Builder withAdFreeOption() { return this; }
        public ConsentForm build() { return new ConsentForm(listener); }
    }
}
