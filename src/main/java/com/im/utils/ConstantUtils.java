/*
 * Gathers keys, broadcast actions, request/result codes, submission states and message codes as
 * static fields that other classes share. Several fields are not final, so any class can reassign
 * them. IS_FIRST_CHECK_ONLINE is run-time state rather than a constant.
 */
package com.im.utils;

/**
 * 常量类
 */
public class ConstantUtils {
	public static final String USER_AGENT = "";
	public static final String ACCOUNTID = "accountId";
	public static final String CHATUSERINFO = "chatuserinfo";

	public static final String MSG_UPDATE_FAIL = "msg.update.fail";
	public static final String SUBMIT_STATE_ACTION = "com.veldelin.netSchool.submitstate";// 文字主观题提交状态广播的Action
	public static final String PICTURE_SUBMIT_STATE_ACTION = "com.veldelin.netSchool.picture_submitstate";// 图片主观题提交状态广播的Action

	public static final int REQUEST = 100; // 用来区分请求页面
	public static final int RESULT = 200; // 用来区分返回页面
	public static final int COLLECT = 300; // 收藏页打开详情页的请求码，详情页收藏状态变化时也作为结果码返回

	/**
	 * 本次启动后是否还未做过第一次在线检查：登录或本地登录时置 true，CheckOnlineService 检查后置 false。
	 */
	public static boolean IS_FIRST_CHECK_ONLINE = false;
	/**
	 * 考试相关常量设定
	 */
	public static String examItemPosition = "examItemPosition";
	public static String examPaperType = "examPaperType";

	public static String isfromAnswerResult = "isfromAnswerResult";
	public static String isCorrect = "isCorrect";

	/**
	 * Submission states run 0 to 3; the fields are non-final ints, so comparisons rely on no
	 * caller reassigning them.
	 */
	public static int submission = 1;// 提交中
	public static int submitSuccess = 2; //已提交
	public static int submitFial = 3;   //提交失败
	public static int unSubmit = 0;   //未提交

	/**
	 * Success/failure code pairs, each value distinct, so one switch over a received code can tell
	 * every outcome apart; login failure uses -1 rather than the next integer.
	 */
	public static class HandlerConstance {

		public static final int LOGIN_SUCCESS = 1;
		public static final int LOGIN_FAIL = -1;

		public static final int GET_USERINFO_SUCCESS = 2;
		public static final int GET_USERINFO_FAIL = 3;

		public static final int LOAD_NETSCHOOL_LIST_SUCCESS = 4;
		public static final int LOAD_NETSCHOOL_LIST_FAIL = 5;

	}
}
