// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Pixmap (obfuscated): built from encoded image bytes.
package com.badlogic.gdx.graphics;

public class k extends Pixmap {
    public k(byte[] encoded, int length) { super(encoded, length); }
}
