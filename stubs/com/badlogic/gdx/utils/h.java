// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// GdxRuntimeException (obfuscated).
package com.badlogic.gdx.utils;

public class h extends RuntimeException {
    public h(String message) { super(message); }
    public h(String message, Throwable cause) { super(message, cause); }
}
