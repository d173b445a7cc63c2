package com.galtara.services;

import android.app.Activity;

import com.galtara.bubbles.services.AdsService2;

/**
 * The Android side of AdsService2; its API declares no calls, so there is nothing to do here.
 */
public final class AndroidAdsService2 implements AdsService2.AdsApi {
	/**
	 * The activity is accepted but not kept.
	 */
	public AndroidAdsService2 (final Activity activity) {
	}
}
