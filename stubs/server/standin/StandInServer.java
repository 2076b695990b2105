/*
 * Stand-in for the couplet service and the lottery results feed that the app calls, for running
 * and testing on this machine; not part of the app's build.
 * Listens on 127.0.0.1 only and serves the two paths the app requests, whether reached through the
 * JVM proxy settings (http.proxyHost/http.proxyPort) or directly. Lower lines come from a table of
 * paired characters; draws are computed from the code, so answers are repeatable.
 * Run from the project root: java stubs/server/standin/StandInServer.java [port] (default 8089).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;

public class StandInServer {

    private static final String COUPLET_PATH = "/app/CoupletsWS_V2.asmx/GetXiaLian";
    private static final Pattern FEED_PATH = Pattern.compile("/([A-Za-z0-9]+)-(\\d{1,4})\\.json");
    private static final Pattern SHANGLIAN =
            Pattern.compile("\"shanglian\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    // Primary pairs, two characters each, used both ways: sky/earth, wind/rain, hill/water, ...
    // (written as escapes so the file compiles under any default encoding).
    private static final String PAIRS =
            "\u5929\u5730\u98ce\u96e8\u5c71\u6c34\u6625\u79cb\u82b1\u9e1f\u7ea2\u7eff\u65e5\u6708\u4e91\u96fe\u4e1c\u897f\u5357\u5317\u6765\u53bb\u4e0a\u4e0b\u5927\u5c0f"
            + "\u9ad8\u4f4e\u957f\u77ed\u65b0\u65e7\u660e\u6697\u6c5f\u6cb3\u5343\u4e07\u4e00\u4e24\u767d\u9752\u9152\u8336\u67f3\u6885\u591c\u6668\u58f0\u5f71\u4eba\u5ba2"
            + "\u53e4\u4eca\u524d\u540e\u8fdc\u8fd1\u6df1\u6d45\u51b7\u6696\u91d1\u7389\u9f99\u864e\u4e66\u753b\u8bd7\u8bcd\u751f\u6b7b\u5feb\u6162";
    // Alternate pairs giving further partners: sky/sea, wind/frost, hill/river, spring/winter, ...
    private static final String ALT_PAIRS =
            "\u5929\u6d77\u98ce\u971c\u5c71\u5ddd\u6625\u51ac\u82b1\u8349\u65e5\u661f\u6708\u661f\u4e91\u70df\u6c5f\u6e56\u6c34\u706b\u96e8\u96ea\u9e1f\u9c7c"
            + "\u7ea2\u767d\u5343\u767e\u6765\u5f80\u660e\u6e05\u591c\u671d\u58f0\u5149\u5fc3\u60c5\u4e66\u7434\u8bd7\u6587\u67f3\u7af9";
    private static final Map<Character, List<Character>> PARTNERS = new HashMap<>();

    // Draw times count down from here (Beijing time); each code starts at its own slot that day.
    private static final LocalDateTime BASE_TIME = LocalDateTime.of(2026, 12, 15, 23, 50);
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static {
        String all = PAIRS + ALT_PAIRS;
        for (int i = 0; i < all.length(); i++) {
            char partner = all.charAt(i % 2 == 0 ? i + 1 : i - 1);
            List<Character> list = PARTNERS.computeIfAbsent(all.charAt(i), k -> new ArrayList<>());
            if (!list.contains(partner)) {
                list.add(partner);
            }
        }
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Matcher feed = FEED_PATH.matcher(path);
        try {
            if ("POST".equals(method) && COUPLET_PATH.equals(path)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, JSON, coupletJson(shanglian(body)));
            } else if ("GET".equals(method) && feed.matches()) {
                send(ex, 200, JSON, feedJson(feed.group(1), Integer.parseInt(feed.group(2))));
            } else {
                send(ex, 404, TEXT, "not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 400, TEXT, "bad request: " + e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The shanglian string value of the JSON body, unescaped; "" when missing. */
    static String shanglian(String body) {
        Matcher m = SHANGLIAN.matcher(body);
        String raw = m.find() ? m.group(1) : "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '\\' && raw.charAt(++i) == 'u') {
                c = (char) Integer.parseInt(raw.substring(i + 1, i + 5), 16);
                i += 4;
            } else if (c == '\\') {
                int k = "bfnrt".indexOf(raw.charAt(i));
                c = k >= 0 ? "\b\f\n\r\t".charAt(k) : raw.charAt(i);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Up to 5 distinct lower lines, each char replaced by one of its partners (kept if none). */
    static List<String> candidates(String upper) {
        Set<String> result = new LinkedHashSet<>();
        // Count through the combinations of partners, first column changing fastest.
        for (int j = 0; result.size() < 5 && !upper.isEmpty(); j++) {
            StringBuilder sb = new StringBuilder();
            int rest = j;
            for (char c : upper.toCharArray()) {
                List<Character> opts = PARTNERS.getOrDefault(c, Collections.singletonList(c));
                sb.append(opts.get(rest % opts.size()));
                rest /= opts.size();
            }
            if (rest > 0) {
                break;
            }
            result.add(sb.toString());
        }
        return new ArrayList<>(result);
    }

    static String coupletJson(String upper) {
        List<String> cands = candidates(upper);
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < upper.length(); i++) {
            Set<String> column = new LinkedHashSet<>();
            for (String s : cands) {
                column.add(s.substring(i, i + 1));
            }
            columns.append(i > 0 ? "," : "").append(jsonList(column));
        }
        return "{\"d\":{\"__type\":\"CoupletsWS\",\"XialianWellKnownSets\":null,"
                + "\"XialianSystemGeneratedSets\":[{\"SegmentPattern\":\"0\",\"XialianCandidates\":"
                + jsonList(cands) + ",\"WordCandidatesInColumnOrder\":[" + columns + "]}]}}";
    }

    static String feedJson(String code, int count) {
        Random rnd = new Random(code.hashCode());
        LocalDateTime time = BASE_TIME.minusMinutes(10L * rnd.nextInt(144));
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++, time = time.minusMinutes(10)) {
            // Issue number: the draw's date and its 10-minute slot of that day, 001 to 144.
            String expect = time.format(DAY)
                    + String.format("%03d", time.getHour() * 6 + time.getMinute() / 10 + 1);
            StringBuilder open = new StringBuilder();
            for (int k = 0; k < 5; k++) {
                open.append(k > 0 ? "," : "").append(rnd.nextInt(10));
            }
            data.append(i > 0 ? "," : "").append(String.format(
                    "{\"expect\":\"%s\",\"opencode\":\"%s\",\"opentime\":\"%s\",\"opentimestamp\":%d}",
                    expect, open, time.format(TIME), time.toEpochSecond(ZONE)));
        }
        return "{\"rows\":" + count + ",\"code\":\"" + code + "\",\"info\":\"stand-in\",\"data\":[" + data + "]}";
    }

    private static String jsonList(Collection<String> items) {
        return items.stream().map(StandInServer::quote).collect(Collectors.joining(",", "[", "]"));
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
        }
        return sb.append('"').toString();
    }
}
