/*
 * Holds int message codes as compile-time constants, grouped by feature. The groups are generic
 * load states 0–4, course and comment states, private-letter and system-message codes in the 300s,
 * player codes around 200, and live-course chat and state codes from 4000. Because Java inlines
 * these values into every class that reads them, changing a number requires rebuilding those
 * classes.
 */
package com.veldelin.simpleness.utils;

public class HandlerTypeUtils {
	
	/**
	 * Generic paged-loading states are numbered 0 to 4: done, failed, refresh, HTTP error and
	 * empty.
	 */
	public static final int HZ_HANDLER_TYPE_LOAD_DATA = 0;//加载数据完毕
	
	public static final int HZ_HANDLER_TYPE_LOAD_DATA_FAIL = 1;//加载数据失败
	
	public static final int HZ_HANDLER_TYPE_REFRESH = 2;
	
	public static final int HZ_HANDLER_FAIL_HTTP_EXCEPTION = 3;//http请求异常
	
	public static final int HZ_HANDLER_TYPE_LOAD_DATA_EMPTY = 4;//pager没有数据
	
	//正常模式handle标志码
	public static final int ASC_LOAD_COURSE_RECOMMEND_SUCCESS = 1;//加载课件预览首页成功后发送消息
	/**
	 * The local variant of the recommend-load success uses 23, apart from the network success code
	 * 1.
	 */
	public static final int ASC_LOAD_LOCAL_COURSE_RECOMMEND_SUCCESS = 23;//加载本地课件预览首页成功后发送消息
	public static final int ASC_LOAD_COURSE_RECOMMEND_FAIL = 8;
	
	/**
	 * Evaluate codes are 2 for success, 3 for failure, 17 for an empty result and 9 for status.
	 */
	public static final int LOAD_EVALUATE_SUCCESS = 2;
	public static final int LOAD_EVALUATE_FAIL = 3;
	public static final int LOAD_EVALUATE_NONE = 17;
	public static final int LOAD_EVALUATE_STATUS = 9;//加载评论状态

	public static final int LOAD_COMMENT_SUCCESS = 4;//加载评论列表成功消息
	public static final int LOAD_COMMENT_FAIL = 5;//加载评论列表失败消息
	public static final int LOAD_COMMENT_NONE = 18;//加载列表成功后，列表为null
	
	public static final int LOAD_RECENTLY_STUDY_SUCCESS = 6;//最近学习加载图片成功
	public static final int LOAD_RECENTLY_STUDY_FAIL = 7;//最近学习加载图片失败
	public static final int LOAD_RECENTLY_STUDY_NONE = 22;//最近学习列表为空
	
	public static final int CHAT_ACCEPT_FRIEND_MESSAGE_SUCCESS = 6;//聊天页面收到消息
	public static final int CHAT_SEND_FRIEND_MESSAGE_SUCCESS = 7;//聊天页面发送消息
	//正常模式handle标志码===end	
	
	//asc课程详情相关==start
	public static final int ASC_LOAD_COURSE_INFO_SUCESS = 98;
	/**
	 * Uses 2001, outside the 98–130 range of the other course-detail codes.
	 */
	public static final int ASC_LOAD_COURSEWARE_INFO_SUCESS = 2001;//课件详情页面下拉刷新 加载数据成功
	
	public static final int ASC_LOAD_COURSE_INFO_FAIL = 99;
	
	public static final int ASC_LOAD_COURSE_COMMENT_FAIL = 101;
	public static final int ASC_LOAD_COURSE_EVALUATE_SUCCESS = 120;
	public static final int ASC_LOAD_COURSE_EVALUATE_OVER = 121;

	public static final int ASC_NO_COMMENT = 110;//没有评论
	public static final int ASC_NO_EVALUATE = 130;//没有评论
	
	/**
	 * The paper-info codes are the course-info success and failure codes 98 and 99 multiplied by
	 * ten.
	 */
	public static final int ASC_LOAD_PAPER_INFO_SUCCESS = 980;
	public static final int ASC_LOAD_PAPER_INFO_FAIL = 990;

	
	//preview start
	public static final int ASC_SAVE_COMMENT_SUCESS = 1000;
	/**
	 * Save-comment uses 1000 and 1001. The favorite, URL, icon, update and exam codes that follow
	 * pair success and failure as consecutive numbers between 102 and 112.
	 */
	public static final int ASC_SAVE_COMMENT_FAIL = 1001;
	public static final int ASC_ADD_COURSE_FAVORITE_SUCESS = 102;
	public static final int ASC_ADD_COURSE_FAVORITE_FAIL = 103;
	
	public static final int ASC_GET_COURSE_URL_SUCESS = 104;
	public static final int ASC_GET_COURSE_URL_FAIL = 105;
	

	public static final int ASC_LOAD_COURSE_INFO_PIC_ICON_SUCESS = 106;
	public static final int ASC_LOAD_COURSE_INFO_PIC_ICON_FAIL = 107;
	
	public static final int ASC_CHECK_UPDATE_SUCCESS = 108;
	public static final int ASC_CHECK_UPDATE_FAIL = 109;
	
	public static final int ASC_GET_EXAM_PARAMETER_SUCCESS = 111;
	public static final int ASC_GET_EXAM_PARAMETER_FAIL = 112;
	/**
	 * Course collect toggling opens the 3001–3008 block, which the discussion codes below
	 * continue.
	 */
	public static final int ASC_CHANGE_COLLECT_COURSE_SUCESS=3001;
	public static final int ASC_CHANGE_COLLECT_COURSE_FAIL=3002;
	//preview end
	
	//讨论
	public static final int ASC_DELETE_COMMENT_SUCCESS=3003;
	public static final int ASC_DELETE_COMMENT_FAIL=3004;
	public static final int ASC_GET_CDNINFO=3005;//得到CDN信息
	public static final int ASC_LIVECOURSE_SIGNUP=3006;//直播课报名
	public static final int ASC_CHANGE_COLLECT_PAPER_SUCESS = 3007;//试卷收藏、取消收藏
	public static final int ASC_CHANGE_COLLECT_PAPER_FAIL = 3008;//试卷收藏、取消收藏
	
	/**
	 * Private-letter and system-message codes run from 300 to 319, with success followed by
	 * failure where both exist.
	 */
	public static final int PRIVATELETTER_SUCCESS = 306;//私信请求列表
	public static final int PRIVATELETTER_FAIL = 307;
	public static final int WRITENEWLETTER_SUCCESS = 308;//督导老师发送私信成功
	public static final int WRITENEWLETTER_FAIL = 309;
	public static final int SYSTEMMESSAGEDELETE_SUCCESS = 310;//删除系统消息
	public static final int SYSTEMMESSAGEDELETE_FAIL = 311;
	public static final int PRIVATELETTERDELETE_SUCCESS = 312;//删除私信消息
	public static final int PRIVATELETTERDELETE_FAIL = 313;
	public static final int PRIVATELETTERREFRESH_SUCCESS = 314;//刷新私信列表
	public static final int PRIVATELETTERREFRESH_FAIL = 315;
	public static final int LETTERDETAIL_SUCCESS = 316;//加载私信详情成功
	public static final int LETTERDETAIL_FAIL = 317;
	public static final int RECEIVENEWGROUP_MESSAGE = 318;//收到新的群聊消息
	public static final int JUMPTOCOMMUNICATE = 319;//跳转到沟通页面
	//===
	public static final int COMMUNICATE_NOTICE_SUCCESS = 304;
	public static final int COMMUNICATE_NOTICE_FAIL = 305;
	public static final int ASC_LOAD_COMMENT_SUCESS = 100;
	public static final int ASC_LOAD_COMMENT_OVER = 101;
	
	public static final int SYSTEMMESSAGE_SUCCESS = 300;//系统消息
	public static final int SYSTEMMESSAGE_FAIL = 301;
	public static final int SYSTEMMESSAGE_REFRESHSUCCESS = 302;//刷新系统消息列表
	public static final int SYSTEMMESSAGE_REFRESHFAIL = 303;

	/**
	 * Share, favorite and organization-follow codes occupy 320 to 323.
	 */
	public static final int WEBSHARE = 320;//收藏或者分享过后，跳分享页面
	public static final int FAVORITE = 320;//收藏之后，回调
	public static final int FOLLOWORG = 321;//机构页面关注机构
	public static final int CLEARFOLLOWORG = 322;//取消关注机构之后的回调
	public static final int REFRESH_FOLLOWORG = 323;
	
	//===
	public static final int LOGIN_SUCCESS = 5;
	
	public static final int GETUSERINFO_SUCCESS = 200;
	public static final int FLOATINGVIEW_NETSTATE = 210;//悬浮窗，网络状态改变

	/**
	 * Line switching, sign-up cancel, timer, answer-device and lag-dialog codes continue the
	 * sequence from 324 to 333.
	 */
	public static final int SWITCHURL_DEFEAT = 324;//切换视频线路失败
	public static final int SWITCHURL_SUCCESS = 325;//切换视频线路成功
	public static final int CANCELENTRY_SUCESS = 326;//取消报名成功
	public static final int CANCELENTRY_FAIL = 327;//取消报名失败
	public static final int TIMER_START = 328;//开始计时
	public static final int CLOSETIMER = 329;//关闭计时
	public static final int REQUEST_TABLIST_SUCCESS = 330;//申请关联答题器成功
	public static final int REQUEST_TABLIST_FAIL = 331;//申请关联答题器失败
	public static final int TAL_LIVE_STATUS = 332;//答题器直播状态
	public static final int GOTO_SMALLWINDOWPLAYER = 50000;//被试看橱窗窗口，进入小窗状态
	public static final int CLOSE_LAG_DIALOG = 333;//拉流时，如果卡的太厉害弹框提示
	/**
	 * Player-screen codes sit in 202–209, between GETUSERINFO_SUCCESS at 200 and
	 * FLOATINGVIEW_NETSTATE at 210.
	 */
	public static final int ONBACK = 204;//视频播放器，返回重力屏幕
	public static final int SHARE = 203;
	public static final int PROGRESS_SEND = 202;
	public static final int STUDYING = 205;
	
	public static final int IMG_PLAY = 206;
	public static final int IJKPLAYER_ERROR = 207;//播放器错误
	public static final int IJKPLAYER_COMPLET = 208;//播放结束
	public static final int IJKPLAYER_PLAY = 209;//播放开始
	
	/**
	 * Live course detail codes are 4000–4003 for the chat connection lifecycle, 4500–4504 for
	 * class state and 4505 for sending a message.
	 */
	public static final int LIVE_COURSEDETAIL_CHAT_NOTIFY = 4000;//收到聊天消息
	public static final int LIVE_COURSEDETAIL_CHAT_CONNECTING = 4001;//连接聊天中
	public static final int LIVE_COURSEDETAIL_CHAT_CONNECTED = 4002;//连接成功
	public static final int LIVE_COURSEDETAIL_CHAT_DISCONNECTED = 4003;//连接失败
	public static final int LIVE_COURSEDETAIL_COUNTDOWN = 4500;//直播倒计时
	public static final int LIVE_COURSEDETAIL_CLASSOVER = 4501;//直播结束
	public static final int LIVE_COURSEDETAIL_ONLINECOUNT = 4502;//在线人数
	public static final int LIVE_COURSEDETAIL_OTHER = 4503;
	public static final int LIVE_COURSEDETAIL_VIDEO_PREPARE = 4504;//发送心跳 隐含是onPrepare();

	public static final int LIVE_SEND_MSG = 4505;//发送消息
	/**
	 * Sign-up and load-delay codes use the low range 19–24.
	 */
	public static final int TO_SIGN_UP = 24;//去报名
	public static final int SIGN_UP_FAIL = 21;//报名失败
	public static final int SIGN_UP_SUCCESS = 20;//报名成功
	public static final int LOAD_DELAY = 19;//接口调用超时，还没返回
	/**
	 * The on-sale countdown uses 20481, separate from the live countdown code 4500.
	 */
	public static final int ON_SALE_COUNTDOWN_TIME_UPDATE = 20481;//直播倒计时
}
