package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.b_2;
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
	b_2 background;
	com.badlogic.gdx.scenes.scene2d.ui.g movesLabel;

	public MovesPopup(Resizable screen) {
		super(screen);
	}

	@Override
	public final void show(Event e) {
		super.show(e);
		
		screen.pause();

		f();

		com.badlogic.gdx.scenes.scene2d.ui.i skin = Assets.skin;
		
		this.b(new SplashPanel());
		
		background
			= Aligner.of(new com.badlogic.gdx.scenes.scene2d.ui.f(skin, "getMoves/bg"))
				.placeAt(266.0F)
				.addTo(this).actor;
		
		/* Buy button, a gap below the top edge of the background */
		Aligner buyAligner = Aligner.of( WidgetFactory.createTextButton("getMoves/buy-btn", 0, 0) )
			.centerOn(background);
		buyAligner.actor.c(background.h() + background.j_3 - buyAligner.actor.h() - GameConfig.arcadeGap);
		b_2 buyBtn = buyAligner.addTo(this).actor;
		
		/* End game button, a gap above the buy button */
		Aligner endAligner = Aligner.of( WidgetFactory.createTextButton("getMoves/end-game-btn", 0, 0) )
			.centerOn(buyBtn);
		endAligner.actor.c(GameConfig.arcadeDuration + (buyBtn.j_3 + buyBtn.h()));
		endAligner.addTo(this).actor.a(new EndGameListener(this));
		
		buyBtn.a(new BuyMovesListener(this));
		
		movesLabel = (com.badlogic.gdx.scenes.scene2d.ui.g) Aligner.of( new com.badlogic.gdx.scenes.scene2d.ui.g(CoinWallet.getInstance().coins + "",
				new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.font, com.badlogic.gdx.graphics.b.c)) )
			.centerOnBoth(background)
			.placeAbove(background, GameConfig.arcadeBorder)
			.placeRightOf(background, GameConfig.arcadeWidthAlt)
			.actor;
			
		com.badlogic.gdx.scenes.scene2d.ui.f plusBtn
			= (com.badlogic.gdx.scenes.scene2d.ui.f)Aligner.of( WidgetFactory.createTextButton("plus-btn", 0, 0) )
			.centerOnBoth(movesLabel)
			.placeRightOf(movesLabel, GameConfig.arcadeIconSize)
			.actor;
		
		movesLabel.b( movesLabel.i_3 - movesLabel.g() / 2.f );
		
		plusBtn.a( new OpenShopListener(this) );
		
		this.b( movesLabel );
		
		plusBtn.c( plusBtn.g(), plusBtn.h() );
		plusBtn.a( 
				com.badlogic.gdx.scenes.scene2d.a.a.a(
						new WobbleAction((byte) 0) ) );
		this.b(plusBtn);
		
		CoinWallet wallet = CoinWallet.getInstance();		
		wallet.addListener( new CoinsLabelUpdater(this) );
		
		active = true;
	}

	@Override
	public final boolean isShown() {
		return active;
	}

	@Override
	public final void hide() {
		this.d();
		screen.resume();
		
		screen.onResize( Popup.Choice.END_GAME, 0 );
		
		active = false;
	}
}
