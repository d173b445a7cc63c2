// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Camera: position a, viewport size j/k; nothing is projected headless.
package com.badlogic.gdx.graphics;

public abstract class a {
    public final com.badlogic.gdx.math.m a = new com.badlogic.gdx.math.m();
    public float j, k;
    /** update */
    public void a() {}
}
