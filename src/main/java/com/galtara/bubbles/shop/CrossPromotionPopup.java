package com.galtara.bubbles.shop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.bubbles.widgets.CrossPromoAction;
import com.galtara.bubbles.widgets.DialogCallbacks;
import com.galtara.bubbles.widgets.DialogCloseAction;
import com.galtara.bubbles.widgets.DialogDismissAction;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.events.Event;

import java.util.HashMap;
import java.util.Map;

public final class CrossPromotionPopup extends Popup
{
	private String campaignName;
	private boolean promoShown = false;
	
	/** Common for all cross-promotions, set to true as soon as any promo is shown */
	private static Map<String,Boolean> shownCampaigns = new HashMap<String,Boolean>();
	
	/** True only on the first run; blocks the popup until the lifecycle
	  * listener clears it. */
	private boolean locked;
	
	private Group promoActor;

	public CrossPromotionPopup(final GameScreen screen, String campaignName) 
	{
		super(screen);
		
		this.campaignName = campaignName;
		
		/* Check whether any other cross-promotion has been shown. If so
		 * then do not show any more to reduce spamming.
		 */
		boolean anyShown = false;
		for (String c: shownCampaigns.keySet()) {
			anyShown = shownCampaigns.get(c)? true: anyShown;
		}
		if ( !shownCampaigns.containsKey(campaignName) ) 
				shownCampaigns.put(campaignName, anyShown);
		
		ApplicationAdapter resetListener = new ApplicationAdapter() {
			@Override
			public final void dispose() {
				for (String c: shownCampaigns.keySet()) {
					shownCampaigns.put(c, false);
				} 
				
				/* Resume game */
				screen.resume();
				
				/* Unlock cross promo popup */
				locked = false;
			} 
		};
		
		BubblesGame.instance.registerListener(resetListener);
		
		/* The stored flag is true only on the first run and is cleared right away */
		locked = GameSettings.getPrefs().getBoolean("CrossPromotionPopup", true);
		GameSettings.getPrefs().putBoolean("CrossPromotionPopup", false);
		GameSettings.savePrefs();
	}

	@Override
	public final void show(Event event)
	{
		if ( !shownCampaigns.get(campaignName) && !locked)
		{
			/* Determine if promo will be shown. Pass a call-back to update
			 * promo visibility info.
			 */
			final DialogCallbacks.Callback callback = new DialogCallbacks.Callback() {
				@Override
				public final void onResult(boolean show) {
					promoShown = show;
					
					if (promoShown) screen.pause();
					else screen.resume();
				}
			};
			
			/* Retrieve promo to be shown, or null */
			CrossPromotionService.PromoOptions promoInfo = CrossPromotionService.getRandomPromo(campaignName);
			
			/* Prepare visual image.
			 */
			Group promoActor;
			if (promoInfo == null)
			{
				promoActor = null;
			}
			else
			{
				// Mark promo as shown
				callback.onResult(true);
				Analytics.logSelectContent("CrossPromotionShow", promoInfo.campaignName);
				Analytics.logEvent("CrossPromotion", "Show", promoInfo.campaignName, 1L);
				
				// Overlay dark background
				Image dark 
					= new Image( Assets.overlay );
				dark.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
				dark.setSize( GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
				dark.setTouchable(Touchable.enabled);
				
				float scale;
				TextureRegion region = promoInfo.getRandomTexture();
				region.getTexture().setFilter(
						Texture.TextureFilter.Linear, 
						Texture.TextureFilter.Linear
				);
				Image promoImage
					= new Image( region );
				
				// Scale if necessary
				scale = 1.f;
				if ( region.getRegionWidth() >= Dimensions.width - GameConfig.promoMargin * 2)
				{
					scale = (Dimensions.width - GameConfig.promoMargin * 2) 
							/ region.getRegionWidth();
				}
				promoImage.setSize(scale * region.getRegionWidth(), scale * region.getRegionHeight());
				promoImage.setPosition(
						Dimensions.width / 2.f - promoImage.getWidth() / 2.f, 
						Dimensions.height / 3.f - promoImage.getHeight() / 2.f);
				
				// Place over dark background
				final Group actor = new Group();
				Group promoGroup = new Group();
				actor.setTouchable(Touchable.enabled);

				Image closeBtn
					= WidgetFactory.createSkinButton(
						"x-btn", 
						promoImage.getX(), 
						promoImage.getY());
				closeBtn.setPosition(
						promoImage.getX() - closeBtn.getWidth() / 3.f, 
						promoImage.getY() - closeBtn.getHeight() / 3.f);
				
				promoGroup.setTouchable(Touchable.childrenOnly);
				promoGroup.addActor(promoImage);
				promoGroup.addActor(closeBtn);
				promoGroup.setSize( Dimensions.width, Dimensions.height );
				promoGroup.setOrigin( promoImage.getWidth() / 2.f, promoImage.getHeight() / 2.f );
				promoGroup.setScale(0.f, 0.f);
				promoGroup.addAction( Actions.scaleTo( 1.f, 1.f ) );

				actor.addActor(dark);
				actor.addActor(promoGroup);
				actor.setBounds(0, 0, Dimensions.width, Dimensions.height);

				// Register background remover on the close button and the delayed task
				DialogDismissAction listener 
					= new DialogDismissAction( callback, actor );
				closeBtn.addListener(
						new DialogCloseAction(actor, callback, listener));
				
				(new Timer()).scheduleTask(
						new CrossPromoAction(actor, listener, callback, promoImage, promoInfo), 
						0.3f);

				BubblesGame.instance.registerListener(listener);
				
				promoActor = actor;
			}
			
			this.promoActor = promoActor;
			
			if ( this.promoActor != null ) 
			{
				this.addActor(this.promoActor);
				
				/* mark that a promo was shown. prevents spamming with re-shown promos */
				for (String c: shownCampaigns.keySet()) 
				{
					shownCampaigns.put(c, true);
				} 
			}
		}
		
		shownCampaigns.put(campaignName, true);
	}

	@Override
	public final boolean isShown()
	{
		return promoShown;
	}

	@Override
	protected final void hide()
	{
		if (promoShown)
		{
			promoActor.remove();
			screen.resume();
			promoShown = false;
		}
	}
	
}
