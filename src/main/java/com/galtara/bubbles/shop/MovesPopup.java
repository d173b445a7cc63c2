/*
 * Shows the out-of-moves offer. It pauses the screen and lays out a splash panel, a background, a
 * buy button, an end-game button above it, a coin count and a wobbling plus button. Buy and
 * end-game clicks go to BuyMovesListener and EndGameListener. The plus button opens the shop
 * through OpenShopListener, and CoinsLabelUpdater redraws the count when the wallet changes.
 * active records whether the popup is up. hide removes the popup, resumes the screen and reports
 * END_GAME.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.CoinWallet;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.anim.Wobble.WobbleAction;
import com.galtara.ui.SplashPanel;
import com.galtara.ui2.Aligner;
import com.galtara.events.Event;

public final class MovesPopup extends Popup {
	boolean active = false;
	ShopScreen subPopup;
	Actor background;
	Label coinsLabel;

	public MovesPopup(Resizable screen) {
		super(screen);
	}

	@Override
	public final void show(Event e) {
		super.show(e);
		
		// Paired with the resume calls in hide, BuyMovesListener and EndGameListener.
		screen.pause();

		// Clearing children lets show run again without stacking a second copy of the layout.
		clearChildren();

		Skin skin = Assets.skin;
		
		this.addActor(new SplashPanel());
		
		background
			= Aligner.of(new Image(skin, "getMoves/bg"))
				.placeAt(266.0F)
				.addTo(this).actor;
		
		/* Buy button, a gap below the top edge of the background */
		Aligner buyAligner = Aligner.of( WidgetFactory.createSkinButton("getMoves/buy-btn", 0, 0) )
			.centerHorizontallyOn(background);
		// Puts the button's top edge buyButtonMargin below the background's top. For example, with
		// bgY 100, bgHeight 400, button height 80 and margin 20, y is 100 + 400 - 80 - 20 = 400.
		buyAligner.actor.setY(background.getHeight() + background.getY() - buyAligner.actor.getHeight() - GameConfig.buyButtonMargin);
		Actor buyBtn = buyAligner.addTo(this).actor;
		
		/* End game button, a gap above the buy button */
		Aligner endAligner = Aligner.of( WidgetFactory.createSkinButton("getMoves/end-game-btn", 0, 0) )
			.centerHorizontallyOn(buyBtn);
		// Puts the end-game button endButtonGap above the buy button's top edge.
		endAligner.actor.setY(GameConfig.endButtonGap + (buyBtn.getY() + buyBtn.getHeight()));
		endAligner.addTo(this).actor.addListener(new EndGameListener(this));
		
		buyBtn.addListener(new BuyMovesListener(this));
		
		coinsLabel = (Label) Aligner.of( new Label(CoinWallet.getInstance().coins + "",
				new Label.LabelStyle(Assets.font, Color.WHITE)) )
			.centerOnBoth(background)
			.placeAbove(background, GameConfig.movesLabelOffsetY)
			.placeRightOf(background, GameConfig.movesLabelOffsetX)
			.actor;
			
		// Placed against the label before the label's half-width shift below, so its position
		// comes from the unshifted label.
		Image plusBtn
			= (Image)Aligner.of( WidgetFactory.createSkinButton("plus-btn", 0, 0) )
			.centerOnBoth(coinsLabel)
			.placeRightOf(coinsLabel, GameConfig.plusButtonOffsetX)
			.actor;
		
		// Uses the same half-width shift as CoinsLabelUpdater, so both layouts match.
		coinsLabel.setX( coinsLabel.getX() - coinsLabel.getWidth() / 2.f );
		
		plusBtn.addListener( new OpenShopListener(this) );
		
		this.addActor( coinsLabel );
		
		plusBtn.setSize( plusBtn.getWidth(), plusBtn.getHeight() );
		plusBtn.addAction( 
				Actions.forever(
						new WobbleAction((byte) 0) ) );
		this.addActor(plusBtn);
		
		CoinWallet wallet = CoinWallet.getInstance();		
		// Each call to show adds another listener to the wallet.
		wallet.addListener( new CoinsLabelUpdater(this) );
		
		active = true;
	}

	@Override
	public final boolean isShown() {
		return active;
	}

	@Override
	public final void hide() {
		this.remove();
		screen.resume();
		
		screen.onResize( Popup.Choice.END_GAME, 0 );
		
		active = false;
	}
}
