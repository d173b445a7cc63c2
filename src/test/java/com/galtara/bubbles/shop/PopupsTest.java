/*
 * Exercises the pause, settings, rate and cross-promotion popups on a stage driven directly, with
 * a minimal PLAYING game screen and an EventRouter that hands events to the popups registered with
 * it. The host and assets are loaded once per class, while each test instance gets its own stage,
 * screen and router. The router is added to the stage before each test, so popups it holds can be
 * reached by tap. Buttons are located by child index inside the popup content, so the tests depend
 * on the order in which the popups add their children. The prefs are cleared once, after all
 * tests.
 */
package com.galtara.bubbles.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.HeadlessHost;
import com.galtara.bubbles.classic.GameScreen.GameState;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.events2.EventRouter;
import com.galtara.bubbles.menu.RateUsScreen;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.events.PauseEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.StartGameEvent;
import com.galtara.events.WinGameEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PopupsTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Shared across the class; the rate test reads its openedUri.
	 */
	static HeadlessHost app;

	/** A playing game screen. */
	static class Screen extends GameScreen {
		Screen() {
			// The dispatcher gets a null owner. The state starts as PLAYING, so the tests can
			// watch popups pause the game and resume it.
			super(new PoolReturnDispatcher<PooledEvent>(null));
			state = GameState.PLAYING;
		}

		public GameMode getType() { return GameMode.PUZZLE; }
		public float getProgress() { return 0; }
		public void onStart() {}
		public void onBack() {}
		public void onResize(int width, int height) {}
	}

	/**
	 * With a ScreenViewport, stage units equal pixels, so tap can pass its sums straight to
	 * touchDown.
	 */
	final Stage stage = new Stage(new ScreenViewport());
	final Screen screen = new Screen();
	final EventRouter router = new EventRouter();

	@BeforeClass
	public static void loadAssets() {
		app = Headless.host(dir.getRoot());
	}

	@AfterClass
	public static void clearPrefs() {
		GameSettings.getPrefs().clear();
	}

	@Before
	public void addRouter() {
		stage.addActor(router);
	}

	void tap(Actor actor) {
		tap(stage, actor);
	}

	/** Taps the middle of the actor through the stage, as the screen's input would. */
	public static void tap(Stage stage, Actor actor) {
		// Acts half a second first, so show animations finish and the actors reach their final
		// positions.
		stage.act(0.5f);
		float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
		// Sums positions up to the root, which gives stage coordinates.
		for (Actor a = actor; a != null; a = a.getParent()) {
			x += a.getX();
			y += a.getY();
		}
		// Stage touch y counts down from the top of an 800 px window; for example, a centre at y =
		// 100 becomes 699.
		stage.touchDown((int) x, 799 - (int) y, 0, 0);
		stage.touchUp((int) x, 799 - (int) y, 0, 0);
		// Runs timers for 0.1 s so that what the tap schedules takes effect before the assertions.
		Headless.waitForTimers(0.1f);
	}

	// Only a PauseEvent opens the pause popup; back closes the last shown popup first.
	@Test
	public void backClosesTheLastShownPopupFirst() {
		PausePopup pause = new PausePopup(screen);
		router.register(PauseEvent.class, pause);
		// show alone, without a PauseEvent, leaves the popup hidden.
		pause.show(null);
		assertFalse(pause.isShown());
		router.onEvent(new PauseEvent());
		// Child 5 of the pause content opens the settings popup, which becomes the router's last
		// child.
		tap(pause.content.getChildren().get(5));
		Popup settings = (Popup) router.getChildren().get(router.getChildren().size - 1);
		assertTrue(settings instanceof SettingsPopup && settings.isShown());

		// hideLast returns true while it closes a popup: first settings, then pause, which leaves
		// the screen PLAYING. With none left it returns false.
		assertTrue(PopupManager.getInstance().hideLast());
		assertFalse(settings.isShown());
		assertTrue(pause.isShown());
		assertTrue(PopupManager.getInstance().hideLast());
		assertFalse(pause.isShown());
		assertEquals(GameState.PLAYING, screen.getState());
		assertFalse(PopupManager.getInstance().hideLast());
	}

	@Test
	public void settingsStoreSoundColourBlindAndBubbleTheme() {
		SettingsPopup settings = new SettingsPopup(screen);
		router.addActor(settings);
		settings.show(null);
		Group content = settings.content;
		// the sound label flips the toggle (MenuScreensTest taps the toggle itself)
		boolean sound = GameSettings.isSoundOn();
		// Child 3 is the sound label and child 6 flips colour blindness; the theme group is the
		// content's last child.
		tap(content.getChildren().get(3));
		assertEquals(!sound, GameSettings.isSoundOn());

		boolean blind = GameSettings.isColorBlind();
		tap(content.getChildren().get(6));
		assertEquals(!blind, GameSettings.isColorBlind());
		Group themes = (Group) content.getChildren().get(content.getChildren().size - 1);
		// Theme child 2 selects the NEW bubbles, and child 0 below goes back to CLASSIC.
		tap(themes.getChildren().get(2));
		assertEquals(Assets.BubbleRegionPrefix.NEW, GameSettings.getBubbleRegion());
		// The suffix follows the flipped setting: if blind was false it is now true, so the
		// expected region is "new_red_blind".
		assertSame(Assets.atlas.findRegion("new_red_" + (blind ? "regular" : "blind")), Assets.getBubbleSprite(BubbleType.RED));
		tap(themes.getChildren().get(0));
		assertEquals(Assets.BubbleRegionPrefix.CLASSIC, GameSettings.getBubbleRegion());
		// Puts the colour-blind setting back so later tests see the value they started with.
		GameSettings.setColorBlind(blind);
		settings.hide();
	}

	@Test
	public void ratePopupAsksOnEveryThirtiethLevelUntilNever() {
		RatePopup rate = new RatePopup(screen);
		router.register(WinGameEvent.class, rate);
		WinGameEvent win = new WinGameEvent();
		// Level 31 brings no prompt, while level 30 shows it.
		win.level = 31;
		router.onEvent(win);
		assertFalse(rate.isShown());
		win.level = 30;
		router.onEvent(win);
		assertTrue(rate.isShown());
		Group buttons = (Group) rate.content.getChildren().get(rate.content.getChildren().size - 1);
		int count = buttons.getChildren().size;
		// The third-last button opens the store page, marks the game rated and hides the popup;
		// the last button below closes it.
		tap(buttons.getChildren().get(count - 3));
		assertTrue(app.openedUri.startsWith("http://play.google.com/store/apps/details?id="));
		assertTrue(GameSettings.isRated());
		assertFalse(rate.isShown());

		router.onEvent(win);
		tap(buttons.getChildren().get(count - 1));
		assertFalse(rate.isShown());
		// Once the game is rated, level 60 does not prompt, and no popup is left for hideLast.
		win.level = 60;
		router.onEvent(win);
		assertFalse(rate.isShown());
		assertFalse(PopupManager.getInstance().hideLast());
	}

	// A German device has no rate text image; with a bundle that lacks the rate strings both rate
	// prompts show the English lines.
	@Test
	public void rateTextsFallBackToEnglishWhenTheBundleLacksThem() throws Exception {
		// An empty keys.properties gives a bundle that lacks every key.
		new File(dir.getRoot(), "keys.properties").createNewFile();
		I18NBundle bundle = Assets.bundle;
		Locale locale = Locale.getDefault();
		// The bundle and locale are swapped here and restored in finally, so later tests see the
		// originals.
		Assets.bundle = I18NBundle.createBundle(new FileHandle(new File(dir.getRoot(), "keys")));
		Locale.setDefault(Locale.GERMAN);
		try {
			RatePopup rate = new RatePopup(screen);
			RateUsScreen prompt = new RateUsScreen(null);
			prompt.show();
			// Checks both the popup's content and the RateUsScreen viewport, which is read by
			// reflection.
			for (Group shown : new Group[] {rate.content, Headless.field(prompt, "viewport")})
				assertNotNull(Headless.find(shown, a -> a instanceof Label && ((Label) a).getText().toString().equals("Well Done!")));
		} finally {
			Assets.bundle = bundle;
			Locale.setDefault(locale);
		}
	}

	/** Restores one saved promo of one image, tagged puzzle_begin, whose cache has not expired. */
	static void restorePromo() throws Exception {
		// Writes a 200x100 image to local promo/a, the file named by imagesLocalPaths below.
		PixmapIO.writeCIM(Gdx.files.local("promo/a"), new Pixmap(200, 100, Pixmap.Format.RGB888));
		GameSettings.getPrefs().putString("CrossPromotionService_PROMO_MEMORY_CONFIG", "[{targetUrl:\"http://promo.example\",probability:1,"
				+ "campaignName:c,imagesLocalPaths:[\"/promo/a\"],unloadedUrls:[],tags:[puzzle_begin]}]");
		// Long.MAX_VALUE keeps the cache from counting as expired.
		GameSettings.getPrefs().putLong("CrossPromotionService_RECACHE_TIME", Long.MAX_VALUE);
		CrossPromotionService.init();
	}

	@Test
	public void crossPromotionPausesTheGameUntilClosed() throws Exception {
		restorePromo();
		// Clears the static shownCampaigns map by reflection and resets the "CrossPromotionPopup"
		// flag, so earlier shows do not block this one.
		Field shown = CrossPromotionPopup.class.getDeclaredField("shownCampaigns");
		shown.setAccessible(true);
		((Map<?, ?>) shown.get(null)).clear();
		GameSettings.getPrefs().putBoolean("CrossPromotionPopup", false);
		BubblesGame.instance = new BubblesGame();

		CrossPromotionPopup promo = new CrossPromotionPopup(screen, "puzzle_begin");
		router.register(StartGameEvent.class, promo);
		router.onEvent(new StartGameEvent());
		assertTrue(promo.isShown());
		assertEquals(GameState.PAUSED, screen.getState());
		// The close control is the second child of the group at index 1 inside the popup's first
		// child.
		Group image = (Group) ((Group) promo.getChildren().get(0)).getChildren().get(1);
		tap(image.getChildren().get(1));
		assertFalse(promo.isShown());
		// Closing removes all of the popup's children.
		assertTrue(promo.getChildren().isEmpty());
		assertEquals(GameState.PLAYING, screen.getState());
		// A second StartGameEvent does not open the promo again.
		router.onEvent(new StartGameEvent());
		assertFalse(promo.isShown());
	}

	// The request names each parameter; a server error keeps the promo, whose one image is its texture 0.
	@Test
	public void crossPromotionRequestAndServerError() throws Exception {
		restorePromo();
		List<String> asked = new ArrayList<String>();
		Net net = Gdx.net;
		// The fake net answers 503 and records each request URL; Gdx.net is put back right after
		// the call.
		Gdx.net = Headless.answering(503, "{\"error\": \"busy\"}".getBytes(), asked);
		CrossPromotionService.initFromServer();
		Gdx.net = net;
		List<String> names = new ArrayList<String>();
		// Keeps only the name before '=' of each query parameter, in order.
		for (String parameter : URI.create(asked.get(0)).getQuery().split("&"))
			names.add(parameter.split("=")[0]);
		assertEquals(Arrays.asList("ver", "app-ver", "sdk-ver", "lang"), names);
		assertNotNull(CrossPromotionService.getRandomPromo("puzzle_begin").getTexture(0));
	}
}
