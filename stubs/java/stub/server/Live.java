package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Live-class endpoints of the backend stand-in (stub.server.StubServer): starting a class (the live and document
 * servers' addresses), the room the live library stand-in (stub.jni.ShadowZhiboxy) joins (its state from the class's
 * time, its members, its documents), and the document server, which serves each document as an .asl file (a zip of
 * page pictures) from the offset asked.
 */
final class Live {

    static final int PAGES = 3;
    /** The document server's port: a plain socket server, since the JDK's HttpServer can't spell "Content-Length". */
    static final int DOC_PORT = Integer.getInteger("stub.server.doc", 8090);

    private Live() {
    }

    static Res route(Store st, Req req) {
        String p = req.path;
        switch (p) {
            case "/liveserver/join":
            case "/liveserver/room":
                return Res.json(room(st, req, p.endsWith("join")));
            case "/liveserver/poll":
                return Res.json(poll(st, req));
            case "/liveserver/signIn": {
                JsonObject c = byClassTime(st, req.getLong("classTimeId", 0));
                if (c == null || !c.has("signIn") || st.user(req.getLong("user", 0)) == null) {
                    return Res.json(J.fail("没有签到"));
                }
                st.add("liveSignIn", J.o("liveId", J.l(c, "id"), "signInId", req.getLong("signIn", 0), "accountId", req.getLong("user", 0),
                        "result", req.getInt("result", 0)));
                return Res.json(J.ok());
            }
            case "/ajax/live/getLiveServer":
                return Res.json(J.ok("port", 80, "idcList", "live.learnhub.example"));
            case "/ajax/live/getDocServer":
                return Res.json(J.ok("address", J.list(List.of(J.o("domain", "doc.learnhub.example", "ip", "doc.learnhub.example", "port", String.valueOf(DOC_PORT))))));
            case "/ajax/liveReward/giftList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : st.seed("gifts")) {
                    JsonObject g = e.getAsJsonObject();
                    rows.add(J.o("id", J.l(g, "id"), "title", J.s(g, "title"), "price", String.valueOf(J.d(g, "price")), "type", "1",
                            "url", "http://stat.learnhub.example/img/gift" + J.l(g, "id") + ".png",
                            "gifUrl", "http://stat.learnhub.example/img/gift" + J.l(g, "id") + ".gif"));
                }
                return Res.json(J.ok("result", J.list(rows)));
            }
            case "/ajax/liveReward/presentGift": {
                Store.Session s = st.session(req);
                JsonObject gift = st.find("gifts", req.getLong("id", 0));
                if (s == null || gift == null) {
                    return Res.json(s == null ? Routes.notLoggedIn() : J.fail("礼物不存在"));
                }
                double cost = J.d(gift, "price") * Math.max(1, req.getInt("count", 1)), balance = Pay.balance(st, s.userId());
                if (cost > balance) {
                    return Res.json(J.o("success", false, "message", "余额不足", "balance", balance));
                }
                st.add("gift", J.o("accountId", s.userId(), "giftId", J.l(gift, "id"), "count", req.getInt("count", 1),
                        "classTimeId", req.getLong("classTimeId", 0), "receiverId", req.getLong("receiverId", 0)));
                return Res.json(J.ok("balance", balance - cost));
            }
            case "/ajax/liveReward/getTeacherRewardAuthentication": {
                long teacher = req.getLong("id", 0);
                boolean known = false;
                for (JsonElement e : st.seed("teachers")) {
                    known |= J.l(e.getAsJsonObject(), "accountId") == teacher || J.l(e.getAsJsonObject(), "id") == teacher;
                }
                return Res.json(J.ok("canReward", known));
            }
            case "/ajax/live/app/detail":
                return Res.json(detail(st, req));
            case "/liveCourse.do": {
                Store.Session s = st.session(req);
                JsonObject c = live(st, req.getLong("id", 0));
                if (s == null || c == null) {
                    return Res.json(s == null ? Routes.notLoggedIn() : J.fail("直播课不存在"));
                }
                if (!J.b(c, "isFree") && !st.owns(s.userId(), "live_course", J.l(c, "id"))) {
                    return Res.json(J.fail("请先购买直播课"));
                }
                if (st.list("liveSignUp", x -> J.l(x, "accountId") == s.userId() && J.l(x, "liveCourseId") == J.l(c, "id")).isEmpty()) {
                    if (st.list("liveSignUp", x -> J.l(x, "liveCourseId") == J.l(c, "id")).size() >= J.l(c, "studentMaxNum")) {
                        return Res.json(J.fail("报名人数已满"));
                    }
                    st.add("liveSignUp", J.o("accountId", s.userId(), "liveCourseId", J.l(c, "id")));
                }
                return Res.json(J.ok("message", "报名成功"));
            }
            case "/ajax/live/startLive": {
                Store.Session s = st.session(req);
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                JsonObject c = byClassTime(st, req.getLong("classTimeId", 0));
                if (c == null) {
                    return Res.json(J.fail("直播课不存在"));
                }
                return Res.json(J.ok("classTimeId", J.l(c, "classTimeId"), "liveCourseId", J.l(c, "id"),
                        "liveCourseClientDTO", J.o("quality", "1", "sex", "male", "username", J.s(s.user, "username"))));
            }
            default:
                return null;
        }
    }

    /** ajax/live/app/detail: a live course as liveCourseInfoJson reads it. */
    static JsonObject detail(Store st, Req req) {
        JsonObject c = live(st, req.getLong("liveCourseId", 0));
        if (c == null) {
            return J.fail("直播课不存在");
        }
        Store.Session s = st.session(req);
        long id = J.l(c, "id");
        JsonObject org = st.org(J.l(c, "orgId"));
        JsonObject teacher = st.find("teachers", J.l(c, "teacherId"));
        long start = J.l(c, "startDate");
        long end = start + J.l(c, "length") * 60000;
        long now = System.currentTimeMillis();
        long signed = st.list("liveSignUp", x -> J.l(x, "liveCourseId") == id).size();
        boolean mine = s != null && (J.b(c, "isFree") || !st.list("liveSignUp", x -> J.l(x, "accountId") == s.userId() && J.l(x, "liveCourseId") == id).isEmpty());
        // the class's start and end as the app parses them: yyyyMMddHHmm, China time
        SimpleDateFormat china = new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT);
        china.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        List<JsonObject> times = List.of(J.o("id", J.l(c, "classTimeId"), "title", J.s(c, "title"), "startTime", china.format(new Date(start)),
                "endTime", china.format(new Date(end)), "classTime", Courses.time(start), "classTimes", 1, "classNum", 1, "progress", 0,
                "state", now < start ? "toBegin" : now < end ? "intoClass" : "over", "agencyClassTimeId", J.l(c, "classTimeId")));
        List<JsonObject> teachers = teacher == null ? List.of()
                : List.of(J.o("id", J.l(teacher, "id"), "name", J.s(teacher, "name"), "photoUrl", "", "description", J.s(teacher, "description")));
        return J.ok("role", "student", "organizationId", J.l(org, "id"), "organizationName", J.s(org, "companyName"),
                "organizationPhoto", J.s(org, "logoUrl"), "isMyFavorites", s != null && st.favourites(s.userId()).contains("5:" + id),
                "classTimeId", J.l(c, "classTimeId"), "agencyLiveCourseId", id, "domain", "",
                "liveCourseShowDTO", J.o("id", String.valueOf(id), "title", J.s(c, "title"), "courseId", 0, "coursePhotoPath", Courses.photo(id),
                        "studentMaxNum", String.valueOf(J.l(c, "studentMaxNum")), "studyNumber", String.valueOf(signed), "initStudyNumber", 0,
                        "publicOpenflag", J.b(c, "publicOpenflag"), "showStudentCnt", true, "coursePrice", J.d(c, "price"), "originalCoursePrice", J.d(c, "price"),
                        "isPassword", false, "tagDTOList", J.list(new ArrayList<>()),
                        "teacherId", teacher == null ? 0 : J.l(teacher, "accountId"), "isOrgAdmin", false, "teacherPhoto", "",
                        "teacherName", teacher == null ? "" : J.s(teacher, "name"), "lectureDescription", teacher == null ? "" : J.s(teacher, "description"),
                        "teacherDetailDTOs", J.list(teachers), "courseTime", Courses.time(start), "courseDescription", J.s(c, "title"),
                        "length", times.size(), "isFree", J.b(c, "isFree"), "reademe", "", "liveType", 1, "canShare", false,
                        "operationState", !mine ? (J.b(c, "isFree") || s != null && st.owns(s.userId(), "live_course", id) ? "signUp" : "buy") : now < start ? "toBegin" : now < end ? "intoClass" : "over", "canWatchCourse", mine),
                "classTimeDtos", J.list(times));
    }

    static JsonObject live(Store st, long id) {
        return st.find("liveCourses", id);
    }

    static JsonObject byClassTime(Store st, long classTimeId) {
        for (JsonElement e : st.seed("liveCourses")) {
            if (J.l(e.getAsJsonObject(), "classTimeId") == classTimeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The room of a live class: state 1 waiting, 2 running, 4 finished, by the class's time; the seconds until it ends (countdown, which 803 hands on as 831); its members and documents. */
    static JsonObject room(Store st, Req req, boolean join) {
        JsonObject c = byClassTime(st, req.getLong("classTimeId", 0));
        if (c == null) {
            c = live(st, req.getLong("room", 0));
        }
        if (c == null) {
            c = byClassTime(st, req.getLong("room", 0));
        }
        if (c == null) {
            return J.o("success", false, "ret", -1999, "message", "此直播间已被关闭");
        }
        long liveId = J.l(c, "id");
        long now = System.currentTimeMillis();
        long start = J.l(c, "startDate");
        long end = start + J.l(c, "length") * 60000;
        int state = now < start ? 1 : now < end ? 2 : 4;
        long user = req.getLong("user", 0);
        if (join) {
            if (st.user(user) == null) {
                return J.o("success", false, "ret", -1, "message", "非法标识符");
            }
            List<JsonObject> was = st.list("liveMember", m -> J.l(m, "liveId") == liveId && J.l(m, "accountId") == user);
            if (was.isEmpty()) {
                st.add("liveMember", J.o("liveId", liveId, "accountId", user, "role", req.getInt("role", 1)));
            } else {
                was.get(0).addProperty("time", now); // entered again: 最近学习 (lastStudy) orders by the latest entry
            }
        }
        List<JsonObject> users = new ArrayList<>();
        if (state == 2) {
            JsonObject teacher = st.find("teachers", J.l(c, "teacherId"));
            JsonObject tu = teacher == null ? null : st.user(J.l(teacher, "accountId"));
            if (tu != null) {
                users.add(J.o("id", J.l(tu, "id"), "role", 3, "name", J.s(tu, "username"), "screenname", J.s(tu, "screenName")));
            }
        }
        for (JsonObject m : st.list("liveMember", m -> J.l(m, "liveId") == liveId)) {
            JsonObject u = st.user(J.l(m, "accountId"));
            users.add(J.o("id", J.l(u, "id"), "role", J.l(m, "role"), "name", J.s(u, "username"), "screenname", J.s(u, "screenName")));
        }
        long docId = liveId * 10 + 1;
        byte[] asl = asl(docId);
        List<JsonObject> docs = List.of(J.o("id", docId, "size", asl.length, "name", J.s(c, "title") + ".ppt", "md5", md5(asl),
                "owner_id", "0"));
        long tm = now / 1000;
        JsonObject poll = c.getAsJsonObject("poll");
        return J.ok("ret", 1, "state", state, "countdown", state == 4 ? 0 : (end - now) / 1000, "users", J.a(users), "docs", J.a(docs),
                "tls", sig(user, tm), "tm", tm, "enable_mic", J.b(c, "handsUp") ? 1 : 0,
                "poll", poll == null ? null : J.o("poll_localid", J.l(poll, "id"), "type", J.l(poll, "type"), "option_count", J.l(poll, "options"),
                        "answer", poll.get("answer")),
                "signIn", c.has("signIn") ? J.o("signin_localid", J.l(c.getAsJsonObject("signIn"), "id"), "type", 1) : null);
    }

    /** A student's answer to the room's poll (liveserver/poll): kept, one per student, and answered with the tally of all answers. */
    static JsonObject poll(Store st, Req req) {
        JsonObject c = byClassTime(st, req.getLong("classTimeId", 0));
        JsonObject poll = c == null ? null : c.getAsJsonObject("poll");
        long user = req.getLong("user", 0);
        if (poll == null || J.l(poll, "id") != req.getLong("poll", 0) || st.user(user) == null) {
            return J.fail("没有该投票");
        }
        long liveId = J.l(c, "id");
        for (JsonObject a : st.list("pollAnswer", a -> J.l(a, "liveId") == liveId && J.l(a, "accountId") == user)) {
            st.remove("pollAnswer", J.l(a, "id"));
        }
        st.add("pollAnswer", J.o("liveId", liveId, "accountId", user, "choices", req.get("choices", "")));
        int options = (int) J.l(poll, "options");
        int[] counts = new int[options];
        String right = "";
        for (JsonElement e : poll.getAsJsonArray("answer")) {
            right += e.getAsInt() + ",";
        }
        int voters = 0;
        int correct = 0;
        for (JsonObject a : st.list("pollAnswer", a -> J.l(a, "liveId") == liveId)) {
            String chosen = "";
            for (String i : J.s(a, "choices").split(",")) {
                if (i.matches("\\d+") && Integer.parseInt(i) < options) {
                    counts[Integer.parseInt(i)]++;
                    chosen += i + ",";
                }
            }
            voters++;
            correct += chosen.equals(right) ? 1 : 0;
        }
        JsonArray items = new JsonArray();
        for (int n : counts) {
            items.add(n);
        }
        return J.ok("poll_localid", J.l(poll, "id"), "option_count", options, "answer", poll.get("answer"), "total_voter_count", voters,
                "correct_voter_count", correct, "item_voter_count", items);
    }

    private static final byte[] SIG_KEY = new SecureRandom().generateSeed(32);

    /** The audio/video room's signature for a user at a time (seconds): an HMAC under this server's own key. */
    static String sig(long user, long tm) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIG_KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal((user + ":" + tm).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The document server (idcInfo.docServers): GET /{id}.asl?start=offset answers the document's .asl file from
     * that offset. DocDownUtil reads its length from the header spelled exactly "Content-Length", which the JDK's
     * HttpServer writes as "Content-length", so this answers over a plain socket.
     */
    static void serveDocs(Store st, ExecutorService pool) throws IOException {
        ServerSocket server = new ServerSocket(DOC_PORT);
        pool.execute(() -> {
            while (true) {
                try {
                    Socket c = server.accept();
                    pool.execute(() -> answerDoc(st, c));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void answerDoc(Store st, Socket c) {
        try (Socket socket = c) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] line = String.valueOf(in.readLine()).split(" ");
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                // the request's headers are not needed
            }
            URI uri = URI.create(line.length > 1 ? line[1] : "/");
            String p = uri.getPath();
            long id = -1;
            if (p.endsWith(".asl")) {
                try {
                    id = Long.parseLong(p.substring(1, p.length() - 4));
                } catch (NumberFormatException e) {
                    id = -1;
                }
            }
            OutputStream out = socket.getOutputStream();
            if (id < 0 || live(st, id / 10) == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            long start = 0;
            String q = uri.getQuery();
            if (q != null && q.startsWith("start=")) {
                start = Long.parseLong(q.substring(6));
            }
            byte[] asl = asl(id);
            int from = (int) Math.max(0, Math.min(asl.length, start));
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + (asl.length - from)
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(asl, from, asl.length - from);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** A document's .asl file: a zip of its page pictures, 1.jpeg to PAGES.jpeg (16:9, a light page with a coloured band). */
    static byte[] asl(long docId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 1; i <= PAGES; i++) {
                ZipEntry e = new ZipEntry(i + ".jpeg");
                e.setTime(946684800000L);
                zip.putNextEntry(e);
                BufferedImage page = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = page.createGraphics();
                g.setColor(new Color(0xF4F4F0));
                g.fillRect(0, 0, 320, 180);
                g.setColor(new Color(("doc" + docId + "/" + i).hashCode() & 0x7f7f7f));
                g.fillRect(0, 0, 320, 40);
                g.dispose();
                ImageIO.write(page, "jpeg", zip);
                zip.closeEntry();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
