/*
 * Java side of a native chat client loaded from the CustomService library. It opens and closes a
 * connection, sends text, and hands network-state changes and incoming messages to one listener
 * each. The single instance is created during class initialization, and the static block that
 * loads the library runs right after it. Integer and string constants name connection states, role
 * and message types, and the initialization states held in initializationState. This class only
 * stores that state and never changes it on its own.
 */
package com.veldelin.jni;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.veldelin.simpleness.utils.AppLog;

public class CustomServiceChatClient {

    public static final int STATE_INVALID = -1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_HANKSHAKE = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int ROLETYPE_SELF = -1;
    public static final int ROLETYPE_HOST = 1;
    public static final int ROLETYPE_TEACHER = 2;
    public static final int ROLETYPE_PARTICIPANT = 3;
    public static final int ROLETYPE_STUDENT = 4;
    public static final int MSGTYPE_GROUP = 0x01;
    public static final int MSGTYPE_SYS_COUNTDOWN = 0xC8;
    public static final int MSGTYPE_SYS_CLASSOVER = 0xC9;
    public static final int MSGTYPE_SYS_ONLINECOUNT = 0xCA;

    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_COURSE = 3;
    public static final int TYPE_EXAM = 4;


    /**
     * The initialized value 0xC8 equals MSGTYPE_SYS_COUNTDOWN, so a single switch over both groups
     * cannot tell them apart.
     */
    public static final int SYSTEM_STATE_CUSTOM_SERVICE_UNINITIALIZED = 0xC6;
    public static final int SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZING = 0xC7;
    public static final int SYSTEM_STATE_CUSTOM_SERVICE_INITIALIZED = 0xC8;

    //初始化成功后发从的广播
    public static final String ACTION_SYSTEM_CUSTOMERSERVICE_INITIALIZED = "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_INITIALIZED";
    //收到新消息发送的广播
    public static final String ACTION_SYSTEM_CUSTOMERSERVICE_NEW_MESSAGE = "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_NEW_MESSAGE";
    //收到更新会话列表的广播
    public static final String ACTION_SYSTEM_CUSTOMERSERVICE_GET_CONVERSION = "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_GET_CONVERSION";
    //收到更新用户信息的广播
    public static final String ACTION_SYSTEM_CUSTOMERSERVICE_UPDATE_USER_INFO = "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_UPDATE_USER_INFO";
    //收到 获取历史记录聊天内容的广播
    public static final String ACTION_SYSTEM_CUSTOMERSERVICE_GET_HISTORY = "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_GET_HISTORY";

    /**
     * Static initializers run in source order, so this object is created before the
     * library-loading block runs. Reading the compile-time constants alone does not initialize the
     * class or load the library.
     */
    private static CustomServiceChatClient instance = new CustomServiceChatClient();
    private OnNetStateChangeListener onNetStateChangeListener;
    private OnReceiveMsgListener onReceiveMsgListener;
    /**
     * 当前im的初始化状态
     */
    private int initializationState = SYSTEM_STATE_CUSTOM_SERVICE_UNINITIALIZED;


    static {

        try {
            AppLog.d("jni", "开始loadCustomServiceChatLibrary");
            System.loadLibrary("CustomService");
            AppLog.d("jni", "loadCustomServiceChatLibrary完成");
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e("jni", "CustomServiceChatLibrary调用失败");
        }
    }

    public static CustomServiceChatClient getInstance() {
        return instance;
    }

    /**
     * Supplies the app's versionCode from the package manager, with a fixed pingTimeout of 1 and
     * heartbeatTimeout of 2. Returns -1 if the lookup or the native call throws; otherwise it
     * returns the native result.
     */
    public int open(Context context, String addr, int port, long classId, long userId, String name, long roleType, String receiveDataMethod, String netStateMethod) {
        int ret = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ret = open(addr, port, classId, userId, name, roleType, 1, 2, packageInfo.versionCode, receiveDataMethod, netStateMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public native int close();

    public native int open(String addr, int port, long classId, long userId, String name, long roleType, int pingTimeout, int heartbeatTimeout, long versionCode, String receiveDataMethod, String netStateMethod);

    private native int send(long toid, long msgtype, String msgcontent);

    /**
     * Sends with toid 0 and msgtype 0.
     */
    public int send(String msgcontent) {
        return send(0, 0, msgcontent);
    }

    /**
     * There is no null check, so a listener must be set before any state change arrives.
     */
    public void onNetStateChange(int state) {
        onNetStateChangeListener.onNetStateChange(state);
    }

    public void setOnNetStateChangeListener(OnNetStateChangeListener onNetStateChangeListener) {
        this.onNetStateChangeListener = onNetStateChangeListener;
    }

    /**
     * Only msgcontent reaches the listener; userId, roleType and flag are dropped. The listener
     * must be set first.
     */
    public void onReceiveMsg(long userId, long roleType, int flag, String msgcontent) {
        onReceiveMsgListener.onReceiveMsg(msgcontent);
    }

    public void setOnReceiveMsgListener(OnReceiveMsgListener onReceiveMsgListener) {
        this.onReceiveMsgListener = onReceiveMsgListener;
    }

    public interface OnNetStateChangeListener {
        public void onNetStateChange(int state);
    }

    public interface OnReceiveMsgListener {
        public void onReceiveMsg(String msgcontent);
    }

    public int getInitializationState() {
        return initializationState;
    }

    public void setInitializationState(int initializationState) {
        this.initializationState = initializationState;
    }
}
