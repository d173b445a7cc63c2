package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.b.d;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.classic.GameParams.Difficulty;

/**
 * Passes the Difficulty stored in the clicked button's s_2 to the screen.
 */
final class ClassicDifficultyListener extends d {
	final ClassicNewGameScreen screen;

	ClassicDifficultyListener(ClassicNewGameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void a(com.badlogic.gdx.scenes.scene2d.f event) {
		screen.setDifficulty((Difficulty)event.b.s_2);
		SoundFx.playButtonPress();
	}
}
