/*
 * Delivers events to its listeners in registration order, stamping each with the dispatcher's
 * context; flush() switches it to direct delivery and first passes on the queued events in arrival
 * order.
 */
package com.galtara.events;

import com.badlogic.gdx.utils.Array;

public class EventDispatcher<T extends Event> {
	protected boolean started = false;
	private Array<T> queue = new Array<T>();
	private Array<EventListener<T>> listeners = new Array<EventListener<T>>();
	private Object context;
	
	public EventDispatcher(final Object context) {
		this.context = context;
	}
	
	public final void flush () {
		// Set before the loop so queued events are delivered rather than appended again to the
		// list being iterated.
		started = true;
		for(final T event : queue){
			dispatch(event);
		}
		queue.clear();
	}
	
	public void dispatch (final T event) {
		event.context = context;
		// until flush() has run, events are only queued
		if(started){
			for (int i = 0; i < listeners.size; i++) {
				listeners.get(i).onEvent(event);
			}
		}
		else{
			queue.add(event);
		}		
	}
	
	/** Another name for dispatch(). */
	public final void post (final T event) {
		dispatch(event);
	}
	
	public final void addListener (final EventListener<T> listener) {
		// Removing by identity first keeps each listener registered once, and re-adding one moves
		// it to the end of the delivery order.
		listeners.removeValue(listener, true);
		listeners.add(listener);
	}
}
