package com.galtara.bubbles.shop;

final class OpenShopListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
	final MovesPopup popup;
	
	OpenShopListener(MovesPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
		popup.subPopup = new ShopScreen(popup.screen, popup);
		popup.stage.addActor(popup.subPopup);
		popup.subPopup.show(null);
	}
}
