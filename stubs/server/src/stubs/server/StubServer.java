/*
 * Stand-in for the app's backend (the server behind ApiService and ReportService), which can't be had.
 * A plain JDK HTTP server on 127.0.0.1: it reads the app's requests (query string, url-encoded form,
 * multipart part "fileData", the PPU login-token header), lets Backend answer them from in-memory state,
 * and replies in the app's envelope {code, msg, data} (code 10000 = success, data never null).
 * Start data (products, news, coupon codes, ...) comes from data.json. Run: StubServer [port [data.json]].
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> log = new ArrayList<>();
    private final HttpServer http;
    private final Backend backend;

    private StubServer(int port, Path dataFile) throws IOException {
        backend = new Backend(this, JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        log("Stand-in backend at " + baseUrl() + " with data from " + dataFile);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with the start data of dataFile. */
    public static StubServer start(int port, Path dataFile) {
        try {
            return new StubServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The lines logged so far, in order (SMS codes, mails, payments, requests). */
    public List<String> log() {
        synchronized (log) { return new ArrayList<>(log); }
    }

    void log(String line) {
        synchronized (log) { log.add(line); }
        System.out.println(line);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Path.of(args.length > 1 ? args[1] : "stubs/server/data.json"));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Object out;
            int code = Backend.OK;
            String msg = "ok";
            try {
                Req r = new Req(ex);
                synchronized (backend) { out = backend.call(path, r); }
            } catch (Backend.Refused e) {
                code = e.code;
                msg = e.getMessage();
                out = Map.of();
            }
            Backend.Raw raw = out instanceof Backend.Raw r ? r : null;
            log(ex.getRequestMethod() + " /" + path + " -> " + (raw != null ? "HTTP " + raw.status() : code));
            if (raw == null) {
                Map<String, Object> env = new LinkedHashMap<>();
                env.put("code", code);
                env.put("msg", msg);
                env.put("data", out);
                raw = new Backend.Raw(200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", raw.type());
            ex.sendResponseHeaders(raw.status(), raw.body().length);
            ex.getResponseBody().write(raw.body());
        } catch (RuntimeException e) {
            log("Error on " + ex.getRequestURI() + ": " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** One request: form fields and query parameters together in params, the headers, the uploaded fileData part. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Headers headers;
        String fileName;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            headers = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(headers.getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8));
        }

        String s(String key) { return params.getOrDefault(key, "").trim(); }

        String header(String key) {
            String v = headers.getFirst(key);
            return v == null ? "" : v.trim();
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                params.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] next = ("\r\n--" + boundary).getBytes(ISO_8859_1);
            int p = indexOf(b, Arrays.copyOfRange(next, 2, next.length), 0);
            while (p >= 0) {
                int start = p + next.length - 2;
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), start);
                int end = headEnd < 0 ? -1 : indexOf(b, next, headEnd);
                if (end < 0) return;
                String head = new String(b, start, headEnd - start, UTF_8);
                byte[] content = Arrays.copyOfRange(b, headEnd + 4, end);
                String name = attr(head, "name"), fn = attr(head, "filename");
                if (fn != null && "fileData".equals(name)) {
                    fileName = dec(fn);
                    file = content;
                } else if (fn == null && name != null) {
                    params.put(name, new String(content, UTF_8));
                }
                p = end + 2;
            }
        }

        private static String attr(String head, String name) {
            Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] what, int from) {
            outer:
            for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static String dec(String s) { return URLDecoder.decode(s, UTF_8); }
    }
}
