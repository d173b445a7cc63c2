package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.h;
import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.bubbles.menu.SplashScreen;
import com.galtara.grid.anim.AnimationCache;
import java.io.DataOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssetsTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	/** Loads as BubblesGame does: load(), then the splash screen polls the manager and calls back. */
	@BeforeClass
	public static void loadThroughSplashScreen() {
		new HeadlessApplication(new Game() {
			public void create() {
				Assets.load();
				setScreen(new SplashScreen(Assets.manager, Assets::finishLoading));
			}
		}, 480, 800, dir.getRoot()).frame(0.016f);
	}

	@Test
	public void splashLoadingFillsEveryMember() throws Exception {
		for (Field field : Assets.class.getFields()) {
			Object value = field.get(null);
			assertNotNull(field.getName(), value);
			if (value.getClass().isArray())
				for (int i = 0; i < Array.getLength(value); i++)
					assertNotNull(field.getName() + "[" + i + "]", Array.get(value, i));
		}
		assertEquals(200, Assets.atlas.a("pause/resume-btn").q);
		assertNotNull(Assets.bundle.a("wellDone"));
	}

	@Test
	public void bubblesFollowThemeAndColourBlindSetting() {
		GameSettings.setColorBlind(true);
		assertSame(Assets.atlas.a("classic_red_blind"), Assets.getBubbleSprite(BubbleType.RED));
		GameSettings.getPrefs().a("BUBBLE_REGION_PREFIX_INDEX", Assets.BubbleRegionPrefix.NEW.ordinal());
		GameSettings.setColorBlind(false);
		assertSame(Assets.atlas.a("new_cyan_regular"), Assets.bubbleRegions[BubbleUtils.BubbleColor.CYAN.ordinal()]);
		assertSame(Assets.atlas.a("stone"), Assets.getBubbleSprite(BubbleType.STONE));
		GameSettings.getPrefs().a("BUBBLE_REGION_PREFIX_INDEX", 0);
	}

	@Test
	public void downloadedLevelPackIsReadBeforeTheShippedOne() throws Exception {
		try (DataOutputStream out = new DataOutputStream(h.e.c("update.wad").write(false))) {
			// no names, one level of one sublevel at offset 16: no thresholds, 1x1 tiles, one run of tile 3
			out.writeInt(0);
			out.writeInt(1);
			out.writeInt(1);
			out.writeInt(16);
			out.write(new byte[] {0, 1, 1, 1, 3});
		}
		assertEquals(3, Assets.loadFile("update.wad").readLevel(0, 0).tileAt(0, 0));
	}

	@Test(expected = RuntimeException.class)
	public void missingLevelPackFailsLoudly() {
		Assets.loadFile("missing.wad");
	}

	@Test(expected = RuntimeException.class)
	public void missingAnimationFailsLoudly() {
		assertEquals(2, AnimationCache.get("bubbles/red_bub_idle", 1, Animation.PlayMode.NORMAL).keyFrames.length);
		AnimationCache.get("bubbles/missing", 1, Animation.PlayMode.NORMAL);
	}
}
