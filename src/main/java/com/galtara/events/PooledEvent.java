/*
 * Base for pooled events: obtain() takes an instance from the libGDX pool for its class and
 * records that pool on the event so it can be freed back later.
 */
package com.galtara.events;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public abstract class PooledEvent extends Event implements Pool.Poolable {
	
	Pool pool;
	
	
	@SuppressWarnings("unchecked")
	public static <T extends PooledEvent> T obtain (final Class<T> type) {
		final Pool pool = Pools.get(type);
		final PooledEvent event = (PooledEvent) pool.obtain();
		
		event.pool = pool;
		return (T) event;
	}
}
