// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// TextButton: a button carrying its text in the label P.
package com.badlogic.gdx.scenes.scene2d.ui;

public class k extends a {
    /** label */
    public final g P;

    public k(String text, g.a style) { P = new g(text, style); }
}
