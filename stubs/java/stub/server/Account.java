package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Account endpoints of the backend stand-in (stub.server.StubServer): the current user, the study centre's counts,
 * the user's schools, study progress reports (which later course details and study records show), the screen name,
 * feedback, the push list, the deduction of viewing authorities, the recommendations, registration with a mobile
 * number and its verification code (also a study card's binding, and the user name check before it), the login by a
 * scanned QR code, the uploaded avatar / theme background / share card, the user's push tags and the area list of the
 * school search.
 */
final class Account {

    /**
     * Every member is static, so the class is never instantiated.
     */
    private Account() {
    }

    /**
     * The switch covers every path with a fixed answer; /course.do falls through to the action
     * checks after the switch. The session s may be null, so each branch checks it before reading
     * s.user or s.userId().
     */
    static Res route(Store st, Req req) {
        String p = req.path;
        String action = req.get("action");
        Store.Session s = st.session(req);
        switch (p) {
            case "/getCurrentUser.do":
            case "/mobile/getAccountInfo": {
                if (s == null) {
                    // A guest gets a bare answer built with J.o rather than J.ok, naming the user
                    // guest with accountId 0.
                    return Res.json(J.o("success", true, "username", "guest", "accountId", 0));
                }
                // the study-group chat asks for a member by accountId; without one it is the user himself
                JsonObject u = req.getLong("accountId", 0) == 0 ? s.user : st.user(req.getLong("accountId", 0));
                // A given accountId that matches no user ends here, even for a logged-in caller.
                if (u == null) {
                    return Res.json(J.fail("用户不存在"));
                }
                List<JsonObject> orgs = new ArrayList<>();
                // The result list always has one row: the user's own school, with no deadline.
                orgs.add(J.o("orgId", J.l(u, "orgId"), "deadlineTimeString", ""));
                return Res.json(J.ok("username", J.s(u, "username"), "accountId", J.l(u, "id"), "screenName", J.s(u, "screenName"),
                        "signature", "", "photoUrl", J.s(u, "photoUrl"), "isMember", false, "memberDeadline", "", "isDescendantUserWithAuth", false,
                        "isSuperOrganizationManager", false, "orgId", J.l(u, "orgId"), "isSettingTag", true, "result", J.list(orgs)));
            }
            case "/mobile/listMyOrganization": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : st.seed("orgs")) {
                    JsonObject o = e.getAsJsonObject();
                    // the user's own school, those followed and those joined (their registration details saved)
                    if (s == null || J.l(o, "id") == J.l(s.user, "orgId") || st.favourites(s.userId()).contains("org:" + J.l(o, "id"))
                            || School.saved(st, s.userId(), J.l(o, "id")) != null) {
                        rows.add(J.o("id", J.l(o, "id"), "logoUrl", J.s(o, "logoUrl"), "companyName", J.s(o, "companyName"),
                                "startPictureUrl", J.s(o, "startPictureUrl"), "freeMode", J.b(o, "freeMode")));
                    }
                }
                return Res.json(J.ok("isRecommend", false, "result", J.list(rows)));
            }
            case "/studyProgressForClient.do":
                return Res.json(progress(st, req, s));
            case "/taskTrigger.do":
                // Nothing is recorded; a logged-in caller just gets success.
                return Res.json(s == null ? Routes.notLoggedIn() : J.ok());
            case "/seekFeedback.do": {
                if (req.get("content").trim().isEmpty()) {
                    return Res.json(J.fail("反馈内容不能为空"));
                }
                // The blank check above uses the trimmed content, but the untrimmed text is
                // stored; a guest's feedback is stored under accountId 0.
                st.add("feedback", J.o("accountId", s == null ? 0 : s.userId(), "content", req.get("content"), "page", req.get("pageUrl")));
                return Res.json(J.ok("message", "感谢您的反馈"));
            }
            case "/account/editProfile/screenName": {
                if (s == null) {
                    return Res.html(Routes.page("登录", "<p>请先登录</p>"));
                }
                String name = req.get("screenName").trim();
                // A GET only shows the form, and a POST with a blank name keeps the old one;
                // either way the page is redrawn with the name now on the user.
                if ("POST".equals(req.method) && !name.isEmpty()) {
                    s.user.addProperty("screenName", name);
                }
                // The name goes inside an HTML attribute, so it passes through Routes.esc first.
                return Res.html(Routes.page("修改昵称", "<form method=\"post\"><input name=\"screenName\" value=\""
                        + Routes.esc(J.s(s.user, "screenName")) + "\"><button>保存</button></form>"
                        + Routes.link("返回", J.o("pageIndex", 1001))));
            }
            case "/appPush.do": {
                if ("checkNewPush".equals(action)) {
                    // The time parameter wins over tagTime, and 0 is used when neither is sent, so
                    // with no parameters any push record gives haveNew true.
                    long since = req.getLong("time", req.getLong("tagTime", 0));
                    return Res.json(J.ok("haveNew", !st.list("push", x -> J.l(x, "time") > since).isEmpty()));
                }
                if ("listPush".equals(action)) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonObject x : st.list("push", x -> true)) {
                        rows.add(J.o("id", String.valueOf(J.l(x, "id")), "title", J.s(x, "title"), "detail", J.s(x, "detail"),
                                "linkItemType", "course", "linkUrl", J.s(x, "linkUrl"), "sendTime", String.valueOf(J.l(x, "time")),
                                "linkItemId", String.valueOf(J.l(x, "courseId")), "linkType", J.s(x, "linkUrl").isEmpty() ? "app" : "http"));
                    }
                    // totalCount counts every push, while list holds only the page from start
                    // (default 0) of limit rows (default 10).
                    return Res.json(J.ok("totalCount", rows.size(), "list", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10)))));
                }
                // Any other action on this path is left unanswered.
                return null;
            }
            case "/ajax/myCourse/getClickCourseList":
            case "/ajax/myCourse/getFaceTeachList":
            case "/ajax/account/course/optionalCourseList":
                // For getFaceTeachList, myCourses walks an empty array, so a logged-in user always
                // gets zero rows.
                return Res.json(s == null ? Routes.notLoggedIn() : myCourses(st, req, s, p.endsWith("getFaceTeachList")));
            case "/ajax/account/course/optionalClassList": {
                // classes (course packages) the user holds, bought or a student of, of the courseType asked (all: any)
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : st.seed("classes")) {
                    JsonObject c = e.getAsJsonObject();
                    // The replace turns presell_package into presellPackage; a type with no "_p"
                    // in it, such as package, is compared as it stands.
                    String type = J.s(c, "packageType"); // the app asks presell_package classes as presellPackage
                    if (Courses.inClass(st, s.userId(), c)
                            && ("all".equals(req.get("courseType")) || type.replace("_p", "P").equals(req.get("courseType")))) {
                        // study[0] is the number of the class's courses studied and study[1] the
                        // mean percent (see classStudy).
                        long[] study = classStudy(st, s.userId(), c);
                        rows.add(J.o("courseId", J.l(c, "id"), "courseSnapshotInfoId", J.l(c, "id"), "courseTitle", J.s(c, "title"),
                                "coursePrice", J.d(c, "price"), "coursePhotoUrl", Courses.photo(J.l(c, "id")), "courseType", type,
                                "courseContentCount", c.getAsJsonArray("courseIds").size(), "watchCourseContentCount", study[0], "studyProgress", String.valueOf(study[1])));
                    }
                }
                // This list pages 12 rows by default, unlike the others here, which page 10.
                return Res.json(J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 12)))));
            }
            case "/ajax/live/getLiveCourseList":
            case "/ajax/live/app/myList":
                return Res.json(s == null ? Routes.notLoggedIn() : myLive(st, req, s));
            case "/exam/studentCenter.do":
                return Res.json(s == null ? Routes.notLoggedIn() : myPapers(st, req, s));
            case "/ajax/account/organization/favorites/operate": {
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                long org = req.getLong("orgId", 0);
                if (st.find("orgs", org) == null) {
                    return Res.json(J.fail("网校不存在"));
                }
                // Only like=1 follows; any other value, including none, unfollows. The key is
                // "org:" plus the school id.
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
                                "credibleOrg", J.b(o, "credibleOrg"), "identification", J.b(o, "identification")));
                    }
                }
                return Res.json(J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10)))));
            }
            case "/ajax/account/organization/favorites/clear":
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                // Only the "org:" keys are removed, so any other keys in the user's favourites
                // stay.
                st.favourites(s.userId()).removeIf(k -> k.startsWith("org:"));
                return Res.json(J.ok());
            case "/clientVersion.do":
                // no newer native library than the one asked about
                return Res.json(J.ok("code", 0, "lastVersion", req.get("version", "0"), "url", ""));
            case "/idcParams.do": {
                // One fixed line is offered, and its URL is also the recommended one.
                List<JsonObject> rows = List.of(J.o("idc", "media", "idcFullname", "默认线路", "idcUrl", "http://media.learnhub.example/speed.xml"));
                return Res.json(J.ok("id", 1, "recIdcUrl", "http://media.learnhub.example/speed.xml", "result", J.list(rows)));
            }
            case "/ajax/appPush/increaseClickCnt":
                // The click is not counted anywhere.
                return Res.json(J.ok());
            case "/account.do":
                if ("getRegisterMobileVerificationCode".equals(action)) {
                    return Res.json(sendCode(st, req.get("mobile").trim()));
                }
                if ("checkRegisterMobileVerificationCode".equals(action)) {
                    return Res.json(checkCode(st, req.get("mobile").trim(), req.get("verifyCode").trim()));
                }
                if ("uploadPhoto".equals(action)) {
                    return Res.json(upload(st, req, s, "photoUrl"));
                }
                return null;
            case "/register.do":
                // An empty card number means plain registration; any other means binding that
                // study card. Both are answered through Courses.jsonp.
                return Courses.jsonp(req, req.get("cardNo").trim().isEmpty() ? register(st, req) : bindCard(st, req));
            case "/newAccountChecker.do":
                // success (the only "true" of the answer) while no account has the user name
                return "checkIfUserNameDuplicated".equals(action)
                        ? Courses.jsonp(req, J.o("success", st.userByAccount(req.get("username").trim()) == null)) : null;
            case "/ajax/account/uploadThemeBg":
                return Res.json(upload(st, req, s, "themeBgUrl"));
            case "/accountshare/ajax/uploadPhoto":
                return Res.json(upload(st, req, s, "shareCardUrl"));
            case "/qrcodeLogin.do":
                // QR login is only answered on the passport site; on any other site this path
                // returns null.
                return "passport".equals(req.site()) ? Res.json(qrcodeLogin(st, req, s, action)) : null;
            case "/ajax/appPush/listUserTag": {
                // the user's tags for push: the categories of the courses the user holds
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                List<String> tags = new ArrayList<>();
                for (JsonElement e : st.seed("courses")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject cat = st.find("categories", J.l(c, "categoryId"));
                    // Courses whose category is not found are skipped, and a category name already
                    // in tags is not added again, so tags keep the order of their first course.
                    if (cat != null && st.owns(s.userId(), "course", J.l(c, "id")) && !tags.contains(J.s(cat, "name"))) {
                        tags.add(J.s(cat, "name"));
                    }
                }
                List<JsonElement> list = new ArrayList<>();
                tags.forEach(t -> list.add(J.el(t)));
                return Res.json(J.ok("tagList", J.list(list)));
            }
            case "/s/area.do": {
                if (!"getAreaData".equals(action)) {
                    return null;
                }
                // The area lists come from the Store's data; a guest's location is the empty
                // string.
                JsonObject areas = st.data.getAsJsonObject("areas");
                return Res.json(J.ok("cityList", J.o("list", areas.get("hotCities")), "provinceList", J.o("list", areas.get("provinces")),
                        "userLocation", s == null ? "" : J.s(s.user, "location")));
            }
            case "/ajax/recommend/list": {
                // the courses of the school asked (orgId), if any, that the user does not hold
                List<JsonObject> rows = new ArrayList<>();
                long org = req.getLong("orgId", 0);
                for (JsonElement e : st.seed("courses")) {
                    JsonObject c = e.getAsJsonObject();
                    // Because && binds tighter than ||, a course is skipped when a logged-in user
                    // holds it or it is not of the school asked; a guest sees every course of that
                    // school.
                    if (s != null && st.owns(s.userId(), "course", J.l(c, "id")) || !Courses.ofSchool(c, org)) {
                        continue;
                    }
                    rows.add(J.o("id", J.l(c, "id"), "title", J.s(c, "title"), "fullTitle", J.s(c, "title"), "price", J.d(c, "price"),
                            "totalPrice", String.valueOf(J.d(c, "price")), "coursePhotoUrl", Courses.photo(J.l(c, "id")),
                            "coursePhotoPath", Courses.photo(J.l(c, "id")), "coursecontentCnt", Courses.lessonCount(c),
                            "courseType", "course", "chargeType", J.b(c, "isFree") ? 3 : 1, "isShowPrice", 1, "recommendType", "new",
                            "provider", J.s(st.org(J.l(c, "orgId")), "companyName"), "screenName", "", "source", "recommend",
                            "discount", "", "initStudyTimes", 0, "isVeldelinDomain", true, "uuid", Long.toHexString(st.newId())));
                }
                int start = req.getInt("start", 0);
                int limit = req.getInt("limit", 10);
                // the count is of the courses in this answer: the app's grids show that many rows of the list
                List<JsonObject> page = J.page(rows, start, limit);
                // hasNext checks that rows lie beyond this page: with 25 rows and limit 10, start
                // 10 gives 20 < 25 (true) and start 20 gives 30 < 25 (false).
                return Res.json(J.ok("hasNext", start + limit < rows.size(), "CourseRecommendDtoCount", page.size(),
                        "bannerList", J.list(new ArrayList<>()), "CourseRecommendDtoList", J.list(page)));
            }
            default:
                // Unmatched paths go on to the /course.do action checks below.
                break;
        }
        // This answer has no success field, only the line data.
        if (p.equals("/course.do") && "getIDCToApp".equals(action)) {
            return Res.json(J.o("idc", "media", "idcList", J.list(List.of(J.o("idcFullname", "默认线路",
                    "idcURL", "http://media.learnhub.example/", "idcProv", "", "idcType", "default")))));
        }
        if (p.equals("/course.do") && "batchDeductCourseAuthority".equals(action)) {
            // each view sent is deducted from the lesson's authorised views (a lesson with none seeded is not limited)
            List<JsonObject> left = new ArrayList<>();
            // Each element names courseContentId and timesToDeduct; the list defaults to "[]",
            // giving an empty deductOperList.
            for (JsonElement e : JsonParser.parseString(req.get("authoritiesToDeduct", "[]")).getAsJsonArray()) {
                JsonObject lesson = st.lesson(J.l(e.getAsJsonObject(), "courseContentId"));
                // Lessons not found, lessons with no seeded timesLeft, and every lesson for a
                // guest are skipped and left out of the answer.
                if (s != null && lesson != null && lesson.has("timesLeft")) {
                    // The deduction is stored before timesLeft is read, so the answer already
                    // counts it: seeded 5, earlier 2, now 1 gives 2.
                    st.add("deduct", J.o("accountId", s.userId(), "lessonId", J.l(lesson, "id"), "times", J.l(e.getAsJsonObject(), "timesToDeduct")));
                    left.add(J.o("courseContentId", String.valueOf(J.l(lesson, "id")), "timesLeft", timesLeft(st, s.userId(), lesson)));
                }
            }
            return Res.json(J.ok("deductOperList", J.list(left)));
        }
        return null;
    }

    /** The views of a lesson that the user has left: its seeded authorised views less those deducted. */
    static long timesLeft(Store st, long userId, JsonObject lesson) {
        // Every deduct record of this user and lesson is subtracted; the result is clamped at 0,
        // so seeded 3 with deductions of 2 and 2 gives 0, not -1.
        long left = J.l(lesson, "timesLeft");
        for (JsonObject d : st.list("deduct", d -> J.l(d, "accountId") == userId && J.l(d, "lessonId") == J.l(lesson, "id"))) {
            left -= J.l(d, "times");
        }
        return Math.max(0, left);
    }

    // ---- registration with a mobile number

    private static final long CODE_MINUTES = 10;
    /**
     * Both limits are in minutes and compared as minutes * 60000 ms: 600000 ms for a verification
     * code, 120000 ms for a QR code.
     */
    private static final long QR_MINUTES = 2;

    /** Makes a verification code for the mobile number; no SMS goes out here, the code is kept in the Store. */
    static JsonObject sendCode(Store st, String mobile) {
        // The number must be exactly 11 digits starting with 1, such as 13800000000.
        if (!mobile.matches("1\\d{10}")) {
            return J.fail("请输入正确的手机号");
        }
        if (st.userByAccount(mobile) != null) {
            return J.fail("该手机号已注册");
        }
        // nextInt(1000000) gives 0 to 999999, and %06d pads to six digits, so 4217 becomes
        // "004217".
        String code = String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000));
        // Earlier codes for the number are kept; checkCode only looks at the last one listed.
        st.add("verifyCode", J.o("mobile", mobile, "code", code));
        return J.ok("message", "验证码已发送");
    }

    /** Whether code is the latest unexpired code made for the mobile number. */
    static JsonObject checkCode(Store st, String mobile, String code) {
        List<JsonObject> codes = st.list("verifyCode", x -> J.s(x, "mobile").equals(mobile));
        if (codes.isEmpty()) {
            return J.fail("请先获取验证码");
        }
        // The last record st.list returns is taken as the latest; its age comes from its time
        // field.
        JsonObject last = codes.get(codes.size() - 1);
        if (System.currentTimeMillis() - J.l(last, "time") > CODE_MINUTES * 60000) {
            return J.fail("验证码已过期，请重新获取");
        }
        // The match is an exact string comparison; the callers trim the code first.
        return J.s(last, "code").equals(code) ? J.ok() : J.fail("验证码错误");
    }

    /** register.do: a new account of the mobile number (also its user name), in the school of the invite code if one is given. */
    static JsonObject register(Store st, Req req) {
        String mobile = req.get("mobile").trim();
        String password = req.get("password");
        // The code is checked before the password, so a wrong code is reported even when the
        // password is also out of range.
        JsonObject checked = checkCode(st, mobile, req.get("verifyCode").trim());
        if (!J.b(checked, "success")) {
            return checked;
        }
        // The password is not trimmed; lengths 6 to 16 inclusive pass.
        if (password.length() < 6 || password.length() > 16) {
            return J.fail("密码为6-16位字符");
        }
        // The school comes from the request unless a valid invite code names another.
        long org = Routes.orgId(st, req);
        String invite = req.get("inviteCode").trim();
        if (!invite.isEmpty()) {
            JsonObject code = null;
            for (JsonElement e : st.seed("inviteCodes")) {
                // Invite codes match case-insensitively, and when several match, the last one in
                // the seed wins.
                if (J.s(e.getAsJsonObject(), "code").equalsIgnoreCase(invite)) {
                    code = e.getAsJsonObject();
                }
            }
            if (code == null) {
                return J.fail("邀请码无效");
            }
            org = J.l(code, "orgId");
        }
        // The screen name hides the middle four digits: 13812345678 becomes 138****5678
        // (characters 3 to 6 replaced).
        JsonObject user = J.o("id", st.newId(), "username", mobile, "password", password,
                "screenName", mobile.substring(0, 3) + "****" + mobile.substring(7), "mobile", mobile, "orgId", org, "roleType", 1);
        com.google.gson.JsonArray users = st.seed("users");
        // The duplicate check is repeated under the lock on the users array, so two registrations
        // of one number that both passed checkCode cannot both add a user.
        synchronized (users) {
            if (st.userByAccount(mobile) != null) {
                return J.fail("该手机号已注册");
            }
            users.add(user);
        }
        // All codes for the number are removed after success, so the same code cannot register
        // again.
        st.list("verifyCode", x -> J.s(x, "mobile").equals(mobile)).forEach(x -> st.remove("verifyCode", J.l(x, "id")));
        return J.ok("message", "注册成功", "accountId", J.l(user, "id"), "username", mobile);
    }

    /**
     * register.do in its card-binding form (username, mobile, verifyCode, cardNo, cardPwd): a new account of the user
     * name and mobile number that holds the unbound study card; the card's password is its password.
     */
    static JsonObject bindCard(Store st, Req req) {
        String mobile = req.get("mobile").trim();
        String username = req.get("username").trim();
        JsonObject card = null;
        for (JsonElement e : st.seed("cards")) {
            // Card numbers match case-insensitively and the last match wins; the card password
            // must match exactly, untrimmed.
            if (J.s(e.getAsJsonObject(), "cardNo").equalsIgnoreCase(req.get("cardNo").trim())) {
                card = e.getAsJsonObject();
            }
        }
        if (card == null || !J.s(card, "password").equals(req.get("cardPwd"))) {
            return J.fail("学习卡号或密码错误");
        }
        JsonObject checked = checkCode(st, mobile, req.get("verifyCode").trim());
        if (!J.b(checked, "success")) {
            return checked;
        }
        // The account's password is the card's password, and its screen name is the user name.
        JsonObject user = J.o("id", st.newId(), "username", username, "password", J.s(card, "password"), "screenName", username,
                "mobile", mobile, "orgId", Routes.orgId(st, req), "roleType", 1);
        com.google.gson.JsonArray users = st.seed("users");
        synchronized (users) {
            // The card's binding, the mobile and user-name checks, the add, and marking the card
            // with the new account id all happen under one lock, so one card cannot be bound
            // twice.
            if (J.l(card, "accountId") != 0) {
                return J.fail("该学习卡已绑定");
            }
            if (st.userByAccount(mobile) != null) {
                return J.fail("该手机号已注册");
            }
            if (st.userByAccount(username) != null) {
                return J.fail("用户名已存在");
            }
            users.add(user);
            card.addProperty("accountId", J.l(user, "id"));
        }
        st.list("verifyCode", x -> J.s(x, "mobile").equals(mobile)).forEach(x -> st.remove("verifyCode", J.l(x, "id")));
        return J.ok("message", "绑定成功", "accountId", J.l(user, "id"), "username", username);
    }

    // ---- login by a scanned QR code

    /**
     * qrcodeLogin.do: "create" makes the code the web login page shows (its token and time), "scan" ties it
     * to the app's user, "auth" is that user's confirmation. Codes: 0 done, -2 code expired or unknown, 2 not logged in.
     */
    static JsonObject qrcodeLogin(Store st, Req req, Store.Session s, String action) {
        if ("create".equals(action)) {
            // The token joins the hex of a new Store id and of a random long; a negative long
            // gives 16 hex digits.
            String token = Long.toHexString(st.newId()) + Long.toHexString(java.util.concurrent.ThreadLocalRandom.current().nextLong());
            JsonObject qr = st.add("qrLogin", J.o("token", token, "accountId", 0, "state", "new"));
            // The text carries the QR record's time, so the timestamp the page shows is the one
            // checked for expiry.
            String text = J.o("timestamp", J.l(qr, "time"), "token", token, "type", "qrcode-login").toString();
            // the app URL-decodes what it scans before it decodes the base64
            return J.ok("code", 0, "token", token, "qrcode", java.net.URLEncoder.encode(java.util.Base64.getEncoder()
                    .encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8));
        }
        if (!"scan".equals(action) && !"auth".equals(action)) {
            return J.fail("不支持的操作");
        }
        // Both scan and auth need a logged-in app user; this failure has code 2.
        if (s == null) {
            return J.o("success", false, "code", 2, "message", "请先登录");
        }
        List<JsonObject> found = st.list("qrLogin", x -> J.s(x, "token").equals(req.get("token")));
        JsonObject qr = found.isEmpty() ? null : found.get(0);
        // A used, unknown or over-two-minute token all give code -2, although success is true.
        if (qr == null || "authorized".equals(J.s(qr, "state")) || System.currentTimeMillis() - J.l(qr, "time") > QR_MINUTES * 60000) {
            return J.ok("code", -2, "message", "二维码已失效");
        }
        if ("scan".equals(action)) {
            // A new scan rebinds the code to whoever scanned last, so auth must come from that
            // user.
            qr.addProperty("accountId", s.userId());
            qr.addProperty("state", "scanned");
            return J.ok("code", 0, "message", "");
        }
        // Auth before a scan, or by a different user, fails with code 1.
        if (!"scanned".equals(J.s(qr, "state")) || J.l(qr, "accountId") != s.userId()) {
            return J.o("success", false, "code", 1, "message", "请先扫描二维码");
        }
        // Once authorised, the token answers -2 to any later scan or auth.
        qr.addProperty("state", "authorized");
        return J.ok("code", 0, "message", "登录成功");
    }

    // ---- uploaded pictures

    /** Keeps the posted picture and sets its address on the user under field; photoPath names it. */
    static JsonObject upload(Store st, Req req, Store.Session s, String field) {
        if (s == null) {
            return Routes.notLoggedIn();
        }
        // An empty body is refused below; the content itself is never checked to be a picture.
        byte[] content = Groups.multipartFile(req);
        if (content.length == 0) {
            return J.fail("请选择图片");
        }
        // The name joins the field, the user id and a new Store id, so uploads never overwrite one
        // another; the .jpg suffix is fixed whatever was sent.
        String name = field + "-" + s.userId() + "-" + st.newId() + ".jpg";
        st.files.put(name, content);
        String url = "http://imfile.learnhub.example/files/" + name;
        // The user object changes in place, so later account answers show the new address.
        s.user.addProperty(field, url);
        return J.ok("photoPath", url);
    }

    /**
     * The user's courses: free ones enrolled in, paid ones, card ones, with progress, matching the search word, the price
     * (isFree: all, free, unFree), the source (authorityType: all, free 免费报名, buy 购买), the type (courseType: all, course,
     * package, presell_package) and the progress (isCompleted: all, unCompleted, completed) asked, in the order asked:
     * lastStudy (最近学习) the latest studied first, lastAuthority (最近添加) the latest got first; of the school asked (orgId), if
     * any; face-to-face classes: none here.
     */
    static JsonObject myCourses(Store st, Req req, Store.Session s, boolean face) {
        List<JsonObject> rows = new ArrayList<>();
        long cat = req.getLong("categoryId", 0);
        long school = req.getLong("orgId", 0);
        String word = req.get("searchWord").trim().toLowerCase(Locale.ROOT);
        // Face-to-face mode walks a new, empty array, so it always returns no rows.
        for (JsonElement e : face ? new com.google.gson.JsonArray() : st.seed("courses")) {
            JsonObject c = e.getAsJsonObject();
            long id = J.l(c, "id");
            // A course with no courseType field counts as a plain course.
            String type = c.has("courseType") ? J.s(c, "courseType") : "course";
            // isFree and the two list tests keep a course when the request asks "all" or the
            // course's own kind: a free-enrolled course is dropped for authorityType buy, since
            // ["all","free"] has no "buy". An empty search word matches every title.
            if (!st.owns(s.userId(), "course", id) || (cat > 0 && !Courses.within(st, J.l(c, "categoryId"), cat))
                    || !J.s(c, "title").toLowerCase(Locale.ROOT).contains(word) || req.get("isFree").equals(J.b(c, "isFree") ? "unFree" : "free")
                    || !List.of("all", st.bought(s.userId(), "course", id) ? "buy" : "free").contains(req.get("authorityType", "all"))
                    || !List.of("all", type).contains(req.get("courseType", "all")) || !Courses.ofSchool(c, school)) {
                continue;
            }
            // The last of these progress records gives lastLearn.
            List<JsonObject> progress = st.list("progress", x -> J.l(x, "accountId") == s.userId() && J.l(x, "courseId") == id);
            long seconds = 0;
            // The course length is the sum of its lessons' lengths in seconds, shown as
            // hours:minutes:seconds.
            for (JsonElement l : c.getAsJsonArray("lessons")) {
                seconds += Courses.seconds(J.s(l.getAsJsonObject(), "length"));
            }
            // From courseStudy: [0] is the lesson count shown, [2] the percent studied and [4] the
            // seconds studied; 100 or more counts as completed.
            long[] study = Courses.courseStudy(st, s.userId(), c);
            boolean completed = study[2] >= 100;
            // Only completed or unCompleted filter here; any other value keeps every course.
            if ("completed".equals(req.get("isCompleted")) && !completed || "unCompleted".equals(req.get("isCompleted")) && completed) {
                continue;
            }
            JsonObject org = st.org(J.l(c, "orgId"));
            rows.add(J.o("id", id, "courseId", id, "courseSnapshotInfoId", id, "courseTitle", J.s(c, "title"), "courseType", type,
                    "coursePhotoURL", Courses.photo(id), "courseContentCnt", String.valueOf(study[0]),
                    "courseLength", Courses.hms(seconds), "studyTimeLength", Courses.hms(study[4]), "stuProgress", study[2] + "%",
                    "lastLearn", progress.isEmpty() ? "" : Courses.time(J.l(progress.get(progress.size() - 1), "time")),
                    "orgId", J.l(org, "id"), "orgCompanyName", J.s(org, "companyName"), "orgAccountName", J.s(org, "companyName"),
                    "from", st.bought(s.userId(), "course", id) ? "购买" : "免费报名", "courseTimeLimit", "", "classTime", "", "classAddress", "",
                    "evaluationStatus", Courses.evaluationStatus(st, s.userId(), id),
                    "isShareCourse", false, "isOrgShareCourse", false, "orgShareCourseProfit", 0, "distributePrice", "0", "profit", 0));
        }
        // The key is minus the latest time, so newer sorts first; with no matching orderBy every
        // key is 0, and the stable sort keeps the seed order.
        rows.sort(Comparator.comparingLong(r -> courseOrder(st, s.userId(), req.get("orderBy"), J.l(r, "id"))));
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
    }

    /** The user's study of a class: {its courses studied, the mean of their percents studied (Courses.courseStudy)}. */
    static long[] classStudy(Store st, long me, JsonObject cls) {
        long studied = 0;
        long percent = 0;
        for (JsonElement id : cls.getAsJsonArray("courseIds")) {
            long[] study = Courses.courseStudy(st, me, Courses.course(st, id.getAsLong()));
            studied += study[1] > 0 ? 1 : 0;
            percent += study[2];
        }
        // The mean is integer division, guarded against an empty class: 100, 50 and 0 percent give
        // 150 / 3 = 50.
        return new long[]{studied, percent / Math.max(1, cls.getAsJsonArray("courseIds").size())};
    }

    /** A course's place in the user's list in the order asked (see myCourses): the smaller, the higher. */
    private static long courseOrder(Store st, long me, String orderBy, long id) {
        long last = 0;
        // lastStudy reads progress records, lastAuthority both enrolments and orders, and any
        // other value reads none, so every key is 0.
        for (String kind : orderBy.equals("lastStudy") ? List.of("progress") : orderBy.equals("lastAuthority") ? List.of("enroll", "order") : List.<String>of()) {
            for (JsonObject x : st.list(kind, x -> J.l(x, "accountId") == me && (J.l(x, "courseId") == id
                    || J.b(x, "paid") && J.s(x, "goodsType").equals("course") && J.l(x, "goodsId") == id))) {
                last = Math.max(last, J.l(x, "time"));
            }
        }
        // A course with no matching record keeps 0 and sorts after those with records.
        return -last;
    }

    /**
     * The live classes the user signed up for (free ones are open to all) of the school asked (orgId), if any, that match the search word, the price
     * (isFree: all, free, unFree) and the term (isExpired: all, unExpired, expired: 未结束, 已结束) asked, in the order
     * asked: toBegin (即将开始) those not over first, the earliest start first; lastStudy (最近学习) the latest entered
     * first; lastAuthority (最近添加) the latest signed up for first.
     */
    static JsonObject myLive(Store st, Req req, Store.Session s) {
        List<JsonObject> rows = new ArrayList<>();
        // now is read once, so the filter, the order and each row's state agree.
        long now = System.currentTimeMillis();
        String word = req.get("searchWord").trim().toLowerCase(Locale.ROOT);
        long school = req.getLong("orgId", 0);
        List<JsonObject> held = new ArrayList<>();
        for (JsonElement e : st.seed("liveCourses")) {
            JsonObject c = e.getAsJsonObject();
            long id = J.l(c, "id");
            // The class is over from its start plus its length in minutes: a 90-minute class is
            // over 5400000 ms after it starts.
            boolean over = now >= J.l(c, "startDate") + J.l(c, "length") * 60000;
            // A paid class needs a liveSignUp record of this user; free classes pass for anyone.
            if (!J.b(c, "isFree") && st.list("liveSignUp", x -> J.l(x, "accountId") == s.userId() && J.l(x, "liveCourseId") == id).isEmpty()
                    || !J.s(c, "title").toLowerCase(Locale.ROOT).contains(word) || req.get("isFree").equals(J.b(c, "isFree") ? "unFree" : "free")
                    || req.get("isExpired").equals(over ? "unExpired" : "expired") || !Courses.ofSchool(c, school)) {
                continue;
            }
            held.add(c);
        }
        held.sort(Comparator.comparingLong(c -> liveOrder(st, s.userId(), req.get("orderBy"), c, now)));
        for (JsonObject c : held) {
            long id = J.l(c, "id");
            long start = J.l(c, "startDate");
            String state = Courses.liveState(c, now);
            // Only a class whose state is 正在直播 can be entered and gets colour 1.
            boolean running = state.equals("正在直播");
            JsonObject org = st.org(J.l(c, "orgId"));
            rows.add(J.o("id", id, "courseId", id, "courseTitle", J.s(c, "title"), "subTitle", J.s(c, "title"), "courseType", "liveCourse",
                    "coursePhotoURL", Courses.photo(id), "startDate", J.o("time", start), "startTime", Courses.time(start),
                    "startDay", Courses.time(start).substring(0, 10), "status", state,
                    "canEnter", running, "publicOpenflag", J.b(c, "publicOpenflag"), "liveType", 1, "colour", running ? 1 : 0, "orgId", J.l(org, "id"),
                    "orgCompanyName", J.s(org, "companyName"), "orgAccountName", J.s(org, "companyName"), "from", st.bought(s.userId(), "live_course", id) ? "购买" : "免费报名"));
        }
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
    }

    /** A live class's place in the user's list in the order asked (see myLive): the smaller, the higher. */
    private static long liveOrder(Store st, long me, String orderBy, JsonObject c, long now) {
        // Any orderBy other than lastStudy or lastAuthority, toBegin included, orders by start
        // time.
        String kind = orderBy.equals("lastStudy") ? "liveMember" : orderBy.equals("lastAuthority") ? "liveSignUp" : "";
        if (kind.isEmpty()) {
            long start = J.l(c, "startDate");
            // Classes not over sort by start, earliest first; those over get Long.MAX_VALUE -
            // start, which sorts them after all others, the latest start first.
            return now >= start + J.l(c, "length") * 60000 ? Long.MAX_VALUE - start : start;
        }
        long last = 0;
        // liveMember records name the class as liveId and liveSignUp records as liveCourseId.
        for (JsonObject x : st.list(kind, x -> J.l(x, "accountId") == me && J.l(x, kind.equals("liveMember") ? "liveId" : "liveCourseId") == J.l(c, "id"))) {
            last = Math.max(last, J.l(x, "time"));
        }
        return -last;
    }

    /** studentCenter.do: the user's records (of papers) of the courseType asked (practice, exam), or the question banks distributed to the user; of the subjectId asked, if any; records of papers of the school asked (orgId), if any. */
    static JsonObject myPapers(Store st, Req req, Store.Session s) {
        List<JsonObject> rows = new ArrayList<>();
        String type = req.get("courseType");
        long subject = req.getLong("subjectId", 0);
        long school = req.getLong("orgId", 0);
        // Only this user's records with a paper whose type equals courseType are listed.
        for (JsonObject r : st.list("examRecord", r -> J.l(r, "accountId") == s.userId() && J.l(r, "paperId") != 0 && J.s(r, "type").equals(type))) {
            JsonObject paper = st.find("papers", J.l(r, "paperId"));
            // As && binds tighter than ||, a record is skipped when a subject is asked and
            // differs, or when the paper is not of the school asked.
            if (subject != 0 && J.l(paper, "subjectId") != subject || !Courses.ofSchool(paper, school)) {
                continue;
            }
            JsonObject org = st.org(J.l(paper, "orgId"));
            // Submission decides paperStatus (2 or 1), examStatus, showAnswer and finishRate;
            // hasWrongAnswer is true only for a submitted score under the paper's total.
            boolean done = J.b(r, "submitted");
            rows.add(J.o("id", J.l(r, "id"), "examRecordId", J.l(r, "id"), "examPaperId", J.l(paper, "id"), "title", J.s(paper, "name"),
                    "accountId", s.userId(), "orgId", J.l(org, "id"), "orgCompanyName", J.s(org, "companyName"), "orgAccountName", J.s(org, "companyName"),
                    "paperStatus", done ? 2 : 1, "examStatus", done ? "submit" : "unsubmit", "recordType", type, "recordTypeZH", type.equals("exam") ? "考试" : "练习",
                    "fromType", "paper", "from", st.owns(s.userId(), "paper", J.l(paper, "id")) ? "购买" : "免费报名", "addTime", J.o("time", J.l(r, "time")), "showAnswer", done, "overdue", false,
                    "notStart", false, "ableContinueExam", !done, "hasWrongAnswer", done && J.d(r, "score") < Exams.total(paper),
                    "finishRate", done ? "100%" : "0%", "totalQuestionCount", paper.getAsJsonArray("questions").size(),
                    "leftTimes", -1, "totalTimes", -1, "leftTimesStr", "不限", "timeLimit", "", "classStartDate", "", "classEndDate", "",
                    "pictureUrl", "", "tradeId", 0, "bankId", 0, "bankDistributeId", 0));
        }
        // Question banks are listed only when courseType is questionBank.
        for (JsonObject bank : type.equals("questionBank") ? Exams.banks(st, s.userId()) : List.<JsonObject>of()) {
            if (subject != 0 && J.l(bank, "subjectId") != subject) {
                continue;
            }
            JsonObject b = Exams.bankInfo(st, s.userId(), bank);
            rows.add(J.o("recordType", "questionBank", "recordTypeZH", "题库", "title", J.s(b, "bankName"), "bankId", J.l(b, "bankId"),
                    "bankDistributeId", J.l(b, "distributeId"), "totalQuestionCount", J.l(b, "totalQuestionCount"), "overdue", false,
                    "notStart", false, "orgCompanyName", J.s(b, "orgName"), "finishRate", J.s(b, "finishRate"), "addTime", J.o("time", 1700000000000L),
                    "from", "网校开通"));
        }
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
    }

    /** studyProgressForClient.do: [{uuid, playlocation (s; a PDF: its page), endtime, studyTime, finish (a PDF read to its last page)}] of plays that statistic opened. */
    static JsonObject progress(Store st, Req req, Store.Session s) {
        if (s == null) {
            return Routes.notLoggedIn();
        }
        int n = 0;
        try {
            // A malformed result, or an element that is not an object, ends in 进度格式错误, though
            // entries already added stay stored.
            for (JsonElement e : JsonParser.parseString(req.get("result")).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                List<JsonObject> plays = st.list("play", x -> J.s(x, "uuid").equals(J.s(r, "uuid")) && J.l(x, "accountId") == s.userId());
                // An entry whose uuid matches no play of this user is skipped.
                if (plays.isEmpty()) {
                    continue;
                }
                JsonObject play = plays.get(0);
                // The time is the entry's endtime when sent, else now; position is the play
                // location.
                st.add("progress", J.o("accountId", s.userId(), "courseId", J.l(play, "courseId"), "lessonId", J.l(play, "lessonId"),
                        "position", J.l(r, "playlocation"), "time", r.has("endtime") ? J.l(r, "endtime") : System.currentTimeMillis(), "finish", J.b(r, "finish")));
                n++;
            }
        } catch (RuntimeException e) {
            return J.fail("进度格式错误");
        }
        // The count is of the entries stored; none gives a failure.
        return n > 0 ? J.ok("count", n) : J.fail("没有可保存的进度");
    }
}
