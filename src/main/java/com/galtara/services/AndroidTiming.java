package com.galtara.services;

import android.app.Activity;

import com.galtara.bubbles.services.Timing;

/**
 * The Android timing listener; Timing.Listener declares no calls, so there is nothing to do here.
 */
public final class AndroidTiming implements Timing.Listener {
	/**
	 * The activity is accepted but not kept.
	 */
	public AndroidTiming (final Activity activity) {
	}
}
