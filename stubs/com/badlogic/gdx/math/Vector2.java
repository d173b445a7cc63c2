// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Vector2: the obfuscated l's methods, returning Vector2 where chained, plus the real names called.
package com.badlogic.gdx.math;

public class Vector2 extends l {
    public Vector2() {}
    public Vector2(float x, float y) { super(x, y); }

    @Override public Vector2 a() { return new Vector2(x, y); }
    @Override public Vector2 a(float x, float y) { super.a(x, y); return this; }
    @Override public Vector2 a(float scalar) { super.a(scalar); return this; }
    @Override public Vector2 b() { super.b(); return this; }
    @Override public Vector2 b(float degrees) { super.b(degrees); return this; }
    @Override public Vector2 c(float degrees) { super.c(degrees); return this; }

    public Vector2 set(float x, float y) { return a(x, y); }
    public Vector2 nor() { return b(); }
    public Vector2 scl(float scalar) { return a(scalar); }
    public float dot(Vector2 v) { return b(v); }
    public float angle() { return c(); }
    public Vector2 rotate(float degrees) { return c(degrees); }
}
