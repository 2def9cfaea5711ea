/*
 * A singleton that runs the chat session for the logged-in user as a chain of Handler messages.
 * initIM stores the context and sets up the gallery picker. initService creates the handler and
 * posts INIT_IM, which starts a background fetch of server addresses, then a background fetch of
 * the user's groups, then binding IMService, which is given the group ids to connect. A failed
 * address fetch restarts the chain after 3000 ms, and a failed group fetch retries after 3000 ms.
 * closeIM detaches the handler, unbinds, closes the native connection and clears group, role, room
 * and pending-message state; imState records the stage and decides whether the native server is
 * closed.
 */
package com.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.RefactoringDataUtils;
import com.veldelin.simpleness.customerservice.CustomerService;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.google.gson.Gson;
import com.im.bean.ChatUsersInfoBean;
import com.im.bean.GroupItem;
import com.im.bean.GroupListBean;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.service.IMService;
import com.im.utils.FaceConversionUtil;
import com.im.utils.GlideImageLoader;
import com.im.utils.GlidePauseOnScrollListener;
import com.im.utils.HttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class IM {

    /**
     * Message codes for imHandler: each background step posts exactly one success code or one
     * failure code.
     */
    private static final int INIT_IM = 10000 ;
    private static final int GET_IDC_INFO_SUCCESS = 10001 ;
    private static final int GET_IDC_INFO_FAILED = 10002 ;
    private static final int GET_STUDY_GROUP_INFO_SUCCESS = 10003 ;
    private static final int GET_STUDY_GROUP_INFO_SUCCESS_NO_GROUP = 10004 ;
    private static final int GET_STUDY_GROUP_INFO_FAILED = 10005 ;

    /**
     * Values held in imState. Only CONNECTING and CONNECTED make closeConnect call the native
     * closeServer, and isInvalid reports INVALID.
     */
    private static final int INVALID = 80001 ;
    private static final int GETTING_INFO = 80002 ;
    private static final int CONNECTING = 80003 ;
    private static final int CONNECTED = 80004 ;
    private static final int NO_GROUP = 80005 ;
    private static final int WAIT_RESTART = 80006 ;
    private static final int WAIT_RECONNECT = 80007 ;

    /**
     * Stays INVALID until the handler takes INIT_IM; closeIM sets it back to INVALID.
     */
    private int imState = INVALID ;

    private IMDAO imdao;
    private AppContext appContext ;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static IM mIM = null ;
    private IMHandler imHandler;
    public FunctionConfig functionConfig;
    private String idcList;
    private int port;

    private IM() {}

    /**
     * Created in initService; the no-argument Handler constructor binds it to the Looper of the
     * thread that calls initService, so every stage change runs on that thread.
     */
    private static class IMHandler extends Handler {

        private WeakReference<IM> mOuter ;
        /**
         * closeIM sets this to null under the IM lock; after that the handler drops every message,
         * and a group fetch already in flight stores nothing.
         */
        private IM im = null ;

        IMHandler(IM im) {
            mOuter = new WeakReference<>(im) ;
            this.im = mOuter.get() ;
        }

        @Override
        public void handleMessage(Message msg) {
            // A null im means closeIM has run, so the message is ignored.
            if (this.im != null) {
                // Login is checked for every message, so a logout at any stage tears the session
                // down on the next step.
                if (!im.appContext.isLogin()) {
                    im.closeIM();
                    return;
                }
                switch (msg.what) {
                    case INIT_IM:
                        im.setImState(GETTING_INFO);
                        im.getIdcInfo();
                        break;
                    case GET_IDC_INFO_SUCCESS:
                        im.getStudyGroupInfo();
                        break;
                    // Restarts the whole chain from INIT_IM after 3 s, with no limit on attempts.
                    case GET_IDC_INFO_FAILED:
                        im.setImState(WAIT_RESTART);
                        sendEmptyMessageDelayed(INIT_IM, 3000);
                        break;
                    case GET_STUDY_GROUP_INFO_SUCCESS:
                        im.setImState(CONNECTING);
                        im.startIMServer();
                        break;
                    // With no groups, no service is bound and the communication center is told
                    // there is no data.
                    case GET_STUDY_GROUP_INFO_SUCCESS_NO_GROUP:
                        im.setImState(NO_GROUP);
                        im.initCommunicationCenter(false);
                        break;
                    // Re-posts GET_IDC_INFO_SUCCESS, so only the group fetch is retried; the port
                    // and idcList already fetched are kept.
                    case GET_STUDY_GROUP_INFO_FAILED:
                        im.setImState(WAIT_RESTART);
                        sendEmptyMessageDelayed(GET_IDC_INFO_SUCCESS, 3000);
                        im.initCommunicationCenter(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static IM getInstance() {
        if (mIM == null) {
            mIM = new IM() ;
        }
        return mIM ;
    }

    /**
     * Must run before initService, because initService and every fetch read appContext.
     */
    public void initIM(AppContext appContext) {
        this.appContext = appContext;
        initGalleryFinal() ;
    }

    /**
     * Sets GalleryFinal up globally: at most 3 picked images, with camera, edit, crop, rotate and
     * preview on, Glide loading and no animation; functionConfig stays public for callers.
     */
    private void initGalleryFinal() {
        functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(3)
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .build();
        ThemeConfig themeConfig = ThemeConfig.DEFAULT;
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        GlideImageLoader imageLoader = new GlideImageLoader();
        CoreConfig coreConfig = new CoreConfig.Builder(appContext, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(true)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * Linear search by id; gives false when the group is unknown or no groups are loaded.
     */
    public boolean isGroupCanPrivateChat(String sGroupId){
        if(mGroupItems!=null){
            for (int i = 0; i < mGroupItems.size(); i++) {
                if(TextUtils.equals(mGroupItems.get(i).id,sGroupId)){
                    return mGroupItems.get(i).canPrivateChat;
                }
            }
        }
        return false;
    }


    public AppContext getAppContext() {
        return appContext;
    }

    /**
     * Returns before a handler exists if nobody is logged in, so no message is ever posted in that
     * case.
     */
    public void initService() {
        LocalLogUtils.saveStudyGroupLogToSdCard(appContext,"initService");
        AppLog.d("IM-DEBUG-INFO","initService") ;
        if (!appContext.isLogin()) return;
        imHandler = new IMHandler(this);
        // The map is access-ordered, so even get changes it; the synchronized view guards calls
        // from pool threads and the handler thread.
        mChatUsersInfoArray = Collections.synchronizedMap(mChatUsersInfoArray);
        FaceConversionUtil.getInstance().getFileText();
        // 让IM开始工作 从获取转接服务器ip开始，如果获取成功才会开始获取socket服务器IP进行socket连接，如果失败将无限期获取转接服务器ip
        imHandler.sendEmptyMessage(INIT_IM);
    }

    private void getStudyGroupInfo() {
        // The handler is captured here so the check under the lock tests the same handler that
        // closeIM detaches.
        final IMHandler handler = imHandler;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HttpHelper.doCookieGet(appContext, UrlHelper.getGroupListUrl());
                if(!TextUtils.isEmpty(result)) {
                    boolean isSuccess = false;
                    GroupListBean response = null ;
                    // A parse error leaves response null, which is then handled as a failed fetch.
                    try {
                        response = new Gson().fromJson(result, GroupListBean.class);
                    }catch (Exception e){

                    }
                    if (response != null) {
                        isSuccess = response.success;
                    }
                    if (isSuccess) {
                        // An empty or missing list goes to NO_GROUP and leaves mGroupItems, roomDB
                        // and roleMap unchanged.
                        if(response.myGroups == null || response.myGroups.list == null || response.myGroups.list.isEmpty()) {
                            imHandler.sendEmptyMessage(GET_STUDY_GROUP_INFO_SUCCESS_NO_GROUP);
                            return;
                        }
                        // Shares the IM lock with closeIM, so group state is never stored after a
                        // teardown has nulled handler.im; in that case nothing is posted.
                        synchronized (IM.this) {
                        if (handler == null || handler.im == null) {
                            return;
                        }
                        mGroupItems = response.myGroups.list;
                        ArrayList<String> roomIdList = new ArrayList<>();
                        // Each account has its own group-list DAO, named "groupList" plus the
                        // account id.
                        IMDAO groupListDao = IMDAO.getInstance("groupList" + appContext.getUserInfo().getAccountId());
                        groupListDao.addGroupList(mGroupItems);
                        for (GroupItem groupItem : mGroupItems) {
                            if(groupItem!=null && groupItem.id!=null) {
                                // A room id is the account id joined to the group id, so account
                                // 42 with group "7" gives "427"; items with a null id are skipped.
                                roomIdList.add(appContext.getUserInfo().getAccountId() + groupItem.id);
                                roleMap.put(groupItem.id, groupItem.role);
                            }
                        }
                        // Appends to roomDB; only closeIM empties it.
                        roomDB.addAll(roomIdList);
                        imdao = IMDAO.getInstance(roomIdList);
                        // Removes recent-list entries of type 1 whose group is no longer in the
                        // stored group list.
                        ArrayList<GroupItem> groupItems = groupListDao.queryRecentlyList();
                        if (groupItems != null) {
                            for (int i = 0; i < groupItems.size(); i++) {
                                GroupItem recentlyItem = groupItems.get(i);
                                if (recentlyItem != null && recentlyItem.type == 1) {
                                    if (!groupListDao.queryGroupListItemExist(recentlyItem.id)) {
                                        groupListDao.deleteGroupRecentlyItem(recentlyItem.id);
                                    }
                                }
                            }
                        }
                        }
                        imHandler.sendEmptyMessage(GET_STUDY_GROUP_INFO_SUCCESS);
                        return;
                    }
                }
                imHandler.sendEmptyMessage(GET_STUDY_GROUP_INFO_FAILED);
            }
        });
    }

    /**
     * Sends a group-type refactoring request with the hasData flag; any exception is only printed.
     * The handler always passes false.
     */
    public void initCommunicationCenter(boolean hasData) {
        try {
            Intent intent = new Intent();
            intent.putExtra("refactoring_data_type", "refactoring_data_group");
            intent.putExtra("refactoring_data_completed", hasData);
            RefactoringDataUtils.getInstance(appContext).refactoringData(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the port and idcList stored by getIdcInfo. BIND_AUTO_CREATE creates the service if
     * needed, and coon receives the binder.
     */
    private void startIMServer() {
        Intent bindServer = new Intent(appContext,IMService.class).putExtra("port",port).putExtra("idcList",idcList);
        appContext.bindService(bindServer, coon, Context.BIND_AUTO_CREATE);
    }


    /**
     * Runs on the thread pool. Missing keys still count as success, since optString gives "" and
     * optInt gives 0; only an empty reply or an exception posts GET_IDC_INFO_FAILED.
     */
    private void getIdcInfo() {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HttpHelper.doCookieGet(appContext, UrlHelper.getIMServerIdc());
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String idcIp = object.optString("sIdcIp");
                        int idcPort = object.optInt("sIdcPort");
                        HttpUtil.initUploadUrl(idcIp,idcPort);
                        CustomerService.getInstance().setUpload_path("http://" + idcIp + ":" + idcPort + "/upload");
                        port = object.optInt("port");
                        idcList = object.optString("idcList");
                        imHandler.sendEmptyMessage(GET_IDC_INFO_SUCCESS);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                imHandler.sendEmptyMessage(GET_IDC_INFO_FAILED);
            }
        });
    }

    /**
     * Detaching the handler comes first, so queued messages and an in-flight group fetch stop
     * before state is cleared.
     */
    public void closeIM() {
        AppLog.d("IM-DEBUG-INFO","closeIM") ;
        LocalLogUtils.saveStudyGroupLogToSdCard(appContext,"closeIM");
        if (imHandler != null) {
            synchronized (this) {
                imHandler.im = null ;
            }
        }
        try {
            // unbindService throws when nothing is bound, such as in the NO_GROUP state, so the
            // exception is caught and printed.
            appContext.unbindService(coon);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Must run before setImState(INVALID), because closeConnect decides from the current
        // imState.
        closeConnect() ;
        // 上一个用户的群、角色、房间和待回执的消息都不留给下一个用户
        roleMap.clear();
        roomDB.clear();
        mGroupItems.clear();
        sendMsgMap.clear();

        try {
            FaceConversionUtil.getInstance().clearList() ;
            IMDAO.closeDAO() ;
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Set last, so isInvalid turns true only after teardown is complete.
        setImState(INVALID) ;
    }

    /**
     * Closes the native server only in the CONNECTING or CONNECTED state.
     */
    private void closeConnect() {
        if (imState == CONNECTING || imState == CONNECTED) {
            LocalLogUtils.saveStudyGroupLogToSdCard(appContext,"closeServer");
            AppLog.d("IM-DEBUG-INFO","closeServer") ;
            mChatJNI.closeServer() ;
        }
    }

    /**
     * Wraps the three values in a bean and uses the bean overload.
     */
    public void updateHeadIcon(int accountId , String userIcon , String userName) {
        ChatUsersInfoBean chatUsersInfoBean = new ChatUsersInfoBean() ;
        chatUsersInfoBean.userId = accountId ;
        chatUsersInfoBean.userIcon = userIcon ;
        chatUsersInfoBean.userName = userName ;
        updateHeadIcon(chatUsersInfoBean) ;
    }

    /**
     * Caches the bean in the LRU map and persists it through a DAO named by the empty string; this
     * also replaces the imdao field set by the group fetch.
     */
    public void updateHeadIcon(ChatUsersInfoBean chatUsersInfoBean) {
        mChatUsersInfoArray.put(chatUsersInfoBean.userId , chatUsersInfoBean) ;
        imdao = IMDAO.getInstance("");
        imdao.updateChatUserInfo(chatUsersInfoBean);
    }

    public boolean isInvalid() {
        return imState == INVALID ;
    }

    public void setImStateConnected() {
        setImState(CONNECTED);
    }

    public void setImStateConnecting() {
        setImState(CONNECTING);
    }

    /**
     * Closes the native server whatever the state, then records WAIT_RECONNECT.
     */
    public void setImStateWaitReconnect() {
        LocalLogUtils.saveStudyGroupLogToSdCard(appContext,"closeServerAndWaitReconnect");
        AppLog.d("IM-DEBUG-INFO","closeServerAndWaitReconnect") ;
        mChatJNI.closeServer();
        setImState(WAIT_RECONNECT) ;
    }

    /**
     * Writes every stage change to the local log file and the debug log.
     */
    private void setImState(int imState) {
        LocalLogUtils.saveStudyGroupLogToSdCard(appContext,"setImState-->"+imState);
        AppLog.d("IM-DEBUG-INFO","setImState-->"+imState) ;
        this.imState = imState ;
    }


    /**
     * onServiceConnected casts the binder to IMService.MyBind and hands it the id of each loaded
     * group, including null ids, to connect; a disconnect is ignored.
     */
    private ServiceConnection coon = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IMService.MyBind bind = (IMService.MyBind) service;
            ArrayList<String> lists = new ArrayList<>();
            if (mGroupItems != null) {
                for (GroupItem item : mGroupItems) {
                    lists.add(item.id);
                }
            }
            bind.getService().connect(lists);
        }
    };

    /**
     * Account-prefixed room ids built by the group fetch.
     */
    public ArrayList<String> roomDB = new ArrayList<String>();
    private ArrayList<GroupItem> mGroupItems = new ArrayList<>();
    /**
     * Native connection wrapper, built at field setup with an empty SparseArray.
     */
    public chatnetio mChatJNI = new chatnetio(new SparseArray<IMDAO>());
    /**
     * Messages keyed by int; closeIM clears them so they do not carry over to the next user.
     */
    public SparseArray<MsgBean> sendMsgMap = new SparseArray<>();
    /**
     * Maps group id to that group's role in the group; filled by the group fetch.
     */
    public HashMap<String, Integer> roleMap = new HashMap<>();
    private final int cacheSize = 100;
    // access-ordered LRU cache of chat user info, capped at cacheSize entries
    public Map<Integer, ChatUsersInfoBean> mChatUsersInfoArray = new LinkedHashMap<Integer, ChatUsersInfoBean>((int) Math.ceil(cacheSize / 0.75f) + 1, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, ChatUsersInfoBean> entry) {
            // After each put, once size reaches 101 the least recently accessed entry is removed,
            // keeping at most 100 users.
            return size() > cacheSize;
        }
    };
}
