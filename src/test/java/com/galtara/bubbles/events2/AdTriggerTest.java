/*
 * Checks when interstitials are requested after puzzle results. Each test gets a fresh headless
 * host with cleared preferences, a stub ad manager that counts interstitial requests, and an
 * AdTrigger built for PUZZLE listening on a local dispatcher. end dispatches one win or loss event
 * at a level, lets timers and a frame run, and returns the running count, so each assertion reads
 * the total so far.
 */
package com.galtara.bubbles.events2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.HeadlessHost;
import com.galtara.bubbles.services.AdsService;
import com.galtara.events.CounterEvent;
import com.galtara.events.LoseGameEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.WinGameEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdTriggerTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	private final PoolReturnDispatcher<PooledEvent> bus = new PoolReturnDispatcher<PooledEvent>(this);
	private HeadlessHost app;
	private int shown;

	@Before
	public void start() {
		app = new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		// Cleared so stored results from an earlier test cannot change when the trigger fires.
		GameSettings.getPrefs().clear();
		AdsService.instance = new AdsService.Manager() {
			public void setAdsEnabled(boolean enable) {}
			public boolean showInterstitial(String provider, AdsService.InterstitialListener listener) {
				// Every request is counted and reported as shown; banner and enable calls are
				// ignored.
				shown++;
				return true;
			}
			public boolean showBanner(String provider, boolean show) { return true; }
		};
		bus.addListener(new AdTrigger.Builder().configure(GameMode.PUZZLE).build());
		bus.flush();
	}

	@After
	public void stop() {
		// The stub sits in a static field, so clearing it keeps it out of other tests.
		AdsService.instance = null;
	}

	/** Ends a game at the level, lets the ad delay pass, and returns the interstitials shown so far. */
	private int end(Class<? extends CounterEvent> type, int level) {
		CounterEvent event = PooledEvent.obtain(type);
		event.level = level;
		bus.dispatch(event);
		Headless.waitForTimers(0.7f);
		app.frame(0f);
		return shown;
	}

	@Test
	public void firstQualifyingResultThenEveryThirdFromTheThresholdLevel() {
		// Trace: a win at level 3 shows one; three losses at level 2 add none; a loss at level 5
		// adds the second.
		assertEquals(1, end(WinGameEvent.class, 3));
		assertEquals(1, end(LoseGameEvent.class, 2));
		assertEquals(1, end(LoseGameEvent.class, 2));
		assertEquals(1, end(LoseGameEvent.class, 2));
		assertEquals(2, end(LoseGameEvent.class, 5));
	}
}
