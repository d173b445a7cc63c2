// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Label: the text lives in u; its preferred size is estimated from fixed glyph metrics.
package com.badlogic.gdx.scenes.scene2d.ui;

public class g extends com.badlogic.gdx.scenes.scene2d.b_2 {
    /** LabelStyle */
    public static class a {
        /** font */
        public com.badlogic.gdx.graphics.g2d.c a;

        public a() {}
        public a(com.badlogic.gdx.graphics.g2d.c font, com.badlogic.gdx.graphics.b color) { a = font; }
    }

    static final float GLYPH_WIDTH = 12, LINE_HEIGHT = 20;
    /** text, edited in place by callers, who then call e_() */
    public final com.badlogic.gdx.utils.ag u = new com.badlogic.gdx.utils.ag(16);
    private float lastW, lastH;

    public g(CharSequence text, a style) { a(text); }

    /** setText */
    public void a(CharSequence text) {
        String s = text.toString();
        u.b(0);
        u.a(s);
        e_();
    }
    /** setStyle: glyph metrics are fixed, so nothing changes */
    public void a(a style) {}
    /** getPrefWidth: longest line times the glyph width */
    public float c() {
        int max = 0, run = 0;
        for (int k = 0; k < u.length(); k++) {
            run = u.charAt(k) == '\n' ? 0 : run + 1;
            max = Math.max(max, run);
        }
        return max * GLYPH_WIDTH;
    }
    /** getPrefHeight: line count times the line height */
    public float o() {
        int lines = 1;
        for (int k = 0; k < u.length(); k++) if (u.charAt(k) == '\n') lines++;
        return lines * LINE_HEIGHT;
    }
    /** invalidateHierarchy: a label still at its preferred size follows the new text */
    public void e_() {
        if (k_3 == lastW && l_3 == lastH) c(c(), o());
        lastW = c();
        lastH = o();
    }
}
