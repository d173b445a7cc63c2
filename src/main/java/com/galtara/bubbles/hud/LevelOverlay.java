/*
 * A full-screen HUD group that lays out the level's pause, replay and next buttons and reacts to
 * game events passed to onEvent. The constructor builds every widget, then positionControls places
 * them by screen type and resetControls rebuilds the child list. On START_GAME, resetControls runs
 * again. WIN_GAME and LOSE_GAME add result titles and switch button visibility, UPDATE_SCORE moves
 * the score display and the R key re-runs the layout. The screen's type decides throughout whether
 * the score display and the result panel exist.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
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

public final class LevelOverlay extends Group implements EventListener {

	/**
	 * The screen supplies the mode, shot count, score and input, and is where the replay and next
	 * buttons send their calls.
	 */
	PersistentScreen screen;

	public LevelOverlay(final PersistentScreen screen, final PoolReturnDispatcher<PooledEvent> dispatcher) {
		setSize(Dimensions.width, Dimensions.height);
		// childrenOnly lets touches pass through the empty full-screen area, so only the buttons
		// and labels receive input.
		setTouchable(Touchable.childrenOnly);
		this.screen = screen;

		// scoreDisplay exists only when the screen's mode is restricted, as every later use
		// checks.
		if (screen.getType().isRestricted()) {
			scoreDisplay = new AlignedLabel(0, AlignedLabel.Alignment.RIGHT, new LabelStyle(Assets.font, Color.BLACK));
		}

		pauseButton = new Image(Assets.atlas.findRegion("misc/pause-btn"));
		WidgetFactory.addButtonEffects(pauseButton);
		pauseButton.setName("pauseBtn");
		pauseButton.addListener(new ClickListener() {

			@Override
			public final void clicked(InputEvent event, float x, float y) {
				// The pause event comes from the event pool and carries the current shot count in
				// its value before it is dispatched.
				ValueEvent pauseEvent = PooledEvent.obtain(PauseEvent.class);
				pauseEvent.value = screen.getShotCount();
				dispatcher.dispatch(pauseEvent);
			}

		});

		replayButton = new Image(Assets.atlas.findRegion("misc/replay-level-btn"));
		WidgetFactory.addButtonEffects(replayButton);
		replayButton.setName("pauseBtn");
		replayButton.addListener(new ClickListener() {

			@Override
			public final void clicked(InputEvent event, float x, float y) {
				// The screen's input is switched off before onStart restarts the level; the next
				// button does the same before onNextLevel.
				screen.getInput().active = false;
				screen.onStart();
			}

		});

		nextButton = new Image(Assets.atlas.findRegion("misc/next-level-btn"));
		WidgetFactory.addButtonEffects(nextButton);
		nextButton.setName("nextBtn");
		// The next button stays hidden until a win reveals it.
		nextButton.setTouchable(Touchable.enabled);
		nextButton.setVisible(false);
		nextButton.addListener(new ClickListener() {

			@Override
			public final void clicked(InputEvent event, float x, float y) {
				screen.getInput().active = false;
				screen.onNextLevel();
			}

		});

		// Each title exists only while its config flag is false, and every later use checks the
		// same flag, so a null title is never read.
		if (!GameConfig.winBackgroundShown) {
			levelCompletedTitle = new Image(Assets.atlas.findRegion("misc/level-completed-title"));
		}

		if (!GameConfig.loseBackgroundShown) {
			levelFailedTitle = new Image(Assets.atlas.findRegion("misc/level-failed-title"));
		}

		LabelStyle levelStyle = new LabelStyle(Assets.smallFont, Color.WHITE);
		levelLabel = new Label("", levelStyle);
		levelLabel.setPosition(1, 1);

		debugLevelLabel = new Label("", new LabelStyle(Assets.smallFont, Color.BLACK));

		// Positions are set here and again only on an R key press; resetControls then builds the
		// starting child list.
		positionControls();
		resetControls();
	}

	private void resetControls() {

		// Clearing drops everything a previous round added (titles, result panel, debug label), so
		// each round starts with only the buttons and, in restricted mode, the score display.
		clearChildren();

		nextButton.setVisible(false);
		replayButton.setVisible(false);
		pauseButton.setVisible(true);

		addActor(nextButton);
		addActor(replayButton);
		addActor(pauseButton);

		// The level label shows the shot count and is added only on a win outside restricted mode.
		levelLabel.setText("" + screen.getShotCount());

		if (screen.getType().isRestricted() && scoreDisplay != null) {
			scoreDisplay.setVisible(true);
			addActor(scoreDisplay);
		}
	}

	/**
	 * scoreDisplay is used unchecked in restricted mode because the constructor creates it
	 * whenever that mode is on.
	 */
	private void positionControls() {
		levelLabel.setSize(GameConfig.levelLabelWidth, GameConfig.levelLabelHeight);

		if (screen.getType().isRestricted()) {
			scoreDisplay.setPosition(460, 630);
		}

		if (!GameConfig.winBackgroundShown) {
			levelCompletedTitle.setPosition(Dimensions.width / 2f - levelCompletedTitle.getWidth() / 2, 80);
		}

		if (!GameConfig.loseBackgroundShown) {
			levelFailedTitle.setPosition(Dimensions.width / 2f - levelFailedTitle.getWidth() / 2, 300);
		}

		// Centering uses x = width / 2 - labelWidth / 2; with a width of 480 and a label 100 wide,
		// x is 190.
		levelLabel.setPosition(Dimensions.width / 2f - levelLabel.getWidth() / 2, GameConfig.levelLabelY);

		// The DELUXE case stacks replay and next at one spot and moves the score display 30 above
		// them, replacing the position set earlier.
		switch (screen.getType()) {
		case PUZZLE:
			replayButton.setPosition(GameConfig.overlayRightButtonX, GameConfig.overlayRightButtonY);
			nextButton.setPosition(GameConfig.overlayCenterButtonX, GameConfig.overlayCenterButtonY);
			pauseButton.setPosition(GameConfig.overlayLeftButtonX, GameConfig.overlayLeftButtonY);
			break;
		case ARCADE:
			replayButton.setPosition(GameConfig.arcadeRightButtonX, GameConfig.arcadeRightButtonY);
			nextButton.setPosition(GameConfig.arcadeCenterButtonX, GameConfig.arcadeCenterButtonY);
			pauseButton.setPosition(GameConfig.arcadeLeftButtonX, GameConfig.arcadeLeftButtonY);
			break;
		case DELUXE:
			replayButton.setPosition(280, 620);
			nextButton.setPosition(280, 620);
			pauseButton.setPosition(10, 620);

			if (screen.getType().isRestricted() && scoreDisplay != null) {
				scoreDisplay.setPosition(280, 620 + 30);
			}
			break;

		// Other modes put replay and next at the same center position and pause on the right.
		default:
			replayButton.setPosition(GameConfig.overlayCenterButtonX, GameConfig.overlayCenterButtonY);
			pauseButton.setPosition(GameConfig.overlayRightButtonX, GameConfig.overlayRightButtonY);
			nextButton.setPosition(GameConfig.overlayCenterButtonX, GameConfig.overlayCenterButtonY);
			break;
		}

	}

	@Override
	public void onEvent(Object data) {
		// Events whose type is not an EventType fall through untouched.
		PooledEvent event = (PooledEvent) data;

		if (event.getType() instanceof EventType) {

			switch ((EventType) event.getType()) {
			case START_GAME:
			{
				// Resetting first means the debug label added below survives this round's child
				// list.
				resetControls();
				StartGameEvent startEvent = (StartGameEvent) event;

				if (screen.getType().isRestricted()) {
					scoreDisplay.setValue(startEvent.score);
				}

				// The debug label appears only when the device reports debug and test mode is on.
				if (DeviceService.isDebug() && GameConfig.testMode) {
					debugLevelLabel.setText("Level: " + startEvent.level);
					debugLevelLabel.setPosition(10, Dimensions.height - 50);
					addActor(debugLevelLabel);
				}
			}
			break;
			case WIN_GAME:
				if (!GameConfig.winBackgroundShown) {
					addActor(levelCompletedTitle);
				}

				// Outside restricted mode a win shows only the shot-count label; restricted mode
				// builds the result panel instead.
				if (!screen.getType().isRestricted()) {
					addActor(levelLabel);
				} else {
					final WinGameEvent winEvent = (WinGameEvent) event;

					Group middle = new Group();
					LabelStyle labelStyle = new LabelStyle(Assets.font, GameConfig.resultLabelColor);

					final int level = winEvent.level;
					final int score = winEvent.getScore();
					final int bonus = winEvent.bonus;
					// The shown highscore is the larger of the stored entry's best score and this
					// round's score.
					final int highscore = Math.max(ProgressStore.getLevelEntry(screen.getType().getPrefixedKey(), level).score, score);

					final int stars = LevelRatingCalculator.calculateStars(screen.getType(), level - 1, score);

					String starName;
					// The image name is one below the star count: 1 gives "0" and 4 gives "3", and
					// any other count, such as 0 or 5, also gives "3". For example, 3 stars loads
					// "game-finish/2-stars".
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

					TextureAtlas.AtlasRegion region = Assets.atlas.findRegion("game-finish/" + starName + "-stars");
					starsImage = new Image(region);
					// The stars image is centered horizontally, 250 below the vertical middle.
					starsImage.setPosition(Dimensions.width / 2f - starsImage.getWidth() / 2, Dimensions.height / 2f - 250);
					middle.addActor(starsImage);

					if (screen.getType().isRestricted()) {
						// This local levelLabel hides the field of the same name; the field is
						// left unchanged.
						Label levelLabel = new Label("LEVEL: " + level, labelStyle);
						// Each label sits above the previous one's top (y + height): 20 above the
						// stars, then 5 above each label. Stars at y 100 and height 60 put the
						// level label at 180.
						levelLabel.setPosition(Dimensions.width / 2f - levelLabel.getWidth() / 2, starsImage.getHeight() + starsImage.getY() + 20);
						middle.addActor(levelLabel);

						Label bonusLabel = new Label("BONUS: " + bonus, labelStyle);
						bonusLabel.setPosition(Dimensions.width / 2f - bonusLabel.getWidth() / 2, levelLabel.getHeight() + levelLabel.getY() + 5);
						middle.addActor(bonusLabel);

						Label scoreLabel = new Label("TOTAL SCORE: " + score, labelStyle);
						scoreLabel.setPosition(Dimensions.width / 2f - scoreLabel.getWidth() / 2, bonusLabel.getHeight() + bonusLabel.getY() + 5);
						middle.addActor(scoreLabel);

						Label highscoreLabel = new Label("HIGHSCORE: " + highscore, labelStyle);
						highscoreLabel.setPosition(Dimensions.width / 2f - highscoreLabel.getWidth() / 2, scoreLabel.getHeight() + scoreLabel.getY() + 5);
						middle.addActor(highscoreLabel);
					}

					addActor(middle);
				}

				// Next and pause are shown and replay hidden only when the shot count differs from
				// the score; otherwise the visibility set by resetControls stays.
				if (screen.getShotCount() != screen.getScore()) {
					nextButton.setVisible(true);
					pauseButton.setVisible(true);
					replayButton.setVisible(false);
				}

				if (screen.getType().isRestricted()) {
					scoreDisplay.setVisible(false);
				}

				break;
			case LOSE_GAME:
				if (!GameConfig.loseBackgroundShown) {
					addActor(levelFailedTitle);
				}
				// On a loss replay appears, while next stays hidden from the last reset.
				replayButton.setVisible(true);
				pauseButton.setVisible(true);

				if (screen.getType().isRestricted()) {
					scoreDisplay.setVisible(false);
				}
				break;
			case UPDATE_SCORE:
				UpdateScoreEvent scoreEvent = (UpdateScoreEvent) event;
				if (screen.getType().isRestricted()) {
					// Updates go toward a target through setTarget, while START_GAME sets the
					// value directly.
					scoreDisplay.setTarget(scoreEvent.score);
				}
				break;
			case KEYBOARD_PRESS:
				// the R key re-applies the control layout
				if (((KeyboardPressEvent) event).key == Input.Keys.R) {
					positionControls();
				}
				break;
			default:
				break;
			}
		}

	}


	/**
	 * Null unless the screen's mode is restricted.
	 */
	private NumberLabel scoreDisplay;
	Image pauseButton;
	Image replayButton;
	Image nextButton;

	Image levelCompletedTitle;
	Image levelFailedTitle;
	Label levelLabel;
	Label debugLevelLabel;
	/**
	 * Replaced on each win; the previous image leaves with the clearChildren call on the next
	 * START_GAME.
	 */
	Image starsImage;

}
