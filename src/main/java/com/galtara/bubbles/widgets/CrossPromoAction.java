package com.galtara.bubbles.widgets;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.h;
import com.badlogic.gdx.utils.aj;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService;

/**
 * Task that wires the close and enter buttons of a promotion dialog.
 */
public final class CrossPromoAction extends aj.a {
    final com.badlogic.gdx.scenes.scene2d.e dialog;  
    final c_2 listener;
    final DialogCallbacks.Callback callback;
    final com.badlogic.gdx.scenes.scene2d.ui.f button;
    final CrossPromotionService.PromoOptions options;
    
    public CrossPromoAction(com.badlogic.gdx.scenes.scene2d.e dialog, c_2 listener, DialogCallbacks.Callback callback, 
            com.badlogic.gdx.scenes.scene2d.ui.f button, CrossPromotionService.PromoOptions options) {
        super();
        this.dialog = dialog;
        this.listener = listener;
        this.callback = callback;
        this.button = button;
        this.options = options;
    }
    
    @Override
    public final void run() {
        // A click on the dialog itself dismisses it and reports false, as a decline.
        dialog.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
                @Override
                public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                    dialog.d();
                    BubblesGame.instance.removeListener((com.badlogic.gdx.ApplicationListener) listener);
                    if(callback != null) callback.onResult(false);
                }
            });  
        
        // Entering the promotion opens its URL but still reports false, and the dialog is not
        // removed here.
        button.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
                @Override
                public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                    h.f.a(options.getTargetUrl());
                    if(callback != null) callback.onResult(false);
                    BubblesGame.instance.removeListener((com.badlogic.gdx.ApplicationListener) listener);
                    
                    // Both analytics calls use the campaign name, so it should be set on the
                    // options.
                    Analytics.logSelectContent("CrossPromotionEnter", options.campaignName);
                    Analytics.logEvent("CrossPromotion", "Enter", options.campaignName, 1L);
                }
            });
    }
}
