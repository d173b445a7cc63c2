// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// BitmapFontCache: b_3 font, e its layouts, h its colour; drawing is a no-op.
package com.badlogic.gdx.graphics.g2d;

public class d {
    public final c b_3;
    public final com.badlogic.gdx.utils.a_2<e> e = new com.badlogic.gdx.utils.a_2<>();
    public final com.badlogic.gdx.graphics.b h = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);

    public d(c font) { b_3 = font; }
    /** clear */
    public void a() { e.clear(); }
    /** addText(layout, x, y) */
    public void a(e layout, float x, float y) {}
    /** draw */
    public void a(b batch) {}
}
