// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ClickListener: a release still over the listener actor is a click.
package com.badlogic.gdx.scenes.scene2d.b;

public abstract class d extends com.badlogic.gdx.scenes.scene2d.g {
    /** clicked */
    public abstract void a(com.badlogic.gdx.scenes.scene2d.f event);
    public boolean a(com.badlogic.gdx.scenes.scene2d.f event, float x, float y, int pointer, int button) { return true; }
    public void b(com.badlogic.gdx.scenes.scene2d.f event, float x, float y, int pointer, int button) {
        if (event.b != null && event.b.hit(x, y, true) != null) a(event);
    }
}
