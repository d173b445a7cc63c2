// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Net (obfuscated).
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;

public interface n {
    /** sendHttpRequest */
    void a(a request, c listener);
    /** openURI */
    boolean a(String uri);

    /** HttpRequest: a method, b url, c headers, e content. */
    class a {
        public String a, b, e;
        public final java.util.Map<String, String> c = new java.util.LinkedHashMap<>();
        public a(String method) { a = method; }
        /** setHeader */
        public void a(String name, String value) { c.put(name, value); }
    }

    /** HttpResponse: a() result bytes, b() result string, c() status. */
    interface b {
        byte[] a();
        String b();
        HttpStatus c();
    }

    /** HttpResponseListener */
    interface c {
        void handleHttpResponse(b response);
        void failed(Throwable t);
    }
}
