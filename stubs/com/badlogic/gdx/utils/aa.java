// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// SerializationException.
package com.badlogic.gdx.utils;

public class aa extends RuntimeException {
    public aa(String message) { super(message); }
    public aa(String message, Throwable cause) { super(message, cause); }
}
