// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Button: a click toggles the checked state v, within its ButtonGroup x; each change fires a changed event.
package com.badlogic.gdx.scenes.scene2d.ui;

public class a extends com.badlogic.gdx.scenes.scene2d.e {
    /** isChecked */
    public boolean v;
    /** buttonGroup */
    public b x;

    public a() {
        final a self = this;
        a(new com.badlogic.gdx.scenes.scene2d.b.d() {
            public void a(com.badlogic.gdx.scenes.scene2d.f event) { self.b(!self.v); }
        });
    }

    /** setChecked: no-op when unchanged or when the group refuses */
    public void b(boolean checked) {
        if (v == checked || x != null && !x.a(this, checked)) return;
        v = checked;
        com.badlogic.gdx.scenes.scene2d.f event = new com.badlogic.gdx.scenes.scene2d.f();
        event.type = com.badlogic.gdx.scenes.scene2d.f.Type.changed;
        fire(event);
    }
}
