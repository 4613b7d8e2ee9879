/*
 * Serves byte arrays, registered with put, over HTTP on a loopback port that the system chooses.
 * Requests run on a cached thread pool, so a held response does not block the others. handle looks
 * up the path and returns 404 when it is unknown. Otherwise it picks a full or a ranged answer and
 * writes the body in 4096-byte chunks. Between chunks it can stop at pauseAt, wait for the gate,
 * or sleep for delayMs. The tests change the volatile fields between requests, and ranges records
 * every Range header that was honoured.
 */
package valnonix.apps.vd.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

// An HTTP server on 127.0.0.1 serving byte arrays by path; it answers Range requests while acceptRanges is on.
public final class TestServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean acceptRanges = true;
    // Range requests past byte 0 are answered in full (200), as by a server that cannot resume
    public volatile boolean fullResumes;
    // a response stops after this many bytes (-1: never), then waits for the gate or ends the connection
    public volatile int pauseAt = -1;
    public volatile CountDownLatch gate;
    // a pause after each 4096 bytes sent, in ms
    public volatile int delayMs;

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String put(String path, byte[] data) {
        files.put(path, data);
        return url(path);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        // Opening the gate lets held handler threads leave their wait. stop(0) then closes the
        // server without a grace period.
        if (gate != null) {
            gate.countDown();
        }
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath());
        if (data == null) {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = data.length - 1;
        int code = 200;
        if (acceptRanges) {
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            // With fullResumes on, only ranges starting at byte 0 are honoured. Any other range
            // gets the whole file with code 200 and is not recorded.
            if (range != null && (!fullResumes || range.startsWith("bytes=0-"))) {
                ranges.add(range);
                // split with a limit of -1 keeps the trailing empty string, so "bytes=100-" gives
                // ["100", ""] and the end defaults to the last byte. For example,
                // "bytes=32768-65535" on 300000 bytes sends 32768 bytes with "bytes
                // 32768-65535/300000". An end past the data is clipped.
                String[] bounds = range.substring("bytes=".length()).split("-", -1);
                from = Integer.parseInt(bounds[0]);
                to = bounds[1].isEmpty() ? to : Math.min(to, Integer.parseInt(bounds[1]));
                code = 206;
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            }
        }
        // The declared length is always the full span. A response cut at pauseAt is shorter than
        // declared, so the client sees an early end.
        exchange.sendResponseHeaders(code, to - from + 1);
        OutputStream out = exchange.getResponseBody();
        try {
            // sent counts this response's bytes from wherever the range began. With pauseAt 32768,
            // the stop comes after eight chunks, whatever the starting offset.
            for (int pos = from, sent = 0; pos <= to; pos += 4096, sent += 4096) {
                if (pauseAt >= 0 && sent >= pauseAt) {
                    // With no gate, or after 20 s without it opening, the response ends early.
                    // Once the gate is open, await returns at once and the following chunks flow.
                    if (gate == null || !gate.await(20, TimeUnit.SECONDS)) {
                        break;
                    }
                }
                // The last chunk is shortened to the bytes left up to `to`.
                out.write(data, pos, Math.min(4096, to - pos + 1));
                out.flush();
                if (delayMs > 0) {
                    Thread.sleep(delayMs);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        } finally {
            exchange.close();
        }
    }
}
