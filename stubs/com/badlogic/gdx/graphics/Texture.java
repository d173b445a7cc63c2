// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.graphics;

public class Texture extends m {
    public Texture(com.badlogic.gdx.files.FileHandle file) { super(file); }
    public Texture(Pixmap pixmap) { super(pixmap); }
    public static void setAssetManager(com.badlogic.gdx.a.e manager) {}
}
