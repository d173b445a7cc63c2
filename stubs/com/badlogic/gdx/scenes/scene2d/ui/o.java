// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// WidgetGroup: layout c_() runs after every act.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.b_2;

public class o extends com.badlogic.gdx.scenes.scene2d.e {
    /** getPrefWidth / getPrefHeight */
    public float c() { return 0; }
    public float o() { return 0; }
    /** layout */
    public void c_() {}

    public void a(float delta) {
        super.a(delta);
        c_();
    }

    /** Lays the visible children left to right, centred on the tallest; returns {width, height}. */
    float[] row() {
        float x = 0, tall = 0;
        for (b_2 c : children_) if (c.g_3) tall = Math.max(tall, c.h());
        for (b_2 c : children_) {
            if (!c.g_3) continue;
            c.a(x, (tall - c.h()) / 2);
            x += c.g();
        }
        return new float[] {x, tall};
    }
}
