/*
 * Builds the HTTP endpoint strings the client calls, choosing host prefixes from an environment
 * tag read from a file on external storage. The tag is read while the class initializes: each host
 * constant calls getEnvironment, which stores the raw file text in ENVIRONMENT and returns a
 * recognized prefix such as "beta." or an empty string. The getXxxHttpHeader helpers then check
 * ENVIRONMENT for the "IP" tag to switch to the fixed LAN address, while the im host is always
 * used directly. Each URL method concatenates a host, a path and query parameters, and only some
 * values pass through encode.
 */
package com.im.http;

import android.os.Environment;

import com.veldelin.simpleness.utils.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlHelper {
	private static final String WWW = "";
	private static final String ALPHA = "alpha.";
	private static final String BETA = "beta.";
	private static final String GAMMA = "gamma.";
	private static final String OMEGA = "omega.";
	/**
	 * Marker compared with the whole text of the environment file; when it matches, the www,
	 * mobile, passport and exam hosts switch to the LAN address, but getEnvironment still returns
	 * an empty prefix for it.
	 */
	private static final String IP = "IP";
	public static final String ftpUrl = "http://stat.learnhub.example/client/android/partner/";
	/**
	 * Holds the raw file text from the last getEnvironment call; it is declared above the host
	 * constants because static initializers run in textual order, and declared below them its ""
	 * assignment would run afterwards and overwrite the tag read from the file.
	 */
	private static String ENVIRONMENT = "";
	// IP
	private static final String HTTP_HEADER_IP = "http://192.168.3.108:8080/";
	/**
	 * The LAN hosts add a context path per service instead of a subdomain.
	 */
	private static final String MOBILE_HTTP_HEADER_IP = HTTP_HEADER_IP + "as-mobile/";
	private static final String PASSPORT_HTTP_HEADER_IP = HTTP_HEADER_IP + "as-passport/";
	private static final String EXAM_HTTP_HEADER_IP = HTTP_HEADER_IP + "as-examsystem/";

	private static final String HTTP_HEADER = "http://www." + getEnvironment() + "learnhub.example/";
	private static final String MOBILE_HTTP_HEADER = "http://mobile." + getEnvironment() + "learnhub.example/";
	private static final String PASSPORT_HTTP_HEADER = "http://passport." + getEnvironment() + "learnhub.example/";
	private static final String EXAM_HTTP_HEADER = "http://www." + getEnvironment() + "learnhub.example/exam/";
	/**
	 * Used directly by every im URL below, so the "IP" tag does not move them to the LAN address.
	 */
	private static final String IM_HTTP_HEADER = "http://im." + getEnvironment() + "learnhub.example/";
	public static final String REF = "http://www.learnhub.example/login.do";
	/**
	 * Evaluated once at class load, so the millisecond timestamp in the path is fixed for the life
	 * of the loaded class rather than refreshed per login.
	 */
	public static final String loginUrl = getPassportHttpHeader() + "login/" + System.currentTimeMillis();
	/**
	 * These URLs are built once when the class loads; later edits to the environment file do not
	 * change them.
	 */
	public static String getUserInfoUrl = getMobileHttpHeader() + "studyCenter.do?action=getStudyCenterTotalCount";
	public static String getOnlineConsultingListUrl = IM_HTTP_HEADER + "cs/ajax/index";
	/** 得到客服聊天记录 */
	public static String getCustomServiceChatHistoryUrl = IM_HTTP_HEADER + "ajax/message/list";
	/** 上传图片 */
	public static String getCustomServiceUploadPictureUrl = IM_HTTP_HEADER + "ajax/message/uploadPicture";
	/** 根据用户id获取用户信息 */
	public static String getUserInfoById = IM_HTTP_HEADER + "ajax/account/info";
	/** 更改消息的读取状态 */
	public static String getUpdateMsgReadStateUrl = IM_HTTP_HEADER + "ajax/messageStatus/updates";

	/**
	 * 获得当前访问的链接
	 */
	public static String getEnvironment() {
		try {
			// The whole file text is used as the tag and must match exactly; "beta.\n" with a
			// trailing newline falls to the default and yields no prefix.
			File f = new File(Environment.getExternalStorageDirectory().getPath() + "/learnhub/environment");
			if (f.exists()) {
				FileInputStream fin = new FileInputStream(f);
				try {
					byte[] buf = new byte[fin.available()];
					fin.read(buf);
					ENVIRONMENT = new String(buf);
				} finally {
					fin.close();
				}
				if (ENVIRONMENT.equals("www."))
					return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read failure clears the tag, so the hosts without a prefix are used.
			ENVIRONMENT = "";
		}
		// Only the four listed subdomain tags come back as prefixes; "IP" and any other text give
		// an empty prefix, leaving the IP choice to the header helpers.
		switch (ENVIRONMENT) {
		case ALPHA:
			return ALPHA;
		case BETA:
			return BETA;
		case GAMMA:
			return GAMMA;
		case OMEGA:
			return OMEGA;
		default:
			return "";
		}

	}

	/**
	 * Percent-encodes a parameter as UTF-8 form data, so a space becomes "+"; null stays null and
	 * ends up in the URL as the text "null". UTF-8 is a charset every Java platform supports, so
	 * the fallback returning the raw value does not run.
	 */
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Chooses between the LAN and the subdomain host by the tag stored during class loading; the
	 * mobile, passport and exam helpers below follow the same rule.
	 */
	private static String getHttpHeader() {
		if (ENVIRONMENT.equals(IP)) {
			return HTTP_HEADER_IP;
		}
		return HTTP_HEADER;
	}

	private static String getMobileHttpHeader() {
		if (ENVIRONMENT.equals(IP)) {
			return MOBILE_HTTP_HEADER_IP;
		}
		return MOBILE_HTTP_HEADER;
	}

	private static String getPassportHttpHeader() {
		if (ENVIRONMENT.equals(IP)) {
			return PASSPORT_HTTP_HEADER_IP;
		}
		return PASSPORT_HTTP_HEADER;
	}

	private static String getExamHttpHeader() {
		if (ENVIRONMENT.equals(IP)) {
			return EXAM_HTTP_HEADER_IP;
		}
		return EXAM_HTTP_HEADER;
	}

	/** 搜索课程 */
	public static String getSearchResultUrl(String query, String categoryId, String serviceType, String orderBy, String orderDirection, String orgId, int pageOffset, int pageSize) {
		// Only the search text is encoded; the other values are inserted as given.
		String url = getHttpHeader() + "org/app/course/list?search=" + encode(query) + "&categoryId=" + categoryId + "&serviceType=" + serviceType + "&sort=" + orderBy + "&orgId=" + orgId + "&start=" + pageOffset + "&limit="
				+ pageSize;
		// Sorting by "free" also filters to chargeType 3.
		if ("free".equals(orderBy)) {
			url += "&chargeType=3";
		}
		// Sorting by "time" always sends dir=desc; for example orderBy "time" with orderDirection
		// "asc" still ends with "&dir=desc".
		if ("time".equals(orderBy)) {
			url += "&dir=" + "desc";
		} else {
			url += "&dir=" + orderDirection;
		}
		AppLog.d("搜索结果urlgetSearchResultUrl", url);
		return url;
	}

	/**
	 * 一级分类
	 * */
	public static String getFirstFCategoryUrl() {
		return getHttpHeader() + "org/app/course/getTopCategoryList?orgInnerCateType=service&showDefault=false";
	}

	/** 其他子分类 */
	public static String getOtherFCategoryUrl(String categoryId) {
		return getHttpHeader() + "org/app/course/getChildCategory?app=app&categoryId=" + categoryId;
	}

	/** 得到用户所有课程组的url */
	public static String getGroupListUrl() {
		// Asks for up to 1000 groups in a single page.
		return IM_HTTP_HEADER + "group/listMyGroups?start=0&limit=1000";
	}

	/** 得到群成员列表的url */
	public static String getGroupMemberUrl(String groupId) {
		return IM_HTTP_HEADER + "gMember/list?gId=" + groupId;
	}

	/** 获得群公告列表 */
	public static String getGroupNoticeListUrl(String gId, int start, int limit) {
		return IM_HTTP_HEADER + "gNotice/list?gId=" + gId + "&start=" + start + "&limit=" + limit;
	}

	/** 删除群公告 */
	public static String getGroupNoticeDeleteUrl(String noitceId) {
		return IM_HTTP_HEADER + "gNotice/delete?noitceId=" + noitceId;
	}

	/** 发布群公告 */
	public static String getPushNoticeUrl(String gId, String title, String content) {
		// Title and content are encoded for the query string, while gId is not.
		return IM_HTTP_HEADER + "gNotice/post?gId=" + gId + "&title=" + encode(title) + "&content=" + encode(content);
	}

	/**
	 * 发布群公告
	 */
	public static String getPostPushNoticeUrl() {
		// Same path as getPushNoticeUrl but with no query parameters, so the caller sends the
		// fields itself.
		return IM_HTTP_HEADER + "gNotice/post";
	}

	public static String getDeleteManagerUrl(String groupId, String accountId, String orgId) {
		return IM_HTTP_HEADER + "adminStudent/remove?" + "groupId=" + groupId + "&accountId=" + accountId + "&orgId=" + orgId;
	}

	public static String getAddManagerUrl(String groupId, String accountId, String orgId) {
		return IM_HTTP_HEADER + "adminStudent/create?" + "groupId=" + groupId + "&accountId=" + accountId + "&orgId=" + orgId;
	}

	public static String getModifyGroupNameUrl() {
		return IM_HTTP_HEADER + "group/updateGroup";
	}

	public static String getCreateGroupUrl() {
		return IM_HTTP_HEADER + "group/create";
	}

	public static String getNotificationListUrl() {
		return IM_HTTP_HEADER + "msg/noticeMessage";
	}

	public static String getGroupPersonalInfoUrl(String accountId, String groupId) {
		return IM_HTTP_HEADER + "gAccount/detail?" + "accountId=" + accountId;
	}

	public static String getSaveGroupPersonalInfoUrl(String accountId, String groupId, boolean top, boolean notRemind) {
		return IM_HTTP_HEADER + "gAccount/save" + "?accountId=" + accountId + "&groupId=" + groupId + "&top=" + top + "&notRemind=" + notRemind;
	}

	/**
	 * 获得当前课程组下的考试列表
	 */
	public static String getGroupExerciseUrl() {
		return getExamHttpHeader() + "appExamPaper.do?action=getExampaperByClass";
	}

	/** 设置群消息 */
	public static String getSetGroupMsgUrl(String gId, boolean top, boolean notRemind) {
		return IM_HTTP_HEADER + "gMember/setGroupMsg" + "?gId=" + gId + "&top=" + top + "&notRemind=" + notRemind;

	}

	/** 清空通知 */
	public static String getClearNotifycationUrl(String groupId, int accountId) {
		// The account id is sent under the groupMemberId parameter.
		return IM_HTTP_HEADER + "gNotice/emptyAllNotice" + "?groupId=" + groupId + "&groupMemberId=" + accountId;
	}

	/** 获取最近通知 */
	public static String getRecentlyMsgUrl(String groupId) {
		return IM_HTTP_HEADER + "msg/messageCountAndInfo?gId=" + groupId;
	}

	public static String saveOrPostNoticeUrl() {
		return IM_HTTP_HEADER + "work/saveOrPostNotice";
	}

	public static String saveOrPostAnswerUrl() {
		return IM_HTTP_HEADER + "workAnswer/saveOrPostAnswer";
	}

	public static String getListGroupWork() {
		return IM_HTTP_HEADER + "work/listGroupWork";
	}

	public static String getPullGroupWork() {
		return IM_HTTP_HEADER + "workAnswer/pullGroupWork";
	}

	public static String getListWorkAnswer() {
		return IM_HTTP_HEADER + "workAnswer/listWorkAnswer";
	}

	public static String getWorkDetail() {
		return IM_HTTP_HEADER + "work/workDetail";
	}

	public static String getWorkAnswerList() {
		return IM_HTTP_HEADER + "work/workAnswerList";
	}

	public static String remindDoHomeworkUrl() {
		return IM_HTTP_HEADER + "workAnswer/remind";
	}

	public static String approvalWork() {
		return IM_HTTP_HEADER + "work/approvalWork";
	}

	public static String getIMServerIdc() {
		return IM_HTTP_HEADER + "group/getIMServerIdc";
	}

	public static String getExamPaperDetail(int paperId) {
		return getExamHttpHeader() + "appExamPaper.do?action=getExamPaperDetail&paperId=" + paperId;
	}

	public static String getCourseDetail(int courseId) {
		return getMobileHttpHeader() + "course.do?action=getCourseDetail&courseId=" + courseId;
	}

	/** 搜索某分类下的所有课程班 */
	public static String getGroupSearchResultUrl() {
		// Ends with "?" so the caller appends its parameters directly.
		return getHttpHeader() + "org/app/course/group/list?";
	}

	public static String getGroupOfflineMessage(String gId, int start, int limit) {
		return IM_HTTP_HEADER + "msg/groupOfflineMessage?gId=" + gId + "&start=" + start + "&limit=" + limit;
	}

	public static String getModifyMyInGroupNameUrl(String groupId,String memberName){
		// The member name is encoded, groupId is not.
		return IM_HTTP_HEADER + "gMember/changeGroupMemeberName?groupId=" + groupId + "&memberName=" + encode(memberName);
	}
	public static String getOfflineNumAndList(){
		return IM_HTTP_HEADER + "msg/offlineNumAndList";
	}
	
	public static String getOfflinePersonalMsg(String senderId){
		return IM_HTTP_HEADER + "msg/offlineMessage?senderId=" + senderId;
	}
	
	public static String getCurrentUser(String organizationId,String accountId){
		return getHttpHeader() + "mobile/getAccountInfo?organizationId=" + organizationId + "&accountId=" + accountId; 
	}
	
	public static String getOrgCategory(String orgId){
		return getHttpHeader() + "org/app/course/showHaveOrgCategory?orgId=" + orgId;
	}
	
	public static String getOrgChildCategory(String orgId,String categoryId){
		return getHttpHeader() + "mineCustomCourse.do?action=getCategoryInfoListToFive&orgId=" + orgId + "&categoryId=" + categoryId;
	}

}
