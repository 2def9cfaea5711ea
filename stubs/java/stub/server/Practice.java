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
 * categories and subjects a user chooses, the home counts of a subject (and whether its papers are the user's), its
 * chapters and their questions (a chapter's own compound questions with their sub-questions, answered one by one), the answer
 * records (each scored against the question's answer, not taken from the app), the mock and past papers with one
 * sitting per attempt (its answers and used time, closed by a redo), and the report of a paper. The wrong-answer
 * sets, collections and daily practice are in PracticeSets.
 * Chapter practice and daily practice answer in the chapter context (paperId 0); a paper's answers in its own.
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
        String action = p.substring("/examsystem/".length());
        switch (action) {
            case "app/findAllCategoryToUser":
                return Res.json(J.ok("code", 200, "data", J.o("childList", J.a(categoryTree(st, me, Routes.orgId(st, req))))));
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
                    for (JsonElement q : answerIds(st, ch)) {
                        questions++;
                        JsonObject last = lastAnswer(st, me, q.getAsLong(), 0);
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
                        "paperPermission", permitted(st, me, subject, 4), "pastExamPermission", permitted(st, me, subject, 5), "paperOpen", true,
                        "dailyTotal", PracticeSets.dailyDays(st, me, subject, null), "todayDaily", PracticeSets.dailyDays(st, me, subject, PracticeSets.today()) > 0)))));
            }
            case "chapter/getUserChapterContents": {
                List<JsonObject> rows = new ArrayList<>();
                int rank = 0;
                for (JsonObject ch : chaptersOf(st, req.getLong("subjectId", 0))) {
                    rows.add(chapterRow(st, me, ch, ++rank));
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
                    rows.add(questionItem(st, me, q.getAsLong(), J.l(ch, "subjectId"), lastAnswer(st, me, q.getAsLong(), 0), 1));
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows)));
            }
            case "user/saveUserAnswerRecordV1": {
                JsonArray records = req.json == null ? null : req.json.getAsJsonArray("saveUserAnswerRecordReqs");
                if (records == null) {
                    return Res.json(J.fail("没有答题记录"));
                }
                // type 2: daily practice, whose answers count for today's daily set
                String daily = req.json.has("type") && req.json.get("type").getAsInt() == 2 ? PracticeSets.today() : "";
                int right = 0;
                for (JsonElement e : records) {
                    right += save(st, me, e.getAsJsonObject(), 0, daily) ? 1 : 0;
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
                    List<JsonObject> sittings = handedIn(st, me, J.l(paper, "id"));
                    double[] last = sittings.isEmpty() ? new double[3] : tally(paper, sittings.get(sittings.size() - 1));
                    JsonObject open = sitting(st, me, J.l(paper, "id"), false);
                    // doPaper: no open sitting handed in, so the list opens the questions (resuming one left midway); with one, its report (and redo)
                    rows.add(J.o("idEp", J.l(paper, "id"), "nameEp", J.s(paper, "name"), "subjectIdEp", subject, "typeEp", type,
                            "questionCountEp", J.l(summary, "questionCount"), "totalScoreEp", (int) Exams.total(paper),
                            "examLengthEp", J.l(paper, "time"), "examTimeEp", J.l(paper, "time"), "priceEp", J.d(paper, "price"),
                            "orgNameEp", J.s(summary, "orgName"), "enabledEp", true, "putawayEp", true, "autoSubmitEp", true,
                            "canCheckAndRedoEp", 1, "doPaper", open == null || !J.b(open, "handedIn"), "userAnsweredTimes", sittings.size(),
                            "lastAnsweredResult", (int) last[0], "wrongQuestionTotal", (int) last[2],
                            "createTimeEp", 1700000000000L));
                }
                return Res.json(J.ok("code", 200, "data", J.o("data", J.a(rows), "pageIndex", index, "pageSize", size, "total", papers.size())));
            }
            case "paper/findQuestionInfoByPaperId": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                if (paper == null) {
                    return Res.json(J.fail("试卷不存在"));
                }
                if (!answerable(st, me, paper)) {
                    return Res.json(J.fail("请先购买试卷"));
                }
                // the open sitting's answers and used time, from which the exam resumes
                JsonObject sitting = sitting(st, me, J.l(paper, "id"), false);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement q : paper.getAsJsonArray("questions")) {
                    long qid = J.l(q.getAsJsonObject(), "id");
                    rows.add(questionItem(st, me, qid, J.l(paper, "subjectId"), sittingAnswer(sitting, q.getAsJsonObject()), 3));
                }
                double[] t = tally(paper, sitting);
                int total = paper.getAsJsonArray("questions").size();
                return Res.json(J.ok("code", 200, "data", J.a(rows), "otherInfo", J.o("totalScore", String.valueOf(Exams.total(paper)),
                        "userResult", String.valueOf(t[0]), "correctRate", (total == 0 ? 0 : (int) t[1] * 100 / total) + "%",
                        "useTime", String.valueOf(sitting == null ? 0 : J.l(sitting, "useTime")))));
            }
            case "paper/saveUserPaperAnswerRecord": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                JsonArray records = req.json == null ? null : req.json.getAsJsonArray("recordList");
                if (paper == null || records == null) {
                    return Res.json(J.fail("试卷不存在"));
                }
                if (!answerable(st, me, paper)) {
                    return Res.json(J.fail("请先购买试卷"));
                }
                // the answers join the paper's open sitting (a new one after a redo)
                JsonObject sitting = sitting(st, me, J.l(paper, "id"), true);
                for (JsonElement e : records) {
                    JsonObject r = e.getAsJsonObject();
                    if (Exams.question(paper, J.l(r, "questionId")) == null) {
                        continue;
                    }
                    save(st, me, r, J.l(paper, "id"), "");
                    String key = String.valueOf(J.l(r, "questionId"));
                    if (J.s(r, "usersAnswer").isEmpty()) {
                        sitting.getAsJsonObject("answers").remove(key);
                    } else {
                        sitting.getAsJsonObject("answers").addProperty(key, J.s(r, "usersAnswer"));
                    }
                }
                return Res.json(J.ok("code", 200, "data", J.o("score", tally(paper, sitting)[0])));
            }
            case "paper/getUserPaperAnsweredResult": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                List<JsonObject> all = paper == null ? List.of() : sittings(st, me, J.l(paper, "id"));
                if (all.isEmpty()) {
                    return Res.json(J.fail("还没有作答"));
                }
                JsonObject last = all.get(all.size() - 1);
                last.addProperty("handedIn", true);   // the app asks the result of a sitting once it is handed in
                double[] t = tally(paper, last);
                int total = paper.getAsJsonArray("questions").size();
                return Res.json(J.ok("code", 200, "data", J.o("totalScore", String.valueOf(Exams.total(paper)),
                        "userResult", String.valueOf(t[0]), "correctRate", (total == 0 ? 0 : (int) t[1] * 100 / total) + "%",
                        "useTime", J.l(last, "useTime") > 0 ? String.valueOf(J.l(last, "useTime")) : req.get("useTime", "0"))));
            }
            case "paper/updateExamTimestamp": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                if (paper == null) {
                    return Res.json(J.fail("试卷不存在"));
                }
                // the seconds used so far in the open sitting, from which a later start resumes the clock; one handed in keeps its time
                JsonObject sitting = sitting(st, me, J.l(paper, "id"), true);
                if (!J.b(sitting, "handedIn")) {
                    sitting.addProperty("useTime", Math.max(0, req.getLong("timestamp", 0)));
                }
                return Res.json(J.ok("code", 200));
            }
            case "paper/redoPaper": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                if (paper == null) {
                    return Res.json(J.fail("试卷不存在"));
                }
                JsonObject open = sitting(st, me, J.l(paper, "id"), false);
                if (open != null) {
                    open.addProperty("closed", true);
                }
                return Res.json(J.ok("code", 200));
            }
            case "chapter/resetUserChapterAnswerRecord": {
                JsonObject ch = st.find("chapters", req.getLong("chapterId", 0));
                if (ch == null) {
                    return Res.json(J.fail("章节不存在"));
                }
                // the chapter's practice records go; its wrong answers stay in the wrong-answer set
                for (JsonElement q : answerIds(st, ch)) {
                    for (JsonObject a : st.list("practiceAnswer", a -> J.l(a, "accountId") == me && J.l(a, "paperId") == 0
                            && J.l(a, "questionId") == q.getAsLong())) {
                        st.remove("practiceAnswer", J.l(a, "id"));
                    }
                }
                return Res.json(J.ok("code", 200));
            }
            default:
                return PracticeSets.route(st, req, me, action);
        }
    }

    /**
     * Stores one answer record in its context (paperId 0: chapter and daily practice), scored against the question's
     * answer, and keeps the context's wrong-answer set; true when right. A withdrawn (empty) answer removes the
     * context's earlier records of the question.
     */
    static boolean save(Store st, long me, JsonObject r, long paperId, String daily) {
        long qid = J.l(r, "questionId");
        JsonObject q = questionById(st, qid);
        String answer = J.s(r, "usersAnswer");
        if (answer.isEmpty()) {
            for (JsonObject a : st.list("practiceAnswer", a -> J.l(a, "accountId") == me && J.l(a, "questionId") == qid && J.l(a, "paperId") == paperId)) {
                st.remove("practiceAnswer", J.l(a, "id"));
            }
            return false;
        }
        boolean right = q != null && Exams.normal(answer).equals(Exams.key(q));
        st.add("practiceAnswer", J.o("accountId", me, "questionId", qid, "paperId", paperId, "answer", answer, "right", right, "daily", daily));
        if (q != null) {
            PracticeSets.wrong(st, me, qid, paperId, right ? null : answer);
        }
        return right;
    }

    /** A question of a paper, or of a chapter's own questions (a compound question's and its sub-questions). */
    static JsonObject questionById(Store st, long id) {
        for (String holders : new String[] {"papers", "chapters"}) {
            for (JsonElement p : st.seed(holders)) {
                JsonObject q = p.getAsJsonObject().has("questions") ? Exams.question(p.getAsJsonObject(), id) : null;
                if (q != null) {
                    return q;
                }
            }
        }
        return null;
    }

    /** A chapter's questions as they are answered: a compound question by its sub-questions. */
    static JsonArray answerIds(Store st, JsonObject ch) {
        JsonArray r = new JsonArray();
        for (JsonElement id : ch.getAsJsonArray("questionIds")) {
            JsonObject q = questionById(st, id.getAsLong());
            if (q != null && q.has("subQuestionIds")) {
                r.addAll(q.getAsJsonArray("subQuestionIds"));
            } else {
                r.add(id);
            }
        }
        return r;
    }

    /** The user's last answer record of the question in a context (paperId 0: chapter practice). */
    static JsonObject lastAnswer(Store st, long me, long questionId, long paperId) {
        List<JsonObject> all = st.list("practiceAnswer", a -> J.l(a, "accountId") == me && J.l(a, "questionId") == questionId
                && J.l(a, "paperId") == paperId);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * One question as ExamBean.DataBean, with its answer key (the app judges each answer and shows the analysis
     * with it), the user's last answer in its context (last: {answer, right} or null) and whether the user collected
     * it with collectType (1 chapter, 3 paper).
     */
    static JsonObject questionItem(Store st, long me, long qid, long subjectId, JsonObject last, int collectType) {
        JsonObject q = questionById(st, qid);
        // the exam module reads single (1) and multiple (2) choice and compound questions (7, 8) of these: a true/false
        // question is a single choice of two
        int type = J.l(q, "type") == 3 ? 1 : (int) J.l(q, "type");
        List<JsonObject> options = new ArrayList<>();
        JsonArray texts = q.getAsJsonArray("options");
        for (int i = 0; i < texts.size(); i++) {
            options.add(J.o("idO", (int) qid * 10 + i, "contentO", texts.get(i).getAsString(), "rankO", i, "answerSlotIdO", (int) qid * 10));
        }
        JsonObject slot = J.o("idAs", (int) qid * 10, "questionIdAs", qid, "questionTypeAs", type, "rankAs", 0, "subjectiveAnswerAs", "",
                "objectiveAnswerAs", Exams.key(q), "analysisAs", J.s(q, "analysis"));
        JsonObject question = J.o("idQ", qid, "contentQ", J.s(q, "content"), "typeQ", type, "subjectIdQ", subjectId,
                "analysisQ", J.s(q, "analysis"), "enabledQ", true, "isSubQ", false, "parentIdQ", 0,
                "userAnsewered", last != null, "userLastAnswer", last == null ? "" : J.s(last, "answer"),
                "userLastanswerResult", last == null ? null : J.b(last, "right"),
                "userCollected", PracticeSets.collected(st, me, qid, collectType), "subQusetionList", new JsonArray());
        for (JsonElement sub : q.has("subQuestionIds") ? q.getAsJsonArray("subQuestionIds") : new JsonArray()) {
            JsonObject item = questionItem(st, me, sub.getAsLong(), subjectId, lastAnswer(st, me, sub.getAsLong(), 0), collectType);
            item.getAsJsonObject("question").addProperty("isSubQ", true);
            item.getAsJsonObject("question").addProperty("parentIdQ", qid);
            question.getAsJsonArray("subQusetionList").add(item);
        }
        return J.o("question", question, "answerSlot", J.a(List.of(slot)), "option", J.a(options));
    }

    /** A chapter as ChapterPracticeBean.DataBean: its questions, the user's answered, wrong and collected counts. */
    static JsonObject chapterRow(Store st, long me, JsonObject ch, int rank) {
        JsonArray ids = answerIds(st, ch);
        int total = ids.size();
        int answered = 0;
        int wrong = 0;
        for (JsonElement q : ids) {
            JsonObject last = lastAnswer(st, me, q.getAsLong(), 0);
            if (last != null) {
                answered++;
                wrong += J.b(last, "right") ? 0 : 1;
            }
        }
        int collected = PracticeSets.collectedIn(st, me, ids, 1).size();
        return J.o("idIc", J.l(ch, "id"), "nameIc", J.s(ch, "name"), "levelIc", 1, "rankIc", rank, "subjectIdIc", J.l(ch, "subjectId"),
                "enabledIc", true, "questionTotal", total, "userAnsweredQuestionTotal", answered,
                "userAnsweredWrongQuestionTotal", wrong, "userCollectTotal", collected, "levelQuestionTotal", total,
                "levelUserAnsweredQuestionTotal", answered, "levelUserAnsweredWrongQuestionTotal", wrong, "childList", new JsonArray());
    }

    // ---- paper sittings: {accountId, paperId, answers {questionId: answer}, useTime (s), closed, handedIn (its result asked)}

    static List<JsonObject> sittings(Store st, long me, long paperId) {
        return st.list("paperSitting", a -> J.l(a, "accountId") == me && J.l(a, "paperId") == paperId);
    }

    /** The user's sittings of the paper handed in, those that count as done; one only started is not yet done. */
    static List<JsonObject> handedIn(Store st, long me, long paperId) {
        return sittings(st, me, paperId).stream().filter(a -> J.b(a, "handedIn")).toList();
    }

    /** The user's open sitting of the paper; with create, a new one when there is none. */
    static JsonObject sitting(Store st, long me, long paperId, boolean create) {
        List<JsonObject> all = sittings(st, me, paperId);
        JsonObject last = all.isEmpty() ? null : all.get(all.size() - 1);
        if (last != null && !J.b(last, "closed")) {
            return last;
        }
        return create ? st.add("paperSitting", J.o("accountId", me, "paperId", paperId, "answers", new JsonObject(), "useTime", 0, "closed", false)) : null;
    }

    /** The sitting's answer of a question as {answer, right}, or null. */
    static JsonObject sittingAnswer(JsonObject sitting, JsonObject q) {
        String key = String.valueOf(J.l(q, "id"));
        if (sitting == null || !sitting.getAsJsonObject("answers").has(key)) {
            return null;
        }
        String answer = sitting.getAsJsonObject("answers").get(key).getAsString();
        return J.o("answer", answer, "right", Exams.normal(answer).equals(Exams.key(q)));
    }

    /** {score, right answers, wrong answers} of a sitting (zeros for none). */
    static double[] tally(JsonObject paper, JsonObject sitting) {
        double[] t = new double[3];
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject a = sittingAnswer(sitting, e.getAsJsonObject());
            if (a != null && J.b(a, "right")) {
                t[0] += J.d(e.getAsJsonObject(), "score");
                t[1]++;
            } else if (a != null) {
                t[2]++;
            }
        }
        return t;
    }

    static List<JsonObject> categoryTree(Store st, long me, long org) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonElement e : st.seed("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.l(c, "parentId") != 0 || J.l(c, "orgId") != org) {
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

    /**
     * Whether the user may practise the subject's papers of the type (4 mock, 5 past): a paid one of them bought, or a
     * paid course or class of the subject's category (or of a category above it) held.
     */
    static boolean permitted(Store st, long me, long subjectId, int type) {
        for (JsonObject p : papersOf(st, subjectId, type)) {
            if (J.d(p, "price") > 0 && st.owns(me, "paper", J.l(p, "id"))) {
                return true;
            }
        }
        JsonObject subject = st.find("subjects", subjectId);
        if (subject == null) {
            return false;
        }
        for (String kind : List.of("courses", "classes")) {
            for (JsonElement e : st.seed(kind)) {
                JsonObject c = e.getAsJsonObject();
                if (!J.b(c, "isFree") && Courses.within(st, J.l(subject, "categoryId"), J.l(c, "categoryId"))
                        && (kind.equals("classes") ? Courses.inClass(st, me, c) : st.owns(me, "course", J.l(c, "id")))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the user may answer the paper: a free one, or a paid one of a type its subject's exam home opens to them. */
    static boolean answerable(Store st, long me, JsonObject paper) {
        return J.d(paper, "price") <= 0 || permitted(st, me, J.l(paper, "subjectId"), (int) J.l(paper, "paperType"));
    }

    static int answeredPapers(Store st, long me, long subjectId, int type) {
        int n = 0;
        for (JsonObject p : papersOf(st, subjectId, type)) {
            // done here once an answer of it is saved (the app asks for this figure then, before 交卷), unlike the paper list's 做过
            n += sittings(st, me, J.l(p, "id")).stream().anyMatch(a -> J.b(a, "handedIn") || a.getAsJsonObject("answers").size() > 0) ? 1 : 0;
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
