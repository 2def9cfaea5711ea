/*
 * Routes course requests by path and action to handlers that build Gson replies from a shared
 * Store, and returns null for any path or action it does not serve. The handlers share state
 * through Store collections. statistic adds a progress row and a play row keyed by a fresh uuid,
 * and videoUrl later looks that row up to serve a download as an HLS playlist. Progress rows also
 * feed detail, lessonPercent, courseStudy, study history and recent learners. Searches made in
 * courseList and search are recorded for hotWords to rank. Favourites, enrolment, and saving
 * questions or evaluations all answer not-logged-in when there is no session, and payment paths go
 * to Pay.route.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Course endpoints of the backend stand-in (stub.server.StubServer): course detail, course lists and categories,
 * questions and replies, evaluations, favourites, enrolment and its cancelling, study records and progress, the
 * user's own (custom) courses and their categories, the course's recent learners, video addresses, live lists, the
 * study of text/link/task lessons, the share activities' statistics, and the payment and voucher endpoints (payment
 * answers unpaid).
 */
final class Courses {

    private Courses() {
    }

    static Res route(Store st, Req req) throws Exception {
        String p = req.path;
        String action = req.get("action");
        if (p.equals("/course.do")) {
            switch (action) {
                case "getCourseDetail":
                    return Res.json(detail(st, req));
                case "statistic":
                    return Res.json(statistic(st, req));
                case "videoUrlForAsApp":
                case "getVideoUrlForOfflineDownload":
                    return Res.json(videoUrl(st, req));
                default:
                    return null;
            }
        }
        if (p.equals("/s/mobile.do") && action.startsWith("searchCourse")) {
            return Res.json(search(st, req));
        }
        if (p.equals("/s/mobile.do") && action.equals("searchOrganization")) {
            return Res.json(searchOrgs(st, req));
        }
        if (p.equals("/org/app/course/getKeyWords") || p.equals("/org/app/course/getKeyWordsForNengLi") || p.equals("/ajax/hotword/list")) {
            List<JsonObject> words = new ArrayList<>();
            // type=organization asks for the hot schools (the school search's 热门搜索): their names, which that search finds
            for (String w : "organization".equals(req.get("type")) ? hotSchools(st, req.getInt("limit", 10))
                    : hotWords(st, req.getInt("limit", 10), req.getLong("orgId", 0))) {
                words.add(J.o("keywords", w, "hotWord", w, "keyword", w));
            }
            return Res.json(J.ok("keywordList", J.list(words)));
        }
        if (p.equals("/org/app/course/list")) {
            return Res.json(courseList(st, req));
        }
        if (p.equals("/org/app/course/group/list")) {
            JsonObject list = courseList(st, req);
            return Res.json(J.ok("totalCount", list.get("totalCount"), "data", list.get("result")));
        }
        if (p.equals("/org/app/course/getTopCategoryList")) {
            return Res.json(J.ok("result", J.list(categories(st, 0, Routes.orgId(st, req), false))));
        }
        if (p.equals("/org/app/course/getChildCategory")) {
            return Res.json(J.ok("dtos", J.list(categories(st, req.getLong("categoryId", -1), 0, true))));
        }
        if (p.equals("/org/app/course/getCategory")) {
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : categories(st, req.getLong("categoryId", 0), Routes.orgId(st, req), false)) {
                c.addProperty("isOnLine", true);
                cs.add(c);
            }
            return Res.json(J.ok("category", J.list(cs)));
        }
        if (p.equals("/onlineQA.do")) {
            return questions(st, req, action);
        }
        if (p.startsWith("/ajax/evaluation/")) {
            return evaluations(st, req, p.substring("/ajax/evaluation/".length()));
        }
        if (p.equals("/changeFavorite.do")) {
            return favourite(st, req, action);
        }
        if (p.equals("/myFavorite.do") && action.equals("listFavoritesOfOrganization")) {
            return favourites(st, req);
        }
        if (p.equals("/ajax/course/study/enrollForFreeCourse")) {
            return enroll(st, req);
        }
        if (p.equals("/ajax/course/study/cancelForFreeCourse")) {
            return cancel(st, req);
        }
        if (p.equals("/ajax/course/study/studyCourseContentOfTextOrLink")) {
            return Res.json(studied(st, req));
        }
        JsonObject reading = p.equals("/wap/courseText") ? st.lesson(req.getLong("id", 0)) : null;
        if (reading != null && reading.has("text")) {
            return Res.html(courseText(reading));
        }
        if (p.equals("/ajax/share/course/statistics")) {
            return Res.json(shareStatistic(st, req));
        }
        if (p.equals("/ajax/course/study/checkStudyRestrict")) {
            return Res.json(restrict(st, req));
        }
        if (p.equals("/ajax/account/course/customCourseList")) {
            return Res.json(customCourses(st, req));
        }
        if (p.equals("/studyCenter.do") && action.equals("getAllCustomCourseCategoryInfo") || p.equals("/org/app/course/showHaveOrgCategory")
                || p.equals("/mineCustomCourse.do") && action.equals("getCategoryInfoListToFive")) {
            return Res.json(customCategories(st, req));
        }
        if (p.equals("/organization.do") && action.equals("getStudyProgress")) {
            return Res.json(lessonRates(st, req));
        }
        if (p.equals("/ajax/wap/course/getLastestStudyList")) {
            return Res.json(recentLearners(st, req));
        }
        if (p.equals("/studyHistory.do")) {
            return studyHistory(st, req);
        }
        if (p.equals("/ajax/live/app/list")) {
            return Res.json(liveList(st, req));
        }
        if (p.startsWith("/mobilepay/") || p.equals("/ajax/wap/payment/createOrder") || p.equals("/useCard.do")) {
            return Pay.route(st, req, p);
        }
        return null;
    }

    // ---- course detail

    static JsonObject course(Store st, long id) {
        return st.find("courses", id);
    }

    /** What the app names a course: a course, else a class (a class's page orders and checks it as a course). */
    static JsonObject courseOrClass(Store st, long id) {
        JsonObject c = course(st, id);
        return c != null ? c : st.find("classes", id);
    }

    /** Whether the user holds the class: bought (the app orders a class's page as a course), or one of its students. */
    static boolean inClass(Store st, long me, JsonObject cls) {
        return st.owns(me, "course", J.l(cls, "id")) || cls.getAsJsonArray("students").contains(J.el(me));
    }

    /** Whether o (a course, class, paper, category, search, ...) is of school org, or org is 0 (no school asked). */
    static boolean ofSchool(JsonObject o, long org) {
        return org == 0 || J.l(o, "orgId") == org;
    }

    /** Whether the user holds the course of id, or the class of id (inClass), looked up as the course page looks it up. */
    static boolean holds(Store st, long me, long id) {
        JsonObject cls = course(st, id) == null ? st.find("classes", id) : null;
        return cls == null ? st.owns(me, "course", id) : inClass(st, me, cls);
    }

    static String photo(long courseId) {
        return "http://stat.learnhub.example/img/course" + courseId + ".png";
    }

    static JsonObject detail(Store st, Req req) {
        long id = req.getLong("courseId", req.getLong("id", 0));
        JsonObject c = course(st, id);
        JsonObject cls = c == null ? st.find("classes", id) : null;
        if (cls != null) {
            // a class: a package of its own courses
            c = cls.deepCopy();
            c.addProperty("courseType", J.s(cls, "packageType"));
            c.add("children", cls.get("courseIds"));
            c.add("lessons", new JsonArray());
        }
        if (c == null) {
            return J.o("success", false, "isEnable", false, "message", "课程不存在或已下线");
        }
        Store.Session s = st.session(req);
        long me = s == null ? 0 : s.userId();
        boolean owned = me != 0 && holds(st, me, id);
        JsonObject org = st.org(J.l(c, "orgId"));
        JsonObject teacher = st.find("teachers", J.l(c, "teacherId"));

        // the lessons, with this user's progress
        List<JsonObject> contents = new ArrayList<>();
        long totalSeconds = 0;
        int rank = 0;
        long lastLesson = 0;
        long lastTime = 0;
        long lastPos = 0;
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            boolean chapter = J.b(l, "chapter");
            long seconds = seconds(J.s(l, "length"));
            totalSeconds += seconds;
            JsonObject progress = me == 0 ? null : lastProgress(st, me, J.l(l, "id"));
            int percent = 0;
            if (progress != null) {
                percent = lessonPercent(st, me, l); // the furthest point reached, not the last one
                if (J.l(progress, "time") > lastTime) {
                    lastTime = J.l(progress, "time");
                    lastLesson = J.l(l, "id");
                    lastPos = J.l(progress, "position");
                }
            }
            JsonObject item = J.o("id", J.l(l, "id"), "contentTitle", J.s(l, "title"), "subjectTitle", J.s(l, "title"), "contentType", chapter ? "chapter" : "video",
                    "videoType", chapter ? "" : J.s(l, "videoType"), "length", chapter ? "" : J.s(l, "length"),
                    "level", chapter ? 1 : 2, "lesson", !chapter, "parentId", l.has("parentId") ? String.valueOf(J.l(l, "parentId")) : "0",
                    "rank", ++rank, "studyProgress", percent, "auditionCode", J.b(l, "audition") ? 1 : 0, "chapterType", chapter ? 1 : 0,
                    "lessonType", chapter ? -1 : l.has("lessonType") ? J.l(l, "lessonType") : 1, "url", J.s(l, "url"), "convertStatus", "success");
            if (l.has("paperId")) {
                JsonObject paper = st.find("papers", J.l(l, "paperId"));
                item.addProperty("paperId", String.valueOf(J.l(l, "paperId")));
                item.addProperty("paperName", paper == null ? "" : J.s(paper, "name"));
                item.addProperty("paperHasQuestion", "true");
                item.addProperty("canSkipTest", true);
            }
            if (l.has("timesLeft") && me != 0) {
                item.addProperty("timesLeft", Account.timesLeft(st, me, l));
            }
            contents.add(item);
        }

        List<JsonObject> teachers = new ArrayList<>();
        if (teacher != null) {
            teachers.add(J.o("id", J.l(teacher, "id"), "name", J.s(teacher, "name"), "teacherPhotoPath", "", "description", J.s(teacher, "description"),
                    "isOrgAdmin", false));
        }
        int comments = st.list("question", q -> J.l(q, "courseId") == id).size();
        boolean collected = me != 0 && st.favourites(me).contains("1:" + id);
        double price = J.d(c, "price");
        JsonObject overview = J.o("id", String.valueOf(id), "courseTitle", J.s(c, "title"), "courseType", c.has("courseType") ? J.s(c, "courseType") : "course",
                "onlineStatus", "online",
                "owner", J.s(org, "companyName"), "photoUrl", photo(id), "coursePhotoUrl", photo(id), "largeCoursePhoto", photo(id),
                "price", price, "currentPrice", price, "isShowPrice", 1, "isFree", J.b(c, "isFree"), "isSaleOnline", true,
                "canRead", owned, "downloadEnabled", true, "deadlineDays", 365, "deadlineStart", "", "deadlineEnd", "",
                "snapshotId", String.valueOf(id), "threewinType", "", "totalLength", String.valueOf(totalSeconds), "studyTimes",
                String.valueOf(st.list("progress", x -> J.l(x, "courseId") == id).size()), "commentCnt", String.valueOf(comments),
                "createTime", J.l(c, "createTime"), "hasExpired", false, "isExternalLink", false, "collected", collected,
                "courseCount", contents.size(), "distributePrice", 0, "hourPrice", 0);
        JsonObject tags = J.list(new ArrayList<>());
        JsonObject category = st.find("categories", J.l(c, "categoryId"));
        if (category != null) {
            tags.getAsJsonArray("list").add(J.s(category, "name"));
        }
        // the user holds the course through an order, a card or an enrolment (owned): playing asks checkStudyRestrict first
        JsonObject r = J.ok("isEnable", true, "message", "", "isShowPackage", false, "isInOrder", owned,
                "isFreeMode", J.b(org, "freeMode"), "count", 0, "isSeckill", false, "seckillPrice", "", "activitys", 0, "ends", 0,
                "shareTitle", J.s(c, "title"), "shareAd", J.s(c, "description"), "courseLength", hms(totalSeconds),
                "courseCount", c.has("children") ? c.getAsJsonArray("children").size() : lessonCount(c), "playCourseContentId", lastLesson, "endPlayTime", lastTime, "playLocation", lastPos,
                "organizationId", J.l(c, "orgId"), "isDistributeCourse", false, "isMemberCourse", false, "isOrgMemberCourse", false,
                "isOpened", owned, "expiredTime", 0, "showCourseAnswer", true, "auditionLength", J.l(c, "auditionLength"), "domain", "",
                "organizationName", J.s(org, "companyName"), "organizationLogo", J.s(org, "logoUrl"), "collected", collected,
                "overviewInfo", overview,
                "descriptionInfo", J.o("description", J.s(c, "description"), "FTopicTitle", category == null ? "" : J.s(category, "name"),
                        "STopicTitle", "", "TTopicTitle", ""),
                "teacherList", J.list(teachers), "tags", tags, "courseContentList", J.list(contents),
                "orgStatisticInfo", J.o("orgId", J.l(org, "id"), "orgName", J.s(org, "companyName"),
                        "orgCoursePlayCount", st.list("progress", x -> true).size(), "orgStudentCount", st.seed("users").size(),
                        "orgCourseCount", st.seed("courses").size(), "topicNames", J.list(new ArrayList<>()),
                        "feedbackRate", 0, "ccAvgs", 0, "tcAvgs", 0, "saAvgs", 0, "ccCompared", 0, "tcCompared", 0, "saCompared", 0));
        // a package lists its courses, a face-to-face class its class, a course with a share activity that activity
        if (c.has("children")) {
            List<JsonObject> children = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("children")) {
                JsonObject child = course(st, e.getAsLong());
                children.add(J.o("id", String.valueOf(e.getAsLong()), "courseTitle", J.s(child, "title"), "description", J.s(child, "description"),
                        "photoUrl", photo(e.getAsLong()), "snapShotId", String.valueOf(e.getAsLong()),
                        "courseContentCount", lessonCount(child)));
            }
            r.add("childrenCourseList", J.list(children));
        }
        if (c.has("faceClass")) {
            JsonObject face = c.getAsJsonObject("faceClass").deepCopy();
            face.addProperty("signUpNumber", st.list("enroll", e -> J.l(e, "courseId") == id).size());
            face.addProperty("hasSignUp", owned);
            r.add("faceClassInfo", face);
        }
        if (c.has("shareActivity")) {
            JsonObject share = c.getAsJsonObject("shareActivity").deepCopy();
            share.addProperty("courseCanShare", true);
            share.addProperty("shareLinkUrl", "https://www.learnhub.example/wap/course/" + id + "?activityId=" + J.l(share, "activityId"));
            r.add("shareInfo", J.o("map", share));
        }
        return r;
    }

    /** ajax/share/course/statistics: counts a click on a course's share activity or a share made through it. */
    static JsonObject shareStatistic(Store st, Req req) {
        long activityId = req.getLong("activityId", 0);
        for (JsonElement e : st.seed("courses")) {
            JsonObject a = e.getAsJsonObject().getAsJsonObject("shareActivity");
            if (a != null && J.l(a, "activityId") == activityId) {
                Store.Session s = st.session(req);
                st.add("shareStatistic", J.o("activityId", activityId, "event", req.get("event"), "accountId", s == null ? 0 : s.userId()));
                return J.ok();
            }
        }
        return J.fail("活动不存在");
    }

    /** The lesson a course without audition lessons lets one try for its auditionLength: its first video or audio. */
    static long shortTrialLesson(JsonObject c) {
        if (J.l(c, "auditionLength") == 0) {
            return 0;
        }
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            long type = l.has("lessonType") ? J.l(l, "lessonType") : 1;
            if (!J.b(l, "chapter") && (type == 1 || type == 3 || type == 4)) {
                return J.l(l, "id");
            }
        }
        return 0;
    }

    static long seconds(String hms) {
        if (hms == null || hms.isEmpty()) {
            return 0;
        }
        long s = 0;
        for (String part : hms.split(":")) {
            s = s * 60 + Long.parseLong(part.trim());
        }
        return s;
    }

    static String hms(long s) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static JsonObject lastProgress(Store st, long me, long lessonId) {
        JsonObject last = null;
        for (JsonObject x : st.list("progress", x -> J.l(x, "accountId") == me && J.l(x, "lessonId") == lessonId)) {
            last = x;
        }
        return last;
    }

    // ---- playing

    /** course.do?action=statistic: whether this user may play the lesson, and the key of its video. */
    static JsonObject statistic(Store st, Req req) {
        long lessonId = req.getLong("id", 0);
        JsonObject l = st.lesson(lessonId);
        if (l == null || J.b(l, "chapter")) {
            return J.fail("课件不存在");
        }
        long courseId = J.l(l, "courseId");
        Store.Session s = st.session(req);
        JsonObject c = course(st, courseId);
        boolean trial = "trial".equals(req.get("pt")) && (J.b(l, "audition") || shortTrialLesson(c) == lessonId);
        boolean owned = J.b(c, "isFree") || (s != null && st.owns(s.userId(), "course", courseId));
        if (!trial && s == null) {
            return J.o("success", false, "message", "请先登录");
        }
        if (!trial && !owned) {
            return J.o("success", false, "message", "请先购买课程", "isNeedBuy", true);
        }
        JsonObject last = s == null ? null : lastProgress(st, s.userId(), lessonId);
        if (s != null) {
            st.add("progress", J.o("accountId", s.userId(), "courseId", courseId, "lessonId", lessonId, "position",
                    last == null ? 0 : J.l(last, "position")));
        }
        String uuid = Long.toHexString(st.newId());
        if (s != null) {
            st.add("play", J.o("uuid", uuid, "accountId", s.userId(), "courseId", courseId, "lessonId", lessonId, "download", "download".equals(req.get("dt"))));
        }
        return J.ok("filesize", "pdf".equals(J.s(l, "videoType")) ? Media.pdf(l).length : Media.videoSize(lessonId), "path", "lesson/" + lessonId,
                "uuid", uuid, "isRec", "false", "allowedSkip", true, "showPlayLogo", false, "showIntroVideo", J.b(c, "introVideo"),
                "orgHeadVideoPath", J.b(c, "introVideo") ? Media.introUrl(courseId) : "", "showMarquee", false,
                "playLocation", last == null ? 0 : J.l(last, "position"), "endPlayTime", last == null ? 0 : J.l(last, "time"));
    }

    /** course.do?action=videoUrlForAsApp: the address of the video that statistic named. */
    static JsonObject videoUrl(Store st, Req req) throws Exception {
        String key = URLDecoder.decode(req.get("id"), StandardCharsets.UTF_8.name());
        long lessonId = key.startsWith("lesson/") ? Long.parseLong(key.substring(7)) : req.getLong("courseId", req.getLong("id", 0));
        JsonObject l = st.lesson(lessonId);
        if (l == null || J.b(l, "chapter")) {
            return J.fail("error404");
        }
        // an HLS lesson (hls) is listed as mp4, as the app reads it; an mp4 lesson's download (the uuid of a statistic with
        // dt=download) is its HLS playlist, which the app saves as a local playlist and plays offline (type 4)
        boolean download = !st.list("play", x -> J.s(x, "uuid").equals(req.get("uuid")) && J.b(x, "download")).isEmpty();
        return J.ok("path", Media.videoUrl(lessonId, J.b(l, "hls") || download && "mp4".equals(J.s(l, "videoType")) ? "m3u8" : J.s(l, "videoType")));
    }

    // ---- lists and categories

    static List<JsonObject> categories(Store st, long parentId, long orgId, boolean withChildren) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.seed("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.l(c, "parentId") == parentId && ofSchool(c, orgId)) {
                List<JsonObject> children = categories(st, J.l(c, "id"), 0, false);
                JsonObject row = J.o("id", String.valueOf(J.l(c, "id")), "categoryId", String.valueOf(J.l(c, "id")), "categoryName", J.s(c, "name"),
                        "name", J.s(c, "name"), "hasChild", !children.isEmpty(), "hasChildren", !children.isEmpty(), "isOnLine", true);
                if (withChildren) {
                    row.add("children", J.list(children));
                }
                r.add(row);
            }
        }
        return r;
    }

    /** Whether category id lies in (or is) category root. */
    static boolean within(Store st, long id, long root) {
        for (int i = 0; i < 10 && id != 0; i++) {
            if (id == root) {
                return true;
            }
            JsonObject c = st.find("categories", id);
            id = c == null ? 0 : J.l(c, "parentId");
        }
        return false;
    }

    /**
     * A course, or a class (which has courseIds instead of lessons), as the lists read it: a package course counts its
     * courses, another course its lessons (not its chapters).
     */
    static JsonObject courseItem(Store st, JsonObject c) {
        long id = J.l(c, "id");
        JsonObject category = st.find("categories", J.l(c, "categoryId"));
        String type = c.has("courseType") ? J.s(c, "courseType") : c.has("lessons") ? "course" : J.s(c, "packageType");
        return J.o("serviceId", id, "id", id, "courseId", id, "title", J.s(c, "title"), "courseTitle", J.s(c, "title"),
                "price", J.d(c, "price"), "currentPrice", J.d(c, "price"), "isFree", J.b(c, "isFree"), "isShowPrice", 1,
                "coursePhotoUrl", photo(id), "photoUrl", photo(id), "courseType", type, "serviceType", type,
                "contentCount", c.has("children") ? c.getAsJsonArray("children").size() : c.has("lessons") ? lessonCount(c)
                        : c.getAsJsonArray("courseIds").size(), "categoryName", category == null ? "" : J.s(category, "name"),
                "isMember", false, "isOrgMemberCourse", false, "orgId", J.l(c, "orgId"), "description", J.s(c, "description"));
    }

    /**
     * org/app/course/list: the school's courses, or with a class serviceType its classes (allpackage: all of them,
     * otherwise those of that packageType), in a category and its children, matching the keyword, paged.
     */
    static JsonObject courseList(Store st, Req req) {
        String search = req.get("search").trim().toLowerCase(Locale.ROOT);
        long categoryId = req.getLong("categoryId", 0);
        long org = req.getLong("orgId", 0);
        String sort = req.get("sort");
        String type = req.get("serviceType");
        boolean classes = type.contains("package") || type.equals("faceteach");
        if (!search.isEmpty()) {
            st.add("search", J.o("key", search, "orgId", org));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.seed(classes ? "classes" : "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!ofSchool(c, org) || classes && !type.equals("allpackage") && !J.s(c, "packageType").equals(type)) {
                continue;
            }
            if (categoryId != 0 && !within(st, J.l(c, "categoryId"), categoryId)) {
                continue;
            }
            if (!search.isEmpty() && !J.s(c, "title").toLowerCase(Locale.ROOT).contains(search)
                    && !J.s(c, "description").toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            if ("3".equals(req.get("chargeType")) && !J.b(c, "isFree")) {
                continue;
            }
            rows.add(c);
        }
        boolean desc = "desc".equals(req.get("dir"));
        if ("price".equals(sort)) {
            rows.sort((a, b) -> Double.compare(J.d(a, "price"), J.d(b, "price")) * (desc ? -1 : 1));
        } else if ("time".equals(sort)) {
            rows.sort((a, b) -> Long.compare(J.l(b, "createTime"), J.l(a, "createTime")));
        } else if ("hot".equals(sort) || "play".equals(sort)) {
            rows.sort((a, b) -> Integer.compare(st.list("progress", x -> J.l(x, "courseId") == J.l(b, "id")).size(),
                    st.list("progress", x -> J.l(x, "courseId") == J.l(a, "id")).size()));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))) {
            items.add(courseItem(st, c));
        }
        return J.ok("totalCount", rows.size(), "totalCnt", rows.size(), "asServiceCategoryDTOs", J.list(items), "result", J.list(items));
    }

    /**
     * s/mobile.do?action=searchCourseForV6: courses whose title or description holds the key, in category ti, of serviceType
     * (cs a course, ft face-to-face, pk a package; empty: any), priced within priceFloor..priceCeiling (either may be empty),
     * paged by curPage. A price is "0" when free, else with two decimals.
     */
    static JsonObject search(Store st, Req req) {
        String key = req.get("key").trim().toLowerCase(Locale.ROOT);
        if (!key.isEmpty()) {
            st.add("search", J.o("key", key));
        }
        long cat = req.getLong("ti", req.getLong("from", 0));
        double floor = Double.parseDouble(req.get("priceFloor", "0"));
        double ceiling = Double.parseDouble(req.get("priceCeiling", "Infinity"));
        String want = req.get("serviceType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.seed("courses")) {
            JsonObject c = e.getAsJsonObject();
            String type = J.s(c, "courseType").equals("faceteach") ? "ft" : c.has("children") ? "pk" : "cs";
            if ((cat == 0 || within(st, J.l(c, "categoryId"), cat)) && (key.isEmpty() || J.s(c, "title").toLowerCase(Locale.ROOT).contains(key)
                    || J.s(c, "description").toLowerCase(Locale.ROOT).contains(key)) && J.d(c, "price") >= floor && J.d(c, "price") <= ceiling
                    && (want.isEmpty() || want.contains(type))) {
                JsonObject org = st.org(J.l(c, "orgId"));
                JsonObject category = st.find("categories", J.l(c, "categoryId"));
                long id = J.l(c, "id");
                rows.add(J.o("id", id, "serviceType", type, "title", J.s(c, "title"),
                        "price", J.b(c, "isFree") ? "0" : String.format(Locale.ROOT, "%.2f", J.d(c, "price")), "photoURL", photo(id),
                        "contentCnt", lessonCount(c), "playCnt", st.list("progress", x -> J.l(x, "courseId") == id).size(),
                        "screenName", J.s(org, "companyName"), "orgId", J.l(org, "id"), "topicNames", category == null ? "" : J.s(category, "name")));
            }
        }
        if ("price".equals(req.get("sort"))) {
            boolean reverse = "true".equals(req.get("reverse"));
            rows.sort((a, b) -> Double.compare(J.d(a, "price"), J.d(b, "price")) * (reverse ? -1 : 1));
        }
        int limit = req.getInt("limit", 10);
        int page = Math.max(1, req.getInt("curPage", 1));
        return J.ok("totalCnt", rows.size(), "resultList", J.list(J.page(rows, (page - 1) * limit, limit)));
    }

    static JsonObject searchOrgs(Store st, Req req) {
        String key = req.get("key").trim().toLowerCase(Locale.ROOT);
        JsonObject category = st.find("categories", req.getLong("ti", 0)); // 分类: the schools that have the category picked
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.seed("orgs")) {
            JsonObject o = e.getAsJsonObject();
            long id = J.l(o, "id");
            if ((key.isEmpty() || J.s(o, "companyName").toLowerCase(Locale.ROOT).contains(key))
                    && (req.getLong("ti", 0) == 0 || category != null && J.l(category, "orgId") == id)) {
                int courses = School.owned(st, "courses", id);
                List<JsonElement> topics = new ArrayList<>();
                for (JsonObject c : categories(st, 0, id, false)) {
                    topics.add(J.el(J.s(c, "categoryName")));
                }
                rows.add(J.o("orgId", id, "id", id, "screenName", J.s(o, "companyName"), "companyName", J.s(o, "companyName"),
                        "logoUrl", J.s(o, "logoUrl"), "photoURL", J.s(o, "logoUrl"), "courseCount", courses, "contentCnt", courses,
                        "playCnt", st.list("progress", x -> J.l(course(st, J.l(x, "courseId")), "orgId") == id).size(), "topicNames", J.list(topics)));
            }
        }
        int limit = req.getInt("limit", 10);
        int page = Math.max(1, req.getInt("curPage", 1));
        return J.ok("totalCnt", rows.size(), "result", J.list(J.page(rows, (page - 1) * limit, limit)));
    }

    /** The names of the schools, the hot schools of the school search. */
    static List<String> hotSchools(Store st, int limit) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : st.seed("orgs")) {
            names.add(J.s(e.getAsJsonObject(), "companyName"));
        }
        return J.page(names, 0, limit);
    }

    /** The most searched keys (at school org, if given), then the names of the categories (of school org, if given). */
    static List<String> hotWords(Store st, int limit, long org) {
        java.util.Map<String, Integer> count = new java.util.HashMap<>();
        for (JsonObject x : st.list("search", x -> ofSchool(x, org))) {
            count.merge(J.s(x, "key"), 1, Integer::sum);
        }
        List<String> words = new ArrayList<>(count.keySet());
        words.sort((a, b) -> count.get(b) - count.get(a));
        for (JsonElement e : st.seed("categories")) {
            String n = J.s(e.getAsJsonObject(), "name");
            if (!words.contains(n) && ofSchool(e.getAsJsonObject(), org)) {
                words.add(n);
            }
        }
        return J.page(words, 0, limit);
    }

    // ---- questions and replies (onlineQA.do)

    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(ms));
    }

    static Res questions(Store st, Req req, String action) {
        Store.Session s = st.session(req);
        switch (action) {
            case "getQuestionAndCourseCommentList":
            case "getQuestionList": {
                long id = req.getLong("courseId", req.getLong("id", req.getLong("itemId", req.getLong("paperId", 0))));
                List<JsonObject> qs = st.list("question", q -> J.l(q, "courseId") == id);
                qs.sort((a, b) -> Long.compare(J.l(b, "time"), J.l(a, "time")));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject q : J.page(qs, req.getInt("start", 0), req.getInt("limit", 10))) {
                    rows.add(questionRow(st, s, q));
                }
                return Res.json(J.ok("totalCount", qs.size(), "result", J.list(rows)));
            }
            case "saveOnlineQA": {
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                String content = Routes.first(req, "content", "question", "text", "title").trim();
                if (content.isEmpty()) {
                    return Res.json(J.fail("内容不能为空"));
                }
                long courseId = req.getLong("courseId", req.getLong("itemId", req.getLong("id", 0)));
                JsonObject q = st.add("question", J.o("courseId", courseId, "accountId", s.userId(), "content", content,
                        "itemType", req.get("type", req.get("itemType", "course")), "orgId", req.getLong("orgId", req.getLong("organizationId", 0))));
                return Res.json(J.ok("itemId", J.l(q, "id"), "dto", J.o("questionerName", J.s(s.user, "username"),
                        "questionerScreenName", J.s(s.user, "screenName"), "content", content, "questionerPhoroUrl", J.s(s.user, "photoUrl"),
                        "issueTime", time(J.l(q, "time")), "myQuestion", true, "canResponse", true)));
            }
            case "reply": {
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                long qid = req.getLong("questionId", req.getLong("qaId", req.getLong("id", 0)));
                JsonObject q = st.get("question", qid);
                String content = Routes.first(req, "content", "answer", "reply", "text").trim();
                if (q == null) {
                    return Res.json(J.fail("问题不存在"));
                }
                if (content.isEmpty()) {
                    return Res.json(J.fail("内容不能为空"));
                }
                st.add("reply", J.o("questionId", qid, "accountId", s.userId(), "content", content));
                List<JsonObject> answers = new ArrayList<>();
                for (JsonObject r : st.list("reply", r -> J.l(r, "questionId") == qid)) {
                    JsonObject u = st.user(J.l(r, "accountId"));
                    answers.add(J.o("id", J.l(r, "id"), "answer", J.s(r, "content"), "screenName", J.s(u, "screenName"),
                            "userName", J.s(u, "username"), "answerTime", time(J.l(r, "time")), "canOperate", J.l(r, "accountId") == s.userId()));
                }
                return Res.json(J.ok("dto", J.o("answerList", J.list(answers))));
            }
            case "deleteOnlineQA": {
                JsonObject q = st.get("question", req.getLong("qaId", 0));
                if (s == null || q == null || J.l(q, "accountId") != s.userId()) {
                    return Res.json(J.fail("不能删除"));
                }
                st.remove("question", J.l(q, "id"));
                return Res.json(J.ok("message", "删除成功"));
            }
            case "deleteReply": {
                JsonObject r = st.get("reply", req.getLong("id", 0));
                if (s == null || r == null || J.l(r, "accountId") != s.userId()) {
                    return Res.json(J.fail("不能删除"));
                }
                st.remove("reply", J.l(r, "id"));
                return Res.json(J.ok("message", "删除成功"));
            }
            default:
                return null;
        }
    }

    private static JsonObject questionRow(Store st, Store.Session s, JsonObject q) {
        JsonObject u = st.user(J.l(q, "accountId"));
        long me = s == null ? 0 : s.userId();
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject r : st.list("reply", r -> J.l(r, "questionId") == J.l(q, "id"))) {
            JsonObject ru = st.user(J.l(r, "accountId"));
            replies.add(J.o("id", J.l(r, "id"), "userId", J.l(r, "accountId"), "respondentId", J.l(r, "accountId"), "content", J.s(r, "content"),
                    "screenName", J.s(ru, "screenName"), "userName", J.s(ru, "username"), "photoUrl", J.s(ru, "photoUrl"), "postTime", time(J.l(r, "time")),
                    "canDelete", J.l(r, "accountId") == me));
        }
        JsonObject c = course(st, J.l(q, "courseId"));
        return J.o("id", J.l(q, "id"), "itemId", J.l(q, "courseId"), "courseId", J.l(q, "courseId"), "itemType", J.s(q, "itemType"),
                "content", J.s(q, "content"), "source", "android", "courseTitle", c == null ? "" : J.s(c, "title"), "courseType", "course",
                "photoUrl", J.s(u, "photoUrl"), "postTime", time(J.l(q, "time")), "canDelete", J.l(q, "accountId") == me, "canResponse", me != 0,
                "onlineQAUserId", J.l(q, "accountId"), "onlineQAUserName", J.s(u, "username"), "onlineQAUserScreenName", J.s(u, "screenName"),
                "onlineQAUserSignature", "", "responseDTOList", J.list(replies));
    }

    // ---- evaluations

    static Res evaluations(Store st, Req req, String what) throws Exception {
        Store.Session s = st.session(req);
        long courseId = req.getLong("courseId", req.getLong("objId", 0));
        switch (what) {
            case "getCourseEvaluationList": {
                // a user's first evaluation is the rating; a follow-up goes inside its rating's row (secondDTO)
                List<JsonObject> all = st.list("evaluation", e -> J.l(e, "courseId") == courseId && J.b(e, "first"));
                all.sort((a, b) -> Long.compare(J.l(b, "time"), J.l(a, "time")));
                int good = 0;
                int common = 0;
                int bad = 0;
                for (JsonObject e : all) {
                    int score = (int) J.l(e, "score");
                    if (score >= 4) {
                        good++;
                    } else if (score >= 2) {
                        common++;
                    } else {
                        bad++;
                    }
                }
                String type = req.get("type");
                List<JsonObject> chosen = new ArrayList<>();
                for (JsonObject e : all) {
                    int score = (int) J.l(e, "score");
                    if (type.isEmpty() || type.equals("all") || (type.equals("good") && score >= 4)
                            || (type.equals("common") && score >= 2 && score < 4) || (type.equals("bad") && score < 2)) {
                        chosen.add(e);
                    }
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject e : J.page(chosen, req.getInt("start", 0), req.getInt("limit", 10))) {
                    JsonObject row = evaluationRow(st, e);
                    for (JsonObject more : st.list("evaluation", x -> J.l(x, "courseId") == courseId && J.l(x, "accountId") == J.l(e, "accountId") && !J.b(x, "first"))) {
                        row.add("secondDTO", evaluationRow(st, more));
                    }
                    rows.add(row);
                }
                String rate = all.isEmpty() ? "100%" : (good * 100 / all.size()) + "%";
                return Res.json(J.ok("scoreSet", 5, "totalCount", chosen.size(), "goodRate", rate, "allEvaluationCnt", all.size(),
                        "goodEvaluationCnt", good, "commonEvaluationCnt", common, "badEvaluationCnt", bad, "result", J.list(rows)));
            }
            case "status": {
                if (s == null) {
                    return Res.json(J.ok("isLogin", false, "hasViewRecord", false, "evaluationStatus", 0));
                }
                long me = s.userId();
                boolean viewed = !st.list("progress", x -> J.l(x, "accountId") == me && J.l(x, "courseId") == courseId).isEmpty();
                return Res.json(J.ok("isLogin", true, "hasViewRecord", viewed, "evaluationStatus", evaluationStatus(st, me, courseId)));
            }
            case "itemList": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : st.seed("evaluationItems")) {
                    JsonObject i = e.getAsJsonObject();
                    JsonObject stars = J.o();
                    for (int n = 1; n <= 5; n++) {
                        stars.add(String.valueOf(n), i.getAsJsonArray("stars").get(n - 1));
                    }
                    items.add(J.o("id", J.l(i, "id"), "enabled", true, "rank", items.size() + 1, "description", J.s(i, "description"),
                            "type", 1, "key", J.s(i, "key"), "itemInfo", J.o("map", stars)));
                }
                return Res.json(J.ok("id", 1, "result", J.list(items)));
            }
            case "saveEvaluation": {
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                String content = URLDecoder.decode(req.get("content"), StandardCharsets.UTF_8.name()).trim();
                if (content.isEmpty()) {
                    return Res.json(J.fail("评价内容不能为空"));
                }
                if (courseOrClass(st, courseId) == null) {
                    return Res.json(J.fail("课程不存在"));
                }
                long me = s.userId();
                boolean first = st.list("evaluation", e -> J.l(e, "accountId") == me && J.l(e, "courseId") == courseId).isEmpty();
                int score = first ? 5 : 0; // a follow-up is no rating
                // itemJson: {"itemJson":[{"<item id>":"<stars>"},...]}
                JsonObject items = J.o();
                if (!req.get("itemJson").isEmpty()) {
                    int sum = 0;
                    for (JsonElement e : com.google.gson.JsonParser.parseString(req.get("itemJson")).getAsJsonObject().getAsJsonArray("itemJson")) {
                        for (java.util.Map.Entry<String, JsonElement> it : e.getAsJsonObject().entrySet()) {
                            items.addProperty(it.getKey(), it.getValue().getAsInt());
                            sum += it.getValue().getAsInt();
                        }
                    }
                    score = items.size() == 0 ? 5 : Math.round((float) sum / items.size());
                }
                st.add("evaluation", J.o("courseId", courseId, "accountId", me, "content", content, "score", score, "first", first, "items", items));
                return Res.json(J.ok("message", "评价成功"));
            }
            default:
                return null;
        }
    }

    /** An evaluation as the list sends it. */
    private static JsonObject evaluationRow(Store st, JsonObject e) {
        JsonObject u = st.user(J.l(e, "accountId"));
        JsonObject c = courseOrClass(st, J.l(e, "courseId"));
        JsonObject row = J.o("id", J.l(e, "id"), "content", J.s(e, "content"), "score", J.l(e, "score"), "tickingTime", time(J.l(e, "time")),
                "enabled", true, "appraiser", J.l(e, "accountId"), "accountName", J.s(u, "username"),
                "accountScreenName", J.s(u, "screenName"), "accountPhotoUrl", J.s(u, "photoUrl"), "accountSignature", "",
                "objType", 1, "objId", J.l(e, "courseId"), "orgId", c == null ? 0 : J.l(c, "orgId"), "source", 2,
                "isFirstEval", J.b(e, "first"), "courseName", c == null ? "" : J.s(c, "title"), "replyId", 0, "replyContent", "", "replyTime", "");
        // each item's score under the item's key (an evaluation without item scores: its score)
        for (JsonElement i : st.seed("evaluationItems")) {
            String item = String.valueOf(J.l(i.getAsJsonObject(), "id"));
            row.addProperty(J.s(i.getAsJsonObject(), "key"), e.has("items") && e.getAsJsonObject("items").has(item)
                    ? J.l(e.getAsJsonObject("items"), item) : J.l(e, "score"));
        }
        return row;
    }

    /** 0: the user does not hold the course (or class), 1: may give a first evaluation, 2: may add to it, 3: evaluated and added to. */
    static int evaluationStatus(Store st, long me, long courseId) {
        if (!holds(st, me, courseId)) {
            return 0;
        }
        return Math.min(st.list("evaluation", e -> J.l(e, "accountId") == me && J.l(e, "courseId") == courseId).size() + 1, 3);
    }

    // ---- favourites, enrolment, study history

    static Res favourite(Store st, Req req, String action) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(Routes.notLoggedIn());
        }
        java.util.Set<String> fav = st.favourites(s.userId());
        switch (action) {
            case "addCourseToFavourite":
                fav.add("1:" + req.get("id"));
                return Res.json(J.ok("message", "收藏成功"));
            case "saveMyFavorite":
                fav.add(req.get("itemType") + ":" + req.get("itemId"));
                return Res.json(J.ok("message", "收藏成功"));
            case "deleteCourseFromFavourite":
                for (String id : req.get("id").split(",")) {
                    fav.removeIf(k -> k.endsWith(":" + id.trim()) && !k.startsWith("4:") && !k.startsWith("5:"));
                }
                return Res.json(J.ok("message", "已取消收藏"));
            case "cancelMyFavorite":
                fav.remove(req.get("itemType") + ":" + req.get("itemId"));
                return Res.json(J.ok("message", "已取消收藏"));
            case "deleteAllCourseFromFavourite":
                fav.clear();
                return Res.json(J.ok("message", "已清空"));
            default:
                return null;
        }
    }

    static Res favourites(Store st, Req req) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(Routes.notLoggedIn());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String k : st.favourites(s.userId())) {
            int type = Integer.parseInt(k.substring(0, k.indexOf(':')));
            long id = Long.parseLong(k.substring(k.indexOf(':') + 1));
            JsonObject c = type == 5 ? st.find("liveCourses", id) : type == 4 ? st.find("papers", id) : courseOrClass(st, id);
            if (c == null) {
                continue;
            }
            // a course's kind (a class's packageType): 7 面授班, 8 网络班, 9 预售班, which count their courses
            String kind = c.has("packageType") ? J.s(c, "packageType") : J.s(c, "courseType");
            int shown = type != 1 ? type : kind.equals("faceteach") ? 7 : kind.equals("package") ? 8 : kind.equals("presell_package") ? 9 : 1;
            // a live class's state and start, as its page shows them
            String state = type != 5 ? "" : liveState(c, System.currentTimeMillis());
            JsonArray parts = c.has("courseIds") ? c.getAsJsonArray("courseIds") : c.has("questions") ? c.getAsJsonArray("questions") : c.getAsJsonArray("children");
            rows.add(J.o("id", id, "itemId", id, "itemType", shown, "itemTitle", J.s(c, type == 4 ? "name" : "title"), "photo", photo(id), "price", J.d(c, "price"),
                    "color", state.equals("正在直播") ? 1 : 0, "liveType", 0, "liveCourseStatus", state,
                    "liveCourseClassTime", type != 5 ? "" : time(J.l(c, "startDate")), "totalCount", 0,
                    "courseContentsCount", parts != null ? parts.size() : c.has("lessons") ? lessonCount(c) : 0, "isMemberCourse", false,
                    "isOrgMemberCourse", false, "isShowPrice", 1));
        }
        List<JsonObject> page = J.page(rows, req.getInt("start", 0), req.getInt("limit", 20));
        return Res.json(J.ok("totalCount", rows.size(), "result", J.list(page)));
    }

    static Res enroll(Store st, Req req) {
        Store.Session s = st.session(req);
        if (s == null) {
            return jsonp(req, Routes.notLoggedIn());
        }
        long id = req.getLong("id", 0);
        JsonObject c = course(st, id);
        if (c == null || !J.b(c, "isFree")) {
            return jsonp(req, J.fail(c == null ? "课程不存在" : "该课程不是免费课程"));
        }
        if (!st.owns(s.userId(), "course", id) || st.list("enroll", e -> J.l(e, "accountId") == s.userId() && J.l(e, "courseId") == id).isEmpty()) {
            st.add("enroll", J.o("accountId", s.userId(), "courseId", id));
        }
        return jsonp(req, J.ok("message", "报名成功"));
    }

    static Res cancel(Store st, Req req) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(Routes.notLoggedIn());
        }
        long id = req.getLong("id", 0);
        List<JsonObject> mine = st.list("enroll", e -> J.l(e, "accountId") == s.userId() && J.l(e, "courseId") == id);
        if (mine.isEmpty()) {
            return Res.json(J.fail("您没有报名该课程"));
        }
        for (JsonObject e : mine) {
            st.remove("enroll", J.l(e, "id"));
        }
        return Res.json(J.ok("message", "已取消报名"));
    }

    /** ajax/course/study/checkStudyRestrict: whether this user may study the lesson now. */
    static JsonObject restrict(Store st, Req req) {
        JsonObject l = st.lesson(req.getLong("id", 0));
        if (l == null || J.b(l, "chapter")) {
            return J.fail("课件不存在");
        }
        Store.Session s = st.session(req);
        if (s == null) {
            return Routes.notLoggedIn();
        }
        long courseId = J.l(l, "courseId");
        if (!J.b(course(st, courseId), "isFree") && !st.owns(s.userId(), "course", courseId)) {
            return J.fail("请先购买课程");
        }
        return J.ok();
    }

    /** wap/courseText: a reading lesson's page, its title and its paragraphs. */
    static String courseText(JsonObject lesson) {
        StringBuilder b = new StringBuilder("<h3>").append(Routes.esc(J.s(lesson, "title"))).append("</h3>");
        for (JsonElement para : lesson.getAsJsonArray("text")) {
            b.append("<p>").append(Routes.esc(para.getAsString())).append("</p>");
        }
        return Routes.page(J.s(lesson, "title"), b.toString());
    }

    /** ajax/course/study/studyCourseContentOfTextOrLink: a text, link or task lesson the user opened counts as studied. */
    static JsonObject studied(Store st, Req req) {
        JsonObject l = st.lesson(req.getLong("id", 0));
        Store.Session s = st.session(req);
        if (s == null) {
            return Routes.notLoggedIn();
        }
        if (l == null || J.b(l, "chapter") || !st.owns(s.userId(), "course", J.l(l, "courseId"))) {
            return J.fail("课件不存在");
        }
        st.add("progress", J.o("accountId", s.userId(), "courseId", J.l(l, "courseId"), "lessonId", J.l(l, "id"), "position", 0, "finish", true));
        return J.ok();
    }

    /** A lesson's percent studied by the user: the furthest position reported, of its length; one without a length (a PDF, a text, a test), 100 once finished. */
    static int lessonPercent(Store st, long me, JsonObject lesson) {
        long len = seconds(J.s(lesson, "length"));
        long pos = 0;
        boolean finished = false;
        for (JsonObject x : st.list("progress", x -> J.l(x, "accountId") == me && J.l(x, "lessonId") == J.l(lesson, "id"))) {
            pos = Math.max(pos, J.l(x, "position"));
            finished |= J.b(x, "finish");
        }
        return len == 0 ? (finished ? 100 : 0) : (int) Math.min(100, pos * 100 / len);
    }

    /** A course's lessons, its chapter rows left out. */
    static long lessonCount(JsonObject c) {
        long n = 0;
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            n += J.b(e.getAsJsonObject(), "chapter") ? 0 : 1;
        }
        return n;
    }

    /** The user's study of a course: {lessons, lessons studied, percent of the lessons' length, time last studied (0: never), seconds studied}. */
    static long[] courseStudy(Store st, long me, JsonObject c) {
        long lessons = 0;
        long watched = 0;
        long total = 0;
        long done = 0;
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (J.b(l, "chapter")) {
                continue;
            }
            long len = seconds(J.s(l, "length"));
            int percent = lessonPercent(st, me, l);
            lessons++;
            watched += st.list("progress", x -> J.l(x, "accountId") == me && J.l(x, "lessonId") == J.l(l, "id")).isEmpty() ? 0 : 1;
            total += len;
            done += len * percent / 100;
        }
        long last = 0;
        for (JsonObject x : st.list("progress", x -> J.l(x, "accountId") == me && J.l(x, "courseId") == J.l(c, "id"))) {
            last = Math.max(last, J.l(x, "time"));
        }
        return new long[]{lessons, watched, total == 0 ? 0 : done * 100 / total, last, done};
    }

    /** The school's courses this user holds (enrolled, bought, by card), in category categoryId if given. */
    static List<JsonObject> customCourseList(Store st, long me, long org, long categoryId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.seed("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (J.l(c, "orgId") == org && st.owns(me, "course", J.l(c, "id")) && (categoryId == 0 || within(st, J.l(c, "categoryId"), categoryId))) {
                r.add(c);
            }
        }
        return r;
    }

    /** ajax/account/course/customCourseList: the user's courses of the school, by category, search word and completion, paged. */
    static JsonObject customCourses(Store st, Req req) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Routes.notLoggedIn();
        }
        String word = req.get("searchWord").trim().toLowerCase(Locale.ROOT);
        String completed = req.get("isCompleted");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : customCourseList(st, s.userId(), Routes.orgId(st, req), req.getLong("categoryId", 0))) {
            long[] study = courseStudy(st, s.userId(), c);
            if (!word.isEmpty() && !J.s(c, "title").toLowerCase(Locale.ROOT).contains(word)
                    || "completed".equals(completed) && study[2] < 100 || "unCompleted".equals(completed) && study[2] >= 100) {
                continue;
            }
            long id = J.l(c, "id");
            rows.add(J.o("courseId", id, "courseTitle", J.s(c, "title"), "coursePhotoUrl", photo(id), "courseContentCount", study[0],
                    "watchCourseContentCount", study[1], "coursePrice", J.d(c, "price"), "courseSnapshotInfoId", id,
                    "studyProgress", String.valueOf(study[2]), "courseType", "course", "dateLastStudy", study[3] == 0 ? "" : time(study[3])));
        }
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
    }

    /** The school's categories under categoryId (the top ones without it) that hold courses of this user. */
    static JsonObject customCategories(Store st, Req req) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Routes.notLoggedIn();
        }
        long org = Routes.orgId(st, req);
        long parent = req.getLong("categoryId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.seed("categories")) {
            JsonObject c = e.getAsJsonObject();
            long id = J.l(c, "id");
            if (J.l(c, "orgId") != org || J.l(c, "parentId") != parent || customCourseList(st, s.userId(), org, id).isEmpty()) {
                continue;
            }
            boolean children = false;
            for (JsonElement x : st.seed("categories")) {
                JsonObject child = x.getAsJsonObject();
                children |= J.l(child, "parentId") == id && !customCourseList(st, s.userId(), org, J.l(child, "id")).isEmpty();
            }
            int level = 1;
            for (JsonObject up = st.find("categories", parent); up != null; up = st.find("categories", J.l(up, "parentId"))) {
                level++;
            }
            rows.add(J.o("id", String.valueOf(id), "categoryId", String.valueOf(id), "categoryName", J.s(c, "name"), "parentId", String.valueOf(parent),
                    "hasChildren", children, "categoryLevel", level));
        }
        return J.ok("parentId", String.valueOf(parent), "result", J.list(rows));
    }

    /** organization.do?action=getStudyProgress: the user's percent studied of each lesson named. */
    static JsonObject lessonRates(Store st, Req req) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Routes.notLoggedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : (req.get("courseContentIds") + "," + req.get("courseContentSnapshotIds")).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject l = st.lesson(Long.parseLong(id.trim()));
            rows.add(l == null ? J.o("courseContentId", Long.parseLong(id.trim()), "isDelete", true)
                    : J.o("courseContentId", J.l(l, "id"), "isDelete", false, "rate", lessonPercent(st, s.userId(), l)));
        }
        return J.ok("result", J.list(rows));
    }

    /** ajax/wap/course/getLastestStudyList: the people who studied the course (a class: its courses), the latest first, with their progress. */
    static JsonObject recentLearners(Store st, Req req) {
        long courseId = req.getLong("courseId", 0);
        JsonObject c = courseOrClass(st, courseId);
        if (c == null) {
            return J.fail("课程不存在");
        }
        boolean cls = course(st, courseId) == null;
        List<JsonObject> progress = st.list("progress", x -> cls ? c.getAsJsonArray("courseIds").contains(J.el(J.l(x, "courseId"))) : J.l(x, "courseId") == courseId);
        progress.sort((a, b) -> Long.compare(J.l(b, "time"), J.l(a, "time")));
        List<Long> seen = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : progress) {
            long who = J.l(x, "accountId");
            if (seen.contains(who)) {
                continue;
            }
            seen.add(who);
            JsonObject u = st.user(who);
            rows.add(J.o("accountId", who, "accountScreenName", J.s(u, "screenName"), "accountUserName", J.s(u, "username"), "accountPhotoUrl", J.s(u, "photoUrl"),
                    "accountSignature", "", "lastStudyTime", time(J.l(x, "time")), "studyProgress", (cls ? Account.classStudy(st, who, c)[1] : courseStudy(st, who, c)[2]) + "%",
                    "courseId", courseId));
        }
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
    }

    /** Answers jsonp=fn requests as fn(json), others as plain JSON. */
    static Res jsonp(Req req, JsonObject o) {
        String fn = req.get("jsonp");
        return fn.isEmpty() ? Res.json(o) : Res.text("application/javascript;charset=UTF-8", fn + "(" + o + ")");
    }

    static Res studyHistory(Store st, Req req) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(Routes.notLoggedIn());
        }
        List<JsonObject> rows = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        List<JsonObject> progress = st.list("progress", x -> J.l(x, "accountId") == s.userId());
        for (int i = progress.size() - 1; i >= 0; i--) {
            JsonObject x = progress.get(i);
            long courseId = J.l(x, "courseId");
            if (seen.contains(courseId)) {
                continue;
            }
            seen.add(courseId);
            JsonObject c = course(st, courseId);
            JsonObject l = st.lesson(J.l(x, "lessonId"));
            long len = seconds(J.s(l, "length"));
            rows.add(J.o("title", J.s(c, "title"), "courseType", "course", "itemId", String.valueOf(courseId), "endTime", time(J.l(x, "time")),
                    "studyTimeLength", hms(J.l(x, "position")), "courseContentName", J.s(l, "title"),
                    "percent", len == 0 ? 0 : Math.min(100.0, J.l(x, "position") * 100.0 / len), "largeCoursePhoto", photo(courseId),
                    "courseContentCount", String.valueOf(courseStudy(st, s.userId(), c)[0]), "hasPercent", true,
                    "isMemberCourse", false, "isOrgMemberCourse", false));
        }
        return Res.json(J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10)))));
    }

    // ---- live courses

    /** A live class's state at now, as its page and the live lists show it. */
    static String liveState(JsonObject c, long now) {
        long start = J.l(c, "startDate");
        return now < start ? "即将直播" : now < start + J.l(c, "length") * 60000 ? "正在直播" : "直播已结束";
    }

    /** ajax/live/app/list: the live courses (of the organizationId asked, if any) of type all, unfinish or finished; length is the number of lessons (class times). */
    static JsonObject liveList(Store st, Req req) {
        long now = System.currentTimeMillis();
        long org = req.getLong("organizationId", 0);
        List<JsonObject> rows = new ArrayList<>();
        boolean finished = false;
        boolean unfinished = false;
        for (JsonElement e : st.seed("liveCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (!ofSchool(c, org)) {
                continue;
            }
            boolean over = J.l(c, "startDate") + J.l(c, "length") * 60000 < now;
            finished |= over;
            unfinished |= !over;
            if (over ? "unfinish".equals(req.get("type")) : "finished".equals(req.get("type"))) {
                continue;
            }
            long signed = st.list("liveSignUp", x -> J.l(x, "liveCourseId") == J.l(c, "id")).size();
            rows.add(J.o("id", String.valueOf(J.l(c, "id")), "title", J.s(c, "title"), "coursePhotoPath", photo(J.l(c, "id")),
                    "courseDescription", "", "startDate", time(J.l(c, "startDate")), "showTime", time(J.l(c, "startDate")),
                    "length", c.has("classTimeId") ? 1 : 0, "coursePrice", J.d(c, "price"), "isFree", J.b(c, "isFree"), "liveType", 1,
                    "liveCourseState", over ? "finished" : J.l(c, "startDate") > now ? "notStart" : "living", "classTimeName", J.s(c, "title"),
                    "studentMaxNum", J.l(c, "studentMaxNum"), "studyNumber", signed, "leftNumber", J.l(c, "studentMaxNum") - signed,
                    "publicOpenflag", J.b(c, "publicOpenflag"), "openForEveryone", true, "isPassword", false, "showStudentCnt", true,
                    "colour", !over && J.l(c, "startDate") <= now ? 1 : 0,
                    "canShare", false, "canWatchStudent", false, "canStatistics", false, "canIntroduceStudent", false, "canPublishSimilarCourses", false));
        }
        return J.ok("finished", finished, "unfinish", unfinished, "data", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
    }

    static JsonArray ids(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(J.l(o, "id"));
        }
        return a;
    }
}
