// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// MoveToAction: moves to (d, e).
package com.badlogic.gdx.scenes.scene2d.a;

public class g extends TemporalAction {
    public float d, e;
    private float sx, sy;
    protected void begin() { sx = c().i_3; sy = c().j_3; }
    protected void update(float p) { c().a(sx + (d - sx) * p, sy + (e - sy) * p); }
}
