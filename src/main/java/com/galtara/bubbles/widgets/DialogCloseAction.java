/*
 * Click listener that closes a dialog. It removes the dialog from its parent, reports false to the
 * optional callback and unregisters the given application listener from the game. These are the
 * same steps CrossPromoAction takes when the dialog itself is tapped.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.BubblesGame;

public final class DialogCloseAction extends ClickListener {
    final Group dialog;
    final DialogCallbacks.Callback callback;
    final ApplicationListener listener;
    
    public DialogCloseAction(Group dialog, DialogCallbacks.Callback callback, ApplicationListener listener) {
        super();
        this.dialog = dialog;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) { 
        dialog.remove();
        if(callback != null) callback.onResult(false);
        BubblesGame.instance.removeListener(listener);
    }
}
