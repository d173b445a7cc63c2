// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Image: sized from its region or drawable; drawing is a no-op.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.b.l;

public class f extends com.badlogic.gdx.scenes.scene2d.b_2 {
    /** imageWidth / imageHeight */
    public float t, u;

    public f(com.badlogic.gdx.graphics.g2d.o region) { this(region == null ? null : new l(region)); }
    public f(com.badlogic.gdx.graphics.m texture) { this(new com.badlogic.gdx.graphics.g2d.o(texture)); }
    /** Image(skin, drawableName): the region of that name in the skin's atlas */
    public f(i skin, String name) { this(skin.b_3.a(name)); }
    public f(com.badlogic.gdx.scenes.scene2d.b.f drawable) {
        a(drawable);
        c(t, u);
    }

    /** setDrawable: the image size follows the drawable, the actor keeps its size */
    public void a(com.badlogic.gdx.scenes.scene2d.b.f drawable) {
        com.badlogic.gdx.graphics.g2d.o r = drawable instanceof l ? ((l) drawable).region : null;
        t = r == null ? 0 : r.q;
        u = r == null ? 0 : r.r;
    }
    /** validate: nothing to lay out */
    public void j() {}
}
