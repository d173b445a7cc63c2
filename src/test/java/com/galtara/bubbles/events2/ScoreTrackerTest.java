/*
 * Checks the scores a ScoreTracker announces as batches of popped and dropped bubbles arrive.
 * tracker registers the tracker and a recorder of every reset and update score on the same
 * dispatcher, so announced holds them in dispatch order.
 */
package com.galtara.bubbles.events2;

import static org.junit.Assert.assertEquals;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.events.BatchDeathStart;
import com.galtara.bubbles.events.RoundStatsEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.ResetScoreEvent;
import com.galtara.events.UpdateScoreEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ScoreTrackerTest {
	private final PoolReturnDispatcher<PooledEvent> bus = new PoolReturnDispatcher<PooledEvent>(this);
	private final List<Integer> announced = new ArrayList<Integer>();

	private ScoreTracker tracker(GameMode mode) {
		ScoreTracker tracker = ScoreTracker.Factory.create(mode, bus);
		bus.addListener(tracker);
		bus.addListener(e -> {
			if (e instanceof ResetScoreEvent) announced.add(((ResetScoreEvent) e).score);
			if (e instanceof UpdateScoreEvent) announced.add(((UpdateScoreEvent) e).score);
		});
		bus.flush();
		return tracker;
	}

	/**
	 * The event's index field carries the popped count and its size field the dropped count.
	 */
	private void batch(int popped, int dropped) {
		BatchDeathStart e = PooledEvent.obtain(BatchDeathStart.class);
		e.index = popped;
		e.size = dropped;
		bus.dispatch(e);
	}

	@Test
	public void startSetsTheScoreAndEachBatchAddsPopBonusAndDroppedBubbles() {
		ScoreTracker tracker = tracker(GameMode.CLASSIC);
		RoundStatsEvent start = PooledEvent.obtain(RoundStatsEvent.class);
		start.level = 1000;
		bus.dispatch(start);
		batch(5, 1);
		batch(2, 0);
		// The start event's level field sets 1000; five popped with one dropped adds 180, and two
		// popped with none adds 20.
		assertEquals(Arrays.asList(1000, 1180, 1200), announced);
		assertEquals(1200, tracker.getScore());
	}

	@Test
	public void arcadePaysDoubleForDroppedBubblesAndPuzzleBonusFallsWithShots() {
		ScoreTracker arcade = tracker(GameMode.ARCADE);
		// With no start event, three popped and two dropped give 430.
		batch(3, 2);
		assertEquals(430, arcade.getScore());

		// Never added to the dispatcher; baseScore is called directly. 50 gives 2500, while 95 and
		// 120 both give 100.
		ScoreTracker puzzle = ScoreTracker.Factory.create(GameMode.PUZZLE, bus);
		assertEquals(2500, puzzle.baseScore(50));
		assertEquals(100, puzzle.baseScore(95));
		assertEquals(100, puzzle.baseScore(120));
	}
}
