package com.galtara.bubbles.shop;

import com.galtara.bubbles.CoinWallet;

final class BuyMovesListener extends com.badlogic.gdx.scenes.scene2d.b.d {
	final MovesPopup popup;
	
	BuyMovesListener(MovesPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
		CoinWallet wallet = CoinWallet.getInstance();
		
		/* Pay for the extra moves */
		boolean ok = false;
		if (wallet.coins >= 14) {
			wallet.setCoins(wallet.coins - 14);
			ok = true;
		}
		
		if ( ok ) 
		{
			popup.d();
			popup.screen.resume();
			popup.screen.onResize( Popup.Choice.CONTINUE, 8 );
			popup.active = false;
		}
		else
		{
			// Open dialog to buy coins.
			popup.subPopup = new ShopScreen(popup.screen, popup);
			popup.stage.b(popup.subPopup);
			
			popup.subPopup.show(null);
		}
	}
}
