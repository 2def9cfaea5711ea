/*
 * Receives chat traffic through the StudyGroup native library and routes it into local storage and
 * UI listeners. callbackMsg decodes an incoming JSON message into a MsgBean, then either hands it
 * to TimeTaskService or saves it in a per-conversation IMDAO table, plays a sound and notifies
 * listeners. callbackSendMsg matches a send result to a pending message in IM's sendMsgMap,
 * updates its stored state and broadcasts a refresh. callbackNet records connection status.
 * Listeners are single-slot fields set through setters and mostly cleared by
 * removeCallbackListener.
 */
package com.veldelin.jni;

import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.im.IM;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.db.IMDbUtils;
import com.im.service.TimeTaskService;
import com.im.utils.MsgManager;
import com.im.utils.VibratorUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class chatnetio{

	/**
	 * DAOs keyed by sender id, supplied by the caller; callbackMsg reads it for non-room messages
	 * but never adds to it.
	 */
	private SparseArray<IMDAO> daoCache;
	
	static {
		try {
			System.loadLibrary("StudyGroup");
		}catch (Exception e){e.printStackTrace();}
	}

	private CallbackMsgListener mCallbackMsgListener;
	private CallbackGroupPointNotificationListener mCallbackGroupPointNotificationListener;
	private CallbackRecentlyListener mCallbackRecentlyListener;
	private CallbackNotificationListener mCallbackNotificationListener;
	private CallbackCommunicationGroupMsgListener mCallbackCommunicationGroupMsgListener;
	private CallbackPersonalListener mCallbackPersonalListener;
	private CallbackNetStatus mCallbackNetStatus;
	private CallbackSendMsgListener mCallbackSendMsgListener;
	/**
	 * Last status passed to callbackNet; it is written after the listener runs, so during
	 * onNetStatus this field still holds the previous value.
	 */
	public int status;

	public chatnetio(SparseArray<IMDAO> map) {
		this.daoCache=map;
	}

	public native int openServer(String strAddr, int port, long lgUserId,
								 String msgCallbackName, String netCallbackName , String sendMsgCallbackName);
	public native int closeServer();
	public native int joinRoom();
	public native int prejoinRoom(long roomId);
	public native int sendMsg(int msgType,int msgId, long lgDstId, String strMsg,int msgLen);

	/**
	 * iMsgBufLen is a byte count, not a character count; only that many bytes of strMsg are
	 * decoded.
	 */
	public void callbackMsg(int msgId,int iMsgBufLen, String strMsg){
		Log.d("TAG","消息回调"+strMsg);
		MsgBean bean = new MsgBean();
		String enMsg = null;
		try {
			byte[] byteMsg = strMsg.getBytes();
			// getBytes uses the platform default charset; copyOf truncates or zero-pads to
			// iMsgBufLen, e.g. "abcd" with length 2 decodes to "ab", and with length 6 gains two
			// NUL characters.
			enMsg = new String(Arrays.copyOf(byteMsg, iMsgBufLen), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.d("TAG",".."+enMsg);
		}
		try {
			// Any JSON parse failure returns early, so the message is neither stored nor
			// announced. Missing keys do not fail: optInt and optLong give 0 and optString gives
			// an empty string.
			JSONObject object = new JSONObject(enMsg);
			bean.setSenderId(object.optInt("sId"));
			bean.setSenderIcon(object.optString("sIc"));
			bean.setSenderName(object.optString("sN"));
			bean.setMsgType(object.optInt("mTy"));
			bean.setRecvType(object.optInt("rT"));
			bean.setMsgTime(object.optLong("mTi"));
			bean.setTestId(object.optString("tId"));
			bean.setCourseId(object.optString("cId"));
			bean.setCourseIcon(object.optString("cIc"));
			bean.setNoticeId(object.optString("nId"));
			bean.setNoticeTitle(object.optString("nT"));
			bean.setAudioLength(object.optString("aL"));
			bean.setRecvId(object.optString("rId"));
			bean.setAudioLength(object.optString("aL"));
			bean.setContent(object.optString("content"));
			bean.setCourseType(object.optString("cTy"));
			bean.setCoursePrice(object.optString("cP"));
			bean.setCourseCount(object.optString("cC"));
			bean.setNoticeType(object.optInt("nTy"));
			bean.setGroupName(object.optString("gN"));
			bean.setTimeHomework(object.optInt("tH"));
			bean.tT = object.optInt("tT");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Message types 108 and 119 flagged with tH == 1 go only to TimeTaskService; the early
		// return skips storage, sound and every listener.
		if((bean.getMsgType()==108||bean.getMsgType()==119)&&bean.getTimeHomework()==1){
			ServiceUtils.instance.startService(IM.getInstance().getAppContext(),
					new Intent(IM.getInstance().getAppContext(), TimeTaskService.class).putExtra("msgBean", bean));
			return;
		}

		UserInfo userInfo = IM.getInstance().getAppContext().getUserInfo();
		// 保存聊天消息记录

		if (bean.getRecvType()!=0){
			// A nonzero recvType is filed by sender: with account 5 and sender 7 the DAO is "57"
			// (unless cached) and the table is "chat57".
			IMDAO dao;
			if(daoCache.indexOfKey(bean.getSenderId())>=0){
				dao=daoCache.get(bean.getSenderId());
			}
			else {
				dao=IMDAO.getInstance(""+userInfo.getAccountId()+bean.getSenderId());
			}

			dao.addMsg(bean,"chat"+userInfo.getAccountId()+""+bean.getSenderId());
		}
		else {
			// recvType 0 messages share the roomDB database, with one table per recvId instead of
			// per sender.
			IMDAO.getInstance(IM.getInstance().roomDB).addMsg(bean, "chat"+userInfo.getAccountId()+""+bean.getRecvId());
		}
		//声音播放
		if (bean.getRecvType()==0||bean.getRecvType()==1) {
			// Sound plays only for recvType 0 or 1; the key looked up in the recentlyList DAO is
			// recvId for 0 and senderId for 1.
			VibratorUtil.playMusic(IM.getInstance().getAppContext(), IMDAO.getInstance("recentlyList" + userInfo.getAccountId()),
					bean.getRecvType() == 0 ? bean.getRecvId() : bean.getSenderId() + "");
		}

		//回调
		if (IM.getInstance().getAppContext().isLogin()) {
			// Storage above happens regardless of login; only this notification step needs a
			// logged-in user. handleNewMsg runs before the listeners, which are called in a fixed
			// order.
			IMDbUtils.handleNewMsg(bean);
			if(mCallbackGroupPointNotificationListener != null){
	        	mCallbackGroupPointNotificationListener.onCallbackMsgGroupPoint(bean);
	        }
			if(mCallbackMsgListener!=null){
                mCallbackMsgListener.onCallbackMsg(bean);
            }
			if(mCallbackRecentlyListener!=null){
                mCallbackRecentlyListener.onCallbackMsg(bean);
            }
			if(mCallbackNotificationListener!=null){
                mCallbackNotificationListener.onCallbackMsg(bean);
            }
			if(mCallbackCommunicationGroupMsgListener!=null) {
				mCallbackCommunicationGroupMsgListener.onCallbackMsg(bean);
			}
		}
	}

	public void callbackNet(int status){
		Log.d("TAG",	"status:"+ status);
		if(mCallbackNetStatus!=null){
			mCallbackNetStatus.onNetStatus(status);
		}
		this.status = status;
	}

	/**
	 * Results for ids not in sendMsgMap are ignored, so a message must be registered there before
	 * it is sent.
	 */
	public void callbackSendMsg(int id, int result) {
		AppLog.d("TAG","msgId:"+id+",ret:"+result);
		if(IM.getInstance().sendMsgMap.indexOfKey(id) >= 0){
			MsgBean sendingMsg = IM.getInstance().sendMsgMap.get(id);
			String db1="recentlyList" + IM.getInstance().getAppContext().getUserInfo().getAccountId();
			String db2="chat" + IM.getInstance().getAppContext().getUserInfo().getAccountId() + sendingMsg.getRecvId();
			// The recently-list entry takes the raw result code as its state, while the chat table
			// row is updated from the stored bean.
			IMDAO.getInstance(db1).updateRecentlyGroupListMsgState(sendingMsg.getRecvId(), result);
			IMDAO.getInstance(db2).updateMsgByMsgId(sendingMsg, db2);

			// Removing the entry makes a repeated callback for the same id a no-op.
			IM.getInstance().sendMsgMap.delete(id);
			boolean handle = false;
			if(mCallbackSendMsgListener != null) {
				// A listener returning true takes over removal from the sending list; with no
				// listener or a false return, the entry keyed by the id as a string is removed
				// here.
				handle = mCallbackSendMsgListener.onCallbackSendMsg(id,result);
			}
			//监听器未处理时从发送中列表移除
			if (!handle) MsgManager.getInstace().getCurrentSendingMsgs().remove(id + "");

			Intent intent = new Intent();
			intent.putExtra("recvType",sendingMsg.getRecvType());
			// tableName is account id followed by recvId, the same suffix used for the "chat"
			// table names.
			intent.putExtra("tableName",IM.getInstance().getAppContext().getUserInfo().getAccountId() +sendingMsg.getRecvId());
			intent.setAction("com.veldelin.netSchool.updateRecentlyMsg");
			IM.getInstance().getAppContext().sendBroadcast(intent);
		}
	}

	public void setOnCallbackCommunicationGroupMsgListener(CallbackCommunicationGroupMsgListener callbackCommunicationGroupMsgListener) {
		this.mCallbackCommunicationGroupMsgListener = callbackCommunicationGroupMsgListener;
	}

	/**
	 * Each setter replaces the one listener of its kind; passing null stops that notification.
	 */
	public void setOnCallbackMsgListener(CallbackMsgListener callbackMsgListener){
        this.mCallbackMsgListener = callbackMsgListener;
    }

	public void setOnCallbackSendMsgListener(CallbackSendMsgListener callbackSendMsgListener){
		this.mCallbackSendMsgListener = callbackSendMsgListener;
	}
    
    public void setOnCallbackGroupPointNotificationListener(CallbackGroupPointNotificationListener callbackGroupPointNotificationListener){
    	this.mCallbackGroupPointNotificationListener = callbackGroupPointNotificationListener;
    }
    
	public void setOnCallbackRecentlyListener(CallbackRecentlyListener callbackRecentlyListener){
        this.mCallbackRecentlyListener = callbackRecentlyListener;
    }
	
	public void setOnCallbackNotificationListener(CallbackNotificationListener callbackNotificationListener){
		this.mCallbackNotificationListener = callbackNotificationListener;
	}
	public void setOnCallbackPersonalListener(CallbackPersonalListener mCallbackPersonalListener){
		this.mCallbackPersonalListener=mCallbackPersonalListener;
	}
	
	public void setOnCallbackNetStatus(CallbackNetStatus netStatus){
		this.mCallbackNetStatus = netStatus;
	}


	/**
	 * Returning true tells callbackSendMsg the listener has already handled the sending-list entry
	 * for msgId.
	 */
	public interface CallbackSendMsgListener{
		boolean onCallbackSendMsg(int msgId,int result);
	}
	
	public interface CallbackMsgListener{
        void onCallbackMsg(MsgBean msg);
    }

	public interface CallbackGroupPointNotificationListener{
        void onCallbackMsgGroupPoint(MsgBean msg);
    }
	
	public interface CallbackRecentlyListener{
        void onCallbackMsg(MsgBean msg);
    }
	
	public interface CallbackNotificationListener{
        void onCallbackMsg(MsgBean msgInfo);
    }

	public interface CallbackPersonalListener{
		void onCallbackMsg(MsgBean msgInfo);
	}

	public interface CallbackCommunicationGroupMsgListener{
		void onCallbackMsg(MsgBean msgInfo);
	}

	public interface CallbackNetStatus {
		void onNetStatus(int status);
	}
	
	/**
	 * Clears six listeners; the send-result and personal listeners stay set, so send results still
	 * reach mCallbackSendMsgListener afterward.
	 */
	public void removeCallbackListener(){
        if(mCallbackMsgListener!=null){
            mCallbackMsgListener = null;
        }
        
        if(mCallbackNetStatus!=null){
        	mCallbackNetStatus = null;
        }
        if(mCallbackNotificationListener!=null){
        	mCallbackNotificationListener = null;
        }
        if(mCallbackGroupPointNotificationListener!=null){
        	mCallbackGroupPointNotificationListener = null;
        }
        if(mCallbackRecentlyListener!=null){
        	mCallbackRecentlyListener = null;
        }
		if(mCallbackCommunicationGroupMsgListener!=null){
			mCallbackCommunicationGroupMsgListener = null;
		}
    }
}
