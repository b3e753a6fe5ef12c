/*
 * Stands in for the app's backend server, which can't be had: every *.do URL and picture path under /jiaxiao/
 * on the app's four hosts (stubs/hosts maps them to 127.0.0.1). Listens on 127.0.0.1:80. Tests start it in-process
 * (start / reset / stop and the hooks below); main() runs it alone. The endpoints and the state are in Backend.
 */
package jiaxiao.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    /** The 3DES key the app encrypts its params with. */
    private static final String KEY = "zaltatia-student-jiaxiao";
    /** Where the running HttpServer is kept, so a copy of this class in another class loader takes the port over. */
    private static final String RUNNING = "jiaxiao.server.running";
    private static final String DIR = "stubs/server/jiaxiao/server";

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile Backend backend;

    private BackendServer() {
    }

    /** Starts the server with freshly seeded state; does nothing when it already runs. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            Object other = System.getProperties().get(RUNNING);
            if (other instanceof HttpServer) ((HttpServer) other).stop(0);
            backend = new Backend(new String(read("/seed.json"), StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/jiaxiao/", BackendServer::handle);
        server.setExecutor(executor);
        server.start();
        System.getProperties().put(RUNNING, server);
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        System.getProperties().remove(RUNNING, server);
        server = null;
    }

    /** Seeds the state afresh and empties the SMS outbox and the uploads (tests call it between tests). */
    public static synchronized void reset() {
        try {
            backend = new Backend(new String(read("/seed.json"), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS gateway's outbox: the last code sent to phone for tag (register, password, phone), or null. */
    public static String lastCode(String phone, String tag) {
        Backend b = backend;
        synchronized (b) {
            return b.outbox.get(phone + "|" + tag);
        }
    }

    /** Sets the app's latest version; banners.do asks for an update when the app's versionCode is lower. */
    public static void setLatestVersion(int code, String name, String notes) {
        Backend b = backend;
        synchronized (b) {
            try {
                b.version.put("code", code).put("name", name).put("notes", notes);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The payment gateway's notice that an order is paid (a paid enrolment makes the school the user's). */
    public static boolean paid(String orderId) {
        try {
            return backend.paid(orderId);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The feedback and complaints received (suggestion.do), oldest first. */
    public static List<String> suggestions() {
        Backend b = backend;
        List<String> contents = new ArrayList<>();
        synchronized (b) {
            for (JSONObject s : b.suggestions) contents.add(s.optString("content"));
        }
        return contents;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in listening on http://127.0.0.1:80/jiaxiao/");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/jiaxiao".length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.endsWith(".do")) {
                answer(exchange, path.substring(1, path.length() - 3), body);
            } else {
                serveFile(exchange, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, String endpoint, byte[] body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
            parseMultipart(body, boundary.group(1), fields, files);
        } else {
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        JSONObject params = decrypt(fields.get("params"));
        JSONObject answer = params == null ? Backend.reply(0, "参数错误") : backend.answer(endpoint, params, files);
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no such endpoint: " + endpoint).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println("[backend] " + endpoint + ".do -> " + answer.optInt("returnFlag") + " " + answer.optString("returnMsg"));
        send(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Base64(3DES(JSON)) back to the JSON; null when it isn't that. */
    static JSONObject decrypt(String params) {
        if (params == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
            byte[] plain = cipher.doFinal(java.util.Base64.getMimeDecoder().decode(params.trim()));
            return new JSONObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static void serveFile(HttpExchange exchange, String path) throws Exception {
        byte[] data = null;
        String type = path.endsWith(".jpg") ? "image/jpeg" : "image/png";
        if (path.matches("/images/[\\w.-]+\\.png")) {
            data = read(path);
        } else if (path.startsWith("/upload/")) {
            synchronized (backend) {
                data = backend.uploads.get(path);
            }
        } else if (path.endsWith(".html")) {
            String page = backend.page(path);
            data = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        }
        if (data == null) {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, data);
        }
    }

    /** A file beside this class: from the class path, else from the source tree (run from the project root). */
    private static byte[] read(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/jiaxiao/server" + name)) {
            if (in != null) return in.readAllBytes();
        }
        Path file = Paths.get(DIR + name);
        return Files.exists(file) ? Files.readAllBytes(file) : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        exchange.getResponseBody().write(data);
    }

    private static void parseForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** multipart/form-data: parts with a file name (or a non-text type) are files, the others fields. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];    // a leading CRLF lets the first delimiter match like the others
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int next = indexOf(data, delimiter, start);
            int headersEnd = indexOf(data, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + blank.length, next);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\s;]+)").matcher(headers);
            boolean file = fileName != null || (type.find() && !type.group(1).toLowerCase().startsWith("text/"));
            if (name != null && file) files.put(name, content);
            else if (name != null) fields.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
