/*
 * Timer task that wires up a cross-promotion dialog when it runs. Tapping the dialog removes it,
 * unregisters the given application listener and reports false to the callback. Tapping the button
 * opens the campaign's target URL, reports false, unregisters the listener and logs the entry to
 * analytics. Neither tap does anything this class sets up until run is called, and each run adds
 * another pair of listeners.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrossPromotionService;

public final class CrossPromoAction extends Timer.Task {
    final Group dialog;  
    final ApplicationListener listener;
    final DialogCallbacks.Callback callback;
    final Image button;
    final CrossPromotionService.PromoOptions options;
    
    public CrossPromoAction(Group dialog, ApplicationListener listener, DialogCallbacks.Callback callback, 
            Image button, CrossPromotionService.PromoOptions options) {
        super();
        this.dialog = dialog;
        this.listener = listener;
        this.callback = callback;
        this.button = button;
        this.options = options;
    }
    
    @Override
    public final void run() {
        dialog.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event, float x, float y) {
                    dialog.remove();
                    // The listener is unregistered in both tap paths, so either way out of the
                    // dialog detaches it from the game.
                    BubblesGame.instance.removeListener(listener);
                    if(callback != null) callback.onResult(false);
                }
            });  
        
        button.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event, float x, float y) {
                    Gdx.net.openURI(options.getTargetUrl());
                    if(callback != null) callback.onResult(false);
                    BubblesGame.instance.removeListener(listener);
                    
                    // Analytics gets both a select-content entry and an event with value 1, each
                    // tagged with the campaign name.
                    Analytics.logSelectContent("CrossPromotionEnter", options.campaignName);
                    Analytics.logEvent("CrossPromotion", "Enter", options.campaignName, 1L);
                }
            });
    }
}
