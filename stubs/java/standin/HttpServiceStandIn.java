// Stand-in for the HTTP services the app calls through https/Urls, which can't be reached here:
// showapi's weather (area), juhe's today in history (month, day), juhe's zodiac pairing (men, women),
// juhe's horoscope (consName, type), plus the version checker's request and the update download.
// A local HTTP server (JDK com.sun.net.httpserver) on a free loopback port answers each in the
// service's JSON shape, built from the request; its texts come from the data file services.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths are matched by their ending, so the services' real hosts don't matter (the app's requests
 * reach this server through the notecalendar.http.host setting):
 * <ul>
 * <li>.../9-2 — weather (showapi): showapi_res_body {now, f1}</li>
 * <li>.../toh — today in history (juhe): result [..]</li>
 * <li>.../sxpd/... — zodiac pairing (juhe): result {data}</li>
 * <li>.../constellation/getAll — horoscope (juhe): the fields of today/tomorrow/week/month/year</li>
 * <li>.../*.png — weather icons and history pictures (a small PNG)</li>
 * <li>.../*.apk — the update download (an empty zip)</li>
 * <li>/ — the version checker's request (an HTML page)</li>
 * </ul>
 * Each answer holds only the fields the app's beans and screens read.
 */
public final class HttpServiceStandIn {

    public static final String HOST_PROPERTY = "notecalendar.http.host";

    private static final Gson GSON = new Gson();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /** An empty zip archive. */
    private static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static JsonObject data;

    private HttpServiceStandIn() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 (if not running), points the app at it through
     * the system property notecalendar.http.host and returns its base url "http://127.0.0.1:PORT".
     */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            data = loadData();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("HTTP stand-in could not start", e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "http-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(HOST_PROPERTY, baseUrl);
        return baseUrl;
    }

    /**
     * Stops the server and clears the notecalendar.http.host setting.
     */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        baseUrl = null;
        System.clearProperty(HOST_PROPERTY);
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = HttpServiceStandIn.class.getClassLoader().getResourceAsStream("services.json");
        if (in == null) {
            throw new IOException("services.json not found on the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ dispatch

    private static void answer(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String p = path == null ? "" : path.toLowerCase(Locale.ROOT);
            // Parameters are decoded but never checked against a key. The appkey and showapi
            // signature that the real services require are not examined, so any request whose path
            // matches gets an answer.
            Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
            // Image urls in the answers are built from the request's Host header. Weather icons
            // and history pictures therefore point back at this server, which answers every .png
            // with the same small image, rather than at the services' own image hosts.
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (p.endsWith("/9-2")) {
                json(exchange, weather(q, host));
            } else if (p.endsWith("/toh")) {
                json(exchange, history(q, host));
            } else if (p.contains("/sxpd")) {
                json(exchange, pairing(q));
            } else if (p.endsWith("/constellation/getall")) {
                json(exchange, horoscope(q));
            } else if (p.endsWith(".png")) {
                send(exchange, 200, "image/png", PNG);
            } else if (p.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", APK);
            } else if (p.isEmpty() || p.equals("/")) {
                send(exchange, 200, "text/html;charset=utf-8",
                        "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain;charset=utf-8",
                        ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A stable pick in [0, n) for the same key. */
    private static int pick(String key, int n) {
        // Answers are computed from String.hashCode of a key, not looked up. The same key always
        // gives the same pick, and floorMod keeps the result in [0, n) even when the product is
        // negative or overflows.
        return Math.floorMod(key.hashCode() * 31 + 17, n);
    }

    private static String pickString(JsonArray array, String key) {
        return array.get(pick(key, array.size())).getAsString();
    }

    private static String fmt(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String fill(String template, Map<String, String> values) {
        String s = template;
        for (Map.Entry<String, String> e : values.entrySet()) {
            s = s.replace("{" + e.getKey() + "}", e.getValue());
        }
        return s;
    }

    // ------------------------------------------------------------------ juhe services

    private static JsonObject juheResult(JsonElement result) {
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    /** Today in history for the month and day asked. */
    private static JsonObject history(Map<String, String> q, String host) {
        int month = Integer.parseInt(q.get("month").trim());
        int day = Integer.parseInt(q.get("day").trim());
        JsonObject h = data.getAsJsonObject("history");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : h.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("month").getAsInt() == month && ev.get("day").getAsInt() == day) {
                items.add(historyItem(ev.get("year").getAsInt(), month, day,
                        ev.get("title").getAsString(), ev.get("des").getAsString(), host));
            }
        }
        JsonArray templates = h.getAsJsonArray("templates");
        for (int i = 0; i < templates.size(); i++) {
            // The data file's entries for that date are joined by one generated event per
            // template. Its year is 1900 plus a pick in [0, 120), so 1900 to 2019, so these are
            // not historical records like those the real service returns.
            int year = 1900 + pick(month + "-" + day + "-" + i, 120);
            Map<String, String> v = new HashMap<>();
            v.put("year", String.valueOf(year));
            v.put("month", String.valueOf(month));
            v.put("day", String.valueOf(day));
            JsonObject t = templates.get(i).getAsJsonObject();
            items.add(historyItem(year, month, day, fill(t.get("title").getAsString(), v), fill(t.get("des").getAsString(), v), host));
        }
        items.sort((a, b) -> Integer.compare(a.get("year").getAsInt(), b.get("year").getAsInt()));
        JsonArray result = new JsonArray();
        for (JsonObject item : items) {
            result.add(item);
        }
        return juheResult(result);
    }

    private static JsonObject historyItem(int year, int month, int day, String title, String des, String host) {
        String id = String.format(Locale.US, "%d%02d%02d%02d", year, month, day, Math.floorMod(title.hashCode(), 100));
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("pic", host + "/history/pic/" + id + ".png");
        o.addProperty("year", year);
        o.addProperty("des", des);
        return o;
    }

    /** The pairing text for the two animals asked: 六合, 三合, 相冲, 相害, the same animal, or neither. */
    private static JsonObject pairing(Map<String, String> q) {
        JsonObject pd = data.getAsJsonObject("pairing");
        List<String> animals = new ArrayList<>();
        for (JsonElement e : pd.getAsJsonArray("animals")) {
            animals.add(e.getAsString());
        }
        String men = q.get("men").trim();
        String women = q.get("women").trim();
        int a = animals.indexOf(men);
        int b = animals.indexOf(women);
        String kind;
        // The pairing is decided by the positions of the two animals in the data file's list, not
        // by the service. An animal that is not in the list has position -1.
        if (a == b) {
            kind = "same";
        } else if ((a + b) % 12 == 1) {
            kind = "liuhe";
        } else if (a % 4 == b % 4) {
            kind = "sanhe";
        } else if (Math.abs(a - b) == 6) {
            kind = "chong";
        } else if ((a + b) % 12 == 7) {
            kind = "hai";
        } else {
            kind = "ping";
        }
        Map<String, String> v = new HashMap<>();
        v.put("men", men);
        v.put("women", women);
        JsonObject result = new JsonObject();
        result.addProperty("data", fill(pd.get(kind).getAsString(), v));
        return juheResult(result);
    }

    /** The horoscope of consName for type today, tomorrow, week, month or year. */
    private static JsonObject horoscope(Map<String, String> q) {
        String name = q.get("consName");
        String type = q.get("type");
        JsonObject hd = data.getAsJsonObject("horoscope");
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        JsonObject o = new JsonObject();
        switch (type) {
            case "tomorrow":
                cal.add(Calendar.DAY_OF_MONTH, 1);
                // fall through
            case "today": {
                Date d = cal.getTime();
                String key = name + type + fmt("yyyyMMdd", d);
                // Scores are generated, not forecast: 60 + 5 × a pick in [0, 8) gives one of 60,
                // 65, …, 95. The lucky number is 1 to 9, and the same sign, type and date always
                // give the same values.
                o.addProperty("all", String.valueOf(60 + 5 * pick(key + "all", 8)));
                o.addProperty("health", String.valueOf(60 + 5 * pick(key + "health", 8)));
                o.addProperty("love", String.valueOf(60 + 5 * pick(key + "love", 8)));
                o.addProperty("money", String.valueOf(60 + 5 * pick(key + "money", 8)));
                o.addProperty("number", 1 + pick(key + "number", 9));
                o.addProperty("QFriend", pickString(hd.getAsJsonArray("signs"), key + "friend"));
                o.addProperty("summary", pickString(hd.getAsJsonArray("summaries"), key + "summary"));
                o.addProperty("work", String.valueOf(60 + 5 * pick(key + "work", 8)));
                break;
            }
            case "week": {
                int weekth = cal.get(Calendar.WEEK_OF_YEAR);
                String key = name + type + cal.get(Calendar.YEAR) + weekth;
                o.addProperty("weekth", weekth);
                o.addProperty("love", pickString(hd.getAsJsonArray("love"), key + "love"));
                o.addProperty("money", pickString(hd.getAsJsonArray("money"), key + "money"));
                o.addProperty("work", pickString(hd.getAsJsonArray("work"), key + "work"));
                break;
            }
            case "month": {
                String key = name + type + fmt("yyyyMM", cal.getTime());
                o.addProperty("month", cal.get(Calendar.MONTH) + 1);
                o.addProperty("all", pickString(hd.getAsJsonArray("monthAll"), key + "all"));
                o.addProperty("health", pickString(hd.getAsJsonArray("health"), key + "health"));
                o.addProperty("love", pickString(hd.getAsJsonArray("love"), key + "love"));
                o.addProperty("money", pickString(hd.getAsJsonArray("money"), key + "money"));
                o.addProperty("work", pickString(hd.getAsJsonArray("work"), key + "work"));
                break;
            }
            case "year": {
                int year = cal.get(Calendar.YEAR);
                String key = name + type + year;
                JsonArray mimas = hd.getAsJsonArray("mima");
                o.addProperty("year", year);
                o.add("mima", mimas.get(pick(key + "mima", mimas.size())).deepCopy());
                o.add("career", one(pickString(hd.getAsJsonArray("career"), key + "career")));
                o.add("love", one(pickString(hd.getAsJsonArray("yearLove"), key + "love")));
                o.add("finance", one(pickString(hd.getAsJsonArray("finance"), key + "finance")));
                break;
            }
        }
        return o;
    }

    private static JsonArray one(String text) {
        JsonArray a = new JsonArray();
        a.add(text);
        return a;
    }

    // ------------------------------------------------------------------ showapi weather

    /** The weather of the area asked: now, and today's ultraviolet index. */
    private static JsonObject weather(Map<String, String> q, String host) {
        JsonObject o = new JsonObject();
        JsonObject body = new JsonObject();
        o.add("showapi_res_body", body);
        String area = q.get("area").trim();
        JsonObject wd = data.getAsJsonObject("weather");
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        String today = fmt("yyyyMMdd", cal.getTime());
        int base = wd.getAsJsonArray("monthBaseTemperature").get(cal.get(Calendar.MONTH)).getAsInt();
        JsonArray weathers = wd.getAsJsonArray("weathers");
        JsonObject w = weathers.get(pick(area + today, weathers.size())).getAsJsonObject();
        // Weather is generated per area and day from the data file, not observed. The temperature
        // is the month's base plus -3 to +3, so a base of 10 gives 7 to 13.
        int temperature = base + pick(area + today + "t", 7) - 3;
        // The AQI runs from 20 to 179, and pm2_5 is three fifths of it, so an AQI of 100 gives 60.
        // The quality is the first entry whose maxAqi is not below the AQI; when none fits, 重度污染
        // is kept.
        int aqi = 20 + pick(area + today + "aqi", 160);
        String quality = "重度污染";
        for (JsonElement e : wd.getAsJsonArray("qualities")) {
            if (aqi <= e.getAsJsonObject().get("maxAqi").getAsInt()) {
                quality = e.getAsJsonObject().get("quality").getAsString();
                break;
            }
        }
        JsonObject nowObj = new JsonObject();
        nowObj.addProperty("weather", w.get("weather").getAsString());
        nowObj.addProperty("temperature", String.valueOf(temperature));
        nowObj.addProperty("wind_direction", pickString(wd.getAsJsonArray("windDirections"), area + today + "wd"));
        nowObj.addProperty("wind_power", pickString(wd.getAsJsonArray("windPowers"), area + today + "wp"));
        nowObj.addProperty("weather_pic", host + "/weather/icon/day/" + w.get("code").getAsString() + ".png");
        JsonObject aqiDetail = new JsonObject();
        aqiDetail.addProperty("area", area);
        aqiDetail.addProperty("quality", quality);
        aqiDetail.addProperty("pm2_5", String.valueOf(aqi * 3 / 5));
        nowObj.add("aqiDetail", aqiDetail);
        body.add("now", nowObj);

        JsonObject f = new JsonObject();
        f.addProperty("ziwaixian", pickString(wd.getAsJsonArray("ziwaixian"), area + today + "uv"));
        body.add("f1", f);
        return o;
    }
}
