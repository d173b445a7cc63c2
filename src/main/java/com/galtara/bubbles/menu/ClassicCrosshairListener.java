package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.SoundFx;

/**
 * Passes the Boolean stored in the clicked button's user object to the screen.
 */
final class ClassicCrosshairListener extends ClickListener {
	final ClassicNewGameScreen screen;
	ClassicCrosshairListener(ClassicNewGameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.setCrosshair((Boolean) event.getListenerActor().getUserObject());
		SoundFx.playButtonPress();
	}
}
