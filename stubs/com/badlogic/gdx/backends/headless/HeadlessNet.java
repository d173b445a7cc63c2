// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Net: real HTTP on a worker thread; the listener is called on that thread, as in libGDX.
package com.badlogic.gdx.backends.headless;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.n;
import com.badlogic.gdx.net.HttpStatus;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class HeadlessNet implements Net, n {
    private final HeadlessApplication app;

    public HeadlessNet(HeadlessApplication app) { this.app = app; }

    public void sendHttpRequest(Net.HttpRequest request, Net.HttpResponseListener listener) {
        send(request, listener::handleHttpResponse, listener::failed);
    }

    public void a(n.a request, n.c listener) { send(request, listener::handleHttpResponse, listener::failed); }

    /** openURI: recorded on the application. */
    public boolean a(String uri) {
        app.openedUri = uri;
        return true;
    }

    private static void send(n.a request, Consumer<Response> done, Consumer<Throwable> failed) {
        Thread worker = new Thread(() -> {
            Response response;
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(request.b).openConnection();
                con.setRequestMethod(request.a);
                request.c.forEach(con::setRequestProperty);
                if (request.e != null) {
                    con.setDoOutput(true);
                    try (OutputStream out = con.getOutputStream()) { out.write(request.e.getBytes(StandardCharsets.UTF_8)); }
                }
                int code = con.getResponseCode();
                try (InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream()) {
                    response = new Response(code, in == null ? new byte[0] : in.readAllBytes());
                }
                con.disconnect();
            } catch (Throwable t) {
                failed.accept(t);
                return;
            }
            done.accept(response);
        }, "http");
        worker.setDaemon(true);
        worker.start();
    }

    static final class Response implements Net.HttpResponse, n.b {
        private final HttpStatus status;
        private final byte[] body;
        Response(int code, byte[] body) { status = new HttpStatus(code); this.body = body; }
        public byte[] a() { return body; }
        public String b() { return new String(body, StandardCharsets.UTF_8); }
        public HttpStatus c() { return status; }
        public HttpStatus getStatus() { return status; }
        public String getResultAsString() { return b(); }
    }
}
