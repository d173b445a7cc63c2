/*
 * Holds the shared Dimensions for a game: the constructor sets them from the given height, and an
 * EXIT_GAME event resets them; every other event type passes through unchanged.
 */
package com.galtara.bubbles.events2;

import com.galtara.bubbles.menu.Dimensions;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;

public final class ExitHandler implements EventListener {
    public ExitHandler(float height) {
        Dimensions.set(height);
    }

    @Override
    public void onEvent(Object event) {
        PooledEvent incoming = (PooledEvent) event;
        if (incoming.getType() instanceof EventType) {
            switch ((EventType) incoming.getType()) {
                case EXIT_GAME:
                    Dimensions.reset();
                    break;
            }
        }
    }
}
