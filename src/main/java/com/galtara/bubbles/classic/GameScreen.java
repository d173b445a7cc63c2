/*
 * Base scene2d Actor for game screens. It holds the touch tracker, the event bus and an integer
 * state from GameState, and a bus listener enables touch at game start and disables it at a win or
 * loss. act and draw forward to the update and render hooks, while pause parks the state as PAUSED
 * and resume restores it.
 */
package com.galtara.bubbles.classic;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.ui2.TouchTracker;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;

/**
 * Base screen class for this project.
 */
public abstract class GameScreen extends Actor implements Resizable {
	protected TouchTracker input = new TouchTracker(this);
	
	/**
	 * Integer constants that serve as the values of state; READY through LOST drive the classic
	 * loop.
	 */
	public static final class GameState {
		/** ENUM */
		protected GameState() {};

		public static final int READY = 1;
		public static final int PLAYING = 2;
		public static final int WON = 3;
		public static final int LOST = 4;
		public static final int PAUSED = 5;
		public static final int SHOOTING = 6;
		public static final int DROPPING = 7;
		
	}

	protected PoolReturnDispatcher<PooledEvent> eventBus;

	protected boolean paused = false;
	/**
	 * The state saved by pause for resume to restore. The paused flag stops a second pause from
	 * overwriting it with PAUSED.
	 */
	protected int previousState;

	protected int state;
	
	public abstract GameMode getType();
	
	public abstract float getProgress();


	public GameScreen(PoolReturnDispatcher<PooledEvent> eventBus) {
		this.eventBus = eventBus;
		// The bounds span the screen width and twenty screen heights.
		setBounds(0, 0, Dimensions.width, 
				Dimensions.height * 20);

		eventBus.addListener(new EventListener() {
			@Override
			public final void onEvent(Object data) {
				PooledEvent event = (PooledEvent) data;
				// Events whose type is not an EventType are ignored.
				if (event.getType() instanceof EventType) {
					switch ((EventType) event.getType()) {
					case START_GAME:
						// The screen takes touches from game start until a win or a loss.
						setTouchable(Touchable.enabled);
						break;
					case LOSE_GAME:
					case WIN_GAME:
						setTouchable(Touchable.disabled);
						break;
					}
				}
			}
		});

	}
	
	public abstract void onStart();

	/**
	 * Restores the state that was active before pausing.
	 */
	@Override
	public void resume() {
		if (this.paused) {
			this.paused = false;
			this.state = this.previousState;
		}
	}
	
	public abstract void onBack();

	@Override
	public void pause() {
		if (!this.paused) {
			// The pressed flag is cleared so that no press carries over past the pause.
			input.pressed = false;
			this.paused = true;
			this.previousState = this.state;
			this.state = GameState.PAUSED;
		}
	}
	
	public final int getState() {
		return state;
	}
	
	public final TouchTracker getInput() {
		return input;
	}

	/**
	 * The engine's act and draw; the boards do their frame in update and draw in render or draw.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		update(delta);
	}

	public void update(float delta) {
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		render(batch, parentAlpha);
	}

	public void render(Batch batch, float parentAlpha) {
	}
	
}
