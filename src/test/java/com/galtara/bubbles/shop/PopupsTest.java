package com.galtara.bubbles.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.h;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.utils.aj;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.Headless;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.classic.GameScreen.GameState;
import com.galtara.bubbles.events2.EventRouter;
import com.galtara.bubbles.menu.RateUsScreen;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.events.PauseEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.StartGameEvent;
import com.galtara.events.WinGameEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PopupsTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	static HeadlessApplication app;

	/** A playing game screen. */
	static class Screen extends GameScreen {
		Screen() {
			super(new PoolReturnDispatcher<PooledEvent>(null));
			state = GameState.PLAYING;
		}

		public GameMode getType() { return GameMode.PUZZLE; }
		public float getProgress() { return 0; }
		public void onStart() {}
		public void onBack() {}
		public void onResize(int width, int height) {}
	}

	final h stage = new h(null);
	final Screen screen = new Screen();
	final EventRouter router = new EventRouter();

	@BeforeClass
	public static void loadAssets() {
		app = Headless.host(dir.getRoot());
	}

	@AfterClass
	public static void clearPrefs() {
		GameSettings.getPrefs().a();
	}

	@Before
	public void addRouter() {
		stage.a(router);
	}

	void tap(b_2 actor) {
		tap(stage, actor);
	}

	/** Taps the middle of the actor through the stage, as the screen's input would. */
	public static void tap(h stage, b_2 actor) {
		stage.a(0.5f);
		float x = actor.g() / 2, y = actor.h() / 2;
		for (b_2 a = actor; a != null; a = a.b_3) {
			x += a.i_3;
			y += a.j_3;
		}
		stage.touchDown((int) x, 799 - (int) y, 0, 0);
		stage.touchUp((int) x, 799 - (int) y, 0, 0);
		aj.tick(0.1f);
	}

	// Only a PauseEvent opens the pause popup; back closes the last shown popup first.
	@Test
	public void backClosesTheLastShownPopupFirst() {
		PausePopup pause = new PausePopup(screen);
		router.register(PauseEvent.class, pause);
		pause.show(null);
		assertFalse(pause.isShown());
		router.onEvent(new PauseEvent());
		tap(pause.content.children_.get(5));
		Popup settings = (Popup) router.children_.get(router.children_.size() - 1);
		assertTrue(settings instanceof SettingsPopup && settings.isShown());

		assertTrue(PopupManager.getInstance().showNext());
		assertFalse(settings.isShown());
		assertTrue(pause.isShown());
		assertTrue(PopupManager.getInstance().showNext());
		assertFalse(pause.isShown());
		assertEquals(GameState.PLAYING, screen.getState());
		assertFalse(PopupManager.getInstance().showNext());
	}

	@Test
	public void settingsStoreSoundColourBlindAndBubbleTheme() {
		SettingsPopup settings = new SettingsPopup(screen);
		router.b(settings);
		settings.show(null);
		e content = settings.content;
		// the sound label flips the toggle (MenuScreensTest taps the toggle itself)
		boolean sound = GameSettings.isSoundOn();
		tap(content.children_.get(3));
		assertEquals(!sound, GameSettings.isSoundOn());

		boolean blind = GameSettings.isColorBlind();
		tap(content.children_.get(6));
		assertEquals(!blind, GameSettings.isColorBlind());
		e themes = (e) content.children_.get(content.children_.size() - 1);
		tap(themes.children_.get(2));
		assertEquals(Assets.BubbleRegionPrefix.NEW, GameSettings.getBubbleRegion());
		assertSame(Assets.atlas.a("new_red_" + (blind ? "regular" : "blind")), Assets.getBubbleSprite(BubbleType.RED));
		tap(themes.children_.get(0));
		assertEquals(Assets.BubbleRegionPrefix.CLASSIC, GameSettings.getBubbleRegion());
		GameSettings.setColorBlind(blind);
		settings.hide();
	}

	@Test
	public void ratePopupAsksOnEveryThirtiethLevelUntilNever() {
		RatePopup rate = new RatePopup(screen);
		router.register(WinGameEvent.class, rate);
		WinGameEvent win = new WinGameEvent();
		win.level = 31;
		router.onEvent(win);
		assertFalse(rate.isShown());
		win.level = 30;
		router.onEvent(win);
		assertTrue(rate.isShown());
		e buttons = (e) rate.content.children_.get(rate.content.children_.size() - 1);
		int count = buttons.children_.size();
		tap(buttons.children_.get(count - 3));
		assertTrue(app.openedUri.startsWith("http://play.google.com/store/apps/details?id="));
		assertTrue(GameSettings.isRated());
		assertFalse(rate.isShown());

		router.onEvent(win);
		tap(buttons.children_.get(count - 1));
		assertFalse(rate.isShown());
		win.level = 60;
		router.onEvent(win);
		assertFalse(rate.isShown());
		assertFalse(PopupManager.getInstance().showNext());
	}

	// A German device has no rate text image; with a bundle that lacks the rate strings both rate
	// prompts show the English lines.
	@Test
	public void rateTextsFallBackToEnglishWhenTheBundleLacksThem() throws Exception {
		new File(dir.getRoot(), "keys.properties").createNewFile();
		com.badlogic.gdx.utils.i bundle = Assets.bundle;
		Locale locale = Locale.getDefault();
		Assets.bundle = com.badlogic.gdx.utils.i.a(new FileHandle(new File(dir.getRoot(), "keys")));
		Locale.setDefault(Locale.GERMAN);
		try {
			RatePopup rate = new RatePopup(screen);
			RateUsScreen prompt = new RateUsScreen(null);
			prompt.a();
			for (e shown : new e[] {rate.content, Headless.field(prompt, "viewport")})
				assertNotNull(Headless.find(shown, a -> a instanceof g && ((g) a).u.toString().equals("Well Done!")));
		} finally {
			Assets.bundle = bundle;
			Locale.setDefault(locale);
		}
	}

	/** Restores one saved promo of one image, tagged puzzle_begin, whose cache has not expired. */
	static void restorePromo() throws Exception {
		new File(dir.getRoot(), "promo").mkdir();
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", new File(dir.getRoot(), "promo/a"));
		GameSettings.getPrefs().a("CrossPromotionService_PROMO_MEMORY_CONFIG", "[{targetUrl:\"http://promo.example\",probability:1,"
				+ "campaignName:c,imagesLocalPaths:[\"/promo/a\"],unloadedUrls:[],tags:[puzzle_begin]}]");
		GameSettings.getPrefs().a("CrossPromotionService_RECACHE_TIME", Long.MAX_VALUE);
		CrossPromotionService.init();
	}

	@Test
	public void crossPromotionPausesTheGameUntilClosed() throws Exception {
		restorePromo();
		Field shown = CrossPromotionPopup.class.getDeclaredField("shownCampaigns");
		shown.setAccessible(true);
		((Map<?, ?>) shown.get(null)).clear();
		GameSettings.getPrefs().a("CrossPromotionPopup", false);
		BubblesGame.instance = new BubblesGame();

		CrossPromotionPopup promo = new CrossPromotionPopup(screen, "puzzle_begin");
		router.register(StartGameEvent.class, promo);
		router.onEvent(new StartGameEvent());
		assertTrue(promo.isShown());
		assertEquals(GameState.PAUSED, screen.getState());
		e image = (e) ((e) promo.children_.get(0)).children_.get(1);
		tap(image.children_.get(1));
		assertFalse(promo.isShown());
		assertTrue(promo.children_.isEmpty());
		assertEquals(GameState.PLAYING, screen.getState());
		router.onEvent(new StartGameEvent());
		assertFalse(promo.isShown());
	}

	// The request names each parameter; a server error keeps the promo, whose one image is its texture 0.
	@Test
	public void crossPromotionRequestAndServerError() throws Exception {
		restorePromo();
		List<String> asked = new ArrayList<String>();
		Net net = Gdx.net;
		Gdx.net = (request, listener) -> {
			asked.add(request.b);
			listener.handleHttpResponse(new Net.HttpResponse() {
				public HttpStatus getStatus() { return new HttpStatus(503); }
				public String getResultAsString() { return "{\"error\": \"busy\"}"; }
			});
		};
		CrossPromotionService.initFromServer();
		Gdx.net = net;
		List<String> names = new ArrayList<String>();
		for (String parameter : URI.create(asked.get(0)).getQuery().split("&"))
			names.add(parameter.split("=")[0]);
		assertEquals(Arrays.asList("ver", "app-ver", "sdk-ver", "lang"), names);
		assertNotNull(CrossPromotionService.getRandomPromo("puzzle_begin").getTexture(0));
	}
}
