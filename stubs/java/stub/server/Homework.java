package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Req;

/**
 * Group homework of the backend stand-in (stub.server.StubServer): a group's creator or managers save and publish
 * homework, its members save and hand in answers, the teachers review them with a comment and a score, and remind
 * those who have not handed in. Answer status: 1 not handed in, 2 saved, 3 handed in, 4 reviewed.
 */
final class Homework {

    private Homework() {
    }

    static JsonObject route(Store st, Req req, long me, String p) {
        switch (p) {
            case "/work/saveOrPostNotice": {
                JsonObject g = Groups.group(st, req.getLong("groupId", 0));
                if (g == null || Groups.role(g, me) == 3) {
                    return J.fail("只有管理员可以发布作业");
                }
                String title = decode(req.get("title")).trim();
                if (title.isEmpty()) {
                    return J.fail("作业标题不能为空");
                }
                JsonObject w = st.get("work", req.getLong("workId", 0));
                if (w == null) {
                    w = st.add("work", J.o("groupId", J.l(g, "id"), "accountId", me, "posted", false));
                } else if (J.b(w, "posted")) {
                    return J.fail("作业已发布");
                }
                w.addProperty("title", title);
                w.addProperty("content", decode(req.get("content")));
                boolean post = "true".equals(req.get("isPost"));
                long publishTime = req.getLong("publishTime", 0);
                w.addProperty("publishTime", post ? Math.max(publishTime, System.currentTimeMillis()) : publishTime);
                w.addProperty("timed", publishTime > System.currentTimeMillis());
                w.addProperty("posted", post);
                // each member has an answer (not handed in) from the publishing on, which the teachers remind by its id
                for (JsonElement m : post ? g.getAsJsonArray("members") : new com.google.gson.JsonArray()) {
                    if (Groups.role(g, m.getAsLong()) == 3 && answer(st, J.l(w, "id"), m.getAsLong()) == null) {
                        st.add("workAnswer", J.o("workId", J.l(w, "id"), "accountId", m.getAsLong(), "status", 1));
                    }
                }
                return J.ok("id", J.l(w, "id"));
            }
            case "/work/listGroupWork": {
                long gid = req.getLong("groupId", 0);
                boolean all = !"false".equals(req.get("isAll"));
                List<JsonObject> works = st.list("work", w -> J.l(w, "groupId") == gid && (all ? J.b(w, "posted") : J.l(w, "accountId") == me));
                works.sort((a, b) -> Long.compare(J.l(b, "time"), J.l(a, "time")));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject w : J.page(works, req.getInt("start", 0), req.getInt("limit", 12))) {
                    int handed = st.list("workAnswer", a -> J.l(a, "workId") == J.l(w, "id") && J.l(a, "status") >= 3).size();
                    rows.add(workRow(w, J.l(w, "accountId"), J.b(w, "posted") ? 2 : 1, handed));
                }
                return J.ok("totalCount", works.size(), "list", J.list(rows));
            }
            case "/workAnswer/listWorkAnswer":
            case "/workAnswer/pullGroupWork": {
                long gid = req.getLong("groupId", 0);
                boolean all = !"false".equals(req.get("isAll")); // 待提交 asks isAll=false: the works not handed in
                List<JsonObject> works = st.list("work", w -> {
                    JsonObject a = answer(st, J.l(w, "id"), me);
                    return J.l(w, "groupId") == gid && J.b(w, "posted") && J.l(w, "publishTime") <= System.currentTimeMillis()
                            && (all || a == null || J.l(a, "status") < 3);
                });
                works.sort((a, b) -> Long.compare(J.l(b, "publishTime"), J.l(a, "publishTime")));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject w : J.page(works, req.getInt("start", 0), req.getInt("limit", 12))) {
                    JsonObject a = answer(st, J.l(w, "id"), me);
                    rows.add(workRow(w, me, a == null ? 1 : (int) J.l(a, "status"), 0));
                }
                return J.ok("totalCount", works.size(), "list", J.list(rows));
            }
            case "/work/workDetail": {
                JsonObject w = st.get("work", req.getLong("workId", 0));
                if (w == null) {
                    return J.fail("作业不存在");
                }
                long who = req.getLong("accountId", me);
                JsonObject a = answer(st, J.l(w, "id"), who == 0 ? me : who);
                // status: 1 a draft, 2 published, 3 published and the named member's answer handed in
                return J.ok("workId", J.l(w, "id"), "title", J.s(w, "title"), "content", J.s(w, "content"),
                        "publisherName", J.s(st.user(J.l(w, "accountId")), "screenName"), "publishTime", J.l(w, "publishTime"),
                        "time", J.l(w, "time"), "status", !J.b(w, "posted") ? 1 : a != null && J.l(a, "status") >= 3 ? 3 : 2, "workAnswerId", a == null ? 0 : J.l(a, "id"),
                        "workAnswerStatus", a == null ? 1 : J.l(a, "status"), "answerContent", a == null ? "" : J.s(a, "content"),
                        "comment", a == null ? "" : J.s(a, "comment"), "score", a == null ? "" : J.s(a, "score"));
            }
            case "/workAnswer/saveOrPostAnswer": {
                JsonObject w = st.get("work", req.getLong("workId", 0));
                if (w == null || !J.b(w, "posted") || !Groups.member(Groups.group(st, J.l(w, "groupId")), me)) {
                    return J.fail("作业不存在");
                }
                JsonObject a = answer(st, J.l(w, "id"), me);
                if (a != null && J.l(a, "status") >= 3) {
                    return J.fail("作业已提交");
                }
                if (a == null) {
                    a = st.add("workAnswer", J.o("workId", J.l(w, "id"), "accountId", me));
                }
                a.addProperty("content", decode(req.get("content")));
                a.addProperty("status", "true".equals(req.get("isPost")) ? 3 : 2);
                a.addProperty("time", System.currentTimeMillis());
                return J.ok("id", J.l(a, "id"));
            }
            case "/work/workAnswerList": {
                JsonObject w = st.get("work", req.getLong("workId", 0));
                if (w == null) {
                    return J.fail("作业不存在");
                }
                JsonObject g = Groups.group(st, J.l(w, "groupId"));
                boolean finished = "true".equals(req.get("isFinish"));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement m : g.getAsJsonArray("members")) {
                    long uid = m.getAsLong();
                    if (Groups.role(g, uid) != 3) {
                        continue;
                    }
                    JsonObject a = answer(st, J.l(w, "id"), uid);
                    int status = a == null ? 1 : (int) J.l(a, "status");
                    if (finished == (status >= 3)) {
                        rows.add(J.o("id", a == null ? 0 : J.l(a, "id"), "workId", J.l(w, "id"), "accountId", uid,
                                "answerName", Groups.memberName(st, g, uid), "iconUrl", "", "status", status,
                                "remind", !st.list("remind", r -> J.l(r, "workId") == J.l(w, "id") && J.l(r, "accountId") == uid).isEmpty()));
                    }
                }
                return J.ok("totalCount", rows.size(), "list", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 20))));
            }
            case "/workAnswer/remind": {
                JsonObject g = Groups.group(st, req.getLong("groupId", 0));
                if (g == null || Groups.role(g, me) == 3) {
                    return J.fail("没有权限");
                }
                // id: the answers (one or several, comma-separated) of those not handed in
                for (String id : req.get("id").split(",")) {
                    JsonObject a = id.trim().matches("\\d+") ? st.get("workAnswer", Long.parseLong(id.trim())) : null;
                    if (a != null) {
                        st.add("remind", J.o("workId", J.l(a, "workId"), "accountId", J.l(a, "accountId"), "by", me));
                    }
                }
                return J.ok("message", "已提醒");
            }
            case "/work/approvalWork": {
                JsonObject a = st.get("workAnswer", req.getLong("id", 0));
                if (a == null || J.l(a, "status") < 3) {
                    return J.fail("作业尚未提交");
                }
                JsonObject w = st.get("work", J.l(a, "workId"));
                if (Groups.role(Groups.group(st, J.l(w, "groupId")), me) == 3) {
                    return J.fail("没有权限");
                }
                a.addProperty("comment", decode(req.get("comment")));
                a.addProperty("score", req.get("score"));
                a.addProperty("status", 4);
                return J.ok("message", "批阅成功");
            }
            default:
                return J.fail("no such page");
        }
    }

    static JsonObject answer(Store st, long workId, long accountId) {
        List<JsonObject> r = st.list("workAnswer", a -> J.l(a, "workId") == workId && J.l(a, "accountId") == accountId);
        return r.isEmpty() ? null : r.get(0);
    }

    /** A homework row; accountId: the publisher in the teachers' list, the asking member in a member's (whose answer the row opens). */
    static JsonObject workRow(JsonObject w, long accountId, int status, int handedIn) {
        return J.o("id", J.l(w, "id"), "workId", J.l(w, "id"), "accountId", accountId, "title", J.s(w, "title"), "type", 1,
                "status", status, "time", J.l(w, "time"), "publishTime", J.b(w, "timed") ? J.l(w, "publishTime") : 0, "totalCount", handedIn,
                "groupBasis", J.l(w, "time"));
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return s;
        }
    }
}
