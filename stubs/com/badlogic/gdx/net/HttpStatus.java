// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.net;

public class HttpStatus {
    /** status code */
    public final int a;
    public HttpStatus(int code) { a = code; }
}
