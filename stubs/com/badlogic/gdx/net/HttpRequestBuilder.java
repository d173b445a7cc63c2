// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class HttpRequestBuilder {
    private Net.HttpRequest request;

    public HttpRequestBuilder newRequest() { request = new Net.HttpRequest(); return this; }
    public HttpRequestBuilder method(String method) { check().a = method; return this; }
    public HttpRequestBuilder url(String url) { check().b = url; return this; }
    public HttpRequestBuilder header(String name, String value) { check().a(name, value); return this; }

    public Net.HttpRequest build() {
        Net.HttpRequest built = check();
        request = null;
        return built;
    }

    private Net.HttpRequest check() {
        if (request == null) throw new GdxRuntimeException("Call newRequest() first");
        return request;
    }
}
