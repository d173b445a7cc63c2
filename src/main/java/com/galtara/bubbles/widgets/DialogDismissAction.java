package com.galtara.bubbles.widgets;

import com.badlogic.gdx.b_2;
import com.galtara.bubbles.BubblesGame;

public final class DialogDismissAction extends b_2 {
    final DialogCallbacks.Callback callback;
    final com.badlogic.gdx.scenes.scene2d.e dialog;
    
    public DialogDismissAction(DialogCallbacks.Callback callback, com.badlogic.gdx.scenes.scene2d.e dialog) {
        super();
        this.callback = callback;
        this.dialog = dialog;
    }
        
    /**
     * Reports false to the callback, removes the dialog, then unregisters this action from the game.
     */
    @Override
    public final void c() { 
        if(callback != null) callback.onResult(false);
        dialog.d();
        BubblesGame.instance.removeListener(this); 
    }
}
