package com.galtara.bubbles.shop;

import com.badlogic.gdx.utils.a_2;

/**
 * Lazily created singleton that queues popups. It is not synchronized, so it should only be
 * touched from the render thread.
 */
public final class PopupManager {

    private static PopupManager instance;
    a_2<Popup> popups = new a_2<Popup>();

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
    boolean add(Popup popup) {
        if (popups.a(popup, true)) {
            return popups.c(popup, true);
        } else {
            return false;
        }
    }

    /**
     * The back key: takes the popup queued last and hides it only if canShow() allows it. Returns
     * false when the queue is empty or the popup refuses.
     */
    public boolean showNext() {
        if (popups.b > 0) {
            Popup popup = popups.a();
            if (popup.canShow()) {
                popup.hide();
                return true;
            }
        }
        return false;
    }
}
