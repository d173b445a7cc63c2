package com.galtara.bubbles.shop;

import com.badlogic.gdx.utils.Array;

/**
 * Lazily created singleton that queues popups. It is not synchronized, so it should only be
 * touched from the render thread.
 */
public final class PopupManager {

    private static PopupManager instance;
    Array<Popup> popups = new Array<Popup>();

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    /**
     * Takes a popup that is being hidden off the queue (its first identity match). The result is
     * false if the popup was not in the list.
     */
    boolean remove(Popup popup) {
        if (popups.contains(popup, true)) {
            return popups.removeValue(popup, true);
        } else {
            return false;
        }
    }

    /**
     * The back key: takes the popup queued last and hides it only if it is shown. Returns
     * false when the queue is empty or the popup is not shown.
     */
    public boolean hideLast() {
        if (popups.size > 0) {
            Popup popup = popups.pop();
            if (popup.isShown()) {
                popup.hide();
                return true;
            }
        }
        return false;
    }
}
