// Stand-in for the Google Consent SDK: written from this game's calls, not the SDK's source.
// This machine has no location service: the request is taken as outside the EEA, and the status the app set
// (UNKNOWN until then) is answered on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static ConsentInformation instance;
    private ConsentStatus status = ConsentStatus.UNKNOWN;

    private ConsentInformation() {}

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(status));
    }

    public boolean isRequestLocationInEeaOrUnknown() { return false; }
    public ConsentStatus getConsentStatus() { return status; }
    /**
     * Kept in memory only; the Consent SDK stores it in shared preferences.
     */
    public void setConsentStatus(ConsentStatus status) { this.status = status; }
}
