/*
 * Turns JSON protocol payloads from a live classroom into android.os.Message objects posted to a
 * Handler. process parses msgContent once and switches on the protocol type. For each type it
 * reads fields and posts one or more messages, sometimes comparing incoming values with the
 * caller's current room, mic, text, marquee and gag state to decide what to post. Chat lines,
 * entry notices and state notices are wrapped in this package's chat Message through
 * structureNormalMessage. All posting except the delayed PPT switch goes through sendMessage,
 * which shares the static theLastChangePPTMessage with the CHANGE_PPT branch so that a pending
 * switch is delivered before anything posted after it.
 */
package com.veldelin.live;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.veldelin.live.tencent.sdk.model.LiveMember;
import com.veldelin.live.tencent.sdk.model.TencentSig;
import com.veldelin.simpleness.entity.Gift;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理协议数据的工具类
 */

class ProcessProtocolData {
	/**
	 * Latest CHANGE_PPT message queued with a delay. It is static, so it is shared by every call
	 * and every handler, and sendMessage reads it to repost a copy when flushing.
	 */
	private static android.os.Message theLastChangePPTMessage;

	/**
	 * 将type说明的内容转为消息并发送
	 *
	 * @param type
	 *            协议类型
	 * @param handler
	 *            发送消息的handler
	 */
	public static void process(int type, String msgContent, Handler handler, int roomState, int micState, int textState, int marquee,
			int forbidInput, SparseArray<Long> lastEnterTimes, int showScreenH, int showScreenW, LongSparseArray<Boolean> finishedVotes) {
		// One try covers the whole switch. A missing key makes getInt or getString throw, which
		// aborts the rest of that case, but messages already posted earlier in the same case stay
		// posted. msgContent must parse as a JSON object even for types that never read it, such
		// as -1 or KICKOFF; otherwise nothing is sent.
		try {
			JSONObject object = new JSONObject(msgContent);
			android.os.Message msg;
			switch (type) {
			case -3: // 断网或第三方登录
				msg = android.os.Message.obtain();
				// The -2 case also uses what -66601 for unlisted error codes, so receivers tell
				// the two apart only by arg1.
				msg.what = -66601;
				msg.arg1 = -3;
				sendMessage(handler, msg);
				break;
			case -1:
				sendMessage(handler, -1);
				break;
			case LiveProtocol.Teaching.SERVER_LIST:
				msg = android.os.Message.obtain();
				msg.arg1 = object.getInt("ret");
				msg.what = LiveProtocol.Teaching.SERVER_LIST;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Chat.ROOM_TXT: // 发送消息
			case LiveProtocol.Chat.ROOM_GRP_TXT: // 发送消息
				int role = object.getInt("role");
				int messageType;
				// Roles outside student, teacher and presenter return without posting anything.
				if (LiveProtocol.isStudent(role))
					messageType = 3;
				else if (LiveProtocol.isTeacher(role))
					messageType = 1;
				else if (LiveProtocol.isPresenter(role))
					messageType = 2;
				else
					return;
				structureMessageAndSend(handler, object.getString("screenname"), object.getString("txt"),
						object.getString("username"), object.getInt("srcuser"),
						object.getInt("gender"), messageType);
				break;

			case LiveProtocol.Person.ROOM_USER_SIGN_IN:// 用户进入直播间

				role = object.getInt("role");
				int uId = object.getInt("id");

				// The member message is posted first, even for BACK_ADMIN, which then returns
				// before the count update and the entry notice.
				LiveMember member = new LiveMember();
				member.setId(uId);
				member.setRole(role);
				member.setUsername(object.getString("name"));
				member.setScreenName(object.getString("screenname"));

				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.Person.ROOM_USER_SIGN_IN;
				msg.obj = member;
				sendMessage(handler, msg);

				if (role == LiveProtocol.RoleType.BACK_ADMIN)
					return;

				// arg1 carries the absolute online count here, unlike userCountNotify, which sends
				// a relative step in arg2.
				int onlineNum = object.getInt("onlinenum");
				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.Custom.UPDATE_USER_COUNT;
				msg.arg1 = onlineNum;
				sendMessage(handler, msg);

				// 一分钟内重复进入的用户不再提示
				if (lastEnterTimes != null && lastEnterTimes.get(uId, 0L) > 0
						&& System.currentTimeMillis() - lastEnterTimes.get(uId, 0L) < 1000 * 60) {
					break;
				}

				// The notice shows the screen name, or the username when the screen name is empty,
				// and uses message type 0.
				structureMessageAndSend(handler, "系统消息", (TextUtils.isEmpty(member.getScreenName()) ? member.getUsername() : member.getScreenName())
						+ "已进入课堂", object.getString("name"), uId, object.getInt("gender"), 0);
				break;
			case LiveProtocol.Person.ROOM_USER_SIGN_OFF: // 用户退出直播间
				uId = object.getInt("userid");
				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.Person.ROOM_USER_SIGN_OFF;
				msg.arg1 = uId;
				// The leave is reported twice: once as ROOM_USER_SIGN_OFF with the id in arg1,
				// then as a count step of -1 carrying the id in obj.
				sendMessage(handler, msg);

				userCountNotify(handler, false, object.getInt("userid"));

				break;
			case LiveProtocol.Teaching.QUERY_ROOM_USERS: // 在线用户列表

				// getJSONArray throws when "users" is absent, so an empty list is posted only for
				// an empty array. A count step of -1 with uid 0 is posted for each back-admin
				// member, before the list itself.
				JSONArray array = object.getJSONArray("users");
				List<LiveMember> members = new ArrayList<LiveMember>();
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						member = new LiveMember();
						JSONObject memberObject = array.getJSONObject(i);
						member.setId(memberObject.getInt("id"));
						member.setRole(memberObject.getInt("role"));
						if (LiveProtocol.isBackAdmin(memberObject.getInt("role")))
							userCountNotify(handler, false, 0);
						member.setUsername(memberObject.getString("name"));
						member.setScreenName(memberObject.getString("screenname"));
						members.add(member);
					}
				}

				msg = android.os.Message.obtain();
				msg.obj = members;
				msg.what = LiveProtocol.Teaching.QUERY_ROOM_USERS;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Person.ROLE_CHANGE:
				member = new LiveMember();
				member.setId(object.getInt("userid"));
				member.setRole(object.getInt("role"));
				member.setUsername(object.getString("username"));
				member.setScreenName(object.getString("screenname"));
				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.Person.ROLE_CHANGE;
				msg.obj = member;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Teaching.ROOM_STATE_CHANGE: // 直播间状态变更
				// AVROOM_CREATE is posted whether or not the room state below has changed.
				if (object.getInt("avroom_created") == 1) {
					msg = android.os.Message.obtain();
					msg.what = LiveProtocol.Custom.AVROOM_CREATE;
					sendMessage(handler, msg);
				}

				int state = object.getInt("roomstate");
				// A changed room state posts only that change. Mic, text and marquee are compared
				// only when the state is unchanged, and only the first difference in that order is
				// posted. Example: mic and text both changed gives a mic notice only.
				if (state != roomState) {
					msg = android.os.Message.obtain();
					msg.what = LiveProtocol.Teaching.ROOM_STATE_CHANGE;
					msg.arg1 = state;
					sendMessage(handler, msg);
				} else {
					int tmpMicState = object.getInt("enable_mic");
					int tmpTextState = object.getInt("enable_text");
					int tmpMarqueeState = object.getInt("enable_marquee");
					if (tmpMicState != micState) {
						structureMicTextStateChangeMessageAndSend(handler, true, tmpMicState);
					} else if (tmpTextState != textState) {
						structureMicTextStateChangeMessageAndSend(handler, false, tmpTextState);
					} else if (tmpMarqueeState != marquee) {
						msg = android.os.Message.obtain();
						msg.what = LiveProtocol.Custom.ENABLE_MARQUEE;
						msg.arg1 = tmpMarqueeState;
						sendMessage(handler, msg);
					}
				}
				break;
			case LiveProtocol.Teaching.JOIN_ROOM:// 加入直播间
				int result = object.getInt("ret");
				msg = android.os.Message.obtain();
				msg.arg1 = result;
				msg.what = LiveProtocol.Teaching.JOIN_ROOM;
				sendMessage(handler, msg);

				// The join result is always posted first. On ret 1, a student gets this fixed
				// sequence of messages, while any other role gets ERROR_TEACHER_SIGN_IN.
				if (result == 1) {
					if (LiveProtocol.isStudent(object.getInt("role"))) {
						JSONObject roomBasicInfo = object.getJSONObject("roombasicinfo");
						msg = android.os.Message.obtain();
						msg.what = LiveProtocol.Teaching.PRESENT_STATUS;
						msg.obj = object.getJSONObject("present");
						sendMessage(handler, msg);

						state = roomBasicInfo.getInt("state");
						msg = android.os.Message.obtain();
						msg.what = LiveProtocol.Teaching.ROOM_STATE_CHANGE;
						msg.arg1 = state;
						sendMessage(handler, msg);

						int marqueeState = roomBasicInfo.getInt("enable_marquee");
						msg = android.os.Message.obtain();
						msg.what = LiveProtocol.Custom.ENABLE_MARQUEE;
						msg.arg1 = marqueeState;
						sendMessage(handler, msg);

						long countDown = object.getLong("countdown");
						msg = android.os.Message.obtain();
						msg.what = 831;
						// The countdown goes in obj as a boxed Long with arg1 left at 0. The 831
						// case below sets arg1 to 1.
						msg.obj = countDown;
						sendMessage(handler, msg);
						{
							int onlineNum2 = roomBasicInfo.getInt("num");
							msg = android.os.Message.obtain();
							msg.what = LiveProtocol.Custom.UPDATE_USER_COUNT;
							msg.arg1 = onlineNum2;
							sendMessage(handler, msg);
						}

						msg = android.os.Message.obtain();
						msg.what = LiveProtocol.Custom.AVROOM_CREATE;
						sendMessage(handler, msg);

						int roomMicState = roomBasicInfo.getInt("enable_mic");
						int roomTextState = roomBasicInfo.getInt("enable_text");
						int roomForbidInput = object.getInt("forbid_input");

						// Unlike ROOM_STATE_CHANGE, every differing value is posted here, and no
						// system chat notice is added.
						if (roomMicState != micState) {
							msg = android.os.Message.obtain();
							msg.what = LiveProtocol.Custom.MIC_STATE_CHANGE;
							msg.arg1 = roomMicState;
							sendMessage(handler, msg);
						}
						if (roomTextState != textState) {
							msg = android.os.Message.obtain();
							msg.what = LiveProtocol.Custom.TEXT_STATE_CHANGE;
							msg.arg1 = roomTextState;
							sendMessage(handler, msg);
						}
						if (roomForbidInput != forbidInput) {
							msg = android.os.Message.obtain();
							msg.what = LiveProtocol.Teaching.DEAL_WITH_GAG;
							msg.arg1 = roomForbidInput;
							sendMessage(handler, msg);
						}
					} else {
						sendMessage(handler, LiveProtocol.Custom.ERROR_TEACHER_SIGN_IN);
					}
				}
				break;
			case 839:// at教师音频权限
				msg = android.os.Message.obtain();
				// In VIDEO_STATE_CHANGE messages, arg1 is 1 here, 0 for CHANGE_CAMERA and 2 for
				// CHANGE_SCREEN_SHARE. pos defaults to 2 and is sent as a boxed Integer.
				msg.arg1 = 1;
				msg.arg2 = object.getInt("enable");
				msg.obj = object.optInt("pos", 2);
				msg.what = LiveProtocol.Custom.VIDEO_STATE_CHANGE;
				sendMessage(handler, msg);
				break;
			case 831:
				msg = android.os.Message.obtain();
				msg.what = 831;
				msg.obj = object.getLong("resttime");
				msg.arg1 = 1;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Teaching.PRESENT_STATUS:
				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.Teaching.PRESENT_STATUS;
				msg.obj = object;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Teaching.COUNTDOWN_NOTIFY: // 倒计时开始
				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.Teaching.COUNTDOWN_NOTIFY;
				msg.obj = object.getLong("resttime");
				msg.arg1 = 1;
				sendMessage(handler, msg);
				break;
			case 817: // 停止倒计时
				sendMessage(handler, 817);
				break;
			case LiveProtocol.Teaching.DEAL_WITH_GAG: // 禁言
				// A missing gag_duration gives 0.
				int duration = object.optInt("gag_duration", 0);
				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.Teaching.DEAL_WITH_GAG;
				msg.arg1 = duration;
				sendMessage(handler, msg);
				break;
			case -2: // 加入直播间失败
				// The three listed codes are posted as the what value itself. Any other code,
				// including 0 for a missing ret, goes in arg1 of what -66601.
				int errorCode = object.optInt("ret", 0);
				if (errorCode == -1999 || // 此直播间已被关闭
						errorCode == -1998 || // 错误次数过多，请稍后再试
						errorCode == -1) // 非法标识符
					sendMessage(handler, errorCode);
				else {
					msg = android.os.Message.obtain();
					msg.what = -66601;
					msg.arg1 = errorCode;
					sendMessage(handler, msg);
				}

				break;
			case LiveProtocol.Chat.FORWARD_MSG: // 礼物消息

				// Only subtype 1 is handled. The role mapping differs from chat: a presenter maps
				// to 1, and a teacher returns without posting.
				if (object.getInt("subtype") != 1)
					break;

				role = object.getInt("role");
				if (LiveProtocol.isStudent(role))
					messageType = 3;
				else if (LiveProtocol.isPresenter(role))
					messageType = 1;
				else
					return;

				// The text is empty, and structureGiftMessageAndSend sets the message type to 2
				// after building the message.
				structureGiftMessageAndSend(handler, object.getString("screenname"), "", object.getString("username"),
						object.getInt("srcuser"), object.getInt("gender"), object.getLong("giftid"), object.getLong("giftcount"),
						messageType);

				break;
			case LiveProtocol.Teaching.QUERY_TENCENT_TLS: // 音视频签名
				result = object.getInt("ret");

				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.Teaching.QUERY_TENCENT_TLS;
				msg.arg1 = result;

				// obj is set only when ret is above 0 and tls is non-empty; otherwise the message
				// carries ret in arg1 with a null obj. A missing tls throws, and nothing is
				// posted.
				if (result > 0) {
					String avRoomSignature = object.getString("tls");
					if (!TextUtils.isEmpty(avRoomSignature)) {
						long time = object.getLong("tm");
						TencentSig tencentSig = new TencentSig();
						tencentSig.setTimeStamp(time);
						tencentSig.setSig(avRoomSignature);
						msg.obj = tencentSig;
					}
				}

				sendMessage(handler, msg);
				break;
			case LiveProtocol.VOTE.STOP_POLL_EX: // 投票结束
				Log.d("VoteLayout", "STOP_POLL_EX");

				// optLong gives 0 when the key is absent, and only nonzero ids are recorded. A
				// nonzero id with a null finishedVotes throws before the message is posted.
				long voteId = object.optLong("poll_localid");
				if (voteId != 0)
					finishedVotes.put(voteId, true);

				msg = android.os.Message.obtain();
				msg.obj = object;
				msg.what = LiveProtocol.VOTE.STOP_POLL_EX;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.SignIn.SIGNIN_STOP:
				msg = android.os.Message.obtain();
				msg.what = LiveProtocol.SignIn.SIGNIN_STOP;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.SignIn.SIGNIN_START: // 签到
				int localId = object.optInt("signin_localid");
				int signType = object.optInt("type");

				msg = android.os.Message.obtain();
				msg.arg1 = localId;
				msg.arg2 = signType;
				msg.what = LiveProtocol.SignIn.SIGNIN_START;
				sendMessage(handler, msg);

				break;
			case LiveProtocol.VOTE.POLL_EX:
				msg = android.os.Message.obtain();
				msg.obj = object;
				msg.what = LiveProtocol.VOTE.POLL_EX;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Teaching.NOTATION_DATA: // 显示PPT等互动消息
				int action = object.optInt("act", -1);
				int subType = object.optInt("stype", -1);
				// Both act and stype are required. If either equals 1, the object is parsed as
				// drawn content (what 1). Otherwise act 2 deletes (what 2, only for id > 0), and
				// act 3 or 4 switches page (what 3, arg1 1 for act 4). Other acts post nothing.
				if (subType == -1 || action == -1)
					break;
				msg = android.os.Message.obtain();

				if (subType != 1 && action != 1) {
					if (action == 2) {
						int id = JsonParser.parseDeleteObj(msgContent);
						if (id > 0) {
							msg.what = 2;
							msg.arg1 = id;
							sendMessage(handler, msg);
						}
					} else if (action == 3 || action == 4) {
						int pageId = object.getInt("page_id");
						History history = new History(0, pageId, null);
						history.setPageId(pageId);
						// Example: act 3 with stype 3 gives a History flagged as PPT with doc_idx
						// as its id, posted with arg1 0.
						if (subType == 3) {
							long pptId = object.getLong("doc_idx");
							history.setPPT(true);
							history.setPPTId(pptId);
						}
						msg.obj = history;
						msg.arg1 = action == 4 ? 1 : 0;
						msg.what = 3;
						sendMessage(handler, msg);
					}
				} else {
					History dot = JsonParser.parHistory(showScreenH, showScreenW, object);
					if (dot != null) {
						msg.what = 1;
						msg.obj = dot;
						sendMessage(handler, msg);
					}
				}
				break;
			case LiveProtocol.Teaching.QUERY_NOTATION_DATA: // 历史点,新人加入时获取
				// Items are parsed without a null check. obj stays null when objs is empty, so the
				// receiver gets null rather than an empty list.
				JSONArray dots = object.getJSONArray("objs");
				if (dots != null) {
					List<History> dotList = new ArrayList<History>();
					for (int i = 0; i < dots.length(); i++) {
						History dot = JsonParser.parHistory(showScreenH, showScreenW, dots.getJSONObject(i));
						dotList.add(dot);
					}
					msg = android.os.Message.obtain();
					msg.what = LiveProtocol.Teaching.QUERY_NOTATION_DATA;
					if (dotList.size() > 0)
						msg.obj = dotList;
					sendMessage(handler, msg);
				}
				break;
			case LiveProtocol.Teaching.CHANGE_WB: // 改变PPT状态
				// Only pos 1 is handled. arg1 carries the enable flag and arg2 the page.
				if (object.getInt("pos") != 1)
					break;
				msg = android.os.Message.obtain();
				msg.arg1 = object.getInt("enable");// 0-false, 1-true
				msg.arg2 = object.getInt("page");// 最后一次更新的pageid
				msg.what = LiveProtocol.Teaching.CHANGE_WB;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Teaching.CHANGE_PPT: // 改变PPT状态时的监听
				if (object.getInt("pos") != 1)
					break;
				msg = android.os.Message.obtain();
				msg.arg1 = object.getInt("enable");// 0-false, 1-true
				msg.arg2 = object.getInt("page");// 最后一次更新的pageid
				msg.obj = object.getLong("docindex");
				msg.what = LiveProtocol.Teaching.CHANGE_PPT;
				// 只保留最后一次的PPT切换,延迟发送
				if(handler.hasMessages(LiveProtocol.Teaching.CHANGE_PPT))
					handler.removeMessages(LiveProtocol.Teaching.CHANGE_PPT);
				// Any pending CHANGE_PPT is removed first, so only the newest survives. It is
				// posted directly, bypassing sendMessage's flush, with a 500 ms delay. Example:
				// three switches within 500 ms deliver only the third.
				theLastChangePPTMessage = msg;
				handler.sendMessageDelayed(msg, 500);
				break;
			case LiveProtocol.Teaching.CHANGE_CAMERA: // 改变音视频状态
				msg = android.os.Message.obtain();
				msg.arg1 = 0;
				msg.arg2 = object.getInt("enable");// 0-false, 1-true
				// The camera position defaults to 2 when absent, mirroring the 839 case.
				msg.obj = object.optInt("pos", 2);
				msg.what = LiveProtocol.Custom.VIDEO_STATE_CHANGE;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Teaching.CHANGE_SCREEN_SHARE: // 改变音视频状态时的监听
				msg = android.os.Message.obtain();
				msg.arg1 = 2;
				msg.arg2 = object.getInt("enable");// 0-false, 1-true
				msg.what = LiveProtocol.Custom.VIDEO_STATE_CHANGE;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Person.KICKOFF:
				sendMessage(handler, LiveProtocol.Person.KICKOFF);
				break;
			case LiveProtocol.Teaching.NOTIFY_FILE_DOWNLOAD_READY:
				msg = android.os.Message.obtain();
				msg.obj = object;
				msg.what = LiveProtocol.Teaching.NOTIFY_FILE_DOWNLOAD_READY;
				sendMessage(handler, msg);
				break;
			case LiveProtocol.Teaching.QUERY_FILE_DOWNLOAD_DATA: // 收到当前房间PPT/白板信息
				JSONArray objs = object.getJSONArray("objs");
				// Files are keyed by id, so a repeated id keeps the later entry. An empty array
				// posts nothing.
				if (objs != null && objs.length() > 0) {
					LongSparseArray<PPTFile> files = new LongSparseArray<PPTFile>();
					for (int i = 0; i < objs.length(); i++) {
						JSONObject jObject = objs.getJSONObject(i);

						PPTFile file = new PPTFile();
						file.setId(jObject.getLong("id"));
						file.setFileSize(jObject.getLong("size"));
						file.setName(jObject.getString("name"));
						file.setMd5(jObject.getString("md5"));
						file.setOwnerId(jObject.getString("owner_id"));
						files.append(file.getId(), file);
					}
					msg = android.os.Message.obtain();
					msg.obj = files;
					msg.what = LiveProtocol.Custom.DWN_PPT;
					sendMessage(handler, msg);
				}
				break;
			case LiveProtocol.Teaching.DEL_PPT:
				long pptId = object.getLong("pptid");
				msg = android.os.Message.obtain();
				msg.obj = pptId;
				msg.what = LiveProtocol.Teaching.DEL_PPT;
				sendMessage(handler, msg);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ProcessProtocolData", "type = " + type + ",content = " + msgContent);
		}
	}

	/**
	 * Posts a relative count step: arg2 is +1 for a join and -1 for a leave. obj carries the uid
	 * only on a leave. In this document it is called only with isJoin false.
	 */
	private static void userCountNotify(Handler handler, boolean isJoin, int uid) {
		android.os.Message msg;
		msg = android.os.Message.obtain();
		msg.what = LiveProtocol.Custom.UPDATE_USER_COUNT;
		if (!isJoin) {
			msg.obj = uid;
		}
		msg.arg2 = isJoin ? 1 : -1;
		sendMessage(handler,msg);
	}

	/**
	 * Posts the raw state change, then a system chat line. The line reads "allow" when state is 1
	 * and "forbid" for any other value, about speaking or text discussion depending on isMic. It
	 * is sent as user "system", id 0, gender 1, type 0.
	 */
	private static void structureMicTextStateChangeMessageAndSend(Handler handler, boolean isMic, int state) {

		android.os.Message msg = android.os.Message.obtain();
		msg.what = isMic ? LiveProtocol.Custom.MIC_STATE_CHANGE : LiveProtocol.Custom.TEXT_STATE_CHANGE;
		msg.arg1 = state;
		sendMessage(handler,msg);

		structureMessageAndSend(handler, "系统消息", "老师已" + (state == 1 ? "允许" : "禁止") + (isMic ? "学生发言" : "文字讨论"), "system", 0,
				1, 0);
	}

	/**
	 * Message here is the package's chat class, which is why android.os.Message is written fully
	 * qualified throughout. The chat record always goes out as ROOM_TXT, whatever msgType holds.
	 */
	private static void structureMessageAndSend(Handler handler, String screenName, String msgContent, String username, int userId, int gender, int msgType) {
		Message normalMessage = structureNormalMessage(screenName, msgContent, username, userId, gender, msgType);
		android.os.Message msg = android.os.Message.obtain();// 发送消息
		msg.what = LiveProtocol.Chat.ROOM_TXT;
		msg.obj = normalMessage;
		sendMessage(handler, msg);
	}

	/** 构造一个普通（文字）消息 */
	private static Message structureNormalMessage(String screenName, String msgContent, String username, int userId, int gender, int msgType) {
		// The time is the device clock at processing, formatted like 14:05:09, with a new
		// formatter built on each call.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
		String time = formatter.format(System.currentTimeMillis());
		return new Message(screenName, msgContent, time, username, userId, gender, msgType);
	}

	private static void structureGiftMessageAndSend(Handler handler, String screenName, String msgContent, String username, int userId,
			int gender, long giftId, long giftNum, int msgType) {
		Message normalMessage = structureNormalMessage(screenName, msgContent, username, userId, gender, msgType);
		// Type 2 is set after construction, replacing the msgType passed in from the caller's role
		// mapping.
		normalMessage.setMsgType(2);
		Gift gift = new Gift();
		gift.id = giftId;
		gift.num = giftNum;
		normalMessage.setGift(gift);
		android.os.Message msg = android.os.Message.obtain();// 发送消息
		msg.what = LiveProtocol.Custom.MSG_GIFT;
		msg.obj = normalMessage;
		sendMessage(handler, msg);
	}

	/**
	 * Shorthand for messages that carry only a what value. It still goes through the PPT flush
	 * below.
	 */
	private static void sendMessage(Handler handler, int what) {
		android.os.Message msg = android.os.Message.obtain();
		msg.what = what;
		sendMessage(handler, msg);
	}

	/**
	 * If a delayed PPT switch is still queued, a copy is posted immediately and the queued one
	 * removed, because the queued instance is released once removed. The copy goes out before msg.
	 * Example: a switch at 0 ms and a chat at 100 ms are delivered switch first, then chat.
	 */
	private static void sendMessage(Handler handler, android.os.Message msg) {
		// 先立即发出尚在等待的PPT切换消息,保证顺序
		if(handler.hasMessages(LiveProtocol.Teaching.CHANGE_PPT)){
			theLastChangePPTMessage = android.os.Message.obtain(theLastChangePPTMessage);
			handler.removeMessages(LiveProtocol.Teaching.CHANGE_PPT);
			handler.sendMessage(theLastChangePPTMessage);
		}
		handler.sendMessage(msg);
	}
}
