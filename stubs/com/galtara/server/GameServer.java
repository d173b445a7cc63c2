// Stand-in for the game's own HTTP server (the one at GameConfig.analyticsUrl): written from the game's requests, not
// the server's code. It serves, on loopback and from its own small data, what CrossPromotionService and
// AnalyticsSender ask of it: the cross-promotion config with one promo, the promo's image, and level events (accepted).
package com.galtara.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

public final class GameServer {
    private final HttpServer server;

    private GameServer(HttpServer server) { this.server = server; }

    /** Starts the server on a free loopback port; point GameConfig.analyticsUrl at url(). */
    public static GameServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        GameServer game = new GameServer(http);
        byte[] image = image();
        http.createContext("/cross-promotion/", ex -> reply(ex, "application/json", game.promoConfig().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/promo/", ex -> reply(ex, "image/png", image));
        http.createContext("/level-event-v1", ex -> {
            ex.getRequestBody().readAllBytes();
            reply(ex, "text/plain", new byte[0]);
        });
        http.start();
        return game;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private String promoConfig() {
        return "{\"all_probability\": 1.0, \"cache_time\": 3600000, \"ads\": [{\"campaign_name\": \"bubbles_promo\","
                + " \"target_url\": \"market://details?id=com.example.promo\", \"ad_probability\": 1.0,"
                + " \"tags\": [\"classic_begin\", \"puzzle_begin\", \"arcade_begin\"],"
                + " \"images\": [\"" + url() + "/promo/promo.png\"]}]}";
    }

    private static byte[] image() throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, Color.HSBtoRGB((x + y) / 192f, 0.6f, 0.9f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
