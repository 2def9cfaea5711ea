/*
 * Converts one question (a Subject) to and from the answer data exchanged with the server, and
 * hands picture uploads to UploadUtil. studentAnswer turns the student's answer strings into a
 * JSON string of the form {"questionList":[...]}. It branches on the numeric type string: types
 * 1–3 write one joined answer into the first slot, 4–5 write one entry per slot, 6 uses the single
 * getAnswerSlot, and 7 emits a parent entry followed by a child-question entry. setAnswerData
 * reads the stored student answers back into an Answer, splitting comma-joined strings again.
 * Every method is static and no state is shared between calls.
 */
package com.veldelin.simpleness.utils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Answer;
import com.veldelin.simpleness.entity.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamSubmitUtils {

    /**
     * 填答案到json（每道题回答一次都是这个格式的json数据）
     */
    public static String studentAnswer(Subject subject, ArrayList<String> arrayList) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject oneQuestion = new JSONObject();
        // Works on a copy, so the padding with "" below and the clear() at the end never change
        // the caller's list.
        ArrayList<String> listTemp = new ArrayList<>(arrayList);
        // A non-numeric type throws NumberFormatException. A number outside 1–7 matches no case,
        // so nothing is added and the method returns the text of an empty JSON object.
        switch (Integer.parseInt(subject.getType())) {
            case 1:
            case 2:
            case 3:
                oneQuestion.put("examTopicQuestionId", subject.getExamTopicQuestionId());
                oneQuestion.put("questionId", subject.getId());//题id
                oneQuestion.put("audioUrl", "");
                oneQuestion.put("totalScore", subject.getScore());//当前题总分
                oneQuestion.put("questionType", subject.getType());//当前题型
                oneQuestion.put("parentId", "");
                oneQuestion.put("examQuestionRecordId", subject.getExamQuestionRecordId());
                JSONArray answerList = new JSONArray();
                JSONObject object = new JSONObject();
                // Only the first answer slot is written for these types; an empty slot list makes
                // get(0) throw.
                object.put("answerSlotId", subject.getAnswerSlotList().get(0).getId());
                StringBuilder stringBuilder = new StringBuilder();
                if (listTemp.size() > 1) {
                    for (int i = 0; i < listTemp.size(); i++) {
                        // Skips an element equal to the one after it, so only adjacent duplicates
                        // collapse and the last copy is kept. Traces: ["A","A","B"] skips i=0,
                        // appends "A," at i=1 and "B" at i=2, giving "A,B"; ["A","B","A"] stays
                        // "A,B,A" because its duplicates are not neighbours.
                        if (i + 1 <= listTemp.size() - 1 && listTemp.get(i).equals(listTemp.get(i + 1))) {
                            continue;
                        }
                        // The final index gets no trailing comma, so three distinct answers give
                        // "A,B,C".
                        if (i != listTemp.size() - 1) {
                            stringBuilder.append(listTemp.get(i));
                            stringBuilder.append(",");
                        } else {
                            stringBuilder.append(listTemp.get(i));
                        }
                    }
                } else if (listTemp.size() > 0) {
                    stringBuilder.append(listTemp.get(0));
                }
                object.put("answer", stringBuilder.toString());
                answerList.put(object);
                oneQuestion.put("answerList", answerList);
                jsonArray.put(oneQuestion);
                jsonObject.put("questionList", jsonArray);
                break;

            case 4:
            case 5:
                oneQuestion.put("examTopicQuestionId", subject.getExamTopicQuestionId());
                oneQuestion.put("questionId", subject.getId());//题id
                oneQuestion.put("audioUrl", "");
                oneQuestion.put("totalScore", subject.getScore());//当前题总分
                oneQuestion.put("questionType", subject.getType());//当前题型
                oneQuestion.put("parentId", "");
                oneQuestion.put("examQuestionRecordId", subject.getExamQuestionRecordId());
                // Pads with empty strings so get(i) below stays in range for every slot. Example:
                // 3 slots and 1 answer adds two "". Answers beyond the slot count are never read.
                if (listTemp.size() < subject.getAnswerSlotList().size()) {
                    int differ = subject.getAnswerSlotList().size() - listTemp.size();
                    for (int i = 0; i < differ; i++) {
                        listTemp.add("");
                    }
                }

                JSONArray arrayList2 = new JSONArray();
                // Pairs the i-th answer string with the i-th slot id, so the order of the input
                // list must follow slot order.
                for (int i = 0; i < subject.getAnswerSlotList().size(); i++) {
                    JSONObject object1 = new JSONObject();
                    object1.put("answerSlotId", subject.getAnswerSlotList().get(i).getId());
                    object1.put("answer", listTemp.get(i));
                    arrayList2.put(object1);
                }
                oneQuestion.put("answerList", arrayList2);
                jsonArray.put(oneQuestion);
                jsonObject.put("questionList", jsonArray);
                break;

            case 6:
                oneQuestion.put("examTopicQuestionId", subject.getExamTopicQuestionId());
                // For this type the question id comes from the answer slot rather than from
                // subject.getId().
                oneQuestion.put("questionId", subject.getAnswerSlot().getQuestionId());//题id
                oneQuestion.put("audioUrl", "");
                oneQuestion.put("totalScore", subject.getScore());//当前题总分
                oneQuestion.put("questionType", subject.getType());//当前题型
                oneQuestion.put("parentId", "");
                oneQuestion.put("examQuestionRecordId", subject.getExamQuestionRecordId());
                JSONArray array = new JSONArray();
                // Exactly one answer object is sent, holding the first answer string or "" when
                // the list is empty.
                JSONObject object1 = new JSONObject();
                object1.put("answerSlotId", subject.getAnswerSlot().getId());
                if (listTemp.size() > 0) {
                    object1.put("answer", listTemp.get(0));
                } else {
                    object1.put("answer", "");
                }
                array.put(object1);
                oneQuestion.put("answerList", array);
                jsonArray.put(oneQuestion);
                jsonObject.put("questionList", jsonArray);
                break;

            case 7:
                // The parent entry carries no examQuestionRecordId, and its answerList holds one
                // empty object, so the student's answers go only into the child entry built next.
                oneQuestion.put("examTopicQuestionId", subject.getExamTopicQuestionId());
                oneQuestion.put("questionId", subject.getId());//题id
                oneQuestion.put("audioUrl", "");
                oneQuestion.put("totalScore", subject.getScore());//当前题总分
                oneQuestion.put("questionType", subject.getType());//当前题型
                oneQuestion.put("parentId", "");
                JSONArray array1 = new JSONArray();
                JSONObject object2 = new JSONObject();
                array1.put(object2);
                oneQuestion.put("answerList", array1);
                jsonArray.put(oneQuestion);

                JSONObject object3 = new JSONObject();
                // The child entry links back through parentId and takes its id, score and type
                // from getChildQuestion().
                object3.put("examTopicQuestionId", subject.getChildQuestion().getExamTopicQuestionId());
                object3.put("questionId", subject.getChildQuestion().getId());//题id
                object3.put("audioUrl", "");
                object3.put("totalScore", subject.getChildQuestion().getScore());//当前题总分
                object3.put("questionType", subject.getChildQuestion().getType());//当前题型
                object3.put("parentId", subject.getChildQuestion().getParentQuestionId());

                StringBuilder stringBuilder1 = new StringBuilder();
                // "-1" marks per-slot answers, used when the child type is "4". For any other
                // child type the builder is emptied and refilled with the comma-joined answer,
                // using the same adjacent-duplicate rule as types 1–3.
                stringBuilder1.append("-1");
                //有空
                if (subject.getChildQuestion().getType().equals("4")) {
                    // Pads to the child's answer-slot count, so listTemp.get(i) in the loop below
                    // cannot run past the end.
                    if (listTemp.size() < subject.getChildQuestion().getAnswerList().size()) {
                        int differ = subject.getChildQuestion().getAnswerList().size() - listTemp.size();
                        for (int i = 0; i < differ; i++) {
                            listTemp.add("");
                        }
                    }
                } else {
                    // Clears the "-1" marker so the check in the slot loop below takes the
                    // joined-string branch.
                    stringBuilder1.delete(0, stringBuilder1.length());
                    if (listTemp.size() > 1) {
                        for (int i = 0; i < listTemp.size(); i++) {
                            if (i + 1 <= listTemp.size() - 1 && listTemp.get(i).equals(listTemp.get(i + 1))) {
                                continue;
                            }
                            if (i != listTemp.size() - 1) {
                                stringBuilder1.append(listTemp.get(i));
                                stringBuilder1.append(",");
                            } else {
                                stringBuilder1.append(listTemp.get(i));
                            }
                        }
                    } else if (listTemp.size() > 0) {
                        stringBuilder1.append(listTemp.get(0));
                    }
                }

                JSONArray array2 = new JSONArray();
                // Each child slot gets either its own answer string or the same joined string.
                // Example: child type "2" with answers ["A","C"] and one slot sends "A,C" for that
                // slot.
                for (int i = 0; i < subject.getChildQuestion().getAnswerList().size(); i++) {
                    JSONObject object4 = new JSONObject();
                    object4.put("answerSlotId", subject.getChildQuestion().getAnswerList().get(i).getId());
                    //有空
                    if (stringBuilder1.toString().equals("-1")) {
                        object4.put("answer", listTemp.get(i));
                    } else {
                        object4.put("answer", stringBuilder1.toString());
                    }
                    array2.put(object4);

                }
                object3.put("answerList", array2);
                // The parent entry was added to jsonArray first, so questionList holds [parent,
                // child] in that order.
                jsonArray.put(object3);
                jsonObject.put("questionList", jsonArray);
                break;
        }
        // Only the local copy is cleared; the JSON already holds its own string values.
        listTemp.clear();
        return jsonObject.toString();
    }

    /**
     * 将服务器下发的每题的答案信息转换成Answer类
     */
    public static Answer setAnswerData(Subject subject) {
        // The analysis flag is set here for every type, including types that match no case below.
        Answer answer = new Answer();
        //默认显示解析
        answer.isShowAnalysis = true;
        // Parsing fails the same way as in studentAnswer. A type outside 1–7 returns an Answer
        // whose isRight and answer list this method never sets.
        switch (Integer.parseInt(subject.getType())) {
            case 1:
            case 2:
            case 3://单选，多选，判断
                // For these types correctness is read from the first slot, while types 4 and 5
                // read it from the subject itself.
                answer.isRight = subject.getAnswerSlotList().get(0).isRight();
                if (subject.getAnswerSlotList().get(0).getStuObjectiveAnswer() != null) {
                    // Undoes the comma join done by studentAnswer. Example: "A,C" yields the
                    // entries "A" and "C", while a string with no comma is added whole.
                    String[] str = StringUtils.convertStrToArray(subject.getAnswerSlotList().get(0).getStuObjectiveAnswer(), ",", -1);
                    if (str.length > 1) {
                        Collections.addAll(answer.answer, str);
                    } else {
                        answer.answer.add(subject.getAnswerSlotList().get(0).getStuObjectiveAnswer());
                    }
                } else {
                    // A null stored answer still adds one empty entry, so this branch always
                    // yields at least one element.
                    answer.answer.add("");
                }
                break;

            case 4://填空
                answer.isRight = subject.isRight();
                // The single-slot branch and the loop give the same result for one slot; in both,
                // entries follow slot order, matching the order studentAnswer reads them back in.
                if (subject.getAnswerSlotList().size() == 1) {
                    if (subject.getAnswerSlotList().get(0).getStuSubjectiveAnswer() != null) {
                        answer.answer.add(subject.getAnswerSlotList().get(0).getStuSubjectiveAnswer());
                    } else {
                        answer.answer.add("");
                    }
                } else {
                    // Each null slot answer becomes "", so the list length equals the slot count.
                    // With zero slots nothing is added.
                    for (int i = 0; i < subject.getAnswerSlotList().size(); i++) {
                        if (subject.getAnswerSlotList().get(i).getStuSubjectiveAnswer() != null) {
                            answer.answer.add(subject.getAnswerSlotList().get(i).getStuSubjectiveAnswer());
                        } else {
                            answer.answer.add("");
                        }
                    }
                }
                break;

            case 5://简答
                answer.isRight = subject.isRight();
                // Only the first slot is read here; an empty slot list makes get(0) throw.
                if (subject.getAnswerSlotList().get(0).getStuSubjectiveAnswer() != null) {
                    answer.answer.add(subject.getAnswerSlotList().get(0).getStuSubjectiveAnswer());
                } else {
                    answer.answer.add("");
                }
                break;

            case 6:
                // This type reads the single getAnswerSlot object, and its stored answer is not
                // split on commas.
                answer.isRight = subject.getAnswerSlot().isRight();
                if (subject.getAnswerSlot().getStuObjectiveAnswer() != null) {
                    answer.answer.add(subject.getAnswerSlot().getStuObjectiveAnswer());
                } else {
                    answer.answer.add("");
                }
                break;

            case 7://阅读理解
                // Repeats the rules above for the child question, using its answer list in place
                // of the subject's slot list. Child types outside 1–5 leave the Answer unset apart
                // from the analysis flag.
                switch (Integer.parseInt(subject.getChildQuestion().getType())) {
                    case 1:
                    case 2:
                    case 3://单选，多选，判断
                        answer.isRight = subject.getChildQuestion().getAnswerList().get(0).isRight();
                        if (subject.getChildQuestion().getAnswerList().get(0).getStuObjectiveAnswer() != null) {
                            // Splits the child's comma-joined answer just as for top-level types
                            // 1–3.
                            String[] str = StringUtils.convertStrToArray(subject.getChildQuestion().getAnswerList().get(0).getStuObjectiveAnswer(), ",", -1);
                            if (str.length > 1) {
                                Collections.addAll(answer.answer, str);
                            } else {
                                answer.answer.add(subject.getChildQuestion().getAnswerList().get(0).getStuObjectiveAnswer());
                            }
                        } else {
                            answer.answer.add("");
                        }
                        break;
                    case 4://填空
                        answer.isRight = subject.getChildQuestion().isRight();
                        // Child slots map one-to-one onto answer entries, with null turned into
                        // "".
                        if (subject.getChildQuestion().getAnswerList().size() == 1) {
                            if (subject.getChildQuestion().getAnswerList().get(0).getStuSubjectiveAnswer() != null) {
                                answer.answer.add(subject.getChildQuestion().getAnswerList().get(0).getStuSubjectiveAnswer());
                            } else {
                                answer.answer.add("");
                            }
                        } else {
                            for (int i = 0; i < subject.getChildQuestion().getAnswerList().size(); i++) {
                                if (subject.getChildQuestion().getAnswerList().get(i).getStuSubjectiveAnswer() != null) {
                                    answer.answer.add(subject.getChildQuestion().getAnswerList().get(i).getStuSubjectiveAnswer());
                                } else {
                                    answer.answer.add("");
                                }
                            }
                        }
                        break;
                    case 5://简答
                        answer.isRight = subject.getChildQuestion().isRight();
                        // Only the child's first answer slot is read.
                        if (subject.getChildQuestion().getAnswerList().get(0).getStuSubjectiveAnswer() != null) {
                            answer.answer.add(subject.getChildQuestion().getAnswerList().get(0).getStuSubjectiveAnswer());
                        } else {
                            answer.answer.add("");
                        }
                        break;
                }
                break;
        }
        return answer;
    }


    /**
     * 提交图片路径
     */
    public static String submitPicture(AppContext appContext, String files, String rasId) {
        // The rasId goes into one map and the files string into a second, and both are passed to
        // UploadUtil.UploadAnswerPicture, whose result is returned unchanged.
        Map<String, String> param = new HashMap<>();
        param.put("rasId", rasId);
        Map<String, String> worker = new HashMap<>();
        worker.put("files", files);
        return UploadUtil.UploadAnswerPicture(appContext, param, worker);
    }
}
