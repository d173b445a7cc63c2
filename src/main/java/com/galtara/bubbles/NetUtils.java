/*
 * Wraps libGDX HTTP calls behind ResultHandler callbacks: a form POST that returns the body text,
 * and GETs that return a decoded Pixmap or raw bytes. Only status 200 counts as success. Other
 * statuses and transport failures call the handler with null and false, and cancellation never
 * calls it. Successful GET results are handed over through postRunnable, while POST results and
 * failures reach the handler directly on the thread that delivered the response.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.galtara.ui2.ResultHandler;

import java.util.HashMap;
import java.util.Map;

public final class NetUtils {
    private static HttpRequestBuilder httpClient = new HttpRequestBuilder();

    public static void postForm(final ResultHandler<String> handler, String url, String... params) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.newRequest();
        builder.method("POST");
        builder.url(url);

        Map<String, String> map = new HashMap<String, String>();
        // Params are alternating key/value pairs, e.g. ("a","1","b","2") gives {a=1, b=2}. Integer
        // division drops an odd trailing key, and a repeated key keeps its last value.
        for (int i = 0; i < params.length / 2; i++) {
            map.put(params[i * 2], params[i * 2 + 1]);
        }
        builder.formEncodedContent(map);
        builder.header("Content-Type", "application/x-www-form-urlencoded");
        Net.HttpRequest request = builder.build();
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    // The body is read inside the listener, before the handler is called.
                    String status = httpResponse.getResultAsString();
                    handler.onResult(status, true);
                } else {
                    handler.onResult(null, false);
                    Gdx.app.log("NetUtils", "Http error code:" + httpResponse.getStatus().getStatusCode());
                }
            }

            @Override
            public void failed(Throwable t) {
                handler.onResult(null, false);
                Gdx.app.log("NetUtils", "Http exception:", t);
            }

            @Override
            public void cancelled() {
            }
        });
    }
    public static void fetchImage(final String url, final ResultHandler<? super Pixmap> handler) {
        final Net.HttpRequest getRequest = new Net.HttpRequest("GET");
        getRequest.setUrl(url);
        Gdx.net.sendHttpRequest(getRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                if (httpResponse.getStatus().getStatusCode() == 200) {
                    // The body is copied so that the posted Runnable owns its own array, and the
                    // Pixmap is decoded inside that Runnable.
                    final byte[] bytes = httpResponse.getResult().clone();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            final Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                            handler.onResult(pixmap, true);
                        }
                    });
                } else {
                    Gdx.app.log("NetUtils", "Imager request failed with status: " + httpResponse.getStatus());
                    // Failures call the handler straight away, not through postRunnable.
                    handler.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("NetUtils", "Image request failed: ", t);
                handler.onResult(null, false);
            }

            @Override
            public void cancelled() {
            }
        });
    }

    public static void fetchBytes(final String url, final ResultHandler<byte[]> handler) {
        final Net.HttpRequest getRequest = new Net.HttpRequest("GET");
        getRequest.setUrl(url);
        Gdx.net.sendHttpRequest(getRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    // Copied for the same reason as in fetchImage; the bytes reach the handler on
                    // the thread served by postRunnable.
                    final byte[] bytes = httpResponse.getResult().clone();
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            handler.onResult(bytes, true);
                        }
                    });
                } else {
                    Gdx.app.log("NetUtils", "Bytes request failed with status: " + httpResponse.getStatus());
                    // Unlike the success path, this call is made directly on the listener's
                    // thread.
                    handler.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("NetUtils", "Bytes request failed: ", t);
                handler.onResult(null, false);
            }

            @Override
            public void cancelled() {
            }
        });
    }
}
