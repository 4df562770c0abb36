// Part of the stand-in for the app's shop server: HTTP listener, request parsing, routing and replies.
package shopserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import javax.imageio.*;
import java.awt.*;
import java.awt.image.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class ShopServer {
    interface H {
        Object on(Req r) throws Exception;
    }

    /** One request: its parameters (query string and body merged), uploaded files and headers. */
    static class Req {
        String path, method, auth;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        /** The first non-empty value among the given parameter names, else "". */
        String s(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }

        String t(String... names) {
            return s(names).trim();
        }

        int i(String... names) {
            try {
                return (int) Double.parseDouble(t(names));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean has(String n) {
            return p.containsKey(n);
        }
    }

    private final HttpServer http;
    final Store st = new Store();
    final Map<String, H> routes = new HashMap<>();
    final Map<String, H> prefixes = new HashMap<>();
    private static byte[] png;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        st.base = baseUrl();
        Routes.install(this);
    }

    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The EB PIN last sent by SMS to this mobile number (what its owner reads on the phone). */
    public String ebPin(String mobile) {
        return st.pins.get(mobile);
    }

    public void stop() {
        http.stop(0);
    }

    /** Takes the shop into or out of maintenance, as its operators do. */
    public void setMaintenance(boolean on) {
        synchronized (st) {
            st.maintenance = on;
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    void on(String path, H h) {
        if (path.endsWith("*")) prefixes.put(path.substring(0, path.length() - 1), h);
        else routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        String ctype = "application/json; charset=utf-8";
        try {
            Req r = parse(ex);
            if (r.path.startsWith("images/")) {
                out = image();
                ctype = "image/png";
            } else {
                H h = routes.get(r.path);
                String best = "";
                if (h == null)
                    for (String k : prefixes.keySet()) if (r.path.startsWith(k) && k.length() >= best.length()) best = k;
                if (h == null) h = prefixes.get(best);
                synchronized (st) {
                    out = h == null ? Store.no("Unknown service: " + r.path) : h.on(r);
                }
            }
        } catch (Exception e) {
            out = Store.no("Server error: " + e);
        }
        if (out instanceof String) ctype = "text/html; charset=utf-8";
        if (out instanceof Object[]) {
            ctype = (String) ((Object[]) out)[0];
            out = ((Object[]) out)[1];
        }
        byte[] b = out instanceof byte[] ? (byte[]) out
                : (out instanceof JsonElement ? Store.G.toJson((JsonElement) out) : String.valueOf(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.startsWith("multipart/") && bm.find()) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), val = part.substring(h + 4).replaceFirst("\r\n$", "");
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!n.find()) continue;
                if (f.find()) {
                    r.files.put(n.group(1), val.getBytes(ISO_8859_1));
                    r.p.put(n.group(1) + "_filename", f.group(1));
                } else r.p.put(n.group(1), new String(val.getBytes(ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e <= 0) continue;
            r.p.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static synchronized byte[] image() throws IOException {
        if (png == null) {
            BufferedImage im = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) im.setRGB(x, y, new Color(0x13, 0x44, 0x7e).getRGB());
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(im, "png", b);
            png = b.toByteArray();
        }
        return png;
    }
}
