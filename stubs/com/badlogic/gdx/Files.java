// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

public interface Files {
    /** internal(path): read-only game files (classpath root = src/main/assets). */
    com.badlogic.gdx.c.a b(String path);
    /** local(path): writable files. */
    com.badlogic.gdx.c.a c(String path);
}

