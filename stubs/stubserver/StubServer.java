// Stand-in for the app's servers (jewellery catalogue and its images, the cutter servers list and
// the cutter's upload), which can't be had: a small loopback HTTP server on 127.0.0.1.
// The catalogue is built from the placeholder art in stubs/stubserver/art/<list>/ (or the folder
// named by the system property stub.server.art); the cutter hands the uploaded image back as PNG.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

public class StubServer {
    private static final List<String> LISTS = Arrays.asList("main", "earrings", "necklaces", "tops",
            "tikka", "mathapatti", "jhoomer", "glasses", "face", "hairbands");

    private final HttpServer server;
    private final File art;

    private StubServer(int port) throws IOException {
        art = new File(System.getProperty("stub.server.art", "stubs/stubserver/art"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free port; see url()). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("stub.server.port", 8765);
        StubServer stub = start(port);
        System.out.println("Stub server at " + stub.url() + "/ serving " + stub.art.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            boolean get = exchange.getRequestMethod().equals("GET");
            if (get && path.equals("/")) {
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (get && path.equals("/servers.txt")) {
                send(exchange, 200, "text/plain", (url() + "\n").getBytes(StandardCharsets.UTF_8));
            } else if (get && parts.length == 3 && parts[1].equals("lists") && parts[2].endsWith(".json")
                    && LISTS.contains(parts[2].substring(0, parts[2].length() - 5))) {
                String list = parts[2].substring(0, parts[2].length() - 5);
                send(exchange, 200, "application/json", catalogue(list).getBytes(StandardCharsets.UTF_8));
            } else if (get && parts.length == 4 && parts[1].equals("art") && LISTS.contains(parts[2])
                    && !parts[3].startsWith(".") && new File(art, parts[2] + "/" + parts[3]).isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(art, parts[2] + "/" + parts[3]).toPath()));
            } else if (path.equals("/upload_file") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** JSON array of {id, name, category, template_json_link, thumbnail_link}, links relative to the base URL. */
    private String catalogue(String list) {
        File[] files = new File(art, list).listFiles(File::isFile);
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("[");
        for (File file : files) {
            String name = file.getName().replaceFirst("\\.[^.]*$", "");
            String link = quote("art/" + list + "/" + file.getName());
            if (json.length() > 1) {
                json.append(",");
            }
            json.append("{\"id\":").append(quote(list + "_" + name))
                    .append(",\"name\":").append(quote(name))
                    .append(",\"category\":").append(quote(list))
                    .append(",\"template_json_link\":").append(link)
                    .append(",\"thumbnail_link\":").append(link).append("}");
        }
        return json.append("]").toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * The cutter: the multipart field img comes back as PNG (as sent when it isn't an image that
     * ImageIO reads), in the shape EditImageActivity reads: the text form of Python bytes, b'...',
     * around a JSON object whose key "0" holds the base64 of the PNG.
     */
    private void upload(HttpExchange exchange) throws IOException {
        byte[] image = filePart(exchange.getRequestBody().readAllBytes(),
                exchange.getRequestHeaders().getFirst("Content-Type"), "img");
        if (image == null) {
            send(exchange, 400, "text/plain", "no img field".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(image));
            if (decoded != null) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(decoded, "png", png);
                image = png.toByteArray();
            }
        } catch (IOException e) {
            // not readable by ImageIO: the bytes go back as they came
        }
        String body = "b'{\"0\": \"" + Base64.getEncoder().encodeToString(image) + "\"}'";
        send(exchange, 200, "text/plain", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the multipart/form-data part named field, or null. */
    static byte[] filePart(byte[] body, String contentType, String field) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String delimiter = "--" + contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                return null;
            }
            if (text.substring(headersStart, headersEnd).matches("(?is).*[;\\s]name=\"" + field + "\".*")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next);
            }
            start = next + 2;
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
