package com.galtara.bubbles.menu;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.b.d;
import com.badlogic.gdx.scenes.scene2d.b.l;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.Callbacks;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.bubbles.services.CrossPromotionService.PromoOptions;
import com.galtara.bubbles.widgets.WidgetFactory;

public final class ExitScreen extends BaseScreen {
	
	@Override
	protected void onBack() {
		BubblesGame.instance.addListener(new MainMenuScreen());
	}
	
	@Override
	public void buildUi(e group) {
		// When this flag is off, the app exits at once without building the dialog; the background
		// is still added so the frame isn't empty.
		if(!GameConfig.hasLeaderboard) {
			com.badlogic.gdx.h.a.d();
			BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.MAIN_MENU);
			return;
		}
		
		ScreenTracker.getInstance().setScreen(ScreenTracker.ScreenType.OTHER, 0, 0);
		boolean exitTextSet = BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.EXIT);
		
		if(!exitTextSet) {
			BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.INGAME);
			
			f label = new f(new l(Assets.atlas.a("exit/exit-lbl")));
			// 240 is used here as the horizontal centre instead of Dimensions.width / 2.
			label.a(240f - label.g()/2, GameConfig.leaderboardY);
			group.b(label);
		}
		
		f yesButton = WidgetFactory.createTextButton("exit/yes-btn", GameConfig.tableGap, GameConfig.tableHeightAlt);
		yesButton.a(new d() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				com.badlogic.gdx.h.a.d();
			}
		});
		
		f noButton = WidgetFactory.createTextButton("exit/no-btn", GameConfig.leaderboardX, GameConfig.tableHeight);
		noButton.a(new d() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				BubblesGame.instance.addListener(new MainMenuScreen());
			}
		});

		if(GameConfig.showTimer) {
			f shareBtn = WidgetFactory.createTextButton("social/share-btn", GameConfig.mediumPadding, GameConfig.padding);
			shareBtn.a(new d() {
				@Override
				public void a(com.badlogic.gdx.scenes.scene2d.f event) {
					Callbacks.fireEvent();
					Analytics.logEvent("Share", "Exit screen", "0", 0L);
				}
			});
			group.b(shareBtn);
		}

		
		group.b(yesButton);
		group.b(noButton);
		
		
		{//cross-promotion
			e promoHolder = new e(); 
			PromoOptions promoOptions = CrossPromotionService.getRandomPromo();
			// getRandomPromo can return null; the holder is added either way, and may be empty.
			if(promoOptions != null) {
				o region = promoOptions.getRandomTexture();
				// Linear filtering keeps the promo image smooth once it is scaled.
				region.l.b(com.badlogic.gdx.graphics.m.a.Linear, com.badlogic.gdx.graphics.m.a.Linear);
				
				f button = new f(region);
				float scale = GameConfig.dimAlpha;
				// Scales the promo button from the region's own size by the dimAlpha factor.
				button.c(region.q * scale, region.r * scale);
				button.a(Dimensions.width / 2f - button.g() / 2f,   GameConfig.panelWidth);
				button.a(new ExitPromoListener(this, promoOptions));
				WidgetFactory.createBackButton(button);
				
				promoHolder.b(button);
			}
			 
			group.b(promoHolder);
		}
	}
}
