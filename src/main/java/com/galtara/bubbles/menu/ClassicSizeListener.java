package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.classic.GameParams.BubbleSize;

/**
 * Passes the BubbleSize stored in the clicked button's user object to the screen.
 */
final class ClassicSizeListener extends ClickListener {
	final ClassicNewGameScreen screen;
	
	ClassicSizeListener(ClassicNewGameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.setBubbleSize((BubbleSize) event.getListenerActor().getUserObject());
		SoundFx.playButtonPress();
	}
}
