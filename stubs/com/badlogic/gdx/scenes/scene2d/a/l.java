// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// RepeatAction: runs its action d times (-1 = forever), restarting it after each run.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;

public class l extends a_2 {
    public int d;
    private int runs;
    private a_2 action;
    /** setAction */
    public void a(a_2 action) { this.action = action; action.a(c()); }
    public void a(b_2 actor) { super.a(actor); if (action != null) action.a(actor); }
    public boolean a(float delta) {
        if (runs == d) return true;
        if (action.a(delta)) {
            if (c() == null) return true;
            if (d > 0 && ++runs == d) return true;
            action.v_();
        }
        return false;
    }
    public void v_() { runs = 0; if (action != null) action.v_(); }
}
