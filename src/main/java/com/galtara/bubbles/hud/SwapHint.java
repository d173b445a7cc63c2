/*
 * Shows one swap image at a fixed spot and toggles it from game events. START_GAME and
 * UPDATE_MOVES make it visible; WIN_GAME, LOSE_GAME and MOVES_OVER hide it.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;

public final class SwapHint extends Group implements EventListener {

	private Image swapImage;

	/**
	 * Sums every frame's delta passed to act, starting from zero.
	 */
	private float elapsedTime;

	public SwapHint() {
		setSize(Dimensions.width, Dimensions.height);
		setTouchable(Touchable.childrenOnly);

		swapImage = new Image(Assets.skin, "swap-right");
		swapImage.setPosition(270, 625);
		addActor(swapImage);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		elapsedTime += delta;

	}

	@Override
	public void onEvent(Object data) {
		PooledEvent event = (PooledEvent) data;

		// The show check runs before the hide check, and each event has a single type, so no event
		// both shows and hides the image.
		if (event.getType() == EventType.START_GAME || event.getType() == EventType.UPDATE_MOVES) {
			swapImage.setVisible(true);
		}

		if (event.getType() == EventType.WIN_GAME || event.getType() == EventType.LOSE_GAME || event.getType() == EventType.MOVES_OVER) {
			swapImage.setVisible(false);
		}
	}

}
