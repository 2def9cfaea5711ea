package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Dispatch of the backend stand-in (stub.server.StubServer), and the start-up, session and "my" endpoints:
 * passport login / checkIfOut / keep / logout, the study card's check before binding, the custom tab list, the adverts,
 * the H5 home and "my" pages, the notification tips and the private letters.
 */
final class Routes {

    private Routes() {
    }

    static Res route(Store st, Req req) throws Exception {
        String site = req.site();
        String p = req.path;
        String action = req.get("action");
        switch (site) {
            case "passport":
                if (p.startsWith("/login")) {
                    return login(st, req);
                }
                if (p.equals("/check.do") && action.equals("checkIfOut")) {
                    return checkIfOut(st, req);
                }
                if (p.equals("/keep.do")) {
                    Store.Session s = st.session(req);
                    return Res.json(J.o("success", s != null, "isOut", s == null));
                }
                if (p.startsWith("/logout")) {
                    st.logout(req.cookies.get(Store.COOKIE));
                    Res r = req.get("next").startsWith("http") ? Res.html("").status(302).header("Location", req.get("next")) : Res.json(J.ok());
                    return r.header("Set-Cookie", Store.COOKIE + "=; Domain=.learnhub.example; Path=/; Max-Age=0");
                }
                break;
            case "ai":
                if (p.equals("/ajax/ads/appads")) {
                    return adverts(st, req);
                }
                break;
            case "stat":
                if (p.endsWith(".html")) {
                    return Res.html(page("Agreement", "<p>" + esc(p.substring(p.lastIndexOf('/') + 1)) + "</p>"));
                }
                if (p.endsWith("update.xml")) {
                    // the newest version of the seed, with its package beside this file
                    JsonObject u = st.data.getAsJsonObject("update");
                    String apk = "http://" + req.host + p.substring(0, p.lastIndexOf('/') + 1) + "app-" + J.l(u, "version") + ".apk";
                    return Res.text("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><version>" + J.l(u, "version")
                            + "</version><versionName>" + esc(J.s(u, "versionName")) + "</versionName><minVersion>" + J.l(u, "minVersion")
                            + "</minVersion><url>" + esc(apk) + "</url><updateContent>" + esc(J.s(u, "updateContent")) + "</updateContent></update>");
                }
                if (p.endsWith(".apk")) {
                    return Res.bytes("application/vnd.android.package-archive", apk(J.s(st.data.getAsJsonObject("update"), "versionName")));
                }
                if (p.startsWith("/page.as")) {
                    return Res.json(J.ok());
                }
                if (p.startsWith("/img/")) {
                    return p.endsWith(".gif") ? Res.bytes("image/gif", Media.gif(p)) : Res.bytes("image/png", Media.png(p));
                }
                break;
            case "media":
                return Media.serve(st, req);
            case "mgmapi":
                return Practice.route(st, req);
            case "imfile":
                if (p.startsWith("/files/") && st.files.containsKey(p.substring(7))) {
                    return Res.bytes(p.endsWith(".amr") ? "audio/amr" : "image/jpeg", st.files.get(p.substring(7)));
                }
                break;
            default:
                break;
        }
        if (p.equals("/useCard.do") && action.equals("checkAuditionCardForBinding")) {
            return cardLogin(st, req);
        }
        if (p.equals("/ajax/orgTemplate/getCustomTabList")) {
            return tabs(st, req);
        }
        if (p.startsWith("/wap/schoolHome2B") || p.startsWith("/wap/wangxiao/courseindex")) {
            return Res.html(homePage(st, req));
        }
        if (p.startsWith("/wap/wangxiao/topersonal")) {
            return Res.html(myPage(st, req));
        }
        if (p.startsWith("/ajax/sns/notificationTips/")) {
            return notificationTips(st, req, p.substring("/ajax/sns/notificationTips/".length()));
        }
        if (p.startsWith("/ajax/account/mr/")) {
            return letters(st, req, p.substring("/ajax/account/mr/".length()));
        }
        Res r = Account.route(st, req);
        if (r == null) {
            r = School.route(st, req);
        }
        if (r == null) {
            r = Courses.route(st, req);
        }
        if (r == null) {
            r = Exams.route(st, req);
        }
        if (r == null) {
            r = Groups.route(st, req);
        }
        if (r == null && p.startsWith("/wap/")) {
            // The other H5 pages: a plain page naming what it stands for, with the way back.
            r = Res.html(page(p.substring(5), link("返回", J.o("pageIndex", 1000))));
        }
        return r;
    }

    // ---- passport

    static Res login(Store st, Req req) {
        if (!req.get("platform").isEmpty()) {
            // a third-party sign-in: no account here is bound to another platform's user
            return Res.json(J.ok("accountExist", false, "message", "该第三方账号未绑定", "result", J.o()));
        }
        String account = first(req, "username", "userName", "account", "loginName", "mobile", "name");
        String password = first(req, "password", "pwd", "passWord");
        if (account.isEmpty()) {
            return Res.json(J.fail("请输入账号"));
        }
        JsonObject user = st.userByAccount(account);
        if (user == null) {
            return Res.json(J.fail("账号不存在"));
        }
        if (!J.s(user, "password").equals(password)) {
            return Res.json(J.fail("账号或密码错误"));
        }
        return loggedIn(st, user);
    }

    static Res cardLogin(Store st, Req req) {
        String cardNo = first(req, "cardNo", "cardNumber", "username", "account", "card");
        String password = first(req, "password", "cardPassword", "pwd");
        for (JsonElement e : st.seed("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (J.s(card, "cardNo").equalsIgnoreCase(cardNo)) {
                if (!J.s(card, "password").equals(password)) {
                    return Res.json(J.fail("学习卡密码错误"));
                }
                // a card not yet bound may be bound (register.do); a bound one logs in with its account's mobile number
                return Res.json(J.l(card, "accountId") == 0 ? J.ok("message", "", "result", J.o("cardNo", J.s(card, "cardNo")))
                        : J.fail("该学习卡已绑定手机号，请用手机号登录"));
            }
        }
        return Res.json(J.fail("学习卡不存在"));
    }

    private static Res loggedIn(Store st, JsonObject user) {
        Store.Session s = st.login(user);
        JsonObject result = J.o("id", J.l(user, "id"), "accountId", J.l(user, "id"), "username", J.s(user, "username"),
                "screenName", J.s(user, "screenName"), "mobile", J.s(user, "mobile"), "photoUrl", J.s(user, "photoUrl"),
                "organizationId", J.l(user, "orgId"), "roleType", J.l(user, "roleType"));
        return Res.json(J.ok("message", "", "result", result))
                .header("Set-Cookie", Store.COOKIE + "=" + s.token + "; Domain=.learnhub.example; Path=/");
    }

    static Res checkIfOut(Store st, Req req) {
        Store.Session s = st.session(req.cookies.get(Store.COOKIE));
        if (s == null) {
            return Res.json(J.o("success", true, "isOverdue", true, "isOut", false));
        }
        return Res.json(J.o("success", true, "isOverdue", false, "isOut", s.out));
    }

    static String first(Req req, String... names) {
        for (String n : names) {
            String v = req.get(n);
            if (!v.isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    /** The school a request is about: its orgId / organizationId, else the user's, else the first one. */
    static long orgId(Store st, Req req) {
        long id = req.getLong("orgId", req.getLong("organizationId", 0));
        if (id == 0) {
            Store.Session s = st.session(req);
            id = s != null ? J.l(s.user, "orgId") : 0;
        }
        return st.org(id).get("id").getAsLong();
    }

    /** The logged-in user, or a refusal to answer with. */
    static Store.Session need(Store st, Req req) {
        return st.session(req);
    }

    static JsonObject notLoggedIn() {
        return J.o("success", false, "isSuccess", false, "message", "请先登录", "code", 401);
    }

    // ---- start and main tabs

    static Res tabs(Store st, Req req) {
        JsonObject org = st.org(orgId(st, req));
        return Res.json(J.ok("appTabList", J.list(org.getAsJsonArray("tabs"))));
    }

    static Res adverts(Store st, Req req) {
        long org = orgId(st, req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed("adverts")) {
            JsonObject a = e.getAsJsonObject();
            if (J.l(a, "orgId") == org) {
                list.add(J.o("id", J.l(a, "id"), "title", J.s(a, "title"), "imageUrl", J.s(a, "imageUrl"), "photoUrl", J.s(a, "imageUrl"),
                        "linkType", "course", "itemId", J.l(a, "courseId"), "location", J.s(a, "location"),
                        "linkUrl", jump(J.o("pageIndex", 402, "data", J.o("courseId", String.valueOf(J.l(a, "courseId")))))));
            }
        }
        return Res.json(J.ok("totalCount", list.size(), "result", J.list(list)));
    }

    // ---- H5 pages

    static String homePage(Store st, Req req) {
        long org = orgId(st, req);
        JsonObject o = st.org(org);
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(J.s(o, "companyName"))).append("</h2><ul>");
        for (JsonElement e : st.seed("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.l(c, "orgId") == org && J.l(c, "parentId") == 0) {
                b.append("<li>").append(link(J.s(c, "name"), J.o("pageIndex", 111, "data", J.o("categoryId", String.valueOf(J.l(c, "id")),
                        "categoryName", J.s(c, "name"), "orgId", String.valueOf(org))))).append("</li>");
            }
        }
        b.append("</ul><ul>");
        for (JsonElement e : st.seed("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (J.l(c, "orgId") == org) {
                b.append("<li>").append(link(J.s(c, "title"), J.o("pageIndex", 402, "data", J.o("courseId", String.valueOf(J.l(c, "id"))))))
                        .append("</li>");
            }
        }
        b.append("</ul><p>").append(link("全部报班", J.o("pageIndex", 107)))
                .append(" ").append(link("试卷", J.o("pageIndex", 108)))
                .append(" ").append(link("直播", J.o("pageIndex", 119)))
                .append(" ").append(link("资讯", J.o("pageIndex", 109))).append("</p>");
        return page(J.s(o, "companyName"), b.toString());
    }

    static String myPage(Store st, Req req) {
        Store.Session s = st.session(req);
        StringBuilder b = new StringBuilder();
        if (s == null) {
            // a request that still carries a session cookie has had its session ended: the page asks to log in again
            b.append("<p>").append(link(req.cookies.get(Store.COOKIE) != null ? "请登录" : "登录", J.o("pageIndex", 101, "data", J.o("url", "http://www.learnhub.example/wap/toLogin", "newOpen", true))))
                    .append("</p>");
        } else {
            b.append("<h2>").append(esc(J.s(s.user, "screenName"))).append("</h2><p>").append(esc(J.s(s.user, "username"))).append("</p>");
        }
        b.append("<ul><li>").append(link("我的课程", J.o("pageIndex", 103))).append("</li><li>")
                .append(link("学习记录", J.o("pageIndex", 104))).append("</li><li>")
                .append(link("我的班级", J.o("pageIndex", 202))).append("</li><li>")
                .append(link("我的收藏", J.o("pageIndex", 204))).append("</li><li>")
                .append(link("我的钱包", J.o("pageIndex", 504))).append("</li><li>")
                .append(link("设置", J.o("pageIndex", 207))).append("</li></ul>");
        if (s != null) {
            // 601: the app logs out, then this page loads the passport's logout, which ends the session
            String next = "https://www.learnhub.example/wap/wangxiao/topersonal";
            b.append("<p>").append(link("退出登录", J.o("pageIndex", 601, "data", J.o("newOpen", false,
                    "url", "http://passport.learnhub.example/logout?next=" + URLEncoder.encode(next, StandardCharsets.UTF_8))))).append("</p>");
        }
        return page("我的", b.toString());
    }

    /** The update's package: a zip, as an APK is, that holds its version name. */
    static byte[] apk(String versionName) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(b)) {
            // The package written here is a zip holding only assets/version.txt, unlike a real
            // APK, which also carries an AndroidManifest.xml, compiled code and a signature;
            // Android's package installer cannot install it, but a client that only downloads the
            // file or reads the version text from it still works.
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(versionName.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b.toByteArray();
    }

    /** An ablejump link, the form in which the app's WebViews hand a jump to the app. */
    static String jump(JsonObject json) {
        return "http://ablejump/?" + URLEncoder.encode(json.toString(), StandardCharsets.UTF_8);
    }

    static String link(String text, JsonObject json) {
        return "<a href=\"" + jump(json) + "\">" + esc(text) + "</a>";
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- notification tips

    static Res notificationTips(Store st, Req req, String what) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(notLoggedIn());
        }
        long me = s.userId();
        List<JsonObject> mine = st.list("notice", n -> J.l(n, "accountId") == me);
        mine.sort((a, b) -> Long.compare(J.l(b, "time"), J.l(a, "time")));
        switch (what) {
            case "getNTipsStatisticInfo": {
                Map<String, JsonObject> byType = new LinkedHashMap<>();
                for (JsonObject n : mine) {
                    JsonObject row = byType.get(J.s(n, "eventType"));
                    if (row == null) {
                        row = J.o("id", J.l(n, "id"), "eventId", J.l(n, "eventId"), "eventType", J.s(n, "eventType"), "eventInfo", J.s(n, "eventInfo"),
                                "eventTime", J.o("time", J.l(n, "time")), "isUsed", true, "unReadCount", 0);
                        byType.put(J.s(n, "eventType"), row);
                    }
                    if (!J.b(n, "isUsed")) {
                        row.addProperty("unReadCount", row.get("unReadCount").getAsInt() + 1);
                        row.addProperty("isUsed", false);
                    }
                }
                long unreadLetters = st.list("letter", l -> J.l(l, "receiverId") == me && !J.b(l, "read")).size();
                return Res.json(J.ok("unReadMessageCount", unreadLetters, "result", J.list(byType.values())));
            }
            case "getNotificationTipsByCondition": {
                String type = req.get("eventType");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject n : mine) {
                    if (type.isEmpty() || type.equals(J.s(n, "eventType"))) {
                        rows.add(n);
                    }
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject n : J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))) {
                    out.add(J.o("id", J.l(n, "id"), "eventId", J.l(n, "eventId"), "eventType", J.s(n, "eventType"), "childEventType", J.s(n, "eventType"),
                            "eventInfo", J.s(n, "eventInfo"), "eventTime", J.o("time", J.l(n, "time")), "isUsed", J.b(n, "isUsed"), "urlForApp", ""));
                    n.addProperty("isUsed", true);
                }
                return Res.json(J.o("isSuccess", true, "success", true, "totalCount", rows.size(), "result", J.list(out)));
            }
            case "batchDeleteNotificationTips": {
                int n = 0;
                for (String id : req.get("deleteIds").split(",")) {
                    try {
                        long nid = Long.parseLong(id.trim());
                        JsonObject notice = st.get("notice", nid);
                        if (notice != null && J.l(notice, "accountId") == me && st.remove("notice", nid)) {
                            n++;
                        }
                    } catch (NumberFormatException ignored) {
                        // not an id
                    }
                }
                return Res.json(n > 0 ? J.ok("message", "已删除" + n + "条") : J.fail("没有可删除的消息"));
            }
            default:
                return null;
        }
    }

    // ---- private letters

    static Res letters(Store st, Req req, String what) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(notLoggedIn());
        }
        long me = s.userId();
        switch (what) {
            case "inbox":
            case "outbox": {
                boolean in = what.equals("inbox");
                List<JsonObject> rows = st.list("letter", l -> J.l(l, in ? "receiverId" : "senderId") == me
                        && !deleted(l, (in ? "in:" : "out:") + me));
                rows.sort((a, b) -> Long.compare(J.l(b, "lastTime"), J.l(a, "lastTime")));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject l : J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))) {
                    JsonObject other = st.user(J.l(l, in ? "senderId" : "receiverId"));
                    JsonArray items = l.getAsJsonArray("items");
                    out.add(J.o("id", J.l(l, "id"), "title", J.s(l, "title"), "accountName", other == null ? "" : J.s(other, "screenName"),
                            "status", in && !J.b(l, "read") ? "unread" : "read", "photoUrl", "",
                            "info", J.s(items.get(items.size() - 1).getAsJsonObject(), "content"), "posttime", J.l(l, "lastTime")));
                }
                long unread = st.list("letter", l -> J.l(l, "receiverId") == me && !J.b(l, "read")).size();
                return Res.json(J.ok("totalCount", rows.size(), "unreadMessageCount", unread, "result", J.list(out)));
            }
            case "view": {
                JsonObject l = st.get("letter", req.getLong("messageid", 0));
                if (l == null || (J.l(l, "senderId") != me && J.l(l, "receiverId") != me)) {
                    return Res.json(J.fail("私信不存在"));
                }
                if (J.l(l, "receiverId") == me) {
                    l.addProperty("read", true);
                }
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : l.getAsJsonArray("items")) {
                    JsonObject it = e.getAsJsonObject();
                    JsonObject from = st.user(J.l(it, "senderId"));
                    items.add(J.o("content", J.s(it, "content"), "posttime", J.l(it, "time"), "screenName", from == null ? "" : J.s(from, "screenName")));
                }
                return Res.json(J.ok("message", J.o("id", J.l(l, "id"), "title", J.s(l, "title"),
                        "sender", J.o("username", J.s(st.user(J.l(l, "senderId")), "username")),
                        "receiver", J.o("username", J.s(st.user(J.l(l, "receiverId")), "username")),
                        "items", J.list(items))));
            }
            case "send": {
                JsonObject to = st.userByAccount(req.get("username"));
                if (to == null) {
                    return Res.json(J.fail("收信人不存在"));
                }
                if (req.get("msg").trim().isEmpty()) {
                    return Res.json(J.fail("内容不能为空"));
                }
                JsonObject letter = J.o("id", st.newId(), "title", req.get("subject"), "senderId", me, "receiverId", J.l(to, "id"),
                        "items", new JsonArray(), "deleted", new JsonArray(), "read", false);
                st.addLetterItem(letter, me, req.get("msg"), System.currentTimeMillis());
                st.add("letter", letter);
                return Res.json(J.ok("message", "发送成功"));
            }
            case "reply": {
                JsonObject l = st.get("letter", req.getLong("messageid", 0));
                if (l == null || (J.l(l, "senderId") != me && J.l(l, "receiverId") != me)) {
                    return Res.json(J.fail("私信不存在"));
                }
                if (req.get("msg").trim().isEmpty()) {
                    return Res.json(J.fail("内容不能为空"));
                }
                st.addLetterItem(l, me, req.get("msg"), System.currentTimeMillis());
                // the other side sees the thread as new
                long other = J.l(l, "senderId") == me ? J.l(l, "receiverId") : J.l(l, "senderId");
                l.addProperty("senderId", me);
                l.addProperty("receiverId", other);
                l.addProperty("read", false);
                return Res.json(J.ok("message", "回复成功"));
            }
            case "delete": {
                JsonObject l = st.get("letter", req.getLong("messageid", 0));
                if (l == null) {
                    return Res.json(J.fail("私信不存在"));
                }
                l.getAsJsonArray("deleted").add(("in".equals(req.get("from")) ? "in:" : "out:") + me);
                return Res.json(J.ok("message", "删除成功"));
            }
            default:
                return null;
        }
    }

    private static boolean deleted(JsonObject letter, String key) {
        for (JsonElement e : letter.getAsJsonArray("deleted")) {
            if (e.getAsString().equals(key)) {
                return true;
            }
        }
        return false;
    }
}
