package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * The question-bank API of the backend stand-in (stub.server.StubServer), mgmapi.learnhub.example/examsystem/...: the
 * categories and subjects a user chooses, the home counts of a subject, its chapters and their questions, the answer
 * records (each scored against the question's answer, not taken from the app), the mock and past papers, their
 * answers and the report of a paper.
 */
final class Practice {

    private Practice() {
    }

    static Res route(Store st, Req req) {
        String p = req.path;
        if (!p.startsWith("/examsystem/")) {
            return null;
        }
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(J.o("success", false, "code", 401, "message", "请先登录"));
        }
        long me = s.userId();
        switch (p.substring("/examsystem/".length())) {
            case "app/findAllCategoryToUser":
                return Res.json(J.ok("code", 200, "data", J.o("childList", J.a(categoryTree(st, me)))));
            case "app/saveUserChoiceSubjects": {
                JsonArray ids = req.json == null ? null : req.json.getAsJsonArray("subjectIds");
                if (ids == null || ids.size() == 0) {
                    return Res.json(J.fail("请选择科目"));
                }
                for (JsonElement e : ids) {
                    if (st.find("subjects", e.getAsLong()) == null) {
                        return Res.json(J.fail("科目不存在"));
                    }
                }
                st.add("subjectChoice", J.o("accountId", me, "categoryId", req.getLong("categoryId", 0), "subjectIds", ids));
                return Res.json(J.ok("code", 200));
            }
            case "app/getUserChoiceCateporyId": {
                JsonObject c = choice(st, me);
                return Res.json(J.ok("code", 200, "data", c == null ? 0 : J.l(c, "categoryId")));
            }
            case "app/findSubjectByCategoryId": {
                long cat = req.getLong("categoryId", 0);
                List<JsonObject> rows = new ArrayList<>();
                int rank = 0;
                for (JsonObject sub : subjectsOf(st, cat)) {
                    rows.add(subjectRow(sub, chosen(st, me, J.l(sub, "id")), ++rank));
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows)));
            }
            case "app/selectUserAppHeadInfo": {
                JsonObject c = choice(st, me);
                long cat = req.getLong("categoryId", c == null ? 0 : J.l(c, "categoryId"));
                JsonObject category = st.find("categories", cat);
                List<JsonObject> rows = new ArrayList<>();
                int rank = 0;
                for (JsonObject sub : subjectsOf(st, cat)) {
                    if (chosen(st, me, J.l(sub, "id"))) {
                        rows.add(subjectRow(sub, true, ++rank));
                    }
                }
                return Res.json(J.ok("code", 200, "data", J.o("categoryId", cat, "categoryName", category == null ? "" : J.s(category, "name"),
                        "choicedSubjectInfo", J.a(rows))));
            }
            case "app/selectUserAppBodyInfo": {
                long subject = req.getLong("subjectId", 0);
                int questions = 0;
                int answered = 0;
                int wrong = 0;
                for (JsonObject ch : chaptersOf(st, subject)) {
                    for (JsonElement q : ch.getAsJsonArray("questionIds")) {
                        questions++;
                        JsonObject last = lastAnswer(st, me, q.getAsLong());
                        if (last != null) {
                            answered++;
                            wrong += J.b(last, "right") ? 0 : 1;
                        }
                    }
                }
                int mock = papersOf(st, subject, 4).size();
                int past = papersOf(st, subject, 5).size();
                return Res.json(J.ok("code", 200, "data", J.a(List.of(J.o("chapterQuestionTotal", questions,
                        "userAnsweredChapterQuestionTotal", answered, "userAnsweredQuestionTotal", answered,
                        "userAnsweredWrongQuestionTotal", wrong, "simulatedTotal", mock, "realTopicTotal", past,
                        "userAnsweredsimulatedTotal", answeredPapers(st, me, subject, 4), "userAnsweredRealTopicTotal", answeredPapers(st, me, subject, 5),
                        "paperPermission", true, "pastExamPermission", true, "paperOpen", true, "dailyTotal", 0, "todayDaily", false)))));
            }
            case "chapter/getUserChapterContents": {
                long subject = req.getLong("subjectId", 0);
                List<JsonObject> rows = new ArrayList<>();
                int rank = 0;
                for (JsonObject ch : chaptersOf(st, subject)) {
                    int total = ch.getAsJsonArray("questionIds").size();
                    int answered = 0;
                    int wrong = 0;
                    for (JsonElement q : ch.getAsJsonArray("questionIds")) {
                        JsonObject last = lastAnswer(st, me, q.getAsLong());
                        if (last != null) {
                            answered++;
                            wrong += J.b(last, "right") ? 0 : 1;
                        }
                    }
                    rows.add(J.o("idIc", J.l(ch, "id"), "nameIc", J.s(ch, "name"), "levelIc", 1, "rankIc", ++rank, "subjectIdIc", subject,
                            "enabledIc", true, "questionTotal", total, "userAnsweredQuestionTotal", answered,
                            "userAnsweredWrongQuestionTotal", wrong, "userCollectTotal", 0, "levelQuestionTotal", total,
                            "levelUserAnsweredQuestionTotal", answered, "levelUserAnsweredWrongQuestionTotal", wrong, "childList", new JsonArray()));
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows)));
            }
            case "chapter/getQuestionListOnChapter": {
                JsonObject ch = st.find("chapters", req.getLong("chapterId", 0));
                if (ch == null) {
                    return Res.json(J.fail("章节不存在"));
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement q : ch.getAsJsonArray("questionIds")) {
                    rows.add(questionItem(st, me, q.getAsLong(), J.l(ch, "subjectId")));
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows)));
            }
            case "user/saveUserAnswerRecordV1": {
                JsonArray records = req.json == null ? null : req.json.getAsJsonArray("saveUserAnswerRecordReqs");
                if (records == null) {
                    return Res.json(J.fail("没有答题记录"));
                }
                int right = 0;
                for (JsonElement e : records) {
                    right += save(st, me, e.getAsJsonObject(), 0) ? 1 : 0;
                }
                return Res.json(J.ok("code", 200, "data", J.o("total", records.size(), "right", right)));
            }
            case "paper/findAllPaperList": {
                long subject = req.getLong("subjectId", 0);
                int type = req.getInt("paperType", 4);
                List<JsonObject> papers = papersOf(st, subject, type);
                int index = Math.max(1, req.getInt("pageIndex", 1));
                int size = req.getInt("pageSize", 10);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject paper : J.page(papers, (index - 1) * size, size)) {
                    JsonObject summary = Exams.paperSummary(st, paper);
                    List<JsonObject> sittings = st.list("paperAnswer", a -> J.l(a, "accountId") == me && J.l(a, "paperId") == J.l(paper, "id"));
                    rows.add(J.o("idEp", J.l(paper, "id"), "nameEp", J.s(paper, "name"), "subjectIdEp", subject, "typeEp", type,
                            "questionCountEp", J.l(summary, "questionCount"), "totalScoreEp", (int) Exams.total(paper),
                            "examLengthEp", J.l(paper, "time"), "examTimeEp", J.l(paper, "time"), "priceEp", J.d(paper, "price"),
                            "orgNameEp", J.s(summary, "orgName"), "enabledEp", true, "putawayEp", true, "autoSubmitEp", true,
                            "canCheckAndRedoEp", 1, "doPaper", !sittings.isEmpty(), "userAnsweredTimes", sittings.size(),
                            "lastAnsweredResult", sittings.isEmpty() ? 0 : (int) J.d(sittings.get(sittings.size() - 1), "score"),
                            "wrongQuestionTotal", sittings.isEmpty() ? 0 : J.l(sittings.get(sittings.size() - 1), "wrong"),
                            "createTimeEp", 1700000000000L));
                }
                return Res.json(J.ok("code", 200, "data", J.o("data", J.a(rows), "pageIndex", index, "pageSize", size, "total", papers.size())));
            }
            case "paper/findQuestionInfoByPaperId": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                if (paper == null) {
                    return Res.json(J.fail("试卷不存在"));
                }
                if (J.d(paper, "price") > 0 && !st.owns(me, "paper", J.l(paper, "id"))) {
                    return Res.json(J.fail("请先购买试卷"));
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement q : paper.getAsJsonArray("questions")) {
                    rows.add(questionItem(st, me, J.l(q.getAsJsonObject(), "id"), J.l(paper, "subjectId")));
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows), "otherInfo", J.o("totalScore", String.valueOf(Exams.total(paper)))));
            }
            case "paper/saveUserPaperAnswerRecord": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                JsonArray records = req.json == null ? null : req.json.getAsJsonArray("recordList");
                if (paper == null || records == null) {
                    return Res.json(J.fail("试卷不存在"));
                }
                double score = 0;
                int wrong = 0;
                for (JsonElement e : records) {
                    JsonObject r = e.getAsJsonObject();
                    if (save(st, me, r, J.l(paper, "id"))) {
                        JsonObject q = Exams.question(paper, J.l(r, "questionId"));
                        score += q == null ? 0 : J.d(q, "score");
                    } else {
                        wrong++;
                    }
                }
                st.add("paperAnswer", J.o("accountId", me, "paperId", J.l(paper, "id"), "score", score, "wrong", wrong, "answered", records.size()));
                return Res.json(J.ok("code", 200, "data", J.o("score", score)));
            }
            case "paper/getUserPaperAnsweredResult": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                List<JsonObject> sittings = paper == null ? List.of()
                        : st.list("paperAnswer", a -> J.l(a, "accountId") == me && J.l(a, "paperId") == J.l(paper, "id"));
                if (sittings.isEmpty()) {
                    return Res.json(J.fail("还没有作答"));
                }
                JsonObject last = sittings.get(sittings.size() - 1);
                int total = paper.getAsJsonArray("questions").size();
                long right = J.l(last, "answered") - J.l(last, "wrong");
                return Res.json(J.ok("code", 200, "data", J.o("totalScore", String.valueOf(Exams.total(paper)),
                        "userResult", String.valueOf(J.d(last, "score")), "correctRate", (total == 0 ? 0 : right * 100 / total) + "%",
                        "useTime", req.get("useTime", "0"))));
            }
            default:
                return null;
        }
    }

    /** Stores one answer record, scored against the question's answer; true when right. */
    static boolean save(Store st, long me, JsonObject r, long paperId) {
        long qid = J.l(r, "questionId");
        JsonObject q = questionById(st, qid);
        boolean right = q != null && Exams.normal(J.s(r, "usersAnswer")).equals(Exams.key(q));
        st.add("practiceAnswer", J.o("accountId", me, "questionId", qid, "paperId", paperId, "answer", J.s(r, "usersAnswer"), "right", right));
        return right;
    }

    static JsonObject questionById(Store st, long id) {
        for (JsonElement p : st.seed("papers")) {
            JsonObject q = Exams.question(p.getAsJsonObject(), id);
            if (q != null) {
                return q;
            }
        }
        return null;
    }

    static JsonObject lastAnswer(Store st, long me, long questionId) {
        List<JsonObject> all = st.list("practiceAnswer", a -> J.l(a, "accountId") == me && J.l(a, "questionId") == questionId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** One question as ExamBean.DataBean: the answer key only once the user has answered it. */
    static JsonObject questionItem(Store st, long me, long qid, long subjectId) {
        JsonObject q = questionById(st, qid);
        JsonObject last = lastAnswer(st, me, qid);
        int type = (int) J.l(q, "type");
        List<JsonObject> options = new ArrayList<>();
        JsonArray texts = q.getAsJsonArray("options");
        for (int i = 0; i < texts.size(); i++) {
            options.add(J.o("idO", (int) qid * 10 + i, "contentO", texts.get(i).getAsString(), "rankO", i, "answerSlotIdO", (int) qid * 10));
        }
        JsonObject slot = J.o("idAs", (int) qid * 10, "questionIdAs", qid, "questionTypeAs", type, "rankAs", 0, "subjectiveAnswerAs", "",
                "objectiveAnswerAs", last == null ? "" : Exams.key(q), "analysisAs", last == null ? "" : J.s(q, "analysis"));
        JsonObject question = J.o("idQ", qid, "contentQ", J.s(q, "content"), "typeQ", type, "subjectIdQ", subjectId,
                "analysisQ", last == null ? "" : J.s(q, "analysis"), "enabledQ", true, "isSubQ", false, "parentIdQ", 0,
                "userAnsewered", last != null, "userLastAnswer", last == null ? "" : J.s(last, "answer"),
                "userLastanswerResult", last == null ? null : J.b(last, "right"), "userCollected", false, "subQusetionList", new JsonArray());
        return J.o("question", question, "answerSlot", J.a(List.of(slot)), "option", J.a(options));
    }

    static List<JsonObject> categoryTree(Store st, long me) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonElement e : st.seed("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.l(c, "parentId") != 0) {
                continue;
            }
            List<JsonObject> children = new ArrayList<>();
            for (JsonElement f : st.seed("categories")) {
                JsonObject child = f.getAsJsonObject();
                if (J.l(child, "parentId") != J.l(c, "id")) {
                    continue;
                }
                List<JsonObject> subs = new ArrayList<>();
                boolean any = false;
                for (JsonObject sub : subjectsOf(st, J.l(child, "id"))) {
                    boolean chosen = chosen(st, me, J.l(sub, "id"));
                    any |= chosen;
                    subs.add(J.o("idS", J.l(sub, "id"), "nameS", J.s(sub, "name"), "userChioceed", chosen));
                }
                children.add(J.o("categoryId", J.l(child, "id"), "categoryName", J.s(child, "name"), "userChioceed", any, "subjectSList", J.a(subs)));
            }
            top.add(J.o("categoryId", J.l(c, "id"), "categoryName", J.s(c, "name"), "childList", J.a(children)));
        }
        return top;
    }

    static JsonObject subjectRow(JsonObject sub, boolean chosen, int rank) {
        return J.o("idS", J.l(sub, "id"), "nameS", J.s(sub, "name"), "userChioceed", chosen, "rank", rank, "enabledS", true,
                "isDefaultS", false, "createTimeS", 1700000000000L, "updateTimeS", 1700000000000L, "userTypeS", "", "userIdS", 0);
    }

    static List<JsonObject> subjectsOf(Store st, long categoryId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.seed("subjects")) {
            if (J.l(e.getAsJsonObject(), "categoryId") == categoryId) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    static List<JsonObject> chaptersOf(Store st, long subjectId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.seed("chapters")) {
            if (J.l(e.getAsJsonObject(), "subjectId") == subjectId) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    static List<JsonObject> papersOf(Store st, long subjectId, int type) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.seed("papers")) {
            JsonObject p = e.getAsJsonObject();
            if (J.l(p, "subjectId") == subjectId && J.l(p, "paperType") == type) {
                r.add(p);
            }
        }
        return r;
    }

    static int answeredPapers(Store st, long me, long subjectId, int type) {
        int n = 0;
        for (JsonObject p : papersOf(st, subjectId, type)) {
            n += st.list("paperAnswer", a -> J.l(a, "accountId") == me && J.l(a, "paperId") == J.l(p, "id")).isEmpty() ? 0 : 1;
        }
        return n;
    }

    static JsonObject choice(Store st, long me) {
        List<JsonObject> all = st.list("subjectChoice", c -> J.l(c, "accountId") == me);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static boolean chosen(Store st, long me, long subjectId) {
        JsonObject c = choice(st, me);
        if (c == null) {
            return false;
        }
        for (JsonElement e : c.getAsJsonArray("subjectIds")) {
            if (e.getAsLong() == subjectId) {
                return true;
            }
        }
        return false;
    }
}
