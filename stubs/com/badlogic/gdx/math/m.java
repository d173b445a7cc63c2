// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Vector3 (obfuscated): a, b, c = x, y, z.
package com.badlogic.gdx.math;

public class m {
    public float a, b, c;
    public m() {}
    /** set */
    public void a(float x, float y, float z) { a = x; b = y; c = z; }
}
