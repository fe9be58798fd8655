// Stands in for the wallpaper API server that network/WallpaperApi calls: answers from wallpapers.json, keeps writes in memory and draws its own images.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class WallpaperServer {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static HttpServer server;
    private static String baseUrl;
    private static WallpaperServer running;

    /** Starts the server on a free port of 127.0.0.1 once and returns the app's base URL. */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                String host = "http://127.0.0.1:" + s.getAddress().getPort();
                final WallpaperServer api = new WallpaperServer(host, loadData());
                s.createContext("/index.php/", api::handle);
                s.createContext("/img/", api::image);
                s.createContext("/page/", api::page);
                // The other stand-in servers register their own contexts here.
                CommunityServer.register(s);
                ThemeShopServer.register(s);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "wallpaper-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                server = s;
                running = api;
                baseUrl = host + "/index.php/4/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return baseUrl;
    }

    /** The feedback the running server has kept, oldest first. */
    public static synchronized List<Map<String, Object>> feedback() {
        synchronized (running) {
            return new ArrayList<>(running.feedback);
        }
    }

    /** The push receipts (pcid, method) the running server has kept, oldest first. */
    public static synchronized List<Map<String, Object>> receipts() {
        synchronized (running) {
            return new ArrayList<>(running.receipts);
        }
    }

    /** How often the running server has counted a download of the picture. */
    public static synchronized int downloads(int pid) {
        synchronized (running) {
            return running.pic(String.valueOf(pid)).downloads;
        }
    }

    /** Sets a field of the splash ad that Ad/showBaiduAd answers ("data" 1 = the third-party ad). */
    public static synchronized void splashAd(String key, String value) {
        synchronized (running) {
            running.data.ad.put(key, value);
        }
    }

    /** Stops the server; the next start begins again from the data file. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static Data loadData() throws IOException {
        InputStream in = WallpaperServer.class.getResourceAsStream("wallpapers.json");
        if (in == null) {
            in = new FileInputStream(new File(System.getProperty("user.dir"), "stubs/stubserver/wallpapers.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        }
    }

    // ---- the data set, as wallpapers.json holds it; ages are days before the server started ----

    static class Data {
        int showThemeIcon, showAppIcon;
        Version version;
        Map<String, String> ad, adPop, bottomAd;
        List<User> users = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Pic> pics = new ArrayList<>();
        List<Keyword> keywords = new ArrayList<>();
        List<WallWord> wallwords = new ArrayList<>();
        List<Album> albums = new ArrayList<>();
        List<Event> events = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<App> apps = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Message> notices = new ArrayList<>();
    }

    static class Version { int id, force; String code, ver, description, url, channel_name, channel_id, release_date; }
    static class User { String uid, user_name, user_img_url, sign; }
    static class Category { int id, parent, pic; String title; }
    static class Keyword { int pid; String word; }
    static class WallWord { int pid, age; String wallword; }
    static class Banner { String id, title, url; int type, pic; }
    static class App { int app_id; String app_name, app_description, app_url; float app_star; List<String> types = new ArrayList<>(); }
    static class Lucky { int id; String code; List<String> viewers = new ArrayList<>(); }
    static class Like { String uid; long time; Like(String uid, long time) { this.uid = uid; this.time = time; } }

    static class Pic {
        int pid, cate, age, vertical, exclusive, downloads, show_type;
        String word, color, uid, content;
        List<String> likers = new ArrayList<>();
        Lucky lucky;
        transient List<Like> likes = new ArrayList<>();
        long time;
    }

    static class Album {
        String id, title, uid;
        int source, age;
        List<Integer> pics = new ArrayList<>();
        List<String> likers = new ArrayList<>();
    }

    static class Event { int id, start, end, pic; String title, content, action_url; }

    static class Comment {
        int id, pid, age;
        String uid, content;
        long time;
        List<String> likers = new ArrayList<>();
    }

    static class Message {
        int type, age, event, pid;
        String title, content, to, from;
        long time;
    }

    /** An answer with an HTTP error status and a code/msg body. */
    static class Failure extends RuntimeException {
        final int status;
        Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    // ---- state ----

    private final String host;
    private final Data data;
    private final long now = System.currentTimeMillis();
    private final Map<String, User> users = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<Map<String, Object>> receipts = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    WallpaperServer(String host, Data data) {
        this.host = host;
        this.data = data;
        for (User u : data.users) users.put(u.uid, u);
        for (Pic p : data.pics) {
            p.time = now - p.age * DAY - 3600000L;
            for (String uid : p.likers) p.likes.add(new Like(uid, p.time + 60000L * (p.likes.size() + 1)));
        }
        for (Comment c : data.comments) c.time = now - c.age * DAY;
        for (Message m : data.notices) m.time = now - m.age * DAY;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int status = 200;
        Object body;
        try {
            body = path.startsWith("/index.php/4/") ? route(path.substring("/index.php/4/".length()), q)
                    : path.startsWith("/index.php/3/App/") ? apps(path.substring("/index.php/3/App/".length()).split("/"))
                    : null;
            if (body == null) throw new Failure(404, "no such endpoint: " + path);
        } catch (Failure f) {
            status = f.status;
            body = obj("code", f.status, "message", f.getMessage());
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Object route(String endpoint, Map<String, String> q) {
        String uid = q.get("uid");
        switch (endpoint) {
            case "Wallpaper/home": return ok(home(num(q, "ver")));
            case "Wallpaper/dailyRanking": return ok(slice(ranks(), num(q, "start"), num(q, "limit")));
            case "Wallpaper/randPic": return ok(randPic(q.get("pixel")));
            case "Wallpaper/verticalList": return ok(images(slice(verticals(), num(q, "start"), num(q, "limit"))));
            case "Wallpaper/picsort": return ok(images(slice(sorted(data.pics, num(q, "order") == 2 ? "hot" : "new"), num(q, "start"), num(q, "limit"))));
            case "Wallpaper/seeSomething": return ok(images(slice(shuffled(data.pics, new Random(longNum(q, "t"))), num(q, "start"), num(q, "limit"))));
            case "Keyword/HotKeyword": return ok(keywords(num(q, "type"), num(q, "start"), num(q, "limit")));
            case "Lucky/picByKeyword": return ok(images(slice(search(q.get("word")), num(q, "start"), num(q, "limit"))));
            case "Wallpaper/PicByCate": return ok(images(slice(sorted(inCategory(num(q, "cate")), num(q, "order") == 1 ? "downloads" : "likes"), num(q, "start"), num(q, "limit"))));
            case "Wallpaper/getVersion": return ok(version());
            case "Wallpaper/albumList": return ok(albums(slice(albumsWhere(null, num(q, "source_type")), num(q, "start"), num(q, "limit")), uid));
            case "Ad/showBaiduAd": return ad();
            case "Ad/latestpop": return ok(obj("title", data.adPop.get("title"), "url", abs(data.adPop.get("url")), "url_img", img("pop", 480, 640)));
            case "Pic/getLikeList": return ok(images(slice(likedBy(uid), num(q, "start"), num(q, "limit"))));
            case "Wallpaper/myAlbumList": return ok(myAlbums(q));
            case "Wallpaper/myPicList": return ok(myPics(uid, num(q, "start"), num(q, "limit")));
            case "AlbumPic/commentList": return ok(comments(uid, num(q, "pid"), num(q, "start"), num(q, "limit")));
            case "AlbumPic/postComment": return postComment(uid, num(q, "pid"), q.get("content"));
            case "AlbumPic/like": return likeAlbum(uid, album(q.get("album_id")), num(q, "type"));
            case "AlbumPic/commentReport": return report(uid, comment(num(q, "comment_id")), num(q, "type"));
            case "AlbumPic/likeComment": return likeComment(uid, comment(num(q, "comment_id")), num(q, "type"));
            case "Album/postAlbumPic": return albumPics(uid, own(uid, album(q.get("id"))), q.get("type"), q.get("pic_ids"));
            case "Wallpaper/albumDetail": return ok(albumDetail(album(q.get("id")), uid, num(q, "start"), num(q, "limit")));
            case "Album/post": return postAlbum(uid, q.get("id"), q.get("title"), q.get("pic_ids"));
            case "Album/delete": return deleteAlbum(own(uid, album(q.get("id"))));
            case "User/post": return postUser(uid, q.get("user_name"), q.get("user_img_url"));
            case "Pic/like": return likePic(uid, pic(q.get("pid")), num(q, "type"));
            case "Wallpaper/wallwordsList": return ok(wallWords(num(q, "start"), num(q, "limit")));
            case "Wallpaper/activityList": return ok(events(num(q, "start"), num(q, "limit")));
            case "Wallpaper/downloadCount": return downloadCount(q);
            case "FeedBack/postFeedBack": return postFeedback(uid, num(q, "type"), q.get("content"), q.get("version"));
            case "User/messageList": return ok(messages(uid, num(q, "start"), num(q, "limit")));
            case "Lucky/picdetail": return ok(detail(pic(q.get("pid")), uid));
            case "Lucky/addViewlog": return addViewlog(uid, num(q, "cid"), pic(q.get("pid")));
            case "Wallpaper/subPiccates": return ok(subCategories(num(q, "pid")));
            case "Pic/getPicLikeDescList": return ok(likers(pic(q.get("pid")), num(q, "start"), num(q, "limit")));
            default: return null;
        }
    }

    private synchronized void image(HttpExchange ex) throws IOException {
        // /img/{w}x{h}/{key}.png
        String[] parts = ex.getRequestURI().getPath().split("/");
        byte[] png = null;
        if (parts.length == 4 && parts[2].matches("\\d{1,4}x\\d{1,4}") && parts[3].endsWith(".png")) {
            String key = parts[2] + "/" + parts[3];
            png = pngs.get(key);
            if (png == null) {
                String[] size = parts[2].split("x");
                String name = parts[3].substring(0, parts[3].length() - 4);
                png = png(Math.max(1, Integer.parseInt(size[0])), Math.max(1, Integer.parseInt(size[1])), colour(name));
                pngs.put(key, png);
            }
        }
        if (png == null) {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", png);
        }
    }

    private synchronized void page(HttpExchange ex) throws IOException {
        // /page/news: the news channel's page, the newest wallpapers as its headlines; any other
        // link the data gives (an ad, a banner, an event to join): a plain page naming it
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/page/news")) {
            String name = pages().get(path);
            if (name == null) {
                send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>壁纸资讯</h1><ul>");
        for (Pic p : slice(sorted(data.pics, "new"), 0, 10)) {
            html.append("<li><img src=\"").append(small(p)).append("\">").append(p.word)
                    .append(p.content == null ? "" : " - " + p.content).append("</li>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The /page/ links that the data gives (ads, banners, events' join links), each with what it is. */
    private Map<String, String> pages() {
        Map<String, String> pages = new HashMap<>();
        pages.put(data.ad.get("url"), "开屏广告：" + data.ad.get("title"));
        pages.put(data.adPop.get("url"), "弹窗广告：" + data.adPop.get("title"));
        pages.put(data.bottomAd.get("url"), "广告：" + data.bottomAd.get("title"));
        for (Banner b : data.banners) pages.put(b.url, "横幅：" + b.title);
        for (Event e : data.events) pages.put(e.action_url, "活动报名：" + e.title);
        return pages;
    }

    /** Answers with the body; the other stand-in servers answer through here too. */
    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static int num(Map<String, String> q, String key) {
        long n = longNum(q, key);
        return n == (int) n ? (int) n : 0;
    }

    private static long longNum(Map<String, String> q, String key) {
        // the app sends times in milliseconds, past an int
        try {
            return Long.parseLong(q.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- envelopes ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return obj("code", 0, "message", "ok", "data", data);
    }

    private static Map<String, Object> done() {
        return obj("code", 0, "message", "ok");
    }

    private static <T> List<T> slice(List<T> list, int start, int limit) {
        int from = Math.min(Math.max(start, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(limit, 0))));
    }

    // ---- look-ups ----

    private Pic pic(String pid) {
        for (Pic p : data.pics) {
            if (String.valueOf(p.pid).equals(pid)) return p;
        }
        throw new Failure(404, "no such picture: " + pid);
    }

    private Pic picOrNull(int pid) {
        for (Pic p : data.pics) {
            if (p.pid == pid) return p;
        }
        return null;
    }

    private Album album(String id) {
        for (Album a : data.albums) {
            if (a.id.equals(id)) return a;
        }
        throw new Failure(404, "no such album: " + id);
    }

    private Comment comment(int id) {
        for (Comment c : data.comments) {
            if (c.id == id) return c;
        }
        throw new Failure(404, "no such comment: " + id);
    }

    private Event event(int id) {
        for (Event e : data.events) {
            if (e.id == id) return e;
        }
        return null;
    }

    private static String login(String uid) {
        if (blank(uid)) throw new Failure(401, "not logged in");
        return uid;
    }

    private static Album own(String uid, Album a) {
        if (!login(uid).equals(a.uid)) throw new Failure(403, "album " + a.id + " belongs to another user");
        return a;
    }

    private String name(String uid) {
        User u = users.get(uid);
        return u != null && u.user_name != null ? u.user_name : uid;
    }

    private String avatar(String uid) {
        User u = users.get(uid);
        return u != null && !blank(u.user_img_url) ? u.user_img_url : img("u" + uid, 96, 96);
    }

    // ---- images and urls ----

    private String img(String key, int w, int h) {
        return host + "/img/" + w + "x" + h + "/" + key + ".png";
    }

    private String abs(Object url) {
        String s = url == null ? null : url.toString();
        return s != null && s.startsWith("/") ? host + s : s;
    }

    private String orig(Pic p) {
        return img("p" + p.pid, 720, 1280);
    }

    private String top(Pic p) {
        return img("p" + p.pid, 360, 640);
    }

    private String small(Pic p) {
        return img("p" + p.pid, 180, 320);
    }

    private int colour(String key) {
        if (key.matches("p\\d+")) {
            Pic p = picOrNull(Integer.parseInt(key.substring(1)));
            if (p != null && p.color != null) return Integer.parseInt(p.color.substring(1), 16);
        }
        int h = key.hashCode();
        return ((64 + (h & 127)) << 16) | ((64 + ((h >> 7) & 127)) << 8) | (64 + ((h >> 14) & 127));
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(name);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- models, in the app's field names ----

    private Map<String, Object> image(Pic p) {
        return obj("pid", String.valueOf(p.pid), "img_url", orig(p), "top_img_url", top(p), "small_img_url", small(p), "word", p.word);
    }

    private List<Object> images(List<Pic> pics) {
        List<Object> list = new ArrayList<>();
        for (Pic p : pics) list.add(image(p));
        return list;
    }

    private Map<String, Object> albumModel(Album a, String viewer, List<Integer> shown) {
        List<Pic> pics = new ArrayList<>();
        for (int pid : shown) {
            Pic p = picOrNull(pid);
            if (p != null) pics.add(p);
        }
        return obj("id", a.id, "title", a.title, "uid", a.uid, "like_count", a.likers.size(), "count", a.pics.size(),
                "datetime", day.format(new Date(now - a.age * DAY)), "list", images(pics),
                "is_editor", a.uid.equals(viewer) ? 1 : 0, "is_liked", a.likers.contains(viewer) ? 1 : 0);
    }

    private List<Object> albums(List<Album> albums, String viewer) {
        List<Object> list = new ArrayList<>();
        for (Album a : albums) list.add(albumModel(a, viewer, slice(a.pics, 0, 6)));
        return list;
    }

    private Map<String, Object> eventModel(Event e) {
        long start = (now + e.start * DAY) / 1000, end = (now + e.end * DAY) / 1000, t = now / 1000;
        return obj("id", e.id, "title", e.title, "content", e.content, "url_orig", img("e" + e.id, 720, 360),
                "activity_status", t < start ? 1 : t <= end ? 2 : 3, "start_time", start, "end_time", end,
                "action_url", abs(e.action_url));
    }

    private Map<String, Object> version() {
        Version v = data.version;
        return obj("id", v.id, "code", v.code, "ver", v.ver, "description", v.description, "url", abs(v.url),
                "channel_name", v.channel_name, "channel_id", v.channel_id, "release_date", v.release_date, "force", v.force);
    }

    private Map<String, Object> user(String uid) {
        return obj("uid", uid, "username", name(uid), "icon", avatar(uid));
    }

    // ---- lists ----

    private List<Pic> sorted(List<Pic> pics, final String order) {
        List<Pic> list = new ArrayList<>(pics);
        Comparator<Pic> newest = (a, b) -> a.age != b.age ? a.age - b.age : b.pid - a.pid;
        if (order.equals("new")) {
            Collections.sort(list, newest);
        } else {
            Collections.sort(list, (a, b) -> {
                int sa = order.equals("likes") ? a.likes.size() : order.equals("downloads") ? a.downloads : a.likes.size() + a.downloads;
                int sb = order.equals("likes") ? b.likes.size() : order.equals("downloads") ? b.downloads : b.likes.size() + b.downloads;
                return sa != sb ? sb - sa : newest.compare(a, b);
            });
        }
        return list;
    }

    private static <T> List<T> shuffled(List<T> items, Random random) {
        List<T> list = new ArrayList<>(items);
        Collections.shuffle(list, random);
        return list;
    }

    private List<Pic> verticals() {
        List<Pic> list = new ArrayList<>();
        for (Pic p : sorted(data.pics, "new")) {
            if (p.vertical == 1) list.add(p);
        }
        return list;
    }

    private List<Pic> inCategory(int cate) {
        List<Pic> list = new ArrayList<>();
        for (Pic p : data.pics) {
            for (Category c : data.categories) {
                if (c.id == p.cate && (c.id == cate || c.parent == cate)) list.add(p);
            }
        }
        return list;
    }

    private List<Pic> search(String word) {
        List<Pic> list = new ArrayList<>();
        if (blank(word)) return list;
        word = word.trim();
        for (Pic p : sorted(data.pics, "new")) {
            boolean match = (p.word != null && p.word.contains(word)) || (p.content != null && p.content.contains(word));
            for (Category c : data.categories) {
                match |= c.id == p.cate && c.title.contains(word);
            }
            if (match) list.add(p);
        }
        return list;
    }

    private List<Object> keywords(int type, int start, int limit) {
        // type 0 is the first load, in rank order; type 1 (a shake) draws another set.
        List<Keyword> all = type == 1 ? shuffled(data.keywords, new Random()) : data.keywords;
        List<Object> list = new ArrayList<>();
        for (Keyword k : slice(all, start, limit)) {
            Pic p = picOrNull(k.pid);
            list.add(obj("pid", k.pid, "word", k.word, "img_url", p == null ? null : small(p)));
        }
        return list;
    }

    private List<Object> ranks() {
        // one rank a day: that day's pictures, most liked and downloaded first
        Map<Integer, List<Pic>> days = new LinkedHashMap<>();
        for (Pic p : sorted(data.pics, "new")) {
            if (!days.containsKey(p.age)) days.put(p.age, new ArrayList<Pic>());
            days.get(p.age).add(p);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Pic>> d : days.entrySet()) {
            list.add(obj("date", day.format(new Date(now - d.getKey() * DAY)), "list", images(sorted(d.getValue(), "hot"))));
        }
        return list;
    }

    private List<Album> albumsWhere(String owner, int source) {
        List<Album> list = new ArrayList<>();
        for (Album a : data.albums) {
            if ((owner == null || owner.equals(a.uid)) && (source == 0 || a.source == source)) list.add(a);
        }
        Collections.sort(list, (a, b) -> a.age != b.age ? a.age - b.age : Integer.parseInt(b.id) - Integer.parseInt(a.id));
        return list;
    }

    private List<Pic> likedBy(String uid) {
        final Map<Pic, Long> when = new HashMap<>();
        for (Pic p : data.pics) {
            for (Like l : p.likes) {
                if (l.uid.equals(uid)) when.put(p, l.time);
            }
        }
        List<Pic> list = new ArrayList<>(when.keySet());
        Collections.sort(list, (a, b) -> Long.compare(when.get(b), when.get(a)));
        return list;
    }

    private List<Object> myAlbums(Map<String, String> q) {
        // uid names whose albums are listed and userid who is looking; start is a page number
        String owner = blank(q.get("uid")) ? q.get("userid") : q.get("uid");
        String viewer = blank(q.get("userid")) ? owner : q.get("userid");
        List<Album> list = new ArrayList<>();
        if (num(q, "type") == 1) {
            list = albumsWhere(owner, 0);
        } else {
            for (Album a : albumsWhere(null, 0)) {
                if (a.likers.contains(owner)) list.add(a);
            }
        }
        int limit = num(q, "limit");
        return albums(slice(list, num(q, "start") * limit, limit), viewer);
    }

    private Map<String, Object> myPics(String uid, int page, int limit) {
        // the exclusive wallpapers made for this user; start is a page number
        List<Pic> list = new ArrayList<>();
        for (Pic p : sorted(data.pics, "new")) {
            if (p.exclusive == 1 && p.uid != null && p.uid.equals(uid)) list.add(p);
        }
        return obj("count", list.size(), "list", images(slice(list, page * limit, limit)));
    }

    private List<Object> comments(String viewer, int pid, int start, int limit) {
        List<Comment> all = new ArrayList<>();
        for (Comment c : data.comments) {
            if (c.pid == pid) all.add(c);
        }
        Collections.sort(all, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
        List<Object> list = new ArrayList<>();
        Pic p = picOrNull(pid);
        for (Comment c : slice(all, start, limit)) {
            list.add(obj("comment_id", c.id, "pid", c.pid, "uid", c.uid, "user_name", name(c.uid), "user_img_url", avatar(c.uid),
                    "datetime", minute.format(new Date(c.time)), "content", c.content, "comment", c.content,
                    "like_count", c.likers.size(), "is_liked", c.likers.contains(viewer) ? 1 : 0,
                    "is_exclusive", p != null && c.uid.equals(p.uid) && p.exclusive == 1 ? 1 : 0));
        }
        return list;
    }

    private List<Object> wallWords(int start, int limit) {
        List<WallWord> all = new ArrayList<>(data.wallwords);
        Collections.sort(all, (a, b) -> a.age - b.age);
        List<Object> list = new ArrayList<>();
        for (WallWord w : slice(all, start, limit)) {
            Pic p = picOrNull(w.pid);
            list.add(obj("pid", String.valueOf(w.pid), "date", day.format(new Date(now - w.age * DAY)),
                    "img_url", p == null ? null : orig(p), "wallword", w.wallword));
        }
        return list;
    }

    private List<Object> events(int start, int limit) {
        List<Event> all = new ArrayList<>(data.events);
        Collections.sort(all, (a, b) -> b.start - a.start);
        List<Object> list = new ArrayList<>();
        for (Event e : slice(all, start, limit)) list.add(eventModel(e));
        return list;
    }

    private List<Object> subCategories(int parent) {
        List<Object> list = new ArrayList<>();
        for (Category c : data.categories) {
            Pic p = picOrNull(c.pic);
            if (c.parent == parent) list.add(obj("id", c.id, "title", c.title, "img_url", p == null ? null : top(p)));
        }
        return list;
    }

    private Object apps(String[] path) {
        // {type}/limit/{limit}/start/{start}
        if (path.length != 5 || !path[1].equals("limit") || !path[3].equals("start")) return null;
        List<Object> list = new ArrayList<>();
        List<App> all = new ArrayList<>();
        for (App a : data.apps) {
            if (a.types.contains(path[0])) all.add(a);
        }
        int limit, start;
        try {
            limit = Integer.parseInt(path[2]);
            start = Integer.parseInt(path[4]);
        } catch (NumberFormatException e) {
            throw new Failure(400, "bad paging: " + String.join("/", path));
        }
        for (App a : slice(all, start, limit)) {
            list.add(obj("app_id", a.app_id, "app_name", a.app_name, "app_star", a.app_star, "app_description", a.app_description,
                    "app_icon", img("a" + a.app_id, 96, 96), "app_cover", img("c" + a.app_id, 720, 360), "app_url", abs(a.app_url)));
        }
        return ok(list);
    }

    // ---- single answers ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> home(int ver) {
        List<Object> banners = new ArrayList<>();
        for (Banner b : data.banners) {
            Pic p = picOrNull(b.pic);
            Event e = b.type == 2 ? event(Integer.parseInt(b.id)) : null;
            banners.add(obj("id", b.id, "type", b.type, "title", b.title, "url", abs(b.url),
                    "img", p == null ? null : img("p" + p.pid, 720, 360), "activity", e == null ? null : eventModel(e)));
        }
        List<Object> hot = new ArrayList<>();
        for (Keyword k : slice(data.keywords, 0, 6)) {
            Pic p = picOrNull(k.pid);
            if (p != null) hot.add(obj("pid", String.valueOf(p.pid), "word", k.word, "img_url", orig(p), "small_img_url", small(p)));
        }
        List<Album> featured = albumsWhere(null, 2);
        // the running event, else the latest one
        Map<String, Object> event = null;
        for (Object e : events(0, data.events.size())) {
            Map<String, Object> model = (Map<String, Object>) e;
            if (event == null || model.get("activity_status").equals(2) && !event.get("activity_status").equals(2)) event = model;
        }
        List<Object> words = wallWords(0, 1), ranks = ranks();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", Integer.parseInt(data.version.ver) > ver ? version() : null);
        m.put("topBanner", banners);
        m.put("hotKeyword", hot);
        m.put("albumList", featured.isEmpty() ? null : albumModel(featured.get(0), null, slice(featured.get(0).pics, 0, 3)));
        m.put("verticalList", images(slice(verticals(), 0, 6)));
        m.put("seeSomething", images(slice(shuffled(data.pics, new Random()), 0, 6)));
        m.put("activityList", event);
        m.put("buttomBanner", obj("title", data.bottomAd.get("title"), "url", abs(data.bottomAd.get("url")), "img_url", img("bottom", 720, 160)));
        m.put("wallwordsList", words.isEmpty() ? null : words.get(0));
        m.put("dailyRanking", ranks.isEmpty() ? null : ranks.get(0));
        m.put("showThemeIcon", data.showThemeIcon);
        m.put("showAppIcon", data.showAppIcon);
        return m;
    }

    private Map<String, Object> ad() {
        // "data" here is a flag (1 = the third-party splash ad), so the fields stay beside it
        Map<String, Object> m = done();
        m.put("data", String.valueOf(data.ad.get("data")));
        m.put("title", data.ad.get("title"));
        m.put("url", abs(data.ad.get("url")));
        m.put("img_url", img("ad", 720, 1280));
        return m;
    }

    private Map<String, Object> randPic(String pixel) {
        Pic p = data.pics.get(new Random().nextInt(data.pics.size()));
        String sized = orig(p);
        if (pixel != null && pixel.matches("\\d{1,4}[x*]\\d{1,4}")) {
            String[] wh = pixel.split("[x*]");
            sized = img("p" + p.pid, Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        }
        return obj("pid", p.pid, "pic_url", sized, "orgin_url", orig(p));
    }

    private Map<String, Object> albumDetail(Album a, String viewer, int start, int limit) {
        return albumModel(a, viewer, slice(a.pics, start, limit));
    }

    private Map<String, Object> detail(Pic p, String viewer) {
        Map<String, Object> m = obj("pid", p.pid, "img_url", top(p), "url_orig", orig(p), "show_type", p.show_type,
                "is_liked", like(p, viewer) != null ? "1" : "0", "like_count", String.valueOf(p.likes.size()),
                "is_exclusive", p.exclusive);
        if (p.uid != null) {
            User u = users.get(p.uid);
            m.putAll(obj("uid", p.uid, "user_name", name(p.uid), "user_img_url", avatar(p.uid), "content", p.content,
                    "sign", u == null ? null : u.sign));
        }
        if (!p.likes.isEmpty()) {
            m.put("like_user_name", name(p.likes.get(0).uid));
            m.put("like_user_img", avatar(p.likes.get(0).uid));
        }
        if (p.lucky != null) {
            List<Object> viewers = new ArrayList<>();
            for (String uid : p.lucky.viewers) viewers.add(user(uid));
            m.put("lucky", obj("id", p.lucky.id, "pid", p.pid, "code", p.lucky.code, "viewed", p.lucky.viewers.size()));
            m.put("lucky_viewlogs", viewers);
        }
        return m;
    }

    private Map<String, Object> likers(Pic p, int start, int limit) {
        // newest likers first; "first" is the earliest one
        List<Like> all = new ArrayList<>(p.likes);
        Collections.reverse(all);
        List<Object> list = new ArrayList<>();
        for (Like l : slice(all, start, limit)) list.add(liker(p, l));
        return obj("total_count", p.likes.size(), "first", p.likes.isEmpty() ? null : liker(p, p.likes.get(0)), "list", list);
    }

    private Map<String, Object> liker(Pic p, Like l) {
        return obj("uid", l.uid, "pid", p.pid, "datetime", minute.format(new Date(l.time)), "total_count", likedBy(l.uid).size(),
                "user_name", name(l.uid), "user_img_url", avatar(l.uid), "img_url", small(p));
    }

    private List<Object> messages(String uid, int page, int limit) {
        List<Message> all = new ArrayList<>();
        for (Message m : data.notices) {
            if (m.to == null || m.to.equals(uid)) all.add(m);
        }
        Collections.sort(all, (a, b) -> Long.compare(b.time, a.time));
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Message m : all) {
            String date = day.format(new Date(m.time));
            if (!days.containsKey(date)) days.put(date, new ArrayList<>());
            Map<String, Object> bean = obj("id", data.notices.indexOf(m) + 1, "type", m.type, "title", m.title, "content", m.content, "datetime", m.time);
            if (m.from != null) bean.putAll(obj("uid", m.from, "user_name", name(m.from), "user_img_url", avatar(m.from)));
            Pic p = picOrNull(m.pid);
            if (p != null) bean.putAll(obj("action_id", String.valueOf(p.pid), "img_url", orig(p), "small_img_url", small(p)));
            Event e = event(m.event);
            if (m.type == 4 && e != null) bean.put("activity", eventModel(e));
            if (m.type == 5) bean.put("version", version());
            days.get(date).add(bean);
        }
        List<Object> containers = new ArrayList<>();
        for (Map.Entry<String, List<Object>> d : days.entrySet()) containers.add(obj("date", d.getKey(), "list", d.getValue()));
        return slice(containers, page * limit, limit);
    }

    private void tell(String to, String from, int type, Pic p, String title, String content) {
        if (to == null || to.equals(from)) return;
        Message m = new Message();
        m.to = to;
        m.from = from;
        m.type = type;
        m.pid = p.pid;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        data.notices.add(m);
    }

    // ---- writes ----

    private static Like like(Pic p, String uid) {
        Like mine = null;
        for (Like l : p.likes) {
            if (l.uid.equals(uid)) mine = l;
        }
        return mine;
    }

    private Object likePic(String uid, Pic p, int type) {
        login(uid);
        Like mine = like(p, uid);
        if (type == 2) {
            p.likes.remove(mine);
        } else if (mine == null) {
            p.likes.add(new Like(uid, System.currentTimeMillis()));
            tell(p.uid, uid, 3, p, "喜欢", name(uid) + " 喜欢了你的壁纸");
        }
        return done();
    }

    private Object likeAlbum(String uid, Album a, int type) {
        login(uid);
        a.likers.remove(uid);
        if (type != 2) a.likers.add(uid);
        return done();
    }

    private Object likeComment(String uid, Comment c, int type) {
        login(uid);
        c.likers.remove(uid);
        if (type != 2) c.likers.add(uid);
        return done();
    }

    private Object report(String uid, Comment c, int type) {
        reports.add(obj("uid", login(uid), "comment_id", c.id, "type", type, "time", System.currentTimeMillis()));
        return done();
    }

    private Object postComment(String uid, int pid, String content) {
        login(uid);
        Pic p = pic(String.valueOf(pid));
        if (blank(content)) throw new Failure(400, "empty comment");
        Comment c = new Comment();
        for (Comment other : data.comments) c.id = Math.max(c.id, other.id);
        c.id++;
        c.pid = p.pid;
        c.uid = uid;
        c.content = content;
        c.time = System.currentTimeMillis();
        data.comments.add(c);
        tell(p.uid, uid, 6, p, "壁话", content);
        return obj("code", 0, "message", "ok", "response", String.valueOf(c.id));
    }

    private List<Integer> pids(String joined) {
        List<Integer> list = new ArrayList<>();
        if (joined != null) {
            for (String s : joined.split(",")) {
                if (blank(s)) continue;
                Pic p = pic(s.trim());
                if (!list.contains(p.pid)) list.add(p.pid);
            }
        }
        return list;
    }

    private Object albumPics(String uid, Album a, String type, String picIds) {
        // type 1 adds the pictures, 2 removes them
        List<Integer> pids = pids(picIds);
        if ("2".equals(type)) {
            a.pics.removeAll(pids);
        } else {
            for (int pid : pids) {
                if (!a.pics.contains(pid)) a.pics.add(pid);
            }
        }
        return done();
    }

    private Object postAlbum(String uid, String id, String title, String picIds) {
        login(uid);
        Album a;
        if (!blank(id)) {
            a = own(uid, album(id));
        } else {
            if (blank(title)) throw new Failure(400, "empty title");
            a = new Album();
            int max = 0;
            for (Album other : data.albums) max = Math.max(max, Integer.parseInt(other.id));
            a.id = String.valueOf(max + 1);
            a.uid = uid;
            a.source = 1;
            data.albums.add(a);
        }
        if (!blank(title)) a.title = title;
        albumPics(uid, a, "1", picIds);
        return obj("code", 0, "message", "ok", "id", a.id);
    }

    private Object deleteAlbum(Album a) {
        data.albums.remove(a);
        return done();
    }

    private Object postUser(String uid, String userName, String imgUrl) {
        User u = users.get(login(uid));
        if (u == null) {
            u = new User();
            u.uid = uid;
            users.put(uid, u);
        }
        if (!blank(userName)) u.user_name = userName;
        if (!blank(imgUrl)) u.user_img_url = imgUrl;
        return done();
    }

    private Object downloadCount(Map<String, String> q) {
        if (q.containsKey("pcid")) {
            // a push message's receipt: method 1 = arrived, 2 = opened
            receipts.add(obj("pcid", num(q, "pcid"), "method", num(q, "method"), "time", System.currentTimeMillis()));
        } else {
            pic(q.get("id")).downloads++;
        }
        return done();
    }

    private Object postFeedback(String uid, int type, String content, String version) {
        if (blank(content)) throw new Failure(400, "empty feedback");
        feedback.add(obj("uid", uid, "type", type, "content", content, "version", version, "time", System.currentTimeMillis()));
        return done();
    }

    private Object addViewlog(String uid, int cid, Pic p) {
        login(uid);
        if (p.lucky == null || p.lucky.id != cid) throw new Failure(404, "no such red packet: " + cid);
        if (!p.lucky.viewers.contains(uid)) p.lucky.viewers.add(uid);
        return done();
    }
}
