// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// HttpRequestBuilder (obfuscated); d is the request under construction.
package com.badlogic.gdx.e;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class b {
    public com.badlogic.gdx.n.a d;

    /** newRequest */
    public b a() { d = new com.badlogic.gdx.n.a("GET"); return this; }
    /** method */
    public b a(String method) { c(); d.a = method; return this; }
    /** url */
    public b b(String url) { c(); d.b = url; return this; }
    /** header */
    public b a(String name, String value) { c(); d.a(name, value); return this; }

    /** validate: a request must have been started */
    public void c() { if (d == null) throw new GdxRuntimeException("Call newRequest() first"); }

    /** build: hands the request over and resets the builder */
    public com.badlogic.gdx.n.a b() {
        c();
        com.badlogic.gdx.n.a request = d;
        d = null;
        return request;
    }
}
