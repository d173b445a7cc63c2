// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// HttpRequestBuilder (real names) over the obfuscated e.b; its requests are Net.HttpRequests.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

public class HttpRequestBuilder extends com.badlogic.gdx.e.b {
    public HttpRequestBuilder newRequest() { d = new Net.HttpRequest(); return this; }
    public HttpRequestBuilder method(String method) { a(method); return this; }
    public HttpRequestBuilder url(String url) { b(url); return this; }
    public HttpRequestBuilder header(String name, String value) { a(name, value); return this; }
    public Net.HttpRequest build() { return (Net.HttpRequest) b(); }
}
