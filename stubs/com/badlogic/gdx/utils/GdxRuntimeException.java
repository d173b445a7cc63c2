// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.utils;

public class GdxRuntimeException extends h {
    public GdxRuntimeException(String message) { super(message); }
    public GdxRuntimeException(String message, Throwable cause) { super(message, cause); }
}
