/*
 * Holds the callback interface that dialogs use to report their result.
 */
package com.galtara.bubbles.widgets;

public final class DialogCallbacks {
    public static interface Callback {
        public void onResult(boolean result);
    }
}
