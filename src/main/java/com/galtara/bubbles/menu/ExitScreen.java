/*
 * Builds the exit confirmation screen, or asks the app to exit straight away when
 * GameConfig.showExitDialog is off. Otherwise it shows the exit background, or the ingame
 * background with a separate label. It then adds Yes, which exits, No, which returns to a new
 * MainMenuScreen, and an optional share button. If the promotion service returns a promo, a promo
 * image is added that opens the campaign when clicked. Back does the same as No.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
		BubblesGame.instance.setScreen(new MainMenuScreen());
	}
	
	@Override
	public void buildUi(Group group) {
		// Gdx.app.exit schedules the exit rather than stopping at once, so a background is still
		// added for any frames drawn before it takes effect.
		if(!GameConfig.showExitDialog) {
			Gdx.app.exit();
			BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.MAIN_MENU);
			return;
		}
		
		ScreenTracker.getInstance().setScreen(ScreenTracker.ScreenType.OTHER, 0, 0);
		boolean exitTextSet = BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.EXIT);
		
		// A false result means no exit background was added, so the label is drawn on top of the
		// ingame background.
		if(!exitTextSet) {
			BackgroundHelper.addBackgroundActor(group, BackgroundHelper.Background.INGAME);
			
			Image label = new Image(new TextureRegionDrawable(Assets.atlas.findRegion("exit/exit-lbl")));
			label.setPosition(240f - label.getWidth()/2, GameConfig.exitLabelY);
			group.addActor(label);
		}
		
		Image yesButton = WidgetFactory.createSkinButton("exit/yes-btn", GameConfig.exitYesButtonX, GameConfig.exitYesButtonY);
		yesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.exit();
			}
		});
		
		Image noButton = WidgetFactory.createSkinButton("exit/no-btn", GameConfig.exitNoButtonX, GameConfig.exitNoButtonY);
		noButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BubblesGame.instance.setScreen(new MainMenuScreen());
			}
		});

		// Share fires the shared callback and logs a Share event for the exit screen.
		if(GameConfig.showExitShareButton) {
			Image shareBtn = WidgetFactory.createSkinButton("social/share-btn", GameConfig.shareButtonX, GameConfig.shareButtonY);
			shareBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Callbacks.fireEvent();
					Analytics.logEvent("Share", "Exit screen", "0", 0L);
				}
			});
			group.addActor(shareBtn);
		}

		
		group.addActor(yesButton);
		group.addActor(noButton);
		
		
		{//cross-promotion
			// The holder group is added whether or not a promo is found, so without one it stays
			// empty.
			Group promoHolder = new Group(); 
			PromoOptions promoOptions = CrossPromotionService.getRandomPromo();
			if(promoOptions != null) {
				TextureRegion region = promoOptions.getRandomTexture();
				// Linear filtering smooths the texture when the image is drawn at the scaled size
				// below.
				region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				
				Image button = new Image(region);
				float scale = GameConfig.exitPromoScale;
				// Scales the promo button from the region's own size by the exitPromoScale factor.
				button.setSize(region.getRegionWidth() * scale, region.getRegionHeight() * scale);
				// Centred horizontally on the current virtual width at a fixed y.
				button.setPosition(Dimensions.width / 2f - button.getWidth() / 2f,   GameConfig.exitPromoY);
				button.addListener(new ExitPromoListener(this, promoOptions));
				WidgetFactory.addButtonEffects(button);
				
				promoHolder.addActor(button);
			}
			 
			group.addActor(promoHolder);
		}
	}
}
