/*
 * Persists progress in Preferences files named after the device store name: one file holds a JSON
 * GameEntry per mode key, and each mode has a file holding a JSON LevelEntry per level index. The
 * max level read for a mode is merged with a per-mode integer kept in GameSettings preferences,
 * taking the larger. Saving an unlocked level raises both values. Instance methods go through a
 * lazily created singleton.
 */
package com.galtara.bubbles.progress;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.DeviceService;

/**
 * Stores per-level results and the highest reached level of each game mode.
 */
public final class ProgressStore {
	private Json json = new Json();
	{
		// Unknown JSON fields are skipped instead of failing the parse.
		json.setIgnoreUnknownFields(true);
	}
	private static ProgressStore instance;
	
	private ProgressStore(){}
	
	public static ProgressStore getInstance() {
		if (instance == null)
			instance = new ProgressStore();
		
		return instance;
	}
	
	private static Preferences getGameStore() {
		return Gdx.app.getPreferences(DeviceService.getStoreName() + ".GAME_ENTRIES");
	}
	
	private static Preferences getLevelStore(String gameKey) {
		return Gdx.app.getPreferences(DeviceService.getStoreName() + ".LEVEL_ENTRIES_" + gameKey);
	}
	
	/**
	 * Uses its own Json without the ignore-unknown setting; a missing key or a
	 * SerializationException yields a default entry with zero stars and score and not unlocked.
	 */
	public static LevelEntry getLevelEntry(String gameKey, int levelIndex) {
		Json json= new Json();
		final Preferences store = getLevelStore(gameKey);
		final String key = String.valueOf(levelIndex);
		LevelEntry entry;
		
		if (store.contains(key)) {
			try {
				entry = json.fromJson(LevelEntry.class, getLevelStore(gameKey).getString(key));
			} catch (SerializationException e) {
				entry = new LevelEntry();
			}
		} else {
			entry = new LevelEntry();
		}
		return entry;
	}
	
	private GameEntry getGameEntry(final String modeKey) {
		GameEntry entry;
		final Preferences store = getGameStore();
		
		try {
			// Any exception while parsing is logged with the key and raw string, and a default
			// entry is used; the null check below covers an empty parse.
			if (store.contains(modeKey)) {
				entry = json.fromJson(GameEntry.class, store.getString(modeKey));
			} else {
				entry = new GameEntry();
			}
		} catch (Exception e) {
			entry = new GameEntry();
			CrashLog.log("getGameEntry exception - " + modeKey);
			CrashLog.log("getGameEntry the string - " + store.getString(modeKey));
			CrashLog.logException(e);
		}
		
		if (entry == null) {
			entry = new GameEntry();
		}
		
		// Each listed mode has its own GameSettings key and other modes use modeKey + "Level"; for
		// example a stored maxLevel of 12 with LastLevel 15 returns 15.
		if (modeKey.equals(GameMode.PUZZLE.getPrefixedKey())) {
			entry.maxLevel = Math.max(entry.maxLevel, GameSettings.getPrefs().getInteger("LastLevel", 0));
		} else if (modeKey.equals(GameMode.ARCADE.getPrefixedKey())) {
			entry.maxLevel = Math.max(entry.maxLevel, GameSettings.getPrefs().getInteger("ARCADE_LEVEL", 0));
		} else if (modeKey.equals(GameMode.DELUXE.getPrefixedKey())) {
			entry.maxLevel = Math.max(entry.maxLevel, GameSettings.getPrefs().getInteger("DeluxeLastLevel", 0));
		} else if (modeKey.equals(GameMode.POPPER.getPrefixedKey())) {
			entry.maxLevel = Math.max(entry.maxLevel, GameSettings.getPrefs().getInteger("PopperLastLevel", 0));
		} else if (modeKey.equals(GameMode.PIGGY_FLOATING_CAM.getPrefixedKey())) {
			entry.maxLevel = Math.max(entry.maxLevel, GameSettings.getPrefs().getInteger("PiggyFloatingCamLevel", 0));
		} else {
			entry.maxLevel = Math.max(entry.maxLevel, GameSettings.getPrefs().getInteger(modeKey + "Level", 0));
		}
		return entry;
	}
	
	public final int getUnlockedLevel(String modeId) {
		return getGameEntry(modeId).maxLevel;
	}
	
	public final void saveLevelEntry(String gameKey, int levelIndex, final LevelEntry entry) {
		final Preferences store = getLevelStore(gameKey);
		// The level result is always stored, whether or not it unlocks anything.
		store.putString(String.valueOf(levelIndex), json.toJson(entry, LevelEntry.class));
		store.flush();

		if (entry.unlocked) {
			// Only a level above the current max raises it; the new max goes to the game store and
			// to the matching GameSettings key, so the merge in getGameEntry reads the same value
			// from both.
			if (getGameEntry(gameKey).maxLevel < levelIndex) {
				final GameEntry game = getGameEntry(gameKey);
				game.maxLevel = levelIndex;
				
				final Preferences gameStore = getGameStore();
				gameStore.putString(gameKey, json.toJson(game, GameEntry.class));
				gameStore.flush();
				
				if (gameKey.equals(GameMode.PUZZLE.getPrefixedKey())) {
					GameSettings.getPrefs().putInteger("LastLevel", game.maxLevel);
				} else if (gameKey.equals(GameMode.ARCADE.getPrefixedKey())) {
					GameSettings.getPrefs().putInteger("ARCADE_LEVEL", game.maxLevel);
				} else if (gameKey.equals(GameMode.DELUXE.getPrefixedKey())) {
					GameSettings.getPrefs().putInteger("DeluxeLastLevel", game.maxLevel);
				} else if (gameKey.equals(GameMode.POPPER.getPrefixedKey())) {
					GameSettings.getPrefs().putInteger("PopperLastLevel", game.maxLevel);
				} else if (gameKey.equals(GameMode.PIGGY_FLOATING_CAM.getPrefixedKey())) {
					GameSettings.getPrefs().putInteger("PiggyFloatingCamLevel", game.maxLevel);
				} else {
					GameSettings.getPrefs().putInteger(gameKey + "Level", game.maxLevel);
				}
				GameSettings.getPrefs().flush();
			}
		}
	}
	
	public static class GameEntry {
		public int maxLevel;
	}
	
	public static class LevelEntry {
		/**
		 * stars is used by the map widget as an index into
		 * LevelRatingCalculator.Rating.getValues().
		 */
		public int stars = 0;
		public int score = 0;
		public long time;
		public boolean unlocked = false;
	}
}
