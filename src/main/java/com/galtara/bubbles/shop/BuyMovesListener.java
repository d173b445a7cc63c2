/*
 * Handles a click on the buy-moves button. With at least 14 coins it deducts them, closes the
 * popup, resumes the screen and reports CONTINUE with 8. Otherwise it opens a shop over the popup.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.CoinWallet;

final class BuyMovesListener extends ClickListener {
	final MovesPopup popup;
	
	BuyMovesListener(MovesPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		CoinWallet wallet = CoinWallet.getInstance();
		
		/* Pay for the extra moves */
		boolean ok = false;
		// Exactly 14 coins is enough and leaves a balance of 0.
		if (wallet.coins >= 14) {
			wallet.setCoins(wallet.coins - 14);
			ok = true;
		}
		
		if ( ok ) 
		{
			popup.remove();
			popup.screen.resume();
			popup.screen.onResize( Popup.Choice.CONTINUE, 8 );
			popup.active = false;
		}
		else
		{
			// Open dialog to buy coins.
			popup.subPopup = new ShopScreen(popup.screen, popup);
			popup.stage.addActor(popup.subPopup);
			
			// The popup is not removed here, so it stays beneath the shop.
			popup.subPopup.show(null);
		}
	}
}
