package com.galtara.bubbles.classic;

import com.badlogic.gdx.p;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

public abstract class PersistentScreen extends GameScreen {
	
	public PersistentScreen(PoolReturnDispatcher<PooledEvent> eventBus) {
		super(eventBus);
	}

	/**
	 * Stores what is needed to rebuild the round later.
	 */
	public abstract void saveState();

	public abstract int getShotCount();
	
	public abstract int getScore();
	
	public abstract p getTheme();

}
