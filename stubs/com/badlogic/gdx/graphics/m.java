// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Texture (obfuscated): no GL texture, only the image size (0 x 0 when the file can't be read).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class m {
    private final int width, height;

    public m(String internalPath) { this(com.badlogic.gdx.h.e.b(internalPath)); }
    public m(FileHandle file) { this(Pixmap.size(file)); }
    public m(Pixmap pixmap) { this(new int[] {pixmap.width, pixmap.height}); }
    private m(int[] size) { width = size[0]; height = size[1]; }

    /** getWidth */
    public int b() { return width; }
    /** getHeight */
    public int d() { return height; }
    /** setFilter */
    public void b(a min, a mag) {}
    /** setWrap */
    public void b(b u, b v) {}

    /** TextureFilter */
    public enum a { Linear }
    /** TextureWrap */
    public enum b { ClampToEdge, Repeat }
}
