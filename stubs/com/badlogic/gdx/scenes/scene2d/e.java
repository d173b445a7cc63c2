// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Group.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

public class e extends b_2 {
    public final ArrayList<b_2> children_ = new ArrayList<>();

    /** addActor: takes the actor from its previous parent */
    public void b(b_2 actor) {
        if (actor.b_3 != null) actor.b_3.c(actor);
        children_.add(actor);
        actor.b_3 = this;
        actor.setStage(a_4);
    }
    /** removeActor */
    public boolean c(b_2 actor) {
        if (!children_.remove(actor)) return false;
        actor.b_3 = null;
        actor.setStage(null);
        return true;
    }
    /** clearChildren */
    public void f() {
        for (b_2 c : children_) { c.b_3 = null; c.setStage(null); }
        children_.clear();
    }
    /** clear: children and actions */
    public void m() { f(); e(); }
    public void setStage(h stage) {
        super.setStage(stage);
        for (b_2 c : children_) c.setStage(stage);
    }
    /** act: own actions, then every child present when the frame started */
    public void a(float delta) {
        super.a(delta);
        for (b_2 c : children_.toArray(new b_2[0])) c.a(delta);
    }
    /** draw: visible children, in order */
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        for (b_2 c : children_.toArray(new b_2[0])) if (c.g_3) c.a(batch, parentAlpha * r_2.L);
    }
    /** hit: children from the top down, then the group itself unless childrenOnly */
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && f_3 == i.b || !g_3) return null;
        com.badlogic.gdx.math.l v = new com.badlogic.gdx.math.l();
        for (int k = children_.size() - 1; k >= 0; k--) {
            b_2 c = children_.get(k);
            v.x = x; v.y = y;
            c.parentToLocal(v);
            b_2 hit = c.hit(v.x, v.y, touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }
}
