package com.galtara.bubbles.shop;

final class EndGameListener extends com.badlogic.gdx.scenes.scene2d.b.d {
	final MovesPopup popup;
	
	EndGameListener(MovesPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
		popup.d();
		popup.screen.resume();
		popup.screen.onResize( Popup.Choice.END_GAME, 0 );
		popup.active = false;
	}
}
