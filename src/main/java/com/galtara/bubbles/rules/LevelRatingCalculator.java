/*
 * Computes the star rating for a finished level from its score, stored preferences and progress
 * data. Unrestricted modes always get ONE. Restricted modes compare the level with a baseline
 * seeded once from the puzzle mode's unlocked level. Levels above the baseline are rated against a
 * score recorded in preferences, falling back to rating data read in cached windows. Levels at or
 * below the baseline use the stored progress entry.
 */
package com.galtara.bubbles.rules;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.LevelIndex;
import com.galtara.bubbles.PuzzleMath;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.DeviceService;

public final class LevelRatingCalculator {
	private static LevelRatingCalculator instance;

	private final int MAX_RATING_WINDOW = 80;

	/**
	 * Caches the rating entries for the window centred on cachedLevel in cachedWorld. A world of
	 * -1 marks the cache as empty or invalid.
	 */
	private Array<LevelIndex.PackedEntry> ratingCache = new Array<LevelIndex.PackedEntry>();

	private int cachedLevel = -1;
	private int cachedWorld = -1;

	public LevelRatingCalculator () {}

	public static int calculateStars (GameMode mode, int current, int score) {
		int finalRating;
		if (!mode.isRestricted()) {
			finalRating = Rating.ONE;
		} else {
			// The baseline is seeded only when the key is absent, so later unlocks don't move it.
			if (!GameSettings.getPrefs().contains("com.galtara.bubbles.levels.LevelRatingHandler.levels")) {
				int startingKey = ProgressStore.getInstance().getUnlockedLevel(GameMode.PUZZLE.getPrefixedKey());
				GameSettings.getPrefs().putInteger("com.galtara.bubbles.levels.LevelRatingHandler.levels", startingKey);
				GameSettings.getPrefs().flush();
			}

			// For example, with a baseline of 10, current 10 is level 11 and takes the
			// record-based path, while current 9 is level 10 and uses progress data.
			if (current + 1 > GameSettings.getPrefs().getInteger("com.galtara.bubbles.levels.LevelRatingHandler.levels", 0)) {
				//"record based" rating
				if (!GameSettings.getPrefs().contains("com.galtara.bubbles.levels.LevelRatingHandler." + (current + 1) + ".Stars")) {
					//No rating recorded yet: record a random one, the higher one 70% of the time.
					if (Math.random() < 0.7) {
						GameSettings.getPrefs().putInteger("com.galtara.bubbles.levels.LevelRatingHandler." + (current + 1) + ".Stars", Rating.HIGH - 1);
					} else {
						GameSettings.getPrefs().putInteger("com.galtara.bubbles.levels.LevelRatingHandler." + (current + 1) + ".Stars", Rating.MEDIUM - 1);
					}

					//and save the real score too
					GameSettings.getPrefs().putInteger("com.galtara.bubbles.levels.LevelRatingHandler." + (current + 1) + ".Score", score);
					GameSettings.getPrefs().flush();
				}

				// This code only stores HIGH - 1 or MEDIUM - 1, always together with a score, so
				// the region fallback below runs only when some other value is stored.
				int levelStarRating = GameSettings.getPrefs().getInteger("com.galtara.bubbles.levels.LevelRatingHandler." + (current + 1) + ".Stars", Rating.HIGH - 1);
				int previousScore = GameSettings.getPrefs().getInteger("com.galtara.bubbles.levels.LevelRatingHandler." + (current + 1) + ".Score", Rating.HIGH - 1);

				// For example, a first play of level 7 scoring 500 stores 500, so a stored 4
				// yields HIGH and a stored 3 yields MEDIUM. A later 600 yields HIGH under either
				// value, and a later 400 yields MEDIUM.
				if (levelStarRating == Rating.HIGH - 1 && score < previousScore) {
					//below the recorded score: drop to medium
					finalRating = Rating.MEDIUM;
				} else if (levelStarRating == Rating.HIGH - 1 && score >= previousScore) {
					//matched or beat the recorded score: stay high
					finalRating = Rating.HIGH;
				} else if (levelStarRating == Rating.MEDIUM - 1 && score <= previousScore) {
					//no better than the recorded score: stay medium
					finalRating = Rating.MEDIUM;
				} else if (levelStarRating == Rating.MEDIUM - 1 && score > previousScore) {
					//beat the recorded score: rise to high
					finalRating = Rating.HIGH;
				} else {

					int finalLevel = current + 1;

					int regionIndex;
					if (mode.startLevel != GameConfig.puzzleModeIndex) {
						regionIndex = PuzzleMath.regionIndex(mode.startLevel, finalLevel);
					} else {
						regionIndex = finalLevel;
					}

					if (instance == null) {
						instance = new LevelRatingCalculator();
					}

					LevelIndex.PackedEntry levelInfo = instance.loadRatingData(mode, regionIndex);
					if (score == 0) {
						//a zero score always rates NONE
						finalRating = Rating.NONE;
					} else {
						// A failed data read returns null and rates HIGH. Otherwise the score is
						// checked against high first, then against low.
						if (levelInfo == null) {
							finalRating = Rating.HIGH;
						} else if (score <= levelInfo.high) {
							finalRating = Rating.LOW;
						} else if (score >= levelInfo.low) {
							finalRating = Rating.HIGH;
						} else {
							finalRating = Rating.MEDIUM;
						}
					}
				}
			} else {
				//rating from the stored level entry
				ProgressStore progress = ProgressStore.getInstance();
				if (score > progress.getLevelEntry(mode.getPrefixedKey(), current + 1).score) {
					finalRating = Rating.HIGH;
				} else {
					int[] ratings = Rating.getValues();
					progress = ProgressStore.getInstance();
					// stars indexes VALUES, so 0 gives ONE and 4 gives HIGH; it must stay
					// within 0..4.
					finalRating = ratings[progress.getLevelEntry(mode.getPrefixedKey(), current + 1).stars];
				}
			}
		}
		return finalRating;
	}

	private LevelIndex.PackedEntry loadRatingData(GameMode mode, int regionalLevelNum) {

		LevelIndex.PackedEntry info = null;

		int world = mode.startLevel;
		// A cache hit needs the same world and a level within 40 of the cached centre. Otherwise a
		// fresh window from level - 40 to level + 40 is read.
		if (cachedWorld != -1
				&& cachedWorld == world
				&& regionalLevelNum <= cachedLevel + MAX_RATING_WINDOW / 2
				&& regionalLevelNum >= cachedLevel - MAX_RATING_WINDOW / 2) {
			//re-use old cache with data from different "current" level
		} else {
			try {
				// The cache keys are set before the read and cleared when it fails, so the next
				// call reads again.
				cachedWorld = world;
				cachedLevel = regionalLevelNum;
				ratingCache = Assets.levelRatings.readRange(world, regionalLevelNum - MAX_RATING_WINDOW / 2, regionalLevelNum + MAX_RATING_WINDOW / 2);
			} catch ( Exception ex ) {
				cachedWorld = -1;
				CrashLog.log("getLevelStarsRatingData(): world index: " + world + ", level num: " + regionalLevelNum);
				CrashLog.logException(ex);

				// In debug builds the failure is rethrown, and otherwise null goes back to the
				// caller.
				if (DeviceService.isDebug()) {
					throw new RuntimeException(ex);
				}
				return null;
			}
		}

		// Both branches give the offset level - cachedLevel + 40: with a centre of 100, level 110
		// reads entry 50 and level 60 reads entry 0.
		if (regionalLevelNum <= cachedLevel) {
			info = ratingCache.get(MAX_RATING_WINDOW / 2 - cachedLevel + regionalLevelNum);
		} else {
			info = ratingCache.get(regionalLevelNum + MAX_RATING_WINDOW / 2 - cachedLevel);
		}

		return info;
	}

	public static final class Rating {
		public static final int ONE = 1;
		public static final int NONE = 2;
		public static final int LOW = 3;
		public static final int MEDIUM = 4;
		public static final int HIGH = 5;

		/**
		 * Order matters because stored star counts index this table. getValues hands out a copy,
		 * so callers can't alter it.
		 */
		private static final int[] VALUES = {ONE, NONE, LOW, MEDIUM, HIGH};

		public static int[] getValues() {
			return VALUES.clone();
		}

		protected Rating() {
		}
	}
}
