package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * The question sets of the question-bank API of the backend stand-in (mgmapi .../examsystem/, after Practice): the
 * wrong-answer sets (a question joins its context's set, chapter or paper, when answered wrong and leaves it when
 * answered right), the collections (collectType 1 chapter, 3 paper; collecting again takes a question out), and daily
 * practice (a few of the subject's chapter questions a day; the clock-in needs an answer of that day).
 */
final class PracticeSets {

    /** Questions in a day's daily practice. */
    static final int DAILY_SIZE = 5;

    private PracticeSets() {
    }

    static Res route(Store st, Req req, long me, String action) {
        switch (action) {
            case "collection/createUserCollectionRecord": {
                long qid = req.getLong("questionId", 0);
                int type = req.getInt("collectType", 1);
                if (Practice.questionById(st, qid) == null) {
                    return Res.json(J.fail("题目不存在"));
                }
                List<JsonObject> mine = st.list("collect", c -> J.l(c, "accountId") == me && J.l(c, "questionId") == qid && J.l(c, "collectType") == type);
                for (JsonObject c : mine) {
                    st.remove("collect", J.l(c, "id"));
                }
                if (mine.isEmpty()) {
                    st.add("collect", J.o("accountId", me, "questionId", qid, "collectType", type));
                }
                return Res.json(J.ok("code", 200, "data", J.o("collected", mine.isEmpty())));
            }
            case "collection/getChapterCollectionContents":
            case "wrongQuestionSet/getWrongSetContents": {
                boolean collection = action.startsWith("collection/");
                List<JsonObject> rows = new ArrayList<>();
                int rank = 0;
                for (JsonObject ch : Practice.chaptersOf(st, req.getLong("subjectId", 0))) {
                    JsonArray ids = Practice.answerIds(st, ch);
                    int n = collection ? collectedIn(st, me, ids, 1).size() : wrongIn(st, me, ids, 0).size();
                    if (n > 0) {
                        JsonObject row = Practice.chapterRow(st, me, ch, ++rank);
                        row.addProperty(collection ? "userCollectTotal" : "userAnsweredWrongQuestionTotal", n);
                        rows.add(row);
                    }
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows)));
            }
            case "collection/getChapterCollectionQuestion":
            case "wrongQuestionSet/getChapterWrongQuestion": {
                JsonObject ch = st.find("chapters", req.getLong("chapterId", 0));
                if (ch == null) {
                    return Res.json(J.fail("章节不存在"));
                }
                JsonArray ids = Practice.answerIds(st, ch);
                List<JsonObject> rows = new ArrayList<>();
                for (long qid : action.startsWith("collection/") ? collectedIn(st, me, ids, 1) : wrongIn(st, me, ids, 0)) {
                    rows.add(Practice.questionItem(st, me, qid, J.l(ch, "subjectId"), Practice.lastAnswer(st, me, qid, 0), 1));
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows)));
            }
            case "collection/getPaperCollectionContents":
            case "wrongQuestionSet/getPaperWrongContens": {
                boolean collection = action.startsWith("collection/");
                long subject = req.getLong("subjectId", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : st.seed("papers")) {
                    JsonObject paper = e.getAsJsonObject();
                    if (J.l(paper, "subjectId") != subject) {
                        continue;
                    }
                    JsonArray ids = questionIds(paper);
                    int n = collection ? collectedIn(st, me, ids, 3).size() : wrongIn(st, me, ids, J.l(paper, "id")).size();
                    if (n > 0) {
                        rows.add(J.o("idEp", J.l(paper, "id"), "nameEp", J.s(paper, "name"), "subjectIdEp", subject, "typeEp", J.l(paper, "paperType"),
                                "examLengthEp", J.l(paper, "time"), "questionCountEp", ids.size(), "totalScoreEp", (int) Exams.total(paper),
                                "priceEp", J.d(paper, "price"), "enabledEp", true, "putawayEp", true,
                                collection ? "collectQuestionTotal" : "wrongQuestionTotal", n));
                    }
                }
                int index = Math.max(1, req.getInt("pageIndex", 1));
                int size = req.getInt("pageSize", 10);
                return Res.json(J.ok("code", 200, "data", J.o("data", J.a(J.page(rows, (index - 1) * size, size)), "pageIndex", index,
                        "pageSize", size, "total", rows.size())));
            }
            case "collection/getPaperCollectionQuestion":
            case "wrongQuestionSet/getPaperWrongQuestion": {
                JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                if (paper == null) {
                    return Res.json(J.fail("试卷不存在"));
                }
                if (!Practice.answerable(st, me, paper)) {
                    return Res.json(J.fail("请先购买试卷"));
                }
                JsonArray ids = questionIds(paper);
                JsonObject sitting = Practice.sitting(st, me, J.l(paper, "id"), false);
                List<JsonObject> rows = new ArrayList<>();
                for (long qid : action.startsWith("collection/") ? collectedIn(st, me, ids, 3) : wrongIn(st, me, ids, J.l(paper, "id"))) {
                    rows.add(Practice.questionItem(st, me, qid, J.l(paper, "subjectId"), Practice.sittingAnswer(sitting, Exams.question(paper, qid)), 3));
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows)));
            }
            case "daily/getQuestionIdList": {
                long subject = req.getLong("subjectId", 0);
                String today = today();
                List<JsonObject> rows = new ArrayList<>();
                for (long qid : daily(st, subject, LocalDate.parse(today))) {
                    List<JsonObject> answers = st.list("practiceAnswer", a -> J.l(a, "accountId") == me && J.l(a, "questionId") == qid
                            && today.equals(J.s(a, "daily")));
                    rows.add(Practice.questionItem(st, me, qid, subject, answers.isEmpty() ? null : answers.get(answers.size() - 1), 1));
                }
                return Res.json(J.ok("code", 200, "data", J.a(rows), "otherInfo", J.o("dateString", today)));
            }
            case "daily/submitDailyRecord": {
                long subject = req.getLong("subjectId", 0);
                String date = req.get("dateString");
                LocalDate day;
                try {
                    day = LocalDate.parse(date);
                } catch (RuntimeException e) {
                    return Res.json(J.fail("日期格式错误"));
                }
                JsonArray ids = new JsonArray();
                daily(st, subject, day).forEach(ids::add);
                Set<Long> set = new HashSet<>();
                for (JsonElement id : Practice.answerIds(st, J.o("questionIds", ids))) {   // a compound question's answers are its sub-questions'
                    set.add(id.getAsLong());
                }
                if (st.list("practiceAnswer", a -> J.l(a, "accountId") == me && date.equals(J.s(a, "daily")) && set.contains(J.l(a, "questionId"))).isEmpty()) {
                    return Res.json(J.fail("请先答题再打卡"));
                }
                if (dailyDays(st, me, subject, date) == 0) {
                    st.add("daily", J.o("accountId", me, "subjectId", subject, "date", date));
                }
                return Res.json(J.ok("code", 200, "message", "打卡成功，已坚持做题" + dailyDays(st, me, subject, null) + "天"));
            }
            default:
                return null;
        }
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** A day's daily practice: DAILY_SIZE of the subject's chapter questions (a compound one whole, with its passage), starting at a place that moves each day. */
    static List<Long> daily(Store st, long subject, LocalDate day) {
        List<Long> all = new ArrayList<>();
        for (JsonObject ch : Practice.chaptersOf(st, subject)) {
            for (JsonElement q : ch.getAsJsonArray("questionIds")) {
                all.add(q.getAsLong());
            }
        }
        List<Long> r = new ArrayList<>();
        for (int i = 0; i < Math.min(DAILY_SIZE, all.size()); i++) {
            r.add(all.get((int) ((day.toEpochDay() + i) % all.size())));
        }
        return r;
    }

    /** The days the user clocked in to the subject's daily practice (only date's, when date is given). */
    static int dailyDays(Store st, long me, long subject, String date) {
        return st.list("daily", d -> J.l(d, "accountId") == me && J.l(d, "subjectId") == subject && (date == null || date.equals(J.s(d, "date")))).size();
    }

    /** Puts the question into the context's wrong-answer set with the wrong answer, or (answer null) takes it out. */
    static void wrong(Store st, long me, long qid, long paperId, String answer) {
        for (JsonObject w : st.list("wrong", w -> J.l(w, "accountId") == me && J.l(w, "questionId") == qid && J.l(w, "paperId") == paperId)) {
            st.remove("wrong", J.l(w, "id"));
        }
        if (answer != null) {
            st.add("wrong", J.o("accountId", me, "questionId", qid, "paperId", paperId, "answer", answer));
        }
    }

    static List<Long> wrongIn(Store st, long me, JsonArray ids, long paperId) {
        List<Long> r = new ArrayList<>();
        for (JsonElement id : ids) {
            if (!st.list("wrong", w -> J.l(w, "accountId") == me && J.l(w, "questionId") == id.getAsLong() && J.l(w, "paperId") == paperId).isEmpty()) {
                r.add(id.getAsLong());
            }
        }
        return r;
    }

    static boolean collected(Store st, long me, long qid, int type) {
        return !st.list("collect", c -> J.l(c, "accountId") == me && J.l(c, "questionId") == qid && J.l(c, "collectType") == type).isEmpty();
    }

    static List<Long> collectedIn(Store st, long me, JsonArray ids, int type) {
        List<Long> r = new ArrayList<>();
        for (JsonElement id : ids) {
            if (collected(st, me, id.getAsLong(), type)) {
                r.add(id.getAsLong());
            }
        }
        return r;
    }

    static JsonArray questionIds(JsonObject paper) {
        JsonArray ids = new JsonArray();
        for (JsonElement q : paper.getAsJsonArray("questions")) {
            ids.add(J.l(q.getAsJsonObject(), "id"));
        }
        return ids;
    }
}
