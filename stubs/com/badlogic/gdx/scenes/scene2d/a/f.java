// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// MoveByAction: moves by (d, e).
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.b_2;

public class f extends TemporalAction {
    public float d, e;
    private float last;
    protected void begin() { last = 0; }
    protected void update(float p) {
        b_2 t = c();
        float s = p - last;
        last = p;
        t.a(t.i_3 + d * s, t.j_3 + e * s);
    }
}
