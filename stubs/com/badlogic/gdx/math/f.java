// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// MathUtils.
package com.badlogic.gdx.math;

public class f {
    /** isZero */
    public static boolean f(float value) { return Math.abs(value) <= 0.000001f; }
}
