package com.galtara.bubbles.hud;

import com.badlogic.gdx.scenes.scene2d.b.d;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.scenes.scene2d.ui.g.a;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.classic.PersistentScreen;
import com.galtara.bubbles.widgets.AlignedLabel;
import com.galtara.bubbles.widgets.NumberLabel;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.rules.LevelRatingCalculator;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PauseEvent;
import com.galtara.events.PooledEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.StartGameEvent;
import com.galtara.events.UpdateScoreEvent;
import com.galtara.events.ValueEvent;
import com.galtara.events.WinGameEvent;
import com.galtara.events.KeyboardPressEvent;

/**
 * Full-screen overlay that reacts to pooled game events. It toggles the pause, replay and next
 * buttons and shows the end-of-level titles and the result panel.
 */
public final class LevelOverlay extends e implements EventListener {

	PersistentScreen screen;

	public LevelOverlay(final PersistentScreen screen, final PoolReturnDispatcher<PooledEvent> dispatcher) {
		c(Dimensions.width, Dimensions.height);
		f_3 = i.c;
		this.screen = screen;

		// scoreDisplay exists only when the screen's mode is restricted, as every later use
		// checks.
		if (screen.getType().isRestricted()) {
			scoreDisplay = new AlignedLabel(0, AlignedLabel.Alignment.RIGHT, new a(Assets.font, com.badlogic.gdx.graphics.b.b));
		}

		pauseButton = new f(Assets.atlas.a("misc/pause-btn"));
		WidgetFactory.createBackButton(pauseButton);
		pauseButton.e_3 = "pauseBtn";
		pauseButton.a(new d() {

			@Override
			public final void a(com.badlogic.gdx.scenes.scene2d.f actor) {
				// The event comes from a pool, so its value is set each time to the shot count at
				// the moment pause is pressed.
				ValueEvent event = (PauseEvent) PooledEvent.obtain(PauseEvent.class);
				event.value = screen.getShotCount();
				dispatcher.dispatch(event);
			}

		});

		replayButton = new f(Assets.atlas.a("misc/replay-level-btn"));
		WidgetFactory.createBackButton(replayButton);
		replayButton.e_3 = "pauseBtn";
		replayButton.a(new d() {

			@Override
			public final void a(com.badlogic.gdx.scenes.scene2d.f actor) {
				// Input is switched off before onStart is called.
				screen.getInput().active = false;
				screen.onStart();
			}

		});

		nextButton = new f(Assets.atlas.a("misc/next-level-btn"));
		WidgetFactory.createBackButton(nextButton);
		nextButton.e_3 = "nextBtn";
		nextButton.f_3 = i.a;
		nextButton.g_3 = false;
		nextButton.a(new d() {

			@Override
			public final void a(com.badlogic.gdx.scenes.scene2d.f actor) {
				// As with replay, input is switched off before moving to the next level.
				screen.getInput().active = false;
				screen.onNextLevel();
			}

		});

		// Each title is built only when its debug flag is off. positionControls and the WIN/LOSE
		// branches check the same flag, so the two must keep matching.
		if (!GameConfig.debugOverlay) {
			levelCompletedTitle = new f(Assets.atlas.a("misc/level-completed-title"));
		}

		if (!GameConfig.debugGrid) {
			levelFailedTitle = new f(Assets.atlas.a("misc/level-failed-title"));
		}

		a levelStyle = new a(Assets.smallFont, com.badlogic.gdx.graphics.b.c);
		levelLabel = new g("", levelStyle);
		levelLabel.a(1, 1);

		debugLevelLabel = new g("", new a(Assets.smallFont, com.badlogic.gdx.graphics.b.b));

		// Layout comes first; resetControls then sets the in-play visibility and adds the
		// controls.
		positionControls();
		resetControls();
	}

	/**
	 * Runs at construction and on every START_GAME. Only pause ends up visible; next and replay
	 * stay hidden until the level ends.
	 */
	private void resetControls() {

		f();

		nextButton.g_3 = false;
		replayButton.g_3 = false;
		pauseButton.g_3 = true;

		b(nextButton);
		b(replayButton);
		b(pauseButton);

		// The label text is the current shot count, written as a plain decimal string.
		levelLabel.a("" + screen.getShotCount());

		if (screen.getType().isRestricted() && scoreDisplay != null) {
			scoreDisplay.g_3 = true;
			b(scoreDisplay);
		}
	}

	private void positionControls() {
		levelLabel.c(GameConfig.frameMarginX, GameConfig.frameMarginY);

		if (screen.getType().isRestricted()) {
			scoreDisplay.a(460, 630);
		}

		if (!GameConfig.debugOverlay) {
			levelCompletedTitle.a(Dimensions.width / 2f - levelCompletedTitle.g() / 2, 80);
		}

		if (!GameConfig.debugGrid) {
			levelFailedTitle.a(Dimensions.width / 2f - levelFailedTitle.g() / 2, 300);
		}

		levelLabel.a(Dimensions.width / 2f - levelLabel.g() / 2, GameConfig.frameWidth);

		// Each mode has its own button layout. In DELUXE, replay and next share one spot. The win
		// branch shows next with replay hidden, and the lose branch shows replay, so the two do
		// not overlap in one outcome.
		switch (screen.getType()) {
		case PUZZLE:
			replayButton.a(GameConfig.mapCenterY, GameConfig.mapBottom);
			nextButton.a(GameConfig.smallBoxSize, GameConfig.mediumBoxY);
			pauseButton.a(GameConfig.cornerRadius, GameConfig.cornerBottom);
			break;
		case ARCADE:
			replayButton.a(GameConfig.scoreBonus, GameConfig.scoreY);
			nextButton.a(GameConfig.smallBoxSizeAlt, GameConfig.mediumBoxYAlt);
			pauseButton.a(GameConfig.cornerRadiusAlt, GameConfig.cornerBottomAlt);
			break;
		case DELUXE:
			replayButton.a(280, 620);
			nextButton.a(280, 620);
			pauseButton.a(10, 620);

			if (screen.getType().isRestricted() && scoreDisplay != null) {
				// In DELUXE the score sits 30 units above the shared button spot.
				scoreDisplay.a(280, 620 + 30);
			}
			break;

		default:
			replayButton.a(GameConfig.smallBoxSize, GameConfig.mediumBoxY);
			pauseButton.a(GameConfig.mapCenterY, GameConfig.mapBottom);
			nextButton.a(GameConfig.smallBoxSize, GameConfig.mediumBoxY);
			break;
		}

	}

	@Override
	public void onEvent(Object data) {
		PooledEvent event = (PooledEvent) data;

		if (event.getType() instanceof EventType) {

			switch ((EventType) event.getType()) {
			case START_GAME:
			{
				resetControls();
				StartGameEvent startEvent = (StartGameEvent) event;

				if (screen.getType().isRestricted()) {
					scoreDisplay.setValue(startEvent.score);
				}

				// The level label is added only on debug devices that also have TestMode on.
				if (DeviceService.isDebug() && GameConfig.testMode) {
					debugLevelLabel.a("Level: " + ((StartGameEvent) event).level);
					debugLevelLabel.a(10, Dimensions.height - 50);
					b(debugLevelLabel);
				}
			}
			break;
			case WIN_GAME:
				if (!GameConfig.debugOverlay) {
					b(levelCompletedTitle);
				}

				// Unrestricted modes show just the shot label. Restricted modes build a result
				// panel as a fresh group on each win.
				if (!screen.getType().isRestricted()) {
					b(levelLabel);
				} else {
					final WinGameEvent winEvent = (WinGameEvent) event;

					e middle = new e();
					a labelStyle = new a(Assets.font, GameConfig.gridColor);

					final int level = winEvent.level;
					final int score = winEvent.getScore();
					final int bonus = winEvent.bonus;
					// The shown highscore is the larger of the stored entry's best score and this
					// round's score.
					final int highscore = Math.max(ProgressStore.getLevelEntry(screen.getType().getPrefixedKey(), level).score, score);

					// Levels are numbered from 1 in the event, but the calculator takes level - 1.
					final int stars = LevelRatingCalculator.calculateStars(screen.getType(), level - 1, score);

					String starName;
					// A rating of 1..4 selects images "0".."3". Any other value, including 0,
					// falls back to "3".
					switch (stars) {
					case 1:
						starName = "0";
						break;
					case 2:
						starName = "1";
						break;
					case 3:
						starName = "2";
						break;
					case 4:
						starName = "3";
						break;
					default:
						starName = "3";
						break;
					}

					com.badlogic.gdx.graphics.g2d.n.a region = Assets.atlas.a("game-finish/" + starName + "-stars");
					starsImage = new f(region);
					// The stars image is centred horizontally and placed 250 units below the
					// vertical centre.
					starsImage.a(Dimensions.width / 2f - starsImage.g() / 2, Dimensions.height / 2f - 250);
					middle.b(starsImage);

					if (screen.getType().isRestricted()) {
						g levelLabel = new g("LEVEL: " + level, labelStyle);
						// Each label is stacked above the one before it, at that actor's y plus
						// height plus a gap: 20 after the stars, 5 between labels.
						levelLabel.a(Dimensions.width / 2f - levelLabel.g() / 2, starsImage.h() + starsImage.j_3 + 20);
						middle.b(levelLabel);

						g bonusLabel = new g("BONUS: " + bonus, labelStyle);
						bonusLabel.a(Dimensions.width / 2f - bonusLabel.g() / 2, levelLabel.h() + levelLabel.j_3 + 5);
						middle.b(bonusLabel);

						g scoreLabel = new g("TOTAL SCORE: " + score, labelStyle);
						scoreLabel.a(Dimensions.width / 2f - scoreLabel.g() / 2, bonusLabel.h() + bonusLabel.j_3 + 5);
						middle.b(scoreLabel);

						g starLabel = new g("HIGHSCORE: " + highscore, labelStyle);
						starLabel.a(Dimensions.width / 2f - starLabel.g() / 2, scoreLabel.h() + scoreLabel.j_3 + 5);
						middle.b(starLabel);
					}

					b(middle);
				}

				// Next and pause are revealed only when the shot count differs from the score;
				// otherwise the buttons stay as they were.
				if (screen.getShotCount() != screen.getScore()) {
					nextButton.g_3 = true;
					pauseButton.g_3 = true;
					replayButton.g_3 = false;
				}

				if (screen.getType().isRestricted()) {
					scoreDisplay.g_3 = false;
				}

				break;
			case LOSE_GAME:
				if (!GameConfig.debugGrid) {
					b(levelFailedTitle);
				}
				// After a loss, replay is offered and next stays hidden.
				replayButton.g_3 = true;
				pauseButton.g_3 = true;

				if (screen.getType().isRestricted()) {
					scoreDisplay.g_3 = false;
				}
				break;
			case UPDATE_SCORE:
				UpdateScoreEvent scoreEvent = (UpdateScoreEvent) event;
				if (screen.getType().isRestricted()) {
					scoreDisplay.setTarget(scoreEvent.score);
				}
				break;
			case KEYBOARD_PRESS:
				// key code 46 re-applies the control layout
				if (((KeyboardPressEvent) event).key == 46) {
					positionControls();
				}
				break;
			default:
				break;
			}
		}

	}


	private NumberLabel scoreDisplay;
	f pauseButton;
	f replayButton;
	f nextButton;

	f levelCompletedTitle;
	f levelFailedTitle;
	g levelLabel;
	g debugLevelLabel;
	f starsImage;

}
