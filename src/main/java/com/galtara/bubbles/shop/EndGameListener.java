/*
 * Handles a click on the end-game button: removes the popup, resumes the screen and reports
 * END_GAME with a count of 0.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;


final class EndGameListener extends ClickListener {
	final MovesPopup popup;
	
	EndGameListener(MovesPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		popup.remove();
		popup.screen.resume();
		popup.screen.onResize( Popup.Choice.END_GAME, 0 );
		popup.active = false;
	}
}
