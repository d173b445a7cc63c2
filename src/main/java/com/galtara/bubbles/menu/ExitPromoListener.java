/*
 * Handles a click on the exit screen's cross-promotion image by opening the promo's target URL and
 * logging the click under its campaign name.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService.PromoOptions;

final class ExitPromoListener extends ClickListener {
	final ExitScreen screen;
	final PromoOptions options;
	ExitPromoListener(ExitScreen screen, PromoOptions options) {
		this.screen = screen;
		this.options = options;
	}
	@Override
	public void clicked(InputEvent event, float x, float y) {
		Gdx.net.openURI(options.getTargetUrl());
		// The same click is recorded twice, as selected content and as a CrossPromotion event with
		// value 1.
		Analytics.logSelectContent("CrossPromotionEnter", options.campaignName);
		Analytics.logEvent("CrossPromotion", "ExitEnter", options.campaignName, 1L);
	}
	
}
