// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ScaleToAction: scales to (x, y).
package com.badlogic.gdx.scenes.scene2d.a;

public class n extends TemporalAction {
    float x, y;
    private float sx, sy;
    /** setScale(both) */
    public void c(float scale) { x = y = scale; }
    protected void begin() { sx = c().o; sy = c().p; }
    protected void update(float p) { c().e(sx + (x - sx) * p, sy + (y - sy) * p); }
}
