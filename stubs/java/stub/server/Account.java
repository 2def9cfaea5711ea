package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Account endpoints of the backend stand-in (stub.server.StubServer): the current user, the study centre's counts,
 * the user's schools, study progress reports (which later course details and study records show), the screen name,
 * feedback, the push list, the deduction of viewing authorities, and the recommendations.
 */
final class Account {

    private Account() {
    }

    static Res route(Store st, Req req) {
        String p = req.path;
        String action = req.get("action");
        Store.Session s = st.session(req);
        switch (p) {
            case "/getCurrentUser.do":
            case "/mobile/getAccountInfo": {
                if (s == null) {
                    return Res.json(J.o("success", true, "username", "guest", "accountId", 0));
                }
                JsonObject u = s.user;
                List<JsonObject> orgs = new ArrayList<>();
                orgs.add(J.o("orgId", J.l(u, "orgId"), "deadlineTimeString", ""));
                return Res.json(J.ok("username", J.s(u, "username"), "accountId", J.l(u, "id"), "screenName", J.s(u, "screenName"),
                        "signature", "", "photoUrl", "", "isMember", false, "memberDeadline", "", "isDescendantUserWithAuth", false,
                        "isSuperOrganizationManager", false, "orgId", J.l(u, "orgId"), "isSettingTag", true, "result", J.list(orgs)));
            }
            case "/mobile/listMyOrganization": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : st.seed("orgs")) {
                    JsonObject o = e.getAsJsonObject();
                    if (s == null || J.l(o, "id") == J.l(s.user, "orgId") || st.favourites(s.userId()).contains("org:" + J.l(o, "id"))) {
                        rows.add(J.o("id", J.l(o, "id"), "logoUrl", J.s(o, "logoUrl"), "companyName", J.s(o, "companyName"),
                                "startPictureUrl", J.s(o, "startPictureUrl"), "freeMode", J.b(o, "freeMode")));
                    }
                }
                return Res.json(J.ok("isRecommend", false, "result", J.list(rows)));
            }
            case "/studyProgressForClient.do":
                return Res.json(progress(st, req, s));
            case "/taskTrigger.do":
                return Res.json(s == null ? Routes.notLoggedIn() : J.ok());
            case "/seekFeedback.do": {
                if (req.get("content").trim().isEmpty()) {
                    return Res.json(J.fail("反馈内容不能为空"));
                }
                st.add("feedback", J.o("accountId", s == null ? 0 : s.userId(), "content", req.get("content"), "page", req.get("pageUrl")));
                return Res.json(J.ok("message", "感谢您的反馈"));
            }
            case "/account/editProfile/screenName": {
                if (s == null) {
                    return Res.html(Routes.page("登录", "<p>请先登录</p>"));
                }
                String name = req.get("screenName").trim();
                if ("POST".equals(req.method) && !name.isEmpty()) {
                    s.user.addProperty("screenName", name);
                }
                return Res.html(Routes.page("修改昵称", "<form method=\"post\"><input name=\"screenName\" value=\""
                        + Routes.esc(J.s(s.user, "screenName")) + "\"><button>保存</button></form>"
                        + Routes.link("返回", J.o("pageIndex", 1001))));
            }
            case "/appPush.do": {
                if ("checkNewPush".equals(action)) {
                    long since = req.getLong("time", req.getLong("tagTime", 0));
                    return Res.json(J.ok("haveNew", !st.list("push", x -> J.l(x, "time") > since).isEmpty()));
                }
                if ("listPush".equals(action)) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonObject x : st.list("push", x -> true)) {
                        rows.add(J.o("id", String.valueOf(J.l(x, "id")), "title", J.s(x, "title"), "detail", J.s(x, "detail"),
                                "linkItemType", "course", "linkUrl", "", "sendTime", String.valueOf(J.l(x, "time")),
                                "linkItemId", String.valueOf(J.l(x, "courseId")), "linkType", "course"));
                    }
                    return Res.json(J.ok("totalCount", rows.size(), "list", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10)))));
                }
                return null;
            }
            case "/ajax/appPush/increaseClickCnt":
                return Res.json(J.ok());
            case "/ajax/recommend/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : st.seed("courses")) {
                    JsonObject c = e.getAsJsonObject();
                    if (s != null && st.owns(s.userId(), "course", J.l(c, "id"))) {
                        continue;
                    }
                    rows.add(J.o("id", J.l(c, "id"), "title", J.s(c, "title"), "fullTitle", J.s(c, "title"), "price", J.d(c, "price"),
                            "totalPrice", String.valueOf(J.d(c, "price")), "coursePhotoUrl", Courses.photo(J.l(c, "id")),
                            "coursePhotoPath", Courses.photo(J.l(c, "id")), "coursecontentCnt", c.getAsJsonArray("lessons").size(),
                            "courseType", "course", "chargeType", J.b(c, "isFree") ? 3 : 1, "isShowPrice", 1, "recommendType", "new",
                            "provider", J.s(st.org(J.l(c, "orgId")), "companyName"), "screenName", "", "source", "recommend",
                            "discount", "", "initStudyTimes", 0, "isVeldelinDomain", true, "uuid", Long.toHexString(st.newId())));
                }
                int start = req.getInt("start", 0);
                int limit = req.getInt("limit", 10);
                return Res.json(J.ok("hasNext", start + limit < rows.size(), "CourseRecommendDtoCount", rows.size(),
                        "bannerList", J.list(new ArrayList<>()), "CourseRecommendDtoList", J.list(J.page(rows, start, limit))));
            }
            default:
                break;
        }
        if (p.equals("/course.do") && "batchDeductCourseAuthority".equals(action)) {
            // viewing authorities are not limited here: nothing is deducted
            return Res.json(J.ok("deductOperList", J.list(new ArrayList<>())));
        }
        return null;
    }

    /** studyProgressForClient.do: [{uuid, playlocation (s), endtime, studyTime, finish}] of plays that statistic opened. */
    static JsonObject progress(Store st, Req req, Store.Session s) {
        if (s == null) {
            return Routes.notLoggedIn();
        }
        int n = 0;
        try {
            for (JsonElement e : JsonParser.parseString(req.get("result")).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                List<JsonObject> plays = st.list("play", x -> J.s(x, "uuid").equals(J.s(r, "uuid")) && J.l(x, "accountId") == s.userId());
                if (plays.isEmpty()) {
                    continue;
                }
                JsonObject play = plays.get(0);
                st.add("progress", J.o("accountId", s.userId(), "courseId", J.l(play, "courseId"), "lessonId", J.l(play, "lessonId"),
                        "position", J.l(r, "playlocation"), "time", r.has("endtime") ? J.l(r, "endtime") : System.currentTimeMillis()));
                n++;
            }
        } catch (RuntimeException e) {
            return J.fail("进度格式错误");
        }
        return n > 0 ? J.ok("count", n) : J.fail("没有可保存的进度");
    }
}
