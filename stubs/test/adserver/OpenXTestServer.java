/*
 * The one context at the root serves every path and method alike, and the system picks the port at
 * bind time, so address() is known only after construction.
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Stand-in for the OpenX ad server, on 127.0.0.1 at a free port. With an ad it answers every
 * request 200 with the ad's image, a plain 640x100 placeholder PNG, and its click url in the
 * X-Ad-Url header; without one it answers 204. Only tests and the example start it.
 */
public class OpenXTestServer implements AutoCloseable {

    public static final String CLICK_URL = "http://ads.example/landing";

    private final HttpServer server;

    public OpenXTestServer(boolean hasAd) throws IOException {
        byte[] image = hasAd ? placeholderPng() : null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (image == null) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                exchange.getResponseHeaders().set("X-Ad-Url", CLICK_URL);
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(image);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The address to hand to the custom event as its server parameter. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage ad = new BufferedImage(640, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = ad.createGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 640, 100);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(ad, "png", png);
        return png.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
