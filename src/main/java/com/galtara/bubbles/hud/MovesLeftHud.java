package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.scenes.scene2d.ui.g.a;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.events.RoundStatsEvent;
import com.galtara.bubbles.widgets.AlignedLabel;
import com.galtara.bubbles.widgets.NumberLabel;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;
import com.galtara.events.UpdateMovesEvent;

/**
 * Full-screen overlay with the moves-left icon, its counter and short "+N" popups.
 */
public final class MovesLeftHud extends e implements EventListener {

	public MovesLeftHud() {
		c(Dimensions.width, Dimensions.height);
		f_3 = i.c;

		movesLeftIcon = new f(Assets.skin, "left-moves");
		movesCounter = new AlignedLabel(0, AlignedLabel.Alignment.LEFT, new a(Assets.font, com.badlogic.gdx.graphics.b.b));

		movesCounter.a(26, 422);
		// The icon sits 25 units left of the overlay origin and 2 below the counter, so it can
		// extend past the left edge.
		movesLeftIcon.a(-25, 420);

		b(movesLeftIcon);
		b(movesCounter);
	}

	@Override
	public void onEvent(Object data) {

		PooledEvent event = (PooledEvent) data;

		if (event.getType() == EventType.START_GAME) {
			// A START_GAME event is read as a RoundStatsEvent, and its shots field seeds the
			// counter through setValue.
			movesLeft = ((RoundStatsEvent) event).shots;
			movesCounter.setValue(movesLeft);
		}

		if (event.getType() == EventType.UPDATE_MOVES) {
			UpdateMovesEvent movesEvent = (UpdateMovesEvent) event;
			// Later changes go through setTarget toward the shots left rather than setValue.
			movesCounter.setTarget(movesEvent.amount);

			if (movesEvent.hasMoves) {
				// A new popup label is created for each update that carries moves, placed 30 units
				// below the counter.
				g scorePopup = new g("+" + movesEvent.moves, new a(Assets.font, com.badlogic.gdx.graphics.b.b));
				scorePopup.a(movesCounter.i_3, movesCounter.j_3 - 30);
				// The action comes from a pool, so every field is assigned here: 0, -100, 3 and a
				// cleared g. It then runs in sequence with a second action.
				com.badlogic.gdx.scenes.scene2d.a.f action = com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.f.class);
				action.d = 0f;
				action.e = -100f;
				action.f = 3f;
				action.g = null;
				scorePopup.a(com.badlogic.gdx.scenes.scene2d.a.a.a(action, com.badlogic.gdx.scenes.scene2d.a.a.a()));
				b(scorePopup);
			}
		}

		if (event.getType() == EventType.UPDATE_SCORE) {

		}

	}

	private f movesLeftIcon;
	private NumberLabel movesCounter;

	private int movesLeft;

}
