package com.galtara.bubbles.widgets;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.BubblesGame;

public final class DialogDismissAction extends ApplicationAdapter {
    final DialogCallbacks.Callback callback;
    final Group dialog;
    
    public DialogDismissAction(DialogCallbacks.Callback callback, Group dialog) {
        super();
        this.callback = callback;
        this.dialog = dialog;
    }
        
    /**
     * Reports false to the callback, removes the dialog, then unregisters this action from the game.
     */
    @Override
    public final void pause() { 
        if(callback != null) callback.onResult(false);
        dialog.remove();
        BubblesGame.instance.removeListener(this); 
    }
}
