package com.galtara.bubbles.shop;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.CoinWallet;
import com.galtara.bubbles.GameConfig;
import com.galtara.ui2.Aligner;

final class CoinsLabelUpdater implements CoinWallet.CoinListener {
	final MovesPopup popup;
	
	CoinsLabelUpdater(MovesPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onCoinsChanged(int coins) {
		popup.c(popup.movesLabel);
		
		popup.movesLabel = (com.badlogic.gdx.scenes.scene2d.ui.g) Aligner.of( new com.badlogic.gdx.scenes.scene2d.ui.g(coins + "",
				new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.font, com.badlogic.gdx.graphics.b.c)) )
			.centerOnBoth(popup.background)
			.placeAbove(popup.background, GameConfig.arcadeBorder)
			.placeRightOf(popup.background, GameConfig.arcadeWidthAlt)
			.actor;

		popup.movesLabel.e_();
		popup.movesLabel.b( popup.movesLabel.i_3  - popup.movesLabel.g() / 2.f );
		
		popup.b( popup.movesLabel );
	}
}
