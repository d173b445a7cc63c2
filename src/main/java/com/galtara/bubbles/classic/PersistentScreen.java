package com.galtara.bubbles.classic;

import com.badlogic.gdx.Screen;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

public abstract class PersistentScreen extends GameScreen {
	
	public PersistentScreen(PoolReturnDispatcher<PooledEvent> eventBus) {
		super(eventBus);
	}

	/**
	 * The next-level button of LevelOverlay: every saveState of these screens moves on to the
	 * following level.
	 */
	public final void onNextLevel() {
		saveState();
	}

	/**
	 * Stores what is needed to rebuild the round later.
	 */
	public abstract void saveState();

	public abstract int getShotCount();
	
	public abstract int getScore();
	
	public abstract Screen getTheme();

}
