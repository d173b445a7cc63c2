// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Rectangle (obfuscated): c, d, e, f = x, y, width, height. Rectangle extends it and has no other storage.
package com.badlogic.gdx.math;

public class k {
    public float c, d, e, f;
    public k() {}
    /** (y, width, height) with x = 0, as the game calls it */
    public k(float y, float width, float height) { d = y; e = width; f = height; }
    /** set */
    public void a(float x, float y, float width, float height) { c = x; d = y; e = width; f = height; }
}
