/*
 * Checks the three cases of showInterstitial: the request is dropped with no manager set, passed
 * to the manager with a provider name, and stopped once the ads-free purchase flag is stored in
 * the GameSettings prefs.
 */
package com.galtara.bubbles.services;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.HeadlessHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdsServiceTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void stop() {
		// Resets the static manager after each test so the fake below does not reach other tests.
		AdsService.instance = null;
	}

	@Test
	public void interstitialIsShownUntilAdsFreeIsBought() {
		new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		GameSettings.getPrefs().clear();
		final List<String> shown = new ArrayList<String>();
		AdsService.showInterstitial(); // no manager: dropped
		AdsService.instance = new AdsService.Manager() {
			public void setAdsEnabled(boolean enable) {}
			public boolean showInterstitial(String provider, AdsService.InterstitialListener listener) {
				// List.add returns true, so the fake reports the ad as shown.
				return shown.add(provider);
			}
			public boolean showBanner(String provider, boolean show) { return true; }
		};
		AdsService.showInterstitial();
		// The flag is keyed by the FREE_ADS product id.
		GameSettings.getPrefs().putBoolean(PurchaseService.PurchaseProduct.FREE_ADS.productId, true);
		AdsService.showInterstitial();
		// Exactly one call, made by the second showInterstitial, with provider "admob".
		assertEquals(Arrays.asList("admob"), shown);
	}
}
