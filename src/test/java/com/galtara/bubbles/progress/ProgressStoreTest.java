/*
 * Checks ProgressStore's per-level records and its highest unlocked level against preference files
 * kept in a temporary folder. Before each test, a bare headless host is started on that folder and
 * the GameSettings prefs are cleared. A second host on the same folder stands in for a restart, so
 * values must come back from the stored files. Corrupt JSON records are shown to read as empty
 * entries and to be replaced by the next save.
 */
package com.galtara.bubbles.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.HeadlessHost;
import com.galtara.bubbles.services.DeviceService;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgressStoreTest {
	/**
	 * A new folder for each test, so preference files from one test never reach the next.
	 */
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	private final ProgressStore store = ProgressStore.getInstance();
	private final String puzzle = GameMode.PUZZLE.getPrefixedKey();
	private final String arcade = GameMode.ARCADE.getPrefixedKey();

	@Before
	public void start() {
		// The host is built only for its side effect of setting up Gdx on this folder, and the
		// instance itself is not kept.
		new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		GameSettings.getPrefs().clear();
	}

	private static ProgressStore.LevelEntry entry(boolean unlocked, int score, int stars) {
		ProgressStore.LevelEntry e = new ProgressStore.LevelEntry();
		e.unlocked = unlocked;
		e.score = score;
		e.stars = stars;
		return e;
	}

	@Test
	public void wonLevelIsSavedAndUnlocksAcrossRestart() {
		store.saveLevelEntry(puzzle, 3, entry(true, 900, 2));
		// Saving a level also writes it as LastLevel in the GameSettings prefs.
		assertEquals(3, GameSettings.getPrefs().getInteger("LastLevel", 0));

		new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		// Clearing the prefs removes LastLevel, so the unlocked level of 3 below has to come from
		// the store's own records.
		GameSettings.getPrefs().clear();
		assertEquals(3, store.getUnlockedLevel(puzzle));
		ProgressStore.LevelEntry read = ProgressStore.getLevelEntry(puzzle, 3);
		assertEquals(900, read.score);
		assertEquals(2, read.stars);
	}

	@Test
	public void maximumOnlyGrowsOnUnlockedEntriesAndMergesOldSetting() {
		// An older ARCADE_LEVEL setting of 5 counts as the unlocked maximum.
		GameSettings.getPrefs().putInteger("ARCADE_LEVEL", 5);
		assertEquals(5, store.getUnlockedLevel(arcade));
		// A locked entry at 8 does not raise the maximum, and an unlocked entry at 4 does not
		// lower it. The unlocked entry at 6 then raises it to 6 and writes 6 back to ARCADE_LEVEL.
		store.saveLevelEntry(arcade, 8, entry(false, 100, 0));
		store.saveLevelEntry(arcade, 4, entry(true, 100, 0));
		assertEquals(5, store.getUnlockedLevel(arcade));
		store.saveLevelEntry(arcade, 6, entry(true, 100, 0));
		assertEquals(6, store.getUnlockedLevel(arcade));
		assertEquals(6, GameSettings.getPrefs().getInteger("ARCADE_LEVEL", 0));
	}

	@Test
	public void corruptRecordsReadAsFreshAndAreOverwritten() {
		String name = DeviceService.getStoreName();
		// Records are named by the store name plus ".LEVEL_ENTRIES_" and the mode key, and are
		// keyed by the level number as a string; "{oops" cannot be parsed.
		Gdx.app.getPreferences(name + ".LEVEL_ENTRIES_" + puzzle).putString("2", "{oops");
		Gdx.app.getPreferences(name + ".GAME_ENTRIES").putString(puzzle, "{oops");
		// With the game record unreadable, the unlocked level checked below equals this LastLevel
		// of 1.
		GameSettings.getPrefs().putInteger("LastLevel", 1);

		ProgressStore.LevelEntry fresh = ProgressStore.getLevelEntry(puzzle, 2);
		assertEquals(0, fresh.score);
		assertFalse(fresh.unlocked);
		assertEquals(1, store.getUnlockedLevel(puzzle));

		// Saving over the corrupt record replaces it, and the unlocked level rises to 2.
		store.saveLevelEntry(puzzle, 2, entry(true, 50, 0));
		assertEquals(2, store.getUnlockedLevel(puzzle));
		assertEquals(50, ProgressStore.getLevelEntry(puzzle, 2).score);
	}
}
