/*
 * Holds one global callback that fireEvent invokes, installing a do-nothing callback first when
 * none is set so the call never meets null.
 */
package com.galtara.bubbles;

public final class Callbacks {
    public static Callback callback;

    public static final class NoOpCallback implements Callback {
        @Override
        public void onEvent() {
        }
    }

    public static interface Callback {
        void onEvent();
    }

    public static void fireEvent() {
        if (callback == null) {
            callback = new NoOpCallback();
        }
        callback.onEvent();
    }
}
