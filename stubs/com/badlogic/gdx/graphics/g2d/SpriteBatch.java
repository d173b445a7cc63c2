// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// SpriteBatch: also exposes the internals a game routine writes into (vertices, idx, ...): harmless here.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class SpriteBatch extends m implements Batch {
    public final float[] vertices = new float[20 * 100];
    public int idx;
    public Texture lastTexture;
    public float color;
    public boolean drawing;

    @Override public void a() { drawing = true; idx = 0; }
    @Override public void b() { drawing = false; flush(); lastTexture = null; }

    public void setColor(float r, float g, float b, float a) { a(r, g, b, a); }
    public void draw(o region, float x, float y, float width, float height) { a(region, x, y, width, height); }
    public void flush() { idx = 0; }
    public void switchTexture(Texture texture) { flush(); lastTexture = texture; }
}
