package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.b.d;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService.PromoOptions;

/**
 * Opens the campaign's target through the platform call and logs the click twice, once per
 * analytics call.
 */
final class ExitPromoListener extends d {
	final ExitScreen screen;
	final PromoOptions options;
	ExitPromoListener(ExitScreen screen, PromoOptions options) {
		this.screen = screen;
		this.options = options;
	}
	@Override
	public void a(com.badlogic.gdx.scenes.scene2d.f event) {
		com.badlogic.gdx.h.f.a(options.getTargetUrl());
		Analytics.logSelectContent("CrossPromotionEnter", options.campaignName);
		Analytics.logEvent("CrossPromotion", "ExitEnter", options.campaignName, 1L);
	}
	
}
