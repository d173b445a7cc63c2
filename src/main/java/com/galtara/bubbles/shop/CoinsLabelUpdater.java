/*
 * Rebuilds the moves popup's coin label each time the wallet reports a new balance, using the same
 * layout as MovesPopup.show.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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
		// The old label is removed first so its count is not left under the new one.
		popup.removeActor(popup.coinsLabel);
		
		popup.coinsLabel = (Label) Aligner.of( new Label(coins + "",
				new Label.LabelStyle(Assets.font, Color.WHITE)) )
			.centerOnBoth(popup.background)
			.placeAbove(popup.background, GameConfig.movesLabelOffsetY)
			.placeRightOf(popup.background, GameConfig.movesLabelOffsetX)
			.actor;

		popup.coinsLabel.invalidateHierarchy();
		// Shifts the label left by half its width so it is centred on the placed x. For example, a
		// 40-wide label moves 20 left.
		popup.coinsLabel.setX( popup.coinsLabel.getX()  - popup.coinsLabel.getWidth() / 2.f );
		
		popup.addActor( popup.coinsLabel );
	}
}
