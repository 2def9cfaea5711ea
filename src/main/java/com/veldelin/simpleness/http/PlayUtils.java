/*
 * Decides whether and how a course item can be played, and produces the address or local path the
 * player should open. The public course-level playVideo checks login, purchase, item index, lesson
 * type and conversion state, and can ask the server about study restrictions, before calling the
 * private per-item playVideo. That method either plays a downloaded copy offline or posts a
 * statistics request and then fetches the real stream address, filling a VideoResult with status,
 * message, player-way code and resume point. preparePlay and closePlay turn those player-way codes
 * into local-server links or file paths and release them; getVideoResult runs all of this on a
 * worker thread and reports to a Handler. Every static method reads the shared appContext, so
 * getInstance must be called once before any of them.
 */
package com.veldelin.simpleness.http;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldelin.jni.LocalPlayServerUtils;
import com.veldelin.jni.OnlinePlayServerUtils;
import com.veldelin.m3u8.M3U8Utils;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.download.DownloadDao;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.DocServer;
import com.veldelin.simpleness.entity.DownloadItem;
import com.veldelin.simpleness.entity.IdcInfo;
import com.veldelin.simpleness.entity.LocalPlayRecord;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.entity.Video;
import com.veldelin.simpleness.entity.VideoResult;
import com.veldelin.simpleness.floatingview.FlowWindowService;
import com.veldelin.simpleness.service.SyncAuthorizeService;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.DownFile;
import com.veldelin.simpleness.utils.DownloadConstant;
import com.veldelin.simpleness.utils.IntentUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.RecordTimeUtil;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayUtils implements DownloadConstant{
	    /**
	     * Status codes placed in VideoResult by the playVideo methods; LOAD_PDF_SUCCESS and
	     * LOAD_PDF_FAIL are instead used as Handler message codes by openPDF.
	     */
	    public static final int VIDEO_STATUS_NORMAL = 1000;// 点播可以正常播放
		public static final int VIDEO_STATUS_NEEDLOGIN = 1001;// 需要登录才能播放
		public static final int VIDEO_STATUS_NEEDBUY = 1002;// 需要购买才能播放
		public static final int VIDEO_STATUS_ERROR_OTHER = 1003;
		public static final int VIDEO_STATUS_ERROR_TYPE = 1004;
		public static final int LOAD_PDF_SUCCESS = 1005;
		public static final int LOAD_PDF_FAIL = 1006;
		
		private static PlayUtils playUtils;
		
		/**
		 * Shared by all static methods below and set only on the first getInstance call; until
		 * then it is null and every method that logs or checks login would throw.
		 */
		private static AppContext appContext;
		
		/**
		 * Lazily creates the single instance; the context passed on later calls is ignored, so the
		 * first caller's context stays in use.
		 */
		public static PlayUtils getInstance(AppContext appContext){
			if(playUtils == null){
				playUtils = new PlayUtils();
				PlayUtils.appContext = appContext;
			}
			return playUtils;
		}
		
		/**
		 * auditionType below zero means full (non-trial) viewing; zero or more is a trial code,
		 * which skips both the login and purchase checks. The checks run in order: login,
		 * purchase, index in range, then per-lesson rules. Every path that does not hand off to
		 * the per-item playVideo ends with a VideoResult whose Video carries only a message.
		 */
		public static VideoResult playVideo(CourseInfo courseInfo, int position, int auditionType, String parentCourseId) {
			LocalLogUtils.savePlayLogToSdCard(appContext, "playVideo-1 start , courseInfo = " + courseInfo 
					+ "\n,position = " + position + ",auditionType = " + auditionType + ",parentCourseId = " + parentCourseId);
			Video video = new Video();
			VideoResult videoResult = new VideoResult();
			String message = "购买后才可以观看哦~";
			int statusCode = VIDEO_STATUS_ERROR_OTHER;
			// Example: auditionType -1 while logged out returns VIDEO_STATUS_NEEDLOGIN with the
			// default purchase message still attached.
			if (auditionType < 0 && !appContext.isLogin()) {// 需要登录
				statusCode = VIDEO_STATUS_NEEDLOGIN;
			} else if (auditionType < 0 && courseInfo.getOnSalePrice() != 0 && !courseInfo.getCanRead()) {// 需要购买
				if (courseInfo.isSaleOnline()) {
					statusCode = VIDEO_STATUS_NEEDBUY;
				} else {
					message = "此课程不能在线购买!";
					statusCode = VIDEO_STATUS_ERROR_OTHER;
				}
			} else if (courseInfo.getCourseContentLists().size() - 1 >= position) {// 可以播放
				// Full viewing of a course flagged in-order must first pass a server-side
				// study-restriction check for this item.
				if (auditionType < 0 && courseInfo.isInOrder()) {
					// Without network the restriction check is skipped entirely and the per-item
					// method decides, so downloaded copies can still be played offline.
					if (!UIUtils.isNetworkAvailable()) {// 判断是否有网络
						// A non-empty snapshot id is sent as the course id with type "sc";
						// otherwise the course's own id is used with type "nc".
						return playVideo(courseInfo.getCourseContentLists().get(position).getFileType(), courseInfo
								.getCourseContentLists().get(position).getContentTitle(), courseInfo
								.getCourseContentLists().get(position).getId() + "", courseInfo.getId(),StringUtils.isEmpty(courseInfo.getSnapshotId())?courseInfo.getId():courseInfo.getSnapshotId(),
								!StringUtils.isEmpty(courseInfo.getSnapshotId())?"sc":"nc",
								courseInfo.getCourseContentLists().get(position).getTimesLeft(), auditionType, parentCourseId,courseInfo.isMemberCourse(), courseInfo.isOrgMemberCourse(), courseInfo.getOrganizationId(), courseInfo.getCourseContentLists().get(position).getDur());
					}
					String response = HttpHelper.doCookieGet(appContext, UrlHelper.checkStudyRestrict(courseInfo.getCourseContentLists().get(position)
							.getId() + "", StringUtils.isEmpty(courseInfo.getSnapshotId())?"nc":"sc"));
					// Preset so that a null or unparseable response, caught below, is reported as
					// a network problem.
					message = "网络异常,请稍后再试";
					try {
						JSONObject json = new JSONObject(response);
						// When the server refuses, its own message is shown and the status stays
						// ERROR_OTHER.
						if (!json.optBoolean("success")) {
							message = json.optString("message");
						} else {
							int lessontype = courseInfo.getCourseContentLists().get(position).getLessonType();
							// Only lesson types 1 to 4 are candidates for playback; anything else
							// is reported as ERROR_TYPE.
							if (lessontype == 3 || lessontype == 1 || lessontype == 4 || lessontype == 2) {
								String courseWareShowType = courseInfo.getCourseContentLists().get(position).getThreewinType();
								// Courses with a course-level threewin type, items shown as
								// "document" or "doubleVideo", and lesson type 4 are rejected
								// before the conversion checks.
								if (!StringUtils.isEmpty(courseInfo.getThreewinType())
										|| TextUtils.equals(courseWareShowType, "document")
										|| TextUtils.equals(courseWareShowType, "doubleVideo")
										|| lessontype == 4) {
									message = "该课件仅支持电脑观看";
								} else if (TextUtils.equals(courseInfo.getCourseContentLists().get(position).getConvertStatus(), "doing")) {
									message = "课件正在转换，请稍后重试！";
								} else if (TextUtils.equals(courseInfo.getCourseContentLists().get(position).getConvertStatus(), "done_fail")) {
									message = "课件转换失败，请您联系网校客服";
								} else if (TextUtils.equals(courseInfo.getCourseContentLists().get(position).getContentType(), "swf")) {
									message = "该课件仅支持电脑观看";
								} else {
									return playVideo(courseInfo.getCourseContentLists().get(position).getFileType(), courseInfo
											.getCourseContentLists().get(position).getContentTitle(), courseInfo
											.getCourseContentLists().get(position).getId() + "", courseInfo.getId(),
											StringUtils.isEmpty(courseInfo.getSnapshotId())	? courseInfo.getId() : courseInfo.getSnapshotId(),
											!StringUtils.isEmpty(courseInfo.getSnapshotId()) ? "sc" : "nc",
											courseInfo.getCourseContentLists().get(position).getTimesLeft(), auditionType, parentCourseId,courseInfo.isMemberCourse(), courseInfo.isOrgMemberCourse(), courseInfo.getOrganizationId(), courseInfo.getCourseContentLists().get(position).getDur());
								}
							} else {
								message = "购买后才可以观看哦~";
								statusCode = VIDEO_STATUS_ERROR_TYPE;
							}
						}
					} catch (Exception e) {
						// Parse failures leave the network-error message set above and the status
						// at ERROR_OTHER.
						;
					}
				} else {
					// Same per-lesson rules as the restricted branch, applied without asking the
					// server first.
					int lessontype = courseInfo.getCourseContentLists().get(position).getLessonType();
					if (lessontype == 3 || lessontype == 1 || lessontype == 4 || lessontype == 2) {
						String courseWareShowType = courseInfo.getCourseContentLists().get(position).getThreewinType();
						if (!StringUtils.isEmpty(courseInfo.getThreewinType())
								|| TextUtils.equals(courseWareShowType, "document")
								|| TextUtils.equals(courseWareShowType, "doubleVideo")
								|| lessontype == 4) {
							message = "该课件仅支持电脑观看";
						} else if (TextUtils.equals(courseInfo.getCourseContentLists().get(position).getConvertStatus(), "doing")) {
							message = "课件正在转换，请稍后重试！";
						} else if (TextUtils.equals(courseInfo.getCourseContentLists().get(position).getConvertStatus(), "done_fail")) {
							message = "课件转换失败，请您联系网校客服";
						} else if (TextUtils.equals(courseInfo.getCourseContentLists().get(position).getContentType(), "swf")) {
							message = "该课件仅支持电脑观看";
						} else {
							return playVideo(
									courseInfo.getCourseContentLists().get(position).getFileType(),
									courseInfo.getCourseContentLists().get(position).getContentTitle(),
									courseInfo.getCourseContentLists().get(position).getId() + "",
									courseInfo.getId(),
									StringUtils.isEmpty(courseInfo.getSnapshotId()) ? courseInfo.getId() : courseInfo.getSnapshotId(),
									!StringUtils.isEmpty(courseInfo.getSnapshotId()) ? "sc" : "nc",
									courseInfo.getCourseContentLists().get(position).getTimesLeft(), auditionType, parentCourseId,courseInfo.isMemberCourse(), courseInfo.isOrgMemberCourse(), courseInfo.getOrganizationId(), courseInfo.getCourseContentLists().get(position).getDur());
						}
					} else {
						message = "购买后才可以观看哦~";
						statusCode = VIDEO_STATUS_ERROR_TYPE;
					}
				}
			} else {// 课件不存在
				message = "课件不存在";
				statusCode = VIDEO_STATUS_ERROR_OTHER;
			}
			video.setMessage(message);
			videoResult.setVideo(video);
			videoResult.setStatus(statusCode);
			return videoResult;
		}
		
		/**
		 * Per-item resolution. courseWareId is parsed as an int at once, so a non-numeric id
		 * throws before the try block and reaches the caller. A logged-in user without network is
		 * served only from a downloaded copy; every other call goes through the statistics
		 * request, and a downloaded copy found here still overrides the streamed address on full
		 * viewing.
		 */
		private static VideoResult playVideo(String fileType, String courseName, String courseWareId, String courseId,String snapshotId, String type,
				int timesLeft, int auditionType, String parentCourseId, boolean isMemberCourse, boolean isOrgMemberCourse, long orgId, int duration) {
			LocalLogUtils.savePlayLogToSdCard(appContext, "playVideo-2 start , fileType = "
					+ fileType + ",courseTitle = " + courseName + ",courseWareId = " + courseWareId
					+ ",courseId = " + courseId + ",snapshotId = " + snapshotId + ",type = " + type
					+ ",timeLeft = " + timesLeft + ",auditionType = " + auditionType
					+ ",parentCourseId = " + parentCourseId + ",isMemberCourse = " + isMemberCourse
					+ ",isOrgMemberCourse = " + isOrgMemberCourse + ",organizationId = " + orgId
					+ ",courseContentDuration = " + duration);
			Video video = new Video();
			video.setVideo_title(courseName);
			video.setCourseWareId(Integer.parseInt(courseWareId));
			VideoResult videoResult = new VideoResult();
			String message = "服务器异常，请重试";
			int statusCode = VIDEO_STATUS_ERROR_OTHER;
			
			DownloadDao downloadDao = DownloadDao.getInstance(appContext);
			// Only logged-in users are matched against downloads, because the lookup is keyed by
			// account id.
			boolean isSchoolNet = appContext.isLogin();
			DownloadItem item = null;
			if (isSchoolNet) {
				// Looks up the download for this account and item with the type argument "4".
				item = downloadDao.getDownLoadItem(appContext.getUserInfo().getAccountId() + "", courseWareId, "4");
				if (!UIUtils.isNetworkAvailable()) {
					if (item != null) {
						// The organization expiry map is keyed by organization id; an empty value
						// or the literal expired marker means no organization membership.
						String orgExpire = appContext.getUserInfo().getOrgVipMap().get(orgId);
						boolean isOrgVip = !TextUtils.isEmpty(orgExpire) && !"已过期".equals(orgExpire);
						boolean canRead = downloadDao.isCanRead(appContext.getUserInfo().getAccountId() + "", item.getCourseId() + "");
						// Offline playback is allowed for a member course with a valid membership,
						// an organization member course with a valid organization membership, or a
						// readable course that the offline authorization check accepts.
						if ((isMemberCourse && isMemberExpire(appContext.getUserInfo().isVip(),appContext.getUserInfo().getVipDeadline()))
								|| (isOrgMemberCourse && isMemberExpire(isOrgVip, orgExpire))//机构付费会员
								|| (canRead && SyncAuthorizeService.offlineClaspAuthorized(appContext, downloadDao, item))) {
							// Courseware type 4 is stored as an m3u8 playlist under the shared
							// save folder, named after the item id; other types play from the
							// saved file path.
							if (item.getCoursewareType() == 4) {
								video.setUri(M3U8Utils.SAVE_PATH_M3U8 + courseWareId + "/" + courseWareId + ".m3u8");
							} else {
								video.setUri(item.getFilePath());
							}
							video.setPdf(item.getCoursewareType() == 1);
							video.setCourseWareId(item.getCourseWareId());
							video.setUuid(item.getUuid());
							statusCode = VIDEO_STATUS_NORMAL;
							setVideoPlayWay(videoResult, item);
							LocalPlayRecord playRecord = RecordTimeUtil.getInstance(appContext).queryCourseWareTimeInfo(appContext.getUserInfo().getAccountId() + "", courseId, snapshotId, Integer.parseInt(courseWareId));
							if (playRecord != null) {
								// A resume point less than 15 seconds before the end restarts the
								// item: duration 600000 ms with position 590000 leaves 10000 <
								// 15000, so the position becomes -1; PDFs keep their page
								// position.
								if (!video.isPdf() && duration - playRecord.getPlayPosition() < 15 * 1000) {
									video.setLastPlayPosition(-1);
								} else {
									video.setLastPlayTimeStamp(playRecord.getPlayTimeStamp());
									video.setLastPlayPosition(playRecord.getPlayPosition());
								}
							}
						} else if (((isMemberCourse || isOrgMemberCourse) && !canRead)) {
								statusCode = VIDEO_STATUS_ERROR_OTHER;
								message = "会员已到期，请续费后重新播放";
								video.setMessage(message);
							}else{
								statusCode = VIDEO_STATUS_NEEDBUY;
								message = "课程观看次数已用完,请重新购买";
								video.setMessage(message);
						}
						videoResult.setVideo(video);
						videoResult.setStatus(statusCode);
						return videoResult;
					} else {
						// Offline with nothing downloaded: there is no way to play, so a
						// connection error is returned.
						statusCode = VIDEO_STATUS_ERROR_OTHER;
						message = "网络连接失败,请检查您的网络";
					}
					video.setMessage(message);
					videoResult.setVideo(video);
					videoResult.setStatus(statusCode);
					return videoResult;
				}
			}

			// 网络的请求
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", courseWareId);
			params.put("courseId", snapshotId);
			params.put("type", type);
			params.put("src", "android");
			if(!TextUtils.isEmpty(parentCourseId)){
				params.put("pcid", parentCourseId);
			}
			if (auditionType >= 0) {
				params.put("pt", "trial");
			}
			try {
				LocalLogUtils.savePlayLogToSdCard(appContext, "statistic start , params = " + params.toString());
				String jsonCenter = HttpHelper.doCookiePost(appContext,
						UrlHelper.statistic, params);
				LocalLogUtils.savePlayLogToSdCard(appContext, "statistic end , result = " + jsonCenter);
				JSONObject object = new JSONObject(jsonCenter);
				// A missing success flag counts as failure, which is handled in the else branch
				// near the end.
				boolean success = object.optBoolean("success", false);
				if(success){
					video.setFileSize(object.optLong("filesize", 0));
					video.setAllowedSkip(object.optBoolean("allowedSkip"));
					video.setOrgHeadVideoPath(object.optString("orgHeadVideoPath"));
					video.setShowIntroVideo(object.optBoolean("showIntroVideo"));
					boolean showPlayLogo = object.optBoolean("showPlayLogo", false);
					// The logo path is read only when the server asks for a logo and actually
					// sends a path; the location defaults to 1.
					if (showPlayLogo && !object.isNull("playLogoPath")) {
						video.setOrgLogoUri(object.optString("playLogoPath", ""));
						video.setOrgLogoLocation(object.optInt("playLogoLocation", 1));
					}
					video.setShowOrgLogo(showPlayLogo);
					// Trial viewing: player way 1, and neither download lookups nor resume points
					// are used.
					if (auditionType >= 0) {
						video.setAuditionType(auditionType);
						videoResult.setPlayerWay(1);
						// For flv the statistics path is played directly, with uuid, isRec and a
						// random appRd value added.
						if (fileType.equalsIgnoreCase("flv")) {
							String playerurl = object.optString("path", "");
							Uri videoUrl = Uri.parse(playerurl);
							Uri.Builder builder = videoUrl.buildUpon();
							builder.appendQueryParameter("uuid", object.optString("uuid", ""));
							builder.appendQueryParameter("isRec", object.optString("isRec", ""));
							builder.appendQueryParameter("appRd", System.currentTimeMillis() + ""
									+ new Random().nextInt(1024));// 时间戳，保证每次试学播放的地址不一样
							video.setUri(builder.toString());
							videoResult.setVideo(video);
							videoResult.setStatus(VIDEO_STATUS_NORMAL);
							return videoResult;
						} else {
							// Other trial formats need the second request for the real address;
							// its raw body is checked for null and for the "error" markers before
							// being parsed as JSON.
							String jsonstr = getTrueVideoUrl(fileType, courseWareId, type, object);
							if (jsonstr == null) {
								message = "播放失败,请重试或联系网校客服";
								video.setMessage(message);
								videoResult.setVideo(video);
								videoResult.setStatus(VIDEO_STATUS_ERROR_OTHER);
								return videoResult;
							}
							if (jsonstr.contains("error")) {
								// Only the exact body "error404" gets the still-being-prepared
								// message; any other body containing "error" gets the
								// contact-support message.
								if (jsonstr.equals("error404")) {
									message = "课程正在准备,请您稍后再试";
								} else {
									message = "播放失败,请您联系网校客服";
								}
								video.setMessage(message);
								videoResult.setVideo(video);
								videoResult.setStatus(VIDEO_STATUS_ERROR_OTHER);
								return videoResult;
							}
							JSONObject json1 = new JSONObject(jsonstr);
							if (json1.optBoolean("success", false)) {
								String playerurl = json1.optString("path");
								String result = Uri.parse(playerurl).buildUpon()
										.appendQueryParameter("appRd", System.currentTimeMillis() + "" + new Random().nextInt(1024))// 时间戳，保证每次试学播放的地址不一样
										.toString();
								String m3u8Str = result.toLowerCase();
								// Any address containing m3u8 in any letter case also gets start=0
								// and end=0 appended after appRd.
								if (m3u8Str.contains("m3u8")) {// 如是m3u8格式的链接，需要添加参数
									Uri uri = Uri.parse(result);
									String uri1 = uri.buildUpon().appendQueryParameter("start", "0").toString();
									uri = Uri.parse(uri1);
									uri1 = uri.buildUpon().appendQueryParameter("end", "0").toString();
									result = uri1;
								}
								video.setUri(result);
								videoResult.setVideo(video);
								videoResult.setStatus(VIDEO_STATUS_NORMAL);
								return videoResult;
							} else {
								message = json1.optString("message", "服务器有问题哦，请稍后重试");
								video.setMessage(message);
								videoResult.setVideo(video);
								videoResult.setStatus(VIDEO_STATUS_ERROR_OTHER);
								return videoResult;
							}
						}
					} else {
						// Full viewing: marquee settings are copied only when the marquee is
						// enabled, though the enabled flag is always set.
						boolean showMarquee = object.optBoolean("showMarquee", false);
						if(showMarquee){
							video.getVideoMarqueeAnalysis().setMarqueeFontSize(object.optInt("marqueeFontSize"));
							video.getVideoMarqueeAnalysis().setMarqueeColor(object.optString("marqueeColor"));
						}
						video.getVideoMarqueeAnalysis().setShowMarquee(showMarquee);
						String uuid = object.optString("uuid", "");
						video.setUuid(uuid);
						LocalPlayRecord record = RecordTimeUtil.getInstance(appContext).queryCourseWareTimeInfo(appContext.getUserInfo().getAccountId() + "", courseId, snapshotId, Integer.parseInt(courseWareId));
						// Picks the newer of the local record and the server's endPlayTime; ties
						// go to the server. The server's playLocation is multiplied by 1000 for
						// media and kept as is for PDF, so 120 becomes 120000.
						if (record == null || record.getPlayTimeStamp() <= object.optLong("endPlayTime")) {
							video.setLastPlayTimeStamp(object.optLong("endPlayTime"));
							video.setLastPlayPosition(object.optLong("playLocation") * (fileType.equalsIgnoreCase("pdf") ? 1 : 1000));
						} else {
							video.setLastPlayTimeStamp(record.getPlayTimeStamp());
							video.setLastPlayPosition(record.getPlayPosition());
						}
						// Same 15-second rule as offline playback, applied to whichever resume
						// point was chosen.
						if (!fileType.equalsIgnoreCase("pdf") && duration - video.getLastPlayPosition() < 15 * 1000) {
							video.setLastPlayPosition(-1);
						}
						// A downloaded copy is played instead of the stream, and the uuid just
						// issued by the server is stored with the download so later offline plays
						// carry it.
						if (item != null) {
							video.setUri(item.getFilePath());
							video.setPdf(item.getCoursewareType() == 1);
							video.setCourseWareId(item.getCourseWareId());
							statusCode = VIDEO_STATUS_NORMAL;
							setVideoPlayWay(videoResult, item);
							videoResult.setVideo(video);
							videoResult.setStatus(statusCode);
							if (!StringUtils.isEmpty(uuid)) {
								downloadDao.updateUuid(item.getAccountId()+ "", courseWareId, uuid);
							}
							return videoResult;
						}
						// No download: fetch the real stream address with the statistics
						// response's path and uuid.
						String jsonstr = getTrueVideoUrl(fileType, courseWareId, type, object);
						if (jsonstr == null) {
							message = "播放失败,请重试或联系网校客服";
							video.setMessage(message);
							videoResult.setVideo(video);
							videoResult.setStatus(VIDEO_STATUS_ERROR_OTHER);
							return videoResult;
						}
						if (jsonstr.contains("error")) {
							if (jsonstr.equals("error404")) {
								message = "课程正在准备,请您稍后再试";
							} else {
								message = "播放失败,请您联系网校客服";
							}
							video.setMessage(message);
							videoResult.setVideo(video);
							videoResult.setStatus(VIDEO_STATUS_ERROR_OTHER);
							return videoResult;
						}
						JSONObject json1 = new JSONObject(jsonstr);
						if (json1.optBoolean("success", false)) {
							String playerurl = json1.optString("path");
							Uri parse = Uri.parse(playerurl);
							String result = parse.buildUpon()
									.appendQueryParameter("appRd", System.currentTimeMillis() + "" + new Random().nextInt(1024))// 时间戳，保证每次播放的地址不一样
									.toString();
							if (result.toLowerCase().contains("m3u8")) {// 如是m3u8格式的链接，需要添加参数
								Uri uri = Uri.parse(result);
								String uri1 = uri.buildUpon().appendQueryParameter("start", "0").toString();
								uri = Uri.parse(uri1);
								uri1 = uri.buildUpon().appendQueryParameter("end", "0").toString();
								result = uri1;
							}
							video.setUri(result);
							if (fileType.equalsIgnoreCase("pdf")) {
								video.setPdf(true);
								videoResult.setPlayerWay(10);
							} else if (fileType.equalsIgnoreCase("flv")) {
								videoResult.setPlayerWay(0);
							} else if (fileType.equalsIgnoreCase("m4a")) {
								videoResult.setPlayerWay(8);
							} else if (fileType.equalsIgnoreCase("mp4")) {
								result = result.replace("http://", "https://");
								videoResult.setPlayerWay(11);
							} else {
								videoResult.setPlayerWay(10);
							}
							statusCode = VIDEO_STATUS_NORMAL;
							video.setUri(result);
							videoResult.setVideo(video);
							videoResult.setStatus(statusCode);
							// With a NORMAL status the message still reaches the Video at the
							// common exit below.
							message = "服务器异常，请重试";
						} else {
							message = json1.optString("message", "服务器有问题哦，请稍后重试");
							statusCode = VIDEO_STATUS_ERROR_OTHER;
						}
					}
				}else{
					statusCode = VIDEO_STATUS_ERROR_OTHER;
					message = object.optString("message", "服务器异常，请重试");
					// A server refusal with isNeedBuy becomes NEEDBUY: with timesLeft 0 the
					// message says the viewing times are used up, otherwise that the course
					// expired; without isNeedBuy the server's message is kept.
					boolean isNeedBuy = object.optBoolean("isNeedBuy", false);
					if (timesLeft == 0 && isNeedBuy) {
						message = "课程观看次数已用完,请重新购买";
						statusCode = VIDEO_STATUS_NEEDBUY;
					} else if (isNeedBuy) {
						statusCode = VIDEO_STATUS_NEEDBUY;
						message = "课程已过期,请重新购买";
					}
				}
			} catch (Exception e) {
				message = "服务器异常，请重试";
				statusCode = VIDEO_STATUS_ERROR_OTHER;
				e.printStackTrace();
			}

			video.setMessage(message);
			videoResult.setVideo(video);
			videoResult.setStatus(statusCode);
			return videoResult;
		}

		/**
		 * Builds the address-resolution request by appending query parameters to
		 * UrlHelper.videoUrl; the statistics path is URL-encoded as the id and isTs=1 is added for
		 * ts and m4a. Returns the raw response body without parsing it, so callers must handle
		 * null and error markers themselves.
		 */
		private static String getTrueVideoUrl(String fileType, String courseId, String type, JSONObject object)
				throws UnsupportedEncodingException {
			StringBuilder builder = new StringBuilder();
			builder.append(UrlHelper.videoUrl)
					.append("&id=")
					.append(URLEncoder.encode(object.optString("path", ""), "UTF-8"))
					.append("&courseId=")
					.append(courseId)
					.append(fileType.equalsIgnoreCase("ts") ? "&isTs=1" : (fileType.equalsIgnoreCase("m4a") ? "&isTs=1" : ""))
					.append("&src=android").append("&type=").append(type).append("&isOutSide=false").append("&uuid=")
					.append(object.optString("uuid", "")).append("&isRec=").append(object.optString("isRec", ""));

			LocalLogUtils.savePlayLogToSdCard(appContext, "getTrueVideoUrl start , request url = " + builder.toString());
			String jsonstr = HttpHelper.doCookieGet(appContext, builder.toString());
			LocalLogUtils.savePlayLogToSdCard(appContext, "getTrueVideoUrl end , result = " + jsonstr);
			return jsonstr;
		}

		/**
		 * Maps the download's courseware type to a player way: 0 to 3, 1 (PDF) to 4, 3 to 9, 4
		 * (m3u8) to 12. Other types leave the player way unchanged. preparePlay and closePlay
		 * interpret these same codes.
		 */
		private static void setVideoPlayWay(VideoResult result, DownloadItem item) {
			switch (item.getCoursewareType()) {
				case 0 :
					result.setPlayerWay(3);
					break;
				case 1 :// PDF
					result.setPlayerWay(4);
					break;
				case 3 :
					result.setPlayerWay(9);
					break;
				case 4 :// m3u8格式视频
					result.setPlayerWay(12);
					break;
			}
		}
		
		/**
		 * Downloads a PDF in the background and reports through mHandler, which handles the
		 * message on its own thread. Success sends LOAD_PDF_SUCCESS with the item id in arg1;
		 * failure sends LOAD_PDF_FAIL, carrying a text in obj only when no storage folder could be
		 * created.
		 */
		public static void openPDF(final AppContext appContext, final int courseWareId, final String url, final Handler mHandler) {
			final String filePath = DownFile.CreateSdCardPath(); 
			// No storage folder: fail at once on the calling thread, without starting a download.
			if(TextUtils.isEmpty(filePath)){
				Message msg = new Message();
				msg.what = LOAD_PDF_FAIL;
				msg.obj = "无法打开文件,请您重启手机后再试";
				mHandler.sendMessage(msg);
				return;
			}
            // Downloads run on the dedicated PDF executor, never on the caller's thread.
            ThreadPoolUtil.getLoadPdfExecutorService().execute(new Runnable() {
                public void run() {
                	try {
                		boolean result = DownFile.iniDownload(appContext, url, filePath);
                		if(result){
                			Message msg = Message.obtain();
                			msg.what = LOAD_PDF_SUCCESS;
                			msg.arg1 = courseWareId;
                			mHandler.sendMessage(msg);
                		} else {
                			mHandler.sendEmptyMessage(LOAD_PDF_FAIL);
                		}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(LOAD_PDF_FAIL);
						e.printStackTrace();
					}
                }
            });
		}
		
		/**
		 * The pattern text is compiled as a regular expression, and find() accepts a match
		 * anywhere in the name, not only at its end.
		 */
		private static boolean isPDF(String filename) {
	        Pattern p = Pattern.compile(".pdf");
	        Matcher matcher = p.matcher(filename);
	        return matcher.find();
	    }
		
		/**
		 * True when any one of the five patterns is found anywhere in the name; each is compiled
		 * as a regular expression.
		 */
		private static boolean isNormalVideo(String videoname) {
	        Pattern p1 = Pattern.compile(".asa");
	        boolean asa = p1.matcher(videoname).find();

	        p1 = Pattern.compile(".flv");
	        boolean flv = p1.matcher(videoname).find();

	        p1 = Pattern.compile(".asi");
	        boolean asi = p1.matcher(videoname).find();

	        p1 = Pattern.compile(".aka");
	        boolean aka = p1.matcher(videoname).find();

	        p1 = Pattern.compile(".aki");
	        boolean aki = p1.matcher(videoname).find();
	        return (asa || asi || flv || aka || aki);
	    }
		
		/**
		 * Gathers what a live class needs in three requests: class settings, chat server, document
		 * servers. Each request's failure is tagged -1, -2 or -3 in the message, and any exception
		 * becomes -4. With timeError set, only the first request is made and success is reported
		 * without the details.
		 */
		public static IdcInfo getCDNInfo(AppContext ac, int id, boolean timeError) {
			IdcInfo info = new IdcInfo();
			try {
				String jsonstr = HttpHelper.doCookieGet(ac, UrlHelper.startLive + id);
				if (isLiveServerError(info, jsonstr, -1)) {
					return info;
				}
				JSONObject json = new JSONObject(jsonstr);
				if (!timeError) {
					// quality is set only when the field is present and non-empty; sex becomes 1
					// for male, 2 for female, and otherwise keeps its default.
					if (!TextUtils.isEmpty(json.getJSONObject("liveCourseClientDTO").optString("quality"))) {
						info.quality = Integer.parseInt(json.getJSONObject("liveCourseClientDTO").optString("quality"));
					}
					String sex = json.getJSONObject("liveCourseClientDTO").getString("sex");
					if (sex.equalsIgnoreCase("male")) {
						info.sex = 1;
					} else if (sex.equalsIgnoreCase("female")) {
						info.sex = 2;
					}
					jsonstr = HttpHelper.doCookieGet(ac, UrlHelper.getLiveServer());
					if (isLiveServerError(info, jsonstr, -2)) {
						return info;
					}
					// Both server responses are checked before either is parsed, so a failing
					// document-server call returns before the chat fields are filled.
					String docjsonstr = HttpHelper.doCookieGet(ac, UrlHelper.getDocServer());
					if (isLiveServerError(info, docjsonstr, -3)) {
						return info;
					}
					json = new JSONObject(jsonstr);
					info.chatPort = json.getInt("port");
					info.chatserver = json.getString("idcList");
					json = new JSONObject(docjsonstr);
					JSONObject address = json.getJSONObject("address");
					JSONArray docaddrArray = address.getJSONArray("list");
					// Each entry's port arrives as a string and is parsed; the list is shuffled so
					// the order callers try the servers in is random.
					if (docaddrArray != null && docaddrArray.length() > 0) {
						info.docServers = new ArrayList<DocServer>();
						for (int i = 0; i < docaddrArray.length(); i++) {
							DocServer docServer = new DocServer();
							docServer.domain = docaddrArray.getJSONObject(i).getString("domain");
							docServer.ip = docaddrArray.getJSONObject(i).getString("ip");
							docServer.port = Integer.parseInt(docaddrArray.getJSONObject(i).getString("port"));
							info.docServers.add(docServer);
						}
						Collections.shuffle(info.docServers);
					}
				}
				info.success = true;
			} catch (Exception e) {
				info.success = false;
				info.message = "网络或服务器异常，请稍后再试！(-4)";
			}
			return info;
		}
		
		/**
		 * Returns true and fills info when a response is unusable. A null body, unparseable JSON,
		 * or success=false with no message gives the generic text with the code, e.g. time -2
		 * yields the text ending in "（-2)". success=false with a message uses the server's
		 * message. A missing success flag counts as success.
		 */
		private static boolean isLiveServerError(IdcInfo info, String jsonstr, int time) {
			if (jsonstr != null) {
				try {
					JSONObject json = new JSONObject(jsonstr);
					boolean success = json.optBoolean("success", true);
					if (success) {
						return false;
					} else {
						String message = json.optString("message");
						int ncId = UrlHelper.netSchoolId;
						if (!TextUtils.isEmpty(message)) {
							info.success = false;
							info.message = message;
							return true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			info.success = false;
			info.message = "网络或服务器异常，请稍后再试！（" + time + ")";
			return true;
		}
		
		/**
		 * Returns true only while isVip holds and the current time has not passed the deadline,
		 * parsed as the start of that day in the default time zone. An empty deadline always gives
		 * false; an unparseable one is given a limit one second ahead, so it counts as valid.
		 */
		private static boolean isMemberExpire(boolean isVip, String deadline) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			long divide = 0;
			if(!StringUtils.isEmpty(deadline)){
				try {
					date = sdf.parse(deadline);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (date != null) {
					divide = date.getTime();
				} else {
					divide = System.currentTimeMillis() + 1000;
				}
			}
			return isVip && (System.currentTimeMillis() <= divide);
		}
		
		/**
		 * Turns a player way from VideoResult into the address the player opens: 0 goes through
		 * the local FLV server, 1, 2, 8 and 11 through the best-IDC link, 9 and 12 to the saved
		 * m3u8 playlist, and 3 and 4 open the local play server for the file. Failures come back
		 * as strings starting with "error", which callers must check for.
		 */
		public String preparePlay(int playerWay, String playUrl, SyncCourseProgress courseProgress) {
			String mPlayUrl = "";
			switch (playerWay) {
				case 0 :
					mPlayUrl = OnlinePlayServerUtils.getInstance().getLocalServerLink(playUrl);
					break;
				case 1 :
				case 2 :
					mPlayUrl = OnlinePlayServerUtils.getInstance().getBestIdcLink(playUrl);
					break;
				case 9 :
				case 12 :
					mPlayUrl = M3U8Utils.SAVE_PATH_M3U8 + courseProgress.getCourseWareId()
							+ "/" + courseProgress.getCourseWareId() + ".m3u8";
					break;
				case 8 :
				case 11 :
					mPlayUrl = OnlinePlayServerUtils.getInstance().getBestIdcLink(playUrl);
					break;
				case 3 :
				case 4 :
					if (courseProgress == null) {
						mPlayUrl = "error,courseProgress is null";
						break;
					}
					boolean isAs3 = playerWay == 3;
					int javaResult = LocalPlayServerUtils.getInstance().openLocalPlayServer(playUrl, courseProgress.getCourseWareId(), isAs3);
					// A result of zero or below is placed in the returned string, e.g. "error-1";
					// otherwise the original path is played once the server is open.
					if (javaResult <= 0) {
						mPlayUrl = "error" + javaResult;
					} else {
						mPlayUrl = playUrl;
					}
					break;
				default :
					mPlayUrl = playUrl;
					break;
			}
			LocalLogUtils.savePlayLogToSdCard(appContext, "prepare play over , playWay = " + playerWay 
					+ ",url = " + playUrl + ",resultUrl = " + mPlayUrl);
			return mPlayUrl;
		}
		
		/**
		 * Entry point from the course screen. It does the quick checks on the caller's thread: it
		 * stops the floating window service, may show the network dialog, may send the user to
		 * login, and rejects live roles. The playback lookup then runs on the thread pool, and the
		 * handler receives 24 (free but unreadable), 2001 (courseWareResult ready) or 3005 (live
		 * idcInfo ready).
		 */
		public void getVideoResult(final CourseDetailActivity context, final Handler handler, final int truePosition, final boolean isPrompt, final String parentCourseId, boolean isReplay) {
			if (UIUtils.isServiceRunning(appContext, FlowWindowService.class.getName())) {
				context.stopService(new Intent(appContext, FlowWindowService.class));
			}
			// When the network state is 1, prompting is requested, and the stored netStatus
			// preference is not set, only the dialog is shown and no playback starts.
			if (UIUtils.getNetState() == 1 && isPrompt && !SpUtils.getInstance(context).get("netStatus", false)) {
				context.setDialog(truePosition, false);
				DialogUtils.dismissLoading();
			} else if (!appContext.isLogin()
					&& (context.coursePermission || context.courseInfo.getCourseContentLists().get(truePosition).getAuditionCode() != 1)
					&& ((!context.coursePermission && context.courseInfo.getCourseContentLists().get(truePosition).getAuditionCode() == 1)
							|| !context.courseInfo.getCourseContentLists().get(truePosition).isNowAudition())) {
				DialogUtils.dismissLoading();
				IntentUtils.goToLogin(context);
			} else {
				// Non-live courses proceed; live courses proceed only while the item's state is
				// "intoClass".
				if (!context.courseInfo.isLive() || context.courseInfo.getCourseContentLists().get(truePosition).getState().equals("intoClass")) {// 如果是直播课程并且直播中或者不是直播课程
					if (!context.courseInfo.isHasExpired()) {
						if (context.courseInfo.isLive() && context.courseInfo.getCurrentLiveRole().equals("teacher")) {
							ToastUtils.makeErrorToast(appContext, "您的账号身份为“老师”,请到PC端登录“能力直播”客户端上课", Toast.LENGTH_SHORT);
							DialogUtils.dismissLoading();
						} else if (context.courseInfo.isLive() && context.courseInfo.getCurrentLiveRole().equals("assistant")) {
							ToastUtils.makeErrorToast(appContext, "您的账号身份为“助教”,请到PC端登录“能力直播”客户端上课", Toast.LENGTH_SHORT);
							DialogUtils.dismissLoading();
						} else {
							DialogUtils.loading(context);
							ThreadPoolUtil.getInstance().execute(
									new Runnable() {
										@Override
										public void run() {
											if (!context.courseInfo.isLive()) {
												// Full playback when the user has permission, or
												// when the audition code is not 1 and the item is
												// not in audition; otherwise trial playback with the
												// item's audition code.
												if ((context.coursePermission || (!context.coursePermission && (context.courseInfo
														.getCourseContentLists().get(truePosition).getAuditionCode() != 1)))
														&& (context.coursePermission || (!context.coursePermission && (!context.courseInfo
																.getCourseContentLists().get(truePosition).isNowAudition())))) {
													if (context.courseInfo.isFree() && !context.courseInfo.getCanRead()) {
														Message m = Message.obtain();
														m.what = 24;
														handler.sendMessage(m);
														return;
													}
													context.courseWareResult = playVideo(context.courseInfo, truePosition, -1, parentCourseId);
												} else {
													context.courseWareResult = playVideo(context.courseInfo, truePosition, context.courseInfo
																.getCourseContentLists().get(truePosition).getAuditionCode(), parentCourseId);

													// Trial results get player way 2 for audition code 1
													// without permission, and 1 in every other case.
													if (!context.coursePermission
															&& (context.courseInfo.getCourseContentLists().get(truePosition).getAuditionCode() == 1)) {
														context.courseWareResult.setPlayerWay(2);
													} else {
														context.courseWareResult.setPlayerWay(1);
													}
												}
												// courseWareResult is assigned before the message is
												// sent, so the handler can read it when 2001
												// arrives.
												context.courseWareResult.getVideo().setAuditionLength(context.courseInfo.getAuditionLength());
												Message obtain = Message.obtain();
												Bundle data = new Bundle();
												data.putBoolean("isReplay", isReplay);
												data.putBoolean("isPrompt", isPrompt);
												data.putInt("truePosition", truePosition);
												obtain.setData(data);
												obtain.what = 2001;
												handler.sendMessage(obtain);
											} else if (context.courseInfo.getCourseContentLists().get(truePosition).getState().equals("intoClass")) {
												// The live class-time id feeds getCDNInfo; arg1
												// carries the position so the handler can find the
												// item.
												context.idcInfo = getCDNInfo((AppContext) context.getApplication(), context.courseInfo.getCourseContentLists().get(truePosition).getClassTimeId(), false);
												Message obtain = Message.obtain();
												obtain.arg1 = truePosition;
												obtain.what = 3005;
												handler.sendMessage(obtain);
											}
										}
									});
						}
					} else {
						// An expired course answers with the same 2001 message, carrying a NEEDBUY
						// result instead of a playback lookup.
						sendNeedBuyMessage(context, handler, Message.obtain());
						DialogUtils.dismissLoading();
					}
				} else {// 是直播但未在上课中
					DialogUtils.dismissLoading();
				}
			}
		}

		/**
		 * Builds an expired-course NEEDBUY result, stores it on the activity, and reuses the
		 * caller's Message with code 2001, so the handler follows the same path as a normal
		 * result.
		 */
		public void sendNeedBuyMessage(CourseDetailActivity context, Handler handler, Message obtain) {
			Video video = new Video();
			VideoResult videoResult = new VideoResult();
			video.setMessage("课程已过期，请重新购买");
			videoResult.setVideo(video);
			videoResult.setStatus(VIDEO_STATUS_NEEDBUY);
			context.courseWareResult = videoResult;
			obtain.what = 2001;
			handler.sendMessage(obtain);
		}
		
		/**
		 * Releases what preparePlay opened: way 0 closes the FLV server and ways 3 and 4 close the
		 * local play server for that path. Ways that only build a link or a file path need no
		 * cleanup.
		 */
		public void closePlay(int playWay, String playUrl) {
			switch (playWay) {
				case 0 :
					OnlinePlayServerUtils.getInstance().closeFLVPlayServer();
					break;
				case 3 :
				case 4 :
					if (!TextUtils.isEmpty(playUrl)) {
						boolean isAs3 = playWay == 3;
						LocalPlayServerUtils.getInstance().closeLocallayServer(playUrl, isAs3);
					}
					break;
			}
		}

}
