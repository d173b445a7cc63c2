/*
 * Drives GameActivity under Robolectric against a local GameServer whose URL is written into
 * GameConfig.analyticsUrl once for the class, before any activity starts. Each test clears
 * GameSettings' cached prefs, calls launch(), then advances the main looper in 16 ms steps through
 * framesUntil, so the game's frame loop renders and switches screens. tapMenuActor turns a stage
 * actor's position into touch events on the game view. The fields controller, activity and shown
 * carry state between these helpers within one test, so launch() must come before any of them.
 */
package com.selvanor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.menu.ExitScreen;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.menu.SplashScreen;
import com.galtara.server.GameServer;
import com.galtara.services.GameSaveService;
import com.games.play.helper.GameHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The program as Android starts it: GameActivity in Robolectric on a 480x800 screen, frame by frame. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameActivityTest {
	static GameServer server;
	ActivityController<GameActivity> controller;
	GameActivity activity;
	/**
	 * Last screen seen by framesUntil, kept so that each change is printed once.
	 */
	Screen shown;

	@BeforeClass
	public static void startGameServer() throws Exception {
		server = GameServer.start();
		// Set in @BeforeClass so it is already in place when the first activity sends its
		// requests.
		GameConfig.analyticsUrl = server.url();
	}

	@AfterClass
	public static void stopGameServer() {
		server.stop();
	}

	/** Each test is a fresh install: the settings cached by an earlier test's activity are dropped. */
	@Before
	public void freshInstall() throws Exception {
		Field prefs = GameSettings.class.getDeclaredField("prefs");
		// The field is private, so it must be made accessible; the first argument of set is null
		// because the field is static.
		prefs.setAccessible(true);
		prefs.set(null, null);
	}

	/** Starts GameActivity; one started before is closed first, as when the user reopens the app. */
	void launch() {
		// The old activity goes through pause, stop and destroy so that its frame callbacks are
		// removed and the game is disposed before the new one starts.
		if (controller != null)
			controller.pause().stop().destroy();
		// setup() runs create, start and resume, which posts the first frame; nothing renders
		// until the looper is idled.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/** Runs frames until the screen is of the given type, printing each screen shown; the assets load meanwhile. */
	void framesUntil(Class<?> screen) {
		// The limit is 30 s of wall-clock time; each pass moves the Robolectric clock 16 ms, which
		// runs one posted frame.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			if (BubblesGame.instance.getScreen() != shown) {
				shown = BubblesGame.instance.getScreen();
				System.out.println("GameActivity shows " + shown.getClass().getSimpleName());
			}
			if (screen.isInstance(shown))
				break;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		// This fails if the screen was never reached before the time ran out.
		assertTrue(screen.isInstance(shown));
	}

	SharedPreferences gamePrefs() {
		// The tests read LastLevel and SESSION_COUNT here as strings, because the game's
		// preferences flush every value back as a string.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.galtara.classicbubbles", 0);
	}

	/** Taps the middle of the main-menu actor placed at (x, y) through the game view's touch events. */
	void tapMenuActor(float x, float y) {
		// This assumes the input processor is a Stage and that the menu is the root's first child.
		Group menu = (Group) ((Stage) Gdx.input.getInputProcessor()).getRoot().getChildren().get(0);
		// Exact float equality, so the GameConfig coordinates must match the actor's position as
		// placed.
		Actor actor = Headless.find(menu, a -> a.getX() == x && a.getY() == y);
		float sx = actor.getWidth() / 2, sy = actor.getHeight() / 2;
		// Parent offsets are summed up to, but not including, the menu. For example, an actor at
		// (20,30) of size 40x60 inside a group at (100,0) gives a centre of (140,60).
		for (Actor a = actor; a != menu; a = a.getParent()) {
			sx += a.getX();
			sy += a.getY();
		}
		// This relies on GameActivity's layout: the content view's first child holds the game view
		// as its own first child.
		View gameView = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Android's y grows downward and the stage's grows upward, so y is flipped against the
		// 800-pixel screen height: sy=60 becomes 740.
		gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, 800 - sy, 0));
		gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, sx, 800 - sy, 0));
		// One 16 ms step runs a frame, and at the start of that frame the queued touches reach the
		// stage.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	@Test
	public void theActivityStartsTheGameAndTheSplashGivesWayToTheMainMenu() {
		launch();
		// Requiring the splash first checks the order of the screens, not only the final one.
		framesUntil(SplashScreen.class);
		framesUntil(MainMenuScreen.class);
	}

	@Test
	public void eachLaunchCountsASessionAndCarriesOverOnlyAHigherLastLevel() {
		// These are the old preferences, named after the activity class, which hold LastLevel as
		// an int.
		SharedPreferences old = RuntimeEnvironment.getApplication().getSharedPreferences("com.selvanor.main.GameActivity", 0);
		old.edit().putInt("LastLevel", 12).commit();
		launch();
		// The first launch copies 12 into the game prefs and counts session 1.
		assertEquals("12", gamePrefs().getString("LastLevel", null));
		assertEquals("1", gamePrefs().getString("SESSION_COUNT", null));
		// A lower old value must not replace the higher one already carried over.
		old.edit().putInt("LastLevel", 5).commit();
		launch();
		assertEquals("12", gamePrefs().getString("LastLevel", null));
		assertEquals("2", gamePrefs().getString("SESSION_COUNT", null));
	}

	@Test
	public void shareOnTheMainMenuStartsAChooserForTheStoreLink() {
		launch();
		framesUntil(MainMenuScreen.class);
		tapMenuActor(GameConfig.shareButtonX, GameConfig.shareButtonY);
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id="));
	}

	@Test
	public void backOnTheMainMenuReachesTheExitScreen() {
		launch();
		framesUntil(MainMenuScreen.class);
		// Both halves of the key press go to the activity; the frames run by framesUntil let the
		// game act on them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		framesUntil(ExitScreen.class);
	}

	// Reconnect-required after a sign-in resolution reconnects; after the leaderboard (a sign-out) it disconnects.
	@Test
	public void reconnectRequiredReconnectsASignInAndDisconnectsAfterTheLeaderboard() throws Exception {
		launch();
		// The helper is reached through the activity's private gameSaveService field.
		GameHelper gameHelper = ((GameSaveService) Headless.field(activity, "gameSaveService")).gameHelper;
		List<String> calls = new ArrayList<String>();
		// This client reports itself as never connected and records each connect and disconnect
		// call in order.
		gameHelper.googleApiClient = new GoogleApiClient() {
			public boolean isConnected() { return false; }
			public void connect() { calls.add("connect"); }
			public void disconnect() { calls.add("disconnect"); }
		};
		// Marks a connection attempt as in progress before the results arrive.
		gameHelper.connecting = true;
		// onActivityResult is called directly, with no frames run, so only the helper's reaction
		// is checked.
		activity.onActivityResult(9001, 10001, null);
		assertEquals(Arrays.asList("connect"), calls);
		activity.onActivityResult(13371337, 10001, null);
		// The list accumulates, so the second check includes the earlier connect.
		assertEquals(Arrays.asList("connect", "disconnect"), calls);
	}

	@Test
	public void theAdsFreePurchaseStaysUnpaid() {
		launch();
		framesUntil(MainMenuScreen.class);
		// IabHelper answers every purchase at once with BILLING_UNAVAILABLE, so the flag is never
		// set.
		tapMenuActor(GameConfig.adsFreeButtonX, GameConfig.adsFreeButtonY);
		assertFalse(GameSettings.getPrefs().getBoolean("free_ads", false));
	}
}
