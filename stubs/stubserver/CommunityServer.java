// Stands in for the community REST server that com.umeng.comm.core's requests call: users, follows, feeds and likes kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Answers under /community/ the paths of core/constants/ApiPaths, so the app's base URL
 * (system property community.api.url) is http://host:port/community/. Every answer is
 * {"err_code", "err_msg", "data", "navigator"}; the caller is the user whose session token is
 * in the "token" query parameter.
 */
public class CommunityServer {

    static final String PREFIX = "/community/";
    private static final Pattern NAME = Pattern.compile("[\\w\\u4e00-\\u9fa5]+");

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Feed> feeds = new LinkedHashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private final Map<String, byte[]> icons = new HashMap<>();
    private final SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private int nextId = 1;

    /** Adds the community contexts to a running server. */
    public static void register(HttpServer server) {
        CommunityServer store = new CommunityServer();
        server.createContext(PREFIX, exchange -> {
            try {
                store.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                WallpaperServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    static class User {
        String id, name = "", iconUrl = "", source = "", sourceUid = "", custom = "", levelTitle = "";
        int gender = 1, age, score, level;
    }

    static class Feed {
        String id, creator, content = "", title = "", custom = "";
        int type;
        long time;
        List<String> images = new ArrayList<>();
    }

    static class Like {
        String id, creator, feed;
        long time;
    }

    /** A request's fields: the query, then the form or multipart body. */
    static class Params {
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String key) {
            List<String> values = fields.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String get(String key, String fallback) {
            String value = get(key);
            return value == null ? fallback : value;
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        void add(String key, String value) {
            fields.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String method = exchange.getRequestMethod();
        if (path.startsWith("icons/") && method.equals("GET")) {
            byte[] icon = icons.get(path.substring("icons/".length()));
            if (icon == null) {
                WallpaperServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                WallpaperServer.send(exchange, 200, "image/jpeg", icon);
            }
            return;
        }
        Params params = readParams(exchange);
        User me = users.get(tokens.get(params.get("token", "")));
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + PREFIX;
        String route = method + " " + path;
        JsonObject answer;
        if (route.equals("POST v2/user")) {
            answer = login(params);
        } else if (!isKnown(route)) {
            WallpaperServer.send(exchange, 404, "text/plain", ("no such path: " + route).getBytes(StandardCharsets.UTF_8));
            return;
        } else if (me == null) {
            answer = error(10003, "not logged in");
        } else {
            answer = answer(route, params, me, host);
        }
        WallpaperServer.send(exchange, 200, "application/json; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isKnown(String route) {
        switch (route) {
            case "GET v2/user/initial_data":
            case "GET v2/user/profile":
            case "PUT v2/user/profile":
            case "PUT v2/user/icon":
            case "GET v2/user/followings":
            case "GET v2/user/fans":
            case "POST v2/user/follow":
            case "DELETE v2/user/follow":
            case "GET v2/user/likes/received":
            case "GET v2/user/likes/sent":
            case "POST v2/feed":
            case "GET v2/feed":
            case "POST v2/feed/like":
            case "DELETE v2/feed/like":
                return true;
            default:
                return false;
        }
    }

    private JsonObject answer(String route, Params params, User me, String host) {
        switch (route) {
            case "GET v2/user/initial_data":
                return ok(new JsonObject());
            case "GET v2/user/profile":
                return profile(params, me);
            case "PUT v2/user/profile":
                return updateProfile(params, me);
            case "PUT v2/user/icon":
                return updateIcon(params, me, host);
            case "GET v2/user/followings":
            case "GET v2/user/fans":
                return userList(route.endsWith("fans"), params, me, host);
            case "POST v2/user/follow":
                return follow(params, me);
            case "DELETE v2/user/follow":
                return unfollow(params, me);
            case "GET v2/user/likes/received":
            case "GET v2/user/likes/sent":
                return likeList(route.endsWith("received"), params, me, host);
            case "POST v2/feed":
                return postFeed(params, me);
            case "GET v2/feed":
                return getFeed(params, me);
            default:
                return like(route.startsWith("POST"), params, me);
        }
    }

    // ---- users ----

    /**
     * Finds the user of the source account, or registers one; each login opens a new session. A
     * user logging in again may give its community id as source_uid.
     */
    private JsonObject login(Params params) {
        String source = params.get("source", "");
        String sourceUid = params.get("source_uid", "");
        if (sourceUid.isEmpty()) {
            return error(10008, "source_uid is missing");
        }
        JsonObject info = parseObject(params.get("user_info", "{}"));
        User user = null;
        for (User u : users.values()) {
            if (u.source.equals(source) && (u.sourceUid.equals(sourceUid) || u.id.equals(sourceUid))) {
                user = u;
            }
        }
        boolean registered = user == null;
        String name = info.has("name") ? info.get("name").getAsString() : (registered ? "" : user.name);
        int nameError = checkName(name, registered ? null : user, params);
        if (nameError != 0) {
            return error(nameError, "invalid user name");
        }
        if (registered) {
            user = new User();
            user.id = String.valueOf(nextId++);
            user.source = source;
            user.sourceUid = sourceUid;
            users.put(user.id, user);
        }
        user.name = name;
        if (info.has("icon_url")) {
            user.iconUrl = info.get("icon_url").getAsString();
        }
        if (info.has("custom")) {
            user.custom = info.get("custom").getAsString();
        }
        if (info.has("gender")) {
            user.gender = info.get("gender").getAsInt();
        }
        if (info.has("age")) {
            user.age = info.get("age").getAsInt();
        }
        JsonObject score = parseObject(params.get("score_info", "{}"));
        if (score.has("score")) {
            user.score = score.get("score").getAsInt();
        }
        if (score.has("level")) {
            user.level = score.get("level").getAsInt();
        }
        if (score.has("level_title")) {
            user.levelTitle = score.get("level_title").getAsString();
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        JsonObject data = userJson(user, user);
        data.addProperty("token", token);
        data.addProperty("registered", registered);
        return ok(data);
    }

    /**
     * 0 when the name may be used, else the error code: 10010 a length outside 2..20, 10016 a
     * character other than letters, digits, '_' and CJK, 10013 a name another user has. The
     * length and character checks are skipped when name_l / name_p is NO_RESTRICT.
     */
    private int checkName(String name, User self, Params params) {
        if (!"NO_RESTRICT".equals(params.get("name_l")) && (name.length() < 2 || name.length() > 20)) {
            return 10010;
        }
        if (!"NO_RESTRICT".equals(params.get("name_p")) && !NAME.matcher(name).matches()) {
            return 10016;
        }
        for (User u : users.values()) {
            if (u != self && !name.isEmpty() && u.name.equals(name)) {
                return 10013;
            }
        }
        return 0;
    }

    private JsonObject profile(Params params, User me) {
        User user = users.get(params.get("fuid", me.id));
        return user == null ? error(10002, "no such user") : ok(userJson(user, me));
    }

    private JsonObject updateProfile(Params params, User me) {
        String name = params.get("name", me.name);
        int nameError = checkName(name, me, params);
        if (nameError != 0) {
            return error(nameError, "invalid user name");
        }
        me.name = name;
        me.gender = params.getInt("gender", me.gender);
        me.custom = params.get("custom", me.custom);
        return ok(userJson(me, me));
    }

    /** Stores the "icon" file and serves it under icons/, or takes the address in icon_url_str. */
    private JsonObject updateIcon(Params params, User me, String host) {
        byte[] icon = params.files.get("icon");
        if (icon != null && icon.length > 0) {
            String file = me.id + "-" + (nextId++) + ".jpg";
            icons.put(file, icon);
            me.iconUrl = host + "icons/" + file;
        } else if (params.get("icon_url_str") != null) {
            me.iconUrl = params.get("icon_url_str");
        } else {
            return error(-1, "no icon");
        }
        JsonObject data = new JsonObject();
        data.addProperty("icon_url", me.iconUrl);
        return ok(data);
    }

    private Set<String> followsOf(String userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private List<String> fansOf(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(userId)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    private JsonObject userList(boolean fans, Params params, User me, String host) {
        String fuid = params.get("fuid", me.id);
        if (!users.containsKey(fuid)) {
            return error(10002, "no such user");
        }
        List<String> ids = fans ? fansOf(fuid) : new ArrayList<>(followsOf(fuid));
        JsonArray page = new JsonArray();
        int[] range = range(params, ids.size());
        for (String id : ids.subList(range[0], range[1])) {
            page.add(userJson(users.get(id), me));
        }
        JsonObject answer = ok(page);
        answer.addProperty("navigator", next(host, fans ? "v2/user/fans" : "v2/user/followings",
                "fuid", fuid, range, ids.size()));
        return answer;
    }

    private JsonObject follow(Params params, User me) {
        String fuid = params.get("fuid", "");
        if (!users.containsKey(fuid)) {
            return error(10002, "no such user");
        }
        if (fuid.equals(me.id)) {
            return error(10009, "cannot follow yourself");
        }
        if (!followsOf(me.id).add(fuid)) {
            return error(10007, "already followed");
        }
        return ok(null);
    }

    private JsonObject unfollow(Params params, User me) {
        String fuid = params.get("fuid", "");
        if (!users.containsKey(fuid)) {
            return error(10002, "no such user");
        }
        followsOf(me.id).remove(fuid);
        return ok(null);
    }

    // ---- feeds and likes ----

    private JsonObject postFeed(Params params, User me) {
        Feed feed = new Feed();
        feed.id = String.valueOf(nextId++);
        feed.creator = me.id;
        feed.time = System.currentTimeMillis();
        feed.content = params.get("content", "");
        feed.title = params.get("title", "");
        feed.custom = params.get("custom", "");
        feed.type = params.getInt("type", 0);
        String imgStr = params.get("img_str");
        if (imgStr != null) {
            for (String url : imgStr.split(";")) {
                feed.images.add(url);
            }
        }
        JsonElement imageUrls = parse(params.get("image_urls", "[]"));
        for (JsonElement image : imageUrls.isJsonArray() ? imageUrls.getAsJsonArray() : new JsonArray()) {
            feed.images.add(image.getAsJsonObject().get("origin").getAsString());
        }
        feeds.put(feed.id, feed);
        return ok(feedJson(feed, me));
    }

    private JsonObject getFeed(Params params, User me) {
        Feed feed = feeds.get(params.get("feed_id", ""));
        return feed == null ? error(20001, "no such feed") : ok(feedJson(feed, me));
    }

    private JsonObject like(boolean add, Params params, User me) {
        String feedId = params.get("feed_id", "");
        if (!feeds.containsKey(feedId)) {
            return error(20001, "no such feed");
        }
        Like existing = null;
        for (Like like : likes) {
            if (like.feed.equals(feedId) && like.creator.equals(me.id)) {
                existing = like;
            }
        }
        if (add) {
            if (existing != null) {
                return error(20003, "already liked");
            }
            Like like = new Like();
            like.id = String.valueOf(nextId++);
            like.creator = me.id;
            like.feed = feedId;
            like.time = System.currentTimeMillis();
            likes.add(like);
            JsonObject data = new JsonObject();
            data.addProperty("id", like.id);
            return ok(data);
        }
        likes.remove(existing);
        return ok(null);
    }

    /** The likes on the caller's feeds, or the likes given by fuid (default the caller); newest first. */
    private JsonObject likeList(boolean received, Params params, User me, String host) {
        String fuid = params.get("fuid", me.id);
        List<Like> selected = new ArrayList<>();
        for (int i = likes.size() - 1; i >= 0; i--) {
            Like like = likes.get(i);
            String owner = received ? feeds.get(like.feed).creator : like.creator;
            if (owner.equals(received ? me.id : fuid)) {
                selected.add(like);
            }
        }
        int[] range = range(params, selected.size());
        JsonArray page = new JsonArray();
        for (Like like : selected.subList(range[0], range[1])) {
            JsonObject json = new JsonObject();
            json.addProperty("id", like.id);
            // shown as text (the Likes tab), in the wallpaper server's form for the times it shows
            json.addProperty("create_time", minute.format(new Date(like.time)));
            json.add("creator", userJson(users.get(like.creator), me));
            json.add("feed", feedJson(feeds.get(like.feed), me));
            page.add(json);
        }
        JsonObject answer = ok(page);
        answer.addProperty("navigator", next(host, received ? "v2/user/likes/received"
                : "v2/user/likes/sent", "fuid", fuid, range, selected.size()));
        return answer;
    }

    // ---- JSON ----

    private JsonObject userJson(User user, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.name);
        json.addProperty("icon_url", user.iconUrl);
        json.addProperty("gender", user.gender);
        json.addProperty("source", user.source);
        json.addProperty("custom", user.custom);
        json.addProperty("age", user.age);
        json.addProperty("score", user.score);
        json.addProperty("level", user.level);
        json.addProperty("level_title", user.levelTitle);
        json.addProperty("has_followed", followsOf(viewer.id).contains(user.id));
        json.addProperty("follow_count", followsOf(user.id).size());
        json.addProperty("fans_count", fansOf(user.id).size());
        int feedCount = 0;
        for (Feed feed : feeds.values()) {
            feedCount += feed.creator.equals(user.id) ? 1 : 0;
        }
        int likedCount = 0;
        for (Like like : likes) {
            likedCount += feeds.get(like.feed).creator.equals(user.id) ? 1 : 0;
        }
        json.addProperty("feed_count", feedCount);
        json.addProperty("liked_count", likedCount);
        return json;
    }

    private JsonObject feedJson(Feed feed, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", feed.id);
        json.addProperty("content", feed.content);
        json.addProperty("title", feed.title);
        json.addProperty("custom", feed.custom);
        json.addProperty("type", feed.type);
        json.addProperty("create_time", String.valueOf(feed.time));
        boolean liked = false;
        for (Like like : likes) {
            liked |= like.feed.equals(feed.id) && like.creator.equals(viewer.id);
        }
        json.addProperty("liked", liked);
        json.add("creator", userJson(users.get(feed.creator), viewer));
        JsonArray images = new JsonArray();
        for (String url : feed.images) {
            JsonObject image = new JsonObject();
            image.addProperty("thumbnail", url);
            image.addProperty("middle", url);
            image.addProperty("origin", url);
            images.add(image);
        }
        json.add("image_urls", images);
        return json;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("err_code", 0);
        json.addProperty("err_msg", "");
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    private static JsonObject error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("err_code", code);
        json.addProperty("err_msg", message);
        return json;
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject parseObject(String text) {
        JsonElement element = parse(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The [from, to) slice that start and count (default 20) select from size items. */
    private static int[] range(Params params, int size) {
        int start = Math.max(0, Math.min(size, params.getInt("start", 0)));
        int count = Math.max(1, params.getInt("count", 20));
        return new int[] {start, Math.min(size, start + count)};
    }

    /** The address of the page after range, or "" when range reaches the end. */
    private static String next(String host, String path, String key, String value, int[] range, int size) {
        if (range[1] >= size) {
            return "";
        }
        try {
            return host + path + "?" + key + "=" + URLEncoder.encode(value, "UTF-8") + "&start="
                    + range[1] + "&count=" + (range[1] - range[0]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private static Params readParams(HttpExchange exchange) throws IOException {
        Params params = new Params();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = WallpaperServer.readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), params);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Params params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.add(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body at its boundary; parts with a filename are files. */
    private static void parseMultipart(byte[] body, String boundary, Params params) {
        if (boundary.indexOf(';') >= 0) {
            boundary = boundary.substring(0, boundary.indexOf(';')).trim();
        }
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int partStart = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] data = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                params.files.put(name, data);
            } else if (name != null) {
                params.add(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
