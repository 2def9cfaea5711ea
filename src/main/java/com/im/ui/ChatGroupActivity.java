/*
 * Runs one chat screen, either group or one-to-one depending on recvType. It loads stored messages
 * from an IMDAO table in pages of ten, shows them through ChatAdapter, and sends text, picture,
 * audio and picked course or paper messages. Outgoing messages are built by getBaseMsg and its
 * typed wrappers, then go through addMsgAndScrollBottom, which appends them and updates the
 * recent-chats list. Incoming messages and send receipts come from the shared JNI object and are
 * filtered, then posted to ChatActivityHandler so the list changes on the main thread; broadcasts
 * and activity results feed the same list. An unsent draft is saved under the table name in
 * onDestroy and restored once in onCreate.
 */
package com.im.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.chatnetio;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.GlideEngine;
import com.veldelin.simpleness.utils.NotificationUtils;
import com.veldelin.simpleness.utils.ServiceUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.im.IM;
import com.im.adapter.ChatAdapter;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.service.TimeTaskService;
import com.im.utils.ChatPauseOnScrollListener;
import com.im.utils.ConstantUtils;
import com.im.utils.FileUtils;
import com.im.utils.HttpUtil;
import com.im.utils.MediaManager;
import com.im.utils.MsgManager;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.view.AudioRecordButton;
import com.im.view.FaceRelativeLayout;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群聊
 */
public class ChatGroupActivity extends BaseActivity {
    TextView mChatGroupTitle;
    TextView mChatGroupAbout;
    ListView mChatListview;
    public FaceRelativeLayout mFaceRelativeLayout;
    SwipeRefreshLayout mChatRefresh;
    /**
     * Wraps mData; most list changes go through its addMsg or notifyDataMsg rather than by editing
     * mData here.
     */
    private ChatAdapter adapter;
    /**
     * Built on the first tap of the about view and reused on every later tap.
     */
    private PopupWindow mChatGroupAboutPw;
    /**
     * Chosen in onCreate by recvType: the shared room database for 0, otherwise a database named
     * by account id plus gId.
     */
    private IMDAO mDAO;

    /**
     * Registered in initUpdateReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver;
    public String gId;//群id
    private String iconUrl;//群头像的url
    public String name;
    public String groupMemberName;
    private String description;
    /**
     * Read from the intent with a default of 100 and only forwarded to the group information
     * screen.
     */
    private int accountUpperLimit;

    /**
     * 0 takes the group path throughout: room database, visible about menu and identity from
     * roleMap. Any other value takes the other path, and 1 is also checked explicitly to hide the
     * admin entries.
     */
    public int recvType;//  需要是接受是接受是group还是person而定
    /**
     * Handed to ChatAdapter at creation; this class only creates it.
     */
    private HashMap<Integer, Bitmap> cache;

    /**
     * Shared with the adapter and touched from broadcasts, JNI callbacks and the refresh listener;
     * the writes from those paths sit inside synchronized (mData) blocks.
     */
    private ArrayList<MsgBean> mData;
    /**
     * Built as "chat" + account id + gId, so account 42 and gId "7" give "chat427". It is also the
     * SharedPreferences key for the draft.
     */
    private String tableName;

    //跟换身份Identity功能
    public int mIdentity;

    /**
     * what codes for ChatActivityHandler: a received message to show, and a send receipt to apply.
     */
    private final static int MSG_CALLBACK = 1;
    private final static int MSG_CALLBACK_SEND = 2;
    /**
     * Created first in onCreate, before the JNI listeners that post to it are registered.
     */
    private ChatActivityHandler mHandler;

    /**
     * REQUEST_CODE_PHOTO and REQUEST_CODE_CAMERA are GalleryFinal request codes read in
     * ChatOnHanlderResultCallback. REQUEST_CODE_COURSE is shared by the course and test paper
     * pickers, whose result carries a ready msgBean.
     */
    private final static int REQUEST_CODE_PHOTO = 1000;
    private final static int REQUEST_CODE_CAMERA = 1001;
    private final static int REQUEST_CODE_COURSE = 1003;
    /**
     * groupItem is used for recent-list bookkeeping when recvType is 0, and memberIterm when it is
     * 1. When the needed one is absent from the intent, that bookkeeping is skipped.
     */
    private GroupItem groupItem;
    private GroupItem memberIterm;
    /**
     * Last hidden height seen by the keyboard layout listener, kept so it reacts only to changes.
     */
    private int editTextHeight = 0;

    /**
     * Held as a field so the same callback instance is passed to every openCamera call.
     */
    private ChatOnHanlderResultCallback onHanlderResultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_chat_group);
        mHandler = new ChatActivityHandler(this);
        initView();
        // initIntent must run before initIdentity and before tableName is built, since both read
        // gId and recvType from it.
        initIntent();
        initIdentity();
        initRefresh();
        // Broadcasts to this receiver are delivered on the main thread, so none reach it before
        // onCreate returns and mData and adapter exist.
        initUpdateReceiver();
        mChatGroupTitle.setText(name);
        //数据库
        Log.d("TAG", "IM.getInstance().getAppContext().getUserInfo().getAccountId():" + IM.getInstance().getAppContext().getUserInfo().getAccountId());
        tableName = "chat" + IM.getInstance().getAppContext().getUserInfo().getAccountId() + gId;
        if (recvType == 0) {
            mDAO = IMDAO.getInstance(IM.getInstance().roomDB);
            mChatGroupAbout.setVisibility(View.VISIBLE);
        } else {
            mDAO = IMDAO.getInstance(IM.getInstance().getAppContext().getUserInfo().getAccountId() + gId);
            mChatGroupAbout.setVisibility(View.GONE);
        }
        cache = new HashMap<>();
        // Loads the ten newest rows by _id. The "offset,count" limit string here is the same form
        // the refresh listener advances by mData.size().
        mData = mDAO.queryMsg(tableName, null, null, null, null, null, "_id DESC", "0,10");
        adapter = new ChatAdapter(this, mData, tableName, getLayoutInflater(), mChatListview, cache);
        mChatListview.setAdapter(adapter);
        mChatListview.setVerticalScrollBarEnabled(true);
        // Starts at the last row so the newest loaded messages are in view; skipped on an empty
        // table.
        if (adapter.getCount() > 0) {
            mChatListview.setSelection(adapter.getCount() - 1);
        }
        mChatListview.setOnScrollListener(new ChatPauseOnScrollListener(false, true, mChatListview, mChatRefresh, mFaceRelativeLayout));
        mChatListview.setOnItemClickListener(mOnItemClickListener);
        mFaceRelativeLayout.setOnCHatAddListener(mOnChatAddListener);
        /***音频结果回调**/
        ChatAudioRecordFinishListener mAudioRecordFinishListener = new ChatAudioRecordFinishListener(ChatGroupActivity.this);
        mFaceRelativeLayout.chatAudio.setAudioRecordFinishListener(mAudioRecordFinishListener);
        /***发送消息**/
        mFaceRelativeLayout.et_sendmessage.addTextChangedListener(mWatcher);
        mFaceRelativeLayout.sendMsg.setOnClickListener(mSendMsgListener);
        // These listeners sit on the shared IM JNI object and replace whatever was set before.
        // onDestroy resets both to null; onResume sets them again for the chat that comes back.
        IM.getInstance().mChatJNI.setOnCallbackMsgListener(mOnCallbackMsg);
        IM.getInstance().mChatJNI.setOnCallbackSendMsgListener(callbackSendMsgListener);

        Log.d("TAG", "IM.getInstance().mChatJNI.status:" + IM.getInstance().mChatJNI.status);
        /****恢复未发送的草稿****/
        String savedText = SpUtils.getInstance(this).get(tableName, "");
        if (!TextUtils.isEmpty(savedText)) {
            mFaceRelativeLayout.et_sendmessage.getText().insert(0, savedText);
            mFaceRelativeLayout.et_sendmessage.setFocusable(true);
            SpUtils.getInstance(this).put(tableName, "");
        }
        onHanlderResultCallback = new ChatOnHanlderResultCallback(this);
    }

    /**
     * 管理控件
     * 控制键盘弹出是否占用
     * 以及键盘收起之后处理操作
     */
    private void initView() {
        mChatGroupTitle = (TextView) findViewById(R.id.chat_group_title);
        mChatGroupAbout = (TextView) findViewById(R.id.chat_group_about);
        mChatListview = (ListView) findViewById(R.id.chat_listview);
        mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id
                .FaceRelativeLayout);
        mChatRefresh = (SwipeRefreshLayout) findViewById(R.id.chat_refresh);
        findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.chat_group_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatGroupAbout();
            }
        });
        // The keyboard listener is installed only on API 21 and newer; below that the input bar
        // keeps its layout margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //监听键盘弹出和隐藏
            mFaceRelativeLayout.et_sendmessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Measures how much of the base layout the keyboard covers: base height minus
                    // the visible frame's bottom. With a base of 1920 px and a visible bottom of
                    // 1100 px, the input bar gets an 820 px bottom margin. When the frame reaches
                    // the bottom, the result is 0 or less and the margin is reset to 0.
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int mainInvisibleHeight = findViewById(R.id.base).getMeasuredHeight() - r.bottom;
                    // setLayoutParams below triggers another layout pass and another call here;
                    // returning on an unchanged value stops that from repeating.
                    if (mainInvisibleHeight == editTextHeight) {
                        return;
                    }
                    editTextHeight = mainInvisibleHeight;
                    AppLog.d("Keyboard Size", "Size: " + mainInvisibleHeight);
                    if (mainInvisibleHeight > 0) {
                        //键盘显示
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFaceRelativeLayout.getLayoutParams();
                        params.setMargins(0, 0, 0, mainInvisibleHeight);
                        mFaceRelativeLayout.setLayoutParams(params);
                    } else {
                        //键盘隐藏
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFaceRelativeLayout.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        mFaceRelativeLayout.setLayoutParams(params);
                    }
                }
            });
        }
    }

    /**
     * Listens for three app-private actions: clearing this chat, a new or updated message, and an
     * update that is only shown.
     */
    private void initUpdateReceiver() {
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.veldelin.netSchool.deleteAllChatMsg":
                        String groupId = intent.getStringExtra("gId");
                        // Clears only when the broadcast names this chat's gId; the database is
                        // not touched here.
                        if(gId.equals(groupId)){
                            synchronized (mData) {
                                mData.clear();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case "com.veldelin.im.updateMsg":
                        MsgBean msgBean = intent.getParcelableExtra("msgBean");
                        if (msgBean != null) {
                            // A message stamped in the future is handed to TimeTaskService with
                            // the bean and passed to sendHomeworkMsg instead of being shown now.
                            if (msgBean.getMsgTime() > System.currentTimeMillis()) {
                                ServiceUtils.instance.startService(ChatGroupActivity.this,new Intent(ChatGroupActivity.this, TimeTaskService.class)
                                        .putExtra("msgBean", msgBean));
                                MsgManager.getInstace().sendHomeworkMsg(msgBean);
                            } else {
                                int msgType = msgBean.getMsgType();
                                // Types 109 and 120 are not added to the list here.
                                if (msgType != 109&&msgType!=120) {
                                    addMsgAndScrollBottom(msgBean);
                                }
                            }
                        }
                        // Both extras must be non-zero. The first stored message whose
                        // teastpaperId equals workId gets answerId written as its courseId, is
                        // saved with updateMsgByMT, and the list is redrawn.
                        int workId = intent.getIntExtra("workId", 0);
                        int answerId = intent.getIntExtra("answerId", 0);
                        if (workId != 0 && answerId != 0) {
                            ArrayList<MsgBean> msgBeans = mDAO.queryMsg(tableName, null, "teastpaperId=?", new String[]{workId + ""}, null, null, null, null);
                            if (msgBeans != null && !msgBeans.isEmpty()) {
                                MsgBean temp = msgBeans.get(0);
                                temp.setCourseId(answerId + "");
                                mDAO.updateMsgByMT(temp, tableName);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        //发送广播到主页刷新
                        if(msgBean != null && msgBean.getMsgType()!=108){
                            // Runs for every non-null bean except type 108, including future-dated
                            // ones already passed to sendHomeworkMsg.
                            MsgManager.getInstace().sendNoticeMsg(msgBean);
                        }
                        break;
                    //只更新数据但是不存数据库
                    case "com.veldelin.netSchool.im.updateView":
                        // Matches when the bean is addressed to this gId or sent by it. msgId is
                        // zeroed before the adapter shows it, and nothing is written to the
                        // database.
                        MsgBean msgBeanView = intent.getParcelableExtra("msgBean");
                        if (msgBeanView.getRecvId().equals(gId) || gId.equals(msgBeanView.getSenderId() + "")) {
                            msgBeanView.setMsgId(0);
                            synchronized (mData) {
                                adapter.notifyDataMsg(msgBeanView);
                            }
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.veldelin.im.updateMsg");
        intentFilter.addAction("com.veldelin.netSchool.deleteAllChatMsg");
        intentFilter.addAction("com.veldelin.netSchool.im.updateView");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, updateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * For recvType 0 the role comes from roleMap keyed by gId; any exception from that lookup is
     * printed and leaves mIdentity at its previous value (0 on the first call). Otherwise the role
     * is the intent's identity extra, default 0. Callers treat 3 as not an administrator and call
     * this again before each check, so role changes take effect.
     */
    private void initIdentity() {
        if (recvType == 0) {
            try {
                mIdentity = IM.getInstance().roleMap.get(gId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mIdentity = getIntent().getIntExtra("identity", 0);
        }
        Log.d("TAG", "mIdentity:" + mIdentity);
    }

    /**
     * Copies the launch extras into fields; recvType defaults to 0 and accountUpperLimit to 100.
     */
    private void initIntent() {
        //获取数据
        Intent intent = getIntent();
        gId = intent.getStringExtra("gId");
        iconUrl = intent.getStringExtra("iconUrl");
        name = intent.getStringExtra("name");
        groupMemberName = intent.getStringExtra("groupMemberName");
        description = intent.getStringExtra("description");
        accountUpperLimit = intent.getIntExtra("accountUpperLimit", 100);
        recvType = getIntent().getIntExtra("recvType", 0);
        groupItem = (GroupItem) intent.getSerializableExtra("GroupItem");
        memberIterm = (GroupItem) intent.getSerializableExtra("MemberIterm");
        //发送关闭音乐广播
        Intent intentClose = new Intent();
        // Broadcasts closeMusic with this gId each time the screen is created.
        intentClose.putExtra("gId", gId);
        intentClose.setAction("com.veldelin.netSchool.closeMusic");
        sendBroadcast(intentClose);

    }

    private void initRefresh() {
        mChatRefresh.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright), getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_red_light));
        mChatRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls the next ten older rows: with 10 loaded the limit is "10,10", and with 20
                // it is "20,10". The results go to the front of mData, and the selection then
                // moves to the last of the new rows, where the older page meets what was already
                // shown.
                ArrayList<MsgBean> msgBeans = mDAO.queryMsg(tableName, null, null, null, null, null, "_id DESC", mData.size() + "," + 10);
                synchronized (mData) {
                    mData.addAll(0, msgBeans);
                }
                adapter.notifyDataSetChanged();
                mChatListview.setSelection(msgBeans.size() - 1);
                // Stops the spinner in the same call because the query above runs synchronously on
                // this thread.
                mChatRefresh.setRefreshing(false);
            }
        });
    }


    /**
     * Shows a drop-down menu under the about view. Its entries open group information, courses,
     * homework, test papers and notices, each passing gId and the group names the target needs.
     */
    private void chatGroupAbout() {
        // The popup and its listeners are built once; later calls only show it again.
        if (mChatGroupAboutPw == null) {
            View view = getLayoutInflater().inflate(R.layout.chat_group_pw, null, false);
            TextView data = (TextView) view.findViewById(R.id.chat_group_data);
            TextView course = (TextView) view.findViewById(R.id.chat_group_course);
            TextView homework = (TextView) view.findViewById(R.id.chat_group_homework);
            TextView testpaper = (TextView) view.findViewById(R.id.chat_group_testpaper);
            TextView notice = (TextView) view.findViewById(R.id.chat_group_notice);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry first checks the network; without it, a toast is shown and the
                    // popup stays open.
                    if (UIUtils.isNetworkAvailable()) {
                        switch (v.getId()) {
                            //资料
                            case R.id.chat_group_data:
                                Intent intent = new Intent(ChatGroupActivity.this, GroupInformationActivity.class);
                                intent.putExtra("gId", gId);
                                intent.putExtra("name", name);
                                intent.putExtra("groupMemberName", groupMemberName);
                                intent.putExtra("description", description);
                                intent.putExtra("accountUpperLimit", accountUpperLimit);
                                intent.putExtra("iconUrl", iconUrl);
                                startActivity(intent);
                                break;
                            //课程
                            case R.id.chat_group_course:
                                Intent intentCourse = new Intent(ChatGroupActivity.this, GroupCourseActivity.class);
                                intentCourse.putExtra("gId", gId);
                                intentCourse.putExtra("name", name);
                                intentCourse.putExtra("groupMemberName", groupMemberName);
                                startActivity(intentCourse);
                                break;
                            //作业
                            case R.id.chat_group_homework:
                                // Identity 3 opens the student work list and any other identity
                                // the management list; groupMemberName is sent only on the group
                                // path.
                                if (3 == mIdentity) {
                                    Intent intentStudentWorkList = new Intent(ChatGroupActivity.this, StudentWorkListActivity.class);
                                    intentStudentWorkList.putExtra("gId", gId);
                                    intentStudentWorkList.putExtra("recvType",recvType);
                                    if(recvType == 0){
                                        intentStudentWorkList.putExtra("groupMemberName", groupMemberName);
                                    }
                                    startActivity(intentStudentWorkList);
                                } else {
                                    Intent intentManageWorkList = new Intent(ChatGroupActivity.this, ManageWorkListActivity.class);
                                    intentManageWorkList.putExtra("gId", gId);
                                    intentManageWorkList.putExtra("recvType",recvType);
                                    if(recvType == 0){
                                        intentManageWorkList.putExtra("groupMemberName", groupMemberName);
                                    }
                                    intentManageWorkList.putExtra("groupName", name);
                                    startActivity(intentManageWorkList);
                                }
                                break;
                            //试卷
                            case R.id.chat_group_testpaper:
                                Intent intentPaper = new Intent(ChatGroupActivity.this, GroupPaperActivity.class);
                                intentPaper.putExtra("gId", gId);
                                intentPaper.putExtra("name", name);
                                intentPaper.putExtra("groupMemberName", groupMemberName);
                                startActivity(intentPaper);
                                break;
                            //通知
                            case R.id.chat_group_notice:
                                Intent intentNotice = new Intent(ChatGroupActivity.this, GroupNoticeActivity.class);
                                intentNotice.putExtra("gId", gId);
                                startActivity(intentNotice);
                                break;
                        }
                        // Dismisses after any entry, which fires the dismiss listener and restores
                        // the normal drawable.
                        mChatGroupAboutPw.dismiss();
                    } else {
                        ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                    }
                }
            };
            data.setOnClickListener(onClickListener);
            course.setOnClickListener(onClickListener);
            homework.setOnClickListener(onClickListener);
            testpaper.setOnClickListener(onClickListener);
            notice.setOnClickListener(onClickListener);
            // Focusable and outside-touchable with a background drawable set let a tap outside the
            // popup dismiss it; the background is what enables that on older platform versions.
            mChatGroupAboutPw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mChatGroupAboutPw.setFocusable(true);
            mChatGroupAboutPw.setOutsideTouchable(true);
            mChatGroupAboutPw.setBackgroundDrawable(new BitmapDrawable());
            mChatGroupAboutPw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mChatGroupAboutPw.showAsDropDown(mChatGroupAbout);
        // Swaps the arrow to the pressed shape while the popup is open. setBounds is needed
        // because setCompoundDrawables uses the drawable's own bounds.
        Drawable mDrawable = getResources().getDrawable(R.drawable.chat_group_shape_press);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mChatGroupAbout.setCompoundDrawables(null, null, mDrawable, null);
        // Re-set on each show; the listener returns the about view to the normal shape.
        mChatGroupAboutPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable mDrawable = getResources().getDrawable(R.drawable.chat_group_shape);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                mChatGroupAbout.setCompoundDrawables(null, null, mDrawable, null);
            }
        });
    }

    //管理添加回调
    private FaceRelativeLayout.CHatAddListener mOnChatAddListener = new FaceRelativeLayout.CHatAddListener() {
        // Handles the extra-actions panel: album and camera for pictures, plus course, test paper
        // and homework entries that only administrators may use.
        @Override
        public void onPic() {
            // Allows up to 9 pictures. Request code 101 is read in onActivityResult, which sends
            // one picture message per returned path.
            EasyPhotos.createAlbum(ChatGroupActivity.this, false, GlideEngine.getInstance())
                    .setCount(9)
                    .start(101);
        }

        @Override
        public void onPhoto() {
            // From API 23 the camera permission is checked at tap time. When it is missing, it is
            // only requested and the camera is not opened on this tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(ChatGroupActivity.this, Manifest.permission.CAMERA);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, IM.getInstance().functionConfig, onHanlderResultCallback);
                }
            } else {
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, IM.getInstance().functionConfig, onHanlderResultCallback);
            }
        }

        @Override
        public void onClass() {
            //判断identity
            if(!isAdministrator()){
                // The role is re-checked on the tap itself, so an administrator role lost since
                // the panel opened stops here with a toast.
                return;
            }
            Intent intent = new Intent(ChatGroupActivity.this, CourseListActivity.class);
            intent.putExtra("gId", gId);
            intent.putExtra("name", name);
            intent.putExtra("recvType", recvType);
            if (recvType == 0) {
                intent.putExtra("groupName", groupMemberName);
            }
            // The picked course comes back through onActivityResult as a msgBean.
            startActivityForResult(intent, REQUEST_CODE_COURSE);
        }

        @Override
        public void onTeastpaper() {
            if(!isAdministrator()){
                return;
            }
            Intent intent = new Intent(ChatGroupActivity.this, ExaminationPaperListActivity.class);
            intent.putExtra("gId", gId);
            intent.putExtra("name", name);
            intent.putExtra("recvType", recvType);
            if (recvType == 0) {
                intent.putExtra("groupName", groupMemberName);
            }
            // Shares REQUEST_CODE_COURSE with onClass, so onActivityResult handles both results
            // the same way.
            startActivityForResult(intent, REQUEST_CODE_COURSE);
        }

        @Override
        public void onHomeWork() {
            if(!isAdministrator()){
                return;
            }
            Intent intent = new Intent(ChatGroupActivity.this, ReleaseHomeworkActivity.class);
            intent.putExtra("gId", gId);
            intent.putExtra("recvType", recvType);
            intent.putExtra("groupName", name);
            if (recvType == 0) {
                intent.putExtra("groupMemberName", groupMemberName);
            }
            // Started without awaiting a result, unlike the course and paper pickers.
            startActivity(intent);
        }

        @Override
        public void onChatAdd() {
            // Refreshes the role, then shows the three admin entries only when the identity is not
            // 3 and recvType is not 1, the same rule isAdministrator applies.
            initIdentity();
            if (3 != mIdentity && 1 != recvType) {
                mFaceRelativeLayout.tvClass.setVisibility(View.VISIBLE);
                mFaceRelativeLayout.tvHomework.setVisibility(View.VISIBLE);
                mFaceRelativeLayout.tvTeastpaper.setVisibility(View.VISIBLE);
            }else{
                mFaceRelativeLayout.tvClass.setVisibility(View.GONE);
                mFaceRelativeLayout.tvHomework.setVisibility(View.GONE);
                mFaceRelativeLayout.tvTeastpaper.setVisibility(View.GONE);
            }
        }
        // Returns true under the same rule as onChatAdd; otherwise shows a toast and returns
        // false.
        private boolean isAdministrator(){
            //判断identity
            initIdentity();
            if(mIdentity!=3 && 1 != recvType){
                return true;
            }else{
                Toast.makeText(ChatGroupActivity.this,"您已不是管理员", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    };
    //输入框逻辑
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box swaps back to the add button; the send button is set GONE before its
            // fade-out starts.
            if ("".equals(s.toString())) {
                mFaceRelativeLayout.chatAdd.setVisibility(View.VISIBLE);
                mFaceRelativeLayout.sendMsg.setVisibility(View.GONE);
                hideSendMsg(mFaceRelativeLayout.sendMsg);
            } else {
                // Guarded by the current visibility so the fade-in plays only on the change from
                // empty to non-empty, not on every keystroke. The add button becomes INVISIBLE, so
                // it keeps its space.
                if (mFaceRelativeLayout.sendMsg.getVisibility() == View.GONE) {
                    mFaceRelativeLayout.sendMsg.setVisibility(View.VISIBLE);
                    mFaceRelativeLayout.chatAdd.setVisibility(View.INVISIBLE);
                    showSendMsg(mFaceRelativeLayout.sendMsg);
                }
            }
        }
    };
    //发送文本按钮逻辑
    private View.OnClickListener mSendMsgListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores an empty box. Clearing the text afterwards fires mWatcher, which brings the
            // add button back.
            if (TextUtils.isEmpty(mFaceRelativeLayout.et_sendmessage.getText().toString()))
                return;
            MsgBean textMsg = getTextMsg(mFaceRelativeLayout.et_sendmessage.getText().toString());
            addMsgAndScrollBottom(textMsg);
            mFaceRelativeLayout.et_sendmessage.setText("");
        }

    };
    //接受消息回调
    private chatnetio.CallbackMsgListener mOnCallbackMsg = new chatnetio.CallbackMsgListener() {
        @Override
        public void onCallbackMsg(MsgBean obj) {
            // Keeps only messages with this screen's recvType whose sender id equals gId as a
            // number or whose receiver is gId. It posts them to mHandler so the adapter is changed
            // on the main thread, where the handler was created in onCreate.
            if (obj.getRecvType() == recvType && (obj.getSenderId() == Integer.parseInt(gId) || obj.getRecvId().equals(gId))) {
                Message message = Message.obtain();
                message.obj = obj;
                message.what = MSG_CALLBACK;
                mHandler.sendMessage(message);
                Log.d("TAG", "消息回调Chat" + obj);
            }

        }
    };
    //收到消息发送成功的回调
    private chatnetio.CallbackSendMsgListener callbackSendMsgListener = new chatnetio.CallbackSendMsgListener() {
        @Override
        public boolean onCallbackSendMsg(int msgId, int result) {
            // msgId is the id of the sent message. The callback returns true and posts an update
            // only when a message with that id is in mData. For ids of 0 or less, or ids not in
            // the list, it returns false.
            if (msgId > 0) {
                // Locks mData because the main thread can change the list while this callback
                // scans it.
                synchronized (mData) {
                for (int i = 0; i < mData.size(); i++) {
                    MsgBean msgBean = mData.get(i);
                    if (msgBean.getMsgId() == msgId) {
                        Message message = Message.obtain();
                        message.arg1 = msgId;
                        message.arg2 = result;
                        message.what = MSG_CALLBACK_SEND;
                        // Only the ids are passed on; the handler finds the message again by arg1
                        // before applying the result.
                        mHandler.sendMessage(message);
                        return true;
                    }
                }
                }
            }
            return false;
        }
    };


    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping any message closes the emoticon and more panels and hides the keyboard.
            mFaceRelativeLayout.viewGone(mFaceRelativeLayout.chooseEmoticon);
            mFaceRelativeLayout.viewGone(mFaceRelativeLayout.chooseMore);
            mFaceRelativeLayout.hideTypeWriting();
        }
    };

    /**
     * Appends a message through the adapter, scrolls to the end and records the chat in the recent
     * list. A bean whose receiver id equals the current account id is dropped before any of that
     * happens.
     */
    private void addMsgAndScrollBottom(MsgBean messageBean) {
        //接收者是自己时忽略
        if (messageBean.getRecvId().equals(IM.getInstance().getAppContext().getUserInfo().getAccountId() + "")) {
            return;
        }
        synchronized (mData) {
            adapter.addMsg(messageBean);
        }
        mChatListview.setSelection(adapter.getCount() - 1);
        // Called for incoming and outgoing messages alike, so any message shown here refreshes the
        // recent entry.
        saveToRecentlyDB(recvType);
    }

    /**
     * Uses a separate database named "recentlyList" plus the account id. A chat not yet listed is
     * added (kind 1 for the group item, 2 for the member item) and a refreshRecentlyData broadcast
     * is sent. A chat already listed only has its message time updated.
     */
    private void saveToRecentlyDB(int recvType) {
        IMDAO dao = IMDAO.getInstance("recentlyList" + IM.getInstance().getAppContext().getUserInfo().getAccountId());
        if (recvType == 0) {
            if (groupItem != null) {
                if (!dao.queryRecentlyItemExist(groupItem.id)) {
                    dao.addRecentlyGroupItem(groupItem, 1);
                    Intent intent = new Intent();
                    intent.setAction("com.veldelin.netSchool.refreshRecentlyData");
                    sendBroadcast(intent);
                } else {
                    dao.updateRecentlyGroupListMsgTime(groupItem.id);
                }
            }
        } else if (recvType == 1) {
            if (memberIterm != null) {
                if (!dao.queryRecentlyItemExist(memberIterm.id)) {
                    dao.addRecentlyGroupItem(memberIterm, 2);
                    Intent intent = new Intent();
                    intent.setAction("com.veldelin.netSchool.refreshRecentlyData");
                    sendBroadcast(intent);
                } else {
                    dao.updateRecentlyGroupListMsgTime(memberIterm.id);
                }
            }
        }
    }


    /*****************发送功能汇总*****************/
    //发送文件图片
    private void sendPicMsg(String picPath) {
        // Takes the name after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg". It then looks
        // for a copy with that name under netschool/pic on external storage.
        String picName = picPath.substring(picPath.lastIndexOf("/") + 1);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/netschool/pic/" + picName);
        if (!file.exists()) {
            // When no copy exists yet, FileUtils.writeImage is called with 100, and the path it
            // returns is what the message carries.
            picPath = FileUtils.writeImage(picPath, picName, 100);
        } else {
            picPath = file.getAbsolutePath();
        }
        MsgBean messageBean = getBaseMsg();
        // Type 104 carries the local picture path as content. The more panel is closed after the
        // message is added.
        messageBean.setMsgType(104);
        messageBean.setContent(picPath);
        addMsgAndScrollBottom(messageBean);
        mFaceRelativeLayout.chooseMore.setVisibility(View.GONE);
    }

    //发送语音
    private MsgBean getAudioMsg(String audioLength, String audioPath) {
        // Type 102, with the recorded file path as content and the length kept as text.
        MsgBean messageBean = getBaseMsg();//消息基类
        messageBean.setAudioLength(audioLength);
        messageBean.setContent(audioPath);
        messageBean.setMsgType(102);
        return messageBean;
    }

    //发送文本消息
    private MsgBean getTextMsg(String content) {
        // Type 101, with the typed text as content.
        MsgBean textBean = getBaseMsg();
        textBean.setContent(content);
        textBean.setMsgType(101);
        return textBean;
    }

    //消息基类
    private MsgBean getBaseMsg() {
        // Fills the sender fields from the logged-in user and addresses the message to gId with
        // this screen's recvType.
        MsgBean messageBean = new MsgBean();
        messageBean.setSenderId(appContext.getUserInfo().getAccountId());
        messageBean.setSenderName(appContext.getUserInfo().getScreenName());
        messageBean.setSenderIcon(appContext.getUserInfo().getProfilePhoto());
        messageBean.setRecvId(gId);
        messageBean.setRecvType(recvType);
        messageBean.setMsgTime(System.currentTimeMillis());
        // The id is epoch seconds plus a random value below 10,000,000. For example,
        // 1,600,000,000,000 ms gives 1,600,000,000 plus up to 9,999,999, which stays positive and
        // below the int maximum; callbackSendMsgListener requires a positive id. The send receipt
        // finds this bean again by this id.
        messageBean.setMsgId((int) (messageBean.getMsgTime() / 1000) + (int) (Math.random() * 10000000));
        return messageBean;
    }

    //消息动画
    private void showSendMsg(View view) {
        // 300 ms fade from transparent to opaque, played when the send button appears.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setFillBefore(true);
        view.startAnimation(animation);
    }

    private void hideSendMsg(View view) {

        // 300 ms fade from opaque to transparent; the button is already GONE from mWatcher when
        // this starts.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    //结果回调

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The course and paper pickers return a ready msgBean, which is shown and recorded like
        // any other message.
        if (requestCode == REQUEST_CODE_COURSE && resultCode == RESULT_OK) {
            MsgBean msgBean = data.getParcelableExtra("msgBean");
            addMsgAndScrollBottom(msgBean);
        }
        // Album result: one picture message per returned path, in the returned order.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            for (int i = 0; i < resultPaths.size(); i++) {
                sendPicMsg(resultPaths.get(i));
            }
        }
        // Another screen reports an account whose icon changed. accountId falls back to 0 when no
        // data comes back, and the adapter refreshes icons for that id.
        if (requestCode == ConstantUtils.REQUEST && resultCode == ConstantUtils.RESULT) {
            int accountId = 0;
            if (data != null) {
                accountId = data.getIntExtra("accountId", 0);
            }
            adapter.notifyUserIcon(accountId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whatever MediaManager is playing while the screen is hidden; onResume resumes it.
        MediaManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.getInstance().resume();
        // 回到前台的聊天重新接收消息和回执：后开的聊天（如从头像进入的私聊）关闭时已把监听清空，回执匹配不上，每次刷新都会重发
        IM.getInstance().mChatJNI.setOnCallbackMsgListener(mOnCallbackMsg);
        IM.getInstance().mChatJNI.setOnCallbackSendMsgListener(callbackSendMsgListener);
        //更新最近聊天状态0未读
        mDAO.updateRecentlyGroupListMsgCount(gId, 0, false, System.currentTimeMillis());
        NotificationUtils.getNotificationManager(appContext).cancel(80002);

        // Puts focus back in the input box each time the screen returns.
        if (mFaceRelativeLayout.et_sendmessage != null) {
            mFaceRelativeLayout.et_sendmessage.requestFocus();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the more panel, then the emoticon panel, one per key release,
            // returning false so the activity stays. With neither panel open, the default handling
            // runs.
            if (mFaceRelativeLayout.chooseMore.getVisibility() == View.VISIBLE) {
                mFaceRelativeLayout.chooseMore.setVisibility(View.GONE);
                return false;
            }
            if (mFaceRelativeLayout.chooseEmoticon.getVisibility() == View.VISIBLE) {
                mFaceRelativeLayout.chooseEmoticon.setVisibility(View.GONE);
                return false;
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Before leaving, stores false under the account id plus "offlineGro" for recvType 0, or
        // plus "offlinePer" otherwise.
        if (recvType == 0) {
            SpUtils.getInstance(ChatGroupActivity.this).put(IM.getInstance().getAppContext().getUserInfo().getAccountId() + "offlineGro", false);
        } else {
            SpUtils.getInstance(ChatGroupActivity.this).put(IM.getInstance().getAppContext().getUserInfo().getAccountId() + "offlinePer", false);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves any unsent text under tableName so the next onCreate for this chat restores it.
        String content = mFaceRelativeLayout.et_sendmessage.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            SpUtils.getInstance(ChatGroupActivity.this).put(tableName, content);
        }
        MediaManager.getInstance().pause();
        MediaManager.getInstance().release();
        // Drops queued handler messages and nulls its context, so any message or receipt posted
        // after this is ignored.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.context = null;
        adapter.clearAnima();
        mFaceRelativeLayout.chatAudio.romveCallBacksAndMessages();
        // Unregisters the receiver registered in initUpdateReceiver.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        //退出后更新最近聊天
        if (IM.getInstance().getAppContext().isLogin()) {
            // Sent only while logged in, to tell the recent list to update. The tableName extra is
            // account id plus gId without the "chat" prefix, the same name the non-group path uses
            // for its IMDAO.
            sendBroadcast(new Intent("com.veldelin.netSchool.updateRecentlyMsg").putExtra("recvType", recvType).putExtra("tableName", IM.getInstance().getAppContext().getUserInfo().getAccountId() + gId));
        }
        //移除消息回调
        IM.getInstance().mChatJNI.setOnCallbackMsgListener(null);
        IM.getInstance().mChatJNI.setOnCallbackSendMsgListener(null);
        System.gc();
    }

    /**
     * Runs on the main thread and applies what the JNI callbacks post. context is the activity
     * taken from the weak reference at construction; onDestroy sets it to null, after which every
     * message is ignored.
     */
    private static class ChatActivityHandler extends Handler {
        private WeakReference<ChatGroupActivity> mOuter;
        private ChatGroupActivity context;

        ChatActivityHandler(ChatGroupActivity activity) {
            mOuter = new WeakReference<ChatGroupActivity>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                switch (msg.what) {
                    case MSG_CALLBACK:
                        final MsgBean msgBean = (MsgBean) msg.obj;
                        // Types 113 and 102 carry a remote file. The local path is netschool/audio
                        // plus the content's last path segment, so content ending in "/voice.amr"
                        // maps to ".../netschool/audio/voice.amr". A pool thread downloads the
                        // file when it is missing and rewrites content to that path; the adapter
                        // is notified on this thread once the task is queued.
                        if (!(msgBean.getMsgType() == 113 || msgBean.getMsgType() == 102)) {
                            synchronized (context.mData) {
                                context.adapter.notifyDataMsg(msgBean);
                            }
                        } else {
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/netschool/audio" + msgBean.getContent().substring(msgBean.getContent().lastIndexOf("/")));
                            ThreadPoolUtil.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (!file.exists()) {
                                        HttpUtil.downloadFromServer(msgBean.getContent(), 2);
                                    }
                                    msgBean.setContent(file.getAbsolutePath());
                                }
                            });
                            synchronized (context.mData) {
                                context.adapter.notifyDataMsg(msgBean);
                            }
                        }
                        break;
                    case MSG_CALLBACK_SEND:
                        if (context.mData != null) {
                            for (int i = 0; i < context.mData.size(); i++) {
                                MsgBean msgBean1 = context.mData.get(i);
                                if (msgBean1.getMsgId() == msg.arg1) {
                                    // The receipt turns msgId into a status: a result above 0
                                    // gives 0, otherwise 1. The id is also removed from
                                    // MsgManager's sending map, which is keyed by the id as text.
                                    msgBean1.setMsgId(msg.arg2 > 0 ? 0 : 1);
                                    MsgManager.getInstace().getCurrentSendingMsgs().remove("" + msg.arg1);
                                    context.adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        // Removed again after the loop, so the sending map is cleared even when no
                        // row in mData has that id.
                        MsgManager.getInstace().getCurrentSendingMsgs().remove("" + msg.arg1);
                        break;
                }
            }

        }
    }

    /**
     * Turns a finished recording into an audio message. The path must be non-null, must exist and
     * must pass MediaManager.checkPermission; any failure shows an error toast, and a failure on
     * the last check also deletes the file.
     */
    private static class ChatAudioRecordFinishListener implements AudioRecordButton.AudioRecordFinishListener {
        private SoftReference<ChatGroupActivity> mReference;

        private ChatAudioRecordFinishListener(ChatGroupActivity activity) {
            if (mReference == null) {
                mReference = new SoftReference<ChatGroupActivity>(activity);
            }
        }

        @Override
        public void onFinish(float seconds, String filePath) {
            ChatGroupActivity activity = mReference.get();
            Log.d("TAG", "录制时间=" + seconds + ",路径=" + filePath);
            if (filePath == null) {
                ToastUtils.makeErrorToast(activity.appContext, activity.getResources().getString(R.string.audio_record_error), Toast.LENGTH_SHORT);
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                ToastUtils.makeErrorToast(activity.appContext, activity.getResources().getString(R.string.audio_record_error), Toast.LENGTH_SHORT);
                return;
            }
            if (!MediaManager.getInstance().checkPermission(filePath)) {
                ToastUtils.makeErrorToast(activity.appContext, activity.getResources().getString(R.string.audio_record_error), Toast.LENGTH_SHORT);
                file.delete();
                return;
            }
            // seconds becomes text by concatenation, so 3.5f is stored as "3.5".
            MsgBean audioMsg = activity.getAudioMsg(seconds + "", filePath);
            activity.addMsgAndScrollBottom(audioMsg);
        }
    }

    /**
     * Receives GalleryFinal results. The album code sends every picked photo, while the camera
     * code sends only the first entry of the list. Failures show the error text as a toast.
     */
    private static class ChatOnHanlderResultCallback implements GalleryFinal.OnHanlderResultCallback {

        private SoftReference<ChatGroupActivity> mReference;

        private ChatOnHanlderResultCallback(ChatGroupActivity activity) {
            if (mReference == null) {
                mReference = new SoftReference<ChatGroupActivity>(activity);
            }
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            switch (reqeustCode) {
                case REQUEST_CODE_PHOTO:
                    for (int i = 0; i < resultList.size(); i++) {
                        PhotoInfo photoinfo = resultList.get(i);
                        mReference.get().sendPicMsg(photoinfo.getPhotoPath());
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    PhotoInfo photoinfo = resultList.get(0);
                    mReference.get().sendPicMsg(photoinfo.getPhotoPath());
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtils.makeErrorToast(mReference.get().appContext, errorMsg, Toast.LENGTH_SHORT);
        }
    }

}
