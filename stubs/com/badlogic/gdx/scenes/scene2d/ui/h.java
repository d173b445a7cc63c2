// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ScrollPane: shows its widget scrolled by (E, F) from the top-left; no touch scrolling or flinging.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.b_2;

public class h extends o {
    /** overscrollX / overscrollY */
    public boolean Y = true, Z = true;
    /** flingTime */
    public float aa = 1;
    /** amountX / amountY (scroll), visualAmountX / visualAmountY (shown scroll, snapped to the amount) */
    public float E, F, G, H;
    private b_2 widget;

    /** setWidget */
    public void d(com.badlogic.gdx.scenes.scene2d.e actor) {
        if (widget != null) widget.d();
        widget = actor;
        if (actor != null) b(actor);
    }
    /** setScrollY */
    public void h(float pixels) { F = pixels; }

    public void c_() {
        G = E;
        H = F;
        if (widget != null) widget.a(-G, h() - widget.h() + H);
    }

    /** hit: nothing outside the pane's own area */
    public b_2 hit(float x, float y, boolean touchable) {
        return x < 0 || x >= g() || y < 0 || y >= h() ? null : super.hit(x, y, touchable);
    }
}
