/*
 * Builds an in-game overlay that shows the score, target and level alongside undo, replay and next
 * buttons, and updates it from events. The constructor creates every widget once, and resetLevel
 * clears the group and re-adds only the persistent buttons and score table, both at construction
 * and on each START_GAME. onEvent switches on the event's type. Level events pop up a
 * target-reached badge or a no-moves panel that animates in, waits and removes itself, while game
 * events update the score labels or add the win and lose titles. Button clicks call back into the
 * shared PopperBoard model.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AddAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.effects.PopperBoard;
import com.galtara.bubbles.widgets.AlignedLabel;
import com.galtara.bubbles.widgets.NumberLabel;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.services.Analytics;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;
import com.galtara.events.ResetScoreEvent;
import com.galtara.events.UpdateScoreEvent;
import com.galtara.state.LevelEventType;
import com.galtara.state.ReachCounter;
import com.galtara.state.ReachDeadEndStep;
import com.galtara.state.ReachTargetStep;

/**
 * Overlay showing score, level and the end-of-level messages of the level
 * being played.
 */
public final class LevelScreen extends Group implements EventListener {

	/** Pulses the scale and tint of its actor. */
	class BoldifyAction extends Action {

		/**
		 * Seconds accumulated since the last restart; they drive the cosine phase below.
		 */
		float	elapsed	= 0;

		@Override
		public final boolean act(float delta) {
			elapsed += delta;

			Actor actor = this.getActor();
			// fraction runs 0 to 1 and back with a period of 2/1.5, about 1.33 s: at elapsed 0 it
			// is 0, and at about 0.667 s cos is -1, so it is 1.
			float fraction = (-(float) Math.cos(elapsed * 1.5f * Math.PI) + 1) / 2;
			// At fraction 1 the actor is 1.1 times its size and tinted (1, .5, .5); at fraction 0
			// it is at normal size and white.
			float scl = 1 + fraction * .1f;
			actor.setScale(scl);
			float clr = .5f + .5f * (1 - fraction);
			actor.setColor(1, clr, clr, 1f);
			// The action never finishes by itself; the dead-end sequence takes it off with a
			// RemoveAction.
			return false;
		}

		@Override
		public final void restart() {
			super.restart();
			// Zeroing elapsed makes each reuse start from the unscaled, white phase.
			elapsed = 0f;
		}

	}

	/** Pulses the dead end score. */
	Action											boldifyAction	= new BoldifyAction();

	/** Model of the level being played. */
	PopperBoard									model;
	/** The undo button. */
	Image		undoButton;
	/** The next level button on level completed. */
	Image		nextButton;
	/** Title when level is completed successfully. */
	Image		levelCompletedTitle;
	/** Title when level fails and ends. */
	Image		levelFailedTitle;

	/**
	 * Trophy that is shown together with trophyLabel when the level is completed.
	 */
	Image		trophyImage;
	/** Number displayed on trophy. */
	Label		trophyLabel;

	/** Displays the score as well as the level. */
	Table											scoreTable;
	/** Current score. */
	NumberLabel									scoreValue;
	/** Best score. */
	NumberLabel									bestScoreValue;
	/** Target score player needs to reach to finish level. */
	Label		targetScoreLabel;
	/** Number of the level. */
	Label		levelNumberLabel;

	/**
	 * Score shown inside the target-reached badge, with a " / target points" suffix that each
	 * event sets.
	 */
	NumberLabel									pointsLabel;

	/**
	 * Badge added on REACH_TARGET; it detaches itself at the end of its action sequence.
	 */
	Group			targetReachedGroup;

	/**
	 * Score part of the no-moves panel; it sits inside deadEndScoreGroup so that it can pulse on
	 * its own.
	 */
	Label		deadEndScoreLabel;
	Label		deadEndTargetLabel;
	Group			deadEndScoreGroup;
	/**
	 * No-moves panel holding the score pair, a spacer and the image; onEvent keeps a second copy
	 * from being started while it is on a stage.
	 */
	Table											deadEndTable;
	Image		replayButton;

	/**
	 * Places the first two actors side by side; callers must pass at least two, and any extra
	 * actors are ignored.
	 */
	private static HorizontalGroup createPair(
			final Actor... actors) {
		HorizontalGroup pair = new HorizontalGroup();
		for (int i = 0; i < 2; i++)
			pair.addActor(actors[i]);

		return pair;
	}

	/**
	 * Creates the overlay for the given model.
	 * 
	 * @param model
	 *            the level being played
	 */
	public LevelScreen(final PopperBoard model) {
		setSize(Dimensions.DESIGN_WIDTH, Dimensions.DESIGN_HEIGHT);
		// childrenOnly lets touches reach the buttons, while the full-screen group itself does not
		// catch them.
		setTouchable(Touchable.childrenOnly);

		this.model = model;

		undoButton = new Image(Assets.atlas.findRegion("misc/undo-btn"));
		undoButton.setName("undoBtn");
		undoButton.setPosition(370, 30);
		undoButton.addListener(new ClickListener() {

			@Override
			public void clicked(
					final InputEvent event, float x, float y) {
				model.undo();
			}
		});

		nextButton = new Image(Assets.atlas.findRegion("misc/next-level-btn2"));
		nextButton.setName("nextBtn");
		// Shares its x with undo and its y with the replay button, so visibility decides which of
		// next and replay fills that slot.
		nextButton.setPosition(undoButton.getX(), 655);
		nextButton.setTouchable(Touchable.enabled);
		nextButton.setVisible(false);
		nextButton.addListener(new ClickListener() {

			@Override
			public void clicked(
					final InputEvent event, float x, float y) {
				model.saveState();
			}
		});

		levelCompletedTitle = new Image(Assets.atlas.findRegion("misc/level-completed-title"));
		// Centred horizontally at half the design width minus half the image width.
		levelCompletedTitle.setPosition(Dimensions.DESIGN_WIDTH / 2f - levelCompletedTitle.getWidth() / 2, 300);

		levelFailedTitle = new Image(Assets.atlas.findRegion("misc/level-failed-title"));
		levelFailedTitle.setPosition(Dimensions.DESIGN_WIDTH / 2f - levelFailedTitle.getWidth() / 2, 300);

		trophyImage = new Image(Assets.atlas.findRegion("misc/trophy"));
		trophyImage.setPosition(Dimensions.DESIGN_WIDTH / 2f - trophyImage.getWidth() / 2, 400 - trophyImage.getHeight() / 2);

		trophyLabel = new Label("", new Label.LabelStyle(Assets.trophyFont,
				Color.BLACK));
		trophyLabel.setPosition(1, 1);
		trophyLabel.setPosition(trophyImage.getX(), trophyImage.getY());
		// The label sits at the trophy's origin with half its height, so it covers the bottom half
		// of the image.
		trophyLabel.setSize(trophyImage.getWidth(), trophyImage.getHeight() / 2);

		Label.LabelStyle captionStyle = new Label.LabelStyle(Assets.scoreFont,
				new Color(120 / 255f, 118 / 255f, 145 / 255f, 1));
		Label.LabelStyle highlightStyle = new Label.LabelStyle(Assets.scoreFont,
				new Color(145 / 255f, 144 / 255f, 214 / 255f, 1));

		scoreTable = new Table();
		scoreTable.left();
		scoreTable.setPosition(15, 30);
		scoreTable.align(Align.bottomLeft);

		scoreValue = new NumberLabel(0, highlightStyle);
		// Best score, target and level are read from the model once here; resetLevel later
		// refreshes target and level, and RESET_SCORE refreshes the best score.
		bestScoreValue = new NumberLabel(model.bestScore(), highlightStyle);
		targetScoreLabel = new Label(model.target + "", highlightStyle);
		levelNumberLabel = new Label(model.level + "", highlightStyle);

		scoreTable.addActor(createPair(new Label("SCORE: ", captionStyle), scoreValue));
		scoreTable.addActor(createPair(new Label("TARGET SCORE: ", captionStyle), targetScoreLabel));
		scoreTable.addActor(createPair(new Label("LEVEL: ", captionStyle), levelNumberLabel));

		Image targetImage = new Image(Assets.atlas.findRegion("misc/TARGET_REACHED"));
		pointsLabel = new AlignedLabel(0, AlignedLabel.Alignment.CENTER, new Label.LabelStyle(
				Assets.headerFont, Color.WHITE));

		targetReachedGroup = new Group();
		targetReachedGroup.addActor(targetImage);
		// Centres the points label horizontally, 5 units above the top edge of the image.
		pointsLabel.setPosition(targetImage.getWidth() / 2 - pointsLabel.getWidth() / 2, targetImage.getHeight() + 5);
		targetReachedGroup.addActor(pointsLabel);
		// Giving the group the image's bounds lets moveCentered and scaling work from the image's
		// size.
		targetReachedGroup.setBounds(targetImage.getX(), targetImage.getY(), targetImage.getWidth(), targetImage.getHeight());

		Image deadEnd = new Image(Assets.atlas.findRegion("misc/NO_MOVES"));
		deadEndScoreLabel = new Label("0", new Label.LabelStyle(
				Assets.headerFont, Color.WHITE));
		deadEndTargetLabel = new Label("0", new Label.LabelStyle(
				Assets.headerFont, Color.WHITE));

		// Group that takes its size and color from the dead end score label
		deadEndScoreGroup = new WidgetGroup() {
			@Override
			public final void setColor(
					final Color tint) {
				// Forwarding the tint to the label lets BoldifyAction and onEvent colour only the
				// score text.
				deadEndScoreLabel.setColor(tint);
			}

			@Override
			public final float getPrefWidth() {
				return deadEndScoreLabel.getPrefWidth();
			}

			@Override
			public final void setColor(
					final float red, final float green, final float blue, final float alpha) {
				deadEndScoreLabel.setColor(red, green, blue, alpha);
			}

			@Override
			public final float getPrefHeight() {
				return deadEndScoreLabel.getPrefHeight();
			}

			@Override
			public final float getWidth() {
				return deadEndScoreLabel.getPrefWidth();
			}

			@Override
			public final float getHeight() {
				return deadEndScoreLabel.getPrefHeight();
			}

			@Override
			public final void layout() {
				super.layout();
				// Recentring the origin after each layout keeps the pulse scaling about the middle
				// of the text, even when its width changes.
				setOrigin(getWidth() / 2, getHeight() / 2);
			}
		};

		Group spacer = new Group();
		spacer.setHeight(10);
		deadEndScoreGroup.addActor(deadEndScoreLabel);

		// This sets the origin from the initial "0" text; layout() moves it when the text changes.
		deadEndScoreGroup.setOrigin(deadEndScoreGroup.getWidth() / 2, deadEndScoreGroup.getHeight() / 2);

		deadEndTable = new Table();
		deadEndTable.addActor(createPair(deadEndScoreGroup, deadEndTargetLabel));
		deadEndTable.addActor(spacer);
		deadEndTable.addActor(deadEnd);
		deadEndTable.setBounds(deadEnd.getX(), deadEnd.getY(), deadEnd.getWidth(), deadEnd.getHeight());

		replayButton = new Image(Assets.atlas.findRegion("misc/replay-level-btn2"));
		replayButton.setPosition(undoButton.getX(), 655);
		replayButton.addListener(new ClickListener() {

			@Override
			public void clicked(
					final InputEvent event, float x, float y) {
				// Logs the current score before the model restarts the level.
				Analytics.logEvent("Popper Restart", model.getScore() + "", "", 0L);
				model.onStart();
			}
		});

		// resetLevel writes the level into the level and trophy labels.
		resetLevel(model.level, model.target);
	}

	private void resetLevel(
			final int level, final int targetScore) {
		// Removes everything, including titles, trophy and end-of-level panels left from the
		// previous level; only the four persistent widgets are added back.
		clearChildren();

		// Restores the play-time buttons after a WIN_GAME that swapped replay and undo for next.
		nextButton.setVisible(false);
		undoButton.setVisible(true);
		replayButton.setVisible(true);
		addActor(nextButton);
		addActor(undoButton);
		addActor(scoreTable);
		addActor(replayButton);

		// The label's text buffer is cleared and refilled in place, and invalidateHierarchy makes the label pick up
		// the new text.
		targetScoreLabel.getText().setLength(0);
		targetScoreLabel.getText().append(targetScore);
		targetScoreLabel.invalidateHierarchy();

		levelNumberLabel.getText().setLength(0);
		levelNumberLabel.getText().append(level);
		levelNumberLabel.invalidateHierarchy();

		trophyLabel.getText().setLength(0);
		trophyLabel.getText().append(level);
		trophyLabel.invalidateHierarchy();

		// The end-of-level groups stop any action left from the previous level; clearChildren() above has
		// already detached them, so they can be added again on a later event.
		targetReachedGroup.clearActions();
		deadEndTable.clearActions();
		// Clearing this group also drops boldifyAction if a previous panel was interrupted
		// mid-pulse.
		deadEndScoreGroup.clearActions();
	}

	@Override
	public void onEvent(
			final Object event) {
		// Each event delivered here must be a PooledEvent; each case then casts it to the subclass
		// that matches its type.
		PooledEvent pooledEvent = (PooledEvent) event;

		if (pooledEvent.getType() instanceof LevelEventType)
			switch ((LevelEventType) pooledEvent.getType()) {
			case REACH_TARGET:
				ReachTargetStep targetStep = (ReachTargetStep) pooledEvent;
				// Both end-of-level panels are centred on the same point, (250, 228.57143).
				WidgetFactory.moveCentered(targetReachedGroup, 250, 228.57143f);
				targetReachedGroup.setScale(0);
				// Timeline: wait .4 s, jump to full scale while fading in over .3 s, hold for 2.1
				// s, then shrink and fade out over .3 s and detach, about 3.1 s in total.
				targetReachedGroup.addAction(
						Actions.sequence(
								Actions.delay(.4f),
								Actions.parallel(Actions.scaleTo(1f, 1f),
										Actions.alpha(1f, .3f)),
								Actions.delay(2.1f),
								Actions.parallel(Actions.scaleTo(.0f, .0f),
										Actions.alpha(0f, .3f)),
								Actions.removeActor()));
				// The points label starts at 0, with the event's score set as its target.
				pointsLabel.setValue(0);
				pointsLabel.setTarget(targetStep.score);
				pointsLabel.suffix = " / " + targetStep.target + " points";
				addActor(targetReachedGroup);
				break;
			case REACH_DEAD_END:
				// Runs only when the panel is not on a stage, so a repeated dead-end event while
				// the panel is showing is ignored.
				if (deadEndTable.getStage() == null) {
					ReachDeadEndStep deadEndStep = (ReachDeadEndStep) pooledEvent;

					// The single shared action is reset so that the new panel starts a fresh
					// pulse.
					boldifyAction.restart();

					deadEndScoreLabel.getText().setLength(0);
					deadEndScoreLabel.getText().append(deadEndStep.score);
					deadEndScoreLabel.invalidateHierarchy();

					deadEndTargetLabel.getText().setLength(0);
					deadEndTargetLabel.getText().append("  /  ");
					deadEndTargetLabel.getText().append(deadEndStep.target);
					deadEndTargetLabel.getText().append(" points");
					deadEndTargetLabel.invalidateHierarchy();

					WidgetFactory.moveCentered(deadEndTable, 250, 228.57143f);
					// Clears the red tint that a previous pulse may have left on the score label.
					deadEndScoreGroup.setColor(1, 1, 1, 1);
					deadEndTable.setScale(0f);

					Action[] steps = new Action[6];
					steps[0] = Actions.parallel(Actions.scaleTo(1f, 1f),
							Actions.alpha(1f, .3f));
					// start pulsing the score
					AddAction addBoldify = Actions
							.action(AddAction.class);
					addBoldify.setTarget(deadEndScoreGroup);
					addBoldify.setAction(boldifyAction);
					steps[1] = addBoldify;
					// The panel holds for 4.1 s, longer than the 2.1 s hold of the target badge.
					steps[2] = Actions.delay(4.1f);
					steps[3] = Actions.parallel(Actions.scaleTo(.0f, .0f),
							Actions.alpha(0f, .3f));
					// stop pulsing the score
					RemoveAction removeBoldify = Actions.action(RemoveAction.class);
					removeBoldify.setTarget(deadEndScoreGroup);
					removeBoldify.setAction(boldifyAction);
					// The pulse is taken off the score group before the panel detaches itself in
					// the last step.
					steps[4] = removeBoldify;
					steps[5] = Actions.removeActor();
					deadEndTable.addAction(Actions.sequence(steps));

					addActor(deadEndTable);
				}

			default:
			}

		if (pooledEvent.getType() instanceof EventType)
			switch ((EventType) pooledEvent.getType()) {
			case START_GAME:
				ReachCounter counter = (ReachCounter) pooledEvent;
				// ReachCounter carries the level in value and the target score in count.
				resetLevel(counter.value, counter.count);
				break;
			case RESET_SCORE:
				// The score is set straight to the reset value, while UPDATE_SCORE passes the new
				// score to setTarget.
				scoreValue.setValue(((ResetScoreEvent) pooledEvent).score);
				bestScoreValue.setValue(model.bestScore());
				break;
			case UPDATE_SCORE:
				UpdateScoreEvent scoreEvent = (UpdateScoreEvent) pooledEvent;
				scoreValue.setTarget(scoreEvent.score);
				break;
			case WIN_GAME:
				// The title, trophy and trophy label stay until clearChildren runs in the next
				// resetLevel.
				addActor(levelCompletedTitle);
				addActor(trophyImage);
				addActor(trophyLabel);
				// getScore is the level count and getShotCount the level: on the last level replay
				// and undo stay visible and next stays hidden.
				if (model.getScore() != model.getShotCount()) {
					replayButton.setVisible(false);
					nextButton.setVisible(true);
					undoButton.setVisible(false);
				}

				break;
			case LOSE_GAME:
				// Like the win title, this stays until the next resetLevel.
				addActor(levelFailedTitle);
				break;
			default:
			}
	}

}
