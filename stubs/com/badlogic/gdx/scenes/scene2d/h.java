// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Stage: a root group, input from screen coordinates, touch focus for the matching touchUp.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

public class h implements com.badlogic.gdx.InputProcessor {
    public com.badlogic.gdx.utils.c.d b;
    public com.badlogic.gdx.graphics.g2d.b c = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
    public final e root = new e();
    private record Focus(EventListener listener, b_2 actor, b_2 target, int pointer, int button) {}
    private final ArrayList<Focus> focus_ = new ArrayList<>();

    public h(com.badlogic.gdx.utils.c.d viewport) {
        b = viewport;
        root.setStage(this);
    }
    /** addActor */
    public void a(b_2 actor) { root.b(actor); }
    /** addListener (on the root) */
    public void a(EventListener listener) { root.a(listener); }
    /** act */
    public void a(float delta) { root.a(delta); }
    /** draw */
    public void a() {
        c.a();
        if (root.g_3) root.a(c, 1f);
        c.b();
    }
    /** dispose */
    public void c() { focus_.clear(); root.m(); }

    /** Screen (origin top-left, y down) to stage coordinates through the viewport, in place. */
    public com.badlogic.gdx.math.l screenToStage(com.badlogic.gdx.math.l v) {
        float y = (com.badlogic.gdx.h.b == null ? 0 : com.badlogic.gdx.h.b.b()) - 1 - v.y;
        if (b != null && b.f != 0 && b.g_3 != 0) {
            v.x = (v.x - b.d) * b.b / b.f;
            y = (y - b.e) * b.c / b.g_3;
        }
        v.y = y;
        return v;
    }
    public b_2 hit(float x, float y, boolean touchable) {
        com.badlogic.gdx.math.l v = root.parentToLocal(new com.badlogic.gdx.math.l(x, y));
        return root.hit(v.x, v.y, touchable);
    }
    void addFocus(EventListener listener, b_2 listenerActor, b_2 target, int pointer, int button) {
        focus_.add(new Focus(listener, listenerActor, target, pointer, button));
    }
    private f event(f.Type type, int screenX, int screenY, int pointer, int button) {
        com.badlogic.gdx.math.l v = screenToStage(new com.badlogic.gdx.math.l(screenX, screenY));
        f ev = new f();
        ev.type = type; ev.stage = this; ev.stageX = v.x; ev.stageY = v.y; ev.pointer = pointer; ev.button = button;
        return ev;
    }
    /** Delivers to the touch-focus listeners of this pointer (button -1: any); touchUp also releases them. */
    private boolean toFocus(f ev, boolean release) {
        for (Focus fo : focus_.toArray(new Focus[0])) {
            if (fo.pointer != ev.pointer || ev.button >= 0 && fo.button != ev.button) continue;
            if (release && !focus_.remove(fo)) continue;
            ev.b = fo.actor;
            ev.target = fo.target;
            if (fo.listener.handle(ev)) ev.handled = true;
        }
        return ev.handled;
    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        f ev = event(f.Type.touchDown, screenX, screenY, pointer, button);
        b_2 target = hit(ev.stageX, ev.stageY, true);
        if (target == null) {
            if (root.f_3 != i.a) return false;
            target = root;
        }
        return target.fire(ev);
    }
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return toFocus(event(f.Type.touchUp, screenX, screenY, pointer, button), true);
    }
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return toFocus(event(f.Type.touchDragged, screenX, screenY, pointer, -1), false);
    }
    public boolean keyDown(int keycode) { return key(f.Type.keyDown, keycode); }
    public boolean keyUp(int keycode) { return key(f.Type.keyUp, keycode); }
    private boolean key(f.Type type, int keycode) {
        f ev = new f();
        ev.type = type; ev.keyCode = keycode;
        return root.fire(ev);
    }
}
