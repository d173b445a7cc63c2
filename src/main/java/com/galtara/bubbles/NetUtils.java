package com.galtara.bubbles;

import com.badlogic.gdx.e.b;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.h;
import com.galtara.ui2.ResultHandler;

import java.util.HashMap;
import java.util.Map;

public final class NetUtils {
    private static b httpClient = new b();

    /**
     * params holds key/value pairs in turn; an odd final key is dropped.
     */
    public static void postForm(final ResultHandler<String> handler, String url, String... params) {
        b builder = new b();
        builder.a();
        builder.a("POST");
        builder.b(url);

        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < params.length / 2; i++) {
            map.put(params[i * 2], params[i * 2 + 1]);
        }
        builder.c();
        builder.d.a("Content-Type", "application/x-www-form-urlencoded");
        String string = com.badlogic.gdx.e.a.a(map);
        builder.d.e = string;
        builder.a("Content-Type", "application/x-www-form-urlencoded");
        com.badlogic.gdx.n.a request = builder.b();
        h.f.a(request, new com.badlogic.gdx.n.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.n.b httpResponse) {
                // Only status 200 counts as success; the handler receives the body and every other
                // code yields null and false.
                if (httpResponse.c().a == 200) {
                    String status = httpResponse.b();
                    handler.onResult(status, true);
                } else {
                    handler.onResult(null, false);
                    h.a.a("NetUtils", "Http error code:" + httpResponse.c().a);
                }
            }

            @Override
            public void failed(Throwable t) {
                handler.onResult(null, false);
                h.a.a("NetUtils", "Http exception:", t);
            }
        });
    }
    public static void fetchImage(final String url, final ResultHandler<? super k> handler) {
        final com.badlogic.gdx.n.a getRequest = new com.badlogic.gdx.n.a("GET");
        getRequest.b = url;
        h.f.a(getRequest, new com.badlogic.gdx.n.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.n.b httpResponse) {

                if (httpResponse.c().a == 200) {
                    // The body is copied before the work is handed to the Runnable.
                    final byte[] bytes = httpResponse.a().clone();
                    // The pixmap is built inside the posted Runnable rather than in the response
                    // callback.
                    h.a.a(new Runnable() {
                        @Override
                        public void run() {
                            final k pixmap = new k(bytes, bytes.length);
                            handler.onResult(pixmap, true);
                        }
                    });
                } else {
                    h.a.a("NetUtils", "Imager request failed with status: " + httpResponse.c());
                    handler.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                h.a.a("NetUtils", "Image request failed: ", t);
                handler.onResult(null, false);
            }
        });
    }

    public static void fetchBytes(final String url, final ResultHandler<byte[]> handler) {
        final com.badlogic.gdx.n.a getRequest = new com.badlogic.gdx.n.a("GET");
        getRequest.b = url;
        h.f.a(getRequest, new com.badlogic.gdx.n.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.n.b httpResponse) {
                if (httpResponse.c().a == 200) {
                    final byte[] bytes = httpResponse.a().clone();
                    h.a.a(new Runnable() {
                        @Override
                        public void run() {
                            handler.onResult(bytes, true);
                        }
                    });
                } else {
                    h.a.a("NetUtils", "Bytes request failed with status: " + httpResponse.c());
                    // On failure the handler runs directly in the callback, not through a posted
                    // Runnable like the success path.
                    handler.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                h.a.a("NetUtils", "Bytes request failed: ", t);
                handler.onResult(null, false);
            }
        });
    }
}
