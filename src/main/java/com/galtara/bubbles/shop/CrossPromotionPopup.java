package com.galtara.bubbles.shop;

import com.badlogic.gdx.b_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.utils.aj;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService;
import com.galtara.bubbles.widgets.DialogCallbacks;
import com.galtara.bubbles.widgets.DialogCloseAction;
import com.galtara.bubbles.widgets.DialogDismissAction;
import com.galtara.bubbles.widgets.CrossPromoAction;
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
	private boolean endPending;
	
	private com.badlogic.gdx.scenes.scene2d.e promoActor;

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
		
		b_2 resetListener = new b_2() {
			@Override
			public final void e() {
				for (String c: shownCampaigns.keySet()) {
					shownCampaigns.put(c, false);
				} 
				
				/* Resume game */
				screen.resume();
				
				/* Unlock cross promo popup */
				endPending = false;
			} 
		};
		
		BubblesGame.instance.registerListener(resetListener);
		
		/* The stored flag is true only on the first run and is cleared right away */
		endPending = GameSettings.getPrefs().b("CrossPromotionPopup", true);
		GameSettings.getPrefs().a("CrossPromotionPopup", false);
		GameSettings.savePrefs();
	}

	@Override
	public final void show(Event event)
	{
		if ( !shownCampaigns.get(campaignName) && !endPending)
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
			com.badlogic.gdx.scenes.scene2d.e promoActor;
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
				com.badlogic.gdx.scenes.scene2d.ui.f dark 
					= new com.badlogic.gdx.scenes.scene2d.ui.f( Assets.overlay );
				dark.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
				dark.c( GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
				dark.f_3 = com.badlogic.gdx.scenes.scene2d.i.a;
				
				float scale;
				o tr = promoInfo.getRandomTexture();
				tr.l.b(
						m.a.Linear, 
						m.a.Linear
				);
				com.badlogic.gdx.scenes.scene2d.ui.f promoImage
					= new com.badlogic.gdx.scenes.scene2d.ui.f( tr );
				
				// Scale if necessary
				scale = 1.f;
				if ( tr.q >= Dimensions.width - GameConfig.blasterPenalty * 2)
				{
					scale = (Dimensions.width - GameConfig.blasterPenalty * 2) 
							/ tr.q;
				}
				promoImage.c(scale * tr.q, scale * tr.r);
				promoImage.a(
						Dimensions.width / 2.f - promoImage.g() / 2.f, 
						Dimensions.height / 3.f - promoImage.h() / 2.f);
				
				// Place over dark background
				final com.badlogic.gdx.scenes.scene2d.e actor = new com.badlogic.gdx.scenes.scene2d.e();
				com.badlogic.gdx.scenes.scene2d.e tmp = new com.badlogic.gdx.scenes.scene2d.e();
				actor.f_3 = com.badlogic.gdx.scenes.scene2d.i.a;

				com.badlogic.gdx.scenes.scene2d.ui.f closeBtn
					= WidgetFactory.createTextButton(
						"x-btn", 
						promoImage.i_3, 
						promoImage.j_3);
				closeBtn.a(
						promoImage.i_3 - closeBtn.g() / 3.f, 
						promoImage.j_3 - closeBtn.h() / 3.f);
				
				tmp.f_3 = com.badlogic.gdx.scenes.scene2d.i.c;
				tmp.b(promoImage);
				tmp.b(closeBtn);
				tmp.c( Dimensions.width, Dimensions.height );
				tmp.d( promoImage.g() / 2.f, promoImage.h() / 2.f );
				tmp.e(0.f, 0.f);
				tmp.a( com.badlogic.gdx.scenes.scene2d.a.a.a( 1.f, 1.f ) );

				actor.b(dark);
				actor.b(tmp);
				actor.a(0, 0, Dimensions.width, Dimensions.height);

				// Register background remover on the close button and the delayed task
				DialogDismissAction listener 
					= new DialogDismissAction( callback, actor );
				closeBtn.a(
						new DialogCloseAction(actor, callback, listener));
				
				(new aj()).a(
						new CrossPromoAction(actor, listener, callback, promoImage, promoInfo), 
						0.3f);

				BubblesGame.instance.registerListener(listener);
				
				promoActor = actor;
			}
			
			this.promoActor = promoActor;
			
			if ( this.promoActor != null ) 
			{
				this.b(this.promoActor);
				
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
			promoActor.d();
			screen.resume();
			promoShown = false;
		}
	}
	
}
