// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Label extends g {
    public static class LabelStyle extends g.a {}

    public Label(CharSequence text, LabelStyle style) { super(text, style); }
}
