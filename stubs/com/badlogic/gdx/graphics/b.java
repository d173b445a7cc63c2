// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Color (obfuscated): I, J, K, L = r, g, b, a.
package com.badlogic.gdx.graphics;

public class b {
    /** BLACK, WHITE (the game resets the batch tint with c) */
    public static final b b = new b(0, 0, 0, 1), c = new b(1, 1, 1, 1);
    public float I, J, K, L;
    public b() {}
    public b(float r, float g, float b, float a) { I = r; J = g; K = b; L = a; }
}
