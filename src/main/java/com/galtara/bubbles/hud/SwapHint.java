package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;

/**
 * Full-screen overlay showing a single swap image.
 */
public final class SwapHint extends e implements EventListener {

	private f swapImage;

	private float elapsedTime;

	public SwapHint() {
		c(Dimensions.width, Dimensions.height);
		f_3 = i.c;

		swapImage = new f(Assets.skin, "swap-right");
		swapImage.a(270, 625);
		b(swapImage);
	}

	@Override
	public void a(float delta) {
		super.a(delta);

		elapsedTime += delta;

	}

	@Override
	public void onEvent(Object data) {
		PooledEvent event = (PooledEvent) data;

		// The image is shown while a round is in play, on start and on every moves update.
		if (event.getType() == EventType.START_GAME || event.getType() == EventType.UPDATE_MOVES) {
			swapImage.g_3 = true;
		}

		// The image is hidden when the round ends by win, loss or running out of moves. This check
		// runs after the show check.
		if (event.getType() == EventType.WIN_GAME || event.getType() == EventType.LOSE_GAME || event.getType() == EventType.MOVES_OVER) {
			swapImage.g_3 = false;
		}
	}

}
