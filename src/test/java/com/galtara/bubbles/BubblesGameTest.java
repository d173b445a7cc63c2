/*
 * Starts the full game on a headless host and checks its start-up path and its listener registry.
 * The game first shows the splash screen, then the main menu once loading is done. Lifecycle calls
 * reach each registered listener once, until it is removed.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.menu.SplashScreen;
import com.galtara.bubbles.services.DeviceService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BubblesGameTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void splashGivesWayToTheMainMenuOnceLoadedAndTheVersionIsStored() {
		HeadlessHost app = new HeadlessHost(new BubblesGame(), 480, 800, dir.getRoot());
		assertTrue(BubblesGame.instance.getScreen() instanceof SplashScreen);
		// The version is already stored while the splash screen is showing, so create() stores it.
		assertEquals(DeviceService.getInstance().getVersionName(), GameSettings.getAppVersion());
		// Runs frames until the main menu shows or 30 seconds pass; after a timeout the next
		// assertion fails.
		Headless.pastSplash(app);
		assertTrue(BubblesGame.instance.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void registeredListenersGetTheLifecycleOnceUntilRemoved() {
		HeadlessHost app = new HeadlessHost(new BubblesGame(), 480, 800, dir.getRoot());
		// A one-element array, so the anonymous listener can change the count.
		final int[] resumes = {0};
		ApplicationAdapter listener = new ApplicationAdapter() {
			public void resume() {
				resumes[0]++;
			}
		};
		BubblesGame.instance.registerListener(listener);
		// Registering the same listener twice must not make it receive each resume twice.
		BubblesGame.instance.registerListener(listener);
		app.resume();
		BubblesGame.instance.removeListener(listener);
		app.resume();
		// Only the first resume counts: once, not twice, despite the double registration, and none
		// after removal.
		assertEquals(1, resumes[0]);
	}
}
