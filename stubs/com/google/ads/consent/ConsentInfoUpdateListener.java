// Stand-in for the Google Consent SDK: written from this game's calls, not the SDK's source.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus status);
    void onFailedToUpdateConsentInfo(String reason);
}
