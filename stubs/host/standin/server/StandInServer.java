package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's update and support server (not rebuilt): a small HTTP server on
 * 127.0.0.1 that holds one firmware image. It answers the firmware check (GET fwupdates) by
 * comparing the query's firmware version (fw) with the image's and naming the image's URL when
 * the image is newer, serves the image (GET files/NAME), and records the update stage reports
 * (POST testfwupdates/loginfo.php) and support requests (POST testfwupdates/support/process.php).
 * A run reads what it received with getChecks/getStageReports/getSupportRequests, or from another
 * process with GET received; each request is also printed to stdout.
 *
 * An image's version is its release number as the device reports it: an image starts with the
 * bytes "JVFW" and then the four release bytes, written as hex with a leading "0000" dropped
 * (00 00 02 01 is "0201"). The stand-in device reports the same release after installing it.
 *
 * Standalone: java -cp target/test-classes standin.server.StandInServer PORT [IMAGE|RELEASE [NOTES]]
 */
public class StandInServer {

    private static StandInServer running;

    private final HttpServer server;
    private final List<Map<String, String>> checks = Collections.synchronizedList(new ArrayList<>());
    private final List<String> stageReports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> supportRequests = Collections.synchronizedList(new ArrayList<>());
    private volatile String imageName;
    private volatile byte[] image;
    private volatile String notes;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The server of this run, started on a free port at the first call.
     */
    public static synchronized StandInServer get() {
        if (running == null) {
            try {
                running = new StandInServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /**
     * Args: the port, then the image: a file, or a release number (four hex digits) to make one
     * for; then its release notes.
     */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]));
        String notes = args.length > 2 ? args[2] : "";
        if (args.length > 1 && args[1].matches("[0-9A-Fa-f]{4}")) {
            server.setImage("fw_" + args[1] + ".bin", image(args[1]), notes);
        } else if (args.length > 1) {
            Path path = Paths.get(args[1]);
            server.setImage(path.getFileName().toString(), Files.readAllBytes(path), notes);
        }
        System.out.println("stand-in server on " + server.getUrl());
    }

    /**
     * A firmware image of 1 KB for a release number such as "0201".
     */
    public static byte[] image(String release) {
        byte[] image = new byte[1024];
        byte[] header = {'J', 'V', 'F', 'W', 0, 0,
                (byte) Integer.parseInt(release.substring(0, 2), 16), (byte) Integer.parseInt(release.substring(2), 16)};
        System.arraycopy(header, 0, image, 0, header.length);
        for (int i = header.length; i < image.length; i++) image[i] = (byte) i;
        return image;
    }

    /** The base URL the app is pointed at, ending with "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Holds this image from now on; the one held before is no longer served. */
    public void setImage(String name, byte[] bytes, String releaseNotes) {
        imageName = name;
        image = bytes;
        notes = releaseNotes;
    }

    /** Forgets what was received. */
    public void clear() {
        checks.clear();
        stageReports.clear();
        supportRequests.clear();
    }

    public List<Map<String, String>> getChecks() {
        return new ArrayList<>(checks);
    }

    /** The JSON bodies of the stage reports, in the order received. */
    public List<String> getStageReports() {
        return new ArrayList<>(stageReports);
    }

    /** The JSON bodies of the support requests, in the order received. */
    public List<String> getSupportRequests() {
        return new ArrayList<>(supportRequests);
    }

    /**
     * The release number in an image, or null when it is no firmware image.
     */
    public static String releaseOf(byte[] bytes) {
        if (bytes == null || bytes.length < 8 || !"JVFW".equals(new String(bytes, 0, 4, StandardCharsets.US_ASCII))) {
            return null;
        }
        StringBuilder release = new StringBuilder();
        for (int i = 4; i < 8; i++) {
            release.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return release.toString().startsWith("0000") ? release.substring(4) : release.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        System.out.println("stand-in server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        switch (path) {
            case "/fwupdates":
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                checks.add(query);
                answer(exchange, 200, "application/json", checkAnswer(query.get("fw")).getBytes(StandardCharsets.UTF_8));
                return;
            case "/testfwupdates/loginfo.php":
                stageReports.add(body);
                answer(exchange, 200, "text/plain", new byte[0]);
                return;
            case "/testfwupdates/support/process.php":
                supportRequests.add(body);
                answer(exchange, 200, "text/plain", new byte[0]);
                return;
            case "/received":
                String all = "checks " + getChecks() + "\nstages " + getStageReports() + "\nsupport " + getSupportRequests() + "\n";
                answer(exchange, 200, "text/plain", all.getBytes(StandardCharsets.UTF_8));
                return;
            default:
                byte[] held = image;
                if (held != null && path.equals("/files/" + imageName)) {
                    answer(exchange, 200, "application/octet-stream", held);
                } else {
                    answer(exchange, 404, "text/plain", new byte[0]);
                }
        }
    }

    /**
     * Names the image when its version is above the device's (both read as hex numbers).
     */
    private String checkAnswer(String fw) {
        String release = releaseOf(image);
        boolean newer = false;
        try {
            newer = release != null && fw != null && Long.parseLong(release, 16) > Long.parseLong(fw, 16);
        } catch (NumberFormatException e) {
            // a version that is no number is never older
        }
        if (!newer) {
            return "{}";
        }
        return "{\"file\":\"" + getUrl() + "files/" + imageName + "\",\"notes\":\"" + escape(notes) + "\"}";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
