// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

public class h {
    public static a_2 a;
    public static Graphics b;
    public static Input d;
    public static Files e;
    public static n f;
    public static com.badlogic.gdx.graphics.GL20 g;
}

