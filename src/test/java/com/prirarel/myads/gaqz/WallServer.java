/*
 * Serves small JSON app lists and one PNG over HTTP on the loopback interface, so the wall loader
 * runs against real sockets in tests. The constructor binds a free port and one handler for every
 * path. url builds addresses on that port, hits reports request counts per path, and waitFor
 * drives the main looper while background work finishes. Each request blocks on gate, which a test
 * can swap for a shut latch and open later.
 */
package com.prirarel.myads.gaqz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the ad-wall server, on 127.0.0.1: /wall, /all, /exit and /ads serve small walls
 * whose apps share the image /img; any other path answers 404. It counts the requests per path,
 * and answers none while a test holds its gate shut.
 */
public class WallServer {
    /**
     * A latch with a count of 0 lets every request through. It is volatile so the handler threads
     * see a latch that a test swaps in.
     */
    public volatile CountDownLatch gate = new CountDownLatch(0);
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final HttpServer server;

    public WallServer() throws IOException {
        // Port 0 picks a free port; url reads the port that was actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counted before waiting at the gate, so a request that is being held already shows in
            // hits.
            hits.merge(path, 1, Integer::sum);
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = body(path);
            // A length of -1 sends no body, which suits the 404 answer.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    private byte[] body(String path) {
        switch (path) {
            case "/img":
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // A blank 4x4 bitmap, encoded on each request so that every client gets an image
                // it can decode.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
                return png.toByteArray();
            case "/wall": return wall("Alpha", "Beta");
            case "/all": return wall("Gamma");
            case "/exit": return wall("Exit");
            case "/ads": return wall("AdOne", "AdTwo");
            default: return null;
        }
    }

    private byte[] wall(String... names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            json.append(json.length() > 1 ? "," : "").append(String.format(
                    "{\"name\":\"%s\",\"image\":\"%s\",\"link\":\"http://apps.example/%s\"}", name, url("/img"), name));
        }
        return json.append("]").toString().getBytes();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done holds, as the background loads finish. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about 5 seconds. Each round idles the main looper so
        // that work posted there runs, and the final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
