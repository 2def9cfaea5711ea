/*
 * Runs a customer-service chat screen for one conversation partner (otherPartyId): a message list
 * above an input bar, plus a horizontal strip of other conversations the user can switch to.
 * onCreate reads the launch intent and registers a broadcast receiver. It then either builds the
 * UI at once, or first asks CustomerServiceMsgUtils for history and builds the UI when the history
 * broadcast arrives. Outgoing text, course or paper cards and picked images are appended to the
 * shared CustomerService and Communication stores before the adapters refresh; text and cards are
 * also sent as JSON through CustomServiceChatClient. Drafts are saved and reloaded per partner,
 * unread counts are zeroed while the screen is shown, and delete flags cleared for "show all" are
 * put back in onDestroy.
 */
package com.veldelin.simpleness.customerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.CustomServiceChatClient;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.communication.Communication;
import com.veldelin.simpleness.communication.CommunicationDAO;
import com.veldelin.simpleness.communication.CommunicationMessage;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.GlideEngine;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.EasyPhotos;
import com.im.ui.PicActivity;
import com.im.utils.FaceConversionUtil;
import com.im.utils.FileUtils;
import com.im.view.FaceRelativeLayout;
import com.kogitune.activity_transition.ActivityTransitionLauncher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from the back, send, album, camera and report views through one onClick switch
 * on the view id.
 */
public class CustomServiceActivity extends BaseActivity implements View.OnClickListener{

    // UI
    private RecyclerView msgRecyclerView;
    /**
     * Kept as a field so the receiver can read the last visible position and scroll to an offset
     * after history is prepended.
     */
    private LinearLayoutManager msgRecyclerViewLayoutManager;
    /**
     * Null until initUI runs; the history branch of the receiver uses that null as the sign that
     * the deferred first build is still pending.
     */
    private RecentlyChatAdapter recentlyChatAdapter;
    private RecyclerView recentlyChatRecyclerView;
    /**
     * Also null until initUI; the new-message, user-info and conversation-list branches return
     * early while it is null.
     */
    private ChatAdapter chatAdapter;
    /**
     * Custom input bar that owns the edit text, the send button and the emoticon and "more" panels
     * used by the click, touch and back handling.
     */
    private FaceRelativeLayout mFaceRelativeLayout;
    /**
     * Bottom bar whose bottom margin is set to the measured keyboard height on Lollipop and later.
     */
    private RelativeLayout bottom_layout;
    /* 标题 */
    private TextView mTitle;
    /**
     * Runs work posted by this activity and by the image-compression thread on the thread that
     * created it. The activity is read from the weak reference once, in the constructor, and kept
     * in context; onDestroy sets context to null so that later messages are dropped.
     */
    private static class CustomServiceHandler extends Handler {
        private WeakReference<CustomServiceActivity> mOuter;
        private CustomServiceActivity context;
        CustomServiceHandler(CustomServiceActivity activity) {
            this.mOuter = new WeakReference<>(activity);
            this.context = mOuter.get();
        }
        @Override
        public void handleMessage(android.os.Message msg) {
            // Messages that arrive after onDestroy has cleared context fall through here and do
            // nothing.
            if (context != null) {
                switch (msg.what) {
                    // Posted once by handleRecyclerView when the screen was opened from a course
                    // or paper detail page.
                    case SEND_COURSE:
                        context.structureCourseMsgAndSend(SEND_COURSE);
                        break;
                    case SEND_TESTPAPER:
                        context.structureCourseMsgAndSend(SEND_TESTPAPER);
                        break;
                    // One message per picked image: obj holds the compressed (or original) path,
                    // arg2 the image index and arg1 is 1 only for the last image.
                    case HANDLE_IMAGE_OVER:
                        String compressedFilePath = (String) msg.obj;
                        // Adding the index gives images from one batch distinct ids and rising
                        // send times even within one millisecond, e.g. three images handled at
                        // time T get T, T+1 and T+2.
                        context.structureNewPictureMsg(compressedFilePath,
                                System.currentTimeMillis() + msg.arg2);
                        // The lists refresh and the loading dialog closes only after the last
                        // image, so a batch of three causes one refresh, not three.
                        if (msg.arg1 == 1) {
                            context.notifyMsgAdapterAndScrollToBottom(true);
                            DialogUtils.dismissLoading();
                        }
                        break;
                }
            }
        }
    }

    // 常量
    private static final int REQUEST_CODE_PHOTO = 1000;
    private static final int REQUEST_CODE_CAMERA = 1001;
    /**
     * Handler codes: HANDLE_IMAGE_OVER carries a finished image path from the pool thread.
     */
    private static final int HANDLE_IMAGE_OVER = 3000;
    /**
     * The two card codes also choose the JSON tp (3 or 4) and the local message type (601 or 603)
     * in structureCourseMsgAndSend.
     */
    private static final int SEND_COURSE = 2000;
    private static final int SEND_TESTPAPER = 2001;


    // 变量
    private boolean fromCourseDetail;
    private boolean fromPaperDetail;
    /**
     * Handed to CustomerServiceMsgUtils.updateMsgReadStateArray when a new message arrives, when
     * the conversation is switched and in onStop; onStop passes it on to updateMsgReadState when
     * it holds entries.
     */
    private LongSparseArray<Map<String,String>> readStateOfMsgs;
    private CustomServiceHandler handler;
    private BroadcastReceiver msgChangeReceiver;
    /**
     * The id that every lookup in CustomerService and Communication uses; only initIntent and
     * changeCurrentChatObject assign it.
     */
    private long otherPartyId; // 对方id
    private TextView img_choose;
    /**
     * When true, conversations flagged deleted are un-deleted for as long as this screen lives.
     */
    private boolean isAllShow; // 是否将全部会话标记为未删除
    /**
     * Ids whose delete flag judgeIsAllShow cleared; removeMark drops the current id when the user
     * sends, and onDestroy sets the remaining ids back to deleted.
     */
    private ArrayList<Long> deleteList;
    private boolean isVipService; // 是否能力会员专属客服
    /**
     * Last keyboard height seen by the layout listener; comparing against it lets repeated layout
     * passes with an unchanged height return early.
     */
    private int editTextHeight = 0;
    /**
     * Set when the keyboard appears so that the next unchanged layout pass, after the bar has
     * moved, scrolls the list to the bottom once.
     */
    private boolean recyclerViewNeedScrollToBottom;
    /**
     * Passed to image compression as the target width.
     */
    private int screenWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.d("CustomServiceActivity", "onCreate");
        setBaseContentView(R.layout.activity_customservice_layout);
        // Must be set before initIntent, which reads login state and user info from it.
        appContext = (AppContext) getApplication();
        handler = new CustomServiceHandler(CustomServiceActivity.this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // initIntent fixes otherPartyId first; the receiver is registered before any history
        // request is made, so the history broadcast can reach it.
        initIntent();
        initService();
        // initIntent may already have called finish, but finish does not stop this method; this
        // check returns before any UI work when no conversation matches the id.
        if (CustomerService.getConversationById(otherPartyId).isNullConversation()) {
            errorDataFinishSelf();
            return;
        }
        // When history must come first, initUI is deferred: the history branch of the receiver
        // calls it once the load finishes. The request passes the id of the last message in the
        // cached list.
        if (CustomerService.getConversationById(otherPartyId).isNeedLoadMsgFirst()) {
            DialogUtils.loading(this);
            if (CustomerService.getConversationById(otherPartyId).getMessages().size()>0){
                List<Message> messageList = CustomerService.getConversationById(otherPartyId).getMessages();
                CustomerServiceMsgUtils.getInstance().loadMoreMsgsByTimeStamp(appContext,otherPartyId,
                        messageList.get(messageList.size()-1).getId(),false);
            }
        }else {
            initUI();
        }

    }

    /** 初始化广播监听器 */
    private void initService() {
        // Builds the receiver for five action strings and registers it; the receiver maps each
        // action to a number and then branches on that number.
        readStateOfMsgs = new LongSparseArray<>();
        msgChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without an otherPartyId extra default to the current partner, so they
                // count as addressed to this screen.
                long mOtherPartId = intent.getLongExtra("otherPartyId", otherPartyId);
                // An action outside the five leaves the flag at -1, which matches no branch.
                int actionFlag = -1;
                String action = intent.getAction();
                switch (action) {
                    case "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_NEW_MESSAGE":
                        actionFlag = 2;
                        break;
                    case "ACTION_CUSTOMERSERVICE_MSG_STATE_CHANGE":
                        actionFlag = 0;
                        break;
                    case "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_GET_HISTORY":
                        actionFlag = 1;
                        break;
                    case "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_UPDATE_USER_INFO":
                        actionFlag = 3;
                        break;
                    case "NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_GET_CONVERSION":
                        actionFlag = 4;
                        break;
                }
                switch (actionFlag) {
                    case 0: // 当前会话消息状态改变
                        if (mOtherPartId == otherPartyId && chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1: // 获取历史记录成功
                        // A null strip adapter means the first build from onCreate is still
                        // pending, so any history result completes it here.
                        if (recentlyChatAdapter == null) {
                            initUI();
                        } else {
                            // Later history loads (scrolling to the top or switching
                            // conversations) only touch the list when they are for the current
                            // partner.
                            if (mOtherPartId == otherPartyId) {
                                int historyMsgsSize = intent.getIntExtra("historyMsgsSize", 0);
                                chatAdapter.changeOtherPartyId(otherPartyId);
                                chatAdapter.notifyDataSetChanged();
                                // Keeps the reading position: with 20 older messages prepended,
                                // item 19 is placed at the top, so the previously first message
                                // sits just below.
                                if (historyMsgsSize>1){
                                    msgRecyclerViewLayoutManager.scrollToPositionWithOffset(historyMsgsSize-1,0);
                                }
                            }
                        }
                        // The loading dialog is closed on every history broadcast, whichever
                        // partner it is for.
                        DialogUtils.dismissLoading();
                        break;
                    case 2: // 新消息
                        if (chatAdapter == null) {
                            return;
                        }
                        long senderId = intent.getLongExtra("senderId", 0);
                        long receiverId = intent.getLongExtra("receiverId", 0);
                        // Refresh only when the partner sent the message, or when the org or this
                        // user sent it to the partner; missing ids default to 0.
                        if (senderId == otherPartyId ||
                                ((senderId == CustomerService.getInstance().getOrgId() || senderId == appContext.getUserInfo().getAccountId()) && receiverId == otherPartyId)) {
                            chatAdapter.notifyDataSetChanged();
                            // Auto-scroll only near the end: with 50 items and last visible 47,
                            // 49-47=2 scrolls; with last visible 46, 3 leaves the position alone.
                            if (chatAdapter.getItemCount()-1-msgRecyclerViewLayoutManager.findLastVisibleItemPosition()<=2) {
                                // 接近底部时滚动到底部
                                msgRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                            }
                            // Unread counts are zeroed only while the app is in the foreground;
                            // the read-state update below runs either way.
                            if (appContext.isAppForeground()) {
                                CustomerService.getConversationById(otherPartyId).setOfflineMessageNum(0);
                                int position = Communication.getInstance().getPositionById(301, otherPartyId);
                                if (position != -1) {
                                    Communication.getInstance().getCommunicationMessage().get(position).getConversation().setOfflineMessageNum(0);
                                }
                            }
                            // 标记消息为已读状态
                            CustomerServiceMsgUtils.getInstance().updateMsgReadStateArray(appContext, otherPartyId, readStateOfMsgs);
                        }
                        // The strip refreshes for every new message, including ones for other
                        // conversations.
                        recentlyChatAdapter.notifyDataSetChanged();
                        break;
                    case 3: // 用户信息更新
                        if (chatAdapter == null) {
                            return;
                        }
                        recentlyChatAdapter.notifyDataSetChanged();
                        if (mOtherPartId == otherPartyId) {
                            setTitle();
                            chatAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 4: // 会话列表更新

                        if (chatAdapter == null) {
                            return;
                        }
                        // After a list update, close if the current partner is gone; otherwise
                        // re-select it, which reloads title, draft, read state and messages.
                        if (CustomerService.getConversationById(otherPartyId).isNullConversation()) {
                            errorDataFinishSelf();
                        } else {
                            changeCurrentChatObject(otherPartyId);
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_NEW_MESSAGE");
        filter.addAction("ACTION_CUSTOMERSERVICE_MSG_STATE_CHANGE");
        filter.addAction("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_GET_HISTORY");
        filter.addAction("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_UPDATE_USER_INFO");
        filter.addAction("NETSCHOOL_ACTION_SYSTEM_CUSTOMERSERVICE_GET_CONVERSION");
        // Unregistered in onDestroy.
        registerReceiver(msgChangeReceiver, filter);
    }

    /** 由于获取不到数据结束自己 */
    private void errorDataFinishSelf() {
        AppLog.d("Error", "数据错误，关闭页面");
        finish();
    }

    /** 初始化意图 */
    private void initIntent() {
        // Without login no extras are read and otherPartyId stays 0; onCreate's own check then
        // decides whether to close.
        if (!appContext.isLogin()) {
            return;
        }
        Intent intent = getIntent();
        fromCourseDetail = intent.getBooleanExtra("fromCourseDetail", false);
        fromPaperDetail = intent.getBooleanExtra("fromPaperDetail", false);
        isVipService = intent.getBooleanExtra("isVipService", false);
        // Card launches carry the partner as orgId together with a name and logo, so the
        // conversation can be created if it is not yet listed.
        if (fromCourseDetail || fromPaperDetail) {
            otherPartyId = intent.getLongExtra("orgId", 0);
            creatConversation(intent.getStringExtra("orgName"),intent.getStringExtra("orgLogo"));
        } else {
            otherPartyId = intent.getLongExtra("otherPartyId", 0);
            isAllShow = intent.getBooleanExtra("isAllShow", false);
            // Runs before the VIP conversation is created, so a newly created conversation is
            // never recorded in deleteList.
            judgeIsAllShow();

            // The VIP conversation is created with a fixed name and logo when it is missing.
            if (isVipService) {
                // 创建能力会员专属客服会话
                creatConversation("能力会员专属客服", "http://pic.example/content/pic/org_home_page_logo/logo.png?v=nu");
            }
        }

        // 异常数据处理
        if (CustomerService.getConversationById(otherPartyId).isNullConversation()) {
            // finish only schedules closing; onCreate repeats this check to stop its own work.
            errorDataFinishSelf();
        }

    }

    /**
     * 全部显示时，记录已删除的会话并暂时标记为未删除
     */
    private void judgeIsAllShow() {
        // Reset on every launch, so removeMark and onDestroy see an empty list when "show all" is
        // off.
        deleteList = new ArrayList<>();
        if (isAllShow) {
            // Each conversation with isDelete 1 is recorded and set to 0.
            for (int j=0; j<CustomerService.getInstance().getConversations().size(); j++) {
                if(CustomerService.getInstance().getConversations().get(j).getIsDelete() == 1) {
                    deleteList.add(CustomerService.getInstance().getConversations().get(j).getId());
                    CustomerService.getInstance().getConversations().get(j).setIsDelete(0);
                }
            }
        }
    }
    /** 创建一个新的会话框 */
    private void creatConversation(String name, String photoUrl) {
        // Does nothing when a conversation with this id exists. Otherwise it puts a new empty
        // conversation first in CustomerService, adds a type-301 entry built from cloneNew to
        // Communication, and clears the delete flag in the per-account table.
        boolean isLetterExist = false;
        for (int i = 0; i < CustomerService.getInstance().getConversations().size(); i++) {
            if (CustomerService.getInstance().getConversations().get(i).getId() == otherPartyId) {
                isLetterExist = true;
                break;
            }
        }
        // Built even when the conversation exists, but only used in the branch below.
        Conversation conversation = new Conversation();
        if (!isLetterExist) {
            conversation.setChattingHistoryTime(System.currentTimeMillis());
            conversation.setId(otherPartyId);
            conversation.setOfflineMessageNum(0);
            conversation.setName(name);
            conversation.setPhotoUrl(photoUrl);
            conversation.setRole(2);
            conversation.setCanLoadMore(false);
            conversation.setMessages(new ArrayList<>());
            // Index 0 puts the new conversation first in the strip.
            CustomerService.getInstance().getConversations().add(0, conversation);

            CommunicationMessage mCommunicationMessage = new CommunicationMessage();
            mCommunicationMessage.setType(301);
            mCommunicationMessage.setConversation(conversation.cloneNew());
            Communication.getInstance().getCommunicationMessage().add(mCommunicationMessage);
            // 将会话设置为未删除
            CommunicationDAO.getInstance(appContext, "communication" + appContext.getUserInfo().getAccountId()).updateIsDelete(otherPartyId, 0, 301);
        }
    }

    /** 初始化UI */
    private void initUI() {
        // Every view field is looked up here, so methods that use mTitle, the adapters or the
        // input bar need initUI to have run; onNewIntent uses mTitle being null as that test.
        mTitle = (TextView)findViewById(R.id.title);
        ImageView back = (ImageView) findViewById(R.id.back);
        img_choose = (TextView) findViewById(R.id.img_choose);
        img_choose.setOnClickListener(this);
        msgRecyclerView = (RecyclerView) findViewById(R.id.msgRecyclerView);
        recentlyChatRecyclerView = (RecyclerView)findViewById(R.id.recentlyChatRecyclerView);
        mFaceRelativeLayout = (FaceRelativeLayout)findViewById(R.id.FaceRelativeLayout);
        bottom_layout = (RelativeLayout)findViewById(R.id.bottom_layout);

        // action bar
        mFaceRelativeLayout.hideOtherButton();
        setTitle();
        back.setOnClickListener(this);
        // bottom
        mFaceRelativeLayout.sendMsg.setOnClickListener(this);
        mFaceRelativeLayout.findViewById(R.id.chat_add_pic).setOnClickListener(this);
        mFaceRelativeLayout.findViewById(R.id.chat_add_photo).setOnClickListener(this);
        // Opening the emoticon or "more" panel only scrolls to the newest message, without
        // refreshing the adapters.
        mFaceRelativeLayout.setOnEmoOrAddClickListener(new FaceRelativeLayout.OnEmoAndOrClickListener() {
            @Override
            public void onEmoOrOrClick() {
                notifyMsgAdapterAndScrollToBottom(false,false);
            }
        });

        AppLog.e("==时间2", System.currentTimeMillis()+"");
        // 处理软键盘弹出
        handleEditTextForAndroidL();
        AppLog.e("==时间3", System.currentTimeMillis()+"");
        // 初始化消息列表
        handleRecyclerView();
        AppLog.e("==时间4", System.currentTimeMillis()+"");
        // Last, since it writes into the edit text of the input bar set up above.
        loadDraft();
        AppLog.e("==时间5", System.currentTimeMillis()+"");
    }

    /** 设置标题 */
    private void setTitle() {
        mTitle.setText(CustomerService.getConversationById(otherPartyId).getName());
    }

    /** 处理消息RecyclerView */
    private void handleRecyclerView() {
        // The chat adapter is built for the current partner and the list opens on its newest item.
        chatAdapter = new ChatAdapter(CustomServiceActivity.this,otherPartyId);
        msgRecyclerViewLayoutManager = new LinearLayoutManager(CustomServiceActivity.this);
        msgRecyclerView.setLayoutManager(msgRecyclerViewLayoutManager);
        msgRecyclerView.setAdapter(chatAdapter);
        if (chatAdapter.getItemCount() > 0){
            msgRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        chatAdapter.setOnImageClickListener(new ChatAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(ImageView view, String imageMessage) {
                // Tapping an image opens PicActivity with a shared transition from the tapped
                // view, passing the image reference as "url".
                ActivityTransitionLauncher.with(CustomServiceActivity.this)
                        .from(view)
                        .launch(new Intent(appContext, PicActivity.class).putExtra("url", imageMessage));
            }
        });

        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取可视的第一个view
                    if (msgRecyclerViewLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        AppLog.d("RecyclerView.OnScrollListener", "滚动到顶部");
                        // Older history is requested only at the top, with more than one entry and
                        // entry 0 of view type 1024. The id of entry 1 is the point to load from;
                        // entry 0 reporting isLoadMoreFail blocks the request.
                        if (chatAdapter.getItemCount()>1&&chatAdapter.getItemViewType(0) == 1024) {
                            if (!CustomerService.getCustomServiceMsgsById(otherPartyId).get(0).isLoadMoreFail()) {
                                CustomerServiceMsgUtils.getInstance().loadMoreMsgsByTimeStamp(appContext, otherPartyId,
                                        CustomerService.getCustomServiceMsgsById(otherPartyId).get(1).getId(), true);
                            }
                        }
                    }
                }
            }
        });

        msgRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list hides the keyboard and any open panel; returning false
                // leaves scrolling to the RecyclerView.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    if(mFaceRelativeLayout != null) {
                        UIUtils.hideSoftInput(appContext, mFaceRelativeLayout.et_sendmessage);
                        if(mFaceRelativeLayout.chooseMore.getVisibility() == View.VISIBLE
                                || mFaceRelativeLayout.chooseEmoticon.getVisibility() == View.VISIBLE) {
                            mFaceRelativeLayout.chooseMore.setVisibility(View.GONE);
                            mFaceRelativeLayout.chooseEmoticon.setVisibility(View.GONE);
                        }
                    }
                }
                return false;
            }

        });

        // Horizontal strip of conversations; picking one switches the chat through
        // changeCurrentChatObject.
        recentlyChatAdapter = new RecentlyChatAdapter(appContext, otherPartyId);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(CustomServiceActivity.this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recentlyChatRecyclerView.setLayoutManager(mLinearLayoutManager);
        recentlyChatRecyclerView.setAdapter(recentlyChatAdapter);
        recentlyChatAdapter.setOnCurrentChatChangeListener(new RecentlyChatAdapter.OnCurrentChatChangeListener() {
            @Override
            public void OnCurrentChatChange(long mOtherPartId) {
                changeCurrentChatObject(mOtherPartId);
            }
        });
        // Posting through the handler sends the card on a later loop pass, after this method has
        // finished setting up the adapters.
        if (fromCourseDetail){
            handler.sendEmptyMessage(SEND_COURSE);
        }
        if (fromPaperDetail){
            handler.sendEmptyMessage(SEND_TESTPAPER);
        }
        // 阅读新信息 会话和对话框未读信息清零
        CustomerService.getConversationById(otherPartyId).setOfflineMessageNum(0);
        int position = Communication.getInstance().getPositionById(301, otherPartyId);
        if (position != -1) {
            Communication.getInstance().getCommunicationMessage().get(position).getConversation().setOfflineMessageNum(0);
        }
    }

    /** 切换当期会话 */
    private void changeCurrentChatObject(long mOtherPartId) {
        // Saving the draft and updating read state must happen before the id is reassigned,
        // because both act on the conversation being left.
        saveDraft();
        CustomerServiceMsgUtils.getInstance().updateMsgReadStateArray(appContext, otherPartyId, readStateOfMsgs);
        otherPartyId = mOtherPartId;
        // The new id may not match any conversation; then the screen closes before any lookup uses
        // it.
        if (CustomerService.getConversationById(otherPartyId).isNullConversation()){
            errorDataFinishSelf();
            return;
        }
        setTitle();
        loadDraft();
        recentlyChatAdapter.setOtherPartyId(otherPartyId);
        recentlyChatAdapter.notifyDataSetChanged();
        CustomerService.getConversationById(otherPartyId).setOfflineMessageNum(0);
        int mPosition = Communication.getInstance().getPositionById(301, otherPartyId);
        if (mPosition >= 0) {
            Communication.getInstance().getCommunicationMessage().get(mPosition).getConversation().setOfflineMessageNum(0);
        }
        List<Message> messageList = CustomerService.getConversationById(otherPartyId).getMessages();
        // Same deferred pattern as onCreate: when history must be loaded first, the adapter is
        // switched in the history branch of the receiver. Otherwise, including when the cached
        // list is empty, it switches now.
        if (CustomerService.getConversationById(otherPartyId).isNeedLoadMsgFirst() && messageList.size() > 0){
            DialogUtils.loading(this);
            CustomerServiceMsgUtils.getInstance().loadMoreMsgsByTimeStamp(appContext,otherPartyId,
                    messageList.get(messageList.size()-1).getId(),false);
        }else {
            chatAdapter.changeOtherPartyId(otherPartyId);
            notifyMsgAdapterAndScrollToBottom(false);
        }
    }

    /** 加载消息草稿 */
    private void loadDraft() {
        // A non-empty draft is turned into expression text sized to the edit text's font; an empty
        // one leaves the field as it is.
        String draft = CustomerServiceSPUtils.getInstance(this).getDraftByOtherPartyId(appContext,otherPartyId);
        if (!TextUtils.isEmpty(draft)){
            mFaceRelativeLayout.et_sendmessage.setText(FaceConversionUtil.getInstance().getExpressionString
                    (this, mFaceRelativeLayout.et_sendmessage.getTextSize(), draft, null));
        }
    }

    /** 组织课程消息并发送 */
    private void structureCourseMsgAndSend(int flag) {
        // One timestamp serves as the JSON ts and as the local message id and send time. The JSON
        // sends the user's account id as sid, the partner as rid and a nested cr object built from
        // the launch extras.
        long timeStamp = System.currentTimeMillis();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sid",appContext.getUserInfo().getAccountId());
        jsonObject.addProperty("rid",otherPartyId);
        jsonObject.addProperty("ts", timeStamp);
        if (flag == SEND_COURSE) {
            jsonObject.addProperty("tp", 3);
        }else {
            jsonObject.addProperty("tp", 4);
        }

        Intent courseIntent = getIntent();
        long id = courseIntent.getLongExtra("id",0);
        String url = courseIntent.getStringExtra("url");
        String tt = courseIntent.getStringExtra("tt");
        String pr = courseIntent.getStringExtra("pr");
        // The card's own tp defaults to 1 when the extra is absent.
        int tp = courseIntent.getIntExtra("tp",1);

        JsonObject courseObject = new JsonObject();
        courseObject.addProperty("id", id);
        courseObject.addProperty("url", url);
        courseObject.addProperty("tt", tt);
        courseObject.addProperty("pr", pr);
        courseObject.addProperty("tp", tp);

        jsonObject.add("cr", courseObject);

        AppLog.d("msgContent", jsonObject.toString());
        Message message = new Message();
        message.setAccountId(appContext.getUserInfo().getAccountId()+"");
        message.setId(timeStamp);
        message.setSendTime(timeStamp);
        if (flag == SEND_COURSE) {
            message.setType(601);
        } else {
            message.setType(603);
        }

        message.setCourseId(id+"");
        message.setCourseTitle(tt);
        message.setCoursePhotoUrl(url);
        message.setCoursePrice(pr);

        // The card is added to the local lists before it is sent, so it shows immediately.
        addMessageAndNotify(message);
        CustomServiceChatClient.getInstance().send(jsonObject.toString());

    }

    /** 组织新的本地图片消息 占位 */
    private void structureNewPictureMsg(String picturePath, long timeStamp) {
        // Builds a local image message with its path and send state 10002 and appends it only to
        // the CustomerService list; the handler decides when the adapters refresh.
        Message message = new Message();
        message.setAccountId(appContext.getUserInfo().getAccountId()+"");
        message.setId(timeStamp);
        message.setSendTime(timeStamp);
        message.setPictureLocalPath(picturePath);
        message.setType(502);
        // 增加一个占位发送状态
        message.setSendState(10002);
        CustomerService.getCustomServiceMsgsById(otherPartyId).add(message);
    }

    /** 根据软键盘高度调整底部输入栏 */
    private void handleEditTextForAndroidL() {
        // Runs on every layout pass. Keyboard height is the base view's height minus the bottom of
        // the visible frame: base 2000 and frame bottom 1200 give 800, which lifts the bar by 800;
        // a frame bottom of 2000 gives 0 and resets the margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFaceRelativeLayout.et_sendmessage.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            int screenHeight = findViewById(R.id.base).getMeasuredHeight();
                            int keyboardHeight = screenHeight - r.bottom;
                            // An unchanged height means no move; if the previous pass raised the
                            // bar, the list now scrolls to the newest message once.
                            if (keyboardHeight ==editTextHeight) {
                                if(recyclerViewNeedScrollToBottom){
                                    recyclerViewNeedScrollToBottom = false;
                                    if (chatAdapter.getItemCount() > 0){
                                        msgRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                                    }
                                }
                                return;
                            }
                            editTextHeight = keyboardHeight;
                            AppLog.d("Keyboard Size", "Size: " + keyboardHeight);
                            if (keyboardHeight > 0) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottom_layout
                                        .getLayoutParams();
                                layoutParams.setMargins(0, 0, 0, keyboardHeight);
                                bottom_layout.setLayoutParams(layoutParams);
                                recyclerViewNeedScrollToBottom = true;
                            } else {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottom_layout
                                        .getLayoutParams();
                                layoutParams.setMargins(0, 0, 0, 0);
                                bottom_layout.setLayoutParams(layoutParams);
                            }
                        }
                    });
        }
    }

    /** 选择图片结果回调 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is what both the album and camera buttons use in onClick.
        if(RESULT_OK == resultCode && requestCode == 101) {
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            DialogUtils.loading(this);
            // Compression runs on a pool thread, and each result goes back through the handler; a
            // null from compression falls back to the original path.
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < resultPaths.size(); i++) {
                        String picturePath = FileUtils.compressCustomServiceChatImage(appContext,screenWidth,resultPaths.get(i),500);
                        if (picturePath == null) {
                            picturePath = resultPaths.get(i);
                        }
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = HANDLE_IMAGE_OVER;
                        msg.obj = picturePath;
                        msg.arg2 = i;
                        // Marks the last image so the handler refreshes once and closes the
                        // dialog.
                        msg.arg1 = i == resultPaths.size()-1 ? 1:0;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                saveDraft();
                finish();
                break;
            case R.id.chat_sendmsg:
                String content = mFaceRelativeLayout.et_sendmessage.getText().toString();
                // Whitespace-only input is rejected with a toast.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtils.makeToast(appContext,"消息不能为空",Toast.LENGTH_SHORT);
                    return;
                }
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    return;
                }
                // The strip scrolls to its front because addMessageAndNotify moves the
                // conversation there.
                recentlyChatRecyclerView.scrollToPosition(0);
                // 发送消息
                long timeStamp = System.currentTimeMillis();
                long orgId = CustomerService.getInstance().getOrgId();
                JsonObject jsonObject = new JsonObject();
                // Sender is the org id when it is positive, otherwise the user's account id.
                jsonObject.addProperty("sid", orgId<=0 ? appContext.getUserInfo().getAccountId() : orgId);
                jsonObject.addProperty("rid", otherPartyId);
                jsonObject.addProperty("ts", timeStamp);
                jsonObject.addProperty("tp", 1);
                jsonObject.addProperty("ct", content);
                AppLog.d("msgContent", jsonObject.toString());
                // 显示消息到ui
                Message message = new Message();
                message.setAccountId(appContext.getUserInfo().getAccountId()+"");
                message.setId(timeStamp);
                message.setContent(mFaceRelativeLayout.et_sendmessage.getText().toString());
                message.setSendTime(timeStamp);
                message.setType(500);
                addMessageAndNotify(message);
                CustomServiceChatClient.getInstance().send(jsonObject.toString());
                // Cleared after sending, so a later saveDraft removes the stored draft.
                mFaceRelativeLayout.et_sendmessage.setText("");
                break;
            case R.id.chat_add_pic:
                // Album allows up to three images; both pickers return to onActivityResult with
                // code 101.
                EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                        .setCount(3)
                        .start(101);
                break;
            case R.id.chat_add_photo:
                EasyPhotos.createCamera(this)
                        .setFileProviderAuthority("com.veldelin.cus.qiyijy.glideFileProvider")
                        .start(101);
                break;
            case R.id.img_choose:
                report();
                break;
        }
    }

    /** 添加消息并通知 */
    private void addMessageAndNotify(Message message) {
        // Appends to both stores, moves the conversation first in both and clears its delete
        // flags. removeMark keeps onDestroy from marking it deleted again; the lists then refresh
        // and scroll smoothly.
        CustomerService.getCustomServiceMsgsById(otherPartyId).add(message);
        Communication.getInstance().getCustomServiceMsgById(301,otherPartyId).add(message);
        Communication.getInstance().moveCommunicationMessageToFirst(301,otherPartyId);
        int position = Communication.getInstance().getPositionById(301,otherPartyId);
        if (position >= 0){
            Communication.getInstance().getCommunicationMessage().get(position).setIsDelete(0);
        }
        CustomerService.getConversationById(otherPartyId).setIsDelete(0);
        removeMark();
        CustomerService.moveConversionToFirst(otherPartyId);
        notifyMsgAdapterAndScrollToBottom(true);
    }

    /**
     * 从删除标记列表中移除当前会话
     */
    private void removeMark() {
        // Drops the current id from deleteList.
        if(deleteList != null && deleteList.size() > 0) {
            for (int i=0; i<deleteList.size(); i++) {
                if (deleteList.get(i)==otherPartyId) {
                    deleteList.remove(i);
                }
            }
        }
    }

    /** 通知消息更新并滚动到底部 smooth 是否平缓的滚动 */
    private void notifyMsgAdapterAndScrollToBottom(boolean smooth) {
        // Always refreshes before scrolling.
        notifyMsgAdapterAndScrollToBottom(true,smooth);
    }

    /** 通知消息更新并滚动到底部 refresh 是否刷新列表, smooth 是否平缓的滚动 */
    private void notifyMsgAdapterAndScrollToBottom(boolean refresh,boolean smooth) {
        // With refresh false only the scroll happens, as used by the panel listener.
        if (refresh){
            recentlyChatAdapter.notifyDataSetChanged();
            chatAdapter.notifyDataSetChanged();
        }
        if (chatAdapter.getItemCount() >0){
            if (smooth){
                msgRecyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }else {
                msgRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press with a panel open only closes the panel; otherwise the draft is saved
        // and the screen closes.
        if(mFaceRelativeLayout != null) {
            UIUtils.hideSoftInput(appContext, mFaceRelativeLayout.et_sendmessage);
            if(mFaceRelativeLayout.chooseMore.getVisibility() == View.VISIBLE
                    || mFaceRelativeLayout.chooseEmoticon.getVisibility() == View.VISIBLE) {
                mFaceRelativeLayout.chooseMore.setVisibility(View.GONE);
                mFaceRelativeLayout.chooseEmoticon.setVisibility(View.GONE);
                return;
            }
            saveDraft();
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop. The second argument is 2 when the org id is positive and 1
        // otherwise.
        CustomerServiceMsgUtils.getInstance().updateMsgReadStateArray(appContext,otherPartyId,readStateOfMsgs);
        if (readStateOfMsgs.size()>0){
            CustomerServiceMsgUtils.getInstance().updateMsgReadState(appContext,CustomerService.getInstance().getOrgId()>0 ? 2:1,readStateOfMsgs);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.d("CustomServiceActivity", "onDestroy");
        // Makes the handler drop messages still queued from the image thread.
        handler.context = null;
        // 恢复之前已删除会话的删除标记
        if(deleteList != null && deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                for (int j = 0; j < CustomerService.getInstance().getConversations().size(); j++) {
                    if (deleteList.get(i) == CustomerService.getInstance().getConversations().get(j).getId()) {
                        CustomerService.getInstance().getConversations().get(j).setIsDelete(1);
                    }
                }
            }
        }
        try {
            unregisterReceiver(msgChangeReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** 保存消息草稿 */
    private void saveDraft() {
        // An empty field removes the stored draft; otherwise the draft is stored and the field
        // cleared, so the next partner's draft loads into an empty field.
        String draft = mFaceRelativeLayout.et_sendmessage.getText().toString();
        if (TextUtils.isEmpty(draft)){
            CustomerServiceSPUtils.getInstance(this).removeDraftById(appContext,otherPartyId);
        }else {
            CustomerServiceSPUtils.getInstance(this).putDraft(appContext,otherPartyId,draft);
            mFaceRelativeLayout.et_sendmessage.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input bar is null while the first load is pending.
        if(mFaceRelativeLayout != null && mFaceRelativeLayout.et_sendmessage != null) {
            mFaceRelativeLayout.et_sendmessage.requestFocus();
        }
        CustomerService.getConversationById(otherPartyId).setOfflineMessageNum(0);
        int position = Communication.getInstance().getPositionById(301, otherPartyId);
        // Without a type-301 Communication entry for the partner the screen closes.
        if (position<0){
            finish();
            return;
        }
        Communication.getInstance().getCommunicationMessage().get(position).getConversation().setOfflineMessageNum(0);
        sendBroadcast(new Intent().setAction("NOTIFICATION_DELETED_ACTION_NETSCHOOL"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null title means initUI has not run, so the new intent is ignored.
        if (mTitle == null){
            return;
        }
        // A missing extra gives 0, which is then handled as a switch to that id.
        long mOtherPartId = intent.getLongExtra("otherPartyId",0);
        if (mOtherPartId != otherPartyId){
            // 切换会话时会保存当前草稿
            changeCurrentChatObject(mOtherPartId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Posts a report text with the account and org ids to UrlHelper.feedBack on a pool thread. A
     * toast appears only when the JSON reply has success true; an empty reply or a parse error
     * shows nothing.
     */
    public void report() {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String opnion = "举报_accountid=" + appContext.getUserInfo().getAccountId() + "_orgId="
                        + CustomerService.getInstance().getOrgId();
                HashMap<String, String> params = new HashMap<>();
                params.put("content", opnion);
                String result = HttpHelper.doCookiePost(appContext, UrlHelper.feedBack, params);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        boolean isSuccess = jb.optBoolean("success");
                        if (isSuccess) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.makeToast(appContext, "举报成功",Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
