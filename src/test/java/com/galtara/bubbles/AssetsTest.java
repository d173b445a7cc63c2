/*
 * Loads the game's assets once through the splash screen and checks that loading filled
 * everything. It also checks how level packs and animations are read: a local pack is read by its
 * name, a downloaded pack that cannot be read leaves its URL unrecorded, and a missing pack or
 * animation throws.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.galtara.bubbles.services.LocalStore;
import com.galtara.grid.anim.AnimationCache;
import java.io.DataOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssetsTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Shared by the tests so they can step frames on the host that loaded the assets.
	 */
	static HeadlessHost host;

	@BeforeClass
	public static void loadThroughSplashScreen() {
		host = Headless.host(dir.getRoot());
	}

	@Test
	public void splashLoadingFillsEveryMember() throws Exception {
		// Each public field is read as a static value; null elements inside array fields are
		// caught as well.
		for (Field field : Assets.class.getFields()) {
			Object value = field.get(null);
			assertNotNull(field.getName(), value);
			if (value.getClass().isArray())
				for (int i = 0; i < Array.getLength(value); i++)
					assertNotNull(field.getName() + "[" + i + "]", Array.get(value, i));
		}
		assertEquals(200, Assets.atlas.findRegion("pause/resume-btn").getRegionWidth());
		assertNotNull(Assets.bundle.get("wellDone"));
	}

	@Test
	public void downloadedLevelPackIsReadBeforeTheShippedOne() throws Exception {
		// The pack is written to local storage under the same name later passed to loadFile.
		try (DataOutputStream out = new DataOutputStream(Gdx.files.local("update.wad").write(false))) {
			// no names, one level of one sublevel at offset 16: no thresholds, 1x1 tiles, one run of tile 3
			out.writeInt(0);
			out.writeInt(1);
			out.writeInt(1);
			out.writeInt(16);
			out.write(new byte[] {0, 1, 1, 1, 3});
		}
		// The 3 comes back only if the bytes written above were the ones read.
		assertEquals(3, Assets.loadFile("update.wad").readLevel(0, 0).tileAt(0, 0));
	}

	// A downloaded level pack that cannot be read leaves its URL unrecorded, so the next check fetches it again.
	@Test
	public void unreadableLevelUpdateIsFetchedAgain() {
		Net net = Gdx.net;
		// Each request is answered at once with status 200 and this four-byte body, which is not a
		// readable pack.
		Gdx.net = Headless.answering(200, new byte[] {0, 0, 0, 1}, new ArrayList<String>());
		LocalStore.getAll().put(GameConfig.wadUrlKey, "http://levels.example/2.wad");
		try {
			LevelUpdater.checkForUpdates();
			// The frame runs what the update check posted, where the read is expected to throw;
			// fail() raises an AssertionError, not a RuntimeException, so it is not swallowed by
			// the catch.
			host.frame(0.016f);
			fail();
		} catch (RuntimeException unreadable) {
		} finally {
			// Restored even when the check throws, so later tests get the host's own Net and no
			// stored pack URL.
			Gdx.net = net;
			LocalStore.getAll().remove(GameConfig.wadUrlKey);
		}
		assertEquals("", GameSettings.getPrefs().getString("LAST_WAD_URL", ""));
	}

	@Test(expected = RuntimeException.class)
	public void missingLevelPackFailsLoudly() {
		Assets.loadFile("missing.wad");
	}

	@Test(expected = RuntimeException.class)
	public void missingAnimationFailsLoudly() {
		// A known animation loads first, so the expected exception must come from the missing one.
		assertEquals(2, AnimationCache.get("bubbles/red_bub_idle", 1, Animation.PlayMode.NORMAL).getKeyFrames().length);
		AnimationCache.get("bubbles/missing", 1, Animation.PlayMode.NORMAL);
	}
}
