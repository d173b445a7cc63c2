// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// HorizontalGroup: its children in a row; sized to fit them.
package com.badlogic.gdx.scenes.scene2d.ui;

public class e extends o {
    public void c_() {
        float[] size = row();
        c(size[0], size[1]);
    }
}
