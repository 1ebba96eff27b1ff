package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend. Serves every path of ApiServiceInterface as POST under the path of
 * REWARDS_APP_URL on 127.0.0.1 and that URL's port. A request carries the form field (or multipart
 * part) "details", either plain JSON or AES hex, and the headers Token and Secret. Every answer is
 * HTTP 200 {"status", "encrypt"} where encrypt is the reply JSON as AESCipher.decrypt reads it.
 * GET img/*, upload/* and any other GET path serve the catalogue's images, uploaded images and pages.
 */
public class BackendServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final String LOTTIE = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"nm\":\"x\",\"ddd\":0,\"assets\":[],\"layers\":[]}";

    public final String baseUrl;
    private final String path;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final Api api;
    private final HttpServer http;
    private final ExecutorService pool;

    /** Reads a setting from the system properties first, then from the environment. */
    public static String setting(String name, String def) {
        String value = System.getProperty(name);
        if (value == null || value.isEmpty()) value = System.getenv(name);
        return value == null || value.isEmpty() ? def : value;
    }

    public static BackendServer start() {
        String mkey = setting("REWARDS_MKEY", null);
        String miv = setting("REWARDS_MIV", null);
        if (mkey == null || miv == null) throw new IllegalStateException("REWARDS_MKEY and REWARDS_MIV must be set");
        try {
            return new BackendServer(setting("REWARDS_APP_URL", "http://127.0.0.1:18080/api/"), mkey, miv,
                    setting("REWARDS_DATA", "stubs/server/catalogue.json"), setting("REWARDS_STATE", null));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start();
        System.out.println("Backend listening on " + server.baseUrl);
    }

    private BackendServer(String url, String mkey, String miv, String dataFile, String stateFile) throws IOException {
        URI uri = URI.create(url);
        baseUrl = url.endsWith("/") ? url : url + "/";
        String p = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        path = p.endsWith("/") ? p : p + "/";
        key = new SecretKeySpec(mkey.getBytes(StandardCharsets.UTF_8), "AES");
        iv = new IvParameterSpec(miv.getBytes(StandardCharsets.UTF_8));
        api = new Api(baseUrl, dataFile, stateFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext(path, this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(path.length());
            byte[] body = read(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                if (name.startsWith("img/")) {
                    if (name.endsWith(".json")) send(ex, 200, "application/json", LOTTIE.getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, "image/png", PNG);
                } else if (name.startsWith("upload/")) {
                    Api.Upload upload = api.upload(name.substring(7));
                    if (upload == null) send(ex, 404, "text/plain", new byte[0]);
                    else send(ex, 200, upload.type, Base64.getDecoder().decode(upload.data));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", api.page(name).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (!api.serves(name)) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            String details = "";
            Api.Upload image = null;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                for (Part part : multipart(body, attr(type, "boundary"))) {
                    if ("details".equals(part.name)) details = new String(part.data, StandardCharsets.UTF_8);
                    else if (part.filename != null && part.data.length > 0) image = new Api.Upload(part.filename, imageType(part), part.data);
                }
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0 && "details".equals(URLDecoder.decode(pair.substring(0, i), "UTF-8")))
                        details = URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                }
            }
            String token = ex.getRequestHeaders().getFirst("Token");
            JsonObject reply;
            try {
                details = details.trim();
                JsonObject json = details.isEmpty() ? new JsonObject()
                        : JsonParser.parseString(details.startsWith("{") ? details : decrypt(details)).getAsJsonObject();
                reply = api.handle(name, token == null ? "" : token.trim(), json, image);
            } catch (Exception e) {
                reply = Api.reply("0", "Invalid request.");
            }
            JsonObject outer = new JsonObject();
            outer.addProperty("status", reply.get("status").getAsString());
            outer.addProperty("encrypt", encrypt(api.toJson(reply)));
            send(ex, 200, "application/json; charset=utf-8", outer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    /** AES/CBC/NoPadding over the UTF-8 bytes, zero-padded to the block size, as lower-case hex. */
    private String encrypt(String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16))) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    /** The reverse of the app's AESCipher.encrypt: hex, AES/CBC/NoPadding, trailing spaces as padding. */
    private String decrypt(String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8).replace("\u0000", "").trim();
    }

    private static class Part {
        String name, filename, type = "application/octet-stream";
        byte[] data;
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            Part part = new Part();
            for (String header : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = header.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attr(header, "name");
                    part.filename = attr(header, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = header.substring(13).trim();
                }
            }
            part.data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String imageType(Part part) {
        if (!part.type.contains("*")) return part.type;
        String name = part.filename.toLowerCase();
        return name.endsWith(".png") ? "image/png" : name.endsWith(".webp") ? "image/webp" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
    }

    /** The value of name=value or name="value" inside a header. */
    private static String attr(String header, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=(?:\"([^\"]*)\"|([^;\\s]*))", Pattern.CASE_INSENSITIVE).matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
