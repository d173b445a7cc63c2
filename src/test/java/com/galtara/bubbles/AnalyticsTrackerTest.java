/*
 * Checks that the analytics tracker keeps per-event counts in the game preferences and sends each
 * count, and the order of the first modes played, as user properties. Each test starts with
 * cleared preferences and a recording logger, so counts and the order begin empty.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.galtara.bubbles.services.Analytics.AnalyticsEvent;
import com.galtara.bubbles.services.Analytics;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnalyticsTrackerTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	private List<String> sent;

	@Before
	public void start() {
		// The empty listener only sets up the engine globals and preferences in a fresh folder; no
		// game screens are created.
		new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		GameSettings.getPrefs().clear();
		// From here on each logger call lands in this list as "name[arguments]" instead of being
		// sent.
		sent = Headless.analytics();
	}

	@After
	public void stop() {
		// Clears the recording logger so later tests do not keep appending to this test's list.
		Analytics.logger = null;
	}

	@Test
	public void eventCountIsStoredAndSentAsUserProperty() {
		AnalyticsTracker.logEvent(AnalyticsEvent.START_CLASSIC);
		AnalyticsTracker.logEvent(AnalyticsEvent.START_CLASSIC);
		assertEquals(2, GameSettings.getPrefs().getInteger("start_classic", 0));
		// The counter is stored first and then sent, so the two calls carry 1 and then 2.
		assertEquals(Arrays.asList("logUserProperty[START_CLASSIC, 1]", "logUserProperty[START_CLASSIC, 2]"), sent);
	}

	@Test
	public void playOrderKeepsTheFirstThreeDistinctModes() {
		AnalyticsTracker.initSession();
		for (String mode : new String[] {"a", "b", "a", "c", "d"}) {
			AnalyticsTracker.logGameMode(mode);
		}
		// The repeated "a" is skipped and "d" arrives after three modes are kept, so only a, b and
		// c are stored, each after its index.
		assertEquals("new_0a1b2c", GameSettings.getPlayOrder());
		assertEquals("logUserProperty[START_GAME_MODE, 0a1b2c]", sent.get(2));
	}
}
