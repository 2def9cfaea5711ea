/*
 * Holds the integer codes of the live classroom protocol (roles, room states, error results,
 * message codes, positions, video types) in nested constant classes, plus static predicates that
 * classify a role or room-state code. Every predicate only compares its argument against RoleType
 * or RoomState constants, so nothing here keeps state. Role codes and room-state codes are
 * separate numbering spaces that share values (5 is both RoleType.ASSISTANT and
 * RoomState.ASSISTANT). The caller must pass the right kind of code to each predicate.
 */
package com.veldelin.live;

public class LiveProtocol {

	public static boolean isAssistant(int role) {
		return role == RoleType.ASSISTANT;
	}

	/**
	 * Room-state check, not a role check: it compares against RoomState.ASSISTANT (5), so a role
	 * code of 5 passed here by mistake would also return true.
	 */
	public static boolean isAssistantClassRoomRun(int state) {
		return state == RoomState.ASSISTANT;
	}

	public static boolean isBackAdmin(int role) {
		return role == RoleType.BACK_ADMIN;
	}

	/**
	 * Treats both RUN (2) and ASSISTANT (5) as a running class; isTeacherClassRoomRun and
	 * isAssistantClassRoomRun each accept just one of these two states.
	 */
	public static boolean isClassRoomRun(int state) {
		return state == RoomState.RUN || state == RoomState.ASSISTANT;
	}

	/**
	 * True for any user on the mic: voice-only PARTICIPANT (2), video (132) or shared stream
	 * (133). isVoice, isVideo and isStudentShareScreen each pick out one of these, and
	 * isVideoLinkMic picks out the two with video.
	 */
	public static boolean isLinkMic(int role) {
		return role == RoleType.PARTICIPANT_VIDEO || role == RoleType.PARTICIPANT || role == RoleType.PARTICIPANT_SHARE_STREAM;
	}

	/**
	 * Broader than isTeacher because it also accepts ASSISTANT (5), so an assistant gets presenter
	 * handling while isTeacher stays false for it.
	 */
	public static boolean isPresenter(int role) {
		return role == RoleType.PRESENTER || role == RoleType.HOST_PRESENTER || role == RoleType.ASSISTANT;
	}

	/**
	 * Covers audience, mic-request, waiting and on-mic roles plus BACK_ADMIN (250), so isStudent
	 * and isBackAdmin are both true for a back admin. HOST (4) and INVALID (0) match no predicate
	 * in this class.
	 */
	public static boolean isStudent(int role) {
		return role == RoleType.AUDIENCE || role == RoleType.HOST_AUDIENCE || role == RoleType.APPLY_MIC
				|| role == RoleType.WAIT_MIC_RESPONSE || role == RoleType.PARTICIPANT || role == RoleType.PARTICIPANT_VIDEO
				|| role == RoleType.PARTICIPANT_SHARE_STREAM || role == RoleType.BACK_ADMIN;
	}

	public static boolean isStudentShareScreen(int role) {
		return role == RoleType.PARTICIPANT_SHARE_STREAM;
	}

	public static boolean isTeacher(int role) {
		return role == RoleType.PRESENTER || role == RoleType.HOST_PRESENTER;
	}

	/**
	 * Accepts only RUN (2); a room in the ASSISTANT state (5) counts as running for isClassRoomRun
	 * but returns false here.
	 */
	public static boolean isTeacherClassRoomRun(int state) {
		return state == RoomState.RUN;
	}

	public static boolean isVideo(int role) {
		return role == RoleType.PARTICIPANT_VIDEO;
	}

	/**
	 * Leaves out voice-only PARTICIPANT (2), which isLinkMic still accepts.
	 */
	public static boolean isVideoLinkMic(int role) {
		return role == RoleType.PARTICIPANT_VIDEO || role == RoleType.PARTICIPANT_SHARE_STREAM;
	}

	public static boolean isVoice(int role) {
		return role == RoleType.PARTICIPANT;
	}

	/*
	 * 错误码
	 * */
	public class Error {
// 生成文件夹失败	
  public static final int MAKE_FILE = -1;
// 连接服务器失败	
  public static final int CON_SERVER = -2;
// 写文件失败	
  public static final int WRITE_FILE = -3;
//–没有存储 SD 卡，或者 SD 卡已满	
  public static final int NO_SPACE = -4;
// 响应码错误	
  public static final int BAD_RESPONSE_CODE = -5;
// 解压 ALS 文件失败	
  public static final int UNZIP_ASL_FAIL = -6;
// 接收数据失败	
  public static final int DO_RECEIVE_FAIL = -7;
// request 请求失败	
  public static final int DO_REQUEST_FAIL = -8;
//–底层 select 超时	
  public static final int SELECT_TIMEOUT = -9;
		

	}
	/*	
	 *	加入房间返回错误码
	 * */
	public class JOIN_ROOM_ERROR{
		/**
		 * Join-room results are negative, and NETWORK_ERROR shares -1 with Error.MAKE_FILE, so a
		 * code has to be read against the group of the call that produced it.
		 */
		public static final int UNKNOWN_ERROR = -66601;
		public static final int NETWORK_ERROR = -1;
		public static final int SERVICE_NOT_AVAILABLE = -1998;
		public static final int VERSION_UPDATE_ERROR = -1999;
		
	}
	/*	
	 * 定制错误码
	 * */
	public class Custom{
		//加入房间失败
		public static final int JOIN_ROOM_FAILED = 10002;
		//屏幕状态初始化 
		public static final int SCREEN_STATE_INITIALIZED = 10001;
		/**
		 * Values are unique within Custom but not in declaration order (AVROOM_CREATE 11002 is
		 * declared before UPDATE_LINK_MIC_TIME 11001), so a new code should be checked against
		 * every existing value instead of being set to the last value plus one.
		 */
		public static final int VIDEO_STATE_CHANGE = 10003;
		public static final int MIC_STATE_CHANGE = 10004;
		public static final int TEXT_STATE_CHANGE = 10005;
		public static final int DWN_STATE_CHANGE = 10006;
		public static final int DWN_PPT = 10007;
		public static final int DWN_PPT_DELAY = 10008;
		public static final int ROOM_STATE_OVER = 10011;
		public static final int JOIN_ROOM_TIMEOUT = 10012;
		public static final int ERROR_TEACHER_SIGN_IN = 10013;
		public static final int REJOIN_ROOM = 10014;
		public static final int AVROOM_CREATE = 11002;
		public static final int UPDATE_LINK_MIC_TIME = 11001;
		public static final int UPDATE_USER_COUNT = 100010;
		//礼物
		public static final int MSG_GIFT = 12001;
		
		//启动跑马灯
		public static final int ENABLE_MARQUEE = 13001;

	}
	/*	
	 * 角色定义
	 * */
	public class RoleType{
	    /**
	     * Roles fall into two bands, 0–5 and 128–133, plus 250. The predicates above test these
	     * exact values, so a new role must be added to each predicate that should accept it.
	     */
	    public static final int INVALID = 0;
	    public static final int AUDIENCE = 1;
	    public static final int PARTICIPANT = 2;
	    public static final int PRESENTER = 3;
	    public static final int HOST = 4;
	    public static final int ASSISTANT = 5;
		public static final int HOST_PRESENTER = 128;
		public static final int HOST_AUDIENCE = 129;
		public static final int APPLY_MIC = 130;// 请求上麦
		public static final int WAIT_MIC_RESPONSE = 131;//等待上麦响应
		public static final int PARTICIPANT_VIDEO = 132;//视频上麦
		public static final int PARTICIPANT_SHARE_STREAM = 133;//分享流上麦
		public static final int BACK_ADMIN = 250;//后台主管理
			
	  }
	/*	
	 * 房间状态
	 * */
	public class RoomState{
		/**
		 * For isClassRoomRun, only RUN and ASSISTANT count as running; INVALID, WAIT, PAUSE and
		 * FINISH are not running for any predicate here.
		 */
		public static final int INVALID = 0;
		public static final int WAIT = 1;
		public static final int RUN = 2;
		public static final int PAUSE = 3;
		public static final int FINISH = 4;
		public static final int ASSISTANT = 5;
	  }
	
	
	/*	
	 * 流位置
	 * */
	public class LivePosition{
		public static final int INVALID = 0;
		public static final int CENTER = 1;
		public static final int RIGHT = 2;
		public static final int FLOAT = 3;
	  }


	/*	
	 * 视频类型
	 * */
	public class VideoType{
		/**
		 * Zero-based, unlike RoleType, RoomState and LivePosition, where 0 is INVALID; here 0 is a
		 * real value, CAMERA.
		 */
		public static final int CAMERA = 0;
		public static final int MEDIA = 1;
		public static final int SCREEN_SHARE = 2;
	  }
	
	
     /*	
	 * 业务常数
	 * */
	public class Biz{

		//禁止聊天
	    public static final int FORBID_INPUT = 0x0080;
            
	}
	/*	
	 * 教学
	 * */
	public class Teaching{

		//请求服务器
		public static final int SERVER_LIST = 801;
		//加入房间
		public static final int JOIN_ROOM = 803;
		//查询所有用户
		public static final int QUERY_ROOM_USERS = 804;
		//处理禁言(对某人)
		public static final int DEAL_WITH_GAG = 812;
		//状态改变
		public static final int ROOM_STATE_CHANGE = 811;
		//开始倒计时
		public static final int COUNTDOWN_NOTIFY = 816;
		//批注
		public static final int NOTATION_DATA = 818;
		//查询批注记录
		public static final int QUERY_NOTATION_DATA = 819;
		//切换白板模式
		public static final int CHANGE_WB = 820;
		//切换指定PPT页码
		public static final int  CHANGE_PPT = 821;
		//打开视频
		public static final int CHANGE_CAMERA = 822;
		//打开屏幕共享
		public static final int CHANGE_SCREEN_SHARE = 823;
		//通知下载文件(包括ppt)
		public static final int NOTIFY_FILE_DOWNLOAD_READY = 825;
		//查询文件下载数据
		public static final int QUERY_FILE_DOWNLOAD_DATA = 826;
		//通知当前演示状态：摄像头打开与否，是否打开屏幕分享
		public static final int PRESENT_STATUS = 828;
		//申请延时配置(申请改分辨率等)
		public static final int APPLY_CONF_DELAY = 831;
		//删除某页PPT（老）
		public static final int DEL_PPT = 835;
		//切换媒体文件
		public static final int CHANGE_MEDIA_FILE = 839;
		//查询腾讯接口tls
		public static final int QUERY_TENCENT_TLS = 837;
	     
	}
	/*	
	 * 人物
	 * */
	public class Person{

		//房间中用户登录
		public static final int ROOM_USER_SIGN_IN = 805;
		//房间中用户离开
		public static final int ROOM_USER_SIGN_OFF = 806;
		//房间中用户角色发生变化
		public static final int ROLE_CHANGE = 810;
		//被踢
		public static final int KICKOFF = 824;
		//因重名被踢
		public static final int SAME_NAME_KICKOFF = 817;
	     
	}
	/*	
	 * 聊天
	 * */
	public class Chat{

		//文字信息交互（老，没有转发功能，（还在使用，目前未发现功能交叉使用））
		public static final int ROOM_TXT = 807;
		//文字信息交互（新）
		public static final int ROOM_GRP_TXT = 808;
		//转发接口
		public static final int FORWARD_MSG = 836;
		//可转发的消息
		public class ForwardMsgType{
			//无效
			public static final int FORWARD_MSG_NONE = 0;
			//礼物
			public static final int FORWARD_MSG_GIFT = 1;
			//无效
			public static final int FORWARD_MSG_INVALID = 2;
		}
	}
	/*	
	 * 签到*新
	 * */
	public class SignIn{

		//开始签到
		public static final int SIGNIN_START = 845;
		//签到消息来自教师签到成功
		public static final int SIGNIN_MSG = 846;
		//结束签到
		public static final int SIGNIN_STOP = 847;
	     
	}
	/*	
	 * 投票匡*新
	 * */
	public class VOTE{

		//开始投票(新版)
		public static final int POLL_EX = 841;
		//结束投票(新版)
		public static final int STOP_POLL_EX = 844;
	     
	}
}
