// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Interpolation: a(t) maps progress 0..1 to 0..1.
package com.badlogic.gdx.math;

public abstract class e {
    /** linear */
    public static final e a = new e() { public float a(float t) { return t; } };
    /** an easing constant; which libGDX one is unknown, a smooth in-out ease stands in */
    public static final e G = new e() { public float a(float t) { return t * t * t * (t * (t * 6 - 15) + 10); } };
    /** apply */
    public abstract float a(float alpha);
}
