// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ScreenViewport: the world is the screen, one unit per pixel.
package com.badlogic.gdx.utils.c;

public class c extends d {
    public c(com.badlogic.gdx.graphics.a camera) { a = camera; }

    /** update(screenWidth, screenHeight) */
    @Override public void a(int width, int height) {
        a(0, 0, width, height);
        a((float) width, (float) height);
        a();
    }
}
