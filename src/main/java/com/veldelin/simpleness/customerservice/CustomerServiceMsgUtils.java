/*
 * Runs customer-service chat work on a thread pool: uploading a picture and then pushing a chat
 * message about it, paging older history from the server, fetching a party's name and photo, and
 * reporting read positions. Three static id lists act as in-flight guards so the same message,
 * history page or person is not handled twice at once. getInstance creates all three, so it should
 * run before any method that uses the lists directly. Results flow back by changing the
 * Conversation and message lists held by CustomerService and Communication, then sending a
 * broadcast Intent that carries otherPartyId.
 */
package com.veldelin.simpleness.customerservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UploadUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.im.http.UrlHelper;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 管理消息发送及接收返回成功与否的数据
 *
 */
public class CustomerServiceMsgUtils {
	
	
	/**
	 * An id is added before the upload task is queued and removed on both the success and the
	 * failure paths.
	 */
	private static List<Long> currentSendingMsgs;//当前正在发送图片的消息的Id集合
	/**
	 * Guarded by the class lock; an entry is added in loadMoreMsgsByTimeStamp and removed in
	 * sendHistoryNotifyBroadcast.
	 */
	private static List<Long> currentLoadMoreTimeFlags;//当前加载更多的时间戳
	/**
	 * Shared by loadCustomServiceInfo and loadSomeOneInfo, so only one profile lookup per id runs
	 * across the two methods.
	 */
	private static List<Long> currentLoadInfoPeople;//获取用户信息的人
	
	/**
	 * Creates the single instance lazily, and creates the three guard lists only on that first
	 * call.
	 */
	public static CustomerServiceMsgUtils getInstance(){
		if(mMsgManager == null){
			mMsgManager = new CustomerServiceMsgUtils();
			currentSendingMsgs = new ArrayList<Long>();
			currentLoadMoreTimeFlags = new ArrayList<Long>();
			currentLoadInfoPeople = new ArrayList<Long>();
		}
		return mMsgManager;
	}
	
	/**
	 * Package-level access that recreates the list if it is null, so callers in the package get a
	 * list even before getInstance has run.
	 */
	static List<Long> getCurrentSendingMsgs() {
		if(currentSendingMsgs == null){
			currentSendingMsgs = new ArrayList<Long>();
		}
		return currentSendingMsgs;
	}
	
	
	static List<Long> getCurrentLoadMoreTimeFlags() {
		if(currentLoadMoreTimeFlags == null){
			currentLoadMoreTimeFlags = new ArrayList<Long>();
		}
		return currentLoadMoreTimeFlags;
	}

	/**
	 * 异步发送图片消息
	 * @param appContext 里面存有自定义的Application信息
	 * @param message 要发送的消息
	 * @param otherPartyId  发送到哪个人
	 */
	public void sendPictureMsg(final AppContext appContext, final Message message, final long otherPartyId) {
		// Recorded before queueing, so the message already counts as sending while the task waits
		// for a thread.
		currentSendingMsgs.add(message.getId());
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					String localPath = message.getPictureLocalPath();
					File file = new File(localPath);
					// The upload URL appends a user value built from the account id and a hash of
					// the file path, as produced by getUser.
					String url = CustomerService.getInstance().getUpload_path() + "?user=" + getUser(appContext , file.getAbsolutePath());
					String jsonString = UploadUtil.uploadFile(appContext , file, "files", url);
					// Success needs both a non-empty response and a non-empty file_path; any other
					// outcome, including a thrown exception, falls through to the failure lines
					// after the catch.
					if(!TextUtils.isEmpty(jsonString)){
						JSONObject jsonObject = new JSONObject(jsonString);
						String filePath = jsonObject.optString("file_path");
						if(!TextUtils.isEmpty(filePath)){
							message.setPictureUrl(filePath);
							// State 10004 is stored and broadcast before the chat message is
							// pushed, so listeners see the new state first.
							message.setSendState(10004);
							notifyMessageStateUpdate(appContext , message , otherPartyId);
							
							long oId = CustomerService.getInstance().getOrgId();
							JsonObject json = new JsonObject();
							// The sender id is the org id when it is greater than zero, otherwise
							// the logged-in account id; for example, org id 0 and account 42 give
							// "42". ts reuses the message id and tp is 2.
							json.addProperty("sid", oId > 0 ? "" + oId : "" + appContext.getUserInfo().getAccountId());
							json.addProperty("rid", otherPartyId);
							json.addProperty("ts" , message.getId());
							json.addProperty("tp", 2);
							json.addProperty("ct", filePath);
							String msg = json.toString();
							CustomServiceChatClient.getInstance().send(msg);
							
							currentSendingMsgs.remove(Long.valueOf(message.getId()));
							
							// Clears the delete flag both on the Communication entry found for
							// type 301 and this party and on the conversation itself.
							Communication.getInstance().getCommunicationMessage().get(Communication.getInstance().getPositionById(301, otherPartyId)).setIsDelete(0);
							CustomerService.getConversationById(otherPartyId).setIsDelete(0);
							// The normal success path returns here and skips the failure block
							// below.
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached on an empty response, a missing file_path or an exception: the guard is
				// released and the message is marked 10003.
				currentSendingMsgs.remove(Long.valueOf(message.getId()));
				message.setSendState(10003);
				notifyMessageStateUpdate(appContext , message , otherPartyId);
			}
		});
	}
	
	/**
	 * 生成上传文件所需的user字符串
	 * @param appContext
	 * @param filePath
	 * @return
	 */
	private String getUser(AppContext appContext , String filePath) {
		// Keeps the last five characters of the hash. A path containing ".amr" anywhere gets that
		// extension and every other path gets ".jpg"; for example, account 42 with a hash ending
		// "a1b2c" gives "42_a1b2c.jpg".
		String md5 = UIUtils.get32MD5(filePath);
		String md52 = md5.substring(md5.length()-5, md5.length());
		if(filePath.contains(".amr")){
			return String.valueOf(appContext.getUserInfo().getAccountId() +"_" + md52 + ".amr");
		}
		return String.valueOf(appContext.getUserInfo().getAccountId() +"_" + md52 + ".jpg");
	}

	/**
	 * 异步加载更早的消息
	 * @param context
	 * @param otherPartyId 与之对话的人
	 * @param timeStamp 这一页加载的历史消息中最晚的历史消息的时间戳
	 * @param isUserLoadMore 是否是用户点击加载更多
	 */
	public void loadMoreMsgsByTimeStamp(final AppContext context , final long otherPartyId , final long timeStamp , final boolean isUserLoadMore) {
		// The check and the add run under the class lock, the same lock used for the removal, so
		// two calls with the same timestamp cannot both start a fetch.
		synchronized (CustomerServiceMsgUtils.class) {
			if(currentLoadMoreTimeFlags.contains(timeStamp)){
				return;
			}
			currentLoadMoreTimeFlags.add(timeStamp);
		}
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				Conversation conversation = CustomerService.getConversationById(otherPartyId);
				try {
					Map<String, String> params = new HashMap<String, String>();
					// The role parameter is 2 when the conversation role is 1, otherwise 1. Role 1
					// sends the configured org id with the conversation id as staffId; any other
					// role sends the conversation id as orgId.
					params.put("role", (conversation.getRole() == 1 ? 2 : 1) + "");
					params.put("flag", "" + timeStamp);
					params.put("limit", "10");
					if(conversation.getRole() == 1){
						params.put("orgId", CustomerService.getInstance().getOrgId() + "");
						params.put("staffId", conversation.getId() + "");
					}else{
						params.put("orgId", conversation.getId() + "");
					}
					String jsonString = HttpHelper.doCookiePost(context, UrlHelper.getCustomServiceChatHistoryUrl, params);
					if(!TextUtils.isEmpty(jsonString)){
						List<Message> historyMsgs = JsonParse.parseCustomerServiceHistoryMsgs(context , jsonString);
						if(historyMsgs != null){
							// The page size is 10, so a short page means the start of history was
							// reached: 7 results turn load-more off, while 10 keep it on.
							if(historyMsgs.size() < 10){
								conversation.setCanLoadMore(false);
							}else{
								conversation.setCanLoadMore(true);
							}
							
							// A user-triggered load inserts after index 0, keeping the first
							// entry, which carries the load-more flag, at the top; an automatic
							// load prepends at index 0. The user path needs at least one message
							// already in the list.
							if(isUserLoadMore){
								conversation.getMessages().get(0).setLoadMoreFail(false);
								conversation.getMessages().addAll(1, historyMsgs);
							}else{
								conversation.getMessages().addAll(0, historyMsgs);
							}
							
							sendHistoryNotifyBroadcast(context , otherPartyId , timeStamp , historyMsgs.size());
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// On failure the first message is flagged as a failed load, and a broadcast with
				// size 0 is still sent so the timestamp guard is released.
				if(conversation.getMessages().size() > 0){
					conversation.getMessages().get(0).setLoadMoreFail(true);
				}
				sendHistoryNotifyBroadcast(context, otherPartyId , timeStamp , 0);
			}
		});
	}
	
	/**
	 * 异步获取自定义客服信息（昵称,头像等）
	 * @param context
	 * @param otherPartyId
	 */
	public void loadCustomServiceInfo(final AppContext context , final long otherPartyId){
		// Returns at once when a lookup for this party is already running.
		if(currentLoadInfoPeople.contains(otherPartyId)){
			return;
		}
		currentLoadInfoPeople.add(otherPartyId);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The party id is appended directly to the org profile URL.
					String jsonString = HttpHelper.doGet(context, com.veldelin.simpleness.http.UrlHelper.QRcodeNetSchool + otherPartyId, false);
					if(!TextUtils.isEmpty(jsonString)){
						JSONObject jsonObject = new JSONObject(jsonString);
						// A response with success false still ends here without a fallback; only
						// an empty response or an exception releases the guard and retries through
						// loadSomeOneInfo.
						if(jsonObject.optBoolean("success", false)){
							String name = jsonObject.optString("organizationName");
							String photoUrl = jsonObject.optString("organizationPhoto");
							Conversation conversation = CustomerService.getConversationById(otherPartyId);
							conversation.setName(name);
							conversation.setPhotoUrl(photoUrl);
							// The Communication entry receives a clone rather than the shared
							// conversation object; the broadcast then tells listeners which party
							// changed.
							Conversation newConversation = conversation.cloneNew();
							Communication.getInstance().getCommunicationMessage().get(Communication.getInstance().getPositionById(301, otherPartyId)).setConversation(newConversation);
							Intent intent = new Intent("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_UPDATE_USER_INFO");
							intent.putExtra("otherPartyId", otherPartyId);
							context.sendBroadcast(intent);
						}
						currentLoadInfoPeople.remove(otherPartyId);
						return ;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				currentLoadInfoPeople.remove(otherPartyId);
				// The guard is removed first because loadSomeOneInfo checks the same list and
				// would otherwise return at once.
				loadSomeOneInfo(context , otherPartyId);
			}
		});
	}

	/**
	 * 异步获取某人信息（昵称，头像等）
	 * @param context
	 * @param otherPartyId
	 */
	public void loadSomeOneInfo(final AppContext context , final long otherPartyId){
		if(currentLoadInfoPeople.contains(otherPartyId)){
			return;
		}
		currentLoadInfoPeople.add(otherPartyId);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// The id is posted as newerId, and the response's data object supplies username
				// and photourl.
				params.put("newerId", otherPartyId + "");
				try {
					String jsonString = HttpHelper.doCookiePost(context, UrlHelper.getUserInfoById, params);
					if(!TextUtils.isEmpty(jsonString)){
						JSONObject jsonObject = new JSONObject(jsonString);
						if(jsonObject.optBoolean("success", false)){
							JSONObject userInfoJson = jsonObject.optJSONObject("data");
							String photourl = userInfoJson.optString("photourl");
							String name = userInfoJson.optString("username");
							Conversation conversation = CustomerService.getConversationById(otherPartyId);
							conversation.setName(name);
							conversation.setPhotoUrl(photourl);

							Conversation newConversation = conversation.cloneNew();
							Communication.getInstance().getCommunicationMessage().get(Communication.getInstance().getPositionById(301, otherPartyId)).setConversation(newConversation);

							Intent intent = new Intent("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_UPDATE_USER_INFO");
							intent.putExtra("otherPartyId", otherPartyId);
							context.sendBroadcast(intent);
						}
						currentLoadInfoPeople.remove(otherPartyId);
						return ;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty response or an exception only releases the guard, so a later call can
				// load this person again.
				currentLoadInfoPeople.remove(otherPartyId);
			}
		});
		
	}
	
	/**
	 * 把正在读取的与之对话的最新的消息放入SparseArray中
	 * @param context
	 * @param otherPartyId
	 * @param usingMessages
	 */
	public void updateMsgReadStateArray(AppContext context , long otherPartyId , LongSparseArray<Map<String, String>> usingMessages){
		// Walks back from the newest message and takes the first whose type is neither 1024 nor
		// 701; if none qualifies, the id stays 0 and nothing is stored.
		List<Message> messages = CustomerService.getCustomServiceMsgsById(otherPartyId);
		long newestMsgId = 0;
		for(int i = messages.size() -1 ; i>=0 ; i--){
			if(messages.get(i).getType() != 1024 && messages.get(i).getType() != 701){
				newestMsgId = messages.get(i).getId();
				break;
			}
		}
		if(newestMsgId > 0){
			Map<String, String> param = new HashMap<String, String>();
			param.put("flag", ""+newestMsgId);
			long orgId = CustomerService.getInstance().getOrgId();
			if(orgId > 0){
				// oId is the org id when one is set, otherwise the party id; rId is always the
				// party id.
				param.put("oId", ""+ orgId);
			}else{
				param.put("oId", ""+otherPartyId);
			}
			param.put("rId", ""+otherPartyId);
			// Replaces the party's existing entry or appends a new one, so the array holds one
			// read position per party.
			int index = usingMessages.indexOfKey(otherPartyId);
			if(index >= 0){
				usingMessages.setValueAt(index , param);
			}else{
				usingMessages.append(otherPartyId, param);
			}
			JsonArray jsonArray = getInstance().getJsonElements(usingMessages);
			// The whole array is saved as JSON under the account id followed by "messageflag", so
			// each call rewrites the positions of all parties.
			SpUtils.getInstance(context).put(context.getUserInfo().getAccountId()+"messageflag", jsonArray.toString());
		}
	}
	
	/**
	 * 异步更新正在对话的消息的已读状态
	 * @param usingMessages
	 */
	public void updateMsgReadState(final AppContext context , final int role , final LongSparseArray<Map<String , String>> usingMessages) {
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				// Sends every entry in usingMessages, not only one party, as the updateLocations
				// array together with the role.
				JsonArray jsonArray = getJsonElements(usingMessages);
				Map<String , String> params = new HashMap<String , String>();
				params.put("role", role + "");
				params.put("updateLocations", jsonArray.toString());
				try {
					String jsonString = HttpHelper.doCookiePost(context, UrlHelper.getUpdateMsgReadStateUrl, params);
					AppLog.d("UpdateMsgReadStateResult" , jsonString);
					if(!TextUtils.isEmpty(jsonString)){
						JSONObject jsonObject = new JSONObject(jsonString);
						jsonObject.optBoolean("success", false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Builds one JSON object per entry, copying flag, oId and rId from its map in the array's
	 * ascending key order; an empty array yields "[]".
	 */
	public JsonArray getJsonElements(LongSparseArray<Map<String, String>> usingMessages){
		JsonArray jsonArray = new JsonArray();
		for(int i = 0 ; i< usingMessages.size() ; i++){
			JsonObject json = new JsonObject();
			json.addProperty("flag", usingMessages.valueAt(i).get("flag"));
			json.addProperty("oId", usingMessages.valueAt(i).get("oId"));
			json.addProperty("rId", usingMessages.valueAt(i).get("rId"));
			jsonArray.add(json);
		}
		return jsonArray;
	}
	        
	/**
	 * 发送获取历史消息之后通知
	 * @param context
	 * @param otherPartyId 
	 * @param timeStamp
	 * @param historyMsgsSize
	 */
	private void sendHistoryNotifyBroadcast(Context context , long otherPartyId , long timeStamp , int historyMsgsSize){
		// Clears the first-load flag and releases the timestamp guard under the same lock used
		// when it was taken, then reports the party and how many messages arrived.
		CustomerService.getConversationById(otherPartyId).setNeedLoadMsgFirst(false);
		synchronized (CustomerServiceMsgUtils.class) {
			currentLoadMoreTimeFlags.remove(timeStamp);
		}
		Intent intent = new Intent("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_GET_HISTORY");
		intent.putExtra("otherPartyId", otherPartyId);
		intent.putExtra("historyMsgsSize", historyMsgsSize);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 发送更新消息成功的通知
	 * @param context
	 * @param message
	 * @param otherPartyId
	 */
	private void notifyMessageStateUpdate(AppContext context , Message message , long otherPartyId){
		// Replaces only the first entry whose id matches; if none matches, the list is unchanged
		// but the broadcast still goes out.
		List<Message> msgs = CustomerService.getCustomServiceMsgsById(otherPartyId);
		for(int i=0 ; i<msgs.size();i++){
			if(msgs.get(i).getId() == message.getId()){
				msgs.set(i, message);
				break;
			}
		}
		Intent intent = new Intent("ACTION_CUSTOMERSERVICE_MSG_STATE_CHANGE");
        intent.putExtra("otherPartyId", otherPartyId);
        context.sendBroadcast(intent);
		// The same fixed log text is printed for both success and failure calls.
		AppLog.d("notifyMessageStateUpdate", "上传成功，更新数据");
	}

	private static CustomerServiceMsgUtils mMsgManager;
}
