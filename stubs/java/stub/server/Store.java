package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * State of the backend stand-in (stub.server.StubServer): the seed data of stubs/server/data.json, the sessions that
 * login opens, and everything the app posts (questions, replies, evaluations, letters, favourites, exam records,
 * orders, group notices and messages, homework, feedback).
 */
public final class Store {

    public static final String COOKIE = "LHSID";

    /** A login session: the cookie's token, its user, and whether a later login of the same user put it out. */
    public static final class Session {
        public final String token;
        public final JsonObject user;
        public volatile boolean out;
        public volatile long lastSeen = System.currentTimeMillis();

        Session(String token, JsonObject user) {
            this.token = token;
            this.user = user;
        }

        public long userId() {
            return user.get("id").getAsLong();
        }
    }

    final JsonObject data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();

    /** Posted things by kind ("question", "reply", "evaluation", "feedback", "examRecord", "order", ...). */
    private final Map<String, List<JsonObject>> posts = new ConcurrentHashMap<>();
    /** Uploaded files by name. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Favourites: user id -> "itemType:itemId". */
    private final Map<Long, Set<String>> favourites = new ConcurrentHashMap<>();

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("letters")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject letter = new JsonObject();
            letter.addProperty("id", l.get("id").getAsLong());
            letter.addProperty("title", l.get("title").getAsString());
            letter.addProperty("senderId", l.get("senderId").getAsLong());
            letter.addProperty("receiverId", l.get("receiverId").getAsLong());
            letter.add("items", new JsonArray());
            letter.add("deleted", new JsonArray());
            letter.addProperty("read", false);
            addLetterItem(letter, l.get("senderId").getAsLong(), l.get("content").getAsString(), l.get("time").getAsLong());
            add("letter", letter);
        }
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("isUsed", false);
            add("notice", n);
        }
        for (JsonElement e : data.getAsJsonArray("liveCourses")) {
            // a class seeded to start startsIn minutes after the stand-in starts (negative: already running)
            JsonObject c = e.getAsJsonObject();
            if (c.has("startsIn")) {
                c.addProperty("startDate", System.currentTimeMillis() + c.get("startsIn").getAsLong() * 60000);
            }
        }
    }

    public long newId() {
        return ids.incrementAndGet();
    }

    // ---- seed data

    public JsonArray seed(String name) {
        JsonArray a = data.getAsJsonArray(name);
        return a == null ? new JsonArray() : a;
    }

    public JsonObject find(String name, long id) {
        for (JsonElement e : seed(name)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject user(long id) {
        return find("users", id);
    }

    /** A user by user name or mobile number. */
    public JsonObject userByAccount(String account) {
        for (JsonElement e : seed("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equalsIgnoreCase(account) || u.get("mobile").getAsString().equals(account)) {
                return u;
            }
        }
        return null;
    }

    public JsonObject org(long id) {
        JsonObject o = find("orgs", id);
        return o != null ? o : seed("orgs").get(0).getAsJsonObject();
    }

    /** A course's lesson (or chapter) by id, with "courseId" of its course. */
    public JsonObject lesson(long lessonId) {
        for (JsonElement c : seed("courses")) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) {
                if (l.getAsJsonObject().get("id").getAsLong() == lessonId) {
                    JsonObject r = l.getAsJsonObject().deepCopy();
                    r.addProperty("courseId", c.getAsJsonObject().get("id").getAsLong());
                    return r;
                }
            }
        }
        return null;
    }

    // ---- sessions

    /** Opens a session for the user; the user's earlier sessions are put out (one device at a time). */
    public Session login(JsonObject user) {
        for (Session s : sessions.values()) {
            if (s.userId() == user.get("id").getAsLong()) {
                s.out = true;
            }
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        Session s = new Session(token.toString(), user);
        sessions.put(s.token, s);
        return s;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The live session a request carries, or null. */
    public Session session(StubServer.Req req) {
        Session s = session(req.cookies.get(COOKIE));
        if (s == null || s.out) {
            return null;
        }
        s.lastSeen = System.currentTimeMillis();
        return s;
    }

    public void logout(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    // ---- posts

    public JsonObject add(String kind, JsonObject item) {
        if (!item.has("id")) {
            item.addProperty("id", newId());
        }
        if (!item.has("time")) {
            item.addProperty("time", System.currentTimeMillis());
        }
        posts.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(item);
        return item;
    }

    public List<JsonObject> list(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> all = posts.getOrDefault(kind, Collections.emptyList());
        List<JsonObject> r = new ArrayList<>();
        synchronized (all) {
            for (JsonObject o : all) {
                if (filter.test(o)) {
                    r.add(o);
                }
            }
        }
        return r;
    }

    public JsonObject get(String kind, long id) {
        for (JsonObject o : list(kind, o -> o.get("id").getAsLong() == id)) {
            return o;
        }
        return null;
    }

    public boolean remove(String kind, long id) {
        List<JsonObject> all = posts.getOrDefault(kind, Collections.emptyList());
        synchronized (all) {
            return all.removeIf(o -> o.get("id").getAsLong() == id);
        }
    }

    void addLetterItem(JsonObject letter, long senderId, String content, long time) {
        JsonObject item = new JsonObject();
        item.addProperty("senderId", senderId);
        item.addProperty("content", content);
        item.addProperty("time", time);
        letter.getAsJsonArray("items").add(item);
        letter.addProperty("lastTime", time);
    }

    // ---- favourites

    public Set<String> favourites(long userId) {
        return favourites.computeIfAbsent(userId, k -> Collections.synchronizedSet(new HashSet<>()));
    }

    // ---- billing: orders stay unpaid unless a test's own call pays them

    /** Marks an order paid; only tests call this (the billing stand-in never does it by itself). */
    public boolean setPaid(long orderId) {
        JsonObject o = get("order", orderId);
        if (o == null) {
            return false;
        }
        o.addProperty("paid", true);
        return true;
    }

    /** Whether the user holds the goods: bought (see bought) or, a course, enrolled in free. */
    public boolean owns(long userId, String goodsType, long goodsId) {
        return bought(userId, goodsType, goodsId) || "course".equals(goodsType)
                && !list("enroll", o -> o.get("accountId").getAsLong() == userId && o.get("courseId").getAsLong() == goodsId).isEmpty();
    }

    /** Whether the user holds a paid order (or a card) for the course or paper, or for the class or package a course is in. */
    public boolean bought(long userId, String goodsType, long goodsId) {
        if (!list("order", o -> o.get("accountId").getAsLong() == userId && o.get("goodsType").getAsString().equals(goodsType)
                && o.get("goodsId").getAsLong() == goodsId && o.get("paid").getAsBoolean()).isEmpty()) {
            return true;
        }
        if ("course".equals(goodsType)) {
            for (JsonElement e : seed("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (card.get("accountId").getAsLong() == userId) {
                    for (JsonElement c : card.getAsJsonArray("courseIds")) {
                        if (c.getAsLong() == goodsId) {
                            return true;
                        }
                    }
                }
            }
            // a course of a class the user holds, or of a package course the user holds
            for (JsonElement e : seed("classes")) {
                if (e.getAsJsonObject().getAsJsonArray("courseIds").contains(J.el(goodsId)) && Courses.inClass(this, userId, e.getAsJsonObject())) {
                    return true;
                }
            }
            for (JsonElement e : seed("courses")) {
                JsonObject pkg = e.getAsJsonObject();
                if (pkg.has("children") && pkg.getAsJsonArray("children").contains(J.el(goodsId)) && owns(userId, "course", J.l(pkg, "id"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
