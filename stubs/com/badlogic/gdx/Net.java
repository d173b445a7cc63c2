// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;

public interface Net {
    void sendHttpRequest(HttpRequest request, HttpResponseListener listener);

    class HttpRequest extends n.a {
        public HttpRequest() { super("GET"); }
    }

    interface HttpResponse {
        HttpStatus getStatus();
        String getResultAsString();
    }

    interface HttpResponseListener {
        void handleHttpResponse(HttpResponse response);
        void failed(Throwable t);
        void cancelled();
    }
}
