/*
 * Shows popups in reaction to events. register maps an event class to a Popup. Each incoming event
 * goes to every popup whose class the event is an instance of, after that popup is added as a
 * child of this group.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.shop.Popup;
import com.galtara.events.Event;
import com.galtara.events.EventListener;
import com.galtara.events.PooledEvent;

import java.util.HashMap;
import java.util.Map;

public final class EventRouter extends Group implements EventListener {

    private Map<Class<? extends Event>, Popup> handlers;

    public EventRouter() {
        handlers = new HashMap<Class<? extends Event>, Popup>();
    }

    public final void register (Class<? extends Event> eventClass, Popup handler) {
        // Registering a class again replaces its earlier popup.
        handlers.put(eventClass, handler);
    }


    @Override
    public final void onEvent(Object event) {
        PooledEvent e = (PooledEvent)event;
        // isInstance also matches registered superclasses, so one event can reach several popups,
        // in HashMap iteration order.
        for(Class<? extends Event> eventClass: handlers.keySet()){
            if(eventClass.isInstance(e)) {
                super.addActor(handlers.get(eventClass));
                handlers.get(eventClass).handleEvent(e);
            }
        }
    }
}
