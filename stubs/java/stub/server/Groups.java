/*
 * Routes requests by path: the chat relay, customer-service send and greeting, and file upload are
 * answered for any site. Other requests for a site other than "im" go to Live.route, and the rest
 * need a session, with null returned for an unmatched path. All state lives in named Store
 * collections, and settings, member names and read marks are appended rather than replaced, so
 * readers take the last matching entry. relay stores each message in "chat" and adds an "offline"
 * entry for each recipient missing from the comma-separated online list. The group and per-sender
 * offline-message endpoints then delete each entry they return, so it is handed out once.
 * Customer-service messages are kept in "csMessage", with a teacher answering as their school, and
 * csIndex counts unread messages per counterpart against the highest "csRead" flag.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Study-group, chat and customer-service endpoints of the backend stand-in (stub.server.StubServer), on
 * im.learnhub.example: the user's groups and their members, notices, names and settings, the chat server's address,
 * the relay the chat library stand-in (stub.jni.ShadowChatnetio) sends through, which stores each message for the
 * members who were not connected, the offline-message endpoints that hand those out once, the customer-service
 * index, relay (stub.jni.ShadowCustomServiceChatClient) and history, and the file server's upload.
 */
final class Groups {

    private Groups() {
    }

    static Res route(Store st, Req req) {
        String p = req.path;
        switch (p) {
            case "/chatserver/relay":
                return Res.json(relay(st, req));
            case "/csserver/hello":
                return Res.json(J.ok());
            case "/csserver/send":
                return Res.json(csSend(st, req));
            case "/upload":
            case "/ajax/message/uploadPicture":
                return upload(st, req);
            default:
                break;
        }
        if (!"im".equals(req.site())) {
            return Live.route(st, req);
        }
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(Routes.notLoggedIn());
        }
        long me = s.userId();
        switch (p) {
            case "/group/getIMServerIdc":
                return Res.json(J.ok("sIdcIp", "imfile.learnhub.example", "sIdcPort", 80, "idcList", "im.learnhub.example", "port", 80));
            case "/group/listMyGroups": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : groupsOf(st, me)) {
                    rows.add(groupItem(st, g, me));
                }
                return Res.json(J.ok("totalCount", rows.size(), "myGroups", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 1000)))));
            }
            case "/gMember/list": {
                JsonObject g = group(st, req.getLong("gId", 0));
                if (g == null || !member(g, me)) {
                    return Res.json(J.fail("不是该群成员"));
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : g.getAsJsonArray("members")) {
                    JsonObject u = st.user(e.getAsLong());
                    rows.add(J.o("accountId", e.getAsLong(), "id", e.getAsLong(), "groupId", J.l(g, "id"), "memberName", memberName(st, g, e.getAsLong()),
                            "name", J.s(u, "screenName"), "userName", J.s(u, "username"), "photoUrl", "", "role", role(g, e.getAsLong())));
                }
                return Res.json(J.ok("data", J.o("list", J.a(rows)), "role", role(g, me)));
            }
            case "/gMember/changeGroupMemeberName": {
                JsonObject g = group(st, req.getLong("groupId", 0));
                if (g == null || !member(g, me) || req.get("memberName").trim().isEmpty()) {
                    return Res.json(J.fail("修改失败"));
                }
                st.add("memberName", J.o("groupId", J.l(g, "id"), "accountId", me, "name", req.get("memberName").trim()));
                return Res.json(J.ok("message", "修改成功"));
            }
            case "/gMember/setGroupMsg": {
                JsonObject g = group(st, req.getLong("gId", 0));
                if (g == null || !member(g, me)) {
                    return Res.json(J.fail("设置失败"));
                }
                st.add("groupSetting", J.o("groupId", J.l(g, "id"), "accountId", me, "top", "true".equals(req.get("top")),
                        "notRemind", "true".equals(req.get("notRemind"))));
                return Res.json(J.ok());
            }
            case "/group/updateGroup": {
                JsonObject g = group(st, req.getLong("groupId", req.getLong("gId", req.getLong("id", 0))));
                if (g == null || role(g, me) == 3) {
                    return Res.json(J.fail("没有权限"));
                }
                if (!req.get("name").trim().isEmpty()) {
                    g.addProperty("name", req.get("name").trim());
                }
                if (!req.get("description").isEmpty()) {
                    g.addProperty("introduce", Homework.decode(req.get("description")));
                }
                return Res.json(J.ok("message", "修改成功"));
            }
            case "/group/create": {
                String name = req.get("gName").trim();
                if (name.isEmpty()) {
                    return Res.json(J.fail("群名称不能为空"));
                }
                if (J.l(s.user, "roleType") != 2) {
                    return Res.json(J.fail("只有老师可以创建群"));
                }
                JsonObject g = J.o("id", st.newId(), "name", name, "orgId", req.getLong("orgId", J.l(s.user, "orgId")), "courseId", 0, "ownerId", me,
                        "members", J.a(List.of(J.el(me))), "admins", new com.google.gson.JsonArray(), "introduce", req.get("description"),
                        "limit", req.getInt("accountUpperLimit", 500));
                synchronized (st.seed("groups")) {
                    st.seed("groups").add(g);
                }
                return Res.json(J.ok("message", "创建成功", "id", J.l(g, "id")));
            }
            case "/adminStudent/create":
            case "/adminStudent/remove": {
                JsonObject g = group(st, req.getLong("groupId", 0));
                long who = req.getLong("accountId", 0);
                if (g == null || role(g, me) != 1) {
                    return Res.json(J.fail("只有群主可以设置管理员"));
                }
                if (!member(g, who) || who == me) {
                    return Res.json(J.fail("该用户不是群成员"));
                }
                com.google.gson.JsonArray admins = g.getAsJsonArray("admins");
                synchronized (admins) {
                    admins.remove(J.el(who));
                    if (p.endsWith("create")) {
                        admins.add(who);
                    }
                }
                return Res.json(J.ok("message", p.endsWith("create") ? "已设为管理员" : "已取消管理员"));
            }
            case "/gAccount/detail": {
                JsonObject u = st.user(req.getLong("accountId", 0));
                if (u == null) {
                    return Res.json(J.fail("用户不存在"));
                }
                List<JsonObject> settings = st.list("personSetting", x -> J.l(x, "accountId") == me && J.l(x, "other") == J.l(u, "id"));
                JsonObject set = settings.isEmpty() ? J.o() : settings.get(settings.size() - 1);
                return Res.json(J.ok("accountId", J.l(u, "id"), "screenName", J.s(u, "screenName"), "photoUrl", "", "birthday", "",
                        "grade", "", "school", J.s(st.org(J.l(u, "orgId")), "companyName"), "description", "", "sex", 0,
                        "top", J.b(set, "top"), "notRemind", J.b(set, "notRemind")));
            }
            case "/gAccount/save": {
                if (st.user(req.getLong("accountId", 0)) == null) {
                    return Res.json(J.fail("用户不存在"));
                }
                st.add("personSetting", J.o("accountId", me, "other", req.getLong("accountId", 0), "groupId", req.getLong("groupId", 0),
                        "top", "true".equals(req.get("top")), "notRemind", "true".equals(req.get("notRemind"))));
                return Res.json(J.ok());
            }
            case "/gNotice/list": {
                long gid = req.getLong("gId", 0);
                JsonObject g = group(st, gid);
                if (g == null || !member(g, me)) {
                    return Res.json(J.fail("不是该群成员"));
                }
                List<JsonObject> all = st.list("groupNotice", n -> J.l(n, "groupId") == gid);
                all.sort((a, b) -> Long.compare(J.l(b, "time"), J.l(a, "time")));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject n : J.page(all, req.getInt("start", 0), req.getInt("limit", 10))) {
                    rows.add(J.o("id", J.l(n, "id"), "title", J.s(n, "title"), "content", J.s(n, "content"),
                            "publisherName", J.s(st.user(J.l(n, "accountId")), "screenName"), "createTime", J.o("time", String.valueOf(J.l(n, "time")))));
                }
                return Res.json(J.ok("totalCount", all.size(), "List", J.list(rows), "list", J.list(rows)));
            }
            case "/gNotice/post": {
                long gid = req.getLong("gId", 0);
                JsonObject g = group(st, gid);
                if (g == null || role(g, me) == 3) {
                    return Res.json(J.fail("只有管理员可以发布公告"));
                }
                if (req.get("title").trim().isEmpty() || req.get("content").trim().isEmpty()) {
                    return Res.json(J.fail("标题和内容不能为空"));
                }
                JsonObject n = st.add("groupNotice", J.o("groupId", gid, "accountId", me, "title", req.get("title").trim(), "content", req.get("content")));
                return Res.json(J.ok("id", J.l(n, "id"), "noticeId", J.l(n, "id")));
            }
            case "/gNotice/delete": {
                JsonObject n = st.get("groupNotice", req.getLong("noitceId", 0));
                if (n == null || role(group(st, J.l(n, "groupId")), me) == 3) {
                    return Res.json(J.fail("删除失败"));
                }
                st.remove("groupNotice", J.l(n, "id"));
                return Res.json(J.ok("message", "删除成功"));
            }
            case "/msg/messageCountAndInfo": {
                long gid = req.getLong("gId", 0);
                List<JsonObject> waiting = st.list("offline", o -> J.l(o, "to") == me && J.l(o, "groupId") == gid);
                JsonObject last = waiting.isEmpty() ? null : waiting.get(waiting.size() - 1);
                return Res.json(J.ok("message_notice", J.o("message", last == null ? null : J.s(last, "body"), "rcvId", gid,
                        "messageCount", waiting.size())));
            }
            case "/msg/groupOfflineMessage": {
                long gid = req.getLong("gId", 0);
                List<JsonObject> waiting = st.list("offline", o -> J.l(o, "to") == me && J.l(o, "groupId") == gid);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : J.page(waiting, req.getInt("start", 0), req.getInt("limit", 20))) {
                    rows.add(J.o("body", J.s(o, "body"), "rcvId", gid));
                    st.remove("offline", J.l(o, "id"));
                }
                return Res.json(J.ok("message_group", J.list(rows)));
            }
            case "/msg/offlineNumAndList": {
                Set<Long> senders = new HashSet<>();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : st.list("offline", o -> J.l(o, "to") == me && J.l(o, "groupId") == 0)) {
                    if (senders.add(J.l(o, "from"))) {
                        rows.add(J.o("senderId", String.valueOf(J.l(o, "from"))));
                    }
                }
                return Res.json(J.ok("dto", J.list(rows)));
            }
            case "/msg/offlineMessage": {
                long from = req.getLong("senderId", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : st.list("offline", o -> J.l(o, "to") == me && J.l(o, "groupId") == 0 && J.l(o, "from") == from)) {
                    rows.add(J.o("body", J.s(o, "body"), "senderId", String.valueOf(from)));
                    st.remove("offline", J.l(o, "id"));
                }
                return Res.json(J.ok("dto", J.list(rows)));
            }
            case "/work/saveOrPostNotice":
            case "/work/listGroupWork":
            case "/workAnswer/listWorkAnswer":
            case "/workAnswer/pullGroupWork":
            case "/work/workDetail":
            case "/workAnswer/saveOrPostAnswer":
            case "/work/workAnswerList":
            case "/workAnswer/remind":
            case "/work/approvalWork":
                return Res.json(Homework.route(st, req, me, p));
            case "/cs/ajax/index":
                return Res.json(csIndex(st, req, s));
            case "/ajax/message/list": {
                // role 2: the school's staff read a student's (staffId) conversation with the school; flag: older than this ts
                boolean staff = "2".equals(req.get("role"));
                long flag = req.getLong("flag", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : csConversation(st, staff ? staffOrg(s.user) : me, req.getLong(staff ? "staffId" : "orgId", 0))) {
                    if (flag == 0 || J.l(m.getAsJsonObject("msg"), "ts") < flag) {
                        rows.add(csShape(st, m));
                    }
                }
                int limit = req.getInt("limit", 10);
                return Res.json(J.ok("data", J.o("messageList", J.a(rows.subList(Math.max(0, rows.size() - limit), rows.size())))));
            }
            case "/ajax/messageStatus/updates": {
                long party = "2".equals(req.get("role")) ? staffOrg(s.user) : me;
                try {
                    for (JsonElement e : JsonParser.parseString(req.get("updateLocations")).getAsJsonArray()) {
                        JsonObject at = e.getAsJsonObject();
                        st.add("csRead", J.o("party", party, "other", J.l(at, "rId"), "flag", J.l(at, "flag")));
                    }
                } catch (RuntimeException e) {
                    return Res.json(J.fail("没有要更新的消息"));
                }
                return Res.json(J.ok());
            }
            case "/ajax/account/info": {
                JsonObject u = st.user(req.getLong("newerId", req.getLong("accountId", req.getLong("id", me))));
                if (u == null) {
                    return Res.json(J.fail("用户不存在"));
                }
                return Res.json(J.ok("id", J.l(u, "id"), "accountId", J.l(u, "id"), "username", J.s(u, "username"), "screenName", J.s(u, "screenName"),
                        "photoUrl", "", "data", J.o("username", J.s(u, "screenName"), "photourl", "")));
            }
            default:
                return null;
        }
    }

    static JsonObject group(Store st, long id) {
        return st.find("groups", id);
    }

    static List<JsonObject> groupsOf(Store st, long userId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.seed("groups")) {
            if (member(e.getAsJsonObject(), userId)) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    static boolean member(JsonObject g, long userId) {
        for (JsonElement m : g.getAsJsonArray("members")) {
            if (m.getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** 1 creator, 4 manager (set by the creator), 3 member. */
    static int role(JsonObject g, long userId) {
        if (g == null) {
            return 3;
        }
        if (J.l(g, "ownerId") == userId) {
            return 1;
        }
        for (JsonElement m : g.getAsJsonArray("admins")) {
            if (m.getAsLong() == userId) {
                return 4;
            }
        }
        return 3;
    }

    static String memberName(Store st, JsonObject g, long userId) {
        List<JsonObject> names = st.list("memberName", n -> J.l(n, "groupId") == J.l(g, "id") && J.l(n, "accountId") == userId);
        return names.isEmpty() ? J.s(st.user(userId), "screenName") : J.s(names.get(names.size() - 1), "name");
    }

    static JsonObject groupItem(Store st, JsonObject g, long me) {
        JsonObject owner = st.user(J.l(g, "ownerId"));
        List<JsonObject> settings = st.list("groupSetting", x -> J.l(x, "groupId") == J.l(g, "id") && J.l(x, "accountId") == me);
        JsonObject set = settings.isEmpty() ? J.o() : settings.get(settings.size() - 1);
        return J.o("id", String.valueOf(J.l(g, "id")), "name", J.s(g, "name"), "groupMemberName", memberName(st, g, me),
                "description", J.s(g, "introduce"), "iconUrl", "http://stat.learnhub.example/img/group" + J.l(g, "id") + ".png", "icon", "",
                "label", "", "creator", String.valueOf(J.l(g, "ownerId")), "creatorName", J.s(owner, "screenName"), "status", 1,
                "statusName", "正常", "local", "", "accountUpperLimit", g.has("limit") ? J.l(g, "limit") : 500, "role", role(g, me), "groupMemberStatus", 1,
                "setTop", J.b(set, "top") ? 1 : 0, "setDisturb", J.b(set, "notRemind") ? 1 : 0, "classId", J.l(g, "courseId"),
                "canPrivateChat", true, "type", 1, "time", System.currentTimeMillis());
    }

    /** The chat server: a message from a connected user to a group (type codes below 110) or to a user. */
    static JsonObject relay(Store st, Req req) {
        long from = req.getLong("from", 0);
        long dst = req.getLong("dst", 0);
        int type = req.getInt("type", 0);
        JsonObject sender = st.user(from);
        JsonObject msg;
        try {
            msg = JsonParser.parseString(req.get("msg")).getAsJsonObject();
        } catch (RuntimeException e) {
            return J.fail("消息格式错误");
        }
        if (sender == null) {
            return J.fail("未登录");
        }
        List<Long> to = new ArrayList<>();
        long groupId = 0;
        if (type < 110) {
            JsonObject g = group(st, dst);
            if (g == null || !member(g, from)) {
                return J.fail("不是该群成员");
            }
            groupId = dst;
            for (JsonElement m : g.getAsJsonArray("members")) {
                if (m.getAsLong() != from) {
                    to.add(m.getAsLong());
                }
            }
            msg.addProperty("rT", 0);
            msg.addProperty("gN", J.s(g, "name"));
        } else {
            if (st.user(dst) == null) {
                return J.fail("用户不存在");
            }
            to.add(dst);
            msg.addProperty("rT", 1);
        }
        // the fields the app sent stay as they are (a group's reminders carry the group's id as sId)
        for (java.util.Map.Entry<String, JsonElement> e : J.o("sId", from, "sN", J.s(sender, "screenName"), "rId", String.valueOf(dst),
                "mTi", System.currentTimeMillis()).entrySet()) {
            if (!msg.has(e.getKey())) {
                msg.add(e.getKey(), e.getValue());
            }
        }
        st.add("chat", J.o("from", from, "type", type, "dst", dst, "groupId", groupId, "body", msg.toString()));
        Set<String> online = new HashSet<>(List.of(req.get("online").split(",")));
        for (long m : to) {
            if (!online.contains(String.valueOf(m))) {
                st.add("offline", J.o("to", m, "from", from, "groupId", groupId, "body", msg.toString()));
            }
        }
        return J.ok("msg", msg, "to", J.a(toJson(to)));
    }

    private static List<JsonElement> toJson(List<Long> ids) {
        List<JsonElement> r = new ArrayList<>();
        for (long id : ids) {
            r.add(J.el(id));
        }
        return r;
    }

    // ---- customer service

    /** The school whose customer service the user is (its staff: teachers), or 0. */
    static long staffOrg(JsonObject user) {
        return J.l(user, "roleType") == 2 ? J.l(user, "orgId") : 0;
    }

    /** The messages between two parties (a user, or a school answered by its staff), oldest first. */
    static List<JsonObject> csConversation(Store st, long a, long b) {
        return st.list("csMessage", m -> (J.l(m, "from") == a && J.l(m, "to") == b) || (J.l(m, "from") == b && J.l(m, "to") == a));
    }

    /** A message as the app reads it: the sending account, the receiver, and the chat message as a JSON string. */
    static JsonObject csShape(Store st, JsonObject m) {
        long org = st.find("orgs", J.l(m, "from")) != null ? J.l(m, "from") : st.find("orgs", J.l(m, "to")) != null ? J.l(m, "to") : 0;
        return J.o("sender", J.l(m, "account"), "receiver", J.l(m, "to"), "body", m.getAsJsonObject("msg").toString(), "orgId", org,
                "createTime", J.l(m.getAsJsonObject("msg"), "ts"));
    }

    static JsonObject csIndex(Store st, Req req, Store.Session s) {
        long org = staffOrg(s.user);
        long me = org > 0 ? org : s.userId();
        java.util.LinkedHashSet<Long> others = new java.util.LinkedHashSet<>();
        for (JsonObject m : st.list("csMessage", m -> J.l(m, "from") == me || J.l(m, "to") == me)) {
            others.add(J.l(m, J.l(m, "from") == me ? "to" : "from"));
        }
        List<JsonObject> accounts = new ArrayList<>();
        for (long other : others) {
            List<JsonObject> recent = csConversation(st, me, other);
            long read = 0;
            for (JsonObject r : st.list("csRead", r -> J.l(r, "party") == me && J.l(r, "other") == other)) {
                read = Math.max(read, J.l(r, "flag"));
            }
            int offline = 0;
            for (JsonObject m : recent) {
                offline += J.l(m, "from") == other && J.l(m.getAsJsonObject("msg"), "ts") > read ? 1 : 0;
            }
            List<JsonElement> shaped = new ArrayList<>();
            // the first conversation comes with its last page, the others with their last message (the app loads the rest)
            for (JsonObject m : recent.subList(Math.max(0, recent.size() - (accounts.isEmpty() ? 10 : 1)), recent.size())) {
                shaped.add(csShape(st, m));
            }
            JsonObject school = st.find("orgs", other);
            accounts.add(J.o("id", other, "name", school != null ? J.s(school, "companyName") : J.s(st.user(other), "screenName"), "online", false,
                    "photoUrl", school != null ? J.s(school, "logoUrl") : "", "role", school != null ? 2 : 1, "offlineMessageNum", offline,
                    "chattingHistoryTime", J.l(recent.get(recent.size() - 1).getAsJsonObject("msg"), "ts"), "recentMessage", J.a(shaped)));
        }
        return J.ok("data", J.o("isCustomService", org > 0, "orgId", org, "customserviceIp", "im.learnhub.example", "customservicePort", "80",
                "accountList", J.a(accounts)));
    }

    static JsonObject csSend(Store st, Req req) {
        long from = req.getLong("from", 0);
        JsonObject sender = st.user(from);
        if (sender == null) {
            return J.fail("未登录");
        }
        JsonObject msg;
        try {
            msg = JsonParser.parseString(req.get("msg")).getAsJsonObject();
        } catch (RuntimeException e) {
            return J.fail("消息格式错误");
        }
        // the school's staff answer as the school; the sender's ts is the message's id
        long party = staffOrg(sender) > 0 && J.l(msg, "sid") == staffOrg(sender) ? staffOrg(sender) : from;
        long to = msg.has("rid") ? J.l(msg, "rid") : req.getLong("org", 0);
        msg.addProperty("sid", party);
        msg.addProperty("rid", to);
        if (!msg.has("ts")) {
            msg.addProperty("ts", System.currentTimeMillis());
        }
        st.add("csMessage", J.o("from", party, "account", from, "to", to, "msg", msg));
        // the receiver's connections: the user, or the school's staff
        List<Long> receivers = new ArrayList<>();
        if (st.user(to) != null) {
            receivers.add(to);
        }
        for (JsonElement e : st.seed("users")) {
            if (staffOrg(e.getAsJsonObject()) == to && J.l(e.getAsJsonObject(), "id") != from) {
                receivers.add(J.l(e.getAsJsonObject(), "id"));
            }
        }
        return J.ok("msg", msg, "to", J.a(toJson(receivers)));
    }

    /** The bytes of the first file part of a multipart/form-data body (or the whole body when it is not multipart). */
    static byte[] multipartFile(Req req) {
        int b = req.contentType.indexOf("boundary=");
        if (b < 0) {
            return req.body;
        }
        String boundary = "--" + req.contentType.substring(b + 9).replace("\"", "").trim();
        String all = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("filename=")) {
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            }
        }
        return new byte[0];
    }

    /** The file server: stores the posted file's bytes and names where it can be fetched. */
    static Res upload(Store st, Req req) {
        String user = req.get("user", "file" + st.newId());
        byte[] content = multipartFile(req);
        JsonObject f = st.add("file", J.o("name", user, "size", content.length));
        st.files.put(user, content);
        return Res.json(J.o("success", true, "file_path", "http://imfile.learnhub.example/files/" + user, "id", J.l(f, "id")));
    }
}
