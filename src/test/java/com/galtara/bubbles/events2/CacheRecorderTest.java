/*
 * Drives a CacheRecorder for puzzle mode through whole rounds and checks what it leaves in the
 * progress store and preferences. play sends the round-start event carrying the level, then either
 * a level-end event with level and score for a win or a round-summary event for a loss.
 */
package com.galtara.bubbles.events2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.HeadlessHost;
import com.galtara.bubbles.events.LevelEndEvent;
import com.galtara.bubbles.events.RoundStatsEvent;
import com.galtara.bubbles.events.RoundSummaryEvent;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheRecorderTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	private final PoolReturnDispatcher<PooledEvent> bus = new PoolReturnDispatcher<PooledEvent>(this);

	private void play(int level, int score, boolean won) {
		RoundStatsEvent start = PooledEvent.obtain(RoundStatsEvent.class);
		start.value = level;
		bus.dispatch(start);
		if (won) {
			LevelEndEvent win = PooledEvent.obtain(LevelEndEvent.class);
			win.level = level;
			win.score = score;
			bus.dispatch(win);
		} else {
			RoundSummaryEvent lose = PooledEvent.obtain(RoundSummaryEvent.class);
			lose.level = level;
			bus.dispatch(lose);
		}
	}

	@Test
	public void winUnlocksItsLevelAndKeepsTheBestScoreLossUnlocksNothing() {
		new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		// Cleared after the host exists so stored progress starts empty.
		GameSettings.getPrefs().clear();
		String key = GameMode.PUZZLE.getPrefixedKey();
		bus.addListener(new CacheRecorder(ProgressStore.getInstance(), GameMode.PUZZLE));
		bus.flush();

		play(3, 900, true);
		play(3, 400, true);
		// Two wins at level 3 score 900 then 400, and a loss at level 4 follows. The unlocked
		// level and LastLevel both stay 3, so the loss moves neither to 4. The entry keeps 900, so
		// the lower score does not replace it.
		play(4, 0, false);

		assertEquals(3, ProgressStore.getInstance().getUnlockedLevel(key));
		assertEquals(3, GameSettings.getPrefs().getInteger("LastLevel", 0));
		ProgressStore.LevelEntry entry = ProgressStore.getLevelEntry(key, 3);
		assertTrue(entry.unlocked);
		assertEquals(900, entry.score);
	}
}
