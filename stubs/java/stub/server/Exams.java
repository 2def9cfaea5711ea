package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Exam endpoints of the backend stand-in (stub.server.StubServer): the paper lists, exam records (one per sitting),
 * the paper of a record, each answer the app reports, and the submission, which scores every answer against the
 * answers the paper holds. An exam's answers reach the app only once its record is submitted, a practice's with its
 * questions (a question bank's too: the app scores its practice itself and keeps it for review). Also the subjects of
 * the user's papers and of the user's wrong answers (the wrong-question book), and the question banks distributed to
 * the user, practised like a paper from the questions drawn by type.
 * Answers travel as the app writes them: option indexes from 0, comma-separated ("0,1").
 */
final class Exams {

    static final String[] TYPE_NAMES = {"", "单选题", "多选题", "判断题"};

    private Exams() {
    }

    static Res route(Store st, Req req) {
        String p = req.path;
        String action = req.get("action");
        if (p.equals("/ajax/wap/exampaper/list")) {
            return Res.json(paperList(st, req));
        }
        if (p.equals("/ajax/wap/exampaper/detail")) {
            JsonObject paper = st.find("papers", req.getLong("examPaperId", req.getLong("paperId", req.getLong("id", 0))));
            if (paper == null) {
                return Res.json(J.fail("试卷不存在"));
            }
            // the user's state of the paper as PaperDetailActivity reads it: viewType 1 to buy (paid, not bought),
            // 2 to answer (examRecordId: the open record), 3 submitted (submittedExamRecordId: the last submitted record); isFavorites: collected
            Store.Session s = st.session(req);
            long me = s == null ? 0 : s.userId();
            long open = 0;
            long submitted = 0;
            for (JsonObject r : st.list("examRecord", r -> J.l(r, "accountId") == me && J.l(r, "paperId") == J.l(paper, "id"))) {
                if (J.b(r, "submitted")) {
                    submitted = J.l(r, "id");
                } else {
                    open = J.l(r, "id");
                }
            }
            int viewType = J.d(paper, "price") > 0 && !st.owns(me, "paper", J.l(paper, "id")) ? 1 : open == 0 && submitted > 0 ? 3 : 2;
            if (viewType == 2 && open == 0 && J.d(paper, "price") > 0) {
                open = J.l(newRecord(st, me, paper, "exam"), "id");   // the app makes a record only for a free paper
            }
            return Res.json(J.ok("id", J.l(paper, "id"), "viewType", viewType, "examRecordId", open, "submittedExamRecordId", submitted,
                    "isFavorites", me != 0 && st.favourites(me).contains("4:" + J.l(paper, "id")), "result", paperSummary(st, paper)));
        }
        if (p.equals("/ajax/wap/exampaper/createExamRecord")) {
            Store.Session s = st.session(req);
            if (s == null) {
                return Res.json(Routes.notLoggedIn());
            }
            JsonObject paper = st.find("papers", req.getLong("examPaperId", 0));
            if (paper == null) {
                return Res.json(J.fail("试卷不存在"));
            }
            if (J.d(paper, "price") > 0 && !st.owns(s.userId(), "paper", J.l(paper, "id"))) {
                return Res.json(J.fail("请先购买试卷"));
            }
            JsonObject record = newRecord(st, s.userId(), paper, "exam");
            return Res.json(J.ok("result", J.o("id", J.l(record, "id"))));
        }
        if (p.equals("/myExamAndTest.do") && "beginTest".equals(action)) {
            return Res.json(beginTest(st, req));
        }
        if (p.equals("/topic.do") && "getASTopicTree".equals(action)) {
            return Res.json(J.ok("result", J.list(topics(st, 0, "", 1))));
        }
        if (p.equals("/exam/subject.do") && "listSubjectPossessAccount".equals(action)) {
            Store.Session s = st.session(req);
            return Res.json(s == null ? Routes.notLoggedIn() : possessedSubjects(st, s.userId(), req.getLong("organizationId", 0)));
        }
        if (p.equals("/exam/subject.do") && "listSubjectMistakesTopic".equals(action)) {
            Store.Session s = st.session(req);
            return Res.json(s == null ? Routes.notLoggedIn() : mistakeSubjects(st, req, s.userId()));
        }
        if (p.equals("/exam/communityapi.do") && "uploadAnswerPicture".equals(action)) {
            Store.Session s = st.session(req);
            return Res.json(s == null ? Routes.notLoggedIn() : answerPicture(st, req, s.userId()));
        }
        if (p.equals("/exam/appQuestionBank.do") || p.equals("/exam/examPaperSubmit.do")) {
            Store.Session s = st.session(req);
            return Res.json(s == null ? Routes.notLoggedIn() : bank(st, req, action, s.userId()));
        }
        if (!p.equals("/exam/appExamPaper.do")) {
            return null;
        }
        Store.Session s = st.session(req);
        if (s == null) {
            return Res.json(Routes.notLoggedIn());
        }
        long me = s.userId();
        switch (action) {
            case "getExamPaperDetail": {
                JsonObject record = record(st, me, req.getLong("recordId", 0));
                if (record == null) {
                    JsonObject paper = st.find("papers", req.getLong("paperId", 0));
                    if (paper == null) {
                        return Res.json(J.fail("试卷不存在"));
                    }
                    // by the paper: the user's latest record of it (a sitting's row opens its own), else a new one
                    String type = req.getInt("paperType", 1) == 3 ? "practice" : "exam";
                    List<JsonObject> held = st.list("examRecord", r -> J.l(r, "accountId") == me && J.l(r, "paperId") == J.l(paper, "id") && J.s(r, "type").equals(type));
                    record = held.isEmpty() ? newRecord(st, me, paper, type) : held.get(held.size() - 1);
                }
                JsonObject paper = st.find("papers", J.l(record, "paperId"));
                // norecord until a sitting starts (updateInfoForAppTest), as ExamDetailsActivity reads it
                String status = J.b(record, "submitted") ? "submitted" : record.has("started") ? "doing" : "norecord";
                return Res.json(J.ok("id", J.l(record, "id"), "recordId", J.l(record, "id"), "status", status,
                        "result", paperSummary(st, paper)));
            }
            case "getExamPaper": {
                JsonObject record = record(st, me, req.getLong("recordId", 0));
                if (record == null) {
                    return Res.json(J.fail("考试记录不存在"));
                }
                return Res.json(paper(st, record));
            }
            case "analyseQuestion": {
                JsonObject record = record(st, me, req);
                if (record == null || J.b(record, "submitted")) {
                    return Res.json(J.fail(record == null ? "考试记录不存在" : "试卷已提交"));
                }
                JsonObject answer;
                try {
                    answer = JsonParser.parseString(req.get("studentAnswer")).getAsJsonObject();
                } catch (RuntimeException e) {
                    return Res.json(J.fail("答案格式错误"));
                }
                JsonObject answers = record.getAsJsonObject("answers");
                boolean right = true;
                for (JsonElement e : answer.getAsJsonArray("questionList")) {
                    JsonObject q = e.getAsJsonObject();
                    String given = "";
                    for (JsonElement a : q.getAsJsonArray("answerList")) {
                        given = J.s(a.getAsJsonObject(), "answer");
                    }
                    answers.addProperty(String.valueOf(J.l(q, "questionId")), given);
                    JsonObject question = question(paperOf(st, record), J.l(q, "questionId"));
                    right &= question != null && normal(given).equals(key(question));
                    if (question != null && record.has("distributeId")) {
                        // a question bank's wrong answers go to the wrong-question book
                        PracticeSets.wrong(st, me, J.l(question, "id"), -J.l(record, "distributeId"), normal(given).equals(key(question)) ? null : given);
                    }
                }
                return Res.json(J.ok("isRight", right));
            }
            case "submitPaper":
            case "updateInfoForAppTest": {
                JsonObject record = record(st, me, req);
                if (record == null) {
                    return Res.json(J.fail("考试记录不存在"));
                }
                if (action.equals("updateInfoForAppTest")) {
                    // a sitting starts: its start is recorded, the answers follow
                    record.addProperty("started", System.currentTimeMillis());
                    return Res.json(J.ok("recordId", J.l(record, "id")));
                }
                if (J.b(record, "submitted")) {
                    return Res.json(J.fail("试卷已提交"));
                }
                record.addProperty("submitted", true);
                record.addProperty("submitTime", System.currentTimeMillis());
                JsonObject result = result(st, record);
                record.addProperty("score", J.d(result, "scored"));
                if (record.has("lessonId")) { // a lesson's test handed in finishes the lesson
                    st.add("progress", J.o("accountId", me, "courseId", J.l(st.lesson(J.l(record, "lessonId")), "courseId"),
                            "lessonId", J.l(record, "lessonId"), "position", 0, "finish", true));
                }
                return Res.json(result);
            }
            case "getResultAnalysis":
            case "getPaperAnalysis": {
                JsonObject record = record(st, me, req.getLong("recordId", 0));
                if (record == null || !J.b(record, "submitted")) {
                    return Res.json(J.fail(record == null ? "考试记录不存在" : "试卷尚未提交"));
                }
                return Res.json(action.equals("getPaperAnalysis") ? paper(st, record) : result(st, record));
            }
            case "getExampaperByClass": {
                // the papers of the lessons of the group's course, which the app sends as classId
                List<JsonObject> rows = new ArrayList<>();
                JsonObject course = st.find("courses", req.getLong("classId", 0));
                String name = req.get("examPaperName").trim();
                if (course != null) {
                    for (JsonElement e : course.getAsJsonArray("lessons")) {
                        JsonObject paper = e.getAsJsonObject().has("paperId") ? st.find("papers", J.l(e.getAsJsonObject(), "paperId")) : null;
                        if (paper != null && (name.isEmpty() || J.s(paper, "name").contains(name))) {
                            rows.add(J.o("id", String.valueOf(J.l(paper, "id")), "name", J.s(paper, "name"),
                                    "photourl", "http://stat.learnhub.example/img/paper" + J.l(paper, "id") + ".png", "isExercise", false));
                        }
                    }
                }
                return Res.json(J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10)))));
            }
            case "getExamRecordList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : st.list("examRecord", r -> J.l(r, "accountId") == me)) {
                    JsonObject paper = st.find("papers", J.l(r, "paperId"));
                    rows.add(J.o("id", J.l(r, "id"), "recordId", J.l(r, "id"), "paperId", J.l(paper, "id"), "name", J.s(paper, "name"),
                            "examPaperName", J.s(paper, "name"), "status", J.b(r, "submitted") ? 2 : 1, "score", J.d(r, "score"),
                            "totalScore", total(paper), "createTime", J.l(r, "time")));
                }
                return Res.json(J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10)))));
            }
            default:
                return null;
        }
    }

    /** myExamAndTest.do?action=beginTest: a new record of the test a lesson holds, for a user who may study the course. */
    static JsonObject beginTest(Store st, Req req) {
        Store.Session s = st.session(req);
        if (s == null) {
            return Routes.notLoggedIn();
        }
        JsonObject lesson = st.lesson(req.getLong("coursecontentId", 0));
        if (lesson == null || !lesson.has("paperId")) {
            return J.fail("该课件没有测验");
        }
        long courseId = J.l(lesson, "courseId");
        if (!J.b(st.find("courses", courseId), "isFree") && !st.owns(s.userId(), "course", courseId)) {
            return J.o("success", false, "message", "请先购买课程", "isNeedBuy", true);
        }
        JsonObject record = newRecord(st, s.userId(), st.find("papers", J.l(lesson, "paperId")), "exam");
        record.addProperty("lessonId", J.l(lesson, "id"));
        return J.ok("isExercise", false, "examId", J.l(record, "id"), "courseTestRecordId", J.l(record, "id"));
    }

    static JsonObject newRecord(Store st, long me, JsonObject paper, String type) {
        return st.add("examRecord", J.o("accountId", me, "paperId", J.l(paper, "id"), "type", type, "answers", new JsonObject(),
                "submitted", false, "startTime", System.currentTimeMillis()));
    }

    static JsonObject record(Store st, long me, long id) {
        JsonObject r = st.get("examRecord", id);
        return r != null && J.l(r, "accountId") == me ? r : null;
    }

    /** The record a request names: recordId, or for a question bank (distributeId) the user's open practice of it. */
    static JsonObject record(Store st, long me, Req req) {
        JsonObject r = record(st, me, req.getLong("recordId", 0));
        long distributeId = req.getLong("distributeId", 0);
        if (r != null || distributeId == 0) {
            return r;
        }
        List<JsonObject> open = st.list("examRecord", x -> J.l(x, "accountId") == me && J.l(x, "distributeId") == distributeId && !J.b(x, "submitted"));
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    /** A record's paper: the seed paper, or the questions a question-bank practice drew. */
    static JsonObject paperOf(Store st, JsonObject record) {
        return record.has("drawn") ? record.getAsJsonObject("drawn") : st.find("papers", J.l(record, "paperId"));
    }

    static JsonObject question(JsonObject paper, long id) {
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            if (J.l(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The paper's answer as option indexes: "AB" -> "0,1". */
    static String key(JsonObject question) {
        TreeSet<Integer> set = new TreeSet<>();
        for (char c : J.s(question, "answer").toCharArray()) {
            set.add(c - 'A');
        }
        StringBuilder b = new StringBuilder();
        for (int i : set) {
            b.append(b.length() == 0 ? "" : ",").append(i);
        }
        return b.toString();
    }

    /** An answer as the app sends it, sorted and without repeats: "1,0,1" -> "0,1". */
    static String normal(String given) {
        TreeSet<Integer> set = new TreeSet<>();
        for (String part : given.split(",")) {
            try {
                set.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // not an option index
            }
        }
        StringBuilder b = new StringBuilder();
        for (int i : set) {
            b.append(b.length() == 0 ? "" : ",").append(i);
        }
        return b.toString();
    }

    static double total(JsonObject paper) {
        double t = 0;
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            t += J.d(e.getAsJsonObject(), "score");
        }
        return t;
    }

    static JsonObject paperSummary(Store st, JsonObject paper) {
        int[] count = new int[4];
        double[] score = new double[4];
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            int t = (int) J.l(q, "type");
            count[t]++;
            score[t] += J.d(q, "score");
        }
        JsonObject org = st.org(J.l(paper, "orgId"));
        return J.o("id", J.l(paper, "id"), "name", J.s(paper, "name"), "totalScore", total(paper), "examLength", J.l(paper, "time"),
                "examTime", J.l(paper, "time"), "questionCount", paper.getAsJsonArray("questions").size(),
                "choiceCount", count[1], "choiceScore", score[1], "multichoiceCount", count[2], "multichoiceScore", score[2],
                "truefalseCount", count[3], "truefalseScore", score[3], "price", J.d(paper, "price"),
                "autoSubmit", !paper.has("autoSubmit") || J.b(paper, "autoSubmit"),
                "enabled", true, "orgName", J.s(org, "companyName"), "orgId", J.l(org, "id"), "description", "", "type", 1,
                "createTime", J.o("time", 1700000000000L));
    }

    /** getExamPaper: the paper of a record, by question type, with what the user answered; the keys once submitted (a practice's at once). */
    static JsonObject paper(Store st, JsonObject record) {
        JsonObject paper = paperOf(st, record);
        boolean reveal = J.b(record, "submitted") || "practice".equals(J.s(record, "type"));
        JsonObject answers = record.getAsJsonObject("answers");
        Map<Integer, List<JsonObject>> byType = new LinkedHashMap<>();
        int rank = 0;
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            int type = (int) J.l(q, "type");
            long qid = J.l(q, "id");
            List<JsonObject> options = new ArrayList<>();
            JsonArray texts = q.getAsJsonArray("options");
            for (int i = 0; i < texts.size(); i++) {
                options.add(J.o("id", String.valueOf(qid * 10 + i), "content", texts.get(i).getAsString(), "rank", i, "answerSoltId", (int) qid * 10));
            }
            String given = answers.has(String.valueOf(qid)) ? answers.get(String.valueOf(qid)).getAsString() : "";
            boolean right = normal(given).equals(key(q));
            JsonObject slot = J.o("id", String.valueOf(qid * 10), "rank", 0, "questionId", qid, "questionType", type,
                    "objectiveAnswer", reveal ? key(q) : "", "stuObjectiveAnswer", given, "isRight", reveal && right,
                    "subjectiveAnswer", "", "stuSubjectiveAnswer", "", "optionList", J.list(options));
            byType.computeIfAbsent(type, k -> new ArrayList<>()).add(J.o("id", qid, "content", J.s(q, "content"), "type", String.valueOf(type),
                    "score", J.d(q, "score"), "rank", ++rank, "recordId", J.l(record, "id"), "examQuestionRecordId", J.l(record, "id") * 100 + rank,
                    "examTopicId", type, "examTopicQuestionId", qid, "isRight", reveal && right, "analysis", reveal ? J.s(q, "analysis") : "",
                    "teacherAnalysis", "", "videoUrl", "", "audioUrl", "", "collected", false, "answerSlotList", J.list(List.of(slot))));
        }
        List<JsonObject> big = new ArrayList<>();
        int bigRank = 0;
        for (Map.Entry<Integer, List<JsonObject>> e : byType.entrySet()) {
            double sum = 0;
            for (JsonObject q : e.getValue()) {
                sum += J.d(q, "score");
            }
            big.add(J.o("id", String.valueOf(J.l(paper, "id") * 10 + e.getKey()), "type", String.valueOf(e.getKey()),
                    "name", TYPE_NAMES[e.getKey()], "rank", ++bigRank, "totalScore", sum, "quesitonCount", e.getValue().size(),
                    "lessChooseScore", 0, "description", "", "questionList", J.list(e.getValue())));
        }
        return J.ok("id", String.valueOf(J.l(record, "id")), "startTime", String.valueOf(J.l(record, "startTime")),
                "autoSubmit", !paper.has("autoSubmit") || J.b(paper, "autoSubmit"),
                "examPaperNamId", String.valueOf(J.l(paper, "id")), "accountId", String.valueOf(J.l(record, "accountId")),
                "examLength", J.l(paper, "time"), "examPaperName", J.s(paper, "name"), "showMarquee", false, "showPlayLogo", false,
                "result", J.list(big));
    }

    /** The score of a record: each question's score when its answer matches the paper's, by question type. */
    static JsonObject result(Store st, JsonObject record) {
        JsonObject paper = paperOf(st, record);
        JsonObject answers = record.getAsJsonObject("answers");
        double scored = 0;
        Map<Integer, double[]> stats = new LinkedHashMap<>();
        for (JsonElement e : paper.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            int type = (int) J.l(q, "type");
            String given = answers.has(String.valueOf(J.l(q, "id"))) ? answers.get(String.valueOf(J.l(q, "id"))).getAsString() : "";
            boolean right = !given.isEmpty() && normal(given).equals(key(q));
            double[] s = stats.computeIfAbsent(type, k -> new double[4]);
            s[0]++;
            s[2] += J.d(q, "score");
            if (right) {
                s[1]++;
                s[3] += J.d(q, "score");
                scored += J.d(q, "score");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, double[]> e : stats.entrySet()) {
            double[] s = e.getValue();
            rows.add(J.o("questionTypeId", e.getKey(), "questionTypeName", TYPE_NAMES[e.getKey()], "totalQuestionNum", (int) s[0],
                    "correctQuestionNum", (int) s[1], "sumScore", s[2], "sumCorrectScore", s[3]));
        }
        double total = total(paper);
        return J.ok("recordId", J.l(record, "id"), "scored", scored, "score", scored, "totalScore", total, "isMarked", true,
                "canCheckAndRedo", true, "scoreAnalysis", scored >= total * 0.6 ? "及格" : "不及格", "recommend", "",
                "questionTypeStatistics", J.list(rows));
    }

    /**
     * appQuestionBank.do (the question banks distributed to the user: list, detail by question type, practice of the
     * chosen number of each type) and examPaperSubmit.do (the wrong-question book of a subject, by type).
     */
    static JsonObject bank(Store st, Req req, String action, long me) {
        if (action.equals("getQuestionBankList")) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject b : banks(st, me)) {
                rows.add(bankInfo(st, me, b));
            }
            return J.ok("result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10))));
        }
        JsonObject bank = null;
        for (JsonObject b : banks(st, me)) {
            if (J.l(b, "distributeId") == req.getLong("distributeId", 0)) {
                bank = b;
            }
        }
        List<JsonObject> questions = new ArrayList<>();
        JsonObject info;
        if (action.equals("getAPPMistakeQuestionCount") || action.equals("getAPPMistakeQuestion")) {
            // the user's wrong questions of the subject, wherever they were answered
            long subject = req.getLong("subjectId", 0);
            for (JsonObject w : st.list("wrong", w -> J.l(w, "accountId") == me)) {
                JsonObject q = Practice.questionById(st, J.l(w, "questionId"));
                if (q != null && wrongSubject(st, w) == subject && !questions.contains(q)) {
                    questions.add(q);
                }
            }
            JsonObject sub = st.find("subjects", subject);
            info = J.o("bankName", sub == null ? "" : J.s(sub, "name"), "totalQuestionCount", questions.size(), "errorQuestionCount", questions.size(),
                    "totalErrorCount", questions.size(), "finishRate", "", "openTime", "", "endTime", "");
        } else if (bank == null) {
            return J.fail("题库不存在");
        } else {
            for (JsonElement id : bank.getAsJsonArray("questionIds")) {
                questions.add(Practice.questionById(st, id.getAsLong()));
            }
            info = bankInfo(st, me, bank);
        }
        switch (action) {
            case "getQuestionBank":
            case "getAPPMistakeQuestionCount": {
                Map<Integer, Integer> count = new LinkedHashMap<>();
                for (JsonObject q : questions) {
                    count.merge((int) J.l(q, "type"), 1, Integer::sum);
                }
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : count.entrySet()) {
                    rows.add(J.o("type", e.getKey(), "name", TYPE_NAMES[e.getKey()], "count", e.getValue(), "chooseCount", e.getValue()));
                }
                return J.ok("bankInfo", info, "questionInfo", J.list(rows));
            }
            case "beginPractice": {
                // a practice of the bank: its answers are kept on a record of its own until submitted; its questions come
                // with their answers, which the app scores the practice against and shows once it is handed in
                JsonObject open = record(st, me, req);
                if (open == null) {
                    st.add("examRecord", J.o("accountId", me, "paperId", 0, "distributeId", J.l(bank, "distributeId"), "type", "practice",
                            "answers", new JsonObject(), "submitted", false, "startTime", System.currentTimeMillis()));
                }
                return J.ok();
            }
            case "getBankQuestions":
            case "getAPPMistakeQuestion": {
                // the chosen number of questions of each type (topicJson)
                Map<Long, Integer> wanted = new LinkedHashMap<>();
                try {
                    for (JsonElement t : JsonParser.parseString(req.get("topicJson")).getAsJsonObject().getAsJsonArray("topicList")) {
                        wanted.put(J.l(t.getAsJsonObject(), "type"), (int) J.l(t.getAsJsonObject(), "chooseCount"));
                    }
                } catch (RuntimeException e) {
                    return J.fail("题型格式错误");
                }
                JsonArray drawn = new JsonArray();
                for (JsonObject q : questions) {
                    if (wanted.merge(J.l(q, "type"), -1, Integer::sum) >= 0) {
                        drawn.add(q);
                    }
                }
                JsonObject record = action.equals("getBankQuestions") ? record(st, me, req) : null;
                if (action.equals("getBankQuestions") && record == null) {
                    return J.fail("请先开始练习");
                }
                if (record == null) {
                    // the wrong-question book is practised with the answers shown
                    record = J.o("id", 0, "accountId", me, "type", "practice", "answers", new JsonObject(), "startTime", System.currentTimeMillis());
                }
                record.add("drawn", J.o("id", 0, "name", J.s(info, "bankName"), "time", 0, "questions", drawn));
                JsonObject paper = paper(st, record);
                return J.ok("questions", paper.get("result"));
            }
            default:
                return J.fail("未知操作");
        }
    }

    /** The question banks distributed to the user. */
    static List<JsonObject> banks(Store st, long me) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : st.seed("questionBanks")) {
            if (e.getAsJsonObject().getAsJsonArray("accountIds").contains(J.el(me))) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    static JsonObject bankInfo(Store st, long me, JsonObject bank) {
        int total = bank.getAsJsonArray("questionIds").size();
        List<JsonObject> wrong = st.list("wrong", w -> J.l(w, "accountId") == me && J.l(w, "paperId") == -J.l(bank, "distributeId"));
        // the bank's questions the user has answered in its practices
        Set<String> done = new HashSet<>();
        for (JsonObject r : st.list("examRecord", r -> J.l(r, "accountId") == me && J.l(r, "distributeId") == J.l(bank, "distributeId"))) {
            for (Map.Entry<String, JsonElement> a : r.getAsJsonObject("answers").entrySet()) {
                if (!a.getValue().getAsString().isEmpty()) {
                    done.add(a.getKey());
                }
            }
        }
        return J.o("bankId", J.l(bank, "id"), "distributeId", J.l(bank, "distributeId"), "bankName", J.s(bank, "name"),
                "orgName", J.s(st.org(J.l(bank, "orgId")), "companyName"), "totalQuestionCount", total, "doneQuestionCount", done.size(),
                "totalFinishCount", done.size(), "errorQuestionCount", wrong.size(), "totalErrorCount", wrong.size(),
                "finishRate", (total == 0 ? 0 : done.size() * 100 / total) + "%",
                "openTime", J.s(bank, "openTime"), "endTime", J.s(bank, "endTime"), "classId", "", "classStartDate", "", "classEndDate", "",
                "overdue", false, "notStart", false);
    }

    /** The subject of a wrong answer: its paper's or question bank's (paperId: minus its distributeId), else the chapter's holding the question. */
    static long wrongSubject(Store st, JsonObject w) {
        JsonObject paper = st.find("papers", J.l(w, "paperId"));
        if (paper != null) {
            return J.l(paper, "subjectId");
        }
        for (JsonElement b : st.seed("questionBanks")) {
            if (-J.l(b.getAsJsonObject(), "distributeId") == J.l(w, "paperId")) {
                return J.l(b.getAsJsonObject(), "subjectId");
            }
        }
        long subject = 0;
        for (JsonElement c : st.seed("chapters")) {
            if (Practice.answerIds(st, c.getAsJsonObject()).contains(J.el(J.l(w, "questionId")))) {
                subject = J.l(c.getAsJsonObject(), "subjectId");
            }
        }
        return subject;
    }

    /**
     * ajax/wap/exampaper/list (TestPaperListActivity): a page of the school's papers in paperDTOs, filtered by category,
     * subject and name (queryName, which the app sends URL-encoded), and the school's categories as its filter tree.
     */
    static JsonObject paperList(Store st, Req req) {
        long org = req.getLong("orgId", req.getLong("organizationId", 0));
        long subject = req.getLong("subjectId", 0);
        long category = req.getLong("categoryId", 0);
        String search = URLDecoder.decode(req.get("queryName", req.get("search", req.get("keyword"))), StandardCharsets.UTF_8).toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.seed("papers")) {
            JsonObject p = e.getAsJsonObject();
            if (Courses.ofSchool(p, org) && (subject == 0 || J.l(p, "subjectId") == subject || Courses.within(st, J.l(p, "categoryId"), subject))
                    && (category == 0 || Courses.within(st, J.l(p, "categoryId"), category))
                    && (search.isEmpty() || J.s(p, "name").toLowerCase().contains(search))) {
                rows.add(paperSummary(st, p));
            }
        }
        return J.ok("paperDTOs", J.o("totalCount", rows.size(), "list", J.a(J.page(rows, req.getInt("start", 0), req.getInt("limit", 10)))),
                "categoryList", J.list(paperCategories(st, org, 0)));
    }

    /** The categories under parentId (of one school, or of all when org is 0), each with its children. */
    static List<JsonObject> paperCategories(Store st, long org, long parentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.seed("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.l(c, "parentId") == parentId && Courses.ofSchool(c, org)) {
                List<JsonObject> children = paperCategories(st, org, J.l(c, "id"));
                rows.add(J.o("id", J.l(c, "id"), "categoryName", J.s(c, "name"), "hasChild", !children.isEmpty(), "children", J.list(children)));
            }
        }
        return rows;
    }

    /** topic.do?action=getASTopicTree: the course categories, three levels deep, with the courses within each. */
    static List<JsonObject> topics(Store st, long parentId, String parentName, int level) {
        List<JsonObject> rows = new ArrayList<>();
        int rank = 0;
        for (JsonElement e : st.seed("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.l(c, "parentId") != parentId) {
                continue;
            }
            int courses = 0;
            for (JsonElement course : st.seed("courses")) {
                courses += Courses.within(st, J.l(course.getAsJsonObject(), "categoryId"), J.l(c, "id")) ? 1 : 0;
            }
            rows.add(J.o("id", J.l(c, "id"), "parentId", parentId, "parentName", parentName, "name", J.s(c, "name"), "level", level,
                    "rank", ++rank, "totalCnt", courses, "hot", false, "blueFlag", false, "redFlag", false,
                    "childrenTopics", J.list(level < 3 ? topics(st, J.l(c, "id"), J.s(c, "name"), level + 1) : List.of())));
        }
        return rows;
    }

    /** subject.do?action=listSubjectPossessAccount: the subjects of the papers (of the school asked, if any) the user has exam records of or has bought. */
    static JsonObject possessedSubjects(Store st, long me, long org) {
        Map<Long, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonElement e : st.seed("papers")) {
            JsonObject paper = e.getAsJsonObject();
            long id = J.l(paper, "id");
            JsonObject subject = st.find("subjects", J.l(paper, "subjectId"));
            if (subject != null && Courses.ofSchool(paper, org) && (st.owns(me, "paper", id) || !st.list("examRecord", r -> J.l(r, "accountId") == me && J.l(r, "paperId") == id).isEmpty())) {
                subjects.putIfAbsent(J.l(subject, "id"), J.o("id", J.l(subject, "id"), "name", J.s(subject, "name")));
            }
        }
        return J.ok("result", J.list(subjects.values()));
    }

    /**
     * subject.do?action=listSubjectMistakesTopic: the school's subjects in which the user has wrong answers (of a paper,
     * else of the chapter holding the question), with their number of wrong questions as content.
     */
    static JsonObject mistakeSubjects(Store st, Req req, long me) {
        long org = Routes.orgId(st, req);
        Map<Long, Set<Long>> wrong = new LinkedHashMap<>();
        for (JsonObject w : st.list("wrong", w -> J.l(w, "accountId") == me)) {
            wrong.computeIfAbsent(wrongSubject(st, w), k -> new HashSet<>()).add(J.l(w, "questionId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.seed("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            JsonObject category = st.find("categories", J.l(subject, "categoryId"));
            if (wrong.containsKey(J.l(subject, "id")) && category != null && J.l(category, "orgId") == org) {
                rows.add(J.o("id", J.l(subject, "id"), "subName", J.s(subject, "name"), "content", String.valueOf(wrong.get(J.l(subject, "id")).size())));
            }
        }
        return J.ok("totalCount", rows.size(), "result", J.list(J.page(rows, req.getInt("start", 0), req.getInt("limit", 0))));
    }

    /**
     * communityapi.do?action=uploadAnswerPicture: the photos of a subjective answer (multipart: rasId, the answer slot,
     * and the image files), kept where they can be fetched; the slot's pictures are the latest upload's.
     */
    static JsonObject answerPicture(Store st, Req req, long me) {
        int b = req.contentType.indexOf("boundary=");
        if (b < 0 || req.body == null) {
            return J.fail("没有图片");
        }
        String boundary = "--" + req.contentType.substring(b + 9).replace("\"", "").trim();
        String all = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String rasId = "";
        List<JsonElement> urls = new ArrayList<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            if (headers.contains("filename=")) {
                if (!content.isEmpty()) {
                    String name = "answer" + st.newId() + ".jpg";
                    st.files.put(name, content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                    urls.add(J.el("http://imfile.learnhub.example/files/" + name));
                }
            } else if (headers.contains("name=\"rasId\"")) {
                rasId = content.trim();
            }
        }
        if (rasId.isEmpty() || urls.isEmpty()) {
            return J.fail(rasId.isEmpty() ? "缺少答题位置" : "没有图片");
        }
        st.add("answerPicture", J.o("accountId", me, "rasId", rasId, "urls", J.a(urls)));
        return J.ok("result", J.o("rasId", rasId, "urls", J.a(urls)));
    }
}
