/*
 * Checks AdConsent with no ConsentService platform set: no consent form is needed, and a consent
 * request reports non-personalized ads to the listener before requestConsent returns.
 */
package com.galtara.bubbles.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class AdConsentTest {
	@Test
	public void withoutPlatformTheFormClosesWithNonPersonalizedAds() {
		// The static instance is set to null to force the path without a platform; this also
		// affects any later test in the same JVM.
		ConsentService.instance = null;
		assertFalse(AdConsent.getInstance().needsConsentForm());
		final List<Object> calls = new ArrayList<Object>();
		AdConsent.requestConsent(new AdConsent.Listener() {
			public void onPersonalizedAdsPrefer() { calls.add("personalized"); }
			public void onNonPersonalizedAdsPrefer() { calls.add("non-personalized"); }
			public void onFormAvailable() { calls.add("ads-free"); }
			public void onFormClosed(int status) { calls.add(status); }
		});
		// Order matters: the preference callback comes first, then onFormClosed with
		// NON_PERSONALIZED. onFormAvailable and the personalized callback are never called.
		assertEquals(Arrays.<Object>asList("non-personalized", AdConsent.Listener.Status.NON_PERSONALIZED), calls);
	}
}
