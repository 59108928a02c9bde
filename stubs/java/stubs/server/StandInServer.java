/*
 * Stand-in for the YouTube and Google hosts the app calls: www.youtube.com (results page and
 * youtubei/v1/search), charts.youtube.com (youtubei/v1/browse), www.googleapis.com (YouTube Data
 * API v3 videos, playlistItems, playlists), Google's search suggestions and the thumbnail hosts.
 * One HTTP server on 127.0.0.1 that computes each answer from the request and the Catalog; the
 * first search page also lists the matching playlists.
 * NetConfig.HOST points the app at baseUrl().
 */
package stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Start with {@link #start(int)}, point NetConfig.HOST at {@link #baseUrl()}, end with
 * {@link #stop()}. A further handler is one more {@code http.createContext} line in the
 * constructor.
 */
public class StandInServer {

    /** The key the results page hands out; the other paths take any key. */
    public static final String API_KEY = "stand-in-key";
    public static final File CATALOG = new File("stubs/data/youtube/catalog.json");
    /** Songs per search page. */
    static final int SEARCH_PAGE = 10;
    /** Songs per chart list and per artist chart. */
    static final int CHART_SIZE = 20;

    private final HttpServer http;
    private final ExecutorService executor;
    final Catalog catalog;

    private StandInServer(int port, Catalog catalog) throws IOException {
        this.catalog = catalog;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/results", handle(this::results));
        http.createContext("/youtubei/v1/search", handle(this::searchNext));
        http.createContext("/youtubei/v1/browse", handle(this::browse));
        http.createContext("/youtube/v3/", handle(this::dataApi));
        http.createContext("/complete/search", handle(this::suggest));
        http.createContext("/thumb/", handle(this::thumbnail));
        WatchPage watchPage = new WatchPage(catalog);
        http.createContext("/watch", handle(watchPage::watch));
        http.createContext("/videoplayback", handle(watchPage::audio));
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on the port, or on a free one for 0, serving stubs/data/youtube/catalog.json. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, Catalog.load(CATALOG));
    }

    /** Scheme, host and port, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- www.youtube.com ----

    /** GET /results?search_query=..: with pbj=1 the first page as JSON, else the HTML page. */
    private void results(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String words = query.getOrDefault("search_query", "");
        if (query.containsKey("pbj")) {
            Object response = o("contents", o("twoColumnSearchResultsRenderer", o("primaryContents",
                    o("sectionListRenderer", o("contents", searchPage(words, 0))))));
            send(ex, 200, "application/json", json(l(o("page", "search"), o("page", "search", "response", response))));
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><script>ytcfg.set({\"INNERTUBE_API_KEY\":\"")
                .append(API_KEY).append("\",\"INNERTUBE_CLIENT_NAME\":\"WEB\"});</script></head><body><ul>");
        for (Catalog.Song song : catalog.search(words)) {
            html.append("<li><a href=\"/watch?v=").append(song.id).append("\">").append(song.title.replace("&", "&amp;")).append("</a></li>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    /** POST /youtubei/v1/search with {"continuation": token}: the page the token names. */
    private void searchNext(HttpExchange ex) throws IOException {
        String[] token = decodeToken(body(ex).get("continuation").getAsString());
        Object action = o("appendContinuationItemsAction", o("continuationItems", searchPage(token[1], Integer.parseInt(token[0]))));
        send(ex, 200, "application/json", json(o("onResponseReceivedCommands", l(action))));
    }

    /** The item section of one page, then a continuation item while more songs match. */
    private List<Object> searchPage(String words, int from) {
        List<Catalog.Song> found = catalog.search(words);
        List<Object> items = new ArrayList<>();
        for (Catalog.Song song : found.subList(Math.min(from, found.size()), Math.min(from + SEARCH_PAGE, found.size()))) {
            String thumb = baseUrl() + "/thumb/" + song.id;
            items.add(o("videoRenderer", o("videoId", song.id,
                    "thumbnail", o("thumbnails", l(o("url", thumb + ".png?w=360", "width", 360, "height", 202),
                            o("url", thumb + ".png?w=720", "width", 720, "height", 404))),
                    "title", o("runs", l(o("text", song.title))),
                    "lengthText", o("simpleText", clock(song.duration)),
                    "viewCountText", o("simpleText", String.format(Locale.US, "%,d views", song.views)),
                    "detailedMetadataSnippets", l(o("snippetText", o("runs", l(o("text", catalog.channel(song)))))))));
        }
        // The first page also lists the matching playlists, as the Playlist tab reads them.
        for (Catalog.Playlist playlist : from == 0 ? catalog.searchPlaylists(words) : new ArrayList<Catalog.Playlist>()) {
            items.add(o("playlistRenderer", o("playlistId", playlist.id, "title", o("simpleText", playlist.title),
                    "thumbnails", l(o("thumbnails", l(o("url", baseUrl() + "/thumb/" + playlist.id + ".png")))),
                    "videoCount", String.valueOf(playlist.songs.size()),
                    "shortBylineText", o("runs", l(o("text", playlist.channelTitle))))));
        }
        List<Object> contents = l(o("itemSectionRenderer", o("contents", items)));
        if (from + SEARCH_PAGE < found.size()) {
            contents.add(o("continuationItemRenderer", o("continuationEndpoint", o("continuationCommand",
                    o("token", token(from + SEARCH_PAGE, words), "request", "CONTINUATION_REQUEST_TYPE_SEARCH")))));
        }
        return contents;
    }

    // ---- charts.youtube.com ----

    /**
     * POST /youtubei/v1/browse. FEmusic_analytics_charts_home answers
     * {"content":{"chartDate","country","charts":[{"listType":TRACKS|TOP_MUSIC_VIDEOS|TRENDING,
     * "entries":[entry]}],"artists":[{"id","name","viewCount","previousRank","thumbnail"}]}} for
     * the country of chart_params_id (weekly:0:0[:cc], global without cc);
     * FEmusic_analytics_insights_artist answers {"content":{"artist":{..},"charts":[{"listType":
     * "TRACKS","entries":[..]}]}} for entity_params_id. An entry is {"videoId","title",
     * "channelName","viewCount","videoDuration","thumbnail"}.
     */
    private void browse(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        Map<String, String> params = query(body.get("query").getAsString());
        String browseId = body.get("browseId").getAsString();
        if ("FEmusic_analytics_charts_home".equals(browseId)) {
            String[] chartId = params.get("chart_params_id").split(":");
            String country = chartId.length > 3 ? chartId[3].toLowerCase(Locale.ROOT) : "global";
            List<Catalog.Song> charted = catalog.chart(country);
            List<Catalog.Song> videos = new ArrayList<>();
            for (Catalog.Song song : charted) {
                if (song.video) videos.add(song);
            }
            List<Catalog.Song> trending = new ArrayList<>(videos);
            // Trending: the largest share of all-time views gained this week.
            trending.sort(Comparator.comparingDouble((Catalog.Song s) -> -(double) Catalog.weekly(s, country) / s.views));
            Map<String, Object> content = o("chartDate", catalog.chartDate, "country", country, "charts", l(
                    o("listType", "TRACKS", "entries", entries(charted, country)),
                    o("listType", "TOP_MUSIC_VIDEOS", "entries", entries(videos, country)),
                    o("listType", "TRENDING", "entries", entries(trending, country))),
                    "artists", artists(charted, country));
            send(ex, 200, "application/json", json(o("content", content)));
        } else if ("FEmusic_analytics_insights_artist".equals(browseId)) {
            Catalog.Artist artist = catalog.artist(params.get("entity_params_id"));
            if (artist == null) {
                send(ex, 404, "application/json", json(o("error", o("code", 404, "message", "Requested entity was not found."))));
                return;
            }
            List<Catalog.Song> songs = new ArrayList<>();
            for (Catalog.Song song : catalog.songs) {
                if (song.artist.equals(artist.id)) songs.add(song);
            }
            songs.sort(Comparator.comparingLong((Catalog.Song s) -> -s.views));
            Map<String, Object> content = o("artist", o("id", artist.id, "name", artist.name, "thumbnail", artistThumb(artist)),
                    "charts", l(o("listType", "TRACKS", "entries", entries(songs, null))));
            send(ex, 200, "application/json", json(o("content", content)));
        } else {
            send(ex, 400, "application/json", json(o("error", o("code", 400, "message", "Unknown browseId"))));
        }
    }

    /** Chart entries: weekly views in the chart, or all-time views when chart is null. */
    private List<Object> entries(List<Catalog.Song> songs, String chart) {
        List<Object> entries = new ArrayList<>();
        for (Catalog.Song song : songs.subList(0, Math.min(CHART_SIZE, songs.size()))) {
            entries.add(o("videoId", song.id, "title", song.title, "channelName", catalog.channel(song),
                    "viewCount", String.valueOf(chart == null ? song.views : Catalog.weekly(song, chart)),
                    "videoDuration", song.duration, "thumbnail", baseUrl() + "/thumb/" + song.id + "=w64-h36-l90-rj"));
        }
        return entries;
    }

    /**
     * Artists of the charted songs, ranked by the sum of their songs' weekly views; previousRank
     * is the rank by last week's views (weekly views over growth).
     */
    private List<Object> artists(List<Catalog.Song> charted, String chart) {
        Map<String, Long> views = new LinkedHashMap<>();
        Map<String, Double> lastWeek = new LinkedHashMap<>();
        for (Catalog.Song song : charted) {
            views.merge(song.artist, Catalog.weekly(song, chart), Long::sum);
            lastWeek.merge(song.artist, Catalog.weekly(song, chart) / song.growth, Double::sum);
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(views.entrySet());
        ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<String> previous = new ArrayList<>(lastWeek.keySet());
        previous.sort(Comparator.comparingDouble((String id) -> lastWeek.get(id)).reversed());
        List<Object> artists = new ArrayList<>();
        for (Map.Entry<String, Long> entry : ranked.subList(0, Math.min(CHART_SIZE, ranked.size()))) {
            Catalog.Artist artist = catalog.artist(entry.getKey());
            artists.add(o("id", artist.id, "name", artist.name, "viewCount", String.valueOf(entry.getValue()),
                    "previousRank", previous.indexOf(artist.id) + 1, "thumbnail", artistThumb(artist)));
        }
        return artists;
    }

    private String artistThumb(Catalog.Artist artist) {
        return baseUrl() + "/thumb/" + artist.channelId + "=s88-c-k-c0x00ffffff-no-rj";
    }

    // ---- www.googleapis.com/youtube/v3 ----

    /**
     * GET videos (id=a,b,..), playlistItems (playlistId, maxResults, pageToken) and playlists
     * (channelId, maxResults, pageToken), with the parts YConfig's fields ask for.
     */
    private void dataApi(HttpExchange ex) throws IOException {
        String type = ex.getRequestURI().getPath().substring("/youtube/v3/".length());
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        // maxResults is used as given, with no upper bound, whereas the YouTube Data API accepts
        // at most 50; the default of 5 is the same as the API's.
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        int from = query.containsKey("pageToken") ? Integer.parseInt(decodeToken(query.get("pageToken"))[0]) : 0;
        List<Object> items = new ArrayList<>();
        int total = 0;
        if ("videos".equals(type)) {
            for (String id : query.getOrDefault("id", "").split(",")) {
                Catalog.Song song = catalog.song(id);
                if (song == null) continue;
                items.add(o("id", song.id,
                        "snippet", o("title", song.title, "thumbnails", o("medium", o("url", baseUrl() + "/thumb/" + song.id + ".png")),
                                "channelTitle", catalog.channel(song)),
                        "contentDetails", o("duration", String.format(Locale.ROOT, "PT%s%dM%dS",
                                song.duration >= 3600 ? song.duration / 3600 + "H" : "", song.duration / 60 % 60, song.duration % 60)),
                        "statistics", o("viewCount", String.valueOf(song.views))));
            }
        } else if ("playlistItems".equals(type)) {
            Catalog.Playlist playlist = catalog.playlist(query.get("playlistId"));
            if (playlist == null) {
                send(ex, 404, "application/json", json(o("error", o("code", 404, "message", "playlistNotFound"))));
                return;
            }
            total = playlist.songs.size();
            for (String id : playlist.songs.subList(Math.min(from, total), Math.min(from + max, total))) {
                items.add(o("contentDetails", o("videoId", id)));
            }
        } else if ("playlists".equals(type)) {
            List<Catalog.Playlist> owned = new ArrayList<>();
            for (Catalog.Playlist playlist : catalog.playlists) {
                if (playlist.channelId.equals(query.get("channelId"))) owned.add(playlist);
            }
            total = owned.size();
            for (Catalog.Playlist playlist : owned.subList(Math.min(from, total), Math.min(from + max, total))) {
                items.add(o("id", playlist.id, "snippet", o("title", playlist.title,
                        "thumbnails", o("medium", o("url", baseUrl() + "/thumb/" + playlist.id + ".png")),
                        "channelTitle", playlist.channelTitle)));
            }
        } else {
            send(ex, 404, "application/json", json(o("error", o("code", 404, "message", "Not Found"))));
            return;
        }
        Map<String, Object> answer = o("items", items);
        if (from + max < total) {
            answer.put("nextPageToken", token(from + max, type));
        }
        send(ex, 200, "application/json", json(answer));
    }

    // ---- Google search suggestions ----

    /**
     * GET /complete/search?q=..[&jsonp=callback]: up to 10 titles and artist names that start
     * with q or hold a word starting with q, as [q,[[suggestion,0],..],{}] wrapped in the callback.
     */
    private void suggest(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String prefix = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        List<String> candidates = new ArrayList<>();
        for (Catalog.Artist artist : catalog.artists) candidates.add(artist.name.toLowerCase(Locale.ROOT));
        for (Catalog.Song song : catalog.songs) candidates.add(song.title.toLowerCase(Locale.ROOT));
        List<Object> suggestions = new ArrayList<>();
        for (String candidate : candidates) {
            if (suggestions.size() < 10 && !prefix.isEmpty() && (candidate.startsWith(prefix) || candidate.contains(" " + prefix))) {
                suggestions.add(l(candidate, 0));
            }
        }
        String answer = json(l(prefix, suggestions, o("k", 1)));
        String callback = query.get("jsonp");
        send(ex, 200, "text/javascript; charset=utf-8", callback == null ? answer : callback + "(" + answer + ")");
    }

    // ---- thumbnails ----

    /** GET /thumb/<name>[=size|.png]: a 320x180 PNG of one colour chosen by the name. */
    private void thumbnail(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/thumb/".length()).split("[=.]")[0];
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        // The colour depends only on the part of the name before the first '=' or '.', and the
        // size suffix or w parameter is ignored: every thumbnail is a 320x180 PNG of one flat
        // colour, unlike the real thumbnail hosts, which serve the actual picture at the size the
        // URL asks for.
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.75f);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    // ---- helpers ----

    interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    /** Answers 400 when a handler fails on a malformed request. */
    static HttpHandler handle(Handler handler) {
        return ex -> {
            try {
                handler.handle(ex);
            } catch (Exception e) {
                // Every exception a handler throws, not only one caused by a malformed request,
                // becomes a plain-text 400 here, whereas the YouTube Data API reports its errors
                // as a JSON error object.
                send(ex, 400, "text/plain", "Bad request: " + e);
            } finally {
                ex.close();
            }
        };
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }

    /** Decoded name=value pairs of a query string (null gives none). */
    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /** An opaque page token holding the offset and what is paged. */
    static String token(int offset, String key) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString((offset + ":" + key).getBytes(StandardCharsets.UTF_8));
    }

    /** {offset, key} of a page token. */
    static String[] decodeToken(String token) {
        return new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split(":", 2);
    }

    /** m:ss, or h:mm:ss from an hour on. */
    static String clock(int seconds) {
        return seconds >= 3600
                ? String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    static Map<String, Object> o(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static List<Object> l(Object... values) {
        List<Object> list = new ArrayList<>();
        for (Object value : values) list.add(value);
        return list;
    }

    static String json(Object value) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(value);
    }
}
