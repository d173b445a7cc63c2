// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// FileHandle (obfuscated).
package com.badlogic.gdx.c;

public class a extends com.badlogic.gdx.files.FileHandle {
    public a(java.io.File file) { super(file); }
    /** root == null: internal file on the classpath; otherwise a file under root. */
    public a(String path, java.io.File root) { super(path, root); }
    /** writeBytes(bytes, false) */
    public void a(byte[] bytes) { writeBytes(bytes, false); }
    /** exists */
    public boolean e() { return exists(); }
    /** delete */
    public boolean r() { return delete(); }
}
