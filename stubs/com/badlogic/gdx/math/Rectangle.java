// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Rectangle: x, y, width, height are k's c, d, e, f (the game's reads of .x/.width are renamed to them).
package com.badlogic.gdx.math;

public class Rectangle extends k {
    public Rectangle() {}
    public void set(float x, float y, float width, float height) { a(x, y, width, height); }
}
