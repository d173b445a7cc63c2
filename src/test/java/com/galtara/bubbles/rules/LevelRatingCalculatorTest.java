/*
 * Checks that a passed puzzle level, level 4 with a score of 5000, rates ONE, and that rating it
 * stores no list of levels in the settings.
 */
package com.galtara.bubbles.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.ApplicationAdapter;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.HeadlessHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LevelRatingCalculatorTest {
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	// No mode is restricted, so every passed level rates ONE and no random rating is recorded.
	@Test
	public void unrestrictedModesRateOne() {
		new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		// Cleared first, so the contains check below can only see a key written by calculateStars.
		GameSettings.getPrefs().clear();
		assertEquals(LevelRatingCalculator.Rating.ONE, LevelRatingCalculator.calculateStars(GameMode.PUZZLE, 4, 5000));
		assertFalse(GameSettings.getPrefs().contains("com.galtara.bubbles.levels.LevelRatingHandler.levels"));
	}
}
