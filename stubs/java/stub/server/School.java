package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * School (orgWebSchool.do) endpoints of the backend stand-in (stub.server.StubServer): a school by its QR code, the
 * registration details a school asks of its students (stored per user and school), their choice lists, regions and
 * photo upload, the school's news (categories, lists and the H5 news pages, from the seed), the search page's tabs and
 * suggestions, and the H5 pages of its membership.
 */
final class School {

    /** The details a school asks for: key, name, 1 required / 2 optional; "photo" is a picture. */
    static final String[][] FIELDS = {{"realName", "姓名", "1"}, {"degree", "学历", "2"}, {"age", "年龄段", "2"}, {"city", "所在地区", "2"},
        {"photo", "证件照", "2"}};

    private School() {
    }

    static Res route(Store st, Req req) {
        if (req.path.equals("/member/buyPage") || req.path.equals("/marketing/yunying/freemember")
                || req.path.equals("/account/shareIncome/toShareIncomeDeclare")) {
            return Res.html(memberPage(st, req, st.session(req)));
        }
        if (req.path.equals("/orgpost/getHelpCenterTitleTop")) {
            return Res.json(J.ok("result", J.list(titles(st, Routes.orgId(st, req), 0, false))));
        }
        if (req.path.equals("/orgpost/getHelpCenterTitleList")) {
            return Res.json(J.ok("dtos", J.list(titles(st, Routes.orgId(st, req), req.getLong("titleId", -1), true))));
        }
        if (req.path.equals("/wap/wangxiao/getInfoList")) {
            List<JsonObject> all = news(st, Routes.orgId(st, req), req.getLong("titleId", 0), req.get("searchValue"));
            List<JsonElement> page = new ArrayList<>();
            for (JsonObject n : J.page(all, req.getInt("start", 0), req.getInt("limit", 12))) {
                page.add(J.o("id", J.l(n, "id"), "titleId", J.l(n, "titleId"), "titleName", J.s(n, "title"), "listSummary", J.s(n, "summary"),
                        "summary", J.s(n, "summary"), "appShowTime", J.s(n, "publishTime"), "publishTime", J.s(n, "publishTime"), "photoUrl", ""));
            }
            return Res.json(J.ok("totalCount", all.size(), "orgPostDTOs", J.list(page)));
        }
        if (req.path.equals("/wap/wangxiao/information") || req.path.equals("/wap/wangxiao/infolist")) {
            return Res.html(newsPage(st, req));
        }
        if (req.path.equals("/wap/wangxiao/infoDetail")) {
            JsonObject n = st.find("news", req.getLong("postId", 0));
            return Res.html(n == null ? Routes.page("资讯", "<p>资讯不存在</p>") : Routes.page(J.s(n, "title"), "<h2>" + Routes.esc(J.s(n, "title"))
                    + "</h2><p>" + Routes.esc(J.s(n, "publishTime")) + "</p><p>" + Routes.esc(J.s(n, "content")) + "</p>"));
        }
        if (req.path.equals("/wap/wangxiao/uploadRegisterPic")) {
            // the photo of an image detail, kept where it can be fetched; saveRegisterInfo then stores its address
            Store.Session s = st.session(req);
            if (s == null) {
                return Res.json(Routes.notLoggedIn());
            }
            byte[] content = Groups.multipartFile(req);
            if (content.length == 0) {
                return Res.json(J.fail("请选择图片"));
            }
            String name = "register-" + s.userId() + "-" + st.newId() + ".jpg";
            st.files.put(name, content);
            return Res.json(J.ok("photoPath", "http://imfile.learnhub.example/files/" + name));
        }
        if (req.path.equals("/wap/getProvince") || req.path.equals("/wap/getCity")) {
            // the region picker of the registration details: the provinces, or the regions under parentId
            boolean top = req.path.endsWith("Province");
            long parent = top ? 0 : req.getLong("parentId", -1);
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : st.seed("regions")) {
                JsonObject r = e.getAsJsonObject();
                if (J.l(r, "parentId") == parent) {
                    list.add(J.o("id", J.l(r, "id"), "parentId", String.valueOf(parent), "name", J.s(r, "name"), "createTime", ""));
                }
            }
            return Res.json(J.ok(top ? "province" : "city", J.list(list)));
        }
        if (!req.path.equals("/orgWebSchool.do")) {
            return null;
        }
        Store.Session s = st.session(req);
        switch (req.get("action")) {
            case "getOrganizationByTwodimensional": {
                JsonObject o = st.find("orgs", req.getLong("organizationId", 0));
                if (o == null) {
                    return Res.json(J.fail("网校不存在"));
                }
                return Res.json(J.ok("organizationId", J.l(o, "id"), "organizationName", J.s(o, "companyName"),
                        "organizationPhoto", J.s(o, "logoUrl"), "startPictureUrl", J.s(o, "startPictureUrl")));
            }
            case "toRegisterInfo": {
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                long org = req.getLong("organizationId", 0);
                JsonObject saved = saved(st, s.userId(), org);
                boolean complete = true;
                List<JsonObject> rows = new ArrayList<>();
                for (String[] f : FIELDS) {
                    String value = saved == null ? "" : J.s(saved, f[0]);
                    complete &= !"1".equals(f[2]) || !value.isEmpty();
                    boolean image = "photo".equals(f[0]);
                    rows.add(J.o("key", f[0], "name", f[1], "status", f[2], "value", value, "imageType", image, "imageUrl", image ? value : ""));
                }
                return Res.json(J.ok("hasInfo", complete, "infos", J.list(rows)));
            }
            case "saveRegisterInfo": {
                if (s == null) {
                    return Res.json(Routes.notLoggedIn());
                }
                JsonObject info;
                try {
                    String text = req.get("info");
                    info = JsonParser.parseString(text.startsWith("%") ? URLDecoder.decode(text, StandardCharsets.UTF_8.name()) : text)
                            .getAsJsonObject();
                } catch (Exception e) {
                    return Res.json(J.fail("资料格式错误"));
                }
                for (String[] f : FIELDS) {
                    if ("1".equals(f[2]) && J.s(info, f[0]).trim().isEmpty()) {
                        return Res.json(J.fail(f[1] + "不能为空"));
                    }
                }
                info.addProperty("accountId", s.userId());
                info.addProperty("orgId", req.getLong("organizationId", 0));
                st.add("registerInfo", info);
                return Res.json(J.ok("message", "保存成功"));
            }
            case "getClassAndCourseControlInfo": {
                // which search pages the school offers: 0 courses, classes and news, 1 courses only, 2 classes only
                long org = Routes.orgId(st, req);
                boolean courses = owned(st, "courses", org) > 0;
                boolean classes = owned(st, "classes", org) > 0;
                return Res.json(J.ok("result", J.list(List.of(J.o("showCourseGrade", courses == classes ? "0" : courses ? "1" : "2")))));
            }
            case "guessLikeOfCourse":
            case "getPackageOfLike": {
                // the search page's top categories (list 0) and its suggestions (list 1): the school's courses or classes
                long org = Routes.orgId(st, req);
                boolean classes = "getPackageOfLike".equals(req.get("action"));
                List<JsonElement> categories = new ArrayList<>();
                for (JsonObject c : Courses.categories(st, 0, org, false)) {
                    categories.add(J.o("categoryId", J.s(c, "categoryId"), "categoryName", J.s(c, "categoryName")));
                }
                List<JsonElement> items = new ArrayList<>();
                for (JsonElement e : st.seed(classes ? "classes" : "courses")) {
                    JsonObject c = e.getAsJsonObject();
                    if (J.l(c, "orgId") == org) {
                        String id = String.valueOf(J.l(c, "id"));
                        items.add(J.o(classes ? "id" : "serviceId", id, "title", J.s(c, "title"), "photoUrl", Courses.photo(J.l(c, "id"))));
                    }
                }
                return Res.json(J.ok("result", J.list(List.of(J.list(categories), J.list(items)))));
            }
            case "getDegree":
                return Res.json(J.ok("degree", J.list(strings("高中", "大专", "本科", "硕士", "博士"))));
            case "getAge":
                return Res.json(J.ok("age", J.list(strings("18岁以下", "18-25岁", "26-35岁", "36-45岁", "45岁以上"))));
            default:
                return null;
        }
    }

    /**
     * A school's news categories under a parent (0: the top ones), as both the drawer of the news page and the news
     * list read them: id, categoryName, hasChild, and with deep their own children (children.list).
     */
    static List<JsonElement> titles(Store st, long org, long parent, boolean deep) {
        List<JsonElement> r = new ArrayList<>();
        for (JsonElement e : st.seed("newsTitles")) {
            JsonObject t = e.getAsJsonObject();
            if (J.l(t, "orgId") == org && J.l(t, "parentId") == parent) {
                List<JsonElement> children = titles(st, org, J.l(t, "id"), deep);
                JsonObject o = J.o("id", J.l(t, "id"), "categoryName", J.s(t, "name"), "showName", J.s(t, "name"),
                        "hasChild", !children.isEmpty(), "isHidden", false);
                if (deep) {
                    o.add("children", J.list(children));
                }
                r.add(o);
            }
        }
        return r;
    }

    /** A school's news, newest first: of a category and its subcategories (0: all), whose title, summary or text holds search (any case). */
    static List<JsonObject> news(Store st, long org, long titleId, String search) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.seed("news")) {
            JsonObject n = e.getAsJsonObject();
            long t = J.l(n, "titleId");
            while (titleId != 0 && t != 0 && t != titleId) {
                JsonObject title = st.find("newsTitles", t);
                t = title == null ? 0 : J.l(title, "parentId");
            }
            String text = (J.s(n, "title") + "\n" + J.s(n, "summary") + "\n" + J.s(n, "content")).toLowerCase(java.util.Locale.ROOT);
            if (J.l(n, "orgId") == org && (titleId == 0 || t == titleId) && text.contains(search.toLowerCase(java.util.Locale.ROOT))) {
                r.add(n);
            }
        }
        r.sort((a, b) -> J.s(b, "publishTime").compareTo(J.s(a, "publishTime")));
        return r;
    }

    /** The H5 news page (information) and a category's list (infolist): the categories, and the posts, which open as 113. */
    static String newsPage(Store st, Req req) {
        long org = Routes.orgId(st, req);
        long titleId = req.getLong("titleId", 0);
        StringBuilder b = new StringBuilder("<p>");
        for (JsonElement e : titles(st, org, 0, false)) {
            JsonObject t = e.getAsJsonObject();
            b.append("<a href=\"/wap/wangxiao/infolist?orgId=").append(org).append("&amp;titleId=").append(J.l(t, "id")).append("\">")
                    .append(Routes.esc(J.s(t, "categoryName"))).append("</a> ");
        }
        b.append("</p><ul>");
        for (JsonObject n : news(st, org, titleId, "")) {
            b.append("<li>").append(Routes.link(J.s(n, "title"), J.o("pageIndex", 113, "data", J.o("postId", String.valueOf(J.l(n, "id"))))))
                    .append(" ").append(Routes.esc(J.s(n, "publishTime"))).append("</li>");
        }
        b.append("</ul>");
        JsonObject title = titleId == 0 ? null : st.find("newsTitles", titleId);
        return Routes.page(title == null ? "资讯" : J.s(title, "name"), b.toString());
    }

    /**
     * The H5 pages of the school's membership (buying it, receiving it free, sharing for income): the school and
     * whether this user is a member, which nobody is here, since the billing stand-in sells nothing.
     */
    static String memberPage(Store st, Req req, Store.Session s) {
        String title = req.path.startsWith("/member") ? "开通会员" : req.path.startsWith("/marketing") ? "领取会员" : "分享收益";
        String who = s == null ? Routes.link("登录", J.o("pageIndex", 101, "data", J.o("url", "http://www.learnhub.example/wap/toLogin", "newOpen", true)))
                : Routes.esc(J.s(s.user, "screenName")) + "：未开通会员";
        return Routes.page(title, "<h2>" + Routes.esc(J.s(st.org(Routes.orgId(st, req)), "companyName")) + " " + title + "</h2><p>" + who
                + "</p><p>" + Routes.link("返回", J.o("pageIndex", 1000)) + "</p>");
    }

    /** How many of the seed's courses or classes the school has. */
    static int owned(Store st, String kind, long org) {
        int n = 0;
        for (JsonElement e : st.seed(kind)) {
            n += J.l(e.getAsJsonObject(), "orgId") == org ? 1 : 0;
        }
        return n;
    }

    static JsonObject saved(Store st, long me, long org) {
        List<JsonObject> all = st.list("registerInfo", i -> J.l(i, "accountId") == me && J.l(i, "orgId") == org);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static List<JsonElement> strings(String... values) {
        List<JsonElement> r = new ArrayList<>();
        for (String v : values) {
            r.add(J.el(v));
        }
        return r;
    }
}
