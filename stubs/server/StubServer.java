// Stand-in for the app's service: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) answering from stubs/server/data.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    // where the data files are: -Dstub.data=DIR, else stubs/server/data under the working folder or above the classes
    public static final String DATA_PROPERTY = "stub.data";
    // the server's address for the stand-ins running in the same JVM (TVCore)
    public static final String URL_PROPERTY = "stub.server.url";

    private final HttpServer server;
    private final StubData data;
    // the sign-in answer: "ok", "expired" (end time passed), "-10" (password error), "-11" (no such account);
    // a "mode" query parameter on the sign-in URL overrides it for that request
    public volatile String authMode = System.getProperty("stub.auth.mode", "ok");
    public final List<String> requests = new ArrayList<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        data = new StubData(dataFolder());
    }

    private static File dataFolder() {
        String property = System.getProperty(DATA_PROPERTY);
        if (property != null) return new File(property);
        File folder = new File("stubs/server/data");
        try {
            // not started from the project folder: look above the compiled classes
            File dir = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            while (!folder.isDirectory() && dir != null) {
                if (new File(dir, "stubs/server/data").isDirectory()) folder = new File(dir, "stubs/server/data");
                dir = dir.getParentFile();
            }
        } catch (Exception e) {
            // no code source: keep the working folder's path
        }
        return folder;
    }

    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            System.setProperty(URL_PROPERTY, stub.url());
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    // the URL the app's sign-in setting points at (its LOGIN endpoint)
    public String loginUrl() {
        return url() + "/svc/login";
    }

    // the URL the app's registration setting points at (its REGISTER endpoint)
    public String registerUrl() {
        return url() + "/svc/register";
    }

    // the sign-in answer as the app would get it, for the start's SIGNIN step
    public String authAnswer() {
        return data.auth(url(), authMode);
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = params(exchange);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            if (path.startsWith("/media/")) {
                File file = new File(data.folder, "clip.mp4");
                if (path.contains("missing") || !file.isFile()) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendFile(exchange, file, "video/mp4");
                }
                return;
            }
            if (path.startsWith("/img/")) {
                sendFile(exchange, new File(data.folder, "image.png"), "image/png");
                return;
            }
            if (!path.startsWith("/svc/")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String rest = path.substring(5);
            int slash = rest.indexOf('/');
            String service = slash < 0 ? rest : rest.substring(0, slash);
            // the app glues token and ids onto the service URL: what is left of the tail without the token is the id
            String tail = slash < 0 ? "" : rest.substring(slash + 1).replace(StubData.TOKEN, "");
            Integer id = tail.matches("-?\\d+") ? Integer.valueOf(tail) : null;
            String mode = params.containsKey("mode") ? params.get("mode") : authMode;
            String query = null;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!entry.getKey().equals("mode")) query = entry.getValue();
            }
            if (query == null && id == null && !tail.isEmpty()) query = tail;
            String body = data.answer(url(), service, id, query, mode);
            if (body == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString(StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            if (!parts[0].isEmpty()) start = Long.parseLong(parts[0].trim());
            if (parts.length > 1 && !parts[1].isEmpty()) end = Math.min(end, Long.parseLong(parts[1].trim()));
            if (parts[0].isEmpty() && parts.length > 1 && !parts[1].isEmpty()) {
                start = Math.max(0, length - Long.parseLong(parts[1].trim()));
                end = length - 1;
            }
            if (start > end || start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = end - start + 1;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(code, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (n < 0) break;
                out.write(buffer, 0, n);
                count -= n;
            }
        } catch (IOException e) {
            // the player may close the connection early
        }
    }
}
