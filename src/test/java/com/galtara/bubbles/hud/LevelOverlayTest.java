/*
 * Checks the LevelOverlay's pause, replay and next buttons against a stub level. The stub always
 * reports 7 shots and counts its onStart and saveState calls. The overlay sits on its own stage,
 * and taps go through PopupsTest.tap. Lose and win events are handed straight to the overlay's
 * onEvent rather than through the dispatcher.
 */
package com.galtara.bubbles.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.classic.PersistentScreen;
import com.galtara.bubbles.shop.PopupsTest;
import com.galtara.events.LoseGameEvent;
import com.galtara.events.PauseEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.WinGameEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LevelOverlayTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	/** A puzzle level on its 7th shot that counts restarts and saves. */
	static class Level extends PersistentScreen {
		int starts, saves;

		Level(PoolReturnDispatcher<PooledEvent> bus) {
			super(bus);
		}

		public void saveState() { saves++; }
		public int getShotCount() { return 7; }
		public int getScore() { return 100; }
		public Screen getTheme() { return null; }
		public GameMode getType() { return GameMode.PUZZLE; }
		public float getProgress() { return 0; }
		public void onStart() { starts++; }
		public void onBack() {}
		public void onResize(int width, int height) {}
	}

	@BeforeClass
	public static void loadAssets() {
		// One headless host serves the whole class, rooted in the class-level temporary folder.
		Headless.host(dir.getRoot());
	}

	@Test
	public void pauseReplayAndNextButtons() {
		PoolReturnDispatcher<PooledEvent> bus = new PoolReturnDispatcher<PooledEvent>(this);
		Level level = new Level(bus);
		LevelOverlay overlay = new LevelOverlay(level, bus);
		Stage stage = new Stage(new ScreenViewport());
		stage.addActor(overlay);
		List<Integer> pauses = new ArrayList<Integer>();
		bus.addListener(e -> { if (e instanceof PauseEvent) pauses.add(((PauseEvent) e).value); });
		bus.flush();

		PopupsTest.tap(stage, overlay.pauseButton);
		// The pause event carries the level's shot count, 7.
		assertEquals(Arrays.asList(7), pauses);
		PopupsTest.tap(stage, overlay.replayButton);
		// Replay does nothing before a loss.
		assertEquals(0, level.starts);

		overlay.onEvent(new LoseGameEvent());
		PopupsTest.tap(stage, overlay.replayButton);
		// After a loss, replay restarts the level once and leaves its input inactive.
		assertEquals(1, level.starts);
		assertFalse(level.getInput().active);

		PopupsTest.tap(stage, overlay.nextButton);
		// Next does nothing before a win; after one, it saves the level once.
		assertEquals(0, level.saves);
		overlay.onEvent(new WinGameEvent());
		PopupsTest.tap(stage, overlay.nextButton);
		assertEquals(1, level.saves);
	}
}
