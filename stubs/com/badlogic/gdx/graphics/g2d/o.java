// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// TextureRegion (obfuscated): texture l, region size q x r; the corners are kept in texels
// (x0 > x1 or y0 > y1 when flipped).
package com.badlogic.gdx.graphics.g2d;

public class o {
    public com.badlogic.gdx.graphics.m l;
    public int q, r;
    float x0, y0, x1, y1;

    public o() {}
    public o(com.badlogic.gdx.graphics.m texture) { set(texture, 0, 0, texture.b(), texture.d()); }

    final void set(com.badlogic.gdx.graphics.m texture, int x, int y, int width, int height) {
        l = texture;
        x0 = x; y0 = y; x1 = x + width; y1 = y + height;
        q = width; r = height;
    }

    final void set(o other) {
        l = other.l; q = other.q; r = other.r;
        x0 = other.x0; y0 = other.y0; x1 = other.x1; y1 = other.y1;
    }

    /** setRegionWidth */
    public void a(int width) {
        if (x0 > x1) x0 = x1 + width; else x1 = x0 + width;
        q = width;
    }
    /** setV */
    public void c(float v) { y0 = v * l.d(); r = Math.round(Math.abs(y1 - y0)); }
    /** setV2 */
    public void e(float v2) { y1 = v2 * l.d(); r = Math.round(Math.abs(y1 - y0)); }
}
