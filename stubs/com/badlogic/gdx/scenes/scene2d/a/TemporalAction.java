// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// TemporalAction: runs over f seconds through interpolation g (null = linear).
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.math.e;
import com.badlogic.gdx.scenes.scene2d.a_2;

public abstract class TemporalAction extends a_2 {
    public float f;
    public e g;
    private float time;
    private boolean began, done;

    public boolean a(float delta) {
        if (done) return true;
        if (!began) { began = true; begin(); }
        time += delta;
        done = time >= f;
        float p = done ? 1 : time / f;
        update(g == null ? p : g.a(p));
        return done;
    }
    protected void begin() {}
    protected abstract void update(float percent);
    public void v_() { time = 0; began = done = false; }
}
