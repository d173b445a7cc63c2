/*
 * Handles a click on the plus button. It opens a ShopScreen tied to the screen and this popup,
 * adds it to the popup's stage and stores it as subPopup.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;


final class OpenShopListener extends ClickListener {
	final MovesPopup popup;
	
	OpenShopListener(MovesPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		popup.subPopup = new ShopScreen(popup.screen, popup);
		popup.stage.addActor(popup.subPopup);
		popup.subPopup.show(null);
	}
}
