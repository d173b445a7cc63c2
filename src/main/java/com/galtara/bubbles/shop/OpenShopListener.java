package com.galtara.bubbles.shop;

final class OpenShopListener extends com.badlogic.gdx.scenes.scene2d.b.d {
	final MovesPopup popup;
	
	OpenShopListener(MovesPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
		popup.subPopup = new ShopScreen(popup.screen, popup);
		popup.stage.b(popup.subPopup);
		popup.subPopup.show(null);
	}
}
