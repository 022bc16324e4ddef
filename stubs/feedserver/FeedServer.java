/*
 * Stand-in for the maker's feed server (http://www.feeds.example/index.php?id=122), which can't
 * be had here. It answers the app's feed requests from the small content files in content/,
 * rendered per request into the RSS form that the app's parsers (rss/parser) read, and serves the
 * files those feeds link from files/. The feeds behind the app's login need HTTP Basic
 * credentials. JDK only; run from the project's root:
 *
 *   java stubs/feedserver/FeedServer.java [port] [user] [password]
 *
 * Port 0 takes a free port; the first line printed names the port. The app reaches this server
 * through the JVM's http.proxyHost/http.proxyPort, so its URLs stay as they are.
 */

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
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedServer {

    private static final Path BASE = Path.of("stubs", "feedserver");

    /** A feed: its content file, the child tags of an item in its parser, and whether it needs a login. */
    record Feed(String content, List<String> tags, boolean secure) {
    }

    /** By the cmd parameter; no cmd is the news feed. */
    private static final Map<String, Feed> FEEDS = Map.of(
            "", new Feed("news", List.of("title", "url", "description", "category", "pubdate",
                    "imagepath", "type", "imgurl", "thumburl", "abstract"), false),
            "mediathek", new Feed("media", List.of("title", "untertitel", "category", "description",
                    "createdate", "datei", "bild", "flipbook"), false),
            "projekte", new Feed("projects", List.of("dilid", "kurztitel", "projektleiter", "start",
                    "laufzeit", "ende", "foerderprogramm", "thema", "statusnummer", "status"), true),
            "patente", new Feed("patents", List.of("title", "subtitle", "description", "other1",
                    "other2", "other3", "category", "subcategory", "subsubcategory"), true),
            "publikationen", new Feed("publications", List.of("title", "category", "year", "author",
                    "language", "abstract"), true),
            "leistungen", new Feed("services", List.of("title", "subtitle", "description", "other1",
                    "other2", "other3", "category", "subcategory", "subsubcategory"), true));

    private final String expectedAuthorization;

    FeedServer(String user, String password) {
        expectedAuthorization = "Basic " + Base64.getEncoder()
                .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        FeedServer feeds = new FeedServer(args.length > 1 ? args[1] : "dil",
                args.length > 2 ? args[2] : "dil");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php", feeds::feed);
        server.createContext("/files/", FeedServer::file);
        server.start();
        System.out.println("FeedServer listening on port " + server.getAddress().getPort());
    }

    private void feed(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Feed feed = FEEDS.get(query.getOrDefault("cmd", ""));
        if (!"122".equals(query.get("id")) || feed == null) {
            send(exchange, 404, "text/plain", "no such feed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (feed.secure() && !expectedAuthorization.equals(
                exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"feeds\"");
            send(exchange, 401, "text/plain", "login needed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String language = "0".equals(query.get("L")) ? "de" : "en";
        String rss = render(feed, readBlocks(BASE.resolve("content").resolve(feed.content() + ".txt")), language);
        send(exchange, 200, "application/rss+xml; charset=UTF-8", rss.getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path file = BASE.resolve("files").resolve(name);
        if (name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    /**
     * The first block of a content file is the channel, each further one an item. A block is a
     * run of "key: value" lines; "key@de" and "key@en" give one language's own text.
     */
    static List<Map<String, String>> readBlocks(Path content) throws IOException {
        List<Map<String, String>> blocks = new ArrayList<>();
        Map<String, String> block = null;
        for (String line : Files.readAllLines(content, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                block = null;
                continue;
            }
            if (block == null) {
                block = new LinkedHashMap<>();
                blocks.add(block);
            }
            int colon = line.indexOf(':');
            block.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        return blocks;
    }

    static String render(Feed feed, List<Map<String, String>> blocks, String language) {
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        Map<String, String> channel = blocks.get(0);
        element(rss, "title", value(channel, "title", language));
        element(rss, "description", value(channel, "description", language));
        for (Map<String, String> item : blocks.subList(1, blocks.size())) {
            rss.append("<item>\n");
            for (String tag : feed.tags()) {
                element(rss, tag, value(item, tag, language));
            }
            rss.append("</item>\n");
        }
        return rss.append("</channel>\n</rss>\n").toString();
    }

    private static String value(Map<String, String> block, String key, String language) {
        String value = block.get(key + "@" + language);
        return value != null ? value : block.getOrDefault(key, "");
    }

    private static void element(StringBuilder rss, String tag, String text) {
        rss.append('<').append(tag).append('>')
                .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(tag).append(">\n");
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        System.out.println(status + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
