// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ChangeListener.
package com.badlogic.gdx.scenes.scene2d.b;

public abstract class c implements com.badlogic.gdx.scenes.scene2d.EventListener {
    /** changed */
    public abstract void a();
    public boolean handle(com.badlogic.gdx.scenes.scene2d.f event) {
        if (event.type == com.badlogic.gdx.scenes.scene2d.f.Type.changed) a();
        return false;
    }
}
