// Stand-in for the Play billing helper (IabHelper) behind AndroidPurchaseService.helper: written from this game's
// calls, not the helper's source. There is no store here: every purchase answers BILLING_UNAVAILABLE, nothing is
// ever bought, and no activity result belongs to it.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    public IabHelper(Context context) {}

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        // This answers inside the call; the real helper answers later through
        // handleActivityResult.
        listener.onIabPurchaseFinished(RESULT_BILLING_UNAVAILABLE, sku);
    }

    /** Whether the result answers a purchase this helper started: none is ever started. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }

    public void consume(String sku) {}

    public void dispose() {}

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(int response, String sku);
    }
}
