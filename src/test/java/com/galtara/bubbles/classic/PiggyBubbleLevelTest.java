package com.galtara.bubbles.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.menu.SplashScreen;
import com.galtara.events.EventType;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PiggyBubbleLevelTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static HeadlessApplication app;

	final PoolReturnDispatcher<PooledEvent> events = new PoolReturnDispatcher<PooledEvent>(null);
	final List<Object> seen = new ArrayList<Object>();
	PiggyBubbleLevel level;

	@BeforeClass
	public static void loadAssets() {
		app = new HeadlessApplication(new Game() {
			public void create() {
				Assets.load();
				setScreen(new SplashScreen(Assets.manager, Assets::finishLoading));
			}
		}, 480, 800, dir.getRoot());
		app.frame(0.016f);
	}

	/**
	 * Level 1 is layout 0: three rows (bottom row at y 97) of 12 red bubbles on the left, 12 green
	 * in the middle and 8 blue on the right; red is loaded, green next, and there are 8 shots.
	 */
	@Before
	public void start() {
		events.addListener(event -> seen.add(((PooledEvent) event).getType()));
		level = new PiggyBubbleLevel(events, 1);
		events.flush();
	}

	/** Touches the point in the level's coordinates, lets go and gives the shot two seconds. */
	void shoot(float x, float y) {
		app.touchDown((int) x, (int) y);
		level.update(1 / 60f);
		app.touchUp((int) x, (int) y);
		for (int i = 0; i < 120; i++) {
			level.update(1 / 60f);
		}
	}

	@Test
	public void poppingEveryColourGroupWinsTheLevel() {
		// red under the reds, green under the greens, then blue, the only colour left
		shoot(90, 110);
		shoot(262, 110);
		assertFalse(seen.contains(EventType.WIN_GAME));
		shoot(400, 110);
		assertEquals(1, Collections.frequency(seen, EventType.WIN_GAME));
		assertFalse(seen.contains(EventType.MOVES_OVER));
	}

	@Test
	public void movesRunOutOnceTheLastShotHasLandedAndThenNothingFires() {
		for (int shot = 0; shot < 7; shot++) {
			shoot(440, 110);
		}
		assertFalse(seen.contains(EventType.MOVES_OVER));
		shoot(440, 110);
		assertEquals(1, Collections.frequency(seen, EventType.MOVES_OVER));
		int updates = Collections.frequency(seen, EventType.UPDATE_MOVES);
		shoot(440, 110);
		assertEquals(updates, Collections.frequency(seen, EventType.UPDATE_MOVES));
		assertFalse(seen.contains(EventType.WIN_GAME));
	}
}
