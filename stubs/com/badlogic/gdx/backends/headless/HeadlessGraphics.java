// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.backends.headless;

public class HeadlessGraphics implements com.badlogic.gdx.Graphics {
    public int width, height;
    public float delta;
    public int a() { return width; }
    public int b() { return height; }
    public int c() { return width; }
    public int d() { return height; }
    public float e() { return delta; }
    public float getDeltaTime() { return delta; }
}
