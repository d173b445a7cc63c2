// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// FitViewport: a fixed world size scaled to fit the screen with its aspect ratio kept, centred.
package com.badlogic.gdx.utils.c;

public class a extends d {
    public a(float worldWidth, float worldHeight) {
        a = new com.badlogic.gdx.graphics.j();
        a(worldWidth, worldHeight);
    }

    /** update(screenWidth, screenHeight) */
    @Override public void a(int width, int height) {
        float scale = Math.min(width / b, height / c);
        int w = Math.round(b * scale), h = Math.round(c * scale);
        a((width - w) / 2, (height - h) / 2, w, h);
        a();
    }
}
