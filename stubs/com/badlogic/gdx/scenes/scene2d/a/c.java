// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// AlphaAction: colour alpha to d.
package com.badlogic.gdx.scenes.scene2d.a;

public class c extends TemporalAction {
    public float d;
    private float start;
    protected void begin() { start = c().r_2.L; }
    protected void update(float p) { c().r_2.L = start + (d - start) * p; }
}
