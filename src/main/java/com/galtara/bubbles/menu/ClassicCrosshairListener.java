package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.b.d;
import com.galtara.bubbles.SoundFx;

/**
 * Passes the Boolean stored in the clicked button's s_2 to the screen.
 */
final class ClassicCrosshairListener extends d {
	final ClassicNewGameScreen screen;
	ClassicCrosshairListener(ClassicNewGameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void a(com.badlogic.gdx.scenes.scene2d.f event) {
		screen.setCrosshair((Boolean) event.b.s_2);
		SoundFx.playButtonPress();
	}
}
