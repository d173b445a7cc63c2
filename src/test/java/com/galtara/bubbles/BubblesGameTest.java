package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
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
		HeadlessApplication app = new HeadlessApplication(new BubblesGame(), 480, 800, dir.getRoot());
		assertTrue(BubblesGame.instance.getScreen() instanceof SplashScreen);
		assertEquals(DeviceService.getInstance().getVersionName(), GameSettings.getAppVersion());
		app.frame(0.016f);
		assertTrue(BubblesGame.instance.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void registeredListenersGetTheLifecycleOnceUntilRemoved() {
		HeadlessApplication app = new HeadlessApplication(new BubblesGame(), 480, 800, dir.getRoot());
		final int[] resumes = {0};
		b_2 listener = new b_2() {
			public void d() {
				resumes[0]++;
			}
		};
		BubblesGame.instance.registerListener(listener);
		BubblesGame.instance.registerListener(listener);
		app.resume();
		BubblesGame.instance.removeListener(listener);
		app.resume();
		assertEquals(1, resumes[0]);
	}
}
