package com.galtara.events;

/**
 * After flush(), each event is freed right after delivery, so listeners must not keep a reference
 * to it.
 */
public final class PoolReturnDispatcher<T extends PooledEvent> extends EventDispatcher<T> {
	
	public PoolReturnDispatcher (final Object context) {
		super(context);
	}
	
	@Override
	public final void dispatch (final T event) {
		super.dispatch(event);
		
		// delivered events go back to the pool they came from
		if(started){
			// Queued events are not freed here; the redispatch from flush() frees them once they
			// are delivered.
			event.pool.free(event);	
		}
	}
}
