package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.b.d;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.classic.GameParams.BubbleSize;

/**
 * Passes the BubbleSize stored in the clicked button's s_2 to the screen.
 */
final class ClassicSizeListener extends d {
	final ClassicNewGameScreen screen;
	
	ClassicSizeListener(ClassicNewGameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void a(com.badlogic.gdx.scenes.scene2d.f event) {
		screen.setBubbleSize((BubbleSize) event.b.s_2);
		SoundFx.playButtonPress();
	}
}
