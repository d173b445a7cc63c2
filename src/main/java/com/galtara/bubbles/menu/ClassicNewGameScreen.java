/*
 * Builds the classic-mode new-game screen, with rows of bubble-size and difficulty buttons, an
 * aiming row when GameConfig.showAimButtons is set, and Play, Back, share and audio buttons. Each
 * option row shares one listener that passes the clicked button's user object to setBubbleSize,
 * setDifficulty or setCrosshair. Those setters swap drawables so only the chosen button shows its
 * pressed image, and they record the choice in a field. buildUi ends by applying the stored
 * GameSettings values through the same setters, and Play writes the fields back to preferences
 * before switching to the classic game screen.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.AnalyticsTracker;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.Callbacks;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.classic.GameParams;
import com.galtara.bubbles.classic.GameParams.BubbleSize;
import com.galtara.bubbles.classic.GameParams.Difficulty;
import com.galtara.bubbles.services.Analytics.AnalyticsEvent;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.widgets.WidgetFactory;

public final class ClassicNewGameScreen extends BaseScreen {
	/**
	 * Current choices, written only by the setters; the Play listener reads them to save
	 * preferences and build the GameParams.
	 */
	BubbleSize bubbleSize;
	Difficulty difficulty;
	boolean crosshairOn;
	
	/**
	 * Kept as fields so setBubbleSize can swap their drawables; the difficulty images below serve
	 * setDifficulty the same way.
	 */
	private Image smallButton;
	private Image mediumButton;
	private Image largeButton;
	
	private Image easyButton;
	private Image normalButton;
	private Image hardButton;
	private Image extremeButton;
	
	/**
	 * aimButton and crossButton stay null when GameConfig.showAimButtons is false, which is why
	 * setCrosshair checks that flag before touching them.
	 */
	private Image aimButton;
	private Image crossButton;
	private Image audioButton;
	private Image bubbleSizeLabel;
	private Image difficultyLabel;
	private Image aimingLabel;
	
	
	/**
	 * Leads to the same classic screen, built with null and false, that the Back button opens.
	 */
	@Override
	protected void onBack() {
		BubblesGame.instance.setScreen(GameScreens.createClassicScreen(null, false));
	}
	
	/**
	 * Makes a new drawable on every call, so each setter call builds fresh drawables for every
	 * button in its row.
	 */
	private static Drawable createDrawable(String source) {
		return new TextureRegionDrawable(Assets.atlas.findRegion(source));
	}
	
	@Override
	public final void buildUi(Group group) {
		ScreenTracker.getInstance().setScreen(ScreenTracker.ScreenType.OTHER, 0, 0);
		float xOffset;
		boolean themedBackground = BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.NEW_GAME);
		
		// When addBackgroundActor reports false for NEW_GAME, the ingame background is used
		// instead and the three section labels are added as separate images centred on the
		// screen's horizontal middle.
		if(!themedBackground) {
			BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.INGAME);
			
			bubbleSizeLabel = new Image(createDrawable("new-game/bubble-size-lbl"));
			difficultyLabel = new Image(createDrawable("new-game/difficutly-level-lbl"));
			aimingLabel = new Image(createDrawable("new-game/aiming-options-lbl"));
		
			WidgetFactory.moveCentered(bubbleSizeLabel, Dimensions.width / 2f, 85f);
			WidgetFactory.moveCentered(difficultyLabel, Dimensions.width / 2f, 260f);
			WidgetFactory.moveCentered(aimingLabel, Dimensions.width / 2f, 420f);
			
			group.addActor(bubbleSizeLabel);
			group.addActor(difficultyLabel);
			group.addActor(aimingLabel);
		}

		// One shared listener serves all three size buttons; it reads the choice from each
		// button's user object, so every button must have one set to a BubbleSize.
		ClassicSizeListener sizeListener = new ClassicSizeListener(this);
		
		smallButton = new Image(createDrawable("new-game/small-btn"));
		smallButton.setUserObject(BubbleSize.SMALL);
		smallButton.addListener(sizeListener);
		
		mediumButton = new Image(createDrawable("new-game/medium-btn"));
		mediumButton.setUserObject(BubbleSize.MEDIUM);
		mediumButton.addListener(sizeListener);
		
		largeButton = new Image(createDrawable("new-game/large-btn"));
		largeButton.setUserObject(BubbleSize.LARGE);
		largeButton.addListener(sizeListener);
		
		// Starts the row so it is centred, with a total width of three button widths plus two
		// gaps. With Dimensions.width 480, buttons 100 wide and a gap of 10, the row spans 320 and
		// xOffset = 240 - 160 = 80, so the buttons start at x 80, 190 and 300.
		float y = GameConfig.sizeRowY;
		xOffset = Dimensions.width / 2f - (smallButton.getWidth() + mediumButton.getWidth() + largeButton.getWidth() 
				+ GameConfig.sizeButtonGap * 2f) / 2f;
		
		// Subtracting half the height centres each button vertically on the row's y.
		smallButton.setPosition(xOffset, y - smallButton.getHeight() / 2);
		xOffset += smallButton.getWidth() + GameConfig.sizeButtonGap;
		
		// The middle button sits lower by mediumSizeOffsetY, unlike the outer two.
		mediumButton.setPosition(xOffset, y - mediumButton.getHeight() / 2 - GameConfig.mediumSizeOffsetY);
		xOffset += mediumButton.getWidth() + GameConfig.sizeButtonGap;
		
		largeButton.setPosition(xOffset, y - largeButton.getHeight() / 2);

		group.addActor(smallButton);
		group.addActor(mediumButton);
		group.addActor(largeButton);

		ClassicDifficultyListener difficultyListener = new ClassicDifficultyListener(this);
		
		y = GameConfig.difficultyRowY;
		easyButton = new Image(createDrawable("new-game/easy-btn"));
		easyButton.setUserObject(Difficulty.EASY);
		easyButton.addListener(difficultyListener);
		
		normalButton = new Image(createDrawable("new-game/normal-btn"));
		normalButton.setUserObject(Difficulty.NORMAL);
		normalButton.addListener(difficultyListener);
		
		hardButton = new Image(createDrawable("new-game/hard-btn"));
		hardButton.setUserObject(Difficulty.HARD);
		hardButton.addListener(difficultyListener);
		
		extremeButton = new Image(createDrawable("new-game/extreme-btn"));
		extremeButton.setUserObject(Difficulty.EXTREME);
		extremeButton.addListener(difficultyListener);
		
		// Four buttons need three gaps, hence difficultyButtonGap * 3.
		xOffset = Dimensions.width / 2f - (easyButton.getWidth() + normalButton.getWidth() 
				+ hardButton.getWidth() + extremeButton.getWidth() + GameConfig.difficultyButtonGap * 3f) / 2f;
		
		easyButton.setPosition(xOffset, y - easyButton.getHeight() / 2);
		xOffset += easyButton.getWidth() + GameConfig.difficultyButtonGap;
		
		// The two inner buttons, normal and hard, are lowered by difficultyInnerOffsetY; easy and
		// extreme stay centred on y.
		normalButton.setPosition(xOffset, y - normalButton.getHeight() / 2 - GameConfig.difficultyInnerOffsetY);
		xOffset += normalButton.getWidth() + GameConfig.difficultyButtonGap;
		
		hardButton.setPosition(xOffset, y - hardButton.getHeight() / 2 - GameConfig.difficultyInnerOffsetY);
		xOffset += hardButton.getWidth() + GameConfig.difficultyButtonGap;
		
		extremeButton.setPosition(xOffset, y - extremeButton.getHeight() / 2);
		
		group.addActor(easyButton);
		group.addActor(normalButton);
		group.addActor(hardButton);
		group.addActor(extremeButton);


		// Without this flag the aim row is never built, but crosshairOn is still set from
		// GameSettings and saved by Play.
		if(GameConfig.showAimButtons) {
			ClassicCrosshairListener crosshairListener = new ClassicCrosshairListener(this);
			
			y = GameConfig.aimRowY;
			crossButton = new Image(createDrawable("new-game/cross-btn"));
			// The user object holds the crosshair value that this button selects: true for the cross, false
			// for plain aiming.
			crossButton.setUserObject(true);
			crossButton.addListener(crosshairListener);
			
			aimButton = new Image(createDrawable("new-game/aim-btn"));
			aimButton.setUserObject(false);
			aimButton.addListener(crosshairListener);
			
			// Two buttons need one gap; the pair is centred the same way as the rows above, with
			// the cross button on the left.
			xOffset = Dimensions.width / 2f - (aimButton.getWidth() + crossButton.getWidth() + GameConfig.aimButtonGap) / 2f;
			
			// Each button is offset by its own half-height, so both are centred on y.
			crossButton.setPosition(xOffset, y - crossButton.getHeight() / 2);
			xOffset += crossButton.getWidth() + GameConfig.aimButtonGap;
			
			aimButton.setPosition(xOffset, y - aimButton.getHeight() / 2);
			
			group.addActor(aimButton);
			group.addActor(crossButton);
		}

		//social
		final Image shareButton = WidgetFactory.createSkinButton("social/share-btn", GameConfig.newGameShareButtonX, GameConfig.newGameShareButtonY);
		// Sharing fires the shared callback event and logs a Share analytics event for the classic
		// menu.
		shareButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Callbacks.fireEvent();
				com.galtara.bubbles.services.Analytics.logEvent("Share", "Classic menu", "0", 0L);
			}
		});

		Image playButton = WidgetFactory.createSkinButton("new-game/play-btn", GameConfig.playButtonX, GameConfig.playButtonY);
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Reads the screen's fields, which hold the last selection made through the
				// setters.
				BubbleSize bubbleSize = ClassicNewGameScreen.this.bubbleSize;
				
				// Saved as the enum ordinal, so stored values depend on the declaration order of
				// BubbleSize and, below, of Difficulty.
				GameSettings.getPrefs().putInteger("BUBBLE_SIZE", bubbleSize.ordinal());
				GameSettings.savePrefs();
				AnalyticsTracker.logBubbleSize();
				
				Difficulty difficulty = ClassicNewGameScreen.this.difficulty;
				
				GameSettings.getPrefs().putInteger("DIFFICULTY", difficulty.ordinal());
				GameSettings.savePrefs();
				AnalyticsTracker.logDifficulty();
				
				GameSettings.getPrefs().putBoolean("CLASSIC_CROSSHAIR_ON", crosshairOn);
				// The crosshair flag is written after the last savePrefs, so flush() here is what
				// persists it.
				GameSettings.getPrefs().flush();
				
				AnalyticsTracker.logEvent(AnalyticsEvent.START_CLASSIC);
				// The game parameters come from the chosen difficulty and size with the DEFAULT
				// preset.
				BubblesGame.instance.setScreen(GameScreens.createClassicScreen(GameParams.create(difficulty, bubbleSize, 
						GameParams.Preset.DEFAULT), true)); 
				CrashLog.logScreen("Classic New Game Btn");
			}
		});
		
		Image backButton = WidgetFactory.createSkinButton("new-game/back-btn", GameConfig.backButtonX, GameConfig.backButtonY);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BubblesGame.instance.setScreen(GameScreens.createClassicScreen(null, false));
				CrashLog.logScreen("Classic Params Screen Back");
			}
		});
		
		group.addActor(playButton);
		group.addActor(backButton);
		group.addActor(shareButton);
		
		// Starts with the off image; setAudio at the end of buildUi replaces it to match the
		// current sound setting.
		audioButton = new Image(createDrawable("main/audio-off-btn"));
		audioButton.setPosition(GameConfig.audioButtonX, GameConfig.audioButtonY);
		audioButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Flips the sound setting, then plays the press sound only if sound is now on, so
				// turning sound off makes no click.
				setAudio(!GameSettings.isSoundOn());
				if(GameSettings.isSoundOn())
					SoundFx.playButtonPress();
				AnalyticsTracker.logSoundPreference();
			}
		});
		
		group.addActor(audioButton);
		
		// Runs after every button exists, because each setter changes button drawables; it also
		// gives the choice fields their starting values before Play can be pressed.
		setBubbleSize(GameSettings.getBubbleSize());
		setDifficulty(GameSettings.getDifficulty());
		setAudio(GameSettings.isSoundOn());
		setCrosshair(GameSettings.isClassicCrosshairOn());
	}
	
	/**
	 * Gives the chosen button its pressed image and resets the other three to their normal images,
	 * then records the choice.
	 */
	public void setDifficulty(Difficulty d) {
		switch(d) {
		case EASY:
			easyButton.setDrawable(createDrawable("new-game/easy-btn-pressed"));
			normalButton.setDrawable(createDrawable("new-game/normal-btn"));
			hardButton.setDrawable(createDrawable("new-game/hard-btn"));
			extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
			break;
		case NORMAL:
			easyButton.setDrawable(createDrawable("new-game/easy-btn"));
			normalButton.setDrawable(createDrawable("new-game/normal-btn-pressed"));
			hardButton.setDrawable(createDrawable("new-game/hard-btn"));
			extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
			break;
		case HARD:
			easyButton.setDrawable(createDrawable("new-game/easy-btn"));
			normalButton.setDrawable(createDrawable("new-game/normal-btn"));
			hardButton.setDrawable(createDrawable("new-game/hard-btn-pressed"));
			extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
			break;
		case EXTREME:
			easyButton.setDrawable(createDrawable("new-game/easy-btn"));
			normalButton.setDrawable(createDrawable("new-game/normal-btn"));
			hardButton.setDrawable(createDrawable("new-game/hard-btn"));
			extremeButton.setDrawable(createDrawable("new-game/extreme-btn-pressed"));
			break;
		}
		difficulty = d;
	}
	
	/**
	 * Works like setDifficulty for the three size buttons.
	 */
	public void setBubbleSize(BubbleSize size) {
		switch (size) {
		case SMALL:
			smallButton.setDrawable(createDrawable("new-game/small-btn-pressed"));
			mediumButton.setDrawable(createDrawable("new-game/medium-btn"));
			largeButton.setDrawable(createDrawable("new-game/large-btn"));
			break;
		case MEDIUM:
			smallButton.setDrawable(createDrawable("new-game/small-btn"));
			mediumButton.setDrawable(createDrawable("new-game/medium-btn-pressed"));
			largeButton.setDrawable(createDrawable("new-game/large-btn"));
			break;
		case LARGE:
			smallButton.setDrawable(createDrawable("new-game/small-btn"));
			mediumButton.setDrawable(createDrawable("new-game/medium-btn"));
			largeButton.setDrawable(createDrawable("new-game/large-btn-pressed"));
			break;
		}
		
		bubbleSize = size;
	}
	
	/**
	 * Updates the button image and the stored sound setting together, so the two stay in step.
	 */
	public void setAudio(Boolean value) {
		if (value) {
			audioButton.setDrawable(createDrawable("main/audio-on-btn"));
			GameSettings.setSound(true);
		} else {
			audioButton.setDrawable(createDrawable("main/audio-off-btn"));
			GameSettings.setSound(false);
		}
	}
	
	/**
	 * Builds the image names by suffix: on gives cross-btn-pressed and aim-btn, and off gives
	 * cross-btn and aim-btn-pressed. The value is recorded even when the buttons are hidden.
	 */
	public void setCrosshair(boolean on) {
		if (GameConfig.showAimButtons) {
			crossButton.setDrawable(createDrawable("new-game/cross-btn" + (on ? "-pressed" : "")));
			aimButton.setDrawable(createDrawable("new-game/aim-btn" + (on ? "" : "-pressed")));
		}
		crosshairOn = on;
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
	}
}
