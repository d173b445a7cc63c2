// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.graphics.glutils;

public class g {
    public static int a(int x) { return x; }
    public static int b(int y) { return y; }
}

