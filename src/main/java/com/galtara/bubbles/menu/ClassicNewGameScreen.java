package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.b.d;
import com.badlogic.gdx.scenes.scene2d.b.l;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.galtara.bubbles.Analytics;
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
import com.galtara.bubbles.services.Analytics2;
import com.galtara.bubbles.widgets.WidgetFactory;

/**
 * Screen for choosing bubble size, difficulty and aiming mode before a classic game; the chosen
 * values live in the three package-private fields below until Play stores them.
 */
public final class ClassicNewGameScreen extends BaseScreen {
	BubbleSize bubbleSize;
	Difficulty difficulty;
	boolean crosshairOn;
	
	private f smallButton;
	private f mediumButton;
	private f largeButton;
	
	private f easyButton;
	private f normalButton;
	private f hardButton;
	private f extremeButton;
	
	private f aimButton;
	private f crossButton;
	private f audioButton;
	private f bubbleSizeLabel;
	private f difficultyLabel;
	private f aimingLabel;
	
	
	@Override
	protected void onBack() {
		// Same target as the Back button, so the device back key and the on-screen button behave
		// alike.
		BubblesGame.instance.addListener(GameScreens.createClassicScreen(null, false));
	}
	
	private static com.badlogic.gdx.scenes.scene2d.b.f createDrawable(String source) {
		return new l(Assets.atlas.a(source));
	}
	
	@Override
	public final void buildUi(e group) {
		ScreenTracker.getInstance().setScreen(ScreenTracker.ScreenType.OTHER, 0, 0);
		float xOffset;
		// When the themed background is missing, the generic one is drawn and the three section
		// labels are added by hand instead.
		boolean result = BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.NEW_GAME);
		
		if(!result) {
			BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.INGAME);
			
			bubbleSizeLabel = new f(createDrawable("new-game/bubble-size-lbl"));
			difficultyLabel = new f(createDrawable("new-game/difficutly-level-lbl"));
			aimingLabel = new f(createDrawable("new-game/aiming-options-lbl"));
		
			WidgetFactory.moveCentered(bubbleSizeLabel, Dimensions.width / 2f, 85f);
			WidgetFactory.moveCentered(difficultyLabel, Dimensions.width / 2f, 260f);
			WidgetFactory.moveCentered(aimingLabel, Dimensions.width / 2f, 420f);
			
			group.b(bubbleSizeLabel);
			group.b(difficultyLabel);
			group.b(aimingLabel);
		}

		// One shared listener serves all three size buttons; it reads the choice from each
		// button's s_2, so every button must have s_2 set to a BubbleSize.
		ClassicSizeListener sizeListener = new ClassicSizeListener(this);
		
		smallButton = new f(createDrawable("new-game/small-btn"));
		smallButton.s_2 = BubbleSize.SMALL;
		smallButton.a(sizeListener);
		
		mediumButton = new f(createDrawable("new-game/medium-btn"));
		mediumButton.s_2 = BubbleSize.MEDIUM;
		mediumButton.a(sizeListener);
		
		largeButton = new f(createDrawable("new-game/large-btn"));
		largeButton.s_2 = BubbleSize.LARGE;
		largeButton.a(sizeListener);
		
		float y = GameConfig.popperWidth;
		// Centres the row: half the screen width minus half the total of three button widths and
		// two margins. For example, width 480 with buttons 100 wide and margin 10 gives 240 - 160
		// = 80.
		xOffset = Dimensions.width / 2f - (smallButton.g() + mediumButton.g() + largeButton.g() 
				+ GameConfig.popperMargin * 2f) / 2f;
		
		smallButton.a(xOffset, y - smallButton.h() / 2);
		xOffset += smallButton.g() + GameConfig.popperMargin;
		
		// The middle button sits lower by popperZero, unlike the outer two.
		mediumButton.a(xOffset, y - mediumButton.h() / 2 - GameConfig.popperZero);
		xOffset += mediumButton.g() + GameConfig.popperMargin;
		
		largeButton.a(xOffset, y - largeButton.h() / 2);

		group.b(smallButton);
		group.b(mediumButton);
		group.b(largeButton);

		ClassicDifficultyListener difficultyListener = new ClassicDifficultyListener(this);
		
		y = GameConfig.popperY;
		easyButton = new f(createDrawable("new-game/easy-btn"));
		easyButton.s_2 = Difficulty.EASY;
		easyButton.a(difficultyListener);
		
		normalButton = new f(createDrawable("new-game/normal-btn"));
		normalButton.s_2 = Difficulty.NORMAL;
		normalButton.a(difficultyListener);
		
		hardButton = new f(createDrawable("new-game/hard-btn"));
		hardButton.s_2 = Difficulty.HARD;
		hardButton.a(difficultyListener);
		
		extremeButton = new f(createDrawable("new-game/extreme-btn"));
		extremeButton.s_2 = Difficulty.EXTREME;
		extremeButton.a(difficultyListener);
		
		// Four buttons need three gaps, hence popperGap * 3.
		xOffset = Dimensions.width / 2f - (easyButton.g() + normalButton.g() 
				+ hardButton.g() + extremeButton.g() + GameConfig.popperGap * 3f) / 2f;
		
		easyButton.a(xOffset, y - easyButton.h() / 2);
		xOffset += easyButton.g() + GameConfig.popperGap;
		
		normalButton.a(xOffset, y - normalButton.h() / 2 - GameConfig.popperOffset);
		xOffset += normalButton.g() + GameConfig.popperGap;
		
		hardButton.a(xOffset, y - hardButton.h() / 2 - GameConfig.popperOffset);
		xOffset += hardButton.g() + GameConfig.popperGap;
		
		extremeButton.a(xOffset, y - extremeButton.h() / 2);
		
		group.b(easyButton);
		group.b(normalButton);
		group.b(hardButton);
		group.b(extremeButton);


		// The aiming buttons exist only when this flag is set; setCrosshair checks the same flag,
		// because crossButton and aimButton stay null otherwise.
		if(GameConfig.floatingSound) {
			ClassicCrosshairListener crosshairListener = new ClassicCrosshairListener(this);
			
			y = GameConfig.popperMaxY;
			crossButton = new f(createDrawable("new-game/cross-btn"));
			// s_2 holds the crosshair value that this button selects: true for the cross, false
			// for plain aiming.
			crossButton.s_2 = true;
			crossButton.a(crosshairListener);
			
			aimButton = new f(createDrawable("new-game/aim-btn"));
			aimButton.s_2 = false;
			aimButton.a(crosshairListener);
			
			xOffset = Dimensions.width / 2f - (aimButton.g() + crossButton.g() + GameConfig.popperMarginY) / 2f;
			
			// Each button is offset by its own half-height, so both are centred on y.
			crossButton.a(xOffset, y - crossButton.h() / 2);
			xOffset += crossButton.g() + GameConfig.popperMarginY;
			
			aimButton.a(xOffset, y - aimButton.h() / 2);
			
			group.b(aimButton);
			group.b(crossButton);
		}

		//social
		final f shareButton = WidgetFactory.createTextButton("social/share-btn", GameConfig.piggyPad, GameConfig.piggyPadY);
		shareButton.a(new d() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				Callbacks.fireEvent();
				com.galtara.bubbles.services.Analytics.logEvent("Share", "Classic menu", "0", 0L);
			}
		});

		f playButton = WidgetFactory.createTextButton("new-game/play-btn", GameConfig.piggyGap, GameConfig.piggyHeight);
		playButton.a(new d() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				BubbleSize bubbleSize = ClassicNewGameScreen.this.bubbleSize;
				
				// The enums are stored by ordinal, so reordering BubbleSize or Difficulty changes
				// what saved settings mean.
				GameSettings.getPrefs().a("BUBBLE_SIZE", bubbleSize.ordinal());
				GameSettings.savePrefs();
				Analytics.logBubbleSize();
				
				Difficulty difficulty = ClassicNewGameScreen.this.difficulty;
				
				GameSettings.getPrefs().a("DIFFICULTY", difficulty.ordinal());
				GameSettings.savePrefs();
				Analytics.logDifficulty();
				
				boolean crosshairOn = ClassicNewGameScreen.this.crosshairOn;
				GameSettings.getPrefs().a("CLASSIC_CROSSHAIR_ON", crosshairOn);
				// The crosshair flag is written after the last savePrefs, so b() here is what
				// persists it.
				GameSettings.getPrefs().b();
				
				Analytics.logEvent(AnalyticsEvent.START_CLASSIC);
				// Reads the fields set by the setters, which buildUi always calls at its end, so
				// they are set before any click.
				BubblesGame.instance.addListener(GameScreens.createClassicScreen(GameParams.create(difficulty, bubbleSize, 
						GameParams.Preset.DEFAULT), true)); 
				Analytics2.logScreen("Classic New Game Btn");
			}
		});
		
		f backButton = WidgetFactory.createTextButton("new-game/back-btn", GameConfig.piggyX, GameConfig.piggyHeightAlt);
		backButton.a(new d() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				BubblesGame.instance.addListener(GameScreens.createClassicScreen(null, false));
				Analytics2.logScreen("Classic Params Screen Back");
			}
		});
		
		group.b(playButton);
		group.b(backButton);
		group.b(shareButton);
		
		audioButton = new f(createDrawable("main/audio-off-btn"));
		audioButton.a(GameConfig.piggyY, GameConfig.piggyMargin);
		audioButton.a(new d() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				// Flips the stored sound setting; the press sound plays only when sound has just
				// been turned on.
				setAudio(!GameSettings.isSoundOn());
				if(GameSettings.isSoundOn())
					SoundFx.playButtonPress();
				Analytics.logSoundPreference();
			}
		});
		
		group.b(audioButton);
		
		// These must run after all buttons are built, since the setters swap drawables on them;
		// they also fill in the selection fields.
		setBubbleSize(GameSettings.getBubbleSize());
		setDifficulty(GameSettings.getDifficulty());
		setAudio(GameSettings.isSoundOn());
		setCrosshair(GameSettings.isClassicCrosshairOn());
	}
	
	/**
	 * Shows the pressed image on exactly one difficulty button and records the choice; a null
	 * value throws in the switch.
	 */
	public void setDifficulty(Difficulty d) {
		switch(d) {
		case EASY:
			easyButton.a(createDrawable("new-game/easy-btn-pressed"));
			normalButton.a(createDrawable("new-game/normal-btn"));
			hardButton.a(createDrawable("new-game/hard-btn"));
			extremeButton.a(createDrawable("new-game/extreme-btn"));
			break;
		case NORMAL:
			easyButton.a(createDrawable("new-game/easy-btn"));
			normalButton.a(createDrawable("new-game/normal-btn-pressed"));
			hardButton.a(createDrawable("new-game/hard-btn"));
			extremeButton.a(createDrawable("new-game/extreme-btn"));
			break;
		case HARD:
			easyButton.a(createDrawable("new-game/easy-btn"));
			normalButton.a(createDrawable("new-game/normal-btn"));
			hardButton.a(createDrawable("new-game/hard-btn-pressed"));
			extremeButton.a(createDrawable("new-game/extreme-btn"));
			break;
		case EXTREME:
			easyButton.a(createDrawable("new-game/easy-btn"));
			normalButton.a(createDrawable("new-game/normal-btn"));
			hardButton.a(createDrawable("new-game/hard-btn"));
			extremeButton.a(createDrawable("new-game/extreme-btn-pressed"));
			break;
		}
		difficulty = d;
	}
	
	/**
	 * Shows the pressed image on exactly one size button and records the choice; a null value
	 * throws in the switch.
	 */
	public void setBubbleSize(BubbleSize size) {
		switch (size) {
		case SMALL:
			smallButton.a(createDrawable("new-game/small-btn-pressed"));
			mediumButton.a(createDrawable("new-game/medium-btn"));
			largeButton.a(createDrawable("new-game/large-btn"));
			break;
		case MEDIUM:
			smallButton.a(createDrawable("new-game/small-btn"));
			mediumButton.a(createDrawable("new-game/medium-btn-pressed"));
			largeButton.a(createDrawable("new-game/large-btn"));
			break;
		case LARGE:
			smallButton.a(createDrawable("new-game/small-btn"));
			mediumButton.a(createDrawable("new-game/medium-btn"));
			largeButton.a(createDrawable("new-game/large-btn-pressed"));
			break;
		}
		
		bubbleSize = size;
	}
	
	/**
	 * Unboxes the value, so passing null throws.
	 */
	public void setAudio(Boolean value) {
		if (value) {
			audioButton.a(createDrawable("main/audio-on-btn"));
			GameSettings.setSound(true);
		} else {
			audioButton.a(createDrawable("main/audio-off-btn"));
			GameSettings.setSound(false);
		}
	}
	
	/**
	 * Cross is shown pressed when on, aim when off; the field is updated even when the buttons are
	 * absent.
	 */
	public void setCrosshair(boolean on) {
		if (GameConfig.floatingSound) {
			crossButton.a(createDrawable("new-game/cross-btn" + (on ? "-pressed" : "")));
			aimButton.a(createDrawable("new-game/aim-btn" + (on ? "" : "-pressed")));
		}
		crosshairOn = on;
	}
	
	@Override
	public void a(float delta) {
		super.a(delta);
	}
}
