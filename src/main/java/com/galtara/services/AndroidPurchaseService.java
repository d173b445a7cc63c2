package com.galtara.services;

import android.app.Activity;

import com.android.vending.billing.IabHelper;
import com.badlogic.gdx.LifecycleListener;
import com.galtara.bubbles.services.PurchaseService;

/**
 * Buys products through the Play billing helper. The store's response code is passed on as the
 * result code, so callers can tell "already owned" (7) from other failures.
 */
public final class AndroidPurchaseService implements PurchaseService.PurchaseHandler, LifecycleListener {
	/**
	 * Activity results carrying this code belong to the purchase flow. No other request in the
	 * activity may use it.
	 */
	static final int PURCHASE_REQUEST_CODE = 10001;
	/**
	 * GameActivity hands it every activity result first.
	 */
	public final IabHelper helper;
	final Activity activity;

	public AndroidPurchaseService (final Activity activity) {
		this.activity = activity;
		this.helper = new IabHelper(activity);
	}

	@Override
	public final void purchase (final PurchaseService.PurchaseProduct product, final PurchaseService.PurchaseCallback callback) {
		this.helper.launchPurchaseFlow(this.activity, product.productId, PURCHASE_REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public final void onIabPurchaseFinished (final int response, final String sku) {
				if (response == IabHelper.RESULT_OK) {
					// A consumable is used up at once, so it can be bought again.
					if (product.consumable) {
						AndroidPurchaseService.this.helper.consume(sku);
					}
					callback.onSuccess(new PurchaseService.PurchaseResult(response, sku));
				} else if (response == IabHelper.RESULT_USER_CANCELED) {
					callback.onCancel();
				} else {
					// The message is built from the sku. Callers should branch on the response
					// code, not the text.
					callback.onFailure(new PurchaseService.PurchaseResult(response, "Purchase of " + sku + " failed"));
				}
			}
		});
	}

	@Override
	public final void pause () {
	}

	@Override
	public final void resume () {
	}

	@Override
	public final void dispose () {
		// Called through the libGDX lifecycle when the app is disposed.
		this.helper.dispose();
	}
}
