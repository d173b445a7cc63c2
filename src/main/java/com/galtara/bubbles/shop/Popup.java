package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.events.Event;
import com.galtara.events.PooledEvent;

/**
 * Group shown over a game or menu screen. The caller adds it to a group; show() remembers that
 * group as the stage further popups are shown on and queues the popup in PopupManager, so the
 * back key (PopupManager.hideLast) hides the popup shown last; hiding takes it off the queue.
 * build is what show runs once the popup is queued; ShopScreen fills it in.
 */
public abstract class Popup extends Group {

	/** What the player chose in a popup; the screen gets it with the amount. */
	public static final class Choice {
		/** ENUM */
		protected Choice() {};

		/**
		 * Both are non-zero, so an unset int field matches neither choice.
		 */
		public static final int CONTINUE = 1;
		public static final int END_GAME = 2;
	}

	protected Resizable screen;
	protected Group stage;

	Popup(Resizable screen) {
		this.screen = screen;
	}

	public void handleEvent(PooledEvent event) {
		show(event);
	}

	public void show(Event event) {
		// getParent is null unless the caller added the popup first; showPopup would then fail on
		// the null stage.
		stage = getParent();
		// Queued before build runs.
		PopupManager.getInstance().popups.add(this);
		build(event);
	}

	public void build(Event event) {
	}

	public boolean isShown() {
		// Always false unless a subclass overrides it.
		return false;
	}

	void hide() {
		remove();
	}

	void showPopup(Popup popup) {
		stage.addActor(popup);
	}
}
