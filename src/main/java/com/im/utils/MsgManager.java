/*
 * Sends chat messages over the native IM connection as compact JSON; for pictures and voice clips
 * it first uploads the local file on a pool thread and swaps the content for the server path.
 * currentSendingMsgs holds the ids, as strings, of messages being sent, so callers can skip ones
 * already going out; the ids are removed when the native send returns zero or less or an upload
 * fails. Type codes come in pairs chosen by recvType: 0 picks the lower code, any other value the
 * higher.
 */
package com.im.utils;

import android.os.Environment;
import android.util.Log;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.UploadUtil;
import com.im.IM;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgManager {
    /**
     * 单例
     **/
    private static MsgManager mMsgManager = null;
    /**
     * 当前正在发送的消息
     **/
    private List<String> currentSendingMsgs = Collections.synchronizedList(new ArrayList<String>());


    private MsgManager() {
    }

    public static MsgManager getInstace() {
        if (mMsgManager == null) {
            mMsgManager = new MsgManager();
        }
        return mMsgManager;
    }

    public List<String> getCurrentSendingMsgs() {
        if (currentSendingMsgs == null) {
            currentSendingMsgs = Collections.synchronizedList(new ArrayList<String>());
        }
        return currentSendingMsgs;
    }

    public void sendMsg(int msgType, MsgBean msg) {
        // Every type except 120 is put in IM's sendMsgMap under its msgId before sending.
        if (msgType != 120) {
            IM.getInstance().sendMsgMap.append(msg.getMsgId(), msg);//回执存储
        }
        // Like a picture, the message is in the sending list until its receipt is handled, so the
        // rows' binds (e.g. once the sender's name is fetched) don't send it again.
        synchronized (currentSendingMsgs) {
            // The check under the list's own lock keeps one entry per id when sendPicMsg or
            // sendAudioMsg already added it.
            if (!currentSendingMsgs.contains(msg.getMsgId() + "")) {
                currentSendingMsgs.add(msg.getMsgId() + "");
            }
        }

        int messageId = msg.getMsgId();
        // recvId must parse as a long, or NumberFormatException leaves this method.
        long destId = Long.parseLong(msg.getRecvId());
        String msgJson = toJson(msg);
        byte[] bytes = msgJson.getBytes();
        // Counts bytes in the platform default charset, not characters, so non-ASCII text makes it
        // larger than msgJson.length().
        int msgLen = bytes.length;
        // A send the connection refuses gets no receipt, so a later bind may send it again.
        if (IM.getInstance().mChatJNI.sendMsg(msgType, messageId, destId, msgJson, msgLen) <= 0) {
            currentSendingMsgs.remove(messageId + "");
        }
    }

    public void sendPicMsg(final AppContext appContext, final MsgBean mMsgBean, final IMDAO mDAO, final String table) {
        // Added before the upload starts; sendMsg later finds the id and does not add it twice.
        currentSendingMsgs.add(mMsgBean.getMsgId() + "");
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    File file = new File(mMsgBean.getContent());
                    // Relies on HttpUtil.initUploadUrl having set UPLOAD_PATH; the user query
                    // holds the stored file name built by getUser.
                    String response = UploadUtil.uploadFile(appContext, file, "files", HttpUtil.UPLOAD_PATH + "?user=" + getUser(file.getAbsolutePath()));
                    JSONObject object = new JSONObject(response);
                    String filePath = object.optString("file_path");
                    mMsgBean.setContent(filePath);
                    // The stored row gets the server path before sending, so a reload shows the
                    // uploaded file.
                    mDAO.updateMsgByMT(mMsgBean, table);
                    toJson(mMsgBean);
                    // Picture codes 104 or 115; any exception here, including one from sendMsg,
                    // removes the id.
                    sendMsg(mMsgBean.getRecvType() == 0 ? 104 : 115, mMsgBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    currentSendingMsgs.remove(mMsgBean.getMsgId() + "");
                }
            }
        });
    }

    public void sendAudioMsg(final AppContext appContext, final MsgBean msgBean, final IMDAO mDAO, final String table) {
        // In the sending list from before its upload, as pictures are, so a second bind does not upload and send it again.
        currentSendingMsgs.add(msgBean.getMsgId() + "");
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    File file = new File(msgBean.getContent());
                    String response = UploadUtil.uploadFile(appContext, file, "files", HttpUtil.UPLOAD_PATH + "?user=" + getUser(file.getAbsolutePath()));
                    Log.e("==MsgManager", "上传音频完成返回的json" + response);
                    JSONObject object = new JSONObject(response);
                    String filePath = object.optString("file_path");
                    // Keeps the leading slash; e.g. a file_path ending /x/42_ab12c.amr gives
                    // /42_ab12c.amr, so the recording moves to netschool/audio/42_ab12c.amr, the
                    // path HttpUtil.getVoicePath builds for that URL.
                    String audioFileName = filePath.substring(filePath.lastIndexOf("/"));
                    File newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/netschool/audio" + audioFileName);
                    // The boolean from renameTo is not checked; the content becomes the server
                    // path either way.
                    file.renameTo(newFile);
                    msgBean.setContent(filePath);
                    mDAO.updateMsgByMT(msgBean, table);
                } catch (Exception e) {
                    e.printStackTrace();
                    currentSendingMsgs.remove(msgBean.getMsgId() + "");
                    return;
                }
                // The send runs only after a successful upload; the content is then the server
                // path.
                String msgJson = toJson(msgBean);
                // Voice codes 102 or 113; toJson adds aL only when the bean's msgType is 102,
                // whatever code is sent here.
                sendMsg(msgBean.getRecvType() == 0 ? 102 : 113, msgBean);

                AppLog.d("TAG", "音频msgJson = " + msgJson);
            }
        });
    }

    //根据路径生成上传文件名
    private String getUser(String path) {
        // Takes the last five characters of the MD5 string; e.g. account 42 and an MD5 ending
        // 3fa9c give 42_3fa9c.jpg.
        String md5 = UIUtils.get32MD5(path);
        String user = md5.substring(md5.length() - 5, md5.length());
        // A path containing .amr anywhere gets the .amr suffix; every other path is named as .jpg.
        if(!path.contains(".amr")) {
            user = String.valueOf(IM.getInstance().getAppContext().getUserInfo().getAccountId()) + "_" + user + ".jpg";
        }else{
            user = String.valueOf(IM.getInstance().getAppContext().getUserInfo().getAccountId()) + "_" + user + ".amr";
        }
        return user;
    }

    /**
     * These typed senders do not touch currentSendingMsgs and ignore the native return value; of
     * them only sendNoticeMsg stores a receipt entry. Remind codes are 109 or 120.
     */
    public void sendRemindMsg(MsgBean msg) {
        String msgJson = toJson(msg);
        byte[] bytes = msgJson.getBytes();
        IM.getInstance().mChatJNI.sendMsg(msg.getRecvType() == 0 ? 109 : 120, msg.getMsgId(), Long.parseLong(msg.getRecvId()), msgJson, bytes.length);
        AppLog.d("TAG", "通知msgJson = " + msgJson);
    }

    public void sendCourseMsg(MsgBean msg) {
        String msgJson = toJson(msg);
        byte[] bytes = msgJson.getBytes();
        // Course codes 105 or 116.
        IM.getInstance().mChatJNI.sendMsg(msg.getRecvType() == 0 ? 105 : 116, msg.getMsgId(), Long.parseLong(msg.getRecvId()), msgJson, bytes.length);
        AppLog.d("TAG", "课程msgJson = " + msgJson);
    }

    public void sendTestMsg(MsgBean msg) {
        String msgJson = toJson(msg);
        byte[] bytes = msgJson.getBytes();
        // Test codes 106 or 117.
        IM.getInstance().mChatJNI.sendMsg(msg.getRecvType() == 0 ? 106 : 117, msg.getMsgId(), Long.parseLong(msg.getRecvId()), msgJson, bytes.length);
        AppLog.d("TAG", "试卷msgJson = " + msgJson);
    }

    public void sendHomeworkMsg(MsgBean msg) {
        String msgJson = toJson(msg);
        byte[] bytes = msgJson.getBytes();
        // Homework codes 108 or 119.
        IM.getInstance().mChatJNI.sendMsg(msg.getRecvType() == 0 ? 108 : 119, msg.getMsgId(), Long.parseLong(msg.getRecvId()), msgJson, bytes.length);
        AppLog.d("TAG", "作业msgJson = " + msgJson);
    }

    public void sendNoticeMsg(MsgBean msg) {
        IM.getInstance().sendMsgMap.append(msg.getMsgId(), msg);//回执存储

        String msgJson = toJson(msg);
        byte[] bytes = msgJson.getBytes();
        // Notice codes 107 or 118.
        IM.getInstance().mChatJNI.sendMsg(msg.getRecvType() == 0 ? 107 : 118, msg.getMsgId(), Long.parseLong(msg.getRecvId()), msgJson, bytes.length);
        AppLog.d("TAG", "通知msgJson = " + msgJson);
    }

    /**
     * Writes seven common keys, then extra fields picked by the bean's msgType: 102 audio, 105
     * course, 106 test, 107 notice, 108 homework, 109 remind; other types carry only the common
     * keys. A JSONException returns an empty string, which callers still send.
     */
    private String toJson(MsgBean msgBean){
        try {
            int msgType = msgBean.getMsgType();
            JSONObject object = new JSONObject();
            object.put("sId", msgBean.getSenderId());
            object.put("sN", msgBean.getSenderName());
            object.put("mTy", msgType);
            object.put("mTi", msgBean.getMsgTime());
            object.put("rId", msgBean.getRecvId());
            object.put("rT", msgBean.getRecvType());
            object.put("content", msgBean.getContent());
            switch (msgType) {
                case 102:
                    object.put("aL", msgBean.getAudioLength());
                    break;
                case 105:
                    object.put("cIc", msgBean.getCourseIcon());
                    object.put("cId", msgBean.getCourseId());
                    object.put("cTy", msgBean.getCourseType());
                    object.put("cP", msgBean.getCoursePrice());
                    object.put("cC", msgBean.getCourseCount());
                    break;
                case 107:
                    object.put("nId", msgBean.getNoticeId());
                    object.put("gN", msgBean.getGroupName());
                    object.put("nT", msgBean.getNoticeTitle());
                    break;
                case 109:
                    object.put("gN", msgBean.getGroupName());
                    object.put("nTy", msgBean.getNoticeType());
                    break;
                case 106:
                    object.put("tId", msgBean.getTestId());
                    object.put("tT", msgBean.tT);
                    object.put("cIc", msgBean.getCourseIcon());
                    break;
                case 108:
                    // Falls through into default, which only breaks, so 108 ends with these three
                    // fields.
                    object.put("tH", msgBean.getTimeHomework());
                    object.put("tId", msgBean.getTestId());
                    object.put("gN", msgBean.getGroupName());
                default:
                    break;
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public int createMsgIdByTime(long time) {
        // Epoch seconds plus a random number from 0 to 9,999,999, cast to int; e.g. time 5,000,000
        // ms gives 5,000 plus the random part.
        return (int) (time / 1000 + (int) (Math.random() * 10000000));
    }
}
