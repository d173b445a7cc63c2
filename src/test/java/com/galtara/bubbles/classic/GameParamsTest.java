package com.galtara.bubbles.classic;

import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.classic.GameParams.BubbleSize;
import com.galtara.bubbles.classic.GameParams.Difficulty;
import org.junit.Test;

public class GameParamsTest {
	// ClassicGame cycles shotSequence[0..2]; smaller bubbles give more columns, harder games
	// more colors and fewer shots per row drop.
	@Test
	public void harderAndSmallerSettingsGiveHarderStarts() {
		GameParams easyLarge = GameParams.create(Difficulty.EASY, BubbleSize.LARGE, GameParams.Preset.DEFAULT);
		GameParams extremeSmall = GameParams.create(Difficulty.EXTREME, BubbleSize.SMALL, GameParams.Preset.DEFAULT);
		// Both use the DEFAULT preset, so only difficulty and bubble size differ.
		assertTrue(extremeSmall.columns > easyLarge.columns);
		assertTrue(extremeSmall.colors.length > easyLarge.colors.length);
		// Only the three entries that ClassicGame cycles through are compared.
		for (int i = 0; i < 3; i++) {
			assertTrue(extremeSmall.shotSequence[i] < easyLarge.shotSequence[i]);
		}
	}
}
