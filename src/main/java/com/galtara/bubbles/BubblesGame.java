package com.galtara.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.menu.SplashScreen;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.LocalStore;

public final class BubblesGame extends Game {
	private Screen resumedScreen;
	public static BubblesGame instance;
	public ProgressStore settings = ProgressStore.getInstance();
	private Array<ApplicationListener> listeners = new Array<ApplicationListener>();

	/**
	 * Lifecycle: Called once when game starts. Initializes logging, settings,
	 * assets, menu,
	 * and triggers version update logic if needed.
	 */
	@Override
	public void create() {
		// debug log level in debug builds, errors only otherwise
		Gdx.app.setLogLevel(DeviceService.isDebug() ? Application.LOG_DEBUG : Application.LOG_ERROR);

		// This entry is written on every launch, before anything else reads settings.
		LocalStore.getAll().put(GameConfig.abTestClassic, "false");

		CrashLog.log("App create");

		String newVer = DeviceService.getInstance().getVersionName();
		String curVer = GameSettings.getAppVersion();
		CrashLog.log("Current version: " + newVer + ", Last version: " + curVer);

		// Any difference in version name, including a downgrade, counts as an update.
		if (!newVer.equals(curVer)) {
			versionChanged = true;
			Gdx.app.log("Misc", "Updated version from " + GameSettings.getAppVersion() + " to "
					+ DeviceService.getInstance().getVersionName());

			GameSettings.getPrefs().putString("APP_VERSION", newVer);

			// Runs after put, so the new version is stored before the next read.
			GameSettings.getPrefs().flush();
		}

		// Set before the screens are built, because they may reach the game through instance.
		instance = this;
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		AppState.getInstance(); // Init level data

		Assets.load();
		// Must come after Assets.load so textures resolve through that manager.
		Texture.setAssetManager(Assets.manager);

		// Show the loading screen; once loading is done, open the main menu
		setScreen(new SplashScreen(Assets.manager, new SplashScreen.Callback() {

			@Override
			public void onReady() {
				CrashLog.log("onDoneLoading");
				// Assign the loaded assets
				Assets.finishLoading();

				LevelUpdater.checkForUpdates();

				// Debug builds with debugEnabled clear both preference stores on each load.
				if (DeviceService.isDebug() && GameConfig.debugEnabled) {
					GameSettings.getPrefs().clear(); // reset prefs on new startup
					GameSettings.getPrefs().flush();
					Gdx.app.getPreferences(DeviceService.getStoreName() + ".GAME_ENTRIES").clear();
					Gdx.app.getPreferences(DeviceService.getStoreName() + ".GAME_ENTRIES").flush();
				}

				CrossPromotionService.init();

				// Initialize core application state
				AppState.getInstance();

				// Replaces the splash screen; setScreen disposes the splash later on the render
				// thread.
				setScreen(new MainMenuScreen());
			}
		}));

		for (ApplicationListener listener : listeners) {
			listener.create();
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		for (ApplicationListener listener : listeners) {
			listener.resize(width, height);
		}
	}

	public void removeListener(ApplicationListener listener) {
		this.listeners.removeValue(listener, true);
	}

	@Override
	public void setScreen(final Screen screen) {
		// The old screen is captured before super.setScreen replaces it.
		final Screen oldScreen = getScreen();
		super.setScreen(screen);

		// dispose the previous screen later on the render thread
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (oldScreen != null)
					oldScreen.dispose();
			}

		});
	}

	public void registerListener(ApplicationListener listener) {
		// Removing first keeps each listener registered only once.
		removeListener(listener);
		listeners.add(listener);
	}

	/**
	 * Pause: Called when app goes to background or is minimized.
	 */
	@Override
	public void pause() {
		CrashLog.log("App pause");
		super.pause();

		for (ApplicationListener listener : listeners) {
			listener.pause();
		}
	}

	/**
	 * Resume: Called when app returns to foreground.
	 */
	@Override
	public void resume() {
		CrashLog.log("App resume");
		super.resume();

		resumedScreen = getScreen();
		LevelParamManager.update();

		for (ApplicationListener listener : listeners) {
			listener.resume();
		}
	}

	/**
	 * Dispose: Final cleanup. Releases the assets and the current screen.
	 */
	@Override
	public void dispose() {
		CrashLog.log("App dispose");
		super.dispose();

		for (ApplicationListener listener : listeners) {
			listener.dispose();
		}

		try {
			Assets.dispose();
			// Runs after super.dispose and asset disposal; any exception here is swallowed so
			// shutdown finishes.
			getScreen().dispose();
		} catch (Exception e) {
			// ignored on shutdown
		}
	}

	private static boolean versionChanged;
}
