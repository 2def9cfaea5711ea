package com.veldelin.jni;

import android.text.TextUtils;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.UrlHelper;
import com.blankj.utilcode.util.PathUtils;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;

import java.io.File;

/**
 * Java-side wrapper around the LiveServer native library for one live-class connection; a single
 * shared instance is used.
 */
public class Zhiboxy {

    /**
     * Its value matches the Java method onStatusChange below, so renaming either one breaks the
     * match.
     */
    public static final String callBackMethodName = "onStatusChange";//客户端回调函数名
    public static final String dwnCallBackMethodName = "onDownloadStatusChange";//下载档回调函数名
    public static final int devType = 3;
    /**
     * Evaluated once, when the class is loaded. netSchoolId > 0 gives 248, otherwise 4; later
     * changes to netSchoolId have no effect.
     */
    public static final int productId = UrlHelper.netSchoolId > 0 ? 248 : 4;
    public static final int maxDownTask = 3; //最大的档下载任务数量
    /**
     * Chosen the same way as productId: 1004 when netSchoolId > 0, otherwise 1003, fixed at class
     * load.
     */
    public static final int liveVersion = UrlHelper.netSchoolId > 0 ? 1004 : 1003;    // 直播通信协议版本号
    public static String PPT_SAVE_DIR;// PPT白板内容下载的文件目录

    private OnReceiveListener onReceiveListener;
    private static boolean isLoad = false;
    private static Zhiboxy instance = new Zhiboxy();
    static {
        if (!isLoad) {
            try {
                System.loadLibrary("LiveServer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            isLoad = true;
        }
    }

    /**
     * Sets PPT_SAVE_DIR only on the first call, while it is still empty; a later change to the
     * stored download path does not move it.
     */
    public static Zhiboxy getInstance(AppContext appContext) {
        if (TextUtils.isEmpty(PPT_SAVE_DIR)) {
            // Falls back to the app's internal files directory when no "downloadPath" value is
            // stored.
            String downPath = SpUtils.getInstance(appContext).get("downloadPath", PathUtils.getInternalAppFilesPath());
            // For example, "/files" becomes "/files/doc/". The trailing slash lets callers append
            // file names directly.
            PPT_SAVE_DIR = downPath + "/doc/";
            File file = new File(PPT_SAVE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return instance;
    }

    /**
     * Opens the live server connection; device type, product id and protocol
     * version are filled in from this class's constants.
     *
     * @param serverIp      the server ip
     * @param serverPort    the server port
     * @param orgId         the organisation id of the class
     * @param roomId        the room number of the class
     * @return the result of the native open call
     */
    public int openServer(String serverIp, int serverPort,
                          long orgId,
                          long roomId,
                          long userId,
                          int roleType,
                          int sex,
                          String userName,
                          String screenName,
                          long startTime,
                          long durationMinutes,
                          long sigTimeStamp,
                          String callBackName,
                          long agencyCourseId,long classTimeId) {

        // The native signature is positional. devType and productId go in after roleType and
        // liveVersion goes between durationMinutes and sigTimeStamp, so this order must match
        // open().
        return open(serverIp, serverPort,
                orgId,
                roomId,
                userId,
                roleType,
                devType,
                productId,
                sex,
                userName,
                screenName,
                startTime,
                durationMinutes,
                liveVersion,
                sigTimeStamp,
                callBackName,agencyCourseId,classTimeId);
    }

    // 发送文本聊天消息
    public native int sendroomtxt(int dstType, int msgType, String strChat);

    // 提交答案
    public native int answerPoll(long pollId, int pollType, int optionCount, String strChooses);

    // 发送直播间内动态数据
    public native int sendActiveMsg();

    public native int unZipAslFile(String strPathName, String strUnzipPath, boolean bClear);

    // 客户端关闭直播连接
    public native int close();

    // 返回房间用户列表
    public native int queryRoomUsers();

    public native int queryShapes();
    // 查询档下载列表
    public native int queryDwnfiles();


    // 客户端在断线后重新进入房间
    public native int rejoinRoom();
    // 签到回复
    public native int replySignIn(int signId, int result);

    // 赠送礼物 iGiftID：礼物 ID iGiftCnt：礼物数量
    public native int sendgift(long iGiftID, long iGiftCnt);
    /**
     * 用户身份切换接口，该接口用于用户身份切换
     *
     * @param userType
     *          用户角色
     */
    public native int changeRoleNative(int userType);

    public native int open(String c_ServerIP,
                           int c_ServerPort, long orgId,
                           long roomId, long userId, int roleType,
                           int devType, int productId,
                           int sex, String c_name,
                           String c_screenName, long startTime,
                           long durationMinutes, long liveVersion,
                           long sigTimeStamp, String callBackName, long agencyCourseId, long classTimeId);

    public interface OnReceiveListener {
        void onReceive(int status, String msg);
    }

    /**
     * Delivers to whichever listener is currently set. After closeServer the listener is null and
     * these calls are dropped.
     */
    public void onStatusChange(int status, String msg) {
        if (onReceiveListener != null) {
            onReceiveListener.onReceive(status, msg);
        }
    }

    public void setOnReceiveListener(OnReceiveListener onReceiveListener) {
        this.onReceiveListener = onReceiveListener;
    }

    /**
     * 发送文本消息
     *
     * @param content
     */
    public int sendMessage(String content) {
        return sendroomtxt(12, 12, content);
    }


    /**
     * 赠送礼物
     *
     * @param giftId
     * @param num
     */
    public int sendGift(long giftId, long num) {
        return sendgift(giftId, num);
    }

    /**
     * 切换角色身份
     */
    public void changeRole( final int role) {
        // Runs the native call on a pool thread, so this returns at once and the result code is
        // discarded.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                changeRoleNative(role);
            }
        });
    }

    public void closeServer() {
        // The listener is cleared before close(), so no status events produced during shutdown
        // reach it.
        onReceiveListener = null;
        close();
    }


}
