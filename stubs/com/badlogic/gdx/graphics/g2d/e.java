// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// GlyphLayout: no glyph layout headless.
package com.badlogic.gdx.graphics.g2d;

public class e {
    public e() {}
    /** setText(font, text, start, end, color, targetWidth, halign, wrap, truncate) */
    public void a(c font, CharSequence text, int start, int end, com.badlogic.gdx.graphics.b color, float targetWidth,
                  int halign, boolean wrap, String truncate) {}
}
