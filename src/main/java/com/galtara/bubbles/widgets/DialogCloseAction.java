package com.galtara.bubbles.widgets;

import com.badlogic.gdx.c_2;
import com.galtara.bubbles.BubblesGame;

/**
 * Click listener that closes a dialog and reports false.
 */
public final class DialogCloseAction extends com.badlogic.gdx.scenes.scene2d.b.d {
    final com.badlogic.gdx.scenes.scene2d.e dialog;
    final DialogCallbacks.Callback callback;
    final c_2 listener;
    
    public DialogCloseAction(com.badlogic.gdx.scenes.scene2d.e dialog, DialogCallbacks.Callback callback, c_2 listener) {
        super();
        this.dialog = dialog;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void a(com.badlogic.gdx.scenes.scene2d.f event) { 
        // The dialog is removed before the callback runs, so the callback sees it already
        // detached.
        dialog.d();
        if(callback != null) callback.onResult(false);
        BubblesGame.instance.removeListener((com.badlogic.gdx.ApplicationListener) listener);
    }
}
