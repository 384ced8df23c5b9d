/*
 * Each request is decoded by host into one JSONObject of parameters and passed to Backend.handle
 * while holding a lock on the single shared Backend, so handler threads never touch its state at
 * the same time. The reply is sent as JSON. For m.demoapi.example, a null reply falls back to
 * Backend.page: a null first element there means a 302 redirect to the second element. Unknown
 * paths get a 404, and any thrown exception gets a 500 carrying its text.
 */
package backend;

/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that answers
 * what ApiClient sends to http://task.demoapi.example, http://api.demoserver.example and
 * http://m.demoapi.example. The app keeps its URLs as written; the JVM's HTTP proxy properties
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>, see useAsProxy) send them here, and the host
 * is read from the absolute URI of the request line (or the Host header). Endpoints, state and
 * reply shapes are in Backend; catalogue data in data.json beside this file.
 *
 * Decoding, the inverse of com.library.xlmobi.net.CharCodec.encode:
 *  - task.demoapi.example: the msg query is URL-encoded Base64 of CharCodec output with the key
 *    "YOUR_MSG_KEY", then k=v&k=v (values percent-decoded where ApiClient built them with
 *    appendParam or encoded user input); /Enterpriseversion/1 has a plain query; /qdi's body is plain JSON.
 *  - api.demoserver.example: the body is CharCodec output of JSON with the key "YOUR_BODY_KEY".
 *  - m.demoapi.example: plain query and form body (Cshorturl).
 * The placeholder keys repeat letters (Y and _ in "YOUR_MSG_KEY"; Y, O and _ in "YOUR_BODY_KEY"),
 * so a few upper-case bytes of the encoded text have two readings: this decoder takes the first
 * (the lowest key position that gives a valid reading). Values the stand-in hands out (unionid,
 * token, uk, pbkey, codes) are lower-case hex and digits, which CharCodec leaves alone.
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final String MSG_KEY = "YOUR_MSG_KEY", BODY_KEY = "YOUR_BODY_KEY";
    static final Charset UTF_8 = Charset.forName("UTF-8");
    /** Endpoints whose msg values ApiClient percent-encodes (appendParam, or user input) before CharCodec. */
    static final List<String> APPEND_PARAM = Arrays.asList("/Cuserlv/1", "/appsign/1", "/cphonecode/1", "/cbunding/1",
            "/resultcallback/1", "/Appinvitefriend/1", "/Appinviterecord/1", "/Ccashlog/1", "/appconfig/index", "/corder/1",
            "/causer/1");
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;

    private BackendServer(HttpServer server, ExecutorService executor, Backend backend) {
        this.server = server;
        this.executor = executor;
        this.backend = backend;
    }

    /** Starts a stand-in with fresh state on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        final BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0),
                Executors.newFixedThreadPool(4), new Backend(loadData()));
        s.server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                s.handle(ex);
            }
        });
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Points this JVM's HTTP at the stand-in: http.proxyHost=127.0.0.1, http.proxyPort=port(). */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** The SMS code last sent to phone by /cphonecode/1 (also printed on System.out), or null. */
    public String smsCode(String phone) {
        synchronized (backend) {
            return backend.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[backend] stand-in on 127.0.0.1:" + s.port() + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = uri.getPath();
            byte[] body = readAll(ex.getRequestBody());
            JSONObject p;
            if (host.equals("m.demoapi.example")) {
                if (path.startsWith("/img/")) {
                    send(ex, 200, "image/png", PNG);
                    return;
                }
                p = form(uri.getRawQuery());
                p.putAll(form(new String(body, UTF_8)));
            } else if (host.equals("api.demoserver.example")) {
                p = body.length == 0 ? new JSONObject() : JSON.parseObject(unscramble(body, BODY_KEY));
            } else if (host.equals("task.demoapi.example")) {
                p = path.equals("/Enterpriseversion/1") ? form(uri.getRawQuery()) : msgParams(uri.getRawQuery(), APPEND_PARAM.contains(path));
                if (path.equals("/qdi") && body.length > 0) p.put("_body", JSON.parseObject(new String(body, UTF_8)));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("unknown host " + host).getBytes(UTF_8));
                return;
            }
            JSONObject reply;
            String[] page = null;
            synchronized (backend) {
                reply = backend.handle(path, p);
                if (reply == null && host.equals("m.demoapi.example")) page = backend.page(path, p);
            }
            if (reply != null) {
                send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(UTF_8));
            } else if (page != null && page[0] == null) {
                ex.getResponseHeaders().set("Location", page[1]);
                send(ex, 302, "text/plain; charset=utf-8", new byte[0]);
            } else if (page != null) {
                send(ex, 200, page[0], page[1].getBytes(UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8", Backend.fail("接口不存在").toJSONString().getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Backend.fail(String.valueOf(e)).toJSONString().getBytes(UTF_8));
        }
    }

    /**
     * Inverse of CharCodec.encode: a key byte at the output was key[(r + first(b)) % k] for the
     * source byte b, where r is the byte length less the key bytes already passed. Of the key
     * positions p holding the output byte, the first whose (p - r) mod k is a first occurrence wins,
     * except that within two bytes after a '%' a hex digit wins (percent-encoded values).
     */
    static String unscramble(byte[] src, String key) {
        byte[] k = key.getBytes(UTF_8), out = new byte[src.length];
        int r = src.length;
        for (int i = 0; i < src.length; i++) {
            out[i] = src[i];
            if (first(k, src[i]) < 0) continue;
            boolean found = false;
            for (int p = 0; p < k.length; p++) {
                int idx = Math.floorMod(p - r, k.length);
                if (k[p] == src[i] && first(k, k[idx]) == idx && (!found
                        || (i > 0 && out[i - 1] == '%' || i > 1 && out[i - 2] == '%') && Character.digit(k[idx], 16) >= 0)) {
                    out[i] = k[idx];
                    found = true;
                }
            }
            r--;
        }
        return new String(out, UTF_8);
    }

    private static int first(byte[] key, byte b) {
        for (int i = 0; i < key.length; i++) {
            if (key[i] == b) return i;
        }
        return -1;
    }

    /** The k=v pairs inside the msg query (the first of repeated keys). */
    static JSONObject msgParams(String rawQuery, boolean percentEncoded) {
        String msg = form(rawQuery).getString("msg");
        String text = msg == null ? "" : unscramble(Base64.getMimeDecoder().decode(msg), MSG_KEY);
        JSONObject p = new JSONObject();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            // names have no capitals: an upper-case letter there is the other reading of "_"
            String name = pair.substring(0, Math.max(i, 0)).replaceAll("[A-Z]", "_");
            if (i > 0 && !p.containsKey(name)) {
                p.put(name, percentEncoded ? urlDecode(pair.substring(i + 1)) : pair.substring(i + 1));
            }
        }
        return p;
    }

    static JSONObject form(String s) {
        JSONObject p = new JSONObject();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(urlDecode(pair.substring(0, i)), urlDecode(pair.substring(i + 1)));
        }
        return p;
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static JSONObject loadData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        if (in == null) in = new FileInputStream("stubs/backend/data.json");
        try {
            return JSON.parseObject(new String(readAll(in), UTF_8));
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
