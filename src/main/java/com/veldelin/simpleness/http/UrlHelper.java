/*
 * Builds the HTTP and HTTPS addresses the app requests from host headers chosen by a deployment
 * environment. While the class loads, getEnvironment reads an optional file on external storage,
 * stores its raw text in ENVIRONMENT and returns a host infix, which is spliced into the header
 * constants. The header getters compare ENVIRONMENT against the release and IP values on each call
 * to pick one of those headers. The URL fields and builder methods then append endpoint paths and
 * query parameters. Fields are fixed once at load, while the methods read ENVIRONMENT every time
 * they run.
 */
package com.veldelin.simpleness.http;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;

/**
 * Holds only static members, and static initializers run top to bottom. Each header constant must
 * therefore stay declared above any URL field whose initializer reads it, directly or through a
 * getter. Otherwise that field would be built from null while the class loads.
 */
public class UrlHelper {
	private static final String WWW = "";
	private static final String ALPHA = "alpha.";
	private static final String BETA = "beta.";
	private static final String GAMMA = "gamma.";
	private static final String OMEGA = "omega.";
	/**
	 * getEnvironment never returns this value as a host infix. It only matters when ENVIRONMENT
	 * equals it, which makes the getters return the fixed IP-and-port headers instead of
	 * host-based ones.
	 */
	private static final String IP = "IP";
	/**
	 * Holds the raw text of the environment file. It stays WWW when the file is absent and is
	 * reset to WWW when reading throws. The getters compare it on every call, so assigning it
	 * later changes what the methods return but not the URL fields already built.
	 */
	public static String ENVIRONMENT = WWW;
	
	static final boolean supportLive = true;

	// Reads the environment prefix from a file on external storage; the release environment has no prefix.
	public static String getEnvironment() {
		// Runs once for each header constant that calls it during class load, so the file is
		// opened and read again each time.
		try {
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/veldelin/environment");
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				// The byte count reported by available() sizes the buffer, which one read call
				// fills. The bytes become a String in the platform default charset with no
				// trimming. A trailing newline in the file therefore makes the text match none of
				// the cases below, and the release infix is chosen.
				int len = in.available();
				byte buffer[] = new byte[len];
				in.read(buffer);
				ENVIRONMENT = new String(buffer);
				if (ENVIRONMENT.equals("www.")) {
					in.close();
					return WWW;
				}
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ENVIRONMENT = WWW;
		}
		// A String switch matches by equals, so only the exact texts "alpha.", "beta.", "gamma."
		// and "omega." give a test infix. Example: a file holding "IP" reaches the default, so
		// hosts are built as release hosts. ENVIRONMENT still holds "IP", however, so
		// getHttpHeader returns HTTP_HEADER_IP.
		switch(ENVIRONMENT){
		case ALPHA:
			return ALPHA;
		case BETA:
			return BETA;
		case GAMMA:
			return GAMMA;
		case OMEGA:
			return OMEGA;
		default:
			return WWW;
		}	
	}
	
	public static final String AI_HTTP_HEADER = "http://ai." + getEnvironment() + "learnhub.example/";
	/**
	 * The mgmapi host takes no infix. getmgmapiHttpHeader replaces it with HTTP_HEADER_IP only
	 * when ENVIRONMENT is BETA.
	 */
	public static final String MGMAPI_HTTP_HEADER = "https://mgmapi.learnhub.example/examsystem/";
	/**
	 * The IP-mode headers are fixed strings. Their getters return them only when ENVIRONMENT
	 * equals IP.
	 */
	public static final String MOBILE_HTTP_HEADER_IP = "http://192.168.3.49:8001/examsystem/as-mobile/";
	public static final String MOBILE_HTTP_HEADER = "http://mobile." + getEnvironment() + "learnhub.example/";
	public static final String HTTP_HEADER = "http://www." + getEnvironment() + "learnhub.example/";
	
	public static final String REGISTERREF = "http://www.partnerschool.example/";
	public static final String REF = "http://www.learnhub.example/login.do";
	/**
	 * The HTTPS form of the main header. getHttpsHeader returns it only in the release
	 * environment.
	 */
	public static final String HTTPS_HEADER = "https://www." + getEnvironment() + "learnhub.example/";
	public static final String HTTP_HEADER_IP = "http://192.168.3.49:8001/examsystem/";
	public final static String PASSPORT_HTTP_HEADER_IP="http://192.168.3.49:8001/examsystem/as-passport/";
	public final static String PASSPORT_HTTP_HEADER="http://passport." + getEnvironment() + "learnhub.example/";
	public final static String PASSPORT_HTTPS_HEADER="https://passport." + getEnvironment() + "learnhub.example/";
	public final static String EXAM_HTTP_HEADER_IP="http://192.168.3.49:8001/examsystem/as-examsystem/";
	public final static String EXAM_HTTP_HEADER="http://www." + getEnvironment() + "learnhub.example/exam/";
	private static final String WAP_HTTP_HEADER_IP = "http://192.168.3.49:8001/examsystem/as-wap/";
	private static final String WAP_HTTP_HEADER = "http://wap." + getEnvironment() + "learnhub.example/";
	private static final String WAP_HTTPS_HEADER = "https://wap." + getEnvironment() + "learnhub.example/";
	/**
	 * The live header has no IP or HTTPS variant and is read directly by the live fields and
	 * methods. In IP mode the infix is empty, so live requests go to the release live host.
	 */
	private static final String LIVE_HTTP_HEADER = "http://live." + getEnvironment() + "learnhub.example/";

	/**
	 * Public and mutable. getInfoDetailUrl uses REGISTERREF while this is positive, which holds
	 * for the default value.
	 */
	public static int netSchoolId = 23234;
	
	public static final boolean customizedAppSupportQQShare = false;
	public static final boolean customizedAppSupportShare = false;
	public static final String privacy = "https://stat.learnhub.example/client/android/customApps/partnerschool/privacy.html";
	public static final String BUY_AGREEMENT = "";
	public static final String user = "https://stat.learnhub.example/client/android/customApps/partnerschool/user.html";
	public static final String updateFolderUrl = "https://stat.learnhub.example/client/android/customApps/partnerschool/";
	public static final String updateUrl = "https://stat.learnhub.example/client/android/customApps/partnerschool/update.xml";

	/**
	 * Fields from here on are evaluated once at class load through the getters. They keep the
	 * environment as it stood then, even if ENVIRONMENT changes later. Fields that are not final
	 * can still be reassigned by other code.
	 */
	public static String getKeyWordsForNengLi = getHttpHeader() + "org/app/course/getKeyWordsForNengLi";
	public static String getNetKeyWorld = getHttpHeader() + "org/app/course/getKeyWordsForNengLi?type=organization";
    public static String clearAllFollowOrgUrl = getHttpHeader() + "ajax/account/organization/favorites/clear";
    
	public static final String netSchoolListUrl = getHttpHeader() + "mobile/listMyOrganization?";
	public static final String registerUrl = getHttpHeader() + "register.do?";
	public static final String customerCourseUrl = getHttpHeader() + "ajax/account/course/customCourseList";
	public static final String customerCourseScreenUrl = getMobileHttpHeader() + "studyCenter.do?action=getAllCustomCourseCategoryInfo";
	public static final String feedBack = getHttpHeader() + "seekFeedback.do?action=postFeedback&pageUrl=android";
	public static final String studyRecordUrl = getMobileHttpHeader() + "studyHistory.do?action=getStudyHistory";
	/**
	 * These two read HTTP_HEADER and MOBILE_HTTP_HEADER directly instead of calling a getter. They
	 * therefore stay on the host-based header even when ENVIRONMENT is IP.
	 */
	public static final String myCollectUrl = HTTP_HEADER + "myFavorite.do?action=listFavoritesOfOrganization";
	public static final String clearCollectUrl = MOBILE_HTTP_HEADER + "changeFavorite.do?action=deleteAllCourseFromFavourite";
	public static final String myClassListUrl = getHttpHeader() + "ajax/account/course/optionalClassList?";
	public static final String purchaseCourseUrl = getHttpHeader() + "ajax/account/course/optionalCourseList?";
	public static final String exerciseUrl = getExamHttpHeader() + "appExamPaper.do?action=getExamRecordList";
	public static final String exerciseTestUrl = getExamHttpHeader() + "examPaper.do?action=findPaperForApp";

	public static final String getExamPaperUrl = getExamHttpHeader() + "appExamPaper.do?action=getExamPaper";

	public static String getWrongQuestionUrl = getExamHttpHeader() + "examPaperSubmit.do?action=getAPPMistakeQuestion";
	/**
	 * The payment URLs go through getHttpsHeader. That gives HTTPS only in release, plain HTTP on
	 * test infixes, and the HTTP IP header in IP mode.
	 */
	public static final String payUrl = getHttpsHeader() + "mobilepay/pay?";
	public static final String thirdPayUrl = getHttpsHeader() + "mobilepay/payInfo?";
	public static final String wechatH5PayUrl = getHttpsHeader() + "ajax/wap/payment/createOrder?";
	public static final String videoUrl = getHttpHeader() + "course.do?action=videoUrlForAsApp";
	public static final String videoUrlForOfflineDownload = getHttpHeader() + "course.do?action=getVideoUrlForOfflineDownload";
	public static final String statistic = getHttpHeader() + "course.do?action=statistic";
	public static final String replyUrl = getHttpHeader() + "onlineQA.do?action=reply";
	public static final String saveQuestionUrl = getHttpHeader() + "onlineQA.do?action=saveOnlineQA";
	public static final String deleteQuestionUrl = getHttpHeader() + "onlineQA.do?action=deleteOnlineQA";
	public static final String deleteReplyUrl = getHttpHeader() + "onlineQA.do?action=deleteReply";
	public static final String getQuestionAndCourseCommentListUrl = getHttpHeader() + "onlineQA.do?action=getQuestionAndCourseCommentList";
	public static final String getWEBCourseDetailUrl = getHttpHeader() + "kecheng/detail_";
	public static final String getCourseDetailUrl = getMobileHttpHeader() + "course.do?action=getCourseDetail&refresh=true&showSection=true&freeEnroll=true";
	public static final String showCustomCourseListUrl = getHttpHeader() + "studyCenter.do?action=showCustomCourseList";
	public static final String checkIfExistShareContentUrl = getHttpHeader() + "course.do?action=checkIfExistShareContent";
	public static final String getBalanceUrl = getHttpsHeader() + "mobilepay/balance?";

	/**
	 * Ends with "invoiceId=", so the caller appends the invoice id. Fields ending in "=" elsewhere
	 * follow the same rule.
	 */
	public static final String getCheckOrderUrl = getHttpsHeader() + "mobilepay/checkOrder?invoiceId=";

	public static final String getTestDuringCourseUrl = getHttpHeader() + "course.do?action=getTestDuringCourse";

	public static final String findQuestionsWithOutAuthUrl = getExamHttpHeader() + "examPaper.do?action=findQuestionsWithOutAuth";
	public static final String uploadHeadUrl = getHttpHeader() + "account.do?action=uploadPhoto";
	/**
	 * The jsonp timestamp is captured once at class load, so every request using this field sends
	 * the same value.
	 */
	public static final String bindingInformationUrl = getHttpHeader() + "register.do?ref=www.learnhub.example&jsonp=learnhub_"+System.currentTimeMillis();
	public static final String bindMobile = getHttpHeader() + "bindMobile/";
	/**
	 * Built through getPassportHttpHeader, so it uses plain HTTP in every environment. By
	 * contrast, loginUrl uses the HTTPS passport getter.
	 */
	public static final String checkLoginURL=getPassportHttpHeader()+"check.do?action=checkIfOut";
	public static final String batchDeductCourseAuthorityURL=getMobileHttpHeader()+"course.do?action=batchDeductCourseAuthority";
	public static final String taskTriggerURL=getHttpHeader()+"taskTrigger.do";
	public static final String studyProgressForClientURL=getHttpHeader()+"studyProgressForClient.do";
	public static final String getverifyCodeUrl=getHttpHeader()+"account.do?action=getRegisterMobileVerificationCode";
	public static final String checkMobileVerificationCode=getHttpHeader()+"account.do?action=checkRegisterMobileVerificationCode";
	public static final String getSubmitQuestionURL=getExamHttpHeader()+"appExamPaper.do?action=analyseQuestion";
	public static final String getSubmitExampaperURL=getExamHttpHeader()+"appExamPaper.do?action=submitPaper";
	public static final String getAppExamPaperURL=getExamHttpHeader()+"appExamPaper.do?action=updateInfoForAppTest";
	public static final String getResultAnalysisURL=getExamHttpHeader()+"appExamPaper.do?action=getResultAnalysis";
	public static final String getPaperAnalysis=getExamHttpHeader()+"appExamPaper.do?action=getPaperAnalysis";
	
	public static final String uploadAnswerPictureURL=getExamHttpHeader()+"communityapi.do?action=uploadAnswerPicture";
	
	public static final String examDetailsUrl = getExamHttpHeader() + "appExamPaper.do?action=getExamPaperDetail&recordId=";
	public static final String saveRegisterInfoUrl = getMobileHttpHeader()+"orgWebSchool.do?action=saveRegisterInfo";
	public static final String getDegreeUrl = getMobileHttpHeader()+"orgWebSchool.do?action=getDegree";
	public static final String getAgeUrl = getMobileHttpHeader()+"orgWebSchool.do?action=getAge";
	public static final String getProvinceUrl = getHttpHeader()+"wap/getProvince";
     public static final String QRcodeNetSchool=getMobileHttpHeader()+"orgWebSchool.do?action=getOrganizationByTwodimensional&organizationId=";
	public static final String recoverPassword=getHttpsHeader()+"wap/wangxiao/altPass";
	public static final String uploadRegisterPic=getHttpHeader()+"wap/wangxiao/uploadRegisterPic";
	/**
	 * The live fields read LIVE_HTTP_HEADER directly, so no getter or IP switch applies to them.
	 */
	public static final String getLiveCourseForApp = LIVE_HTTP_HEADER + "ajax/live/app/list";
	public static final String getMyCourseListForApp = LIVE_HTTP_HEADER + "ajax/live/app/myList?source=wangxiao";
	public static final String startLive = LIVE_HTTP_HEADER + "ajax/live/startLive?version=3&classTimeId=";
	public static String liveCourseDetailShareUrl = getHttpsHeader() + "wap/liveCourseDetail?liveCourseId=";

	public static String signUpForLiveCourse = getHttpHeader() + "liveCourse.do?action=signUpForLiveCourse";

	public static final String getCourseEvaluateListUrl = getHttpHeader() + "ajax/evaluation/getCourseEvaluationList";
	public static String checkOrgInviteCode = getHttpHeader() + "organization.do?action=checkOrgInviteCode";
	public static String examPaperList = getHttpHeader() + "ajax/wap/exampaper/list";
	public static String exampaperCategory = getHttpHeader() + "ajax/wap/exampaper/subjectList";
	public static final String purchasePaperUrl = getHttpHeader() + "ajax/wap/exampaper/buyExamPaperList";
	public static final String getPaperDetailUrl = getHttpHeader() + "ajax/wap/exampaper/detail";
	public static final String getPaperQuestionListUrl = getHttpHeader()
			+ "onlineQA.do?action=getQuestionList";
	public static final String checkKeepURL=getPassportHttpHeader()+"keep.do?action=keepChatForApp";
	public static final String createExamRecord = getHttpHeader() + "ajax/wap/exampaper/createExamRecord";

	public static String shareActivityStatistics = getHttpHeader()+ "ajax/share/course/statistics";
	/**
	 * Uses the AI header, which always carries the environment infix and has no IP form.
	 */
	public static final String getRecommendUrl = AI_HTTP_HEADER
			+ "ajax/recommend/list";
	public static final String getJPushTag = getHttpHeader() + "ajax/appPush/listUserTag";

	public static final String getIncreaseClickCnt = getHttpHeader() + "ajax/appPush/increaseClickCnt";

	/**
	 * Reads MOBILE_HTTP_HEADER directly, so it stays host-based in IP mode.
	 */
	public static String openCourseUrl = MOBILE_HTTP_HEADER + "studyCenter.do?action=showCustomCourse&itemType=orgOpen";

	public static final String getMyMembers = getHttpsHeader() + "wap/myMembers";

	public static final String getVipbuyPage = getHttpHeader() + "member/buyPage";

	public static final String getReceiveVipPageForSearch = getHttpHeader() + "marketing/yunying/freemember?r=wx-searc";

	public static final String getShareVipPageForSearch = getHttpHeader() + "account/shareIncome/toShareIncomeDeclare?f=wx-search";

	public static final String getAwardList = getHttpsHeader() + "wap/award";

	public static final String activityDetail = getHttpsHeader()
			+ "wap/activity/detail?activityId=";

	public static final String receivedReward = getHttpsHeader()
			+ "wap/reward?activityId=";

	public static final String activityRules = getHttpsHeader()
			+ "wap/activity/rule?activityId=";

	/**
	 * The push URLs also read MOBILE_HTTP_HEADER directly rather than calling getMobileHttpHeader.
	 */
	public static final String getPushList = MOBILE_HTTP_HEADER + "appPush.do?action=listPush";

	public static final String checkNewPush = MOBILE_HTTP_HEADER + "appPush.do?action=checkNewPush";

	public static final String getVipHome = getHttpsHeader() + "wap/member";
	public static final String memberCourse = getHttpsHeader() + "wap/searchlist?search=true&serviceType=mb";
	public static final String hotCourse = getHttpsHeader() + "wap/searchlist?search=true&serviceType=mb&sort=hot";

	public static final String postDetail = getHttpsHeader() + "wap/postDetail?postId=";

	public static final String giftList= LIVE_HTTP_HEADER + "ajax/liveReward/giftList";
	
	public static final String sendGiftsUrl= LIVE_HTTP_HEADER + "ajax/liveReward/presentGift";
	
	public static final String getTeacherRewardAuthentication = LIVE_HTTP_HEADER + "ajax/liveReward/getTeacherRewardAuthentication";
	

	public static final String getClickCourseList = getHttpHeader() + "ajax/myCourse/getClickCourseList";

	public static final String getLiveCourseList = LIVE_HTTP_HEADER + "ajax/live/getLiveCourseList";

	public static final String getExamAndQuestionBankRecordList = getExamHttpHeader() + "studentCenter.do?action=getExamAndQuestionBankRecordList";

	public static final String getFaceTeachList = getHttpHeader() + "ajax/myCourse/getFaceTeachList";

	/**
	 * The notification and letter URLs here read HTTP_HEADER directly. getDeleteSystemMessageUrl
	 * and getLetterDetailUrl end in "=" for the caller to complete.
	 */
	public static String getCommunicationList = HTTP_HEADER + "ajax/sns/notificationTips/getNTipsStatisticInfo";

	public static String getDeleteSystemMessageUrl = HTTP_HEADER + "ajax/sns/notificationTips/batchDeleteNotificationTips?deleteIds=";
	
	public static String getLetterDetailUrl = HTTP_HEADER + "ajax/account/mr/view?messageid=";


	public static String shareEarningUrl = getHttpsHeader() + "wap/shareIncomeDeclare";

	public static String myShareEarningUrl = getHttpHeader() + "wap/myShareIncomeDetail";

	public static String evaluationList = getHttpsHeader() + "wap/toEvalutionAll?courseId=";

	public static final String getEvaluationItemListUrl = getHttpHeader() + "ajax/evaluation/itemList";

	public static final String getSubmitEvaluateUrl = getHttpHeader() + "ajax/evaluation/saveEvaluation";

	/**
	 * Through getWapHttpHeader, this is HTTPS in release, plain HTTP on test infixes, and the
	 * as-wap IP path in IP mode.
	 */
	public static final String uploadThemeBgUrl = getWapHttpHeader() + "ajax/account/uploadThemeBg";
	
	public static final String accountshareUrl = getHttpHeader() + "accountshare/ajax/uploadPhoto";
	
	public static final String lineSwitchUrl = getHttpHeader() + "course.do?action=getIDCToApp";

	public final static String shortProfileUrl = getWapHttpHeader() + "account//shortProfile/";

	public final static String modifyScreenUrl = getWapHttpHeader() + "account/editProfile/screenName";
	public final static String RecentlyStudyPeopleUrl = getWapHttpHeader() + "ajax/wap/course/getLastestStudyList";
	public static String checkEvaluate = getHttpHeader() + "ajax/evaluation/status";
	public static String getASTopicTree = getHttpHeader() + "topic.do?action=getASTopicTree";
	public static final String getLocalUrl = getHttpHeader() + "s/area.do?action=getAreaData";

	public static final String getOrgVipBuyPage = getHttpsHeader() + "wap/buyOrgMember";
	
	public static final String advert_info = AI_HTTP_HEADER + "ajax/ads/appads";

	public static String getStudyProgress = getHttpHeader() + "organization.do?action=getStudyProgress";
	
	public static String  getCustomTabList = getHttpHeader() + "ajax/orgTemplate/getCustomTabList";
	
	public static String registerVerify = getHttpHeader()+"wap/toSecurityCode";
	
	/**
	 * Every mgmapi field is built from getmgmapiHttpHeader at load. In beta, paths such as
	 * "app/findAllCategoryToUser" are appended to HTTP_HEADER_IP; in every other environment, IP
	 * included, they go to the mgmapi host.
	 */
	public static String requestAllCategoryToUser = getmgmapiHttpHeader()+"app/findAllCategoryToUser";
	
	public static String saveSubjectList = getmgmapiHttpHeader()+"app/saveUserChoiceSubjects";
	public static String showTotalInfo= getmgmapiHttpHeader()+"chapter/getUserChapterContents";
	
	public static String showProTitle = getmgmapiHttpHeader() + "app/selectUserAppHeadInfo";
	
	public static String getUserChoiceCateporyId=getmgmapiHttpHeader()+"app/getUserChoiceCateporyId";
	
	public static String findSubjectByCategoryId=getmgmapiHttpHeader()+"app/findSubjectByCategoryId";
    
	public static String getUserChapterContents=getmgmapiHttpHeader()+"chapter/getUserChapterContents";
	
	public static  String getQuestionListOnChapter=getmgmapiHttpHeader()+"chapter/getQuestionListOnChapter";
	
	public static String saveUserAnswerRecordV1 = getmgmapiHttpHeader()+"user/saveUserAnswerRecordV1";
	public static String  selectUserAppBodyInfo = getmgmapiHttpHeader() + "app/selectUserAppBodyInfo";
	
	public static String getQuestionIdList=getmgmapiHttpHeader()+"daily/getQuestionIdList";
    
	public static String submitDailyRecord=getmgmapiHttpHeader()+"daily/submitDailyRecord";

	public static String getWrongSetContents=getmgmapiHttpHeader()+"wrongQuestionSet/getWrongSetContents";

	public static String getChapterWrongQuestion=getmgmapiHttpHeader()+"wrongQuestionSet/getChapterWrongQuestion";

	public static String resetUserChapterAnswerRecord=getmgmapiHttpHeader()+"chapter/resetUserChapterAnswerRecord";

	public static String requestCollectionUrl=getmgmapiHttpHeader()+"collection/createUserCollectionRecord";

	public static String getChapterCollectionContents=getmgmapiHttpHeader()+"collection/getChapterCollectionContents";

	public static String getChapterCollectionQuestion=getmgmapiHttpHeader()+"collection/getChapterCollectionQuestion";

	public static String findAllPaperList=getmgmapiHttpHeader()+"paper/findAllPaperList";

	public static String findQuestionInfoByPaperId = getmgmapiHttpHeader() + "paper/findQuestionInfoByPaperId";

	public static String saveUserPaperAnswerRecord = getmgmapiHttpHeader() + "paper/saveUserPaperAnswerRecord";

	public static String updateExamTimestamp = getmgmapiHttpHeader() + "paper/updateExamTimestamp";

	public static String redoPaper=getmgmapiHttpHeader()+"paper/redoPaper";

	public static String getPaperWrongContens=getmgmapiHttpHeader()+"wrongQuestionSet/getPaperWrongContens";

	public static String getPaperWrongQuestion=getmgmapiHttpHeader()+"wrongQuestionSet/getPaperWrongQuestion";

	public static String getPaperCollectionContents=getmgmapiHttpHeader()+"collection/getPaperCollectionContents";

	public static String getPaperCollectionQuestion=getmgmapiHttpHeader()+"collection/getPaperCollectionQuestion";

	public static String getUserPaperAnsweredResult=getmgmapiHttpHeader()+"paper/getUserPaperAnsweredResult";
	
	/**
	 * A fixed host ending in "?", so the caller supplies the whole query string.
	 */
	public static final String formulaConversionPicture = "http://latex.learnhub.example/latex/math?";
	/**
	 * Chooses among three headers: the IP path when ENVIRONMENT is IP, HTTPS when it equals the
	 * release value, and plain HTTP with the infix otherwise.
	 */
	public static String getWapHttpHeader(){
	   if(ENVIRONMENT.equals(IP)){
		return WAP_HTTP_HEADER_IP;   
	   }else if (ENVIRONMENT.equals(WWW)) {
		return   WAP_HTTPS_HEADER;
	   }else{	  
	    return WAP_HTTP_HEADER;   	   
	   }
	}

	/**
	 * Returns the as-mobile IP path in IP mode, and the mobile host with the infix otherwise.
	 */
	public static String getMobileHttpHeader() {
		if(ENVIRONMENT.equals(IP)){
			return MOBILE_HTTP_HEADER_IP;
		}
		return MOBILE_HTTP_HEADER;
	}

	/**
	 * Most URLs pass through this. It returns HTTP_HEADER_IP in IP mode and the main host with the
	 * load-time infix otherwise.
	 */
	public static String getHttpHeader() {
		if(ENVIRONMENT.equals(IP)){
			return HTTP_HEADER_IP;
		}
		return HTTP_HEADER;
	}
	public static String getHttpsHeader() {
		if(ENVIRONMENT.equals(IP)){
			return HTTP_HEADER_IP;
		}else if (ENVIRONMENT.equals(WWW)) {
			return HTTPS_HEADER;
		}
		return HTTP_HEADER;
	}
	/**
	 * Always plain HTTP. It returns the as-passport IP path in IP mode.
	 */
	public static String getPassportHttpHeader(){
		if(ENVIRONMENT.equals(IP)){
			return PASSPORT_HTTP_HEADER_IP;
		}
		return PASSPORT_HTTP_HEADER;
	}
	/**
	 * Like getHttpsHeader, HTTPS is returned only in release. Test infixes fall back to the plain
	 * passport header.
	 */
	public static String getPassportHttpsHeader(){
		if(ENVIRONMENT.equals(IP)){
			return PASSPORT_HTTP_HEADER_IP;
		}else if (ENVIRONMENT.equals(WWW)) {
			return PASSPORT_HTTPS_HEADER;
		}
		return PASSPORT_HTTP_HEADER;
	}
	/**
	 * Outside IP mode, exam endpoints live under the "exam/" path of the main host rather than on
	 * a separate host.
	 */
	public static String getExamHttpHeader(){
		if(ENVIRONMENT.equals(IP)){
		  return EXAM_HTTP_HEADER_IP;	
		}
		return EXAM_HTTP_HEADER;
		
	}
	
	/**
	 * Keyed on BETA, not IP. Example: with ENVIRONMENT "beta.", this returns HTTP_HEADER_IP; with
	 * "IP", it returns MGMAPI_HTTP_HEADER.
	 */
	public static String getmgmapiHttpHeader() {
		if (ENVIRONMENT.equals(BETA)) {
			return HTTP_HEADER_IP;
		}
		return MGMAPI_HTTP_HEADER;
	}

	/**
	 * The id is appended as given, without URL encoding. The same holds for the other id
	 * parameters in this file.
	 */
	public static String getHomeUrl(String orgId){
		return getMobileHttpHeader()+"orgWebSchool.do?action=getOrgHomePageInfo&orgId="+orgId;
	}

	public static String getCheckCustomAppIsValidUrl(String organizationId){
		return getMobileHttpHeader()+"myFavorite.do?action=customizationApp&orgId="+organizationId;
	}
	
	public static String getHomeWAPUrl(String orgId){
		return getHttpsHeader()+"wap/schoolHome2B?orgId="+orgId;
	}
	
	public static String getPersonalListWAPUrl(){
		return getHttpsHeader()+"wap/wangxiao/topersonal";
	}
	
	public static String getSearchCategoryUrl(String orgId){
		return  getMobileHttpHeader()+"orgWebSchool.do?action=guessLikeOfCourse&orgId="+orgId;
	}
	
	public static String  getFindclassUrl(String orgId){
		return  getMobileHttpHeader()+"orgWebSchool.do?action=getPackageOfLike&orgId="+orgId;
	}
	public static String  appPostSearchPage(String orgId){
		return getHttpHeader()+"wap/wangxiao/appPostSearchPage?orgId="+orgId;
	}
	public static String  getSearchHotKeyUrl(String orgId){
	    return getHttpHeader()+"org/app/course/getKeyWords?orgId="+orgId+"&app=app";
	}
	public static String  getSearchHotKeyForVip(){
	    return getHttpHeader()+"ajax/hotword/list?start=0&limit=10&isApp=true";
	}
	
	/**
	 * Builds the paged course search URL for one organization. The sort choice also decides the
	 * charge filter and the direction, as traced below.
	 */
	public static String getSearchResultUrl(String search, String categoryId, String org_categ_type,
			String sortInfo, String direction, String organizationId, int start, int limit){
		// Only search is URL-encoded. If encoding throws, the trace is logged and the raw text is
		// used. The other string arguments are appended unencoded.
		try {
			search = URLEncoder.encode(search, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// pt carries the current time, so two calls for the same page yield different URLs.
		String url = getHttpHeader()+"org/app/course/list?search="+search+"&categoryId="+categoryId
					+ "&serviceType="+org_categ_type+"&sort="+sortInfo
				+"&orgId="+organizationId
				+"&start="+start+"&limit="+limit+"&pt="+System.currentTimeMillis();
		// Example: sortInfo "free" with direction "asc" appends "&chargeType=3", then "&dir=asc"
		// below.
		if("free".equals(sortInfo)){
			url += "&chargeType=3";
		}
		// "time" ignores the direction argument. Example: sortInfo "time" with direction "asc"
		// still appends "&dir=desc".
		if("time".equals(sortInfo)){
			url += "&dir="+"desc";
		}else{
			url += "&dir="+direction;
		}
		AppLog.d("搜索结果url" + "getSearchResultUrl",url);
		return url;
	}

	/**
	 * Same construction as getSearchResultUrl, with a from parameter added before the chargeType
	 * and dir parts. It logs under the same tag.
	 */
	public static String getSearchResultUrlForStatistic(String search, String categoryId, String org_categ_type,
															String sortInfo, String direction, String organizationId, int start, int limit,String fromFlag){
		try {
			search = URLEncoder.encode(search, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = getHttpHeader()+"org/app/course/list?search="+search+"&categoryId="+categoryId
				+ "&serviceType="+org_categ_type+"&sort="+sortInfo
				+"&orgId="+organizationId
				+"&start="+start+"&limit="+limit+"&pt="+System.currentTimeMillis()
				+"&from="+fromFlag;
		if("free".equals(sortInfo)){
			url += "&chargeType=3";
		}
		if("time".equals(sortInfo)){
			url += "&dir="+"desc";
		}else{
			url += "&dir="+direction;
		}
		AppLog.d("搜索结果url" + "getSearchResultUrl",url);
		return url;
	}

	/**
	 * start and limit page through the results as given, with no range check.
	 */
	public static String getNewSInforListUrl(String organizationId,int start,int limit){
		return getMobileHttpHeader()+"orgWebSchool.do?action=searchForApp&orgId="+organizationId+"&start="+start+"&limit="+limit;
	}

	public static String getNewSInforDetailUrl(String postId){
		return getMobileHttpHeader()+"orgWebSchool.do?action=getDetailForApp&postId="+postId;
	}


	public static String getNewSInforDownloadUrl(String organizationId,String contentId){
		return getHttpHeader()+"organizationRedirect.do?action=downloadHelpCenterAttachment&organizationId="+organizationId+"&contentId="+contentId;
	}


	public static String getFirstFCategoryUrl(String orgId){
			return getHttpHeader()+"org/app/course/getTopCategoryList?orgInnerCateType=service"
					+"&showDefault=false&organizationId="+orgId;
	}

	public static String getOtherFCategoryUrl(String categoryId){
		return getHttpHeader()+"org/app/course/getChildCategory?app=app&categoryId="+categoryId;
	}

	public static String getSearchTabUrl(String orgId) {
		return getMobileHttpHeader()+"orgWebSchool.do?action=getClassAndCourseControlInfo&orgId="+orgId;
	}

	/**
	 * The like flag is the inverse of the current state. Example: orgId 5 already followed gives
	 * "orgId=5&like=0"; not followed gives "like=1".
	 */
	public static String orgFavoriteUrl(int orgId, boolean isFollowed){
		return getHttpHeader()+"ajax/account/organization/favorites/operate?orgId="+orgId+"&like="+(isFollowed?0:1);
	}

	public static String getFollowOrgListUrl(int start, int limit){
		return getHttpHeader()+"ajax/account/organization/favorites/list?start="+start+"&limit="+limit;
	}

	/**
	 * Returns an empty string for item types not listed, such as 2 or 3. Callers must check for it
	 * before requesting.
	 */
	public static String deleteCollectUrl(String id, int itemType){
		switch (itemType) {
		case 1:
		case 6:
		case 7:
		case 8:
		case 9:
			// The course-like types send only the id.
			return HTTP_HEADER+"changeFavorite.do?action=deleteCourseFromFavourite&id="+id;
		case 4:
		case 5:
			// Types 4 and 5 send the id as itemId, together with the type.
			return HTTP_HEADER+"changeFavorite.do?action=cancelMyFavorite&itemId="+id+"&itemType="+itemType;
		default:
			return "";
		}
	}

	/**
	 * Accepts fewer types than deleteCollectUrl: 8 and 9 fall to the default and return an empty
	 * string here.
	 */
	public static String addCollectUrl(String id, int itemType){
		switch (itemType) {
		case 1:
		case 6:
		case 7:
			// For types 1, 6 and 7, the itemType parameter is sent with an empty value.
			return HTTP_HEADER+"changeFavorite.do?action=addCourseToFavourite&id="+id+"&itemType=";
		case 4:
		case 5:
			return HTTP_HEADER+"changeFavorite.do?action=saveMyFavorite&itemId="+id+"&itemType="+itemType;
		default:
			return "";
		}
	}

	/**
	 * The timestamp is a path segment. The logged value and the one in the URL come from separate
	 * clock reads, so they can differ by a millisecond.
	 */
	public static final String loginUrl(){
		AppLog.d("loginUrl", ""+System.currentTimeMillis());
		return getPassportHttpsHeader()+"login/"+System.currentTimeMillis();
	}

	public static final String loginTestCardUrl(){
		return getHttpsHeader()+"useCard.do?action=checkAuditionCardForBinding";
	}

	/**
	 * jsonp and "_" each read the clock separately. The username is appended unencoded.
	 */
	public static final String checkUsernameUrl(String username){
		return getHttpHeader()+"newAccountChecker.do?action=checkIfUserNameDuplicated&jsonp=learnhub_"
				+System.currentTimeMillis()+"&username="+username+"&_="+System.currentTimeMillis();
	}

	public static final String getBeginTestUrl(int coursecontentId, String type){
		return getHttpHeader()+"myExamAndTest.do?action=beginTest&coursecontentId="+coursecontentId+"&type="+type;
	}

	public static final String preExamDetailsUrl(int paperType, String paperId, int accountId){
		return getExamHttpHeader()+"appExamPaper.do?action=getExamPaperDetail&paperType="+paperType+"&paperId="+paperId
				+"&accountId="+accountId;
	}

	public static final String getStudyCourseContentOfTextOrLink(int id, String type){
		return getHttpHeader()+"ajax/course/study/studyCourseContentOfTextOrLink?id="+id+"&type="+type;
	}

	public static final String getPerfectInfo(String userId, String organizationId){
		return getMobileHttpHeader()+"orgWebSchool.do?action=toRegisterInfo&userId="+userId+"&organizationId="+organizationId;
	}

	// A parentId of -1 requests the city list without a parent.
	public static final String getCityUrl(int parentId){
		// Example: 12 gives "parentId=12"; -1 gives "parentId=" with no value.
		return getHttpHeader()+"wap/getCity?parentId="+(parentId == -1 ? "" : String.valueOf(parentId));
	}

	/**
	 * Only search is encoded, with the raw text kept if encoding throws. isCourse is appended as
	 * "true" or "false".
	 */
	public static String getCategory(String search, String organizationId, String categoryId, boolean isCourse){
		try {
			search = URLEncoder.encode(search, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getHttpHeader()+"org/app/course/getCategory?search="+search+"&organizationId="+organizationId
				+"&categoryId="+categoryId+"&isCourse="+isCourse;
	}

	/**
	 * Fixed query on the live host, so the result does not depend on ENVIRONMENT beyond the
	 * load-time infix.
	 */
	public static final String getLiveServer(){
		return LIVE_HTTP_HEADER+"ajax/live/getLiveServer?action=getLiveServerIdc&type=ip_live_new_server";
	}

	public static final String getDocServer(){
		return LIVE_HTTP_HEADER+"ajax/live/getDocServer";
	}

	public static String getInformation(String orgId){
		return getHttpsHeader() +"wap/wangxiao/information?orgId="+orgId;
	}
	public static String getInfoDetailUrl(String postId){
		String url =  netSchoolId>0?REGISTERREF:getHttpsHeader();
		return url + "wap/wangxiao/infoDetail?postId="+postId;
	}
	public static String getInfolist(String orgId,String titleId){
		return getHttpsHeader() +"wap/wangxiao/infolist?orgId="+orgId+"&titleId="+titleId;
	}
	public static String alarmclocklist(String orgId){
		return getHttpsHeader() +"wap/wangxiao/alarmclocklist?orgId="+orgId;
	}
	public static String myLiveCourse(String orgId){
		return getHttpsHeader() +"wap/myLiveCourse?orgId="+orgId;
	}
	public static String getCourse(String orgId){
		return getHttpsHeader() +"wap/wangxiao/courseindex?orgId="+orgId;
	}
	public static String getHelpCenterTitleTop(String orgId){
		return getHttpHeader() +"orgpost/getHelpCenterTitleTop?orgId="+orgId;
	}
	public static String getHelpCenterTitleList(String orgId,String titleId){
		return getHttpHeader() +"orgpost/getHelpCenterTitleList?orgId="+orgId+"&titleId="+titleId;
	}
	/**
	 * The organization id comes before the version. showDistribution is always 1.
	 */
	public static final String mySelfWap(String version,String organizationId){
		return getHttpsHeader()+"wap/wangxiao/topersonal?showDistribution=1&organizationId="
				+ organizationId+ "&version="+version;
	}
	public static final String customTask(String courseContentId){
		return getHttpsHeader() +"wap/wangxiao/customTask?courseContentId="+courseContentId;
	}
	
	public static String getQuestionBankListUrl(int start, int limit, int accountId){
		return getExamHttpHeader()+"appQuestionBank.do?action=getQuestionBankList&start="+start+"&limit="+limit
				+"&accountId="+accountId;
	}
	
	public static String getQuestionBankDetails(int accountId, int distributeId){
		return getExamHttpHeader()+"appQuestionBank.do?action=getQuestionBank&accountId="
				+accountId+"&distributeId="+distributeId;
	}
	
	
	public static String getWrongQuestionBank(int subjectId,String orgId){
		return getExamHttpHeader()+"examPaperSubmit.do?action=getAPPMistakeQuestionCount&subjectId="
		+subjectId+"&orgId="+orgId;
	}
	/**
	 * topicJson is appended exactly as passed, with no encoding.
	 */
	public static String getBankQuestions(int accountId ,int distributeId,String topicJson ){
		return getExamHttpHeader()+"appQuestionBank.do?action=getBankQuestions&accountId="
				+accountId+"&distributeId="+distributeId+"&topicJson="+topicJson;
	}

	public static String buyWriteInfoUrl(String classId) {
		return getHttpsHeader() + "wap/faceClassApply?classId=" + classId;
	}
	public static final String getAnalyseQuestionURL(int accountId,int distributeId){
		return getExamHttpHeader()+ "appQuestionBank.do?action=beginPractice"
		+"&distributeId="+ distributeId+"&accountId="+accountId;
    }
	public static final String liveCourseList(String username,int start,int limit,String organizationId){
		return getHttpsHeader()+"wap/myCourseList?username="+username+"&start="+start+"&limit="+limit+"&organizationId="+organizationId;
	}

	public static final String liveCourseInfo(String liveCourseId,String secondDistributeCourseId,String username){
		// TextUtils.isEmpty is true for null or "", and then the parameter is omitted entirely.
		// Example: "77" appends "&secondDistributeCourseId=77".
		String secondDistributeCourseIdUrl = TextUtils.isEmpty(secondDistributeCourseId) ? "" : "&secondDistributeCourseId="+secondDistributeCourseId;
		return LIVE_HTTP_HEADER+"ajax/live/app/detail?liveCourseId="+liveCourseId+ "&username="+username + secondDistributeCourseIdUrl;

	}

    /**
     * The boxed id is concatenated as text.
     */
    public static final String getCDNInfo(Long classTimeId){
        return LIVE_HTTP_HEADER + "ajax/live/getCDN?fromSource=2&type=1&classTimeId=" + classTimeId;
    }


    /**
     * This and the next two methods read HTTP_HEADER directly, bypassing the IP switch.
     */
    public static String getAllIdcParams(){
		return HTTP_HEADER + "idcParams.do?action=getAllIdcParams";
	}

	public static String checkSoVersion(){
		return HTTP_HEADER + "clientVersion.do?action=checkSoVersion";
	}
	public static String getManagerInfo(long pt){
		return HTTP_HEADER + "getCurrentUser.do?pt=" + pt;
	}


	/**
	 * The number passes through HttpHelper.encryptPhoneNum before it is appended, and "_" carries
	 * the current time.
	 */
	public static String judgePhoneNumberUse(String telNumber) {
		return HTTP_HEADER+"newAccountChecker.do?action=checkIfMobileDuplicated&mobile="+HttpHelper.encryptPhoneNum(telNumber)+"&_="+System.currentTimeMillis();
	}
	/**
	 * Fixed statistics host independent of ENVIRONMENT. The userId argument is sent under the
	 * version parameter name.
	 */
	public final static String getStatisticsPVAndUVUrl(String page,String userId){
		return "http://stat.learnhub.example/page.as?source=android_wangxiao&page="+page+"&version="+userId;
	}


	public static final String vipSearch(String key,String fromWhichAct){
		return getHttpsHeader() + "wap/searchlist?serviceType=mb&search=true&key="+key+"&from="+fromWhichAct;
	}

	/**
	 * Reads PASSPORT_HTTP_HEADER directly, so it is plain HTTP with the infix even in release and
	 * IP modes.
	 */
	public final static String getQrecodeLogin(String action,String token){
		return PASSPORT_HTTP_HEADER+"qrcodeLogin.do?action="+action+"&token="+token;
	}

    /**
     * eventType and the paging values are appended unencoded.
     */
    public static String getCommunicationByType(String eventType, int start, int limit) {
		return HTTP_HEADER + "ajax/sns/notificationTips/getNotificationTipsByCondition?eventType=" + eventType + "&start=" + start + "&limit=" + limit;
	}

	/**
	 * type becomes a path segment under "ajax/account/mr/", choosing the letter folder endpoint.
	 */
	public static String getPrivateLetterUrl(String type, int start, int limit) {
		return HTTP_HEADER + "ajax/account/mr/" + type + "?start=" + start + "&limit=" + limit;
	}


	public static String getSendNewLetterUrl(String type) {
		return HTTP_HEADER + "ajax/account/mr/" + type;
	}

	public static String getDeleteLetterUrl(long messageid, String folder) {
		return HTTP_HEADER + "ajax/account/mr/delete?messageid=" + messageid + "&from=" + folder;
	}
	
	/**
	 * Unlike bindingInformationUrl, the jsonp timestamp here is taken on each call.
	 */
	public static String enrollForFreeCourse(String courseId) {
		return HTTP_HEADER + "ajax/course/study/enrollForFreeCourse?id=" + courseId + "&jsonp=learnhub_" + System.currentTimeMillis();
	}

	public static String getWebShareUrl(String orgId) {
		return getHttpsHeader() + "wap/org/" + orgId + "/info";
	}


	/**
	 * Only key is encoded, with the raw text kept if encoding throws. reverse is sent as "true" or
	 * "false", and the version value is fixed.
	 */
	public static String searchURL(String ti, int limit, String sort, int curpage, String key, boolean reverse, String priceFloor, String priceCeiling, String serviceType, String fromWhichAct) {
		try {
			key = URLEncoder.encode(key, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getHttpHeader() + "s/mobile.do?action=searchCourseForV6&ti=" + ti + "&limit=" + limit + "&sort=" + sort + "&curPage=" + curpage + "&key=" + key + "&reverse=" + reverse + "&priceFloor=" + priceFloor + "&priceCeiling=" + priceCeiling + "&serviceType=" + serviceType + "&from=" + fromWhichAct+"&version=201710";
	}
    
	/**
	 * Produces the same URL as getSearchHotKeyUrl.
	 */
	public final static String getNetSchoolSearchHotKeyUrl(String orgId){
		return getHttpHeader()+"org/app/course/getKeyWords?orgId="+orgId+"&app=app";
		
	}
	public static String getNetSchoolHomeUrl(Context context, int organizationId) {
		// The status bar height is sent only on API 21 and above; older devices send 0.
		return getHttpsHeader()+"wap/schoolHome2B"+"?orgId="+organizationId+"&statusBarHeight="+((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)?UIUtils.getStatusBarHeight(context):0)+"&version="+UIUtils.getVersionName(context);
	}
	
	public static String searchNetSchoolURL(String ti,  int limit, String sort, int curPage, String key, String loc, String fromWhichAct) {
		// key and loc are encoded in one try block, so if encoding key throws, loc is left raw.
		try {
			key = URLEncoder.encode(key, "utf-8");
			loc = URLEncoder.encode(loc,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getHttpHeader() + "s/mobile.do?action=searchOrganization&ti="+ti+"&limit="+limit+"&sort="+sort+"&curPage="+curPage+"&key="+key+"&loc="+loc+"&from="+fromWhichAct;
	}
	
	
	public static String getTeacherDetailUrl(int teacherId){
		return  getHttpsHeader()+"wap/course/toTeacherDetail?teacherId="+teacherId;
	}
	
	public static String getLiveTeacherDetailUrl(int teacherAccountId){
		// teacherId is always 0 here, and the account id identifies the teacher.
		return  getHttpsHeader()+ "wap/course/toTeacherDetail?teacherId="+0+"&teacherAccountId="+teacherAccountId;
	}

	/**
	 * The phone argument is sent as cardNo, and the type is always course.
	 */
	public final static String useCard(String phone,String orgId){
		return getHttpHeader()+"useCard.do?action=checkVoucher&cardNo="+phone+"&id="+orgId+"&type=course";
	}
	public final static String cancelEntryUrl(long tipId){
		return getHttpHeader()+"ajax/course/study/cancelForFreeCourse?id="+tipId;
	}

	public static String getInviteToGetPointsUrl(String orgId, String accountId) {
		return getHttpHeader()+"wap/toGetMember?orgId="+orgId+"&accId="+accountId;
	}
	public static String checkStudyRestrict(String id,String type) {
		return getHttpHeader() + "ajax/course/study/checkStudyRestrict?id="+id+"&type="+type;
	}

	public static String getSubjectList(String organizationId) {
		return getExamHttpHeader() + "subject.do?action=listSubjectPossessAccount&organizationId="+organizationId;
	}

	/**
	 * The lesson id goes out under the parameter name lesson_id.
	 */
	public static String getLiveClassTimeState(int lessonId) {
		return getHttpHeader() + "/tal/getLiveClassTimeState?lesson_id="+lessonId;

	}


}
