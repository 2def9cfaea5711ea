/*
 * Turns JSON response bodies from the app's HTTP endpoints into the entity objects the screens
 * use. It is a set of independent static parsers that share no state of their own. Most methods
 * build a fresh result object and read fields with org.json's opt getters, so absent keys fall
 * back to 0, false, NaN or an empty string; a failed get call leaves them returning a partial
 * result, an empty result or null. A few methods fetch data themselves through HttpHelper and
 * report through a Handler, and several write into app-wide holders (AppContext, CustomerService,
 * LineSwitch, SpUtils) instead of returning. The exam paper parsers flatten nested section,
 * question, answer-slot and option lists into one ordered Subject list, and the course detail
 * parsers hand their share and second-level distribution sections to two private helpers.
 */
package com.veldelin.simpleness.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.CommunicationListEntity;
import com.veldelin.simpleness.communication.LetterDetailEntity;
import com.veldelin.simpleness.communication.NoticeEntity;
import com.veldelin.simpleness.communication.PrivateLetterEntity;
import com.veldelin.simpleness.communication.SystemMessage;
import com.veldelin.simpleness.customerservice.Conversation;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.entity.Address;
import com.veldelin.simpleness.entity.AnswerResult;
import com.veldelin.simpleness.entity.AnswerSlot;
import com.veldelin.simpleness.entity.BigQuestions;
import com.veldelin.simpleness.entity.Category;
import com.veldelin.simpleness.entity.ChildQuestion;
import com.veldelin.simpleness.entity.ChildrenCourse;
import com.veldelin.simpleness.entity.CourseCommentEntity;
import com.veldelin.simpleness.entity.CourseContent;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.CourseRecommendEntity;
import com.veldelin.simpleness.entity.CustomerCourseInfo;
import com.veldelin.simpleness.entity.CustomerDingzhifeilei;
import com.veldelin.simpleness.entity.Dingzhifenlei;
import com.veldelin.simpleness.entity.EvaluateStatus;
import com.veldelin.simpleness.entity.ExamPaper;
import com.veldelin.simpleness.entity.FaceClassInfo;
import com.veldelin.simpleness.entity.FavoriteInfo;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.entity.FollowOrgEntity;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.entity.IDCParams;
import com.veldelin.simpleness.entity.InterestTag;
import com.veldelin.simpleness.entity.LiveCourse;
import com.veldelin.simpleness.entity.LiveCourseEntity;
import com.veldelin.simpleness.entity.MyCourse_DemandInfo;
import com.veldelin.simpleness.entity.MyCourse_LiveInfo;
import com.veldelin.simpleness.entity.MyCourse_PaperInfo;
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.veldelin.simpleness.entity.Myclass;
import com.veldelin.simpleness.entity.NewPushCheckBean;
import com.veldelin.simpleness.entity.Option;
import com.veldelin.simpleness.entity.OrganizationInfo;
import com.veldelin.simpleness.entity.PackLessonBean;
import com.veldelin.simpleness.entity.PaperInfo;
import com.veldelin.simpleness.entity.PerfectInfo;
import com.veldelin.simpleness.entity.PurchasePaper;
import com.veldelin.simpleness.entity.PushListBean;
import com.veldelin.simpleness.entity.QrLoginEntity;
import com.veldelin.simpleness.entity.QrLoginResultEntity;
import com.veldelin.simpleness.entity.QuestionTypeStatistics;
import com.veldelin.simpleness.entity.Rating;
import com.veldelin.simpleness.entity.RecentlyStudyPeople;
import com.veldelin.simpleness.entity.SecondDistributeInfo;
import com.veldelin.simpleness.entity.SecondLayerComment;
import com.veldelin.simpleness.entity.ShareInfo;
import com.veldelin.simpleness.entity.StudyRecord;
import com.veldelin.simpleness.entity.Subject;
import com.veldelin.simpleness.entity.Teacher;
import com.veldelin.simpleness.entity.TestPaperCategory;
import com.veldelin.simpleness.entity.TestPaperInfo;
import com.veldelin.simpleness.entity.TestPaperList;
import com.veldelin.simpleness.entity.TestPaperTwoCategory;
import com.veldelin.simpleness.entity.UseCard;
import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.entity.VideoMarqueeAnalysis;
import com.veldelin.simpleness.exercise.ExercisesContent;
import com.veldelin.simpleness.exercise.ExercisesName;
import com.veldelin.simpleness.exercise.JudgeExercisesContent;
import com.veldelin.simpleness.exercise.MultipleExercisesContent;
import com.veldelin.simpleness.exercise.SingleExercisesContent;
import com.veldelin.simpleness.exercise.TestPaper;
import com.veldelin.simpleness.mvp.bean.Info;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.CourseUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.google.gson.Gson;
import com.im.bean.CourseCategory;
import com.im.utils.SpUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.entity.LineSwitch;

/**
 * 解析json数据
 */
public class JsonParse {

    /**
     * Runs the username check through HttpHelper.doTestCardGet, which returns the response body
     * directly, and reports the outcome to the caller's Handler. A non-null body is sent unparsed
     * as msg.obj with what 7. A null body sends what 8 with no payload. The Handler owner decides
     * what the two codes mean; nothing is interpreted here, so a body that reports the name as
     * taken still arrives under code 7.
     */
    public static void checkName(Context context, String userName, Handler mHandler) {
        String result = HttpHelper.doTestCardGet(context, UrlHelper.checkUsernameUrl(userName));
        if (result != null) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 7;
            mHandler.sendMessage(msg);
        }else{
            Message msg = new Message();
            msg.what = 8;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Downloads the push-tag list and keeps it in the shared AppContext.interestTag field for
     * later readers. The login check comes after the request, so a logged-out caller still makes
     * the request and its body is simply dropped. The previous appContext.interestTag value
     * survives every failure path: a null body, a Gson exception, or a response that does not pass
     * the checks below.
     */
    public static void getInterestTag(AppContext appContext) {
        String jsonStr = HttpHelper.doCookieGet(appContext, UrlHelper.getJPushTag);
        if (!appContext.isLogin()) {
            return;
        }
        if (jsonStr != null) {
            try {
                Gson gson = new Gson();
                InterestTag interestTag = gson.fromJson(jsonStr, InterestTag.class);
                // The stored tag set is replaced only when Gson produced an object, its success
                // flag is true, the tag list wrapper exists and it holds at least one entry. An
                // empty list therefore never clears tags that were stored earlier; the old value
                // stays in AppContext.
                if (interestTag != null && interestTag.isSuccess() &&interestTag.getTagList()!=null  && interestTag.getTagList().getList().size() > 0) {
                    appContext.interestTag = interestTag;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches organization details from the caller-supplied url and maps the result to Handler
     * codes: what 66 with the parsed OrganizationInfo as obj, or what 67 with no payload. Code 67
     * covers both a null body and a body Gson maps to null, such as an empty string. Gson runs
     * outside any try, so a malformed body throws its unchecked exception to the caller and no
     * message is sent at all.
     */
    public static void getOrganizationInfo(AppContext appContext, Handler mHandler, String url) {
        String result = HttpHelper.doCookieGet(appContext , url);
        if (result == null) {
            Message msg = new Message();
            msg.what = 67;
            mHandler.sendMessage(msg);
        } else {
            Gson gson = new Gson();
            OrganizationInfo organizationInfo = gson.fromJson(result, OrganizationInfo.class);
            Log.e("=机构=", "organizationInfo ==" + organizationInfo);
            if (organizationInfo != null) {
                Message msg = new Message();
                msg.obj = organizationInfo;
                msg.what = 66;
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 67;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds the list of schools shown to the user from result.list. When the top-level
     * isRecommend flag is true the list is not read and an empty list comes back. Otherwise each
     * entry contributes id, logo, name and start picture, and its freeMode flag is saved in
     * SpUtils under the key "orgFreeMode-" followed by the id. A missing freeMode is saved as
     * false, so the stored value always reflects the latest list.
     */
    public static ArrayList<MyNetSchoolInfo> getNetSchoolList(AppContext context, String data) {
        ArrayList<MyNetSchoolInfo> myNetSchoolInfos = new ArrayList<MyNetSchoolInfo>();
        try {
            boolean isRecommend = new JSONObject(data).optBoolean("isRecommend");
            if (!isRecommend) {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray jsonarray = jsonObject.optJSONObject("result").optJSONArray("list");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);
                    MyNetSchoolInfo myNetSchoolInfo = new MyNetSchoolInfo();
                    // getInt makes id mandatory: an entry without a numeric id throws, the catch
                    // prints the trace, and the method returns only the entries built before it.
                    // That early return also loses the trailing scan item, because the placeholder
                    // is only appended while handling the last entry.
                    int orgid = obj.getInt("id");
                    myNetSchoolInfo.setId(orgid);
                    myNetSchoolInfo.setLogoUrl(obj.optString("logoUrl"));
                    myNetSchoolInfo.setCompanyName(obj.optString("companyName"));
                    myNetSchoolInfo.setStartPictureUrl(obj.optString("startPictureUrl"));
                    SpUtils.getInstance(context).put("orgFreeMode-" + orgid, obj.optBoolean("freeMode", false));
                    myNetSchoolInfos.add(myNetSchoolInfo);
                    // After the last real entry a placeholder whose companyName is "scan" is
                    // appended, so 3 schools give a 4-item list with the placeholder last. An
                    // empty array never enters the loop, so it yields an empty list with no
                    // placeholder. Code reading this list has to skip or specially render the
                    // "scan" item.
                    if (i == jsonarray.length() - 1) {
                        MyNetSchoolInfo myNetSchoolInfo2 = new MyNetSchoolInfo();
                        myNetSchoolInfo2.setCompanyName("scan");
                        myNetSchoolInfos.add(myNetSchoolInfo2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myNetSchoolInfos;
    }

    /**
     * Wraps the raw response in a JSONObject so the caller can read whatever keys it needs. An
     * unparsable or null response prints the stack trace and returns null, so every caller must
     * null-check before reading fields.
     */
    public static JSONObject getRegisterResult(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps result.list into CustomerCourseInfo records. studyProgress and courseId are read with
     * getInt, so an entry that lacks either, or holds a non-numeric value, throws JSONException.
     * The whole method then returns null rather than a partial list. An empty array returns an
     * empty, non-null list.
     */
    public static List<CustomerCourseInfo> getCustomerCourseInfos(String data) {
        List<CustomerCourseInfo> list = new ArrayList<>();

        try {
            JSONObject jsonobject = new JSONObject(data);
            JSONArray jsonarray = jsonobject.getJSONObject("result").getJSONArray("list");
            for (int i = 0; i < jsonarray.length(); i++) {
                // Each array element is cast to JSONObject, so the array must hold objects; a
                // string or number element would fail the cast instead of being skipped.
                JSONObject obj = (JSONObject) jsonarray.opt(i);
                CustomerCourseInfo info = new CustomerCourseInfo();
                info.courseTitle = obj.optString("courseTitle");
                info.studyProgress = obj.getInt("studyProgress");
                info.courseType = obj.optString("courseType");
                info.courseId = obj.getInt("courseId");
                info.coursePhoto = obj.optString("coursePhoto");
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取分类列表，首项为"全部"
     */
    public static List<Dingzhifenlei> getFenlei2(String data, String categoryId, String categoryName) {
        // Reads result.list into Dingzhifenlei items, each with showName equal to its
        // categoryName. It then inserts at index 0 an entry built from the caller's categoryId and
        // categoryName, shown as "全部" and marked as having no children. Two server categories
        // therefore give three entries, the synthetic one first. hasChildren is read with
        // getBoolean, so a missing flag throws and the method returns null, never a list without
        // the leading entry.
        List<Dingzhifenlei> categoryList = new ArrayList<Dingzhifenlei>();
        try {
            JSONObject categoryObject = new JSONObject(data);
            JSONArray jsonarray = categoryObject.getJSONObject("result").getJSONArray("list");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = (JSONObject) jsonarray.opt(i);
                Dingzhifenlei category = new Dingzhifenlei();
                category.setCategoryId(obj.optString("categoryId"));
                category.setCategoryName(obj.optString("categoryName"));
                category.setShowName(obj.optString("categoryName"));
                category.setHasChildren(obj.getBoolean("hasChildren"));
                categoryList.add(category);
            }
            Dingzhifenlei categoryAll = new Dingzhifenlei();
            categoryAll.setCategoryId(categoryId);
            categoryAll.setCategoryName(categoryName);
            categoryAll.setShowName("全部");
            categoryAll.setHasChildren(false);
            categoryList.add(0, categoryAll);
            return categoryList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取分类列表，首项为"全部"
     */
    public static List<CustomerDingzhifeilei> getFenlei(String data, String categoryId, String categoryName) {
        // Same shape as getFenlei2, but it produces CustomerDingzhifeilei items. Each item,
        // including the leading "全部" entry, gets its own empty ArrayList of Dingzhifenlei
        // children, so code filling in subcategories later can add to it without a null check. A
        // missing hasChildren again throws and the result is null.
        List<CustomerDingzhifeilei> categoryList = new ArrayList<CustomerDingzhifeilei>();
        try {
            JSONObject categoryObject = new JSONObject(data);
            JSONArray jsonarray = categoryObject.getJSONObject("result").getJSONArray("list");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = (JSONObject) jsonarray.opt(i);
                CustomerDingzhifeilei category = new CustomerDingzhifeilei();
                category.setCategoryId(obj.optString("categoryId"));
                category.setCategoryName(obj.optString("categoryName"));
                category.setShowName(obj.optString("categoryName"));
                category.setHasChildren(obj.getBoolean("hasChildren"));
                category.setDingzhifenleis(new ArrayList<Dingzhifenlei>());
                categoryList.add(category);
            }
            CustomerDingzhifeilei categoryAll = new CustomerDingzhifeilei();
            categoryAll.setCategoryId(categoryId);
            categoryAll.setCategoryName(categoryName);
            categoryAll.setShowName("全部");
            categoryAll.setHasChildren(false);
            categoryAll.setDingzhifenleis(null);
            categoryAll.setDingzhifenleis(new ArrayList<Dingzhifenlei>());
            categoryList.add(0, categoryAll);
            return categoryList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取学习记录
     *
     * @param result
     * @return
     * @throws Exception
     */
    public static List<StudyRecord> getStudyHistory(String result) throws Exception {
        // Maps result.list into StudyRecord objects in server order. The catch rethrows the
        // JSONException unchanged, and other exceptions leave through the throws clause, so a
        // malformed body or a missing result or list reaches the caller and there is never a
        // partial result. percent uses optDouble, so an absent value becomes NaN, not 0, and code
        // formatting it has to handle that.
        try {
            List<StudyRecord> list = new ArrayList<StudyRecord>();

            JSONObject jsonobject = new JSONObject(result);
            JSONArray jsonarray = jsonobject.getJSONObject("result").getJSONArray(
                    "list");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = (JSONObject) jsonarray.opt(i);
                StudyRecord studyRecord = new StudyRecord();
                studyRecord.title = obj.optString("title");
                studyRecord.coursetype = obj.optString("courseType");
                studyRecord.itemid = obj.optString("itemId");
                studyRecord.endTime = obj.optString("endTime");
                studyRecord.studylength = obj.optString("studyTimeLength");
                studyRecord.courseContentName = obj.optString("courseContentName");
                studyRecord.percent = obj.optDouble("percent");
                studyRecord.largeCoursePhoto = obj.optString("largeCoursePhoto");
                studyRecord.courseContentCount = obj.optString("courseContentCount");
                studyRecord.hasPercent = obj.optBoolean("hasPercent");
                studyRecord.isMemberCourse = obj.optBoolean("isMemberCourse");
                studyRecord.isOrgMemberCourse = obj.optBoolean("isOrgMemberCourse");
                list.add(studyRecord);
            }
            return list;
        } catch (JSONException e) {
            throw e;
        }

    }

    /**
     * 解析收藏列表
     *
     * @param data
     * @return
     * @throws Exception
     */
    public static ArrayList<FavoriteInfo> FavoriteInfoJson(String data) throws Exception {
        new JSONObject(data).optInt("totalCount");
        // Parses the favorites page into FavoriteInfo items. The method has no catch, so a body
        // without result.list throws straight to the caller. Each item carries its own totalCount
        // from the entry object. isShowPrice is an integer flag where only 1 means true; 0, absent
        // or any other number hides the price. price becomes NaN when it is absent.
        JSONObject jsonobject = new JSONObject(data);
        JSONArray jsonarray = jsonobject.getJSONObject("result").getJSONArray("list");
        ArrayList<FavoriteInfo> FavoriteInfolist = new ArrayList<FavoriteInfo>();
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject obj = (JSONObject) jsonarray.opt(i);
            FavoriteInfo courseinfo = new FavoriteInfo();
            courseinfo.id = obj.optInt("id");
            courseinfo.itemId = obj.optInt("itemId");
            courseinfo.color = obj.optInt("color");
            courseinfo.itemTitle = obj.optString("itemTitle");
            courseinfo.itemType = obj.optInt("itemType");
            courseinfo.liveCourseStatus = obj.optString("liveCourseStatus");
            courseinfo.photo = obj.optString("photo");
            courseinfo.liveType = obj.optInt("liveType");
            courseinfo.price = obj.optDouble("price");
            courseinfo.totalCount = obj.optInt("totalCount");
            courseinfo.liveCourseClassTime = obj.optString("liveCourseClassTime");
            courseinfo.courseContentsCount = obj.optInt("courseContentsCount");
            courseinfo.isMemberCourse = obj.optBoolean("isMemberCourse");
            courseinfo.isOrgMemberCourse = obj.optBoolean("isOrgMemberCourse");
            courseinfo.isShowPrice = obj.optInt("isShowPrice") == 1;
            FavoriteInfolist.add(courseinfo);
        }
        return FavoriteInfolist;
    }

    /**
     * 我的班级
     *
     * @param respons
     * @return
     */
    public static List<Myclass> MyclassInfo(String respons) {
        // Maps result.list into Myclass rows in server order. Every field uses an opt getter. A
        // JSONException while reading returns the rows collected so far, so the list is never null
        // but may be partial or empty. coursePrice is NaN when absent, and studyProgress is kept
        // as text rather than a number.
        List<Myclass> list = new ArrayList<Myclass>();
        try {
            JSONObject jsonobject = new JSONObject(respons);
            JSONArray jsonarray = jsonobject.optJSONObject("result").getJSONArray("list");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = (JSONObject) jsonarray.opt(i);
                Myclass myclass = new Myclass();
                myclass.courseId = obj.optInt("courseId");
                myclass.courseTitle = obj.optString("courseTitle");
                myclass.coursePhotoUrl = obj.optString("coursePhotoUrl");
                myclass.courseContentCount = obj.optInt("courseContentCount");
                myclass.watchCourseContentCount = obj.optInt("watchCourseContentCount");
                myclass.coursePrice = obj.optDouble("coursePrice");
                myclass.courseSnapshotInfoId = obj.optInt("courseSnapshotInfoId");
                myclass.studyProgress = obj.optString("studyProgress");
                myclass.courseType = obj.optString("courseType");
                myclass.dateLastStudy = obj.optString("dateLastStudy");
                list.add(myclass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 课程评论
     *
     * @param data json
     * @return CourseCommentEntity
     */
    public static CourseCommentEntity parserComment(String data) {
        // Builds a two-level comment tree: each entry of result.list becomes a FirstLayerComment,
        // and the replies in its responseDTOList.list become its SecondLayerComment list. success
        // defaults to true when the key is absent, so only an explicit false aborts. Every
        // failure, including that false flag, a missing result, or any comment without
        // responseDTOList, lands in the catch and returns a fresh empty entity. One malformed
        // comment therefore discards all the others and the totalCount already read.
        try {
            JSONObject jo = new JSONObject(data);
            if (!jo.optBoolean("success", true)) {
                throw new Exception(); //防止返回异常退出软件
            }
            CourseCommentEntity commentEntity = new CourseCommentEntity();
            commentEntity.setTotalCount(jo.optInt("totalCount"));
            JSONObject result = jo.optJSONObject("result");
            JSONArray list = result.optJSONArray("list");
            //第一层数据集合
            List<FirstLayerComment> firstComments = new ArrayList<FirstLayerComment>();
            for (int i = 0; i < list.length(); i++) {
                //遍历赋值
                JSONObject fJson = (JSONObject) list.opt(i);
                FirstLayerComment firstLayerComment = new FirstLayerComment();
                firstLayerComment.setOnlineQAUserSignature(fJson.optString("onlineQAUserSignature"));
                firstLayerComment.setOnlineQAUserName(fJson.optString("onlineQAUserName"));
                firstLayerComment.setOnlineQAUserScreenName(fJson.optString("onlineQAUserScreenName"));
                firstLayerComment.setItemType(fJson.optString("itemType"));
                firstLayerComment.setContent(fJson.optString("content"));
                firstLayerComment.setSource(fJson.optString("source"));
                firstLayerComment.setCourseTitle(fJson.optString("courseTitle"));
                firstLayerComment.setPhotoUrl(fJson.optString("photoUrl"));
                firstLayerComment.setCourseType(fJson.optString("courseType"));
                firstLayerComment.setPostTime(fJson.optString("postTime"));
                firstLayerComment.setCanDelete(fJson.optBoolean("canDelete"));
                firstLayerComment.setCanResponse(fJson.optBoolean("canResponse"));
                firstLayerComment.setCourseId(fJson.optInt("courseId"));
                firstLayerComment.setItemId(fJson.optInt("itemId"));
                firstLayerComment.setId(fJson.optInt("id"));
                firstLayerComment.setOnlineQAUserId(fJson.optInt("onlineQAUserId"));
                //解析第二层数据
                JSONObject sJson = fJson.optJSONObject("responseDTOList");
                JSONArray sArray = sJson.optJSONArray("list");
                //定义第二层数据集合
                List<SecondLayerComment> secondLayerComments = new ArrayList<SecondLayerComment>();
                for (int j = 0; j < sArray.length(); j++) {
                    JSONObject jo1 = (JSONObject) sArray.opt(j);
                    SecondLayerComment secondLayerComment = new SecondLayerComment();
                    secondLayerComment.setUserId(jo1.optInt("userId"));
                    secondLayerComment.setContent(jo1.optString("content"));
                    secondLayerComment.setScreenName(jo1.optString("screenName"));
                    secondLayerComment.setUserName(jo1.optString("userName"));
                    secondLayerComment.setPhotoUrl(jo1.optString("photoUrl"));
                    secondLayerComment.setPostTime(jo1.optString("postTime"));
                    secondLayerComment.setId(jo1.optInt("id"));
                    secondLayerComment.setRespondentId(jo1.optInt("respondentId"));
                    secondLayerComment.setCanDelete(jo1.optBoolean("canDelete"));
                    secondLayerComments.add(secondLayerComment);
                }
                //设置第二层数据集合
                firstLayerComment.setSecondLayerComments(secondLayerComments);
                firstComments.add(firstLayerComment);
            }
            //设置第一层数据集合
            commentEntity.setFirstLayerComments(firstComments);
            return commentEntity;
        } catch (Exception e) {
            return new CourseCommentEntity();
        }
    }

    /**
     * 解析课程评价信息
     *
     * @param data json数据
     * @return CourseEvaluate
     */
    public static CourseEvaluate parserEvaluate(String data) {
        // 初始化实例
        CourseEvaluate courseEvaluate = new CourseEvaluate();
        // success is copied first, and the score totals and evaluation list are read only when it
        // is true, so a false response returns the instance with just that flag. Any exception
        // returns a brand-new CourseEvaluate rather than the partly filled one, so values set
        // before the failure are discarded. The counters use optInt and are 0 when absent;
        // goodRate stays as text.
        try {
            JSONObject jo = new JSONObject(data);
            courseEvaluate.setSuccess(jo.optBoolean("success"));
            if (courseEvaluate.isSuccess()) {
                courseEvaluate.setScoreSet(jo.optInt("scoreSet"));
                courseEvaluate.setTotalCount(jo.optInt("totalCount"));
                courseEvaluate.setGoodRate(jo.optString("goodRate"));
                courseEvaluate.setCommonEvaluationCnt(jo.optInt("commonEvaluationCnt"));
                courseEvaluate.setAllEvaluationCnt(jo.optInt("allEvaluationCnt"));
                courseEvaluate.setBadEvaluationCnt(jo.optInt("badEvaluationCnt"));
                courseEvaluate.setGoodEvaluationCnt(jo.optInt("goodEvaluationCnt"));
                JSONObject result = jo.optJSONObject("result");
                JSONArray listArray = result.optJSONArray("list");
                ArrayList<CourseEvaluate.evaluateBean> evaluateBeans = new ArrayList<CourseEvaluate.evaluateBean>();// 评价集合
                for (int i = 0; i < listArray.length(); i++) {
                    // 遍历
                    JSONObject evaluateObject = (JSONObject) listArray.opt(i);
                    CourseEvaluate.evaluateBean eb = new CourseEvaluate.evaluateBean();
                    String tickingTime = evaluateObject.optString("tickingTime");
                    // tickingTime is cut to its first 10 characters, so a 19-character value keeps
                    // only its leading 10; values of 10 characters or fewer pass through
                    // unchanged. The nested secondDTO keeps its tickingTime untrimmed, so the two
                    // levels can show different lengths.
                    if (tickingTime.length() > 10) {
                        tickingTime = tickingTime.substring(0, 10);
                    }
                    eb.setTickingTime(tickingTime);
                    eb.setServiceScore(evaluateObject.optInt("serviceScore"));
                    eb.setEnabled(evaluateObject.optBoolean("enabled"));
                    eb.setContentScore(evaluateObject.optInt("contentScore"));
                    eb.setAppraiser(evaluateObject.optInt("appraiser"));
                    // secondDTO is optional: it is built only when the key exists and holds an
                    // object, so a JSON null or a missing key leaves the bean's secondDTO unset.
                    // It copies the parent's scoring and reply fields but has no account screen
                    // name, photo or signature.
                    if (evaluateObject.has("secondDTO")) {
                        JSONObject secondDTOJson = evaluateObject.optJSONObject("secondDTO");
                        if (secondDTOJson != null) {
                            CourseEvaluate.evaluateBean.SecondDTO secondDTO = new CourseEvaluate.evaluateBean.SecondDTO();
                            secondDTO.setTickingTime(secondDTOJson.optString("tickingTime"));
                            secondDTO.setServiceScore(secondDTOJson.optInt("serviceScore"));
                            secondDTO.setEnabled(secondDTOJson.optBoolean("enabled"));
                            secondDTO.setContentScore(secondDTOJson.optInt("contentScore"));
                            secondDTO.setAppraiser(secondDTOJson.optInt("appraiser"));
                            secondDTO.setScore(secondDTOJson.optInt("score"));
                            secondDTO.setReplyContent(secondDTOJson.optString("replyContent"));
                            secondDTO.setReplyTime(secondDTOJson.optString("replyTime"));
                            secondDTO.setContent(secondDTOJson.optString("content"));
                            secondDTO.setId(secondDTOJson.optInt("id"));
                            secondDTO.setOrgId(secondDTOJson.optInt("orgId"));
                            secondDTO.setAccountName(secondDTOJson.optString("accountName"));
                            secondDTO.setObjType(secondDTOJson.optInt("objType"));
                            secondDTO.setSource(secondDTOJson.optInt("source"));
                            secondDTO.setFirstEval(secondDTOJson.optBoolean("isFirstEval"));
                            secondDTO.setTeacherScore(secondDTOJson.optInt("teacherScore"));
                            secondDTO.setObjId(secondDTOJson.optInt("objId"));
                            secondDTO.setReplyId(secondDTOJson.optInt("replyId"));
                            secondDTO.setCourseName(secondDTOJson.optString("courseName"));
                            eb.setSecondDTO(secondDTO);
                        }
                    }
                    eb.setScore(evaluateObject.optInt("score"));
                    eb.setReplyContent(evaluateObject.optString("replyContent"));
                    eb.setReplyTime(evaluateObject.optString("replyTime"));
                    eb.setContent(evaluateObject.optString("content"));
                    eb.setId(evaluateObject.optInt("id"));
                    eb.setOrgId(evaluateObject.optInt("orgId"));
                    eb.setAccountScreenName(evaluateObject.optString("accountScreenName"));
                    eb.setAccountName(evaluateObject.optString("accountName"));
                    eb.setObjType(evaluateObject.optInt("objType"));
                    eb.setSource(evaluateObject.optInt("source"));
                    eb.setFirstEval(evaluateObject.optBoolean("isFirstEval"));
                    eb.setTeacherScore(evaluateObject.optInt("teacherScore"));
                    eb.setObjId(evaluateObject.optInt("objId"));
                    eb.setReplyId(evaluateObject.optInt("replyId"));
                    eb.setCourseName(evaluateObject.optString("courseName"));
                    eb.setAccountPhotoUrl(evaluateObject.optString("accountPhotoUrl"));
                    eb.setAccountSignature(evaluateObject.optString("accountSignature"));
                    evaluateBeans.add(eb);
                }
                courseEvaluate.setEvaluateList(evaluateBeans);
            }
            return courseEvaluate;
        } catch (Exception e) {
            return new CourseEvaluate();
        }
    }

    /**
     * 生成类似：张** 的用户名
     *
     * @param userName 原用户名
     * @return String
     */
    public static String generateStarName(String userName) {
        // Masks a name based on its length. One character becomes "*". Two keep the first and add
        // one star, so "ab" gives "a*". Three or more keep the first and last around exactly three
        // stars, so "abc" and "abcdef" give "a***c" and "a***f" no matter how many characters are
        // hidden. Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(userName) || userName.length() <= 0) {
            return userName; //防止传进的字符串为null
        }
        switch (userName.length()){
            case 1:
                userName = "*";
                break;
            case 2:
                userName = userName.substring(0, 1) + "*";
                break;
            default:
                userName = userName.substring(0, 1) + "***" + userName.substring(userName.length() -1, userName.length());
                break;
        }
        return userName;
    }

    /**
     * 解析用户是否评价状态
     *
     * @param data json数据
     * @return EvaluateStatus
     */
    public static EvaluateStatus parserEvaluateStatus(String data) {
        // Starts from a fresh EvaluateStatus and copies success. isLogin, hasViewRecord and
        // evaluationStatus are read only when success is true, and default to false, false and 0
        // when absent. A body that fails to parse forces success to false, so callers can rely on
        // isSuccess() alone to know whether the other fields mean anything.
        EvaluateStatus evaluateStatus = new EvaluateStatus();
        try {
            JSONObject jo = new JSONObject(data);
            evaluateStatus.setSuccess(jo.optBoolean("success"));
            if (evaluateStatus.isSuccess()) {
                evaluateStatus.setLogin(jo.optBoolean("isLogin"));
                evaluateStatus.setHasViewRecord(jo.optBoolean("hasViewRecord"));
                evaluateStatus.setEvaluationStatus(jo.optInt("evaluationStatus"));
            }
        } catch (Exception e) {
            evaluateStatus.setSuccess(false);
        }
        return evaluateStatus;
    }

    /**
     * 解析test列表
     *
     * @param response
     * @return
     */
    public static LinkedList<ExercisesName> getExerciseInfos(String response) {

        // Produces exercise-package ExercisesName pairs of paper id and name from result.list. The
        // id is read as an int and then turned into a string, so a missing or non-numeric
        // examPaperId becomes "0". Any exception returns the entries parsed before it, never null.
        LinkedList<ExercisesName> exercisesnames = new LinkedList<ExercisesName>();
        try {
            JSONObject jsonobject = new JSONObject(response);
            JSONArray jsonarray = jsonobject.optJSONObject("result").getJSONArray("list");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = (JSONObject) jsonarray.opt(i);
                ExercisesName exercisesname = new ExercisesName();
                exercisesname.setPaperid(String.valueOf(obj.optInt("examPaperId")));
                exercisesname.setPapername(obj.optString("examPaperName"));
                exercisesnames.add(exercisesname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exercisesnames;
    }

    /**
     * 解析试卷列表
     *
     * @param result
     * @return
     */
    public static List<com.veldelin.simpleness.entity.ExercisesName> getExerciseList(String result) {

        // Fills the entity-package ExercisesName, a different class from the one getExerciseInfos
        // returns, through its public fields from result.list. examPaperId is kept as the server's
        // string here instead of going through an int. A JSONException returns the entries
        // collected before it. examRecordId and paperStatus default to 0.
        List<com.veldelin.simpleness.entity.ExercisesName> exercisesnames = new ArrayList<com.veldelin.simpleness.entity.ExercisesName>();
        try {

            JSONObject jsonobject = new JSONObject(result);
            JSONArray jsonarray = jsonobject.optJSONObject("result").getJSONArray(
                    "list");
            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject obj = (JSONObject) jsonarray.opt(i);
                com.veldelin.simpleness.entity.ExercisesName exercisesname = new com.veldelin.simpleness.entity.ExercisesName();
                exercisesname.examPaperId = obj.optString("examPaperId");
                exercisesname.examPaperName = obj.optString("examPaperName");
                exercisesname.isNew = obj.optString("isNew");
                exercisesname.examRecordId = obj.optInt("examRecordId");
                exercisesname.paperStatus = obj.optInt("paperStatus");
                exercisesname.submitTime = obj.optString("submitTime");
                exercisesname.openTime = obj.optString("openTime");
                exercisesname.examStatus = obj.optString("examStatus");
                exercisesname.orgName = obj.optString("orgName");
                exercisesname.distTime = obj.optString("distTime");
                exercisesname.fromType = obj.optString("fromType");
                exercisesname.pictureUrl = obj.optString("pictureUrl");
                exercisesnames.add(exercisesname);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exercisesnames;
    }

    /**
     * 解析试卷信息
     *
     * @param data json数据
     * @return ExamPaper
     */
    public static ExamPaper getExamPaper(String data) {
        // Builds an ExamPaper in two stages. First the header fields and video marquee and
        // watermark settings go into the paper and its VideoMarqueeAnalysis. Then result.list is
        // walked as sections, and each section's questionList.list is flattened into one
        // paper-wide Subject list ordered by section and then question. Types 1 to 5 map one
        // question to one Subject; types 6 and 7 expand a question into several. On success=false
        // only the message is kept; an exception sets success=false, but an empty section array
        // returns null, so callers must handle both.
        ExamPaper exampaper = new ExamPaper();
        try {
            JSONObject obj = new JSONObject(data);
            exampaper.setSuccess(obj.optBoolean("success"));
            if (exampaper.isSuccess()) {
                /* 解析视频跑马灯与水印部分 */
                VideoMarqueeAnalysis analysis = new VideoMarqueeAnalysis();
                exampaper.setStartTime(obj.optString("startTime"));
                exampaper.setId(obj.optString("id"));
                exampaper.setAutoSubmit(obj.optBoolean("autoSubmit"));
                exampaper.setExamPaperNamId(obj.optString("examPaperNamId"));
                exampaper.setAccountId(obj.optString("accountId"));
                exampaper.setExamLength(obj.optInt("examLength"));
                exampaper.setExamPaperName(obj.optString("examPaperName"));
                // The marquee and watermark keys are read from the top level of the response next
                // to the paper header, but are grouped into a VideoMarqueeAnalysis that is
                // attached to the paper before the questions are parsed.
                analysis.setMarqueeColor(obj.optString("marqueeColor"));
                analysis.setPlayLogoLocation(obj.optInt("playLogoLocation"));
                analysis.setMarqueeFontSize(obj.optInt("marqueeFontSize"));
                analysis.setShowPlayLogo(obj.optBoolean("showPlayLogo"));
                analysis.setPlayLogoPath(obj.optString("playLogoPath"));
                analysis.setShowMarquee(obj.optBoolean("showMarquee"));
                exampaper.setVieoAnalysis(analysis);
                /* 解析试题部分 */
                JSONObject jsonobject = obj.getJSONObject("result");
                JSONArray jsonarray = jsonobject.getJSONArray("list");
                if (jsonobject == null)
                    return null;
                int jsonLenth = jsonarray.length();
                if (jsonLenth == 0)
                    return null;
                AppLog.d("------------------试卷大题数", jsonarray.length() + "个");
                List<BigQuestions> listBigQuestions = new ArrayList<>();
                List<Subject> listSubjects = new ArrayList<>();
                Subject subject = null;
                BigQuestions bigQuestions = null;
                for (int i = 0; i < jsonLenth; i++) {
                    bigQuestions = new BigQuestions();
                    JSONObject jsonbig = jsonarray.getJSONObject(i);
                    bigQuestions.setId(jsonbig.optString("id"));
                    bigQuestions.setTotalScore(StringUtils.cleanDecimalZero(jsonbig
                            .optDouble("totalScore")));
                    bigQuestions.setRank(jsonbig.optInt("rank"));
                    bigQuestions
                            .setQuesitonCount(jsonbig.optInt("quesitonCount"));
                    bigQuestions.setLessChooseScore(StringUtils.cleanDecimalZero(jsonbig
                            .optDouble("lessChooseScore")));
                    bigQuestions
                            .setDescription(jsonbig.optString("description"));
                    bigQuestions.setName(jsonbig.optString("name"));
                    bigQuestions.setType(jsonbig.optString("type"));
                    // 题目里面的小问题
                    JSONObject jsoquanlist = jsonbig.getJSONObject("questionList");
                    JSONArray jsoquanarray = jsoquanlist.getJSONArray("list");
                    if (jsoquanlist == null || jsoquanarray.length() == 0)
                        continue;
                    String type = jsonbig.optString("type");
                    AppLog.d("------------------试卷大题型", type + "");
                    // The switch key is the section's type string. Any value outside "1" to "7"
                    // still adds the section to the big-question list but contributes no Subjects,
                    // so its questions never reach the flattened list or the total count.
                    switch (type) {
                        case "1": //单选题
                        case "2": //多选题
                        case "3": //判断题
                        case "4":
                        case "5":
                            // For types 1 to 5 one JSON question maps to one Subject that holds
                            // the full answer slot list, so a question with 3 blanks keeps 3 slots
                            // inside a single Subject.
                            for (int j = 0; j < jsoquanarray.length(); j++) {
                                subject = new Subject();
                                JSONObject jsonsubject = jsoquanarray.getJSONObject(j);
                                subject.setId(jsonsubject.optInt("id"));
                                subject.setContent(jsonsubject.optString("content"));
                                subject.setAudioUrl(jsonsubject.optString("audioUrl"));
                                subject.setRank(jsonsubject.optInt("rank"));
                                subject.setExamTopicId(jsonsubject.optInt("examTopicId"));
                                subject.setCollected(jsonsubject.optBoolean("collected"));
                                subject.setScore(StringUtils.cleanDecimalZero(jsonsubject
                                        .optDouble("score")));
                                subject.setType(jsonsubject.optString("type"));
                                subject.setExamTopicQuestionId(jsonsubject
                                        .optInt("examTopicQuestionId"));
                                subject.setRight(jsonsubject.optBoolean("isRight"));
                                subject.setAnalysis(jsonsubject.optString("analysis"));
                                subject.setVideoUrl(jsonsubject.optString("videoUrl"));
                                subject.setTeacherAnalysis(jsonsubject.optString("teacherAnalysis"));

                                // answerSlotList is required on every question (getJSONObject
                                // throws otherwise, failing the whole paper). When its list is
                                // empty the Subject is still added but never receives an answer
                                // slot list.
                                JSONObject answerlist = jsonsubject.getJSONObject("answerSlotList");
                                JSONArray answerjsonarray = answerlist.getJSONArray("list");
                                if (answerjsonarray.length() > 0) {
                                    AnswerSlot jsonanswerslot = null;
                                    List<AnswerSlot> answerslotlist = new ArrayList<AnswerSlot>();
                                    for (int k = 0; k < answerjsonarray.length(); k++) {
                                        jsonanswerslot = new AnswerSlot();
                                        JSONObject answerob = answerjsonarray.getJSONObject(k);
                                        jsonanswerslot.setId(answerob.optString("id"));
                                        jsonanswerslot.setRank(answerob.optInt("rank"));
                                        jsonanswerslot.setObjectiveAnswer(answerob.optString("objectiveAnswer"));
                                        jsonanswerslot.setStuObjectiveAnswer(answerob.optString("stuObjectiveAnswer"));
                                        jsonanswerslot.setRight(answerob.optBoolean("isRight"));
                                        jsonanswerslot.setQuestionId(answerob.optInt("questionId"));
                                        jsonanswerslot.setSubjectiveAnswer(answerob.optString("subjectiveAnswer"));
                                        jsonanswerslot.setStuSubjectiveAnswer(answerob.optString("stuSubjectiveAnswer"));
                                        jsonanswerslot.setQuestionType(answerob.optInt("questionType"));
                                        // Each slot's optionList must be present. An empty option
                                        // array is stored as null rather than an empty list, so
                                        // readers of getOptionList() on these slots must
                                        // null-check.
                                        JSONObject optionobject = answerob.getJSONObject("optionList");
                                        JSONArray optionarray = optionobject.getJSONArray("list");
                                        List<Option> optionlist = new ArrayList<Option>();
                                        Option option = null;
                                        if (optionarray.length() != 0) {
                                            for (int h = 0; h < optionarray.length(); h++) {
                                                option = new Option();
                                                JSONObject obj3 = optionarray.getJSONObject(h);
                                                option.setId(obj3.optString("id"));
                                                option.setContent(obj3.optString("content"));
                                                option.setRank(obj3.optInt("rank"));
                                                option.setAnswerSoltId(obj3.optInt("answerSoltId"));
                                                optionlist.add(option);
                                            }
                                        } else {
                                            optionlist = null;
                                        }
                                        jsonanswerslot.setOptionList(optionlist);
                                        answerslotlist.add(jsonanswerslot);

                                    }
                                    subject.setAnswerSlotList(answerslotlist);
                                }
                                listSubjects.add(subject);
                            }

                            break;
                        case "6": {
                            //数据结构特殊 特殊处理：每个答题空拆成一道小题
                            for (int j = 0; j < jsoquanarray.length(); j++) {
                                JSONObject jsonsubject = jsoquanarray.getJSONObject(j);
                                JSONObject answerlist = jsonsubject.getJSONObject("answerSlotList");
                                JSONArray answerjsonarray = answerlist.getJSONArray("list");
                                if (answerjsonarray.length() > 0) {
                                    // childQuesitonCount is overwritten for each question in the
                                    // section. With questions holding 2 and then 3 slots the
                                    // section ends with 3, so the value reflects the last question
                                    // that has slots, not a sum.
                                    bigQuestions.setChildQuesitonCount(answerjsonarray.length());
                                    for (int k = 0; k < answerjsonarray.length(); k++) {
                                        // Every split Subject repeats the parent question's id,
                                        // content, score and analysis. One 3-slot question
                                        // therefore yields three Subjects with the same id, each
                                        // holding a single AnswerSlot set through setAnswerSlot
                                        // instead of a slot list.
                                        Subject managerSubject = new Subject();
                                        managerSubject.setId(jsonsubject.optInt("id"));
                                        managerSubject.setContent(jsonsubject.optString("content"));
                                        managerSubject.setAudioUrl(jsonsubject.optString("audioUrl"));
                                        managerSubject.setRank(jsonsubject.optInt("rank"));
                                        managerSubject.setExamTopicId(jsonsubject.optInt("examTopicId"));
                                        managerSubject.setCollected(jsonsubject.optBoolean("collected"));
                                        managerSubject.setScore(StringUtils.cleanDecimalZero(jsonsubject.optDouble("score")));
                                        managerSubject.setType(jsonsubject.optString("type"));
                                        managerSubject.setExamTopicQuestionId(jsonsubject.optInt("examTopicQuestionId"));
                                        managerSubject.setRight(jsonsubject.optBoolean("isRight"));
                                        managerSubject.setAnalysis(jsonsubject.optString("analysis"));
                                        managerSubject.setVideoUrl(jsonsubject.optString("videoUrl"));
                                        managerSubject.setTeacherAnalysis(jsonsubject.optString("teacherAnalysis"));

                                        AnswerSlot jsonanswerslot = new AnswerSlot();
                                        JSONObject answerob = answerjsonarray.getJSONObject(k);
                                        jsonanswerslot.setId(answerob.optString("id"));
                                        jsonanswerslot.setRank(answerob.optInt("rank"));
                                        jsonanswerslot.setObjectiveAnswer(answerob.optString("objectiveAnswer"));
                                        jsonanswerslot.setStuObjectiveAnswer(answerob.optString("stuObjectiveAnswer"));
                                        jsonanswerslot.setQuestionId(answerob.optInt("questionId"));
                                        jsonanswerslot.setRight(answerob.optBoolean("isRight"));
                                        jsonanswerslot.setSubjectiveAnswer(answerob.optString("subjectiveAnswer"));
                                        jsonanswerslot.setStuSubjectiveAnswer(answerob.optString("stuSubjectiveAnswer"));
                                        jsonanswerslot.setQuestionType(answerob.optInt("questionType"));
                                        jsonanswerslot.setAnalysis(answerob.optString("analysis"));
                                        JSONObject optionobject = answerob.getJSONObject("optionList");
                                        JSONArray optionarray = optionobject.getJSONArray("list");
                                        // Unlike types 1 to 5, an empty option array here stays an
                                        // empty list and is never replaced by null.
                                        List<Option> optionlist2 = new ArrayList<Option>();
                                        Option option = null;
                                        for (int h = 0; h < optionarray.length(); h++) {
                                            option = new Option();
                                            JSONObject obj3 = optionarray.getJSONObject(h);
                                            option.setId(obj3.optString("id"));
                                            option.setContent(obj3.optString("content"));
                                            option.setRank(obj3.optInt("rank"));
                                            option.setAnswerSoltId(obj3.optInt("answerSoltId"));
                                            optionlist2.add(option);
                                        }
                                        jsonanswerslot.setOptionList(optionlist2);
                                        managerSubject.setAnswerSlot(jsonanswerslot);
                                        // The first and last markers let readers find the edges of
                                        // a split question: for 3 slots k=0 is first, k=2 is last
                                        // and k=1 is neither. With a single slot only first is
                                        // set, because the else-if that sets last is not reached
                                        // when k is 0.
                                        if (k == 0) {
                                            managerSubject.setFrist(true);
                                            managerSubject.setLast(false);
                                        } else if (k == answerjsonarray.length() - 1) {
                                            managerSubject.setLast(true);
                                            managerSubject.setFrist(false);
                                        } else {
                                            managerSubject.setLast(false);
                                            managerSubject.setFrist(false);
                                        }
                                        listSubjects.add(managerSubject);
                                    }
                                }
                            }
                            break;
                        }
                        case "7":
                            for (int j = 0; j < jsoquanarray.length(); j++) {
                                // 特殊处理：每个子题拆成一道小题
                                JSONObject jsonsubject = jsoquanarray.getJSONObject(j);
                                JSONObject jsonChildQuestion = jsonsubject.getJSONObject("childQuestionList");
                                JSONArray jsonChilds = jsonChildQuestion.getJSONArray("list");
                                if (jsonChilds.length() > 0) {
                                    // As with type 6, the section's child count comes from the
                                    // last question that has children, not from the total across
                                    // the section.
                                    bigQuestions.setChildQuesitonCount(jsonChilds.length());
                                    for (int k = 0; k < jsonChilds.length(); k++) {
                                        Subject managerSubject = new Subject();
                                        managerSubject.setId(jsonsubject.optInt("id"));
                                        managerSubject.setContent(jsonsubject.optString("content"));
                                        managerSubject.setAudioUrl(jsonsubject.optString("audioUrl"));
                                        managerSubject.setRank(jsonsubject.optInt("rank"));
                                        managerSubject.setExamTopicId(jsonsubject.optInt("examTopicId"));
                                        managerSubject.setCollected(jsonsubject.optBoolean("collected"));
                                        managerSubject.setScore(StringUtils.cleanDecimalZero(jsonsubject.optDouble("score")));
                                        managerSubject.setType(jsonsubject.optString("type"));
                                        managerSubject.setExamTopicQuestionId(jsonsubject.optInt("examTopicQuestionId"));
                                        managerSubject.setRight(jsonsubject.optBoolean("isRight"));
                                        managerSubject.setAnalysis(jsonsubject.optString("analysis"));
                                        managerSubject.setVideoUrl(jsonsubject.optString("videoUrl"));
                                        managerSubject.setTeacherAnalysis(jsonsubject.optString("teacherAnalysis"));

                                        // Each child question is wrapped in a copy of its parent
                                        // Subject, so the parent's id and content travel with
                                        // every child. The child's own fields, including its
                                        // answer slots, live in the ChildQuestion attached to that
                                        // copy.
                                        ChildQuestion question = new ChildQuestion();
                                        JSONObject childObject = jsonChilds.getJSONObject(k);
                                        question.setParentQuestionId(childObject.optInt("parentQuestionId"));
                                        question.setCollected(childObject.optBoolean("collected"));
                                        question.setScore(StringUtils.cleanDecimalZero(childObject.optDouble("score")));
                                        question.setAnalysis(childObject.optString("analysis"));
                                        question.setVideoUrl(childObject.optString("videoUrl"));
                                        question.setTeacherAnalysis(childObject.optString("teacherAnalysis"));
                                        question.setType(childObject.optString("type"));
                                        question.setContent(childObject.optString("content"));
                                        question.setId(childObject.optInt("id"));
                                        question.setAudioUrl(childObject.optString("audioUrl"));
                                        question.setExamTopicId(childObject.optInt("examTopicId"));
                                        question.setRank(childObject.optInt("rank"));
                                        question.setExamTopicQuestionId(childObject.optInt("examTopicQuestionId"));
                                        question.setRight(childObject.optBoolean("isRight"));

                                        JSONObject answerList = childObject.getJSONObject("answerSlotList");
                                        JSONArray answerArray = answerList.getJSONArray("list");
                                        // A child whose answer slot list is empty is still emitted
                                        // as a Subject, but without any ChildQuestion attached,
                                        // because setChildQuestion is called only inside this
                                        // branch.
                                        if (answerArray.length() > 0) {
                                            List<AnswerSlot> answerSlots = new ArrayList<>();
                                            for (int h = 0; h < answerArray.length(); h++) {
                                                AnswerSlot answerSlot = new AnswerSlot();
                                                JSONObject soltObject = answerArray.getJSONObject(h);
                                                answerSlot.setId(soltObject.optString("id"));
                                                answerSlot.setRank(soltObject.optInt("rank"));
                                                answerSlot.setObjectiveAnswer(soltObject.optString("objectiveAnswer"));
                                                answerSlot.setStuObjectiveAnswer(soltObject.optString("stuObjectiveAnswer"));
                                                answerSlot.setQuestionId(soltObject.optInt("questionId"));
                                                answerSlot.setRight(soltObject.optBoolean("isRight"));
                                                answerSlot.setSubjectiveAnswer(soltObject.optString("subjectiveAnswer"));
                                                answerSlot.setStuSubjectiveAnswer(soltObject.optString("stuSubjectiveAnswer"));
                                                answerSlot.setQuestionType(soltObject.optInt("questionType"));
                                                JSONObject optionObj = soltObject.getJSONObject("optionList");
                                                JSONArray optionArray = optionObj.getJSONArray("list");
                                                List<Option> optionList = new ArrayList<Option>();
                                                Option option = null;
                                                if (optionArray.length() != 0) {
                                                    for (int m = 0; m < optionArray.length(); m++) {
                                                        option = new Option();
                                                        JSONObject optionObject = optionArray.getJSONObject(m);
                                                        option.setId(optionObject.optString("id"));
                                                        option.setContent(optionObject.optString("content"));
                                                        option.setRank(optionObject.optInt("rank"));
                                                        option.setAnswerSoltId(optionObject.optInt("answerSoltId"));
                                                        optionList.add(option);
                                                    }
                                                } else {
                                                    optionList = null;
                                                }
                                                answerSlot.setOptionList(optionList);
                                                answerSlots.add(answerSlot);
                                            }
                                            question.setAnswerList(answerSlots);
                                            managerSubject.setChildQuestion(question);
                                        }
                                        if (k == 0) {
                                            managerSubject.setFrist(true);
                                            managerSubject.setLast(false);
                                        } else if (k == jsonChilds.length() - 1) {
                                            managerSubject.setLast(true);
                                            managerSubject.setFrist(false);
                                        } else {
                                            managerSubject.setLast(false);
                                            managerSubject.setFrist(false);
                                        }
                                        listSubjects.add(managerSubject);
                                    }
                                }
                            }
                            break;
                    }

                    listBigQuestions.add(bigQuestions);

                }
                exampaper.setBigQuestionList(listBigQuestions);
                // The total counts Subjects after splitting, so a type-6 question with 4 slots
                // adds 4. When the total is 0 neither the count nor the subject list is set,
                // leaving whatever defaults ExamPaper holds.
                int allTopicCount = listSubjects.size();//全部小题数
                if (allTopicCount > 0) {
                    exampaper.setAllQuestionCount(allTopicCount);
                    exampaper.setSubjectList(listSubjects);
                }
            } else {
                exampaper.setMessage(obj.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            exampaper.setSuccess(false);
        }

        return exampaper;
    }

    /**
     * 获取题库试卷数据
     *
     * @param data JSON
     * @return ExamPaper
     */
    public static ExamPaper getLibPaper(String data) {
        // Parses a question-bank paper with the same section, question, slot and option flattening
        // as getExamPaper. Here sections come from questions.list instead of result.list, and the
        // marquee settings are not read. Each question also carries recordId and
        // examQuestionRecordId as longs, 0 when absent. Failure handling matches getExamPaper: an
        // empty section array returns null, and any exception returns the object with
        // success=false.
        ExamPaper exampaper = new ExamPaper();
        try {
            JSONObject obj = new JSONObject(data);
            exampaper.setSuccess(obj.optBoolean("success"));
            if (exampaper.isSuccess()) {
                JSONObject jsonObject = obj.getJSONObject("questions");
                JSONArray jsonarray = jsonObject.getJSONArray("list");
                if (jsonObject == null)
                    return null;
                if (jsonarray.length() == 0)
                    return null;
                List<BigQuestions> listBigQuestions = new ArrayList<>();
                List<Subject> listSubjects = new ArrayList<>();
                Subject subject = null;
                BigQuestions bigQuestions = null;
                for (int i = 0; i < jsonarray.length(); i++) {
                    bigQuestions = new BigQuestions();
                    JSONObject jsonbig = jsonarray.getJSONObject(i);
                    String id = jsonbig.optString("id");
                    // optString yields the text "null" for a JSON null id, and such sections fall
                    // back to their type string as id. Two id-less sections of type "2" therefore
                    // both get id "2".
                    if (TextUtils.equals(id, "null")) {
                        bigQuestions.setId(jsonbig.optString("type"));
                    } else {
                        bigQuestions.setId(id);
                    }
                    bigQuestions.setTotalScore(StringUtils.cleanDecimalZero(jsonbig
                            .optDouble("totalScore")));
                    bigQuestions.setRank(jsonbig.optInt("rank"));
                    bigQuestions
                            .setQuesitonCount(jsonbig.optInt("quesitonCount"));
                    bigQuestions.setLessChooseScore(StringUtils.cleanDecimalZero(jsonbig
                            .optDouble("lessChooseScore")));
                    bigQuestions
                            .setDescription(jsonbig.optString("description"));
                    bigQuestions.setName(jsonbig.optString("name"));
                    bigQuestions.setType(jsonbig.optString("type"));
                    // 题目里面的小问题
                    JSONObject jsoquanlist = jsonbig.getJSONObject("questionList");
                    JSONArray jsoquanarray = jsoquanlist.getJSONArray("list");
                    if (jsoquanlist == null || jsoquanarray.length() == 0)
                        continue;
                    String type = jsonbig.optString("type");
                    AppLog.d("------------------试卷大题型", type + "");
                    switch (type) {
                        case "1": //单选题
                        case "2": //多选题
                        case "3": //判断题
                        case "4":
                        case "5":
                            // Besides the fields getExamPaper reads, single questions here keep
                            // recordId and examQuestionRecordId, and their examTopicId may be
                            // derived from the type.
                            for (int j = 0; j < jsoquanarray.length(); j++) {
                                subject = new Subject();
                                JSONObject jsonsubject = jsoquanarray.getJSONObject(j);
                                subject.setId(jsonsubject.optInt("id"));
                                subject.setContent(jsonsubject.optString("content"));
                                subject.setRecordId(jsonsubject.optLong("recordId"));
                                subject.setExamQuestionRecordId(jsonsubject.optLong("examQuestionRecordId"));
                                subject.setAudioUrl(jsonsubject.optString("audioUrl"));
                                subject.setRank(jsonsubject.optInt("rank"));
                                // A missing or zero examTopicId is replaced by the question's type
                                // parsed as an integer, so type "3" gives examTopicId 3. A type
                                // that is not an integer makes parseInt throw, and the whole paper
                                // is returned with success=false.
                                int examTopicId = jsonsubject.optInt("examTopicId");
                                if (examTopicId == 0) {
                                    subject.setExamTopicId(Integer.parseInt(jsonsubject.optString("type")));
                                } else {
                                    subject.setExamTopicId(jsonsubject.optInt("examTopicId"));
                                }
                                subject.setCollected(jsonsubject.optBoolean("collected"));
                                subject.setScore(StringUtils.cleanDecimalZero(jsonsubject
                                        .optDouble("score")));
                                subject.setType(jsonsubject.optString("type"));
                                subject.setExamTopicQuestionId(jsonsubject
                                        .optInt("examTopicQuestionId"));
                                subject.setRight(jsonsubject.optBoolean("isRight"));
                                subject.setAnalysis(jsonsubject.optString("analysis"));
                                subject.setVideoUrl(jsonsubject.optString("videoUrl"));
                                subject.setTeacherAnalysis(jsonsubject.optString("teacherAnalysis"));

                                JSONObject answerlist = jsonsubject.getJSONObject("answerSlotList");
                                JSONArray answerjsonarray = answerlist.getJSONArray("list");
                                if (answerjsonarray.length() > 0) {
                                    AnswerSlot jsonanswerslot = null;
                                    List<AnswerSlot> answerslotlist = new ArrayList<AnswerSlot>();
                                    for (int k = 0; k < answerjsonarray.length(); k++) {
                                        jsonanswerslot = new AnswerSlot();
                                        JSONObject answerob = answerjsonarray.getJSONObject(k);
                                        jsonanswerslot.setId(answerob.optString("id"));
                                        jsonanswerslot.setRank(answerob.optInt("rank"));
                                        jsonanswerslot.setObjectiveAnswer(answerob.optString("objectiveAnswer"));
                                        jsonanswerslot.setStuObjectiveAnswer(answerob.optString("stuObjectiveAnswer"));
                                        jsonanswerslot.setRight(answerob.optBoolean("isRight"));
                                        jsonanswerslot.setQuestionId(answerob.optInt("questionId"));
                                        jsonanswerslot.setSubjectiveAnswer(answerob.optString("subjectiveAnswer"));
                                        jsonanswerslot.setStuSubjectiveAnswer(answerob.optString("stuSubjectiveAnswer"));
                                        jsonanswerslot.setQuestionType(answerob.optInt("questionType"));
                                        JSONObject optionobject = answerob.getJSONObject("optionList");
                                        JSONArray optionarray = optionobject.getJSONArray("list");
                                        List<Option> optionlist = new ArrayList<Option>();
                                        Option option = null;
                                        if (optionarray.length() != 0) {
                                            for (int h = 0; h < optionarray.length(); h++) {
                                                option = new Option();
                                                JSONObject obj3 = optionarray.getJSONObject(h);
                                                option.setId(obj3.optString("id"));
                                                option.setContent(obj3.optString("content"));
                                                option.setRank(obj3.optInt("rank"));
                                                option.setAnswerSoltId(obj3.optInt("answerSoltId"));
                                                optionlist.add(option);
                                            }
                                        } else {
                                            optionlist = null;
                                        }
                                        jsonanswerslot.setOptionList(optionlist);
                                        answerslotlist.add(jsonanswerslot);

                                    }
                                    subject.setAnswerSlotList(answerslotlist);
                                }
                                listSubjects.add(subject);
                            }

                            break;
                        case "6":
                            for (int j = 0; j < jsoquanarray.length(); j++) {
                                JSONObject jsonsubject = jsoquanarray.getJSONObject(j);
                                JSONObject answerlist = jsonsubject.getJSONObject("answerSlotList");
                                JSONArray answerjsonarray = answerlist.getJSONArray("list");
                                if (answerjsonarray.length() > 0) {
                                    // Split rules match getExamPaper's type 6: one Subject per
                                    // answer slot, first and last markers, and the section count
                                    // taken from the last question that has slots. The record ids
                                    // and the examTopicId fallback are repeated on every copy.
                                    bigQuestions.setChildQuesitonCount(answerjsonarray.length());
                                    for (int k = 0; k < answerjsonarray.length(); k++) {
                                        AnswerSlot jsonanswerslot = null;
                                        Subject managerSubject = new Subject();
                                        managerSubject.setId(jsonsubject.optInt("id"));
                                        managerSubject.setRecordId(jsonsubject.optLong("recordId"));
                                        managerSubject.setExamQuestionRecordId(jsonsubject.optLong("examQuestionRecordId"));
                                        managerSubject.setContent(jsonsubject.optString("content"));
                                        managerSubject.setAudioUrl(jsonsubject.optString("audioUrl"));
                                        managerSubject.setRank(jsonsubject.optInt("rank"));
                                        int examTopicId1 = jsonsubject.optInt("examTopicId");
                                        if (examTopicId1 == 0) {
                                            managerSubject.setExamTopicId(Integer.parseInt(jsonsubject.optString("type")));
                                        } else {
                                            managerSubject.setExamTopicId(jsonsubject.optInt("examTopicId"));
                                        }
                                        managerSubject.setCollected(jsonsubject.optBoolean("collected"));
                                        managerSubject.setScore(StringUtils.cleanDecimalZero(jsonsubject.optDouble("score")));
                                        managerSubject.setType(jsonsubject.optString("type"));
                                        managerSubject.setExamTopicQuestionId(jsonsubject.optInt("examTopicQuestionId"));
                                        managerSubject.setRight(jsonsubject.optBoolean("isRight"));
                                        managerSubject.setAnalysis(jsonsubject.optString("analysis"));
                                        managerSubject.setVideoUrl(jsonsubject.optString("videoUrl"));
                                        managerSubject.setTeacherAnalysis(jsonsubject.optString("teacherAnalysis"));

                                        jsonanswerslot = new AnswerSlot();
                                        JSONObject answerob = answerjsonarray.getJSONObject(k);
                                        jsonanswerslot.setId(answerob.optString("id"));
                                        jsonanswerslot.setRank(answerob.optInt("rank"));
                                        jsonanswerslot.setObjectiveAnswer(answerob.optString("objectiveAnswer"));
                                        jsonanswerslot.setStuObjectiveAnswer(answerob.optString("stuObjectiveAnswer"));
                                        jsonanswerslot.setQuestionId(answerob.optInt("questionId"));
                                        jsonanswerslot.setRight(answerob.optBoolean("isRight"));
                                        jsonanswerslot.setSubjectiveAnswer(answerob.optString("subjectiveAnswer"));
                                        jsonanswerslot.setStuSubjectiveAnswer(answerob.optString("stuSubjectiveAnswer"));
                                        jsonanswerslot.setQuestionType(answerob.optInt("questionType"));
                                        jsonanswerslot.setAnalysis(answerob.optString("analysis"));
                                        JSONObject optionobject = answerob.getJSONObject("optionList");
                                        JSONArray optionarray = optionobject.getJSONArray("list");
                                        List<Option> optionlist2 = new ArrayList<Option>();
                                        Option option = null;
                                        for (int h = 0; h < optionarray.length(); h++) {
                                            option = new Option();
                                            JSONObject obj3 = optionarray.getJSONObject(h);
                                            option.setId(obj3.optString("id"));
                                            option.setContent(obj3.optString("content"));
                                            option.setRank(obj3.optInt("rank"));
                                            option.setAnswerSoltId(obj3.optInt("answerSoltId"));
                                            optionlist2.add(option);
                                        }
                                        jsonanswerslot.setOptionList(optionlist2);
                                        managerSubject.setAnswerSlot(jsonanswerslot);
                                        if (k == 0) {
                                            managerSubject.setFrist(true);
                                            managerSubject.setLast(false);
                                        } else if (k == answerjsonarray.length() - 1) {
                                            managerSubject.setLast(true);
                                            managerSubject.setFrist(false);
                                        } else {
                                            managerSubject.setLast(false);
                                            managerSubject.setFrist(false);
                                        }
                                        listSubjects.add(managerSubject);
                                    }
                                }
                            }
                            break;
                        case "7":
                            for (int j = 0; j < jsoquanarray.length(); j++) {
                                // 特殊处理：每个子题拆成一道小题
                                JSONObject jsonsubject = jsoquanarray.getJSONObject(j);
                                JSONObject jsonChildQuestion = jsonsubject.getJSONObject("childQuestionList");
                                JSONArray jsonChilds = jsonChildQuestion.getJSONArray("list");
                                if (jsonChilds.length() > 0) {
                                    // Same child splitting as getExamPaper's type 7, with the
                                    // record ids and the examTopicId fallback applied to every
                                    // copied parent Subject.
                                    bigQuestions.setChildQuesitonCount(jsonChilds.length());
                                    for (int k = 0; k < jsonChilds.length(); k++) {
                                        Subject managerSubject = new Subject();
                                        managerSubject.setId(jsonsubject.optInt("id"));
                                        managerSubject.setRecordId(jsonsubject.optLong("recordId"));
                                        managerSubject.setExamQuestionRecordId(jsonsubject.optLong("examQuestionRecordId"));
                                        managerSubject.setContent(jsonsubject.optString("content"));
                                        managerSubject.setAudioUrl(jsonsubject.optString("audioUrl"));
                                        managerSubject.setRank(jsonsubject.optInt("rank"));
                                        int examTopicId2 = jsonsubject.optInt("examTopicId");
                                        if (examTopicId2 == 0) {
                                            managerSubject.setExamTopicId(Integer.parseInt(jsonsubject.optString("type")));
                                        } else {
                                            managerSubject.setExamTopicId(jsonsubject.optInt("examTopicId"));
                                        }
                                        managerSubject.setCollected(jsonsubject.optBoolean("collected"));
                                        managerSubject.setScore(StringUtils.cleanDecimalZero(jsonsubject.optDouble("score")));
                                        managerSubject.setType(jsonsubject.optString("type"));
                                        managerSubject.setExamTopicQuestionId(jsonsubject.optInt("examTopicQuestionId"));
                                        managerSubject.setRight(jsonsubject.optBoolean("isRight"));
                                        managerSubject.setAnalysis(jsonsubject.optString("analysis"));
                                        managerSubject.setVideoUrl(jsonsubject.optString("videoUrl"));
                                        managerSubject.setTeacherAnalysis(jsonsubject.optString("teacherAnalysis"));

                                        ChildQuestion question = new ChildQuestion();
                                        JSONObject childObject = jsonChilds.getJSONObject(k);
                                        question.setParentQuestionId(childObject.optInt("parentQuestionId"));
                                        question.setCollected(childObject.optBoolean("collected"));
                                        question.setScore(StringUtils.cleanDecimalZero(childObject.optDouble("score")));
                                        question.setAnalysis(childObject.optString("analysis"));
                                        question.setVideoUrl(childObject.optString("videoUrl"));
                                        question.setTeacherAnalysis(childObject.optString("teacherAnalysis"));
                                        question.setType(childObject.optString("type"));
                                        question.setContent(childObject.optString("content"));
                                        question.setId(childObject.optInt("id"));
                                        question.setAudioUrl(childObject.optString("audioUrl"));
                                        question.setExamTopicId(childObject.optInt("examTopicId"));
                                        question.setRank(childObject.optInt("rank"));
                                        question.setExamTopicQuestionId(childObject.optInt("examTopicQuestionId"));
                                        question.setRight(childObject.optBoolean("isRight"));

                                        JSONObject answerList = childObject.getJSONObject("answerSlotList");
                                        JSONArray answerArray = answerList.getJSONArray("list");
                                        if (answerArray.length() > 0) {
                                            List<AnswerSlot> answerSlots = new ArrayList<>();
                                            for (int h = 0; h < answerArray.length(); h++) {
                                                AnswerSlot answerSlot = new AnswerSlot();
                                                JSONObject soltObject = answerArray.getJSONObject(h);
                                                answerSlot.setId(soltObject.optString("id"));
                                                answerSlot.setRank(soltObject.optInt("rank"));
                                                answerSlot.setObjectiveAnswer(soltObject.optString("objectiveAnswer"));
                                                answerSlot.setStuObjectiveAnswer(soltObject.optString("stuObjectiveAnswer"));
                                                answerSlot.setQuestionId(soltObject.optInt("questionId"));
                                                answerSlot.setRight(soltObject.optBoolean("isRight"));
                                                answerSlot.setSubjectiveAnswer(soltObject.optString("subjectiveAnswer"));
                                                answerSlot.setStuSubjectiveAnswer(soltObject.optString("stuSubjectiveAnswer"));
                                                answerSlot.setQuestionType(soltObject.optInt("questionType"));
                                                JSONObject optionObj = soltObject.getJSONObject("optionList");
                                                JSONArray optionArray = optionObj.getJSONArray("list");
                                                List<Option> optionList = new ArrayList<Option>();
                                                Option option = null;
                                                if (optionArray.length() != 0) {
                                                    for (int m = 0; m < optionArray.length(); m++) {
                                                        option = new Option();
                                                        JSONObject optionObject = optionArray.getJSONObject(m);
                                                        option.setId(optionObject.optString("id"));
                                                        option.setContent(optionObject.optString("content"));
                                                        option.setRank(optionObject.optInt("rank"));
                                                        option.setAnswerSoltId(optionObject.optInt("answerSoltId"));
                                                        optionList.add(option);
                                                    }
                                                } else {
                                                    optionList = null;
                                                }
                                                answerSlot.setOptionList(optionList);
                                                answerSlots.add(answerSlot);
                                            }
                                            question.setAnswerList(answerSlots);
                                            managerSubject.setChildQuestion(question);
                                        }
                                        if (k == 0) {
                                            managerSubject.setFrist(true);
                                            managerSubject.setLast(false);
                                        } else if (k == jsonChilds.length() - 1) {
                                            managerSubject.setLast(true);
                                            managerSubject.setFrist(false);
                                        } else {
                                            managerSubject.setLast(false);
                                            managerSubject.setFrist(false);
                                        }
                                        listSubjects.add(managerSubject);
                                    }
                                }
                            }
                            break;
                    }

                    // Sections skipped by the empty-question check never reach this add, just as
                    // in getExamPaper.
                    listBigQuestions.add(bigQuestions);

                }
                exampaper.setBigQuestionList(listBigQuestions);
                int allTopicCount = listSubjects.size();//全部小题数
                if (allTopicCount > 0) {
                    exampaper.setAllQuestionCount(allTopicCount);
                    exampaper.setSubjectList(listSubjects);
                }
            } else {
                exampaper.setMessage(obj.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            exampaper.setSuccess(false);
        }
        return exampaper;
    }

    /**
     * Converts a course test into three typed holders (single choice, multiple choice, true/false)
     * for a text-only display. Only topic groups of type 1, 2 or 3 are read. A question is kept
     * only while its flag stays true: audio, any non-text part, a missing or empty answer slot
     * list, or an empty option list clears it. Kept questions carry score, joined text, joined
     * analysis, a rank-to-text option map and the first slot's objectiveAnswer. A missing result,
     * topicQuestions, questionList or content throws out of the method.
     */
    public static TestPaper CourseTestInfoJson(String data) throws Exception {
        JSONObject jsonobject = new JSONObject(data).getJSONObject("result");
        if (jsonobject == null) {
            return null;
        }
        String resultId = jsonobject.optString("id");
        JSONArray jsonarray = jsonobject.getJSONObject("topicQuestions").getJSONArray("list");
        TestPaper testPaper = new TestPaper();
        testPaper.setResultId(resultId);

        SingleExercisesContent sec = new SingleExercisesContent();
        MultipleExercisesContent mec = new MultipleExercisesContent();
        JudgeExercisesContent jec = new JudgeExercisesContent();

        LinkedList<ExercisesContent> singlelist = new LinkedList<ExercisesContent>();
        LinkedList<ExercisesContent> multiplelist = new LinkedList<ExercisesContent>();
        LinkedList<ExercisesContent> judgelist = new LinkedList<ExercisesContent>();
        // map is declared outside both loops and replaced only when a question has answer slots.
        // Questions without slots clear the flag and are never stored, so an earlier question's
        // map cannot be attached to them.
        LinkedHashMap<String, String> map = null;

        for (int i = 0; i < jsonarray.length(); i++) {
            System.out.println("-------------------->" + i);
            JSONObject jsonObject1 = jsonarray.getJSONObject(i);
            String type = jsonObject1.optString("type");
            System.out.println("asdasdasdasd======" + type);
            // Types other than 1, 2 and 3 skip the whole group, including its name, so the
            // returned TestPaper has no holder for them.
            if (!(type.equals("1") || type.equals("2") || type.equals("3"))) {
                continue;
            }
            String name = jsonObject1.optString("name");
            JSONObject obquestion = jsonObject1.getJSONObject("questionList");
            JSONArray arquestion = obquestion.getJSONArray("list");
            for (int j = 0; j < arquestion.length(); j++) {
                Boolean flag = true;
                StringBuffer qc = new StringBuffer();
                StringBuffer an = new StringBuffer();
                String answer = null;
                ExercisesContent eb = new ExercisesContent();
                JSONObject onequestion = arquestion.getJSONObject(j);
                String score = onequestion.optString("score");
                System.out.println("------------" + onequestion.optString("audioName"));
                // A question stays text-only only when audioName is JSON null, which optString
                // reads as the text "null". An absent key reads as an empty string and also clears
                // the flag, as does any real audio name.
                if (onequestion.optString("audioName") != null && !onequestion.optString("audioName").equals("null")) {
                    flag = false;// 非纯文字
                    System.out.println("asdasdasdasdasd");
                }
                JSONArray aoquestion = onequestion.getJSONObject("content").getJSONArray("list");

                // Text parts are joined with a newline between them and none after the last, so
                // parts A, B and C become "A\nB\nC". A non-text part clears the flag, but the
                // remaining text is still collected into the buffer.
                for (int k = 0; k < aoquestion.length(); k++) {

                    JSONObject joquestion = aoquestion.getJSONObject(k);
                    if (joquestion.optString("type").equals("text")) {
                        String content = joquestion.optString("content");
                        if (aoquestion.length() - 1 == k) {
                            qc.append(content);
                        } else {
                            if (aoquestion.length() == 1) {
                                qc.append(content);
                            }
                            qc.append(content + "\n");
                        }
                    } else {
                        flag = false;
                    }
                }
                // A question without an analysis object is skipped outright by continue, before
                // any of its answer data is read.
                JSONObject objAnalysis = null;
                try {
                    objAnalysis = onequestion.getJSONObject("analysis");
                } catch (Exception e) {
                    flag = false;
                    continue;
                }
                if (objAnalysis == null) {
                    flag = false;
                } else {
                    JSONArray aoanalysis = objAnalysis.getJSONArray("list");
                    if (aoanalysis != null && aoanalysis.length() != 0) {
                        for (int k = 0; k < aoanalysis.length(); k++) {
                            JSONObject joanalysis = aoanalysis.getJSONObject(k);
                            if (joanalysis.optString("type").equals("text")) {
                                String content = joanalysis.optString("content");
                                if (aoanalysis.length() - 1 == k) {
                                    an.append(content);
                                } else {
                                    if (aoanalysis.length() == 1) {
                                        an.append(content);
                                    }
                                    an.append(content + "\n");
                                }
                            } else {
                                flag = false;
                            }
                        }
                    } else {
                        // An empty or missing analysis list is stored as a single space instead of
                        // an empty string.
                        an.append(" ");
                    }
                    JSONObject joanswer = onequestion.getJSONObject("answerSlotList");
                    JSONArray aoanswer = joanswer.getJSONArray("list");
                    if (aoanswer != null && aoanswer.length() != 0) {
                        System.out.println("_________~~~~" + qc);
                        System.out.println("_________~~~~" + aoanswer);
                        // Only the first answer slot is read: its objectiveAnswer becomes the
                        // question's answer and its optionList supplies the choices. Any further
                        // slots are ignored.
                        JSONObject joanswerlist = aoanswer.getJSONObject(0);
                        answer = joanswerlist.optString("objectiveAnswer");
                        JSONObject joAnswerChoose = joanswerlist.getJSONObject("optionList");
                        JSONArray aoAnswerArray = joAnswerChoose.getJSONArray("list");
                        map = new LinkedHashMap<String, String>();
                        if (aoAnswerArray == null || aoAnswerArray.length() == 0) {
                            flag = false;
                        } else {
                            int len = aoAnswerArray.length();
                            for (int k = 0; k < len; k++) {
                                JSONObject abc = aoAnswerArray.getJSONObject(k);
                                JSONObject cde = abc.getJSONObject("content");
                                String rank = abc.optString("rank");
                                JSONArray aoin = cde.getJSONArray("list");
                                StringBuffer s = new StringBuffer();
                                for (int m = 0; m < aoin.length(); m++) {
                                    JSONObject content = aoin.getJSONObject(m);
                                    if (content.optString("type").equals("text")) {
                                        String quest = content.optString("content");
                                        if (aoin.length() - 1 == m) {
                                            s.append(quest);
                                        } else {
                                            if (aoin.length() == 1) {
                                                s.append(quest);
                                            }
                                            s.append(quest + "\n");
                                        }
                                        s.toString();
                                        // Options are keyed by their rank string in insertion
                                        // order, since the map is a LinkedHashMap. For an option
                                        // with several text parts the entry is rewritten after
                                        // each part and ends with the full joined text. Two
                                        // options sharing a rank leave only the later text, kept
                                        // at the first one's position.
                                        map.put(rank, s.toString());
                                        System.out.println("_______________________" + s.toString());

                                    } else {
                                        flag = false;
                                    }
                                }

                            }
                        }
                    } else {
                        flag = false;
                    }
                }
                if (flag) {
                    if (type.equals("1")) {
                        eb.setScore(score);
                        eb.setQuestionContent(qc.toString());
                        eb.setAnalysis(an.toString());
                        eb.setOptionContent(map);
                        eb.setAnswer(answer);
                        singlelist.add(eb);
                    } else if (type.equals("2")) {
                        eb.setScore(score);
                        eb.setQuestionContent(qc.toString());
                        eb.setAnalysis(an.toString());
                        eb.setOptionContent(map);
                        eb.setAnswer(answer);
                        multiplelist.add(eb);
                    } else if (type.equals("3")) {
                        eb.setScore(score);
                        eb.setQuestionContent(qc.toString());
                        eb.setAnalysis(an.toString());
                        eb.setOptionContent(map);
                        eb.setAnswer(answer);
                        judgelist.add(eb);
                    }
                }
            }
            // Each group of a type re-sets the same holder (sec, mec or jec) with the same list.
            // Two groups of type 1 therefore end up as one single-choice section that carries the
            // second group's name and the questions of both.
            if (type.equals("1")) {
                sec.setExercisesContentList(singlelist);
                sec.setName(name);
                testPaper.setSingleList(sec);
            } else if (type.equals("2")) {
                mec.setExercisesContentList(multiplelist);
                mec.setName(name);
                testPaper.setMultipleList(mec);
            } else if (type.equals("3")) {
                jec.setExercisesContentList(judgelist);
                jec.setName(name);
                testPaper.setJudgeList(jec);
            }
        }

        return testPaper;
    }

    public static AnswerResult answerResult(String result) {
        // Copies the scoring summary and the per-question-type statistics into a new AnswerResult.
        // The statistics come from questionTypeStatistics.list. If that object or list is missing,
        // or anything else throws, the trace is printed and the result keeps the fields set before
        // the failure, with questionTypeStatisticses left unset. sumCorrectScore and sumScore are
        // NaN when absent.
        AnswerResult answerResult = new AnswerResult();
        try {
            JSONObject object = new JSONObject(result);
            // 总分
            answerResult.totalScore = StringUtils.cleanDecimalZero(object.optDouble("totalScore"));
            // 得分
            answerResult.scored = StringUtils.cleanDecimalZero(object.optDouble("scored"));
            // 是否已批改
            answerResult.isMarked = object.optBoolean("isMarked");
            answerResult.recordId = object.optInt("recordId");
            answerResult.canCheckAndRedo = object.optBoolean("canCheckAndRedo");
            // 分析
            answerResult.scoreAnalysis = object.optString("scoreAnalysis");
            // 建议
            answerResult.recommend = object.optString("recommend");
            JSONObject object2 = object.optJSONObject("questionTypeStatistics");
            JSONArray array = object2.getJSONArray("list");
            List<QuestionTypeStatistics> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object3 = array.getJSONObject(i);
                QuestionTypeStatistics statistics = new QuestionTypeStatistics();
                statistics.questionTypeName = object3.optString("questionTypeName");
                statistics.totalQuestionNum = object3.optInt("totalQuestionNum");
                statistics.questionTypeId = object3.optInt("questionTypeId");
                statistics.sumCorrectScore = object3.optDouble("sumCorrectScore");
                statistics.sumScore = object3.optDouble("sumScore");
                statistics.correctQuestionNum = object3.optInt("correctQuestionNum");
                list.add(statistics);
            }
            answerResult.questionTypeStatisticses = list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return answerResult;
    }

    /**
     * 解析返回的json数据，并把json转换为CourseInfo
     *
     * @param json
     * @return
     * @throws Exception
     */
    public static CourseInfo CourseInfoJson(AppContext appContext,String json) throws Exception {
        AppLog.d("json", json);
        // Builds the course detail model from the core overviewInfo and descriptionInfo objects.
        // It adds the optional package, teacher, tag, child course, content, face-class and
        // organization statistics sections when present. A false success returns early with
        // isEnable and a message. The method throws rather than returning partial data when
        // overviewInfo, descriptionInfo or overviewInfo.canRead is missing, or when a content
        // item's id, length or parentId cannot be parsed.
        CourseInfo courseinfo = new CourseInfo();
        JSONObject jsonObject = new JSONObject(json);
        boolean success = jsonObject.optBoolean("success");
        if (!success) {
            courseinfo.setSuccess(false);
            courseinfo.setEnable(jsonObject.optBoolean("isEnable"));
            // A missing, JSON-null or empty message is replaced by the fixed retry prompt, so the
            // screen always has text to show.
            courseinfo.setMessage(!jsonObject.isNull("message") && !TextUtils.isEmpty(jsonObject.optString("message")) ? jsonObject.optString("message") : "出问题了?点击重试");
            return courseinfo;
        }
        courseinfo.setSuccess(true);
        //解析套餐课程
        if(jsonObject.optBoolean("isShowPackage")){
            courseinfo.setShowPackage(true);
            JSONObject coursePackageObject = jsonObject.optJSONObject("coursePackageDTOList");
            JSONArray coursePackageArray = coursePackageObject.optJSONArray("list");
            List<PackLessonBean> packLessonBeanList = new ArrayList<>();
            for (int i = 0; i < coursePackageArray.length(); i++) {
                JSONObject courseObj = (JSONObject) coursePackageArray.opt(i);
                PackLessonBean packLessonBean = new PackLessonBean();
                packLessonBean.setId(courseObj.optInt("id"));
                packLessonBean.setContentCnt(courseObj.optInt("contentCnt"));
                packLessonBean.setTitle(courseObj.optString("title"));
                packLessonBean.setPhotoPath(courseObj.optString("photoPath"));
                packLessonBean.setPrice(courseObj.optDouble("currentPrice"));
                packLessonBeanList.add(packLessonBean);
            }
            courseinfo.setPackLessonBeanList(packLessonBeanList);
        }else{
            courseinfo.setShowPackage(false);
        }
        courseinfo.setInOrder(jsonObject.optBoolean("isInOrder"));
        //机构免费模式
        courseinfo.setOrgFreeMode(jsonObject.optBoolean("isFreeMode"));
        courseinfo.setCount(jsonObject.optInt("count"));
        //秒杀
        courseinfo.setSecKillPrice(jsonObject.optString("seckillPrice"));
        courseinfo.setSecKill(jsonObject.optBoolean("isSeckill"));
        courseinfo.setActivitys(jsonObject.optLong("activitys"));
        courseinfo.setEnds(jsonObject.optLong("ends"));
        courseinfo.setAllow_first_show(jsonObject.optBoolean("allow_first_show"));
        //课程详情显示推荐课程
        courseinfo.setAllow_show_recommend_module(jsonObject.optBoolean("allow_show_recommend_module"));
        //接收shareTitle
        courseinfo.setShareTitle(jsonObject.optString("shareTitle"));
        //接收shareAd
        courseinfo.setShareAd(jsonObject.optString("shareAd"));

        // overviewInfo is mandatory: getJSONObject throws when it is absent. Fields below
        // alternate between this object and the top level, so check which object a key is read
        // from before moving or renaming it.
        JSONObject overviewInfoJsonObj = jsonObject.getJSONObject("overviewInfo");
        courseinfo.setId(overviewInfoJsonObj.optString("id"));
        courseinfo.setCourseLength(jsonObject.optString("courseLength"));
        courseinfo.setCourseCount(jsonObject.optInt("courseCount"));
        courseinfo.setLastPlayCourseWareId(jsonObject.optInt("playCourseContentId"));
        courseinfo.setLastPlayCourseWareTime(jsonObject.optLong("endPlayTime"));
        try {
            courseinfo.setOrganizationId(jsonObject.optLong("organizationId", 0));
        }catch (Exception e){
            courseinfo.setOrganizationId(0);
        }
        courseinfo.setYike(jsonObject.optBoolean("isYike"));
        courseinfo.setDistributeCourse(jsonObject.optBoolean("isDistributeCourse"));
        // distributeTime is taken only for distributed courses. parseSecondDistributeInfo below
        // may set it again from the same key.
        if (courseinfo.isDistributeCourse()) {
            courseinfo.setDistributeTime(jsonObject.optString("distributeTime"));
        }
        courseinfo.setMemberCourse(jsonObject.optBoolean("isMemberCourse"));
        courseinfo.setOrgMemberCourse(jsonObject.optBoolean("isOrgMemberCourse"));

        courseinfo.setOpened(jsonObject.optBoolean("isOpened"));
        // expiredTime defaults to 0 when absent.
        courseinfo.setExpiredTime(jsonObject.optLong("expiredTime", 0));

        // showCourseAnswer defaults to true when absent, unlike most flags here, which default to
        // false.
        courseinfo.setShowCourseAnswer(jsonObject.optBoolean("showCourseAnswer", true));
        courseinfo.setAuditionLength(jsonObject.optInt("auditionLength"));

        String onlineStatus = overviewInfoJsonObj.optString("onlineStatus");
        courseinfo.setOnlineStatus(onlineStatus);

        // isNull covers both a missing key and a JSON null, so domain becomes an empty string
        // instead of the text "null" that optString would return.
        String domain = jsonObject.isNull("domain") ? "" : jsonObject.optString("domain");
        //设置课程域名
        courseinfo.setDomain(domain);

        courseinfo.setOrganizationName(jsonObject.optString("organizationName"));
        courseinfo.setOrganizationLogo(jsonObject.optString("organizationLogo"));

        String courseTitle = overviewInfoJsonObj.optString("courseTitle");
        //设置课程标题
        courseinfo.setCourseTitle(courseTitle);

        courseinfo.setOwner(overviewInfoJsonObj.optString("owner"));
        courseinfo.setPhotoUrl(overviewInfoJsonObj.optString("photoUrl"));
        courseinfo.setCoursePhoto(overviewInfoJsonObj.optString("coursePhotoUrl"));
        courseinfo.setHasExpired(overviewInfoJsonObj.optBoolean("hasExpired", false));

        //是否在线售卖
        boolean isSaleOnline = overviewInfoJsonObj.optBoolean("isSaleOnline", true);
        courseinfo.setSaleOnline(isSaleOnline);

        // Only the integer 1 shows the price; 0, absent or any other value hides it.
        int isShowPrice = overviewInfoJsonObj.optInt("isShowPrice");
        courseinfo.setShowPrice(isShowPrice == 1);
        courseinfo.setLargeCoursePhoto(overviewInfoJsonObj.optString("largeCoursePhoto"));
        courseinfo.setCreateTime(overviewInfoJsonObj.optLong("createTime"));
        String courseType = overviewInfoJsonObj.optString("courseType");
        courseinfo.setCourseType(courseType);

        courseinfo.setTotalLength(overviewInfoJsonObj.optString("totalLength"));
        courseinfo.setStudyTimes(overviewInfoJsonObj.optString("studyTimes"));
        courseinfo.setCommentCnt(overviewInfoJsonObj.optString("commentCnt"));
        // canRead uses getBoolean, which makes it mandatory: its absence throws out of the whole
        // method.
        courseinfo.setCanRead(overviewInfoJsonObj.getBoolean("canRead"));
        // deadlineDays defaults to -1 when absent, which keeps "not sent" apart from a period of 0
        // days. The start and end strings default to empty.
        int itemType = overviewInfoJsonObj.optInt("deadlineDays", -1);
        String itemTypeStart = overviewInfoJsonObj.optString("deadlineStart", "");
        String itemTypeEnd = overviewInfoJsonObj.optString("deadlineEnd", "");
        courseinfo.setDeadlineDays(itemType);//学习期限
        courseinfo.setDeadlineStart(itemTypeStart);
        courseinfo.setDeadlineEnd(itemTypeEnd);
        // collected is optional: getBoolean throws for a missing or non-boolean value, and the
        // catch turns that into false.
        try {
            courseinfo.setCollected(jsonObject.getBoolean("collected"));
        } catch (Exception e) {
            courseinfo.setCollected(false);
        }
        // overviewInfo.price becomes the sale price and overviewInfo.currentPrice the original
        // price, both 0 when absent. distributePrice and hourPrice come from the top level.
        double sellPriceYuan = overviewInfoJsonObj.optDouble("price", 0);
        //设置价格
        courseinfo.setOnSalePrice(sellPriceYuan);
        double fakeOriPriceYuan = overviewInfoJsonObj.optDouble("currentPrice", 0);
        courseinfo.setOriginalPrice(fakeOriPriceYuan);
        double distributePriceYuan = jsonObject.optDouble("distributePrice", 0);
        double hourPrice = jsonObject.optDouble("hourPrice", 0);
        courseinfo.setDistributePrice(distributePriceYuan);
        courseinfo.setHourPrice(hourPrice);
        // courseContentCount repeats the top-level courseCount already passed to setCourseCount,
        // defaulting to 0.
        int courseCount = jsonObject.optInt("courseCount", 0);
        courseinfo.setCourseContentCount(courseCount);
        boolean isExternalLink = overviewInfoJsonObj.optBoolean("isExternalLink");
        courseinfo.setExternalLink(isExternalLink);
        boolean isFree = overviewInfoJsonObj.optBoolean("isFree");
        courseinfo.setFree(isFree);
        boolean downloadEnabled = overviewInfoJsonObj.optBoolean("downloadEnabled");
        courseinfo.setDownload(downloadEnabled);
        // snapshotId and threewinType are set only when their keys are present, otherwise the
        // model's defaults remain.
        if (overviewInfoJsonObj.has("snapshotId")) {
            String snapshotId = overviewInfoJsonObj.optString("snapshotId");
            courseinfo.setSnapshotId(snapshotId);
        }
        if (overviewInfoJsonObj.has("threewinType")) {
            String threewinType = overviewInfoJsonObj.optString("threewinType");
            courseinfo.setThreewinType(threewinType);
        }
        // descriptionInfo is mandatory like overviewInfo. The three topic titles and the
        // description default to empty strings.
        JSONObject descriptionInfoJsonObject = jsonObject.getJSONObject("descriptionInfo");
        String FTopicTitle = descriptionInfoJsonObject.optString("FTopicTitle");
        String TTopicTitle = descriptionInfoJsonObject.optString("TTopicTitle");
        String STopicTitle = descriptionInfoJsonObject.optString("STopicTitle");
        courseinfo.setFTopicTitle(FTopicTitle);
        courseinfo.setTTopicTitle(TTopicTitle);
        courseinfo.setSTopicTitle(STopicTitle);
        String description = descriptionInfoJsonObject.optString("description");
        courseinfo.setDescription(description);

        //解析分享信息
        parseShareInfo(courseinfo, jsonObject);
        //解析二级分销
        parseSecondDistributeInfo(courseinfo,jsonObject);

        // 假如teacherList顶层接口还是存在的
        if (jsonObject.has("teacherList")) {
            // teacherList and tags are optional: a missing key, a null wrapper or a null list
            // leaves the model's teacher or tag list unset rather than empty.
            JSONObject teacherObject = jsonObject.optJSONObject("teacherList");
            if (teacherObject != null && !teacherObject.isNull("list")) {
                JSONArray array = teacherObject.optJSONArray("list");
                List<Teacher> teachers = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) array.opt(i);
                    Teacher teacher = new Teacher();
                    teacher.setId(jsonObject2.optInt("id"));
                    teacher.setOrgAdmin(jsonObject2.optBoolean("isOrgAdmin"));
                    teacher.setTeacherPhotoPath(jsonObject2.optString("teacherPhotoPath"));
                    teacher.setName(jsonObject2.optString("name"));
                    teacher.setDescription(jsonObject2.optString("description"));
                    teachers.add(teacher);
                }
                courseinfo.setTeachers(teachers);
            }
        }

        if (jsonObject.has("tags")) {
            JSONObject jsonObj = jsonObject.optJSONObject("tags");
            if (jsonObj != null && !jsonObj.isNull("list")) {
                JSONArray jsonArray = jsonObj.optJSONArray("list");
                List<String> tags = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Tag elements are cast directly to String, so the list must hold strings
                    // only.
                    String tag = (String) jsonArray.opt(i);
                    tags.add(tag);
                }
                courseinfo.setTags(tags);
            }
        }
        // has() is also true for a key holding JSON null, and getJSONObject then throws, so when
        // present childrenCourseList must be an object. courseContentCount defaults to 0.
        if (jsonObject.has("childrenCourseList")) {
            JSONObject childrenCourseListJsonObj = jsonObject.getJSONObject("childrenCourseList");
            if(childrenCourseListJsonObj!=null&&!childrenCourseListJsonObj.isNull("list")){
                JSONArray childrenLessonArray = childrenCourseListJsonObj.getJSONArray("list");
                List<ChildrenCourse> childrenCourses = new ArrayList<>();
                for (int i = 0; i < childrenLessonArray.length(); i++) {
                    JSONObject childrenCourseJsonObj = (JSONObject) childrenLessonArray.opt(i);
                    ChildrenCourse childrenCourse = new ChildrenCourse();
                    String id = childrenCourseJsonObj.optString("id");
                    childrenCourse.setId(id);
                    childrenCourse.setCourseTitle(childrenCourseJsonObj.optString("courseTitle"));
                    childrenCourse.setDescription(childrenCourseJsonObj.optString("description"));
                    String photoUrl = childrenCourseJsonObj.optString("photoUrl");
                    childrenCourse.setPhotoUrl(photoUrl);
                    childrenCourse.setSnapShotId(childrenCourseJsonObj.optString("snapShotId"));
                    int courseContentCount = childrenCourseJsonObj.optInt("courseContentCount", 0);
                    childrenCourse.setCourseCount(courseContentCount);
                    childrenCourses.add(childrenCourse);
                }
                courseinfo.setChildrenCourseLists(childrenCourses);
            }
        }
        // Content is parsed only when the key exists and its text is neither "null" nor empty. In
        // every other case an empty list is set, so getCourseContentLists() is not null. A present
        // wrapper whose list is JSON null leaves the content list unset.
        if (jsonObject.has("courseContentList")&&!jsonObject.optString("courseContentList").equals("null")&&!jsonObject.optString("courseContentList").equals("")) {
            JSONObject courseContentListJsonObj = jsonObject.getJSONObject("courseContentList");
            if(!courseContentListJsonObj.isNull("list")) {
                JSONArray courseContentLessonArray = courseContentListJsonObj.getJSONArray("list");
                ArrayList<CourseContent> listCourseContent = new ArrayList<CourseContent>();
                boolean filaHasAudition = false;
                for (int i = 0; i < courseContentLessonArray.length(); i++) {
                    JSONObject courseContentJsonObj = (JSONObject) courseContentLessonArray.opt(i);
                    CourseContent courseContent = new CourseContent();
                    // filaHasAudition records whether any item already has auditionCode 1, and
                    // decides whether the audition fallback after the loop runs.
                    int auditionCode = courseContentJsonObj.optInt("auditionCode");
                    courseContent.setAuditionCode(auditionCode);
                    if (courseContent.getAuditionCode() == 1) {
                        filaHasAudition = true;
                    }
                    int chapterType = courseContentJsonObj.optInt("chapterType");
                    courseContent.setChapterType(chapterType);
                    String url = courseContentJsonObj.optString("url");
                    courseContent.setUrl(url);
                    int examRecordId = courseContentJsonObj.optInt("examRecordId");
                    courseContent.setExamRecordId(examRecordId);
                    String examStatus = courseContentJsonObj.optString("examStatus");
                    courseContent.setExamStatus(examStatus);
                    String subjectTitle = courseContentJsonObj.optString("subjectTitle");
                    courseContent.setSubjectTitle(subjectTitle);
                    String contentTitle = courseContentJsonObj.optString("contentTitle");
                    courseContent.setContentTitle(contentTitle);
                    int studyProgress = courseContentJsonObj.optInt("studyProgress");
                    courseContent.setStudyProgress(studyProgress);
                    int level = courseContentJsonObj.optInt("level");
                    courseContent.setLevel(level);
                    boolean lesson = courseContentJsonObj.optBoolean("lesson");
                    courseContent.setIslesson(lesson);
                    courseContent.setPaperId(courseContentJsonObj.optString("paperId"));
                    courseContent.setCanSkipTest(courseContentJsonObj.optBoolean("canSkipTest"));
                    courseContent.setPaperName(courseContentJsonObj.optString("paperName"));
                    courseContent.setFalg(courseContentJsonObj.optString("paperHasQuestion"));
                    courseContent.setThreewinType(courseContentJsonObj.optString("threewinType"));
                    // courseTestRecordId defaults to -1 when absent, so 0 stays a real record id.
                    courseContent.setCourseTestRecordId(courseContentJsonObj.optInt("courseTestRecordId", -1));
                    String contentType = courseContentJsonObj.optString("contentType");
                    courseContent.setContentType(contentType);
                    // id uses getInt, so every content item must carry a numeric id; one without
                    // it aborts the whole method.
                    int id = courseContentJsonObj.getInt("id");
                    courseContent.setId(id);
                    //-1代表json没有该字段
                    courseContent.setTimesLeft(courseContentJsonObj.optInt("timesLeft", -1));
                    int lessonType = courseContentJsonObj.optInt("lessonType");
                    courseContent.setLessonType(lessonType);
                    String fileType = courseContentJsonObj.optString("videoType");
                    courseContent.setFileType(fileType);
                    int rank = courseContentJsonObj.optInt("rank");
                    courseContent.setRank(rank);
                    // 设置已经播放位置
                    if (courseContent.getId() == courseinfo.getLastPlayCourseWareId()) {
                        if (CourseUtils.isPdfCourseWare(courseContent)) {
                            courseinfo.setLastPlayCourseWarePosition(jsonObject.optLong("playLocation"));
                        } else {
                            courseinfo.setLastPlayCourseWarePosition(jsonObject.optLong("playLocation") * 1000);
                        }
                    }
                    // length is either h:m:s or a bare integer. Three fields are turned into
                    // milliseconds: "01:02:03" gives 1000 × (3600 + 120 + 3) = 3723000. Any other
                    // form is parsed as an integer and stored unchanged, so "45" stays 45, while
                    // "02:30" makes parseInt throw out of the method.
                    String tempDuration = courseContentJsonObj.optString("length");
                    if (!TextUtils.isEmpty(tempDuration) && !tempDuration.equalsIgnoreCase("null")) {
                        String[] arr = tempDuration.split(":");
                        int duration = 0;
                        if (arr.length == 3) {
                            duration = 1000 * (Integer.parseInt(arr[0]) * 60 * 60 + Integer.parseInt(arr[1]) * 60 + Integer.parseInt(arr[2]));
                        } else {
                            duration = Integer.parseInt(tempDuration);
                        }
                        courseContent.setDur(duration);
                    }
                    // parentId is 0 when the server sends JSON null, which reads as "null". Any
                    // other value must be an integer string; a missing key reads as an empty
                    // string and makes parseInt throw.
                    String parentId = courseContentJsonObj.optString("parentId");
                    if (!parentId.equals("null")) {
                        courseContent.setParentId(Integer.parseInt(parentId));
                    } else {
                        courseContent.setParentId(0);
                    }

                    if (courseContentJsonObj.has("convertStatus")) {
                        String convertStatus = courseContentJsonObj.optString("convertStatus");
                        courseContent.setConvertStatus(convertStatus);
                    }

                    listCourseContent.add(courseContent);
                }
                courseinfo.setCourseContentLists(listCourseContent);
                if (!filaHasAudition) { // 没有试听课件时，把第一个课时设为试听
                    // The fallback applies only when auditionLength is non-zero. It marks the
                    // first item whose lessonType is 1, 3 or 4 and skips items of other lesson
                    // types. If none match, no item is marked.
                    if (courseinfo.getAuditionLength() != 0 && courseinfo.getCourseContentLists() != null && courseinfo.getCourseContentLists().size() > 0) {
                        for (int i = 0; i < courseinfo.getCourseContentLists().size(); i++) {
                            boolean lesson = courseinfo.getCourseContentLists().get(i).getLessonType() == 1 ||
                                    courseinfo.getCourseContentLists().get(i).getLessonType() == 3 ||
                                    courseinfo.getCourseContentLists().get(i).getLessonType() == 4;
                            if (lesson) {
                                courseinfo.getCourseContentLists().get(i).setNowAudition(true);
                                break;
                            }
                        }
                    }
                }
            }
        }else{
            courseinfo.setCourseContentLists(new ArrayList<CourseContent>());
        }
        if(jsonObject.has("faceClassInfo")){
            // When present, faceClassInfo must be an object, since getJSONObject throws on JSON
            // null. Its course, class, capacity and sign-up counts default to 0 when absent.
            JSONObject faceClassInfoJsonObj = jsonObject.getJSONObject("faceClassInfo");
            if(faceClassInfoJsonObj!=null){
                FaceClassInfo faceClassInfo = new FaceClassInfo();
                String classStartTime = faceClassInfoJsonObj.optString("classStartTime");
                faceClassInfo.setClassStartTime(classStartTime);
                String classEndTime = faceClassInfoJsonObj.optString("classEndTime");
                faceClassInfo.setClassEndTime(classEndTime);
                String classStartAddress = faceClassInfoJsonObj.optString("classStartAddress");
                faceClassInfo.setClassStartAddress(classStartAddress);
                faceClassInfo.setCourseNumber(faceClassInfoJsonObj.optLong("courseNumber", 0));
                faceClassInfo.setClassNumber(faceClassInfoJsonObj.optLong("classNumber", 0));
                faceClassInfo.setClassPeopleNum(faceClassInfoJsonObj.optLong("classPeopleNum",0));
                faceClassInfo.setSignUpNumber(faceClassInfoJsonObj.optLong("signUpNumber",0));
                faceClassInfo.setHasSignUp(faceClassInfoJsonObj.optBoolean("hasSignUp"));
                courseinfo.setFaceClassInfo(faceClassInfo);
            }
        }
        if(jsonObject.has("orgStatisticInfo")){
            // The three averages are stored as strings built from doubles, so 4.5 becomes "4.5", 4
            // becomes "4.0", and an absent value becomes "NaN". The compared values and
            // feedbackRate stay doubles, also NaN when absent.
            JSONObject orgStatisticInfoJsonObj = jsonObject.getJSONObject("orgStatisticInfo");
            if(orgStatisticInfoJsonObj!=null){
                courseinfo.setOrgId(orgStatisticInfoJsonObj.optInt("orgId"));
                courseinfo.setOrgCoursePlayCount(orgStatisticInfoJsonObj.optInt("orgCoursePlayCount"));
                courseinfo.setOrgStudentCount(orgStatisticInfoJsonObj.optInt("orgStudentCount"));
                // topicNames is optional; its elements are cast to String, and a null list leaves
                // the topic names unset.
                if(orgStatisticInfoJsonObj.has("topicNames")){
                    JSONObject topNamesJsonObj = orgStatisticInfoJsonObj.optJSONObject("topicNames");
                    if (topNamesJsonObj != null && !topNamesJsonObj.isNull("list")) {
                        JSONArray array = topNamesJsonObj.optJSONArray("list");
                        List<String> topicNames = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            String name = (String) array.opt(i);
                            topicNames.add(name);
                        }
                        courseinfo.setTopicNames(topicNames);
                    }
                }
                courseinfo.setOrgCourseCount(orgStatisticInfoJsonObj.optInt("orgCourseCount"));
                courseinfo.setOrgName(orgStatisticInfoJsonObj.optString("orgName"));
                courseinfo.setFeedbackRate(orgStatisticInfoJsonObj.optDouble("feedbackRate"));
                courseinfo.setCcAvgs("" + orgStatisticInfoJsonObj.optDouble("ccAvgs"));
                courseinfo.setTcAvgs("" + orgStatisticInfoJsonObj.optDouble("tcAvgs"));
                courseinfo.setSaAvgs("" + orgStatisticInfoJsonObj.optDouble("saAvgs"));
                courseinfo.setCcCompared(orgStatisticInfoJsonObj.optDouble("ccCompared"));
                courseinfo.setTcCompared(orgStatisticInfoJsonObj.optDouble("tcCompared"));
                courseinfo.setSaCompared(orgStatisticInfoJsonObj.optDouble("saCompared"));
            }
        }


        return courseinfo;
    }

    /**
     * 直播课程对象的解析
     *
     * @param json
     * @return
     */
    public static CourseInfo liveCourseInfoJson(String json) {
        // Parses a live course into the same CourseInfo model used for recorded courses and marks
        // it live. Most fields come from liveCourseShowDTO. One main teacher is built from its
        // teacher fields, other teachers come from teacherDetailDTOs, and classTimeDtos become
        // CourseContent rows. success=false keeps only a message, with the same retry fallback as
        // CourseInfoJson. Any exception, such as a missing liveCourseShowDTO or an unparsable
        // class time, returns null instead of a failed object.
        CourseInfo liveCourse = new CourseInfo();
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optBoolean("success")) {
                liveCourse.setSuccess(true);
                liveCourse.setLive(true);
                // role defaults to "student" when the key is absent.
                String role = obj.optString("role", "student");
                liveCourse.setCurrentLiveRole(role);
                liveCourse.setOrganizationId(obj.optLong("organizationId", 0));
                liveCourse.setCollected(obj.optBoolean("isMyFavorites", false));
                liveCourse.setOrganizationName(obj.optString("organizationName"));
                // 直播这里owner就是机构名称
                liveCourse.setOwner(obj.optString("organizationName"));
                liveCourse.setOrganizationLogo(obj.optString("organizationPhoto"));
                liveCourse.setClassTimeId(obj.optInt("classTimeId"));

                String domain = obj.isNull("domain") ? "" : obj.optString("domain");
                // 设置课程域名
                liveCourse.setDomain(domain);

                JSONObject liveCourseShowDTO = obj.optJSONObject("liveCourseShowDTO");
                liveCourse.setCourseTitle(liveCourseShowDTO.optString("title"));
                liveCourse.setId(liveCourseShowDTO.optString("id"));

                // courseId is read as an int and widened. A positive id becomes the playback
                // course id string, while 0 or an absent id becomes an empty string.
                long courseId = liveCourseShowDTO.optInt("courseId");
                liveCourse.setPlaybackCourseId(courseId > 0 ? courseId + "" : "");
                liveCourse.setLargeCoursePhoto(liveCourseShowDTO.optString("coursePhotoPath"));
                liveCourse.setStudentMaxNum(liveCourseShowDTO.optString("studentMaxNum"));
                liveCourse.setStudyNumber(liveCourseShowDTO.optString("studyNumber"));
                liveCourse.setInitStudyNumber(liveCourseShowDTO.optInt("initStudyNumber", 0));//没有该字段时 默认为0
                liveCourse.setPublicOpenflag(liveCourseShowDTO.optBoolean("publicOpenflag"));
                liveCourse.setShowStudentCnt(liveCourseShowDTO.optBoolean("showStudentCnt"));
                double sellPriceYuan = liveCourseShowDTO.optDouble("coursePrice", 0);
                // 设置价格
                liveCourse.setOnSalePrice(sellPriceYuan);
                double fakeOriPriceYuan = liveCourseShowDTO.optDouble("originalCoursePrice", 0);
                // 设置原价
                liveCourse.setOriginalPrice(fakeOriPriceYuan);
                liveCourse.setPassword(liveCourseShowDTO.optBoolean("isPassword"));
                liveCourse.setAgencyLiveCourseId(obj.optLong("agencyLiveCourseId"));

                // When present, tagDTOList must contain a list of objects; only each object's tag
                // text is kept.
                if (liveCourseShowDTO.has("tagDTOList")) {
                    JSONArray tagDTOListArray = liveCourseShowDTO.optJSONObject("tagDTOList").optJSONArray("list");
                    List<String> tags = new ArrayList<>();
                    for (int j = 0; j < tagDTOListArray.length(); j++) {
                        JSONObject optJSONObject = tagDTOListArray.optJSONObject(j);
                        tags.add(optJSONObject.optString("tag"));
                    }
                    liveCourse.setTags(tags);
                }

                // The main teacher is always created, even when every teacher field is absent, so
                // getTeachers() holds exactly one entry.
                List<Teacher> lives = new ArrayList<Teacher>();
                Teacher teacher = new Teacher();
                teacher.setId(liveCourseShowDTO.optInt("teacherId"));
                teacher.setOrgAdmin(liveCourseShowDTO.optBoolean("isOrgAdmin"));
                teacher.setTeacherPhotoPath(liveCourseShowDTO.optString("teacherPhoto"));
                teacher.setName(liveCourseShowDTO.optString("teacherName"));
                teacher.setDescription(liveCourseShowDTO.optString("lectureDescription"));
                lives.add(teacher);
                liveCourse.setTeachers(lives);

                // Other teachers go into a separate list. When the object or its list is missing,
                // that list stays unset rather than empty.
                JSONObject teacherDetailDTOsObject = liveCourseShowDTO.optJSONObject("teacherDetailDTOs");
                if (teacherDetailDTOsObject != null) {
                    // 其他老师列表
                    if (teacherDetailDTOsObject.has("list")) {
                        JSONArray jsonArray = teacherDetailDTOsObject.optJSONArray("list");
                        if (jsonArray != null) {
                            List<Teacher> otherTeachers = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                                Teacher tempTeacher = new Teacher();
                                tempTeacher.setId(jsonObject.optInt("id"));
                                tempTeacher.setTeacherPhotoPath(jsonObject.optString("photoUrl"));
                                tempTeacher.setName(jsonObject.optString("name"));
                                tempTeacher.setDescription(jsonObject.optString("description"));
                                otherTeachers.add(tempTeacher);
                            }
                            liveCourse.setOtherTeachers(otherTeachers);
                        }
                    }
                }

                liveCourse.setCourseTime(liveCourseShowDTO.optString("courseTime"));
                liveCourse.setDescription(liveCourseShowDTO.optString("courseDescription"));
                liveCourse.setCourseContentCount(liveCourseShowDTO.optInt("length"));
                boolean isFree = liveCourseShowDTO.optBoolean("isFree");
                liveCourse.setFree(isFree);
                liveCourse.setReademe(liveCourseShowDTO.optString("reademe"));
                liveCourse.setLiveType(liveCourseShowDTO.optInt("liveType"));
                liveCourse.setCanShare(liveCourseShowDTO.optBoolean("canShare"));
                //课程状态
                liveCourse.setOperationState(liveCourseShowDTO.optString("operationState"));
                //是否可观看直播课程
                liveCourse.setCanWatchCourse(liveCourseShowDTO.optBoolean("canWatchCourse"));

                //解析课程分享信息
                parseShareInfo(liveCourse, obj);
                //解析二级分销
                parseSecondDistributeInfo(liveCourse, obj);


                if (obj.has("classTimeDtos")) {
                    // Class times arrive as yyyyMMddHHmm text. They are read in the GMT+08:00 zone
                    // with a China locale and divided by 1000, so start and end are stored as
                    // whole seconds since the epoch. A value that does not match the pattern,
                    // including an empty string, throws ParseException and the whole method
                    // returns null.
                    DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    JSONArray bucketArray = obj.optJSONObject("classTimeDtos").getJSONArray("list");
                    ArrayList<CourseContent> lists = new ArrayList<CourseContent>();
                    for (int k = 0; k < bucketArray.length(); k++) {
                        JSONObject returnJsonObj = bucketArray.optJSONObject(k);
                        CourseContent cotent = new CourseContent();
                        cotent.setClassTimeId(returnJsonObj.optInt("id"));
                        cotent.setStudyProgress(returnJsonObj.optInt("progress"));
                        cotent.setStartTime(sdf.parse(returnJsonObj.optString("startTime")).getTime() / 1000);
                        cotent.setEndTime(sdf.parse(returnJsonObj.optString("endTime")).getTime() / 1000);
                        cotent.setClassTime(returnJsonObj.optString("classTime"));
                        cotent.setClassTimes(returnJsonObj.optInt("classTimes"));
                        cotent.setClassNum(returnJsonObj.optInt("classNum"));
                        cotent.setState(returnJsonObj.optString("state"));
                        cotent.setContentTitle(returnJsonObj.optString("title"));
                        cotent.setAgencyClassTimeId(returnJsonObj.optLong("agencyClassTimeId"));

                        lists.add(cotent);
                    }
                    liveCourse.setCourseContentLists(lists);
                }
            } else {
                liveCourse.setSuccess(false);
                liveCourse.setMessage(!obj.isNull("message") && !TextUtils.isEmpty(obj.optString("message")) ? obj.optString("message") : "出问题了?点击重试");
            }
            return liveCourse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a ShareInfo from shareInfo, or from distributeInfo when shareInfo is absent or not an
     * object, and always attaches it to the course, even when both are missing. Share fields are
     * copied only when the nested map has courseCanShare true; otherwise the attached object keeps
     * its defaults. A wrapper that is found must contain a map object.
     */
    private static void parseShareInfo(CourseInfo courseinfo, JSONObject obj) {
        ShareInfo shareInfo = new ShareInfo();
        JSONObject jsonObject = obj.optJSONObject("shareInfo");
        if (jsonObject == null) {
            jsonObject = obj.optJSONObject("distributeInfo");
        }
        if (jsonObject != null) {
            JSONObject jsonOneLast = jsonObject.optJSONObject("map");
            if (jsonOneLast.optBoolean("courseCanShare")) {
                shareInfo.setHasShareActivity(true);
                String shareIconUrl = jsonOneLast.optString("shareIconUrl");
                shareInfo.setShareButtonImgUrl(shareIconUrl);
                shareInfo.setShareTitle(jsonOneLast.optString("shareTitle"));
                shareInfo.setShareDescription(jsonOneLast.optString("shareDesc"));
                shareInfo.setShareUrl(jsonOneLast.optString("shareLinkUrl"));
                shareInfo.setShareThumbnailUrl(jsonOneLast.optString("shareImg"));
                shareInfo.setShareInfoImgUrl(jsonOneLast.optString("sharePrompt"));
                shareInfo.setActivityId(jsonOneLast.optInt("activityId"));
            }
        }
        courseinfo.setShareInfo(shareInfo);
    }

    /**
     * Attaches a SecondDistributeInfo only when isSecondDistributeCourse is true. Otherwise the
     * course is left untouched. The distribute time goes onto the course itself and replaces any
     * value set earlier. Deadline and the two prices go into the new object, with the prices NaN
     * when absent.
     */
    private static void parseSecondDistributeInfo(CourseInfo courseinfo, JSONObject obj) {
        //非二级分销课程
        if(!obj.optBoolean("isSecondDistributeCourse")){
            return;
        }
        SecondDistributeInfo secondDistributeInfo = new SecondDistributeInfo();
        secondDistributeInfo.setDeadline(obj.optString("deadline"));
        courseinfo.setDistributeTime(obj.optString("distributeTime"));
        secondDistributeInfo.setDistributePrice(obj.optDouble("distributePrice"));
        secondDistributeInfo.setDistributeSharePrice(obj.optDouble("distributeSharePrice"));
        courseinfo.setSecondDistributeInfo(secondDistributeInfo);
    }

    /**
     * 解析完善信息
     *
     * @param isAll
     * @return
     */
    public static ArrayList<PerfectInfo> getPerfectInfo(String data, boolean isAll) {
        // Returns the profile fields to collect. Entries are read when the caller asks for all of
        // them or when hasInfo is false; otherwise the result is empty. Only entries with status
        // "1" or "2" are kept. value and imageUrl are normalised so an empty string and the
        // literal "null" both become "". Any exception returns what was gathered before it.
        ArrayList<PerfectInfo> perfectInfo = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(data);
            if (isAll || !object.optBoolean("hasInfo")) {
                JSONObject infos = object.optJSONObject("infos");
                JSONArray array = infos.optJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    String status = obj.optString("status");
                    if ("1".equals(status) || "2".equals(status)) {
                        PerfectInfo info = new PerfectInfo();
                        info.status = status;
                        info.name = obj.optString("name");
                        String value = obj.optString("value");
                        if (TextUtils.isEmpty(value) || "null".equals(value)) {
                            info.value = "";
                        } else {
                            info.value = value;
                        }
                        info.key = obj.optString("key");
                        info.imageType = obj.optBoolean("imageType");
                        if (TextUtils.isEmpty(obj.optString("imageUrl")) ||
                                "null".equals(obj.optString("imageUrl"))) {
                            info.imageUrl = "";
                        } else {
                            info.imageUrl = obj.optString("imageUrl");
                        }
                        perfectInfo.add(info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return perfectInfo;
    }

    /**
     * Returns the degree or the age choices as strings, depending on isDegree. Each element is
     * stringified with toString, so a number such as 18 becomes "18". A missing degree or age
     * object makes getJSONObject throw and yields an empty list.
     */
    public static ArrayList<String> getDegreeOrAge(String data, boolean isDegree) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject array = null;
            if (isDegree) {
                array = obj.getJSONObject("degree");
            } else {
                array = obj.getJSONObject("age");
            }
            if (array != null) {
                JSONArray jsonarray = array.optJSONArray("list");
                for (int i = 0; i < jsonarray.length(); i++) {
                    list.add(jsonarray.get(i).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the province list when parent is 1 and the city list for any other value. Each item
     * keeps id, parentId, name and createTime. A failure returns the items built before it, and a
     * missing province or city object gives an empty list.
     */
    public static ArrayList<Address> getAddress(String data, int parent) {
        ArrayList<Address> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject array = null;
            // 1为省份，其他为城市
            if (1 == parent) {
                array = obj.getJSONObject("province");
            } else {
                array = obj.getJSONObject("city");
            }
            if (array != null) {
                JSONArray jsonarray = array.optJSONArray("list");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject object = jsonarray.getJSONObject(i);
                    Address address = new Address();
                    address.id = object.optInt("id");
                    address.createTime = object.optString("createTime");
                    address.parentId = object.optString("parentId");
                    address.name = object.optString("name");
                    list.add(address);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取分类信息
     *
     * @param data
     * @param categoryId
     * @param categoryName
     * @return
     */
    public static ArrayList<Category> getCategory(String data, String categoryId, String categoryName) {
        // Builds the category picker list. Only entries with isOnLine true are added, and a
        // synthetic "全部" entry from the caller's id and name is inserted first. Three entries with
        // one offline give three items: "全部" plus the two online ones. If parsing fails before the
        // loop ends, the partial list comes back without the synthetic first item.
        ArrayList<Category> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject array = obj.optJSONObject("category");
            JSONArray jsonarray = array.optJSONArray("list");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject object = jsonarray.optJSONObject(i);
                boolean isOnLine = object.optBoolean("isOnLine");
                if (isOnLine) {
                    Category category = new Category();
                    category.setId(object.optString("id"));
                    category.setCategoryName(object.optString("categoryName"));
                    category.setShowName(object.optString("categoryName"));
                    category.setHasChild(object.optBoolean("hasChild"));
                    category.setOnline(isOnLine);
                    list.add(category);
                }
            }
            Category category = new Category();
            category.setId(categoryId);
            category.setCategoryName(categoryName);
            category.setShowName("全部");
            category.setHasChild(false);
            list.add(0, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the live course list from data.list when success is true, and copies the finished and
     * unfinish flags. On success=false or any error the entity comes back without a live course
     * list set, rather than with an empty one. isFree defaults to false and coursePrice to NaN.
     */
    public static LiveCourseEntity getLiveCourseList(String data) {
        LiveCourseEntity liveCourseEntity = new LiveCourseEntity();
        ArrayList<LiveCourse> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(data);
            boolean success = obj.optBoolean("success");
            if (success) {
                liveCourseEntity.setFinished(obj.optBoolean("finished"));
                liveCourseEntity.setUnfinish(obj.optBoolean("unfinish"));
                JSONArray array = obj.optJSONObject("data").optJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    LiveCourse liveCourse = new LiveCourse();
                    liveCourse.setId(object.optString("id"));
                    liveCourse.setTitle(object.optString("title"));
                    liveCourse.setPublicOpenflag(object.optBoolean("publicOpenflag"));
                    liveCourse.setStudentMaxNum(object.optInt("studentMaxNum"));
                    liveCourse.setStudyNumber(object.optInt("studyNumber"));
                    liveCourse.setLeftNumber(object.optInt("leftNumber"));
                    liveCourse.setCoursePhotoPath(object.optString("coursePhotoPath"));
                    liveCourse.setCourseDescription(object.optString("courseDescription"));
                    liveCourse.setOpenForEveryone(object.optBoolean("openForEveryone"));
                    liveCourse.setPassword(object.optBoolean("isPassword"));
                    liveCourse.setShowStudentCnt(object.optBoolean("showStudentCnt"));
                    liveCourse.setLength(object.optInt("length"));
                    liveCourse.setCoursePrice(object.optDouble("coursePrice"));
                    liveCourse.setStartDate(object.optString("startDate"));
                    liveCourse.setLiveType(object.optInt("liveType"));
                    liveCourse.setCanShare(object.optBoolean("canShare"));
                    liveCourse.setCanWatchStudent(object.optBoolean("canWatchStudent"));
                    liveCourse.setCanStatistics(object.optBoolean("canStatistics"));
                    liveCourse.setCanIntroduceStudent(object.optBoolean("canIntroduceStudent"));
                    liveCourse.setCanPublishSimilarCourses(object.optBoolean("canPublishSimilarCourses"));
                    liveCourse.setLiveCourseState(object.optString("liveCourseState"));
                    liveCourse.setShowTime(object.optString("showTime"));
                    liveCourse.setColour(object.optInt("colour"));
                    liveCourse.setClassTimeName(object.optString("classTimeName"));
                    liveCourse.setFree(object.optBoolean("isFree", false));
                    list.add(liveCourse);
                }
                liveCourseEntity.setLiveCourses(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveCourseEntity;
    }

    /**
     * Reads the data-center line list: recIdcUrl, success and id from the top level, then one
     * IDCBean per entry in result.list. Unlike most parsers here, any failure returns null, so the
     * caller must check for null before using the list.
     */
    public static IDCParams parseAllIDCParams(String data) {
        IDCParams idcParams = new IDCParams();
        try {
            JSONObject jsonObject = new JSONObject(data);
            //解析recIdcUrl
            String recIdcUrl = jsonObject.optString("recIdcUrl");
            idcParams.setRecIdcUrl(recIdcUrl);
            //解析success
            boolean success = jsonObject.optBoolean("success");
            idcParams.setSuccess(success);
            //解析id
            int id = jsonObject.optInt("id");
            idcParams.setId(id);
            JSONObject resultJsonObject = jsonObject.getJSONObject("result");
            JSONArray listArray = resultJsonObject.getJSONArray("list");
            List<IDCParams.IDCBean> idcBeans = new ArrayList<>();
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject listJsonObject = listArray.getJSONObject(i);
                IDCParams.IDCBean idcBean = new IDCParams.IDCBean();
                //idcFullname
                String idcFullname = listJsonObject.optString("idcFullname");
                idcBean.setIdcFullname(idcFullname);
                //idcUrl
                String idcUrl = listJsonObject.optString("idcUrl");
                idcBean.setIdcUrl(idcUrl);
                //idc
                String idc = listJsonObject.optString("idc");
                idcBean.setIdc(idc);
                idcBeans.add(idcBean);
            }
            idcParams.setIdcBeanList(idcBeans);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return idcParams;
    }

    /**
     * Builds the paper store page: a flat paper list from paperDTOs.list and, when present, a
     * three-level category tree from categoryList. price is read with getDouble, so a paper
     * without a numeric price throws and leaves the returned object with neither list. Every
     * category level that has entries gets a synthetic "全部" item at index 0.
     */
    public static TestPaperInfo getTestPaperList(String data) {
        TestPaperInfo testPaperInfo = new TestPaperInfo();
        try {
            JSONObject object = new JSONObject(data);
            boolean success = object.optBoolean("success");
            if (success) {
                ArrayList<TestPaperList> testPaperListArrayList = new ArrayList<>();
                JSONObject jsonObject = object.optJSONObject("paperDTOs");
                JSONArray array = jsonObject.optJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    TestPaperList testPaperList = new TestPaperList();
                    testPaperList.id = object1.optInt("id");
                    testPaperList.name = object1.optString("name");
                    testPaperList.photoUrl = object1.optString("photoUrl");
                    testPaperList.price = object1.getDouble("price");
                    testPaperList.questionCount = object1.optInt("questionCount");
                    testPaperListArrayList.add(testPaperList);
                }
                testPaperInfo.testPaperList = testPaperListArrayList;
                if (object.has("categoryList")) {
                    JSONObject categoryListObject = object.optJSONObject("categoryList");
                    if (categoryListObject != null && categoryListObject.has("list")) {
                        ArrayList<TestPaperCategory> testPaperCategoryArrayList = new ArrayList<>();
                        JSONArray list = categoryListObject.optJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object1 = list.optJSONObject(i);
                            TestPaperCategory testPaperCategory = new TestPaperCategory();
                            testPaperCategory.setId(object1.optString("id"));
                            testPaperCategory.setShowName(object1.optString("categoryName"));
                            testPaperCategory.setCategoryName(object1.optString("categoryName"));
                            testPaperCategory.setHasChild(object1.optBoolean("hasChild"));
                            ArrayList<TestPaperTwoCategory> testPaperTwoCategoryList = new ArrayList<>();
                            if (object1.has("children")) {
                                JSONObject childrenObject = object1.optJSONObject("children");
                                if (childrenObject != null && childrenObject.has("list")) {
                                    JSONArray childrenArray = childrenObject.optJSONArray("list");
                                    for (int i1 = 0; i1 < childrenArray.length(); i1++) {
                                        JSONObject object2 = childrenArray.optJSONObject(i1);
                                        TestPaperTwoCategory testPaperTwoCategory = new TestPaperTwoCategory();
                                        testPaperTwoCategory.setId(object2.optString("id"));
                                        testPaperTwoCategory.setShowName(object2.optString("categoryName"));
                                        testPaperTwoCategory.setCategoryName(object2.optString("categoryName"));
                                        testPaperTwoCategory.setHasChild(object2.optBoolean("hasChild"));
                                        ArrayList<Category> arrayList = new ArrayList<>();
                                        if (object2.has("children")) {
                                            JSONObject jsonObject1 = object2.optJSONObject("children");
                                            if (jsonObject1 != null && jsonObject1.has("list")) {
                                                JSONArray childList = jsonObject1.optJSONArray("list");
                                                for (int i2 = 0; i2 < childList.length(); i2++) {
                                                    JSONObject childListObject = childList.optJSONObject(i2);
                                                    Category category = new Category();
                                                    category.setId(childListObject.optString("id"));
                                                    category.setShowName(childListObject.optString("categoryName"));
                                                    category.setCategoryName(childListObject.optString("categoryName"));
                                                    category.setHasChild(childListObject.optBoolean("hasChild"));
                                                    arrayList.add(category);
                                                }
                                                // At the third level the "全部" item takes the
                                                // second-level category's own id and name. The list
                                                // is attached only when it has entries, so a
                                                // second-level category without children gets no
                                                // third-level list at all.
                                                if (childList.length() > 0) {
                                                    Category category = new Category();
                                                    category.setId(object2.optString("id"));
                                                    category.setCategoryName(object2.optString("categoryName"));
                                                    category.setShowName("全部");
                                                    category.setHasChild(false);
                                                    arrayList.add(0, category);
                                                    testPaperTwoCategory.setThreeCategory(arrayList);
                                                }
                                            }
                                        }
                                        testPaperTwoCategoryList.add(testPaperTwoCategory);
                                    }
                                    testPaperCategory.setTwoCategoryList(testPaperTwoCategoryList);
                                    // At the second level the "全部" item has an empty id and the
                                    // first-level category's name. It is added only when at least
                                    // one second-level entry exists.
                                    if (childrenArray.length() > 0) {
                                        TestPaperTwoCategory testPaperTwoCategory = new TestPaperTwoCategory();
                                        testPaperTwoCategory.setId("");
                                        testPaperTwoCategory.setShowName("全部");
                                        testPaperTwoCategory.setCategoryName(object1.optString("categoryName"));
                                        testPaperTwoCategory.setHasChild(false);
                                        testPaperTwoCategoryList.add(0, testPaperTwoCategory);
                                    }
                                }
                            }
                            testPaperCategoryArrayList.add(testPaperCategory);
                        }
                        // The top-level "全部" item has an empty id and an empty category name. Two
                        // first-level categories give three top entries, and each one that has
                        // children carries its own leading "全部".
                        if (testPaperCategoryArrayList.size() > 0) {
                            TestPaperCategory testPaperCategory = new TestPaperCategory();
                            testPaperCategory.setId("");
                            testPaperCategory.setHasChild(false);
                            testPaperCategory.setShowName("全部");
                            testPaperCategory.setCategoryName("");
                            testPaperCategoryArrayList.add(0, testPaperCategory);
                        }
                        testPaperInfo.categoryList = testPaperCategoryArrayList;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return testPaperInfo;
    }

    /**
     * 解析试卷列表
     *
     * @param data
     * @return
     */
    public static PurchasePaper getPurchasePaperInfo(String data) {
        // Fills the PurchasePaper header fields first, then one Paper per entry of result.list. A
        // missing result object or list stops parsing after the header, so totalCount, success and
        // id may be set while the paper list is not. price is NaN when absent.
        PurchasePaper purchasePaper = new PurchasePaper();
        try {
            JSONObject jsonObject = new JSONObject(data);
            purchasePaper.setTotalCount(jsonObject.optInt("totalCount"));
            purchasePaper.setSuccess(jsonObject.optBoolean("success"));
            purchasePaper.setId(jsonObject.optInt("id"));
            JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
            JSONArray array = jsonObjectResult.getJSONArray("list");
            List<PurchasePaper.Paper> paperList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.opt(i);
                PurchasePaper.Paper paper = new PurchasePaper.Paper();
                paper.setCanChangePrice(object.optBoolean("canChangePrice"));
                paper.setExamCnt(object.optInt("examCnt"));
                paper.setIntroduce(object.optString("introduce"));
                paper.setSold(object.optBoolean("isSold"));
                paper.setType(object.optString("type"));
                paper.setCategoryPaperId(object.optInt("categoryPaperId"));
                paper.setId(object.optInt("id"));
                paper.setOnline(object.optBoolean("isOnline"));
                paper.setPrice(object.optDouble("price"));
                paper.setSubjectId(object.optInt("subjectId"));
                paper.setQuestionCount(object.optInt("questionCount"));
                paper.setName(object.optString("name"));
                paper.setTop(object.optBoolean("isTop"));
                paper.setChargeType(object.optInt("chargeType"));
                paper.setBeUsed(object.optBoolean("beUsed"));
                paper.setPhotoUrl(object.optString("photoUrl"));
                paper.setShortName(object.optString("shortName"));
                paper.setHasTest(object.optBoolean("hasTest"));
                paper.setTotalTime(object.optInt("totalTime"));
                paper.setAgencyPaper(object.optBoolean("isAgencyPaper"));
                paper.setRecordId(object.optInt("recordId"));
                paperList.add(paper);
            }
            purchasePaper.setPaperList(paperList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return purchasePaper;
    }

    /**
     * Parses a paper's detail. A false success returns at once with only that flag. Otherwise the
     * top-level ids and domain are read, and the result object supplies the paper fields and four
     * optional lists (examTopicList, topicTypes, examTopicDTOs, tag_list), each set only when its
     * key and inner list exist. There is no catch, so a missing result object or a malformed list
     * element reaches the caller.
     */
    public static PaperInfo PaperInfoJson(String data) throws Exception {
        PaperInfo paperInfo = new PaperInfo();
        JSONObject jsonObject = new JSONObject(data);
        boolean success = jsonObject.optBoolean("success");
        paperInfo.setSuccess(success);
        if (!paperInfo.isSuccess()) return paperInfo; // data error
        paperInfo.setDomain(jsonObject.optString("domain"));
        paperInfo.setExamRecordId(jsonObject.optInt("examRecordId"));
        paperInfo.setViewType(jsonObject.optInt("viewType"));
        paperInfo.setFavorites(jsonObject.optBoolean("isFavorites"));
        paperInfo.setSubmittedExamRecordId(jsonObject.optInt("submittedExamRecordId"));
        paperInfo.setId(jsonObject.optInt("id"));
        JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
        paperInfo.setTotalScore(jsonObjectResult.optInt("totalScore"));
        paperInfo.setScore(jsonObjectResult.optInt("score"));
        paperInfo.setIntroduce(jsonObjectResult.optString("introduce"));
        paperInfo.setSold(jsonObjectResult.optBoolean("isSold"));
        paperInfo.setType(jsonObjectResult.optString("type"));

        // 解析examTopicList
        if (jsonObjectResult.has("examTopicList")) {
            JSONObject examTopicListObject = jsonObjectResult.optJSONObject("examTopicList");
            if (examTopicListObject != null && examTopicListObject.has("list")) {
                JSONArray array = examTopicListObject.optJSONArray("list");
                List<PaperInfo.ExamTopic> examTopicList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.opt(i);
                    PaperInfo.ExamTopic examTopic = new PaperInfo.ExamTopic();
                    examTopic.setId(object.optInt("id"));
                    examTopic.setExamPaperId(object.optInt("examPaperId"));
                    examTopic.setName(object.optString("name"));
                    examTopic.setType(object.optInt("type"));
                    examTopic.setTotalScore(object.optInt("totalScore"));
                    examTopic.setRank(object.optInt("rank"));
                    examTopic.setQuestionCount(object.optInt("questionCount"));
                    examTopicList.add(examTopic);
                }
                paperInfo.setExamTopicList(examTopicList);
            }
        }

        // 解析topicTypes
        if (jsonObjectResult.has("topicTypes")) {
            JSONObject topicTypesObject = jsonObjectResult.optJSONObject("topicTypes");
            if (topicTypesObject != null && topicTypesObject.has("list")) {
                JSONArray topicTypesArray = topicTypesObject.optJSONArray("list");
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < topicTypesArray.length(); i++) {
                    // topicTypes elements are unboxed straight to int, so each must be an integer
                    // JSON value; a string or a decimal fails the cast.
                    int type = (int) topicTypesArray.opt(i);
                    list.add(type);
                }
                paperInfo.setTopicTypesList(list);
            }
        }

        paperInfo.setTotalQuesitonCount(jsonObjectResult.optInt("totalQuesitonCount"));
        paperInfo.setOnline(jsonObjectResult.optBoolean("isOnline"));
        paperInfo.setPaperId(jsonObjectResult.optInt("id"));
        paperInfo.setName(jsonObjectResult.optString("name"));
        paperInfo.setExamReview(jsonObjectResult.optString("examReview"));
        paperInfo.setQuestionTypeCount(jsonObjectResult.optInt("questionTypeCount"));
        paperInfo.setBeUsed(jsonObjectResult.optBoolean("beUsed"));
        paperInfo.setHasTest(jsonObjectResult.optBoolean("hasTest"));
        paperInfo.setHasSubjective(jsonObjectResult.optBoolean("hasSubjective"));
        paperInfo.setHasCard(jsonObjectResult.optBoolean("hasCard"));

        // 解析examTopicDTOs
        if (jsonObjectResult.has("examTopicDTOs")) {
            JSONObject examTopicDTOsObject = jsonObjectResult.optJSONObject("examTopicDTOs");
            if (examTopicDTOsObject != null && examTopicDTOsObject.has("list")) {
                JSONArray examTopicDTOsArray = examTopicDTOsObject.optJSONArray("list");
                List<PaperInfo.ExamTopicDTOs> examTopicDTOsList = new ArrayList<>();
                for (int i = 0; i < examTopicDTOsArray.length(); i++) {
                    JSONObject object = (JSONObject) examTopicDTOsArray.opt(i);
                    PaperInfo.ExamTopicDTOs examTopicDTOs = new PaperInfo.ExamTopicDTOs();
                    examTopicDTOs.setId(object.optInt("id"));
                    examTopicDTOs.setQuestionTotalCnt(object.optInt("questionTotalCnt"));
                    examTopicDTOs.setRank(object.optInt("rank"));
                    examTopicDTOs.setTotalScore(object.optInt("totalScore"));
                    // questionDTOs is kept as raw JSON text and not parsed further; examReviewDTOs
                    // below is treated the same way.
                    examTopicDTOs.setQuestionDTOs(object.optString("questionDTOs"));
                    examTopicDTOs.setName(object.optString("name"));
                    examTopicDTOsList.add(examTopicDTOs);
                }
                paperInfo.setExamTopicDTOsList(examTopicDTOsList);
            }
        }

        paperInfo.setStatus(jsonObjectResult.optInt("status"));
        paperInfo.setAgency(jsonObjectResult.optBoolean("isAgency"));
        paperInfo.setExamStatus(jsonObjectResult.optInt("examStatus"));
        paperInfo.setOrgName(jsonObjectResult.optString("orgName"));
        paperInfo.setOrgId(jsonObjectResult.optLong("orgId"));
        paperInfo.setLogoUrl(jsonObjectResult.optString("logoUrl"));
        paperInfo.setPrice(jsonObjectResult.optDouble("price"));

        // 解析tag_list
        if (jsonObjectResult.has("tag_list")) {
            JSONObject tagListObject = jsonObjectResult.optJSONObject("tag_list");
            if (tagListObject != null && tagListObject.has("list")) {
                JSONArray tagListArray = tagListObject.optJSONArray("list");
                List<String> tagList = new ArrayList<>();
                for (int i = 0; i < tagListArray.length(); i++) {
                    // tag_list elements are cast to String, so they must be strings.
                    String tag = (String) tagListArray.opt(i);
                    tagList.add(tag);
                }
                paperInfo.setTagList(tagList);
            }
        }

        paperInfo.setExamReviewDTOs(jsonObjectResult.optString("examReviewDTOs"));
        paperInfo.setSubjectId(jsonObjectResult.optInt("subjectId"));
        paperInfo.setQuestionCount(jsonObjectResult.optInt("questionCount"));
        paperInfo.setShortName(jsonObjectResult.optString("shortName"));
        paperInfo.setPhotoUrl(jsonObjectResult.optString("photoUrl"));
        paperInfo.setChargeType(jsonObjectResult.optInt("chargeType"));
        paperInfo.setTotalTime(jsonObjectResult.optInt("totalTime"));

        return paperInfo;
    }

    /**
     * 解析推荐课程列表（含banner）
     *
     * @param data
     * @return
     */
    public static CourseRecommendEntity recommendCourseList(String data) {
        // Returns banners and recommended courses together in one mixed list of Object: all
        // banners first in server order, then all courses. The same list instance is passed to
        // both setCourseRecommends and setCourseList. courseId, hasNext and the course count are
        // applied only on success, and any exception sets success to false.
        CourseRecommendEntity courseRecommendEntity = new CourseRecommendEntity();
        ArrayList<Object> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(data);
            boolean success = object.optBoolean("success");
            courseRecommendEntity.setSuccess(success);
            int courseId = object.optInt("courseId");
            boolean hasNext = object.optBoolean("hasNext");
            int courseRecommendDtoCount = object.optInt("CourseRecommendDtoCount");
            if (success) {
                JSONObject jsonObject = object.optJSONObject("bannerList");
                JSONArray array = jsonObject.optJSONArray("list");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object2 = array.optJSONObject(i);
                        CourseRecommendEntity.Banner banner = new CourseRecommendEntity.Banner();
                        // A null banner entry is skipped, so the banner count can be lower than
                        // the array length.
                        if (object2 == null) continue;
                        banner.setLinkUrl(object2.optString("linkUrl"));
                        banner.setPhotoUrl(object2.optString("photoUrl"));
                        list.add(banner);
                    }
                }
                JSONObject jsonObject2 = object.optJSONObject("CourseRecommendDtoList");
                JSONArray array2 = jsonObject2.optJSONArray("list");
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject object1 = array2.optJSONObject(i);
                    CourseRecommendEntity.CourseRecommend courseRecommend = new CourseRecommendEntity.CourseRecommend();
                    courseRecommend.setCoursecontentCnt(object1.optInt("coursecontentCnt"));
                    courseRecommend.setIsVeldelinDomain(object1.optBoolean("isVeldelinDomain"));
                    // isShowPrice is true only for the integer 1.
                    courseRecommend.setIsShowPrice(object1.optInt("isShowPrice") == 1);
                    courseRecommend.setRecommendType(object1.optString("recommendType"));
                    courseRecommend.setScreenName(object1.optString("screenName"));
                    courseRecommend.setProvider(object1.optString("provider"));
                    courseRecommend.setCoursePhotoUrl(object1.optString("coursePhotoUrl"));
                    courseRecommend.setCurrency(object1.optString("coursePhotoPath"));
                    courseRecommend.setDiscount(object1.optString("discount"));
                    courseRecommend.setId(object1.optInt("id"));
                    courseRecommend.setTitle(object1.optString("title"));
                    courseRecommend.setPrice(object1.optDouble("price"));
                    courseRecommend.setSource(object1.optString("source"));
                    courseRecommend.setFullTitle(object1.optString("fullTitle"));
                    courseRecommend.setCourseType(object1.optString("courseType"));
                    courseRecommend.setChargeType(object1.optInt("chargeType"));
                    courseRecommend.setInitStudyTimes(object1.optInt("initStudyTimes"));
                    courseRecommend.setTotalPrice(object1.optString("totalPrice"));
                    courseRecommend.setUuid(object1.optString("uuid"));
                    list.add(courseRecommend);
                }
                courseRecommendEntity.setCourseId(courseId);
                courseRecommendEntity.setHasNext(hasNext);
                courseRecommendEntity.setCourseRecommendDtoCount(courseRecommendDtoCount);
                courseRecommendEntity.setCourseRecommends(list);
                courseRecommendEntity.setCourseList(list);
            }
        } catch (Exception e) {
            courseRecommendEntity.setSuccess(false);
            e.printStackTrace();
        }
        return courseRecommendEntity;
    }

    /**
     * 解析客户服务历史消息记录 解析messageList字段内容
     */
    public static ArrayList<com.veldelin.simpleness.customerservice.Message> parseCustomerServiceHistoryMsgs(AppContext appContext, String data) throws JSONException {
        // Parses chat history from data.messageList with the shared message parser. Returns null
        // when success is false. A missing data object throws JSONException to the caller, and a
        // missing messageList yields an empty list.
        JSONObject jsonObject = new JSONObject(data);
        boolean success = jsonObject.optBoolean("success");
        if (success) {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            JSONArray messageListArray = dataObj.optJSONArray("messageList");
            ArrayList<com.veldelin.simpleness.customerservice.Message> messages = parseCustomerServiceMsgs(appContext, messageListArray);
            return messages;
        }
        return null;
    }

    /**
     * Converts chat records into Message objects from the logged-in user's side. A record whose
     * sender equals the current account id counts as sent by the user and stores the receiver as
     * the other party; otherwise the sender is stored. Each record's body is itself a JSON string
     * that is parsed again; its ts becomes the message id and tp picks the content. Requires
     * appContext.getUserInfo(). A missing body, a missing tp or a course message without cr throws
     * JSONException.
     */
    private static ArrayList<com.veldelin.simpleness.customerservice.Message> parseCustomerServiceMsgs(AppContext appContext, JSONArray messageListArray) throws JSONException {
        ArrayList<com.veldelin.simpleness.customerservice.Message> messages = new ArrayList<>();
        if (messageListArray == null) {
            return messages;
        }
        for (int i = 0; i < messageListArray.length(); i++) {
            JSONObject messageObj = messageListArray.optJSONObject(i);
            com.veldelin.simpleness.customerservice.Message message = new com.veldelin.simpleness.customerservice.Message();
            boolean isSendBySelf = false;
            int sender = messageObj.optInt("sender");
            int accountId = appContext.getUserInfo().getAccountId();
            if (sender == accountId) {
                isSendBySelf = true;
            }
            if (isSendBySelf) {
                message.setAccountId(messageObj.optString("receiver"));
            } else {
                message.setAccountId(messageObj.optString("sender"));
            }

            JSONObject bodyObj;

            String responseBody = messageObj.optString("body");
            bodyObj = new JSONObject(responseBody);

            message.setId(bodyObj.optLong("ts"));
            String tp = bodyObj.getString("tp"); //消息类型 1文字 2图片 3、4课程
            // Messages of the same kind get type codes 1000 apart depending on direction: 500 or
            // 1500, 502 or 1502, 601 or 1601, 603 or 1603, the lower code for self-sent ones. A tp
            // outside 1 to 4 leaves the type unset, but the message is still added.
            switch (tp) {
                case "1": {
                    if (isSendBySelf) {
                        message.setType(500);
                    } else {
                        message.setType(1500);
                    }
                    String ct = bodyObj.optString("ct");
                    message.setContent(ct);
                    break;
                }
                case "2": {
                    if (isSendBySelf) {
                        message.setType(502);
                    } else {
                        message.setType(1502);
                    }
                    // Only picture messages get send state 10004 here.
                    message.setSendState(10004);
                    String ct = bodyObj.optString("ct"); //图片地址
                    message.setPictureUrl(ct);
                    break;
                }
                case "3": {
                    if (isSendBySelf) {
                        message.setType(601);
                    } else {
                        message.setType(1601);
                    }
                    JSONObject crObj = bodyObj.getJSONObject("cr");
                    String id = crObj.optString("id");
                    message.setCourseId(id);
                    String url = crObj.optString("url");
                    message.setCoursePhotoUrl(url);
                    String tt = crObj.optString("tt");
                    message.setCourseTitle(tt);
                    String pr = crObj.optString("pr");
                    message.setCoursePrice(pr);
                    break;
                }
                case "4":
                    if (isSendBySelf) {
                        message.setType(603);
                    } else {
                        message.setType(1603);
                    }
                    JSONObject crObj = bodyObj.getJSONObject("cr");
                    String id = crObj.optString("id");
                    message.setCourseId(id);
                    String url = crObj.optString("url");
                    message.setCoursePhotoUrl(url);
                    String tt = crObj.optString("tt");
                    message.setCourseTitle(tt);
                    String pr = crObj.optString("pr");
                    message.setCoursePrice(pr);
                    break;
            }
            // orgId and createTime are copied for every record whatever its tp.
            message.setOrgId(messageObj.optLong("orgId"));
            message.setSendTime(messageObj.optLong("createTime"));
            messages.add(message);

        }
        return messages;
    }

    /**
     * 解析客户服务在线咨询人列表
     */
    public static void getOnlineConsulting(AppContext appContext, String data) {
        // Writes the consulting state into the CustomerService singleton instead of returning it:
        // the success flag, custom-service mode and orgId, server address and port, and the
        // conversation list. One conversation is built per account in data.accountList, and a
        // broadcast announces offline messages when any exist. An exception after some setters ran
        // leaves the singleton partly updated with its conversation list not replaced.
        CustomerService instance = CustomerService.getInstance();
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean success = jsonObject.optBoolean("success");
            instance.setSuccess(success);
            if (success) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject != null) {
                    // orgId is stored only in custom-service mode. Otherwise the singleton keeps
                    // its previous customService flag and orgId.
                    if (dataObject.optBoolean("isCustomService", false)) {
                        instance.setCustomService(true);
                        int orgId = dataObject.optInt("orgId", 0);
                        instance.setOrgId(orgId);
                    }
                    String customserviceIp = dataObject.optString("customserviceIp");
                    instance.setCustomServiceIp(customserviceIp);
                    String customservicePort = dataObject.optString("customservicePort");
                    instance.setCustomServicePort(customservicePort);

                    JSONArray accountListArray = dataObject.getJSONArray("accountList");
                    ArrayList<Conversation> conversations = new ArrayList<>();

                    long offlineOtherPartyId = 0;
                    int offlineConversationCount = 0; //多少个会话有离线消息
                    int offlineMsgNum = 0; //总共多少条离线消息
                    for (int j = 0; j < accountListArray.length(); j++) {
                        Conversation conversation = new Conversation();
                        if (j > 0) {
                            //除了第一个其他均需先加载消息
                            conversation.setNeedLoadMsgFirst(true);
                        }
                        JSONObject accountObj = accountListArray.optJSONObject(j);
                        long chattingHistoryTime = accountObj.optLong("chattingHistoryTime");
                        conversation.setChattingHistoryTime(chattingHistoryTime);
                        long id = accountObj.optLong("id", 0); //接待人id
                        conversation.setId(id);
                        String name = accountObj.optString("name"); //接待人name
                        conversation.setName(name);
                        int offlineMessageNum = accountObj.optInt("offlineMessageNum", 0); //接待人未读离线消息数目
                        conversation.setOfflineMessageNum(offlineMessageNum);
                        // The first account with unread offline messages is remembered as the
                        // broadcast target; later ones only add to the counts. Accounts with 0, 3
                        // and 2 offline messages give the second account as target, 2
                        // conversations with offline messages and 5 messages in all.
                        if (offlineMessageNum > 0) {
                            if (offlineOtherPartyId == 0) {
                                offlineOtherPartyId = id;
                            }
                            offlineConversationCount++;
                            offlineMsgNum += offlineMessageNum;
                        }
                        boolean online = accountObj.optBoolean("online"); //接待人在线状态
                        conversation.setOnline(online);
                        String photoUrl = accountObj.optString("photoUrl"); //接待人头像
                        conversation.setPhotoUrl(photoUrl);
                        int role = accountObj.optInt("role"); //接待人角色
                        conversation.setRole(role);

                        JSONArray messageListArray = accountObj.optJSONArray("recentMessage");
                        ArrayList<com.veldelin.simpleness.customerservice.Message> messages = parseCustomerServiceMsgs(appContext, messageListArray);
                        // A conversation is kept only if it has at least one recent message. Fewer
                        // than 10 turns loading more off; at 10 or more the conversation's default
                        // is left. An account without recent messages is dropped from the list,
                        // but its offline count still goes into the broadcast.
                        if (messages.size() >= 1) {
                            if (messages.size() < 10) {
                                conversation.setCanLoadMore(false);
                            }
                            conversation.setMessages(messages);
                            conversations.add(conversation);
                        }
                    }

                    //有离线消息时发送广播
                    if (offlineConversationCount > 0) {
                        boolean isManyPeople = false;
                        if (offlineConversationCount > 1) {
                            isManyPeople = true;  //有多个人发过来消息
                        }
                        // With 2 accounts holding offline messages, isManyPeople is true and
                        // offLineMsgNum is their sum. The action string
                        // "NOTIFICATION_OFFLINE_NETSCHOOL" is what receivers must filter on.
                        Intent intent = new Intent();
                        intent.setAction("NOTIFICATION_OFFLINE_NETSCHOOL");
                        intent.putExtra("isManyPeople", isManyPeople);  //是否是多人离线消息
                        intent.putExtra("offLineMsgNum", offlineMsgNum); //离线消息数
                        //跳转的目标账号id：第一个有离线消息的接待人
                        intent.putExtra("otherPartyId", offlineOtherPartyId);
                        appContext.sendBroadcast(intent);
                    }

                    instance.setConversations(conversations);
                }
            } else {
                String message = jsonObject.optString("message");
                instance.setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NewPushCheckBean parseNewPushCheck(String data) {
        // Reads haveNew and success into a new bean. A parse failure is ignored without a trace,
        // and the bean is returned with whatever defaults it has.
        NewPushCheckBean bean = new NewPushCheckBean();
        try {
            JSONObject dataObj = new JSONObject(data);
            boolean haveNew = dataObj.optBoolean("haveNew");
            bean.setHaveNew(haveNew);
            boolean success = dataObj.optBoolean("success");
            bean.setSuccess(success);
        } catch (Exception e) {
        }
        return bean;
    }

    public static PushListBean pushEntities(AppContext appContext, String data) {
        // Builds the push history page from list.list. totalCount and success are set first. Every
        // entry must have linkItemType, title, linkUrl, sendTime, linkItemId and linkType, since
        // getString throws otherwise. Any failure returns the bean without its list set, dropping
        // entries already parsed. Each entity is stamped with the current account id from
        // appContext.
        PushListBean pushListBean = new PushListBean();
        List<PushListBean.PushEntity> pushEntities = new ArrayList<PushListBean.PushEntity>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            int totalCount = jsonObject.optInt("totalCount");
            pushListBean.setTotalCount(totalCount);
            boolean success = jsonObject.optBoolean("success");
            pushListBean.setSuccess(success);
            JSONObject listObject = jsonObject.getJSONObject("list");
            JSONArray JSONArray = listObject.getJSONArray("list");
            for (int i = 0; i < JSONArray.length(); i++) {
                JSONObject jsonObj = JSONArray.getJSONObject(i);
                PushListBean.PushEntity pushEntity = new PushListBean.PushEntity();
                String alert = jsonObj.optString("id");
                pushEntity.setPushId(alert);
                String content = jsonObj.optString("detail");
                pushEntity.setContent(content);
                String linkItemType = jsonObj.getString("linkItemType");
                pushEntity.setLinkItemType(linkItemType);
                String title = jsonObj.getString("title");
                pushEntity.setTitle(title);
                String alertUrl = jsonObj.getString("linkUrl");
                pushEntity.setLinkUrl(alertUrl);
                String sendTime = jsonObj.getString("sendTime");
                pushEntity.setSendTime(sendTime);
                String linkItemId = jsonObj.getString("linkItemId");
                pushEntity.setLinkItemId(linkItemId);
                String linkType = jsonObj.getString("linkType");
                pushEntity.setLinkType(linkType);
                pushEntity.setAccountId(appContext.getUserInfo().getAccountId());
                pushEntities.add(pushEntity);

            }

            pushListBean.setList(pushEntities);
            return pushListBean;
        } catch (Exception e) {

            return pushListBean;
        }
    }

    /**
     * 解析直播礼物列表接口
     *
     * @param data json数据
     * @return
     */
    public static ArrayList<Gift> getGifts(String data) {
        // Parses the live gift list from result.list when success is true; price and type stay as
        // strings. Any failure returns the gifts gathered so far, never null.
        ArrayList<Gift> gifts = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean success = jsonObject.optBoolean("success");
            if (success) {
                JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    Gift gift = new Gift();
                    gift.id = object.optInt("id");
                    gift.title = object.optString("title");
                    gift.price = object.optString("price");
                    gift.type = object.optString("type");
                    gift.url = object.optString("url");
                    gift.gifUrl = object.optString("gifUrl");
                    gifts.add(gift);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gifts;
    }

    /**
     * 解析获取点播的课程列表的包装类
     *
     * @param data
     * @return
     */
    public static MyCourse_DemandInfo parseMyCourse_DemandInfo(String data) {
        // Wraps the on-demand course page. Counts and success are set first; entries come from
        // result.list on success, and the server message is kept otherwise. The list is attached
        // after the try, so it is always set: empty on failure, or partial when an error stopped
        // the loop.
        MyCourse_DemandInfo demandInfo = new MyCourse_DemandInfo();
        ArrayList<MyCourse_DemandInfo.demandInfo> demandInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            demandInfo.setTotalCount(jsonObject.optInt("totalCount"));
            demandInfo.setSuccess(jsonObject.optBoolean("success"));
            demandInfo.setId(jsonObject.optInt("id"));
            if (demandInfo.isSuccess()) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                JSONArray listArray = resultObject.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObject = listArray.optJSONObject(i);
                    MyCourse_DemandInfo.demandInfo info = new MyCourse_DemandInfo.demandInfo();
                    info.setStuProgress(listObject.optString("stuProgress"));
                    info.setCourseLength(listObject.optString("courseLength"));
                    info.setClassTime(listObject.optString("classTime"));
                    info.setClassAddress(listObject.optString("classAddress"));
                    info.setCoursePhotoURL(listObject.optString("coursePhotoURL"));
                    info.setCourseId(listObject.optInt("courseId"));
                    info.setCourseSnapshotInfoId(listObject.optInt("courseSnapshotInfoId"));
                    info.setFrom(listObject.optString("from"));
                    info.setOrgCompanyName(listObject.optString("orgCompanyName"));
                    info.setCourseContentCnt(listObject.optString("courseContentCnt"));
                    info.setOrgId(listObject.optInt("orgId"));
                    info.setLastLearn(listObject.optString("lastLearn"));
                    info.setCourseTimeLimit(listObject.optString("courseTimeLimit"));
                    info.setCourseTitle(listObject.optString("courseTitle"));
                    info.setOrgAccountName(listObject.optString("orgAccountName"));
                    info.setCourseType(listObject.optString("courseType"));
                    info.setStudyTimeLength(listObject.optString("studyTimeLength"));
                    info.setEvaluationStatus(listObject.optInt("evaluationStatus"));
                    info.setShareCourse(listObject.optBoolean("isShareCourse"));
                    info.setOrgShareCourseProfit(listObject.optDouble("orgShareCourseProfit"));
                    info.setOrgShareCourse(listObject.optBoolean("isOrgShareCourse"));
                    info.setDistributePrice(listObject.optString("distributePrice"));
                    // profit is read only for share courses, so other courses keep the default
                    // even when the server sends a value.
                    if (info.isShareCourse()) //分享
                        info.setProfit(listObject.optDouble("profit"));
                    demandInfos.add(info);
                }
            } else {
                demandInfo.setMessage(jsonObject.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        demandInfo.setDemandInfoList(demandInfos);
        return demandInfo;
    }

    /**
     * 解析获取直播的课程列表的包装类
     *
     * @param data
     * @return
     */
    public static MyCourse_LiveInfo parseMyCourse_LiveInfo(String data) {
        // Same wrapper pattern as the on-demand parser, for live courses. startDate is a nested
        // object whose time field supplies a long. When that object is absent the start date keeps
        // its default, while the text fields startTime and startDay are still copied. The list is
        // always attached after the try.
        MyCourse_LiveInfo myCourse_LiveInfo = new MyCourse_LiveInfo();
        ArrayList<MyCourse_LiveInfo.liveInfo> liveInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            myCourse_LiveInfo.setTotalCount(jsonObject.optInt("totalCount"));
            myCourse_LiveInfo.setSuccess(jsonObject.optBoolean("success"));
            myCourse_LiveInfo.setId(jsonObject.optInt("id"));
            if (myCourse_LiveInfo.isSuccess()) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                JSONArray listArray = resultObject.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObject = listArray.optJSONObject(i);
                    MyCourse_LiveInfo.liveInfo info = new MyCourse_LiveInfo.liveInfo();
                    JSONObject startDateObject = listObject.optJSONObject("startDate");
                    if (startDateObject != null) {
                        info.setStartDate(listObject.getJSONObject("startDate").optLong("time"));
                    }
                    info.setPublicOpenflag(listObject.optBoolean("publicOpenflag"));
                    info.setStatus(listObject.optString("status"));
                    info.setCoursePhotoURL(listObject.optString("coursePhotoURL"));
                    info.setCourseId(listObject.optInt("courseId"));
                    info.setFrom(listObject.optString("from"));
                    info.setOrgCompanyName(listObject.optString("orgCompanyName"));
                    info.setOrgId(listObject.optInt("orgId"));
                    info.setStartTime(listObject.optString("startTime"));
                    info.setSubTitle(listObject.optString("subTitle"));
                    info.setCanEnter(listObject.optBoolean("canEnter"));
                    info.setCourseTitle(listObject.optString("courseTitle"));
                    info.setStartDay(listObject.optString("startDay"));
                    info.setOrgAccountName(listObject.optString("orgAccountName"));
                    info.setCourseType(listObject.optString("courseType"));
                    info.setColour(listObject.optInt("colour"));
                    info.setLiveType(listObject.optInt("liveType"));
                    liveInfos.add(info);
                }
            } else {
                myCourse_LiveInfo.setMessage(jsonObject.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        myCourse_LiveInfo.setLiveInfoList(liveInfos);
        return myCourse_LiveInfo;
    }

    /**
     * 解析获取试卷的课程列表的包装类
     *
     * @param data
     * @return
     */
    public static MyCourse_PaperInfo parseMyCourse_PaperInfo(String data) {
        // Same wrapper pattern for purchased papers. addTime is a nested object whose time is read
        // with getLong, so an addTime object without time throws and ends the loop, and the papers
        // parsed before it are returned.
        MyCourse_PaperInfo paperInfo = new MyCourse_PaperInfo();
        ArrayList<MyCourse_PaperInfo.paperInfo> paperInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            paperInfo.setTotalCount(jsonObject.optInt("totalCount"));
            paperInfo.setSuccess(jsonObject.optBoolean("success"));
            paperInfo.setId(jsonObject.optInt("id"));
            if (paperInfo.isSuccess()) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                JSONArray listArray = resultObject.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObject = listArray.optJSONObject(i);
                    MyCourse_PaperInfo.paperInfo info = new MyCourse_PaperInfo.paperInfo();
                    info.setLeftTimes(listObject.optInt("leftTimes"));
                    info.setAccountId(listObject.optInt("accountId"));
                    info.setTradeId(listObject.optInt("tradeId"));
                    info.setFrom(listObject.optString("from"));
                    info.setOrgId(listObject.optInt("orgId"));
                    info.setTitle(listObject.optString("title"));
                    info.setOverdue(listObject.optBoolean("overdue"));
                    info.setPaperStatus(listObject.optInt("paperStatus"));
                    info.setExamRecordId(listObject.optInt("examRecordId"));
                    info.setOrgAccountName(listObject.optString("orgAccountName"));
                    info.setRecordType(listObject.optString("recordType"));
                    info.setBankDistributeId(listObject.optInt("bankDistributeId"));
                    info.setBankId(listObject.optInt("bankId"));
                    info.setFromType(listObject.optString("fromType"));
                    info.setExamPaperId(listObject.optInt("examPaperId"));
                    info.setClassStartDate(listObject.optString("classStartDate"));
                    info.setTimeLimit(listObject.optString("timeLimit"));
                    info.setShowAnswer(listObject.optBoolean("showAnswer"));
                    info.setFinishRate(listObject.optString("finishRate"));
                    info.setTotalTimes(listObject.optInt("totalTimes"));
                    info.setClassEndDate(listObject.optString("classEndDate"));
                    info.setExamStatus(listObject.optString("examStatus"));
                    info.setOrgCompanyName(listObject.optString("orgCompanyName"));
                    info.setRecordTypeZH(listObject.optString("recordTypeZH"));
                    info.setHasWrongAnswer(listObject.optBoolean("hasWrongAnswer"));
                    info.setLeftTimesStr(listObject.optString("leftTimesStr"));
                    info.setPictureUrl(listObject.optString("pictureUrl"));
                    info.setAbleContinueExam(listObject.optBoolean("ableContinueExam"));
                    info.setTotalQuestionCount(listObject.optInt("totalQuestionCount"));
                    info.setNotStart(listObject.optBoolean("notStart"));
                    JSONObject startDateObject = listObject.optJSONObject("addTime");
                    if (startDateObject != null)
                        info.setTime(listObject.getJSONObject("addTime").getLong("time"));
                    paperInfos.add(info);
                }
            } else {
                paperInfo.setMessage(jsonObject.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        paperInfo.setPaperInfoList(paperInfos);
        return paperInfo;
    }

    /**
     * 解析二维码登陆的token以及type
     *
     * @param data
     * @return
     */
    public static QrLoginEntity parseQrLoginEntity(String data) {
        // Copies the QR login timestamp, token and type into a new entity. A parse error prints
        // the trace and returns the entity with the fields set before it.
        QrLoginEntity qrLoginEntity = new QrLoginEntity();
        try {
            JSONObject jsonObject = new JSONObject(data);
            qrLoginEntity.setTimestamp(jsonObject.optLong("timestamp"));
            qrLoginEntity.setToken(jsonObject.optString("token"));
            qrLoginEntity.setType(jsonObject.optString("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrLoginEntity;
    }

    /**
     * 解析二维码登录结果
     *
     * @param data
     * @return
     */
    public static QrLoginResultEntity parseQrLoginResultEntity(String data) {
        // Copies code, message and success of the QR login result; code is 0 and success false
        // when they are absent.
        QrLoginResultEntity qrLoginResultEntity = new QrLoginResultEntity();
        try {
            JSONObject jsonObject = new JSONObject(data);
            qrLoginResultEntity.setCode(jsonObject.optInt("code"));
            qrLoginResultEntity.setMessage(jsonObject.optString("message"));
            qrLoginResultEntity.setSuccess(jsonObject.optBoolean("success"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrLoginResultEntity;
    }

    /**
     * 解析系统消息列表
     *
     * @param data
     * @return
     */
    public static SystemMessage getSystemMessage(String data) {
        // Parses the system message page. This endpoint's success flag is read from isSuccess, not
        // from success as elsewhere in this class. Each entry needs an eventTime object: without
        // one, optJSONObject returns null and the next call throws, which ends parsing with no
        // entity list set.
        SystemMessage systemMessage = new SystemMessage();
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean isSuccess = jsonObject.optBoolean("isSuccess"); // 是否请求成功
            systemMessage.setSuccess(isSuccess);
            if (isSuccess) { // 请求成功
                systemMessage.setTotalCount(jsonObject.optInt("totalCount"));
                List<SystemMessage.SystemMessageEntity> entities=new ArrayList<>();
                JSONObject result = jsonObject.getJSONObject("result");
                JSONArray array = result.getJSONArray("list");
                for (int i=0;i<array.length();i++){
                    SystemMessage.SystemMessageEntity systemMessageEntity = new SystemMessage.SystemMessageEntity();
                    JSONObject systemJsonobject = array.getJSONObject(i);
                    systemMessageEntity.setChildEventType(systemJsonobject.optString("childEventType"));
                    systemMessageEntity.setEventId(systemJsonobject.optLong("eventId"));
                    systemMessageEntity.setUsed(systemJsonobject.optBoolean("isUsed"));
                    systemMessageEntity.setId(systemJsonobject.optLong("id"));
                    systemMessageEntity.setEventInfo(systemJsonobject.optString("eventInfo"));
                    systemMessageEntity.setTime(systemJsonobject.optJSONObject("eventTime").optLong("time"));
                    systemMessageEntity.setEventType(systemJsonobject.optString("eventType"));
                    systemMessageEntity.setUrlForApp(systemJsonobject.optString("urlForApp"));
                    entities.add(systemMessageEntity);
                }
                systemMessage.setMessageEntities(entities);
            }else {
                systemMessage.setMessage(jsonObject.optString("message"));// 错误信息
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemMessage;
    }

    /**
     * 通知列表的接口的解析
     *
     * @param data
     * @return CommunicationListEntity
     */
    public static CommunicationListEntity getCommunicationListEntity(String data) {
        // Splits the notification list. Entries whose eventType is systemMessage are not added,
        // but supply the unread system message count. All other entries become NoticeEntity items,
        // with eventInfo falling back to an empty string and a missing eventTime to 0. When
        // several systemMessage entries occur, the last one's unReadCount is kept.
        CommunicationListEntity communicationListEntity = new CommunicationListEntity();
        try {
            JSONObject communicationListObj = new JSONObject(data);
            boolean communicationListSuccess = communicationListObj.optBoolean("success");
            communicationListEntity.setSuccess(communicationListSuccess);
            if (communicationListSuccess) {
                communicationListEntity.setUnReadMessageCount(communicationListObj.optInt("unReadMessageCount"));
                List<NoticeEntity> entities=new ArrayList<>();
                JSONObject communicationResultJson = communicationListObj.getJSONObject("result");
                JSONArray communicationResultArray = communicationResultJson.getJSONArray("list");
                for (int j=0; j<communicationResultArray.length();j++){
                    NoticeEntity noticeEntity = new NoticeEntity();
                    JSONObject communicationResultJsonobj = communicationResultArray.getJSONObject(j);
                    if(!communicationResultJsonobj.optString("eventType").equals("systemMessage")){
                        noticeEntity.setEventId(communicationResultJsonobj.optInt("eventId"));
                        if(TextUtils.isEmpty(communicationResultJsonobj.optString("eventInfo"))){
                            noticeEntity.setEventInfo("");
                        }else {
                            noticeEntity.setEventInfo(communicationResultJsonobj.optString("eventInfo"));
                        }
                        if(communicationResultJsonobj.optJSONObject("eventTime")==null){
                            noticeEntity.setTime(0L);
                        }else {
                            noticeEntity.setTime(communicationResultJsonobj.optJSONObject("eventTime").optLong("time"));
                        }
                        noticeEntity.setEventType(communicationResultJsonobj.optString("eventType"));
                        noticeEntity.setId(communicationResultJsonobj.optInt("id"));
                        noticeEntity.setIsUsed(communicationResultJsonobj.optBoolean("isUsed"));
                        noticeEntity.setUnReadCount(communicationResultJsonobj.optInt("unReadCount"));
                        entities.add(noticeEntity);
                    }else {
                        //未读系统消息数量
                        communicationListEntity.setUnReadSystemCount(communicationResultJsonobj.optInt("unReadCount"));
                    }
                }
                communicationListEntity.setNotices(entities);
            } else {
                communicationListEntity.setMessage(communicationListObj.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return communicationListEntity;
    }

    /**
     * 私信列表的解析
     *
     * @param data
     * @return PrivateLetterEntity
     */
    public static PrivateLetterEntity getPrivateLetterEntity(String data) {
        // Parses the private letter inbox. On success it reads the totals and the unread count,
        // then one LetterInfo per result.list entry with posttime as a long. On failure the server
        // message is stored. An exception returns the entity without a letter list.
        PrivateLetterEntity privateLetterEntity = new PrivateLetterEntity();
        try {
            JSONObject privateLetterObj = new JSONObject(data);
            boolean success = privateLetterObj.optBoolean("success");
            privateLetterEntity.setSuccess(success);
            if (success) {
                privateLetterEntity.setTotalCount(privateLetterObj.optInt("totalCount"));
                privateLetterEntity.setUnreadMessageCount(privateLetterObj.optInt("unreadMessageCount"));
                JSONObject letterResult = privateLetterObj.optJSONObject("result");
                JSONArray letterList= letterResult.optJSONArray("list");
                List<PrivateLetterEntity.LetterInfo> letterInfos=new ArrayList<>();
                for (int i=0;i<letterList.length();i++){
                    PrivateLetterEntity.LetterInfo letterInfo = new PrivateLetterEntity.LetterInfo();
                    JSONObject letterListObject = letterList.getJSONObject(i);
                    letterInfo.setId(letterListObject.optLong("id"));
                    letterInfo.setTitle(letterListObject.optString("title"));
                    letterInfo.setAccountName(letterListObject.optString("accountName"));
                    letterInfo.setStatus(letterListObject.optString("status"));
                    letterInfo.setPhotoUrl(letterListObject.optString("photoUrl"));
                    letterInfo.setInfo(letterListObject.optString("info"));
                    letterInfo.setPosttime(letterListObject.optLong("posttime"));
                    letterInfos.add(letterInfo);
                }
                privateLetterEntity.setLetterInfoList(letterInfos);
            }else {
                privateLetterEntity.setMessage(privateLetterObj.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privateLetterEntity;
    }


    /**
     * 私信详情列表的解析
     *
     * @param data
     * @return LetterDetailEntity
     */
    public static LetterDetailEntity getPrivateLetterDetailEntity(String data) {
        // Parses one letter thread: id and title from message, sender and receiver usernames from
        // their nested objects, then each item's content, time and screen name in server order.
        // sender, receiver and items must all be objects; a missing one ends parsing with the
        // entity list unset.
        LetterDetailEntity letterDetailEntity = new LetterDetailEntity();
        try {
            JSONObject detailObj = new JSONObject(data);
            boolean detailSuccess = detailObj.optBoolean("success");
            letterDetailEntity.setSuccess(detailSuccess);
            if (detailSuccess) {
                JSONObject messageObj = detailObj.optJSONObject("message");
                letterDetailEntity.setId(messageObj.optInt("id"));
                letterDetailEntity.setTitle(messageObj.optString("title"));
                JSONObject senderObj = messageObj.optJSONObject("sender");
                letterDetailEntity.setSenderName((senderObj.optString("username")));
                JSONObject receiverObj = messageObj.optJSONObject("receiver");
                letterDetailEntity.setReceiverName(receiverObj.optString("username"));
                JSONObject itemsObj = messageObj.optJSONObject("items");
                JSONArray itemsArray = itemsObj.optJSONArray("list");
                List<LetterDetailEntity.LetterDetailList> entityList=new ArrayList<>();
                for (int j=0;j<itemsArray.length();j++){
                    LetterDetailEntity.LetterDetailList letterDetailList = new LetterDetailEntity.LetterDetailList();
                    JSONObject entityListObj = itemsArray.optJSONObject(j);
                    letterDetailList.setContent(entityListObj.optString("content"));
                    letterDetailList.setPosttime(entityListObj.optLong("posttime"));
                    letterDetailList.setScreenName(entityListObj.optString("screenName"));
                    entityList.add(letterDetailList);
                }
                letterDetailEntity.setEntityList(entityList);
            } else {
                letterDetailEntity.setMessage(detailObj.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return letterDetailEntity;
    }

    /**
     * 解析评分项信息
     *
     * @param data
     * @return
     */
    public static Rating parseRatingInfo(String data) {
        // Builds the list of rating items. The list is attached after the try, so it is set even
        // on failure, holding the items parsed before the error. Each item needs an itemInfo
        // object, since getJSONObject throws otherwise.
        Rating rating = new Rating();
        ArrayList<Rating.itemInfo> itemInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            rating.setSuccess(jsonObject.optBoolean("success"));
            if (rating.isSuccess()) {
                rating.setId(jsonObject.optInt("id"));
                JSONObject resultObject = jsonObject.getJSONObject("result");
                JSONArray listArray = resultObject.getJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listJSONobject = listArray.optJSONObject(i);
                    Rating.itemInfo info = new Rating.itemInfo();
                    info.setId(listJSONobject.optInt("id"));
                    info.setEnabled(listJSONobject.optBoolean("enabled"));
                    info.setRank(listJSONobject.optInt("rank"));
                    info.setDescription(listJSONobject.optString("description"));
                    JSONObject starInfo = listJSONobject.getJSONObject("itemInfo");
                    if (starInfo.has("map")) {
                        JSONObject map = starInfo.getJSONObject("map");
                        Map<Integer, String> itemMap = new HashMap<>();
                        // When a map exists, the star map always gets keys 1 to 5, read from the
                        // string keys "1" to "5". A missing label is stored as an empty string, so
                        // a map with only "1" and "5" still yields five entries.
                        for (int j = 1; j <= 5; j++) {
                            itemMap.put(j, map.optString("" + j));
                        }
                        info.setStarInfo(itemMap);
                    }
                    info.setType(listJSONobject.optInt("type"));
                    info.setKey(listJSONobject.optString("key"));
                    itemInfos.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rating.setItemInfoList(itemInfos);
        return rating;
    }

    /**
     * 详细的个人资料信息的解析
     *
     * @param data
     * @return UserInfo
     */
    public static UserInfo parseDetailedUserInfo(AppContext appContext, String data) {
        // Builds a fresh UserInfo for the logged-in account, or returns null. Null comes back when
        // the app is logged out, success is false, username or accountId is missing, the result
        // list is absent, or the name is "guest" in any case, so "Guest" counts too. The current
        // session cookies are carried over from appContext's existing UserInfo so the new object
        // keeps them.
        try {
            if (!appContext.isLogin()) {
                throw new Exception("user is logout");
            }
            JSONObject jsonObject = new JSONObject(data);
            boolean success = jsonObject.optBoolean("success");
            if (!success) {
                throw new Exception(
                        "Failed to get current user information,json = " + data);
            }
            String username = jsonObject.getString("username");
            UserInfo user = new UserInfo();
            if (username.equalsIgnoreCase("guest")) {
                throw new Exception("Current user is guest");
            }

            user.setUserName(username);
            user.setAccountId(jsonObject.getInt("accountId"));
            user.setScreenName(jsonObject.optString("screenName"));
            user.setSignature(jsonObject.optString("signature"));
            user.setProfilePhoto(jsonObject.optString("photoUrl"));
            user.setVip(jsonObject.optBoolean("isMember"));
            user.setVipDeadline(jsonObject.optString("memberDeadline"));
            user.setDescendantUserWithAuth(jsonObject.optBoolean("isDescendantUserWithAuth"));
            user.setSuperOrganizationManager(jsonObject.optBoolean("isSuperOrganizationManager"));
            user.setOrgIdAsAManager(jsonObject.optInt("orgId"));
            user.setHasSetTag(jsonObject.optBoolean("isSettingTag"));

            // 沿用当前cookie信息
            user.setUserCookie(appContext.getUserInfo()
                    .getUserCookie());
            user.setUserCookieForWeb(appContext.getUserInfo().getUserCookieForWeb());

            JSONObject orgMember = jsonObject.optJSONObject("result");
            JSONArray orgMemberList = orgMember.getJSONArray("list");
            // With no organization memberships the user is returned without an org VIP map, rather
            // than with an empty one.
            if (orgMemberList.length() == 0)
                return user;
            HashMap<Long, String> orgVipMap = new HashMap<Long, String>();
            for (int i = 0; i < orgMemberList.length(); i++) {
                JSONObject orgMemberObj = orgMemberList.optJSONObject(i);
                // The map key is the orgId and the value the deadline text; a repeated orgId keeps
                // the later entry.
                orgVipMap.put(orgMemberObj.optLong("orgId"), orgMemberObj.optString("deadlineTimeString"));
            }
            user.setOrgVipMap(orgVipMap);
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析域名线路列表的接口
     *
     * @param data
     */
    public static void getLineSwitchInfo(String data) {
        // Updates the LineSwitch singleton with the current idc and a freshly built line list.
        // idcType is the concatenation of idcProv and idcType, so "A" and "B" give "AB". A failure
        // after setIdc leaves the new idc next to the old line list.
        LineSwitch lineSwitch = LineSwitch.getInstance();
        ArrayList<LineSwitch.IdcList> idcListArray = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String idc = jsonObject.optString("idc");
            lineSwitch.setIdc(idc);
            JSONObject jsonObject1 = jsonObject.optJSONObject("idcList");
            JSONArray array = jsonObject1.optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                LineSwitch.IdcList idcList = new LineSwitch.IdcList();
                idcList.setIdcFullname(object.optString("idcFullname"));
                idcList.setIdcURL(object.optString("idcURL"));
                idcList.setIdcType(object.optString("idcProv") + object.optString("idcType"));
                idcListArray.add(idcList);
            }
            lineSwitch.setIdcLists(idcListArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<RecentlyStudyPeople> parserStudyPeople(String json) {
        try {
            // Returns recent learners from result.list, with lastStudyTime and studyProgress
            // defaulting to empty strings. Any failure returns null instead of a partial list.
            ArrayList<RecentlyStudyPeople> recentlyStudyPeopleArrayList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            JSONObject object = jsonObject.optJSONObject("result");
            JSONArray array = object.optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.optJSONObject(i);
                RecentlyStudyPeople recentlyStudyPeople = new RecentlyStudyPeople();
                recentlyStudyPeople.setAccountSignature(object1.optString("accountSignature"));
                recentlyStudyPeople.setAccountScreenName(object1.optString("accountScreenName"));
                recentlyStudyPeople.setAccountId(object1.optInt("accountId"));
                recentlyStudyPeople.setLastStudyTime(object1.optString("lastStudyTime",""));
                recentlyStudyPeople.setStudyProgress(object1.optString("studyProgress",""));
                recentlyStudyPeople.setAccountUserName(object1.optString("accountUserName"));
                recentlyStudyPeople.setAccountPhotoUrl(object1.optString("accountPhotoUrl"));
                recentlyStudyPeople.setCourseId(object1.optInt("courseId"));
                recentlyStudyPeopleArrayList.add(recentlyStudyPeople);
            }
            return recentlyStudyPeopleArrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 你关注的机构
     *
     * @param data
     * @return
     */
    public static FollowOrgEntity getFollowOrgInfo(String data) {
        // On success, keeps the total count and one Result per entry of result.list; otherwise
        // keeps the server message. The list is set only inside the success branch, so a failed
        // response leaves it unset.
        FollowOrgEntity entity = new FollowOrgEntity();
        ArrayList<FollowOrgEntity.Result> results = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            entity.setSuccess(jsonObject.optBoolean("success"));
            if (entity.isSuccess()) {
                entity.setTotalCount(jsonObject.optInt("totalCount"));
                JSONObject resultObject = jsonObject.optJSONObject("result");
                JSONArray listArray = resultObject.optJSONArray("list");
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listJSONObject = listArray.optJSONObject(i);
                    FollowOrgEntity.Result result = new FollowOrgEntity.Result();
                    result.setOrgId(listJSONObject.optLong("orgId"));
                    result.setOrgLogo(listJSONObject.optString("orgLogo"));
                    result.setOrgName(listJSONObject.optString("orgName"));
                    result.setCredibleOrg(listJSONObject.optBoolean("credibleOrg"));
                    result.setIdentification(listJSONObject.optBoolean("identification"));
                    results.add(result);
                }
                entity.setList(results);
            } else {
                entity.setMessage(jsonObject.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 解析充值卡使用状态
     *
     * @param data
     * @return
     */
    public static UseCard parseUseCard(String data) {
        // Copies the card redemption result. balance defaults to an empty string, minCostMoney to
        // NaN and organizationId to 0 when absent.
        UseCard useCard = new UseCard();
        try {
            JSONObject jsonObject = new JSONObject(data);
            useCard.setSuccess(jsonObject.optBoolean("success"));
            useCard.setId(jsonObject.optInt("id"));
            useCard.setMessage(jsonObject.optString("message"));
            useCard.setBalance(jsonObject.optString("balance", ""));
            useCard.setMinCostMoney(jsonObject.optDouble("minCostMoney"));
            useCard.setOrganizationId(jsonObject.optInt("organizationId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return useCard;
    }

    /**
     * 解析课程分类，有数据时首项为"全部"
     *
     * @param data
     * @param categoryId
     * @param categoryName
     * @return
     */
    public static ArrayList<CourseCategory> getCourseCategory(String data, String categoryId, String categoryName) {
        // Maps result.list into CourseCategory items. Only when at least one exists does it insert
        // a "全部" entry first, using the caller's id and the caller's name, or "全部" when that name
        // is null or empty. An empty result stays empty, unlike getCategory, which always adds the
        // entry.
        ArrayList<CourseCategory> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonObject1 = jsonObject.optJSONObject("result");
            JSONArray array = jsonObject1.optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                CourseCategory category = new CourseCategory();
                category.setId(object.optString("id"));
                category.setParentId(object.optString("parentId"));
                category.setCategoryName(object.optString("categoryName"));
                category.setShowName(object.optString("categoryName"));
                category.setHasChildren(object.optBoolean("hasChildren"));
                category.setCategoryLevel(object.optInt("categoryLevel"));
                lists.add(category);
            }
            if (lists.size() > 0) {
                CourseCategory categoryAll = new CourseCategory();
                categoryAll.setId(categoryId);
                categoryAll.setCategoryName(TextUtils.isEmpty(categoryName) ? "全部" : categoryName);
                categoryAll.setShowName("全部");
                categoryAll.setHasChildren(false);
                lists.add(0, categoryAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }


    /**
     * Builds the home information block from at most the first 6 categories in dtos.list and at
     * most the first 6 articles in orgPostDTOs.list, each loop breaking at index 6. With 10
     * categories only indexes 0 to 5 are kept. A category's hasChild comes from the hasChildren
     * key, and photoUrl defaults to empty. On any failure the returned Info has neither list set.
     */
    public static Info getInfo(String data) {
        Info info = new Info();
        ArrayList<Category> categoryLists = new ArrayList<>();//新闻分类
        ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX> infoLists = new ArrayList<>();//资讯文章
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject object = jsonObject.optJSONObject("dtos");
            JSONArray catgoryArray = object.optJSONArray("list");
            for (int i = 0; i < catgoryArray.length(); i++) {
                if (i < 6) {
                    JSONObject catgoryJsonobject = catgoryArray.optJSONObject(i);
                    Category category = new Category();
                    category.setId(catgoryJsonobject.optString("id"));
                    category.setCategoryName(catgoryJsonobject.optString("categoryName"));
                    category.setHasChild(catgoryJsonobject.optBoolean("hasChildren"));
                    categoryLists.add(category);
                } else {
                    break;
                }
            }
            // 资讯文章
            JSONObject infoObject = jsonObject.optJSONObject("orgPostDTOs");
            JSONArray infoArray = infoObject.optJSONArray("list");
            for (int i = 0; i < infoArray.length(); i++) {
                if (i < 6) {
                    JSONObject infoJsonObject = infoArray.optJSONObject(i);
                    InformationListBean.OrgPostDTOsBean.ListBeanX listBeanX = new InformationListBean.OrgPostDTOsBean.ListBeanX();
                    listBeanX.setId(infoJsonObject.optInt("id"));
                    listBeanX.setTitleId(infoJsonObject.optInt("titleId"));
                    listBeanX.setTitleName(infoJsonObject.optString("titleName"));
                    listBeanX.setPhotoUrl(infoJsonObject.optString("photoUrl",""));
                    listBeanX.setPublishTime(infoJsonObject.optString("publishTime"));
                    listBeanX.setAppShowTime(infoJsonObject.optString("appShowTime"));
                    infoLists.add(listBeanX);
                } else {
                    break;
                }
            }
            info.setInfoCategoryData(categoryLists);
            info.setInfoLists(infoLists);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }
}
