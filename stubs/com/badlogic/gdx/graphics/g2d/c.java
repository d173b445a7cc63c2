// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// BitmapFont: no glyphs; c is its cache.
package com.badlogic.gdx.graphics.g2d;

public class c {
    public final d c = new d(this);
    public c() {}
    public c(com.badlogic.gdx.files.FileHandle fontFile) {}
}
