// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Skin: only its atlas is used.
package com.badlogic.gdx.scenes.scene2d.ui;

public class i {
    /** atlas */
    public com.badlogic.gdx.graphics.g2d.n b_3;

    public i(com.badlogic.gdx.graphics.g2d.n atlas) { b_3 = atlas; }
}
