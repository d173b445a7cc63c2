package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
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
public final class MovesLeftHud extends Group implements EventListener {

	public MovesLeftHud() {
		setSize(Dimensions.width, Dimensions.height);
		setTouchable(Touchable.childrenOnly);

		movesLeftIcon = new Image(Assets.skin, "left-moves");
		movesCounter = new AlignedLabel(0, AlignedLabel.Alignment.LEFT, new LabelStyle(Assets.font, Color.BLACK));

		movesCounter.setPosition(26, 422);
		// The icon sits 25 units left of the overlay origin and 2 below the counter, so it can
		// extend past the left edge.
		movesLeftIcon.setPosition(-25, 420);

		addActor(movesLeftIcon);
		addActor(movesCounter);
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
				Label movesPopup = new Label("+" + movesEvent.moves, new LabelStyle(Assets.font, Color.BLACK));
				movesPopup.setPosition(movesCounter.getX(), movesCounter.getY() - 30);
				// The action comes from a pool, so every field is assigned here: 0, -100, 3 and a
				// cleared interpolation. It then runs in sequence with a second action.
				MoveByAction action = Actions.action(MoveByAction.class);
				action.setAmountX(0f);
				action.setAmountY(-100f);
				action.setDuration(3f);
				action.setInterpolation(null);
				movesPopup.addAction(Actions.sequence(action, Actions.removeActor()));
				addActor(movesPopup);
			}
		}

		if (event.getType() == EventType.UPDATE_SCORE) {

		}

	}

	private Image movesLeftIcon;
	private NumberLabel movesCounter;

	private int movesLeft;

}
