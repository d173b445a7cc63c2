// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Table: children in a single row (the code never starts a new one); its own size is set by the caller.
package com.badlogic.gdx.scenes.scene2d.ui;

public class m extends o {
    /** layout settings written by the code (align bits in w); the plain row layout ignores them */
    public int v, w;

    public void c_() { row(); }
}
