/*
 * Stand-in for the app's backend, which can't be had: a small working replacement run in-process
 * (tests and the README's start command). HTTP on a loopback port; the app POSTs a JSON request bean
 * (or a multipart form) to /api, the server dispatches on its "job", checks the access_token and
 * answers {"code":"1","info":..., ...}. An unknown or expired token answers code -3001. Files the
 * replies point to (QR codes, uploaded images, the app's update file) are served from /files/.
 * Each area's jobs are registered by its own class (LoginJobs, ...), working on one Store.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class StandInServer {
    /** One job of the server: reads the request, works on the store, returns the reply. */
    public interface Job {
        JsonObject run(Request request) throws Exception;
    }

    /** A request: its fields (JSON keys or multipart text fields), uploaded files and the caller's session. */
    public static class Request {
        public final JsonObject body;
        public final Map<String, byte[]> files = new HashMap<>();
        /** The logged-in merchant/employee behind access_token; null for jobs before login. */
        public JsonObject session;

        Request(JsonObject body) {
            this.body = body;
        }

        /** A field as text: "" when absent or null. */
        public String str(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
        }

        public JsonObject obj(String key) {
            return body.has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : new JsonObject();
        }
    }

    public final Store store = new Store();
    private final Map<String, Job> jobs = new HashMap<>();
    private final Set<String> openJobs = new HashSet<>();
    private HttpServer http;

    public StandInServer() {
        LoginJobs.register(this);
        CollectJobs.register(this);
        OrderJobs.register(this);
        StatisticJobs.register(this);
        MemberJobs.register(this);
        MineJobs.register(this);
    }

    /** A job that needs a valid access_token; returns the job it replaces, if any. */
    public Job job(String name, Job job) {
        return jobs.put(name, job);
    }

    /** A job used before login (no token). */
    public void openJob(String name, Job job) {
        jobs.put(name, job);
        openJobs.add(name);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                byte[] raw = readAll(exchange.getRequestBody());
                JsonObject reply;
                try {
                    reply = dispatch(parse(raw, contentType));
                } catch (Exception e) {
                    reply = fail("-1", "服务器错误: " + e);
                }
                send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/files/".length());
                byte[] data = store.files.get(name);
                if (data == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", data);
                }
            }
        });
        http.start();
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The URL the app posts to. */
    public String apiUrl() {
        return store.baseUrl + "/api";
    }

    JsonObject dispatch(Request request) throws Exception {
        String name = request.str("job");
        Job job = jobs.get(name);
        if (job == null) {
            return fail("-1", "未知的接口: " + name);
        }
        if (!openJobs.contains(name)) {
            request.session = store.sessions.get(request.str("access_token"));
            if (request.session == null) {
                return fail("-3001", "登录已过期，请重新登录");
            }
        }
        return job.run(request);
    }

    public static JsonObject ok(String info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("info", info);
        return reply;
    }

    public static JsonObject fail(String code, String info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("info", info);
        return reply;
    }

    /** A reply whose "data" lists these records. */
    public static JsonObject list(Iterable<JsonObject> records) {
        JsonArray data = new JsonArray();
        for (JsonObject record : records) {
            data.add(record);
        }
        JsonObject reply = ok("获取成功");
        reply.add("data", data);
        return reply;
    }

    /** Renders text as a QR code PNG, keeps it under /files/ and returns its URL. */
    public static String qrCode(Store store, String name, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return store.putFile(name + ".png", out.toByteArray());
    }

    private static Request parse(byte[] raw, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || b < 0) {
            return new Request(JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        // multipart/form-data: text fields into the body, file parts into files (ISO-8859-1 keeps bytes as chars)
        Request request = new Request(new JsonObject());
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + contentType.substring(b + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            int n = part.indexOf("name=\"");
            if (end < 0 || n < 0 || n > end) {
                continue;
            }
            String name = part.substring(n + 6, part.indexOf('"', n + 6));
            String value = part.substring(end + 4, part.length() - 2);
            if (part.substring(0, end).contains("filename=")) {
                request.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.body.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    /** The README's start command runs this: the server alone on a port (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/api");
    }
}
