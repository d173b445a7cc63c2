package com.galtara.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.b_2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TouchTrackerTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	// Replay/next switch input off after the button tap: the lifted finger gives no release edge,
	// so no shot fires, and the next press is read again.
	@Test
	public void switchedOffInputSkipsTheButtonRelease() {
		HeadlessApplication app = new HeadlessApplication(new com.badlogic.gdx.b_2(), 480, 800, dir.getRoot());
		TouchTracker touch = new TouchTracker(new b_2());
		app.touchDown(10, 10);
		touch.update();
		app.touchUp(10, 10);
		touch.active = false;
		touch.update();
		assertFalse(touch.isJustReleased());
		app.touchDown(10, 10);
		touch.update();
		assertTrue(touch.wasPressed() && touch.down);
	}
}
