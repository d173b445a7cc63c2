// Stand-in for the Google Consent SDK: written from this game's calls, not the SDK's source.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {}
    public void onConsentFormOpened() {}
    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {}
    public void onConsentFormError(String reason) {}
}
