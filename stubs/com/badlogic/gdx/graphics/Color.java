// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Color; the constants (Color.c) are graphics.b's.
package com.badlogic.gdx.graphics;

public class Color extends b {
    public Color() {}
    public Color(float r, float g, float b, float a) { super(r, g, b, a); }
}
