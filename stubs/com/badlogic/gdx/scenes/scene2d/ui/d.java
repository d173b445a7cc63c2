// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// CheckBox: a text button sized like its box image.
package com.badlogic.gdx.scenes.scene2d.ui;

public class d extends k {
    /** CheckBoxStyle */
    public static class a {
        /** box drawables (checked / unchecked) */
        public com.badlogic.gdx.scenes.scene2d.b.f m, n;
        /** font, fontColor */
        public com.badlogic.gdx.graphics.g2d.c r;
        public com.badlogic.gdx.graphics.b s;
    }

    public d(String text, a style) {
        super(text, new g.a(style.r, style.s));
        f box = new f(style.m);
        c(box.t, box.u);
    }
}
