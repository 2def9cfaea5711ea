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
            case "/ajax/myCourse/getClickCourseList":
            case "/ajax/myCourse/getFaceTeachList":
            case "/ajax/account/course/optionalCourseList":
                return Res.json(s == null ? Routes.notLoggedIn() : myCourses(st, req, s, p.endsWith("getFaceTeachList")));
            case "/ajax/account/course/optionalClassList": {
                // classes (course packages) the user holds: the seed data sells none
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : st.seed("classes")) {
                    JsonObject c = e.getAsJsonObject();
                    if (st.owns(s.userId(), "class", J.l(c, "id"))) {
                        rows.add(J.o("courseId", J.l(c, "id"), "courseTitle", J.s(c, "title"), "coursePrice", J.d(c, "price")));
                    }
                }
                return Res.json(J.ok("totalCount", rows.size(), "result", J.list(rows)));
            }
            case "/ajax/live/getLiveCourseList":
            case "/ajax/live/app/myList":
                return Res.json(s == null ? Routes.notLoggedIn() : myLive(st, req, s));
            case "/studentCenter.do":
                return Res.json(s == null ? Routes.notLoggedIn() : myPapers(st, req, s));
            case "/ajax/account/organization/favorites/operate": {
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                long org = req.getLong("orgId", 0);
                if (st.find("orgs", org) == null) {
                    return Res.json(J.fail("网校不存在"));
                }
                if ("1".equals(req.get("like"))) {
                    st.favourites(s.userId()).add("org:" + org);
                } else {
                    st.favourites(s.userId()).remove("org:" + org);
                }
                return Res.json(J.ok("message", "1".equals(req.get("like")) ? "关注成功" : "已取消关注"));
            }
            case "/ajax/account/organization/favorites/list": {
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : st.seed("orgs")) {
                    JsonObject o = e.getAsJsonObject();
                    if (st.favourites(s.userId()).contains("org:" + J.l(o, "id"))) {
                        rows.add(J.o("orgId", J.l(o, "id"), "orgLogo", J.s(o, "logoUrl"), "orgName", J.s(o, "companyName"),
                                "credibleOrg", true, "identification", true));
                    }
                }
                return Res.json(J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10)))));
            }
            case "/ajax/account/organization/favorites/clear":
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                st.favourites(s.userId()).removeIf(k -> k.startsWith("org:"));
                return Res.json(J.ok());
            case "/clientVersion.do":
                // no newer native library than the one asked about
                return Res.json(J.ok("code", 0, "lastVersion", req.get("version", "0"), "url", ""));
            case "/idcParams.do": {
                List<JsonObject> rows = List.of(J.o("idc", "media", "idcFullname", "默认线路", "idcUrl", "http://media.learnhub.example/speed.xml"));
                return Res.json(J.ok("id", 1, "recIdcUrl", "http://media.learnhub.example/speed.xml", "result", J.list(rows)));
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
        if (p.equals("/course.do") && "getIDCToApp".equals(action)) {
            return Res.json(J.o("idc", "media", "idcList", J.list(List.of(J.o("idcFullname", "默认线路",
                    "idcURL", "http://media.learnhub.example/", "idcProv", "", "idcType", "default")))));
        }
        if (p.equals("/course.do") && "batchDeductCourseAuthority".equals(action)) {
            // viewing authorities are not limited here: nothing is deducted
            return Res.json(J.ok("deductOperList", J.list(new ArrayList<>())));
        }
        return null;
    }

    /** The user's courses: free ones enrolled in, paid ones, card ones, with progress; face-to-face classes: none here. */
    static JsonObject myCourses(Store st, Req req, Store.Session s, boolean face) {
        List<JsonObject> rows = new ArrayList<>();
        long cat = req.getLong("categoryId", 0);
        for (JsonElement e : face ? new com.google.gson.JsonArray() : st.seed("courses")) {
            JsonObject c = e.getAsJsonObject();
            long id = J.l(c, "id");
            if (!st.owns(s.userId(), "course", id) || (cat > 0 && !Courses.within(st, J.l(c, "categoryId"), cat))) {
                continue;
            }
            List<JsonObject> progress = st.list("progress", x -> J.l(x, "accountId") == s.userId() && J.l(x, "courseId") == id);
            long seconds = 0;
            for (JsonElement l : c.getAsJsonArray("lessons")) {
                seconds += Courses.seconds(J.s(l.getAsJsonObject(), "length"));
            }
            long studied = 0;
            for (JsonObject x : progress) {
                studied = Math.max(studied, J.l(x, "position"));
            }
            boolean completed = seconds > 0 && studied * 100 / seconds >= 100;
            if ("true".equals(req.get("isCompleted")) && !completed || "false".equals(req.get("isCompleted")) && completed) {
                continue;
            }
            JsonObject org = st.org(J.l(c, "orgId"));
            rows.add(J.o("id", id, "courseId", id, "courseSnapshotInfoId", id, "courseTitle", J.s(c, "title"), "courseType", "course",
                    "coursePhotoURL", Courses.photo(id), "courseContentCnt", String.valueOf(c.getAsJsonArray("lessons").size()),
                    "courseLength", Courses.hms(seconds), "studyTimeLength", Courses.hms(studied),
                    "stuProgress", (seconds == 0 ? 0 : Math.min(100, studied * 100 / seconds)) + "%",
                    "lastLearn", progress.isEmpty() ? "" : Courses.time(J.l(progress.get(progress.size() - 1), "time")),
                    "orgId", J.l(org, "id"), "orgCompanyName", J.s(org, "companyName"), "orgAccountName", J.s(org, "companyName"),
                    "from", J.b(c, "isFree") ? "free" : "buy", "courseTimeLimit", "", "classTime", "", "classAddress", "",
                    "evaluationStatus", st.list("evaluation", x -> J.l(x, "accountId") == s.userId() && J.l(x, "courseId") == id).isEmpty() ? 1 : 2,
                    "isShareCourse", false, "isOrgShareCourse", false, "orgShareCourseProfit", 0, "distributePrice", "0", "profit", 0));
        }
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
    }

    /** The live classes the user signed up for (free ones are open to all). */
    static JsonObject myLive(Store st, Req req, Store.Session s) {
        List<JsonObject> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : st.seed("liveCourses")) {
            JsonObject c = e.getAsJsonObject();
            long id = J.l(c, "id");
            if (!J.b(c, "isFree") && st.list("liveSignUp", x -> J.l(x, "accountId") == s.userId() && J.l(x, "liveCourseId") == id).isEmpty()) {
                continue;
            }
            long start = J.l(c, "startDate");
            boolean running = now >= start && now < start + J.l(c, "length") * 60000;
            JsonObject org = st.org(J.l(c, "orgId"));
            rows.add(J.o("id", id, "courseId", id, "courseTitle", J.s(c, "title"), "subTitle", J.s(c, "title"), "courseType", "liveCourse",
                    "coursePhotoURL", Courses.photo(id), "startDate", J.o("time", start), "startTime", Courses.time(start),
                    "startDay", Courses.time(start).substring(0, 10), "status", running ? "living" : now < start ? "notStart" : "finished",
                    "canEnter", running, "publicOpenflag", false, "liveType", 1, "colour", 0, "orgId", J.l(org, "id"),
                    "orgCompanyName", J.s(org, "companyName"), "orgAccountName", J.s(org, "companyName"), "from", "free"));
        }
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
    }

    /** studentCenter.do: the user's exam records. */
    static JsonObject myPapers(Store st, Req req, Store.Session s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.list("examRecord", r -> J.l(r, "accountId") == s.userId())) {
            JsonObject paper = st.find("papers", J.l(r, "paperId"));
            JsonObject org = st.org(J.l(paper, "orgId"));
            boolean done = J.b(r, "submitted");
            rows.add(J.o("id", J.l(r, "id"), "examRecordId", J.l(r, "id"), "examPaperId", J.l(paper, "id"), "title", J.s(paper, "name"),
                    "accountId", s.userId(), "orgId", J.l(org, "id"), "orgCompanyName", J.s(org, "companyName"), "orgAccountName", J.s(org, "companyName"),
                    "paperStatus", done ? 2 : 1, "examStatus", done ? "finished" : "doing", "recordType", "exam", "recordTypeZH", "考试",
                    "fromType", "paper", "from", "paper", "addTime", J.o("time", J.l(r, "time")), "showAnswer", done, "overdue", false,
                    "notStart", false, "ableContinueExam", !done, "hasWrongAnswer", done && J.d(r, "score") < Exams.total(paper),
                    "finishRate", done ? "100%" : "0%", "totalQuestionCount", paper.getAsJsonArray("questions").size(),
                    "leftTimes", -1, "totalTimes", -1, "leftTimesStr", "不限", "timeLimit", "", "classStartDate", "", "classEndDate", "",
                    "pictureUrl", "", "tradeId", 0, "bankId", 0, "bankDistributeId", 0));
        }
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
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
