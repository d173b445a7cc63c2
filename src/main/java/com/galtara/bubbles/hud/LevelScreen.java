package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.a.j;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.m;
import com.badlogic.gdx.scenes.scene2d.ui.o;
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
public final class LevelScreen extends com.badlogic.gdx.scenes.scene2d.e implements EventListener {

	/** Pulses the scale and tint of its actor. */
	class BoldifyAction extends a_2 {

		float	elapsed	= 0;

		@Override
		public final boolean a(float pct) {
			elapsed += pct;

			b_2 actor = this.c();
			// Half-cosine wave from 0 to 1 and back, one full cycle every 4/3 of a second of
			// elapsed time; for example, at elapsed 1/3 the cosine is 0 and fraction is 0.5.
			float fraction = (-(float) Math.cos(elapsed * 1.5f * Math.PI) + 1) / 2;
			// The scale goes from 1 up to 1.1 at the peak of the pulse.
			float scl = 1 + fraction * .1f;
			actor.f(scl);
			// The green and blue channels fall from 1 to 0.5 at the peak, so the actor tints
			// towards red while it grows.
			float clr = .5f + .5f * (1 - fraction);
			actor.b(1, clr, clr, 1f);
			// Returning false means the action never finishes on its own. It stays until something
			// removes it, such as the remove step queued for the dead end score.
			return false;
		}

		@Override
		public final void v_() {
			super.v_();
			// Restarting the pulse from fraction 0 makes each reuse of the shared instance begin
			// at normal scale and white tint.
			elapsed = 0f;
		}

	}

	/** Pulses the dead end score. */
	a_2											boldifyAction	= new BoldifyAction();

	/** Model of the level being played. */
	PopperBoard									model;
	/** The undo button. */
	com.badlogic.gdx.scenes.scene2d.ui.f		undoButton;
	/** The next level button on level completed. */
	com.badlogic.gdx.scenes.scene2d.ui.f		nextButton;
	/** Title when level is completed successfully. */
	com.badlogic.gdx.scenes.scene2d.ui.f		levelCompletedTitle;
	/** Title when level fails and ends. */
	com.badlogic.gdx.scenes.scene2d.ui.f		levelFailedTitle;

	com.badlogic.gdx.scenes.scene2d.ui.f		trophyImage;
	/** Number displayed on trophy. */
	com.badlogic.gdx.scenes.scene2d.ui.g		trophyLabel;

	/** Displays the score as well as the level. */
	m											scoreTable;
	/** Current score. */
	NumberLabel									scoreValue;
	/** Best score. */
	NumberLabel									targetScoreValue;
	/** Target score player needs to reach to finish level. */
	com.badlogic.gdx.scenes.scene2d.ui.g		targetScoreLabel;
	/** Number of the level. */
	com.badlogic.gdx.scenes.scene2d.ui.g		levelNumberLabel;

	NumberLabel									pointsLabel;

	com.badlogic.gdx.scenes.scene2d.e			targetReachedGroup;

	com.badlogic.gdx.scenes.scene2d.ui.g		deadEndScoreLabel;
	com.badlogic.gdx.scenes.scene2d.ui.g		deadEndTargetLabel;
	com.badlogic.gdx.scenes.scene2d.e			deadEndScoreGroup;
	m											deadEndTable;
	com.badlogic.gdx.scenes.scene2d.ui.f		replayButton;

	private static com.badlogic.gdx.scenes.scene2d.ui.e createPair(
			final b_2... actors) {
		com.badlogic.gdx.scenes.scene2d.ui.e e = new com.badlogic.gdx.scenes.scene2d.ui.e();
		// Only the first two actors are added. Passing fewer than two throws
		// ArrayIndexOutOfBoundsException, and any extra actors are ignored.
		for (int i = 0; i < 2; i++)
			e.b(actors[i]);

		return e;
	}

	/**
	 * Creates the overlay for the given model.
	 * 
	 * @param model
	 *            the level being played
	 */
	public LevelScreen(final PopperBoard model) {
		c(Dimensions.WIDTH, Dimensions.HEIGHT);
		f_3 = i.c;

		this.model = model;

		undoButton = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/undo-btn"));
		undoButton.e_3 = "undoBtn";
		undoButton.a(370, 30);
		undoButton.a(new com.badlogic.gdx.scenes.scene2d.b.d() {

			@Override
			public void a(
					final com.badlogic.gdx.scenes.scene2d.f event) {
				model.undo();
			}
		});

		nextButton = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/next-level-btn2"));
		nextButton.e_3 = "nextBtn";
		nextButton.a(undoButton.i_3, 655);
		nextButton.f_3 = i.a;
		nextButton.g_3 = false;
		nextButton.a(new com.badlogic.gdx.scenes.scene2d.b.d() {

			@Override
			public void a(
					final com.badlogic.gdx.scenes.scene2d.f event) {
				model.saveState();
			}
		});

		levelCompletedTitle = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/level-completed-title"));
		levelCompletedTitle.a(Dimensions.WIDTH / 2f - levelCompletedTitle.g() / 2, 300);

		levelFailedTitle = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/level-failed-title"));
		levelFailedTitle.a(Dimensions.WIDTH / 2f - levelFailedTitle.g() / 2, 300);

		trophyImage = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/trophy"));
		trophyImage.a(Dimensions.WIDTH / 2f - trophyImage.g() / 2, 400 - trophyImage.h() / 2);

		trophyLabel = new com.badlogic.gdx.scenes.scene2d.ui.g("", new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.trophyFont,
				com.badlogic.gdx.graphics.b.b));
		trophyLabel.a(1, 1);
		trophyLabel.a(trophyImage.i_3, trophyImage.j_3);
		trophyLabel.c(trophyImage.g(), trophyImage.h() / 2);

		com.badlogic.gdx.scenes.scene2d.ui.g.a font = new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.scoreFont,
				new com.badlogic.gdx.graphics.b(120 / 255f, 118 / 255f, 145 / 255f, 1));
		com.badlogic.gdx.scenes.scene2d.ui.g.a highlight = new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.scoreFont,
				new com.badlogic.gdx.graphics.b(145 / 255f, 144 / 255f, 214 / 255f, 1));

		scoreTable = new m();
		// set bit 8 and clear bit 16 of the layout flags
		scoreTable.w |= 8;
		scoreTable.w &= ~0x10;
		scoreTable.a(15, 30);
		scoreTable.v = 12;

		scoreValue = new NumberLabel(0, highlight);
		targetScoreValue = new NumberLabel(model.bestScore(), highlight);
		targetScoreLabel = new com.badlogic.gdx.scenes.scene2d.ui.g(model.target + "", highlight);
		levelNumberLabel = new com.badlogic.gdx.scenes.scene2d.ui.g(model.level + "", highlight);

		scoreTable.b(createPair(new com.badlogic.gdx.scenes.scene2d.ui.g("SCORE: ", font), scoreValue));
		scoreTable.b(createPair(new com.badlogic.gdx.scenes.scene2d.ui.g("TARGET SCORE: ", font), targetScoreLabel));
		scoreTable.b(createPair(new com.badlogic.gdx.scenes.scene2d.ui.g("LEVEL: ", font), levelNumberLabel));

		com.badlogic.gdx.scenes.scene2d.ui.f targetImage = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/TARGET_REACHED"));
		pointsLabel = new AlignedLabel(0, AlignedLabel.Alignment.CENTER, new com.badlogic.gdx.scenes.scene2d.ui.g.a(
				Assets.headerFont, com.badlogic.gdx.graphics.b.c));

		targetReachedGroup = new com.badlogic.gdx.scenes.scene2d.e();
		targetReachedGroup.b(targetImage);
		pointsLabel.a(targetImage.g() / 2 - pointsLabel.g() / 2, targetImage.h() + 5);
		targetReachedGroup.b(pointsLabel);
		targetReachedGroup.a(targetImage.i_3, targetImage.j_3, targetImage.g(), targetImage.h());

		com.badlogic.gdx.scenes.scene2d.ui.f deadEnd = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/NO_MOVES"));
		deadEndScoreLabel = new com.badlogic.gdx.scenes.scene2d.ui.g("0", new com.badlogic.gdx.scenes.scene2d.ui.g.a(
				Assets.headerFont, com.badlogic.gdx.graphics.b.c));
		deadEndTargetLabel = new com.badlogic.gdx.scenes.scene2d.ui.g("0", new com.badlogic.gdx.scenes.scene2d.ui.g.a(
				Assets.headerFont, com.badlogic.gdx.graphics.b.c));

		// Group that takes its size and color from the dead end score label
		deadEndScoreGroup = new o() {
			@Override
			public final void a(
					final com.badlogic.gdx.graphics.b tint) {
				deadEndScoreLabel.a(tint);
			}

			@Override
			public final float c() {
				return deadEndScoreLabel.c();
			}

			@Override
			public final void b(
					final float red, final float green, final float blue, final float alpha) {
				deadEndScoreLabel.b(red, green, blue, alpha);
			}

			@Override
			public final float o() {
				return deadEndScoreLabel.o();
			}

			@Override
			public final float g() {
				// Width and height report the label's own values, so the origin set from them is
				// the centre of the text.
				return deadEndScoreLabel.c();
			}

			@Override
			public final float h() {
				return deadEndScoreLabel.o();
			}

			@Override
			public final void c_() {
				super.c_();
				// The origin is re-centred after every layout, because a new score can change the
				// label's width.
				d(g() / 2, h() / 2);
			}
		};

		com.badlogic.gdx.scenes.scene2d.e spacer = new com.badlogic.gdx.scenes.scene2d.e();
		spacer.e(10);
		deadEndScoreGroup.b(deadEndScoreLabel);

		// The origin is set once here as well, before the first layout, using the label's starting
		// "0".
		deadEndScoreGroup.d(deadEndScoreGroup.g() / 2, deadEndScoreGroup.h() / 2);

		deadEndTable = new m();
		deadEndTable.b(createPair(new b_2[] { deadEndScoreGroup, deadEndTargetLabel }));
		deadEndTable.b(spacer);
		deadEndTable.b(deadEnd);
		deadEndTable.a(deadEnd.i_3, deadEnd.j_3, deadEnd.g(), deadEnd.h());

		replayButton = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/replay-level-btn2"));
		replayButton.a(undoButton.i_3, 655);
		replayButton.a(new com.badlogic.gdx.scenes.scene2d.b.d() {

			@Override
			public void a(
					final com.badlogic.gdx.scenes.scene2d.f event) {
				Analytics.logEvent("Popper Restart", model.getScore() + "", "", 0L);
				model.onStart();
			}
		});

		// resetLevel writes the level into the level and trophy labels.
		resetLevel(model.level, model.target);
	}

	private void resetLevel(
			final int level, final int point) {
		// The overlay starts again empty. Each widget shown during the previous level is then
		// re-added, and the end-of-level groups are detached.
		f();

		nextButton.g_3 = false;
		// Undo and replay are shown again and next is hidden, which reverses what WIN_GAME may
		// have changed.
		undoButton.g_3 = true;
		replayButton.g_3 = true;
		b(nextButton);
		b(undoButton);
		b(scoreTable);
		b(replayButton);

		// The label's text buffer is cleared and refilled in place, and e_ makes the label pick up
		// the new text.
		targetScoreLabel.u.b(0);
		targetScoreLabel.u.c(point);
		targetScoreLabel.e_();

		levelNumberLabel.u.b(0);
		levelNumberLabel.u.c(level);
		levelNumberLabel.e_();

		trophyLabel.u.b(0);
		trophyLabel.u.c(level);
		trophyLabel.e_();

		// The end-of-level groups stop any action left from the previous level; f() above has
		// already detached them, so they can be added again on a later event.
		targetReachedGroup.e();
		deadEndTable.e();
		deadEndScoreGroup.e();
	}

	@Override
	public void onEvent(
			final Object event) {
		PooledEvent pInterface = (PooledEvent) event;

		if (pInterface.getType() instanceof LevelEventType)
			switch ((LevelEventType) pInterface.getType()) {
			case REACH_TARGET:
				ReachTargetStep targetScore = (ReachTargetStep) pInterface;
				// Sequence: invisible at first, wait 0.4s, scale and fade in over 0.3s, hold for
				// 2.1s, shrink and fade out over 0.3s, then remove.
				WidgetFactory.moveCentered(targetReachedGroup, 250, 228.57143f);
				targetReachedGroup.f(0);
				targetReachedGroup.a(
						com.badlogic.gdx.scenes.scene2d.a.a.a(
								com.badlogic.gdx.scenes.scene2d.a.a.a(.4f),
								com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.a(1f, 1f),
										com.badlogic.gdx.scenes.scene2d.a.a.c(1f, .3f)),
								com.badlogic.gdx.scenes.scene2d.a.a.a(2.1f),
								com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.a(.0f, .0f),
										com.badlogic.gdx.scenes.scene2d.a.a.c(0f, .3f)),
								com.badlogic.gdx.scenes.scene2d.a.a.a()));
				pointsLabel.setValue(0);
				// The points label runs from 0 up to the reached score, with the target shown
				// after it.
				pointsLabel.setTarget(targetScore.targetX);
				pointsLabel.suffix = " / " + targetScore.targetY + " points";
				b(targetReachedGroup);
				break;
			case REACH_DEAD_END:
				// Only one dead end sequence runs at a time: while the table still has a parent,
				// further dead end events are ignored. The final step of its action removes it
				// again.
				if (deadEndTable.a_4 == null) {
					ReachDeadEndStep deadEndStep = (ReachDeadEndStep) pInterface;

					// The pulse action instance is shared, so it is reset here before it is
					// attached again.
					boldifyAction.v_();

					deadEndScoreLabel.u.b(0);
					deadEndScoreLabel.u.c(deadEndStep.cellY);
					deadEndScoreLabel.e_();

					deadEndTargetLabel.u.b(0);
					deadEndTargetLabel.u.a("  /  ");
					deadEndTargetLabel.u.c(deadEndStep.steps);
					deadEndTargetLabel.u.a(" points");
					deadEndTargetLabel.e_();

					WidgetFactory.moveCentered(deadEndTable, 250, 228.57143f);
					// The tint is reset to white, because the pulse may have left the label tinted
					// red when it was last stopped.
					deadEndScoreGroup.b(1, 1, 1, 1);
					deadEndTable.f(0f);

					// Steps: appear over 0.3s, start the pulse, hold for 4.1s, shrink and fade
					// out, stop the pulse, and remove the table.
					a_2[] steps = new a_2[6];
					steps[0] = com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.a(1f, 1f),
							com.badlogic.gdx.scenes.scene2d.a.a.c(1f, .3f));
					// start pulsing the score
					com.badlogic.gdx.scenes.scene2d.a.b addBoldify = com.badlogic.gdx.scenes.scene2d.a.a
							.a(com.badlogic.gdx.scenes.scene2d.a.b.class);
					addBoldify.b(deadEndScoreGroup);
					addBoldify.d = boldifyAction;
					steps[1] = addBoldify;
					steps[2] = com.badlogic.gdx.scenes.scene2d.a.a.a(4.1f);
					steps[3] = com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.a(.0f, .0f),
							com.badlogic.gdx.scenes.scene2d.a.a.c(0f, .3f));
					// stop pulsing the score
					j removeBoldify = com.badlogic.gdx.scenes.scene2d.a.a.a(j.class);
					removeBoldify.b(deadEndScoreGroup);
					removeBoldify.d = boldifyAction;
					steps[4] = removeBoldify;
					steps[5] = com.badlogic.gdx.scenes.scene2d.a.a.a();
					deadEndTable.a(com.badlogic.gdx.scenes.scene2d.a.a.a(steps));

					b(deadEndTable);
				}

			// REACH_DEAD_END has no break, so control falls into the empty default and then on to
			// the EventType check, which only acts when the type is an EventType.
			default:
			}

		if (pInterface.getType() instanceof EventType)
			switch ((EventType) pInterface.getType()) {
			case START_GAME:
				ReachCounter counter = (ReachCounter) pInterface;
				resetLevel(counter.value, counter.count);
				break;
			case RESET_SCORE:
				scoreValue.setValue(((ResetScoreEvent) pInterface).score);
				// The best score is read again from the model, because a finished run may have
				// raised it.
				targetScoreValue.setValue(model.bestScore());
				break;
			case UPDATE_SCORE:
				UpdateScoreEvent scoreEvent = (UpdateScoreEvent) pInterface;
				// The displayed score runs up towards the new value instead of jumping straight to
				// it.
				scoreValue.setTarget(scoreEvent.score);
				break;
			case WIN_GAME:
				b(levelCompletedTitle);
				b(trophyImage);
				b(trophyLabel);
				// getScore is the level count and getShotCount the level: on the last level replay
				// and undo stay visible and next stays hidden.
				if (model.getScore() != model.getShotCount()) {
					replayButton.g_3 = false;
					nextButton.g_3 = true;
					undoButton.g_3 = false;
				}

				break;
			case LOSE_GAME:
				b(levelFailedTitle);
				break;
			default:
			}
	}

}
