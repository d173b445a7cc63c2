/*
 * Maps a game mode and level number to a Screen. It chooses among a popper screen, a classic
 * screen built from the current settings, and anonymous ScreenBuilder subclasses for arcade, piggy
 * and campaign modes. Each build override creates one gameplay entity on the shared event
 * dispatcher and registers overlay, sound, logging, ad, cache and popup listeners on it. It then
 * nests the gameplay actors inside an OffsetTransform tied to that entity, adds overlays, that
 * container and the event router to root, and returns the entity as the GameScreen. Campaign modes
 * go through a helper that rejects any mode whose tag is neither PUZZLE nor DELUXE.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Screen;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.classic.ArcadeLevel;
import com.galtara.bubbles.classic.ClassicGame;
import com.galtara.bubbles.classic.ClassicGameScreen;
import com.galtara.bubbles.classic.ClassicVariant;
import com.galtara.bubbles.classic.GameParams;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.classic.PiggyBubbleLevel;
import com.galtara.bubbles.classic.PlayField;
import com.galtara.bubbles.classic.PuzzleMode;
import com.galtara.bubbles.events2.AdTrigger;
import com.galtara.bubbles.events2.CacheRecorder;
import com.galtara.bubbles.events2.DeathShakeTracker;
import com.galtara.bubbles.events2.EventRouter;
import com.galtara.bubbles.events2.LevelResultLogger;
import com.galtara.bubbles.events2.ShotResultListener;
import com.galtara.bubbles.events2.SoundPlayer;
import com.galtara.bubbles.events2.StatsTracker;
import com.galtara.bubbles.events2.StoneDieActor;
import com.galtara.bubbles.hud.GameEventOverlay;
import com.galtara.bubbles.hud.LevelOverlay;
import com.galtara.bubbles.hud.MenuScreen;
import com.galtara.bubbles.hud.MovesLeftHud;
import com.galtara.bubbles.hud.ResultScreen;
import com.galtara.bubbles.hud.SwapHint;
import com.galtara.bubbles.services.LocalStore;
import com.galtara.bubbles.shop.CrossPromotionPopup;
import com.galtara.bubbles.shop.MovesPopup;
import com.galtara.bubbles.shop.PausePopup;
import com.galtara.bubbles.shop.RatePopup;
import com.galtara.effects.EffectPools;
import com.galtara.events.MovesOverEvent;
import com.galtara.events.PauseEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.StartGameEvent;
import com.galtara.events.WinGameEvent;

/**
 * Creates gamescreens based on gamemode
 */
public final class GameScreens {
	
	/**
	 * Returns a newly built screen on each call; level is used by the popper, arcade, piggy and
	 * campaign branches, while CLASSIC ignores it and reads difficulty and bubble size from
	 * GameSettings instead.
	 */
	public static Screen createScreen(final GameMode mode, int level) {
		final Screen screen;
		
		switch(mode) {
		case POPPER:
			// The fully qualified name selects this package's GameScreen, which is assignable to
			// Screen, rather than the imported classic GameScreen that the build methods return.
			screen = new com.galtara.bubbles.menu.GameScreen(level);
			break;
		case CLASSIC:
			// Classic games start from the DEFAULT preset with the saved difficulty and bubble
			// size, and testMode is passed as false on this path.
			GameParams options = GameParams.create(GameSettings.getDifficulty(),  GameSettings.getBubbleSize(), GameParams.Preset.DEFAULT);
			screen = createClassicScreen(options, false);
			break;	
		case ARCADE:
			// The anonymous builder captures mode and level; its build method wires the arcade
			// listeners and actors around a single ArcadeLevel.
			screen = new ScreenBuilder(ArcadeLevel.class, GameConfig.arcadeWidthScale) {
				@Override
				public GameScreen build(PoolReturnDispatcher<PooledEvent> events, MatrixActor root) {
					GameEventOverlay overlay = new GameEventOverlay();
					events.addListener(overlay);
					StoneDieActor loseAnimator = new StoneDieActor();
					events.addListener(loseAnimator);
					SoundPlayer soundPlayer = new SoundPlayer();
					events.addListener(soundPlayer);
					events.addListener(new DeathShakeTracker());													
					
					ArcadeLevel gameplayEntity = new ArcadeLevel(events, level);
					// The container's translation follows the negated progress of this same
					// ArcadeLevel, so actors added to it move with the level, while actors placed
					// directly on root do not receive this offset.
					MatrixActor gameplayContainer = new OffsetTransform(gameplayEntity);
					
					events.addListener(new LevelResultLogger(GameMode.ARCADE.getPrefixedKey()));
					events.addListener(new CacheRecorder(BubblesGame.instance.settings, GameMode.ARCADE));
					
					AdTrigger adTrigger = new AdTrigger.Builder().configure(mode).build();
					events.addListener(adTrigger);
					
					// The Builder is given the level as its target and its listener field is read
					// directly; that listener is later registered on events and also added as an
					// actor inside the gameplay container.
					ShotResultListener shotResultListener = new ShotResultListener.Builder(events)
							.withTarget(gameplayEntity).listener;	
					
													
					// The router maps event classes to popups: a win opens the rate popup, a start
					// opens the cross-promotion popup tagged with the arcade tag plus "_begin",
					// and a pause opens the pause popup; the router itself is registered as a
					// listener and added to root.
					EventRouter eventRouter = new EventRouter();					
					eventRouter.register(WinGameEvent.class, new RatePopup(gameplayEntity));												
					eventRouter.register(StartGameEvent.class, new CrossPromotionPopup(gameplayEntity, GameMode.ModeTag.ARCADE.tag + "_begin"));
					eventRouter.register(PauseEvent.class, new PausePopup(gameplayEntity));
					events.addListener(eventRouter);
					
					events.addListener(shotResultListener);
					
					gameplayContainer.addActor(loseAnimator);
					gameplayContainer.addActor(soundPlayer);						
					gameplayContainer.addActor(gameplayEntity);
					gameplayContainer.addActor(shotResultListener);	
					
					root.addActor(overlay);
					root.addActor(gameplayContainer);
					
					// LevelOverlay is both a listener on events and an actor on root, so it sits
					// outside the offset container.
					LevelOverlay levelOverlay = new LevelOverlay(gameplayEntity, events);
					events.addListener(levelOverlay);
					root.addActor(levelOverlay);
					
					root.addActor(eventRouter);
					root.addActor(adTrigger);
					
					return gameplayEntity;
				}				
			};
			
			break;
		case PIGGY_FLOATING_CAM:

			// Piggy levels add a swap hint, a moves-left HUD and a MovesOverEvent route to the
			// moves popup, none of which the arcade builder has; the cross-promotion tag here also
			// uses the arcade tag.
			screen = new ScreenBuilder(PiggyBubbleLevel.class, GameConfig.piggyWidthScale) {
				@Override
				public GameScreen build(PoolReturnDispatcher<PooledEvent> events, MatrixActor root) {
					
					// reset pools used by bubbles
					if(EffectPools.getInstance() != null) {
						EffectPools.getInstance().reset();
					}
								
					GameEventOverlay overlay = new GameEventOverlay();
					events.addListener(overlay);
					
					SwapHint swapHint = new SwapHint();
					events.addListener(swapHint);
										
					PiggyBubbleLevel gameplayEntity = new PiggyBubbleLevel(events, level);
					MatrixActor gameplayContainer = new OffsetTransform(gameplayEntity);				
					
					// Only the level and the sound player go inside the offset container here, and
					// no death shake tracker or lose animator is registered for this mode.
					gameplayContainer.addActor(gameplayEntity);
					
					LevelOverlay levelOverlay = new LevelOverlay(gameplayEntity, events);
					events.addListener(levelOverlay);
					
					MovesLeftHud movesLeftHud = new MovesLeftHud();
					events.addListener(movesLeftHud);
					
					SoundPlayer soundPlayer = new SoundPlayer();
					events.addListener(soundPlayer);				
					
					ShotResultListener shotResultListener = new ShotResultListener.Builder(events)
							.withTarget(gameplayEntity).listener;	
									
					EventRouter eventRouter = new EventRouter();					
					eventRouter.register(WinGameEvent.class, new RatePopup(gameplayEntity));						
					
					eventRouter.register(MovesOverEvent.class, new MovesPopup(gameplayEntity));							
					eventRouter.register(StartGameEvent.class, new CrossPromotionPopup(gameplayEntity, GameMode.ModeTag.ARCADE.tag + "_begin"));
					eventRouter.register(PauseEvent.class, new PausePopup(gameplayEntity));
					events.addListener(eventRouter);
					
					events.addListener(shotResultListener);
					
					AdTrigger adTrigger = new AdTrigger.Builder().configure(mode).build();
					events.addListener(adTrigger);
					events.addListener(new LevelResultLogger(GameMode.PIGGY_FLOATING_CAM.getPrefixedKey()));
					events.addListener(new CacheRecorder(BubblesGame.instance.settings, GameMode.PIGGY_FLOATING_CAM));
					
					gameplayContainer.addActor(soundPlayer);
					
					root.addActor(overlay);
					root.addActor(swapHint);
					root.addActor(gameplayContainer);				
					root.addActor(levelOverlay);
					root.addActor(movesLeftHud);
					root.addActor(eventRouter);				
					
					return gameplayEntity;
				}				
			};			
			
			break;
		case PUZZLE:
		default:
			// PUZZLE and every mode without its own case land here; createCampaignScreen throws
			// unless the mode's tag is PUZZLE or DELUXE.
			screen = createCampaignScreen(mode, level);
			break;
		}
		
		return screen;
	}
	
	/**
	 * The params and test flag are passed unchanged to the ClassicGame created in build;
	 * createScreen always passes testMode as false.
	 */
	static ScreenBuilder createClassicScreen(final GameParams classicOptions, final boolean testMode) {		
		
		// The class handed to the builder depends on the stored boolean under the abTestClassic
		// key: true selects ClassicGameScreen and false selects ClassicGame, while build itself
		// constructs a ClassicGame either way.
		boolean useUeberShot = LocalStore.getBoolean(GameConfig.abTestClassic);
		Class<?> gameClass = useUeberShot ? ClassicGameScreen.class : ClassicGame.class;
		
		return new ScreenBuilder(gameClass, GameConfig.classicWidthScale) {			
			@Override
			public GameScreen build(PoolReturnDispatcher<PooledEvent> events, MatrixActor root) {
				
				// Classic uses MenuScreen and ResultScreen on root instead of the GameEventOverlay
				// and LevelOverlay used by the other builders.
				MenuScreen menu = new MenuScreen();
				events.addListener(menu);
				
				
				StoneDieActor explodeAnimator = new StoneDieActor();
				events.addListener(explodeAnimator);
				
				SoundPlayer soundPlayer = new SoundPlayer();
				events.addListener(soundPlayer);
				events.addListener(new DeathShakeTracker());
				
				events.addListener(new LevelResultLogger(GameMode.CLASSIC.getPrefixedKey()));
								
				
				ClassicGame classicGame = new ClassicGame(events, classicOptions, testMode);				
				
				ResultScreen result = new ResultScreen(classicGame);
				events.addListener(result);
				events.addListener(new StatsTracker(ScreenTracker.ScreenType.CLASSIC, 0));
				
				AdTrigger adTrigger = new AdTrigger.Builder().configure(GameMode.CLASSIC).build();
				events.addListener(adTrigger);
				
				events.addListener(new CacheRecorder(BubblesGame.instance.settings, GameMode.CLASSIC));
				
				
				// Bonus is enabled and its interval reset on the listener before it is registered
				// with events or added to the container, so it already starts in that state.
				ShotResultListener.Builder shotResultListenerBuilder = new ShotResultListener.Builder(events)
				.withTarget(classicGame);
				
				
				ShotResultListener.enableBonus(shotResultListenerBuilder.listener);
				ShotResultListener.resetBonusInterval(shotResultListenerBuilder.listener);
				ShotResultListener shotResultListener = shotResultListenerBuilder.listener;
								
				EventRouter eventRouter = new EventRouter();
				
				// Classic routes only start and pause events, with no rate popup on win, and its
				// cross-promotion tag comes from ScreenTracker's CLASSIC type rather than from a
				// mode tag.
				eventRouter.register(StartGameEvent.class, new CrossPromotionPopup(classicGame, ScreenTracker.ScreenType.CLASSIC.tag + "_begin"));
				eventRouter.register(PauseEvent.class, new PausePopup(classicGame));
				events.addListener(eventRouter);
								
				events.addListener(shotResultListener);
				
				MatrixActor gameplayContainer = new OffsetTransform(classicGame);
				
				gameplayContainer.addActor(explodeAnimator);
				gameplayContainer.addActor(soundPlayer);
				gameplayContainer.addActor(classicGame);
				gameplayContainer.addActor(shotResultListener);
				
				
				root.addActor(menu);
				root.addActor(gameplayContainer);
				root.addActor(result);
				root.addActor(eventRouter);
				root.addActor(adTrigger);


				return classicGame;
			}
		};		
	}
	
	/**
	 * Builds the shared PUZZLE/DELUXE wiring, passing the mode itself to the builder; the width
	 * scale and play field class both follow the tag, so a DELUXE-tagged mode gets
	 * deluxeWidthScale and a ClassicVariant.
	 */
	private static ScreenBuilder createCampaignScreen(final GameMode mode, int level) {
		if(mode.modeTag == GameMode.ModeTag.PUZZLE || mode.modeTag == GameMode.ModeTag.DELUXE) {
			// The mode is passed to the builder together with a scale chosen by tag:
			// puzzleWidthScale for PUZZLE, deluxeWidthScale for DELUXE.
			return new ScreenBuilder(mode,
					mode.modeTag == GameMode.ModeTag.PUZZLE
						? GameConfig.puzzleWidthScale : GameConfig.deluxeWidthScale) {
				
				@Override
				public GameScreen build(PoolReturnDispatcher<PooledEvent> events, MatrixActor root) {
					GameEventOverlay overlay = new GameEventOverlay();
					events.addListener(overlay);
					
					StoneDieActor explodeAnimator = new StoneDieActor();
					events.addListener(explodeAnimator);
					
					SoundPlayer soundPlayer = new SoundPlayer();
					events.addListener(soundPlayer);
					
					events.addListener(new DeathShakeTracker());
					
					
					EventRouter eventRouter = new EventRouter();
					
					AdTrigger adTrigger = new AdTrigger.Builder()
					.configure(mode)
					.build();
					
					// PUZZLE and DELUXE each log results under their own key.
					events.addListener(new LevelResultLogger(mode.getPrefixedKey()));
									
					
					// Given the outer check, any tag other than PUZZLE that reaches this point is
					// DELUXE and becomes a ClassicVariant.
					PlayField playField = null;
					if(mode.modeTag == GameMode.ModeTag.PUZZLE) {
						playField = new PuzzleMode(events, mode, level);	
					}
					else {
						playField = new ClassicVariant(events, mode, level);
					}
					
					
					
					ShotResultListener shotResultListener =
							new ShotResultListener.Builder(events)
							.withTarget(playField)
							.listener;	
					
					
					// The prefix comes from the mode's own tag, so a PUZZLE mode logs its tag
					// followed by "_begin".
					eventRouter.register(StartGameEvent.class, new CrossPromotionPopup(playField, mode.modeTag.tag + "_begin"));
					eventRouter.register(WinGameEvent.class, new RatePopup(playField));
					eventRouter.register(PauseEvent.class, new PausePopup(playField));
					events.addListener(adTrigger);
					events.addListener(new CacheRecorder(BubblesGame.instance.settings, mode));
					events.addListener(shotResultListener);
					
					LevelOverlay levelOverlay = new LevelOverlay(playField, events);
					events.addListener(levelOverlay);
					
					events.addListener(eventRouter);
					
					// Wrapping playField ties the container's vertical offset to the play field's
					// progress, as in the other builders.
					MatrixActor gameplayContainer = new OffsetTransform(playField);
					
					gameplayContainer.addActor(explodeAnimator);
					gameplayContainer.addActor(soundPlayer);						
					gameplayContainer.addActor(playField);
					gameplayContainer.addActor(shotResultListener);
					
					root.addActor(overlay);
					root.addActor(gameplayContainer);
					root.addActor(levelOverlay);
					root.addActor(eventRouter);
					root.addActor(adTrigger);			
					
					return playField;
				}
				
			};
		}
		else {
			// Reached for any mode whose tag is neither PUZZLE nor DELUXE, including such a mode
			// arriving through createScreen's default case.
			throw new RuntimeException("createCampaignGameScreen must be called by Puzzle games or Deluxe games");
		}
	}
}
