/*
 * Checks PoolReturnDispatcher. Dispatched and posted events wait until flush, then reach the
 * listener and are reset and returned to their pool, so the next obtain gives back the same
 * object. A handler reacts only to its own event type.
 */
package com.galtara.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.events2.ExitHandler;
import com.galtara.bubbles.menu.Dimensions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class EventDispatcherTest {
	private final PoolReturnDispatcher<PooledEvent> bus = new PoolReturnDispatcher<PooledEvent>(this);

	@Test
	public void eventsWaitForFlushThenReachEachListenerOnceAndGoBackToTheirPool() {
		final List<PooledEvent> got = new ArrayList<PooledEvent>();
		EventListener<PooledEvent> listener = got::add;
		// The same listener is added twice, yet the list below receives each event only once.
		bus.addListener(listener);
		bus.addListener(listener);
		BackEvent back = PooledEvent.obtain(BackEvent.class);
		back.level = 4;
		ExitLevelEvent exit = PooledEvent.obtain(ExitLevelEvent.class);
		bus.dispatch(back);
		bus.post(exit);
		assertTrue(got.isEmpty());
		// Before flush the event is untouched; after flush its level is reset to 0 as it goes back
		// to the pool.
		assertEquals(4, back.level);

		bus.flush();
		assertEquals(Arrays.asList(back, exit), got);
		assertEquals(0, back.level);
		assertSame(back, PooledEvent.obtain(BackEvent.class));

		// After the first flush, a dispatch reaches the listener at once: got grows to three
		// without another flush, and back is returned to the pool again.
		bus.dispatch(back);
		assertEquals(3, got.size());
		assertSame(back, PooledEvent.obtain(BackEvent.class));
	}

	@Test
	public void listenerActsOnlyOnItsEventType() {
		bus.addListener(new ExitHandler(2f));
		// Flushed before dispatching, as the first test shows a fresh dispatcher delivers only
		// after flush.
		bus.flush();
		float stretched = Dimensions.width;
		bus.dispatch(PooledEvent.obtain(BackEvent.class));
		assertEquals(stretched, Dimensions.width, 0f);
		bus.dispatch(PooledEvent.obtain(ExitLevelEvent.class));
		// ExitHandler(2f) leaves the width alone on BackEvent and divides it by 2 on
		// ExitLevelEvent.
		assertEquals(stretched / 2f, Dimensions.width, 0.001f);
	}
}
