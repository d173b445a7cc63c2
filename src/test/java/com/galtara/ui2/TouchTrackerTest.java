package com.galtara.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.HeadlessHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TouchTrackerTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	// Replay/next switch input off after the button tap: the lifted finger gives no release edge,
	// so no shot fires, and the next press is read again.
	@Test
	public void switchedOffInputSkipsTheButtonRelease() {
		HeadlessHost app = new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		TouchTracker touch = new TouchTracker(new Actor());
		app.touchDown(10, 10);
		// This update records the press, so the touchUp below would give a release edge if input
		// stayed on.
		touch.update();
		app.touchUp(10, 10);
		touch.active = false;
		touch.update();
		assertFalse(touch.isJustReleased());
		app.touchDown(10, 10);
		touch.update();
		// The new press counts as an edge and as held.
		assertTrue(touch.isJustPressed() && touch.pressed);
	}
}
