// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Actor.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

public class b_2 {
    public e b_3;
    public String e_3;
    public i f_3 = i.a;
    public boolean g_3 = true;
    public float i_3, j_3, k_3, l_3, m_3, n, o = 1, p = 1, q;
    public final com.badlogic.gdx.graphics.b r_2 = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    public Object s_2;
    public h a_4;
    public final ArrayList<EventListener> listeners_ = new ArrayList<>();
    public final ArrayList<a_2> actions_ = new ArrayList<>();

    /** act: runs the actions; finished ones are removed and lose their actor */
    public void a(float delta) {
        for (a_2 action : actions_.toArray(new a_2[0]))
            if (actions_.contains(action) && action.a(delta) && actions_.remove(action)) action.a((b_2) null);
    }
    /** addAction */
    public void a(a_2 action) {
        action.a(this);
        actions_.add(action);
    }
    public void removeAction(a_2 action) {
        if (actions_.remove(action)) action.a((b_2) null);
    }
    /** clearActions */
    public void e() {
        for (a_2 action : actions_.toArray(new a_2[0])) action.a((b_2) null);
        actions_.clear();
    }
    /** addListener (InputListener, ClickListener, ChangeListener) */
    public boolean a(EventListener listener) {
        if (listeners_.contains(listener)) return false;
        return listeners_.add(listener);
    }
    /** Delivers the event to this actor's listeners, then to its ancestors'; true if handled. */
    public boolean fire(f event) {
        if (event.stage == null) event.stage = a_4;
        if (event.target == null) event.target = this;
        for (b_2 a = this; a != null && !event.stopped; a = a.b_3) a.deliver(event);
        return event.handled;
    }
    /** Notifies this actor's own listeners; a listener that handles a touchDown gets the touch focus. */
    public void deliver(f event) {
        for (EventListener listener : listeners_.toArray(new EventListener[0])) {
            event.b = this;
            if (listener.handle(event)) {
                event.handled = true;
                if (event.type == f.Type.touchDown && event.stage != null)
                    event.stage.addFocus(listener, this, event.target, event.pointer, event.button);
            }
        }
    }
    /** Deepest visible (and, if touchable is true, touchable) actor under the point, in this actor's coordinates. */
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && f_3 != i.a || !g_3) return null;
        return x >= 0 && x < g() && y >= 0 && y < h() ? this : null;
    }
    /** remove from parent */
    public boolean d() {
        return b_3 != null && b_3.c(this);
    }
    public void setStage(h stage) { a_4 = stage; }
    /** draw: nothing to draw for a plain actor */
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {}

    /** screenToLocalCoordinates: converts the screen point in place (unchanged when not on a stage) */
    public com.badlogic.gdx.math.l a(com.badlogic.gdx.math.l v) {
        if (a_4 == null) return v;
        a_4.screenToStage(v);
        return stageToLocal(v);
    }
    public com.badlogic.gdx.math.l stageToLocal(com.badlogic.gdx.math.l v) {
        if (b_3 != null) b_3.stageToLocal(v);
        return parentToLocal(v);
    }
    /** Parent coordinates to this actor's: undoes position, then rotation and scale around the origin. */
    public com.badlogic.gdx.math.l parentToLocal(com.badlogic.gdx.math.l v) {
        float tx = v.x - i_3 - m_3, ty = v.y - j_3 - n;
        if (q != 0) {
            double rad = Math.toRadians(q);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad), rx = tx * cos + ty * sin;
            ty = ty * cos - tx * sin;
            tx = rx;
        }
        v.x = tx / o + m_3;
        v.y = ty / p + n;
        return v;
    }

    /** setPosition */
    public void a(float x, float y) { i_3 = x; j_3 = y; }
    /** setX / setY */
    public void b(float x) { i_3 = x; }
    public void c(float y) { j_3 = y; }
    /** setSize */
    public void c(float width, float height) { k_3 = width; l_3 = height; }
    /** setWidth / setHeight */
    public void d(float width) { k_3 = width; }
    public void e(float height) { l_3 = height; }
    /** setBounds */
    public void a(float x, float y, float width, float height) { i_3 = x; j_3 = y; k_3 = width; l_3 = height; }
    /** setOrigin */
    public void d(float originX, float originY) { m_3 = originX; n = originY; }
    /** setScale */
    public void e(float scaleX, float scaleY) { o = scaleX; p = scaleY; }
    public void f(float scale) { o = p = scale; }
    /** setColor */
    public void a(com.badlogic.gdx.graphics.b c) { r_2.I = c.I; r_2.J = c.J; r_2.K = c.K; r_2.L = c.L; }
    public void b(float r, float g, float b, float a) { r_2.I = r; r_2.J = g; r_2.K = b; r_2.L = a; }
    /** getWidth / getHeight */
    public float g() { return k_3; }
    public float h() { return l_3; }
}
