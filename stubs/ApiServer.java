// Stand-in for the app's HTTP API server (shops, coupons, landmarks, categories), which can't be
// had here. Start it from the project folder: java stubs/ApiServer.java PORT (0 picks a free port;
// the port in use is printed). It reads stubs/data.tsv and the images in stubs/images, and answers
// by path whatever host a request names, so the app reaches it through the JVM's proxy setting
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). With lati and longi (degrees) and range
// (metres) it keeps only what lies within range of that point; without them, all.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final List<String[]> rows = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs", "data.tsv"))) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/mbd/", ApiServer::handle);
        server.start();
        System.out.println("ApiServer listening on " + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("GET " + exchange.getRequestURI());
        try {
            if (path.startsWith("/mbd/images/")) {
                // /mbd/images/<folder>/<file> only
                String[] parts = path.split("/");
                Path file = Path.of("stubs", "images", parts[parts.length - 1]);
                if (parts.length == 5 && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String json = answer(path.substring("/mbd/".length()), query(exchange.getRequestURI().getRawQuery()));
            if (json == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON array for one endpoint, or null for an unknown one. */
    static String answer(String endpoint, Map<String, String> query) {
        List<String> items = new ArrayList<>();
        switch (endpoint) {
            case "data.php":
                for (String[] shop : inRange("shop", query)) {
                    items.add(object("id", shop[1], "name", shop[2], "address", shop[7], "phone", shop[8], "coupon", shop[11]));
                }
                break;
            case "land-data.php":
                for (String[] landmark : inRange("landmark", query)) {
                    items.add(object("id", landmark[1], "name", landmark[2], "image", landmark[5]));
                }
                break;
            case "cat-api.php":
                List<String[]> shops = inRange("shop", query);
                for (String[] category : inRange("category", new HashMap<>())) {
                    if (shops.stream().anyMatch(shop -> shop[6].equalsIgnoreCase(category[2]))) {
                        items.add(object("id", category[1], "name", category[2], "image", category[3]));
                    }
                }
                break;
            case "api-shoplist-land.php":
            case "api-shoplist-cat.php":
                // a shop names its landmark's id in column 5 and its category's name in column 6
                int column = endpoint.equals("api-shoplist-land.php") ? 5 : 6;
                for (String[] shop : inRange("shop", query)) {
                    if (shop[column].equalsIgnoreCase(query.get("id"))) {
                        items.add(object("id", shop[1], "name", shop[2], "image", shop[12]));
                    }
                }
                break;
            case "api_shop.php":
                for (String[] shop : inRange("shop", new HashMap<>())) {
                    if (shop[1].equals(query.get("id"))) {
                        items.add(object("name", shop[2], "phone", shop[8], "address", shop[7], "mobile", shop[9],
                                "category", shop[6], "descrip", shop[10], "coupon", shop[11]));
                    }
                }
                break;
            default:
                return null;
        }
        return "[" + String.join(",", items) + "]";
    }

    /** The rows of one kind; with lati, longi and range, only those within range of that point. */
    static List<String[]> inRange(String kind, Map<String, String> query) {
        List<String[]> found = new ArrayList<>();
        boolean near = query.containsKey("lati") && query.containsKey("longi") && query.containsKey("range");
        for (String[] row : rows) {
            if (row[0].equals(kind) && (!near || distance(Double.parseDouble(query.get("lati")),
                    Double.parseDouble(query.get("longi")), Double.parseDouble(row[3]),
                    Double.parseDouble(row[4])) <= Double.parseDouble(query.get("range")))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** A JSON object from name, value pairs. */
    static String object(String... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return json.append('}').toString();
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
