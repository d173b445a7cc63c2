/*
 * Holds shake parameters over a shared bubble array and registers itself on the event bus in its
 * constructor, so constructing it also subscribes it. Batch starts set the shake strength from the
 * batch index.
 */
package com.galtara.bubbles.effects;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.events.BatchDeathStart;
import com.galtara.bubbles.events.BubbleEventType;
import com.galtara.ui2.MathUtil;
import com.galtara.events.EventListener;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

public final class ShakeEffect implements EventListener {
	// shared modifiable:
	float time = 0, speed = MathUtil.randomBetween(0.5f, 1.5f), elapsed = 0;
	public float offset = 0;
	
	//injected:
	float strength;
	PoolReturnDispatcher<PooledEvent> eventBus;
	public Array<Bubble> bubbles;
	
	public ShakeEffect(PoolReturnDispatcher<PooledEvent> eventBus, Array<Bubble> bubbles, float strength) {
		this.eventBus = eventBus;
		this.bubbles = bubbles;
		this.strength = strength;
		
		eventBus.addListener(this);
	}
	
	@Override
	public final void onEvent(Object event) {
		PooledEvent wrapper = (PooledEvent)event;
		if (wrapper.getType() instanceof BubbleEventType) {
			switch ((BubbleEventType)wrapper.getType()) {
			case BATCH_DEATH_START:
				BatchDeathStart batchEvent = (BatchDeathStart)event;
				
				// Strength is 14 per three index steps, capped at 20: index 3 gives 14, and index
				// 5 would give 23.3 but is cut to 20.
				this.strength = Math.min(14f * (((float)batchEvent.index) / 3), 20);
				
				break;
			case INDIVIDUAL_DIE:
				
				break;
			}	
		}
	}
}
