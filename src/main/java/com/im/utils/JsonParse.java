/*
 * Turns group homework JSON replies into bean objects with org.json, reading fields with opt calls
 * so that missing fields fall back to defaults instead of raising errors. listOf and totalCountOf
 * find the entries and the record count in list replies, and getHomeworkList and
 * getFinishConditionList both use them; getHomeworkDetail and getHomeworkContentList read a single
 * homework and its content items. The methods that declare JSONException throw it when the reply
 * is not a JSON object or a list entry is not an object.
 */
package com.im.utils;

import com.im.bean.GroupHomework;
import com.im.bean.HomeworkContentItem;
import com.im.bean.HomeworkDetail;
import com.im.bean.StudentFinishCondition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 群作业接口的解析。列表应答为 {success, totalCount, list:{list:[...]}}，详情为 {success, dto:{...}}。
 */
public class JsonParse {

    /** 列表应答里的条目数组：list.list，没有时为 result.list */
    private static JSONArray listOf(JSONObject obj) {
        // Looks under list first, then under result; the holder it finds must itself contain a
        // list array.
        JSONObject list = obj.optJSONObject("list");
        if (list == null) {
            list = obj.optJSONObject("result");
        }
        JSONArray array = list == null ? null : list.optJSONArray("list");
        // Never returns null: a missing array becomes an empty JSONArray, so callers simply loop
        // zero times.
        return array == null ? new JSONArray() : array;
    }

    private static int totalCountOf(JSONObject obj) {
        JSONObject list = obj.optJSONObject("list");
        // A top-level totalCount wins, then list.totalCount, then 0; a count nested under result
        // is not read.
        return obj.optInt("totalCount", list == null ? 0 : list.optInt("totalCount"));
    }

    /** 当天 0 点的毫秒数，作为按日期分组的依据 */
    private static long dayOf(long time) {
        // Uses the device's default time zone, so the day boundary is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 作业列表，按日期分组：每天的第一条前插一个日期行（type 0，time 为当天 0 点），作业行为 type 1。
     * groupBasis 是所在日期组的日期；加载更多时传入已显示的最后一条的 groupBasis，同一天的作业接在该组下，
     * 不再插日期行（首次加载传 -1）。每一行都带上应答的 totalCount 和 success。
     */
    public static List<GroupHomework> getHomeworkList(String json, long groupBasis) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONArray array = listOf(obj);
        int totalCount = totalCountOf(obj);
        // A reply without success counts as successful here, unlike getHomeworkDetail, where the
        // default is false.
        boolean success = obj.optBoolean("success", true);
        List<GroupHomework> result = new ArrayList<>();
        // Starts from the caller's basis; with -1 no real midnight matches, so the first item gets
        // a header.
        long currentBasis = groupBasis;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // time is preferred, with createTime as the fallback and 0 when both are absent.
            long time = item.optLong("time", item.optLong("createTime"));
            long day = dayOf(time);
            // Example with basis -1 and items at 10:00 and 08:00 on day A, then 09:00 on day B:
            // the rows are header A, item, item, header B, item. A header is added whenever the
            // day differs from the previous item's, so the reply must be grouped by day to get one
            // header per day.
            if (day != currentBasis) {
                currentBasis = day;
                GroupHomework header = new GroupHomework();
                header.setType(0);
                header.setTime(day);
                header.setGroupBasis(day);
                header.setTotalCount(totalCount);
                header.setSuccess(success);
                result.add(header);
            }
            GroupHomework homework = new GroupHomework();
            homework.setType(1);
            homework.setId(item.optInt("id"));
            // workId falls back to id when it is absent.
            homework.setWorkId(item.optInt("workId", item.optInt("id")));
            homework.setAccountId(item.optInt("accountId"));
            homework.setTitle(item.optString("title"));
            homework.setStatus(item.optInt("status"));
            homework.setTime(time);
            homework.setPublishTime(item.optLong("publishTime"));
            // Each item records its group's day, so the caller can pass the last one back as
            // groupBasis for the next page.
            homework.setGroupBasis(currentBasis);
            homework.setTotalCount(totalCount);
            homework.setSuccess(success);
            result.add(homework);
        }
        return result;
    }

    /**
     * 作业详情。content 与 answerContent 是作业内容的 JSON 文本（见 getHomeworkContentList）。
     */
    public static HomeworkDetail getHomeworkDetail(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONObject dto = obj.optJSONObject("dto");
        // Detail fields come from dto, then result, then the top-level object itself.
        if (dto == null) {
            dto = obj.optJSONObject("result");
        }
        if (dto == null) {
            dto = obj;
        }
        HomeworkDetail detail = new HomeworkDetail();
        // success is always read from the top level, even when the fields come from dto or result.
        detail.setSuccess(obj.optBoolean("success"));
        detail.setWorkId(dto.optInt("workId", dto.optInt("id")));
        detail.setWorkAnswerId(dto.optInt("workAnswerId"));
        detail.setTitle(dto.optString("title"));
        detail.setContent(textOf(dto, "content"));
        detail.setAnswerContent(textOf(dto, "answerContent"));
        detail.setComment(dto.optString("comment"));
        detail.setScore(dto.optString("score"));
        detail.setStatus(dto.optInt("status"));
        detail.setWorkAnswerStatus(dto.optInt("workAnswerStatus"));
        detail.setPublisherName(dto.optString("publisherName"));
        detail.setPublishTime(dto.optLong("publishTime"));
        // Same time/createTime fallback as in the list.
        detail.setTime(dto.optLong("time", dto.optLong("createTime")));
        return detail;
    }

    /** 内容字段可能是 JSON 文本，也可能直接是对象 */
    private static String textOf(JSONObject obj, String key) {
        // opt returns the raw value: a string stays as it is, a nested object or array becomes its
        // JSON text through toString, and a missing key or JSON null gives an empty string.
        Object value = obj.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }

    /**
     * 作业内容 {"result":[{type, content, ...}]}（BaseHomeworkFragment.getJsonToHomeworkContent 生成的格式）
     * 转为内容项。服务器上的图片、语音已提交（submitState 2），本地文件由界面按地址下载。
     * 空内容返回空列表。
     */
    public static List<HomeworkContentItem> getHomeworkContentList(String json) {
        List<HomeworkContentItem> list = new ArrayList<>();
        // null, empty or blank input returns the empty list without parsing.
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        try {
            // 文字内容里可能带原样的换行，Android 的 JSON 解析器在字符串里接受它
            JSONArray array = new JSONObject(json).optJSONArray("result");
            // An object without a result array also gives an empty list.
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                int type = item.optInt("type");
                String content = item.optString("content");
                HomeworkContentItem contentItem = new HomeworkContentItem(type, content);
                // Types 1 and 2 hold server URLs for a picture and a voice clip and are marked
                // submitState 2; types 3 and 4 carry ids and extra display fields; any other type
                // keeps only type and content.
                switch (type) {
                    case 1:
                        contentItem.setPicUrlForServer(content);
                        contentItem.setSubmitState(2);
                        break;
                    case 2:
                        contentItem.setVoiceUrlForServer(content);
                        contentItem.setVoiceTime(item.optInt("voiceTime"));
                        contentItem.setSubmitState(2);
                        break;
                    case 3:
                        // optInt reads content again as a number, so a numeric string such as "42"
                        // becomes 42 and anything else becomes 0.
                        contentItem.setExamPagerId(item.optInt("content"));
                        contentItem.setExamPaperName(item.optString("examPaperName"));
                        contentItem.setExamPaperType(item.optInt("examPaperType"));
                        break;
                    case 4:
                        contentItem.setCourseId(content);
                        contentItem.setCoursePhotoUrl(item.optString("coursePhotoUrl"));
                        break;
                    default:
                        break;
                }
                list.add(contentItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 学员完成情况列表，每项带上应答的 totalCount。
     */
    public static List<StudentFinishCondition> getFinishConditionList(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONArray array = listOf(obj);
        int totalCount = totalCountOf(obj);
        // An empty or missing list gives an empty result, and then the items carry no totalCount
        // or success for the caller to read.
        List<StudentFinishCondition> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            StudentFinishCondition condition = new StudentFinishCondition();
            condition.setSuccess(obj.optBoolean("success", true));
            condition.setId(item.optInt("id"));
            condition.setWorkId(item.optInt("workId"));
            condition.setAccountId(item.optInt("accountId"));
            condition.setAnswerName(item.optString("answerName", item.optString("screenName")));
            condition.setIconUrl(item.optString("iconUrl", item.optString("photoUrl")));
            condition.setStatus(item.optInt("status"));
            condition.setRemind(item.optBoolean("remind"));
            condition.setTotalCount(totalCount);
            list.add(condition);
        }
        return list;
    }
}
