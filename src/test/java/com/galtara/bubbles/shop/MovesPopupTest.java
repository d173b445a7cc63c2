package com.galtara.bubbles.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.h;
import com.badlogic.gdx.utils.aj;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.CoinWallet;
import com.galtara.bubbles.classic.PiggyBubbleLevel;
import com.galtara.bubbles.events2.EventRouter;
import com.galtara.bubbles.menu.SplashScreen;
import com.galtara.events.EventType;
import com.galtara.events.MovesOverEvent;
import com.galtara.events.PoolReturnDispatcher;
import com.galtara.events.PooledEvent;
import com.galtara.events.UpdateMovesEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MovesPopupTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	final h stage = new h(null);
	final PoolReturnDispatcher<PooledEvent> events = new PoolReturnDispatcher<PooledEvent>(null);
	final List<Object> seen = new ArrayList<Object>();
	final List<Integer> shotsLeft = new ArrayList<Integer>();
	MovesPopup popup;

	@BeforeClass
	public static void loadAssets() {
		new HeadlessApplication(new Game() {
			public void create() {
				Assets.load();
				setScreen(new SplashScreen(Assets.manager, Assets::finishLoading));
			}
		}, 480, 800, dir.getRoot()).frame(0.016f);
	}

	/** Piggy level 1 (8 shots) with its moves popup routed as GameScreens routes it, then a moves-over event. */
	@Before
	public void showPopup() {
		events.addListener(event -> {
			seen.add(((PooledEvent) event).getType());
			if (event instanceof UpdateMovesEvent) shotsLeft.add(((UpdateMovesEvent) event).amount);
		});
		popup = new MovesPopup(new PiggyBubbleLevel(events, 1));
		EventRouter router = new EventRouter();
		router.register(MovesOverEvent.class, popup);
		events.addListener(router);
		stage.a(router);
		events.flush();
		events.dispatch(PooledEvent.obtain(MovesOverEvent.class));
		stage.a(0.016f);
	}

	/** Closes what the test left queued for the back key, as later tests expect none. */
	@After
	public void closePopups() {
		while (PopupManager.getInstance().popups.size > 0) {
			PopupManager.getInstance().showNext();
		}
	}

	void tap(Class<?> listener) {
		for (b_2 button : popup.children_) {
			for (EventListener l : button.listeners_) {
				if (listener.isInstance(l)) {
					int x = (int) (button.i_3 + button.g() / 2), y = (int) (button.j_3 + button.h() / 2);
					stage.touchDown(x, 799 - y, 0, 0);
					stage.touchUp(x, 799 - y, 0, 0);
					aj.tick(0.1f);
					stage.a(0.5f);
					return;
				}
			}
		}
	}

	@Test
	public void buyingTakesFourteenCoinsForEightMoreShots() {
		CoinWallet.getInstance().setCoins(20);
		tap(BuyMovesListener.class);
		assertEquals(6, CoinWallet.getInstance().coins);
		assertFalse(popup.isShown());
		// the level's 8 shots and the 8 bought
		assertEquals(Integer.valueOf(16), shotsLeft.get(shotsLeft.size() - 1));
	}

	@Test
	public void tooFewCoinsOpenTheCoinShopInstead() {
		CoinWallet.getInstance().setCoins(13);
		tap(BuyMovesListener.class);
		assertEquals(13, CoinWallet.getInstance().coins);
		assertTrue(popup.isShown() && popup.subPopup.isLoaded());
		assertTrue(shotsLeft.isEmpty());
	}

	@Test
	public void endingTheGameLosesTheLevel() {
		tap(EndGameListener.class);
		assertFalse(popup.isShown());
		assertTrue(seen.contains(EventType.LOSE_GAME));
	}
}
