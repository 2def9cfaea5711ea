/*
 * Backs a chat ListView by turning each MsgBean in a shared list into a row whose layout depends
 * on whether the local account sent it and on its numeric message type. getView builds a left,
 * right or remind shell and adds a type-specific body into its content container. It then binds
 * shared data (time, sender name and icon) and the type's own body, and wires click handling
 * through MyOnClick. Binding also drives sending: an own message whose id is neither 0 nor 1 while
 * the connection status is 1 is handed to MsgManager, unless its id is already in the in-flight
 * set. Additions and removals change the list and are mirrored through IMDAO into tableName. Audio
 * playback state is shared between clicks through tags on the ListView and the animation
 * SparseArray.
 */
package com.im.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.ExamDetailsActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.ApiUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.im.IM;
import com.im.bean.ChatUsersInfoBean;
import com.im.bean.GroupNoticeBean;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.ui.ChatGroupActivity;
import com.im.ui.GroupNoticeDetailActivity;
import com.im.ui.HomeworkDetailsActivity;
import com.im.ui.PersonInfoActivity;
import com.im.ui.PicActivity;
import com.im.ui.ReleaseHomeworkActivity;
import com.im.utils.ConstantUtils;
import com.im.utils.FaceConversionUtil;
import com.im.utils.GlideRoundTransform;
import com.im.utils.HttpUtil;
import com.im.utils.MediaManager;
import com.im.utils.MsgManager;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.TimeUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.view.AudioRecordButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public mutator changes mDatas and then calls notifyDataSetChanged, so callers must use
 * these methods on the UI thread rather than editing the list themselves.
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * View types 1 to 6 are rows from other senders and 7 to 12 are own rows; 13 to 17 add remind,
     * homework and draft rows. All of them fit below the 18 reported by getViewTypeCount.
     */
    private static final int TYPE_OTHER_TEXT = 1;

    private static final int TYPE_OTHER_PIC = 2;

    private static final int TYPE_OTHER_COURSE = 3;

    private static final int TYPE_OTHER_TEST = 4;

    private static final int TYPE_OTHER_NOTICE = 5;

    private static final int TYPE_OTHER_AUDIO = 6;

    private static final int TYPE_MAIN_TEXT = 7;

    private static final int TYPE_MAIN_PIC = 8;

    private static final int TYPE_MAIN_COURSE = 9;

    private static final int TYPE_MAIN_TEST = 10;

    private static final int TYPE_MAIN_NOTICE = 11;

    private static final int TYPE_MAIN_AUDIO = 12;

    private static final int TYPE_OTHER_REMIND = 13;

    private static final int TYPE_MAIN_REMIND = 14;

    private static final int TYPE_OTHER_HOMEWORK = 15;

    private static final int TYPE_MAIN_HOMEWORK = 16;

    private static final int TYPE_MAIN_DRAFT = 17;

    /**
     * ListView treats -1 as "ignore" and does not recycle such rows; it is returned for positions
     * past the end and for type codes no branch matches.
     */
    private static final int TYPE_INVALID = -1;

    /**
     * Holds the caller's list object itself, so changes made here are visible to the activity and
     * the other way round.
     */
    private ArrayList<MsgBean> mDatas;

    /**
     * Name of the message table that every insert, update and delete through mDAO targets.
     */
    private String tableName;

    private ChatGroupActivity mActivity;

    private LayoutInflater mLayoutInflater;

    private IMDAO mDAO;

    /**
     * Used only as a tag store: the position and the animation ImageView of the last audio row
     * that was clicked.
     */
    private ListView mChatListview;

    /**
     * Animations started by audio clicks, keyed by row position, so clearAnima can stop every one
     * of them.
     */
    private SparseArray<AnimationDrawable> mDrawableSparseArray;

    private HashMap<Integer, Bitmap> cache;

    private AppContext appContext;

    /**
     * Requires IM to be set up with its roomDB and the application object to be an AppContext,
     * because the cast below would throw otherwise.
     */
    public ChatAdapter(ChatGroupActivity activity, ArrayList<MsgBean> dataList, String tableName,
                       LayoutInflater mLayoutInflater, ListView mChatListview,
                       HashMap<Integer, Bitmap> cache) {
        this.mDatas = dataList;
        this.tableName = tableName;
        this.mLayoutInflater = mLayoutInflater;
        this.mChatListview = mChatListview;
        this.mActivity = activity;
        this.mDAO = IMDAO.getInstance(IM.getInstance().roomDB);
        this.cache = cache;
        this.appContext = (AppContext) activity.getApplicationContext();
        mDrawableSparseArray = new SparseArray<>();
    }

    /**
     * @return 根据位置得到当前应该是什么类型的itemView
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = TYPE_INVALID;
        try {
            if (position >= mDatas.size()) {//越界判断
                return itemViewType;
            }
            MsgBean chatBean = mDatas.get(position);
            int msgType = chatBean.getMsgType();
            int senderId = chatBean.getSenderId();
            // The local account id is read on every call, so a change of logged-in user is picked
            // up by the next layout pass.
            int myId = IM.getInstance().getAppContext().getUserInfo().getAccountId();
            //左边
            if (senderId != myId) {
                switch (msgType) {
                    case 109:
                        itemViewType = TYPE_OTHER_REMIND;
                        break;
                    case 101:
                        itemViewType = TYPE_OTHER_TEXT;
                        break;
                    case 102:
                        itemViewType = TYPE_OTHER_AUDIO;
                        break;
                    case 104:
                        itemViewType = TYPE_OTHER_PIC;
                        break;
                    case 105:
                        itemViewType = TYPE_OTHER_COURSE;
                        break;
                    case 106:
                        itemViewType = TYPE_OTHER_TEST;
                        break;
                    case 107:
                        itemViewType = TYPE_OTHER_NOTICE;
                        break;
                    case 108:
                        itemViewType = TYPE_OTHER_HOMEWORK;
                        break;
                }
            } else {
                if (msgType == 101) {
                    itemViewType = TYPE_MAIN_TEXT;
                } else if (msgType == 102) {
                    itemViewType = TYPE_MAIN_AUDIO;
                } else if (msgType == 200) {
                    itemViewType = TYPE_MAIN_DRAFT;
                } else {
                    switch (msgType) {
                        case 109:
                            itemViewType = TYPE_MAIN_REMIND;
                            break;
                        case 104:
                            itemViewType = TYPE_MAIN_PIC;
                            break;
                        case 105:
                            itemViewType = TYPE_MAIN_COURSE;
                            break;
                        case 106:
                            itemViewType = TYPE_MAIN_TEST;
                            break;
                        case 107:
                            itemViewType = TYPE_MAIN_NOTICE;
                            break;
                        case 108:
                            itemViewType = TYPE_MAIN_HOMEWORK;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            //取数据出错时按无效类型处理
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay larger than the largest type constant (17), because ListView keeps its
        // recycled views in buckets indexed by type.
        return 18;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        MsgViewHolder mViewHolder = null;
        // The shell is chosen from the raw type code and sender: type 109 takes the remind layout
        // for either side before the sender test. Only the left shell has a name view, and only
        // the right shell has the sending spinner and the failure marker.
        if (convertView == null) {
            mViewHolder = new MsgViewHolder();
            if (mDatas.get(position).getMsgType() == 109) {
                convertView = mLayoutInflater.inflate(R.layout.item_chat_remind, parent, false);
                mViewHolder.mChatRemind = (TextView) convertView.findViewById(R.id.chat_remind);
                mViewHolder.mChatTime = (TextView) convertView.findViewById(R.id.chat_remind_time);
            } else if (mDatas.get(position).getSenderId() != IM.getInstance().getAppContext().getUserInfo().getAccountId()) {
                convertView = mLayoutInflater.inflate(R.layout.item_chat_left, parent, false);
                mViewHolder.mChatUserIcon = (ImageView) convertView.findViewById(R.id.chat_left_usericon);
                mViewHolder.mChatUserName = (TextView) convertView.findViewById(R.id.chat_username);
                mViewHolder.mChatContent = (LinearLayout) convertView.findViewById(R.id.chat_left_content);
                mViewHolder.mChatTime = (TextView) convertView.findViewById(R.id.chat_left_time);
            } else {
                convertView = mLayoutInflater.inflate(R.layout.item_chat_right, parent, false);
                mViewHolder.mChatUserIcon = (ImageView) convertView.findViewById(R.id.chat_right_usericon);
                mViewHolder.mChatContent = (LinearLayout) convertView.findViewById(R.id.chat_right_content);
                mViewHolder.mChatSending = (ProgressBar) convertView.findViewById(R.id.chat_right_sending);
                mViewHolder.mChatSendFail = (TextView) convertView.findViewById(R.id.chat_send_fail);
                mViewHolder.mChatTime = (TextView) convertView.findViewById(R.id.chat_right_time);
            }
            // Picks the body layout from the view type. Text and homework share the plain text
            // body, and course and test share the course body. Remind, draft and invalid types get
            // no body.
            View view = null;
            switch (viewType) {
                case TYPE_MAIN_TEXT:
                case TYPE_OTHER_TEXT:
                    //我方文本消息 和 左边文本消息
                case TYPE_OTHER_HOMEWORK:
                case TYPE_MAIN_HOMEWORK:
                    //我方作业 和 左边作业
                    view = mLayoutInflater.inflate(R.layout.item_chat_text, parent, false);
                    mViewHolder.mChatText = (TextView) view.findViewById(R.id.chat_text);
                    break;
                case TYPE_MAIN_PIC:
                case TYPE_OTHER_PIC:
                    //我方图片 左边图片
                    view = mLayoutInflater.inflate(R.layout.item_chat_photo, parent, false);
                    mViewHolder.mChatPic = (ImageView) view.findViewById(R.id.chat_photo);
                    break;
                case TYPE_MAIN_COURSE:
                case TYPE_MAIN_TEST:
                case TYPE_OTHER_COURSE:
                case TYPE_OTHER_TEST:
                    //我方课程 考试   左边课程 考试
                    view = mLayoutInflater.inflate(R.layout.item_chat_course, parent, false);
                    mViewHolder.mChatCourseIcon = (ImageView) view.findViewById(R.id.chat_course_icon);
                    mViewHolder.mChatCourseContent = (TextView) view.findViewById(R.id.chat_course_content);
                    break;
                case TYPE_OTHER_NOTICE:
                case TYPE_MAIN_NOTICE:
                    //我方公告 左边公告
                    view = mLayoutInflater.inflate(R.layout.item_chat_notice, parent, false);
                    mViewHolder.mChatNoticeTitle = (TextView) view.findViewById(R.id.chat_notice_title);
                    mViewHolder.mChatNoticeContent = (TextView) view.findViewById(R.id.chat_notice_content);
                    break;
                case TYPE_OTHER_AUDIO:
                    // 左边音频
                    view = mLayoutInflater.inflate(R.layout.item_chat_left_audio, parent, false);
                    mViewHolder.mChatAudioText = (TextView) view.findViewById(R.id.chat_audio_left_text);
                    mViewHolder.mChatAudioAnim = (ImageView) view.findViewById(R.id.chat_left_voiceAnim);
                    break;
                case TYPE_MAIN_AUDIO:
                    //我方音频
                    view = mLayoutInflater.inflate(R.layout.item_chat_right_audio, parent, false);
                    mViewHolder.mChatAudioText = (TextView) view.findViewById(R.id.chat_audio_right_text);
                    mViewHolder.mChatAudioAnim = (ImageView) view.findViewById(R.id.chat_right_voiceAnim);
                    break;
            }
            //不是提示或草稿
            if (view != null && viewType != TYPE_MAIN_REMIND &&
                    viewType != TYPE_OTHER_REMIND &&
                    viewType != TYPE_MAIN_DRAFT) {
                mViewHolder.mChatContent.addView(view);
            }

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MsgViewHolder) convertView.getTag();
        }

        // Binding runs on every getView call, including for recycled rows, so each binder must set
        // every view it owns to avoid showing another row's data.
        MsgBean chatBean = mDatas.get(position);
        if (chatBean != null) {
            int msgType = chatBean.getMsgType();

            //基本数据
            holderBaseMsg(position, mViewHolder, chatBean);
            switch (msgType) {
                case 107:
                    //公告
                    holderNoticeMsg(mViewHolder, chatBean);
                    break;
                case 106:
                    //考试
                    holderTestMsg(mViewHolder, chatBean);
                    break;
                case 108:
                    //作业
                    holderHomeworkMsg(mViewHolder, chatBean);
                    break;
                case 101:
                    //聊天信息
                    holderTextMsg(mViewHolder, chatBean);
                    break;
                case 102:
                    //音频消息
                    holderAudioMsg(mViewHolder, chatBean);
                    break;
                case 104:
                    //图片
                    holderPicMsg(mViewHolder, chatBean);
                    break;
                case 105:
                    //课程
                    holderCourseMsg(mViewHolder, chatBean);
                    break;
                // A draft is not shown as a row: its text is moved into the input box and the
                // entry is removed from the list and the database.
                case 200:
                    holderDraftMsg(chatBean);
                    break;
                case 109:
                    //提示
                    mViewHolder.mChatRemind.setText(chatBean.getContent());
                    break;
            }

            //不是提示或草稿类型
            if (msgType != 109 &&
                    msgType != 200) {
                MyOnClick myOnClick = new MyOnClick(position, mViewHolder, chatBean);
                if (msgType != 101) {
                    mViewHolder.mChatContent.setOnClickListener(myOnClick);
                }
                //头像的点击
                mViewHolder.mChatUserIcon.setOnClickListener(myOnClick);

                // For own rows, msgId encodes the send state: 0 means sent, 1 means failed, and
                // any other value means pending. If the connection status is not 1, every nonzero
                // id is marked failed. For example, status 0 with id 1700 becomes 1 and is written
                // to the database. The type binders above have already skipped sending in that
                // case, because they also require status 1.
                if (chatBean.getSenderId() == IM.getInstance().getAppContext().getUserInfo().getAccountId()) {//我方消息

                    if (IM.getInstance().mChatJNI.status != 1 && chatBean.getMsgId() != 0) {
                        //未连接，标记为发送失败
                        sendMsgFail(position, mViewHolder, chatBean);
                    } else if (chatBean.getMsgId() == 0) {// 已发送
                        mViewHolder.mChatSending.setVisibility(View.GONE);
                        mViewHolder.mChatSendFail.setVisibility(View.GONE);
                    } else if (chatBean.getMsgId() == 1) {// 发送失败
                        mViewHolder.mChatSending.setVisibility(View.GONE);
                        mViewHolder.mChatSendFail.setVisibility(View.VISIBLE);
                        mViewHolder.mChatSendFail.setOnClickListener(new MyOnClick(position, mViewHolder, chatBean));
                    } else {//正在发送
                        mViewHolder.mChatSending.setVisibility(View.VISIBLE);
                        mViewHolder.mChatSendFail.setVisibility(View.GONE);
                    }
                }

            }
        }
        return convertView;
    }

    /**
     * 发送失败
     */
    private void sendMsgFail(int position, MsgViewHolder mViewHolder, MsgBean chatBean) {
        mViewHolder.mChatSendFail.setVisibility(View.VISIBLE);
        mViewHolder.mChatSending.setVisibility(View.GONE);
        mViewHolder.mChatSendFail.setOnClickListener(new MyOnClick(position, mViewHolder, chatBean));
        chatBean.setMsgId(1);
        mDAO.updateMsgByMT(chatBean, tableName);
    }

    /**
     * 草稿数据处理
     */
    private void holderDraftMsg(MsgBean chatBean) {
        mActivity.mFaceRelativeLayout.et_sendmessage.setText(chatBean.getContent());
        //删除消息
        removeMsg(mDatas.size() - 1, chatBean);
    }

    /**
     * The tag "[作业]" is four characters long, so the span from 0 to 4 colors exactly the bracketed
     * tag and leaves the newline and body uncolored.
     */
    private void holderHomeworkMsg(MsgViewHolder mViewHolder, MsgBean chatBean) {
        SpannableString spannableString = new SpannableString("[作业]" + "\n" + chatBean.getContent());
        ForegroundColorSpan span1 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.blueblock));
        spannableString.setSpan(span1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mViewHolder.mChatText.setText(spannableString);

        // Binding a row is what sends a pending own message. When connected and the id is neither
        // 0 nor 1, a bind calls the sender unless the message is still in the sending list. Group
        // messages (recvType 0) use 108; other receive types use 119.
        if (chatBean.getSenderId() == IM.getInstance().getAppContext().getUserInfo().getAccountId()
                && IM.getInstance().mChatJNI.status == 1 &&
                chatBean.getMsgId() != 0 && chatBean.getMsgId() != 1
                && chatBean.getTimeHomework() != 1 && chatBean.getTimeHomework() != 1
                && !MsgManager.getInstace().getCurrentSendingMsgs().contains("" + chatBean.getMsgId())) {
            //已连接且消息待发送时发送
            MsgManager.getInstace().sendMsg(chatBean.getRecvType() == 0 ?
                    108 : 119, chatBean);
        }
    }

    /**
     * Uses the same round-corner icon load as course rows. The tT field selects the tag: 1 gives
     * "[练习]" in the exercise color, and anything else gives "[考试]" in the exam color; both tags
     * are four characters, matching the span end.
     */
    private void holderTestMsg(MsgViewHolder mViewHolder, MsgBean chatBean) {
        Glide.with(mActivity).load(chatBean.getCourseIcon())
                .error(R.drawable.img_default_load_course)
                .placeholder(R.drawable.img_default_load_course)
                .transform(new GlideRoundTransform(appContext, 5,
                        chatBean.getCourseIcon()))
                .into(mViewHolder.mChatCourseIcon);

        SpannableString spannableString;
        if (chatBean.tT == 1) {
            spannableString = new SpannableString("[练习]" + "\n" + chatBean.getContent());
            ForegroundColorSpan span1 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.exercise_tag));
            spannableString.setSpan(span1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString("[考试]" + "\n" + chatBean.getContent());
            ForegroundColorSpan span1 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.exam_tag));
            spannableString.setSpan(span1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mViewHolder.mChatCourseContent.setText(spannableString);

        // Group messages (recvType 0) are sent with code 106 and all other receive types with 117.
        // The in-flight check stops a second send when the row is bound again before the first one
        // finishes.
        if (chatBean.getSenderId() == IM.getInstance().getAppContext().getUserInfo().getAccountId()
                && IM.getInstance().mChatJNI.status == 1 &&
                chatBean.getMsgId() != 0 && chatBean.getMsgId() != 1
                && !MsgManager.getInstace().getCurrentSendingMsgs().contains("" + chatBean.getMsgId())) {
            //已连接且消息待发送时发送
            MsgManager.getInstace().sendMsg(chatBean.getRecvType() == 0 ?
                    106 : 117, chatBean);
        }
    }

    /**
     * The title tag "[公告] " has a trailing space; the span covers only the first four characters,
     * so the space stays uncolored. Notice rows start no send when bound.
     */
    private void holderNoticeMsg(MsgViewHolder mViewHolder, MsgBean chatBean) {
        String noticeTitle = "[公告] " + chatBean.getNoticeTitle();
        SpannableString spannableString = new SpannableString(noticeTitle);
        ForegroundColorSpan span1 = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.noticeblock));
        spannableString.setSpan(span1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mViewHolder.mChatNoticeTitle.setText(spannableString);
        mViewHolder.mChatNoticeContent.setText(chatBean.getContent());
    }

    /**
     * Course tags are five characters ("[网络班]" and so on), so their spans end at 5. An unknown
     * courseType shows the plain content. A null courseType makes the string switch throw, which
     * the catch prints, and the send block after the try still runs.
     */
    private void holderCourseMsg(MsgViewHolder mViewHolder, MsgBean chatBean) {
        try {
            String courseIcon = chatBean.getCourseIcon();
            Glide.with(appContext).load(chatBean.getCourseIcon())
                    .error(R.drawable.img_default_load_course)
                    .placeholder(R.drawable.img_default_load_course)
                    .transform(new GlideRoundTransform(appContext, 5,
                            courseIcon))
                    .into(mViewHolder.mChatCourseIcon);
            switch (chatBean.getCourseType()) {
                case "package":
                    SpannableString spannableString = new SpannableString("[网络班]" + "\n" + chatBean.getContent());
                    ForegroundColorSpan span1 = new ForegroundColorSpan(appContext.getResources().getColor(R.color.orangeblock));
                    spannableString.setSpan(span1, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mViewHolder.mChatCourseContent.setText(spannableString);
                    break;

                case "presell_package":
                    SpannableString spannableString1 = new SpannableString("[预售班]" + "\n" + chatBean.getContent());
                    ForegroundColorSpan span2 = new ForegroundColorSpan(appContext.getResources().getColor(R.color.personal_push_bg));
                    spannableString1.setSpan(span2, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mViewHolder.mChatCourseContent.setText(spannableString1);
                    break;

                case "faceteach":
                    SpannableString spannableString2 = new SpannableString("[面授班]" + "\n" + chatBean.getContent());
                    ForegroundColorSpan span3 = new ForegroundColorSpan(ApiUtils.getColor(appContext, R.color.download_color));
                    spannableString2.setSpan(span3, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mViewHolder.mChatCourseContent.setText(spannableString2);
                    break;
                default:
                    mViewHolder.mChatCourseContent.setText(chatBean.getContent());
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Course messages are sent with code 105 for group receivers and 116 otherwise. Unlike the
        // other binders, this one reads the account id through appContext.
        if (chatBean.getSenderId() == appContext.getUserInfo().getAccountId()
                && IM.getInstance().mChatJNI.status == 1 &&
                chatBean.getMsgId() != 0 && chatBean.getMsgId() != 1
                && !MsgManager.getInstace().getCurrentSendingMsgs().contains("" + chatBean.getMsgId())) {
            //已连接且消息待发送时发送
            MsgManager.getInstace().sendMsg(chatBean.getRecvType() == 0 ?
                    105 : 116, chatBean);
        }
    }

    /**
     * getAudioLength must parse as a float; this method has no catch, so a value that cannot be
     * parsed throws out of getView.
     */
    private void holderAudioMsg(MsgViewHolder mViewHolder, final MsgBean chatBean) {
        float length = Float.parseFloat(chatBean.getAudioLength());
        //设置语音长度
        double min = (double) length / 60;
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bubble grows through a margin on the text: below 0.1 minutes (6 seconds) the margin
        // is a fixed 10 px; above that it is minutes times 360 px. For example, 12 s gives 0.2 ×
        // 360 = 72 px, and 30 s gives 180 px. The margin goes on the right for own rows and on the
        // left for others.
        if (min < 0.1) {
            if (chatBean.getSenderId() == IM.getInstance().getAppContext().getUserInfo().getAccountId())
                //我发的
                linearParams.setMargins(0, 0, 10, 0);//（左，上，右，下）.
            else
                linearParams.setMargins(10, 0, 0, 0);
        } else {
            double width = min * 360;//动态计算
            if (chatBean.getSenderId() == IM.getInstance().getAppContext().getUserInfo().getAccountId())
                //我发的
                linearParams.setMargins(0, 0, (int) width, 0);//（左，上，右，下）.
            else
                linearParams.setMargins((int) width, 0, 0, 0);
        }

        mViewHolder.mChatAudioText.setLayoutParams(linearParams);
        // The label is the whole-second length followed by two apostrophes; for example, 12.7
        // gives "12''".
        String record = ((int) length) + "''";
        mViewHolder.mChatAudioText.setText(record);

        // Audio uses its own sender call, which is given the DAO and table so that it can update
        // the stored row itself.
        if (chatBean.getSenderId() == IM.getInstance().getAppContext().getUserInfo().getAccountId()
                && IM.getInstance().mChatJNI.status == 1 &&
                chatBean.getMsgId() != 0 && chatBean.getMsgId() != 1
                && !MsgManager.getInstace().getCurrentSendingMsgs().contains("" + chatBean.getMsgId())) {
            //发送音频消息
            MsgManager.getInstace().sendAudioMsg(appContext, chatBean, mDAO, tableName);
        }

        // 这里是判断音频是否已经存在，不存在则自动下载（后台线程）
        final String audioSrcPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/netschool/audio" + chatBean.getContent().substring(chatBean.getContent().lastIndexOf("/"));
        File audioFile = new File(audioSrcPath);
        if (!audioFile.exists()) {
            // The download runs on the shared thread pool so the bind does not wait for it; mode 2
            // is the same value getAudioPath passes.
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpUtil.downloadFromServer(chatBean.getContent(), 2);
                }
            });
        }
    }

    /**
     * A non-empty courseIcon is loaded in preference to the content. Both paths share the same
     * placeholder and error image and the same round transform.
     */
    private void holderPicMsg(MsgViewHolder mViewHolder, MsgBean chatBean) {
        try {
            //左边图片  右边图片
            if (chatBean.getCourseIcon() != null && !chatBean.getCourseIcon().equals("")) {
                Glide.with(mActivity).load(chatBean.getCourseIcon())
                        .error(R.drawable.default_load_school_ico)
                        .placeholder(R.drawable.default_load_school_ico)
                        .transform(new GlideRoundTransform(appContext, 5,
                                chatBean.getCourseIcon()))
                        .into(mViewHolder.mChatPic);
            } else {
                Glide.with(mActivity).load(chatBean.getContent())
                        .error(R.drawable.default_load_school_ico)
                        .placeholder(R.drawable.default_load_school_ico)
                        .transform(new GlideRoundTransform(appContext, 5,
                                chatBean.getContent()))
                        .into(mViewHolder.mChatPic);
            }

            // Like the other sends, pictures check the in-flight set, keyed by the id as a string,
            // so binding the same row again does not start a second upload.
            if (chatBean.getSenderId() == IM.getInstance().getAppContext().getUserInfo().getAccountId()
                    && IM.getInstance().mChatJNI.status == 1 &&
                    chatBean.getMsgId() != 0 && chatBean.getMsgId() != 1
                    && !MsgManager.getInstace().getCurrentSendingMsgs().contains("" + chatBean.getMsgId())) {
                //我发的且不在发送中时发送
                MsgManager.getInstace().sendPicMsg(appContext,
                        chatBean, mDAO, tableName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Content is converted by FaceConversionUtil, so emoji codes in the text show as images in the
     * span.
     */
    private void holderTextMsg(MsgViewHolder mViewHolder, MsgBean chatBean) {
        SpannableString spannableString = FaceConversionUtil.getInstance().
                getExpressionString(mActivity, chatBean.getContent());
        mViewHolder.mChatText.setText(spannableString);

        if (chatBean.getSenderId() == IM.getInstance().getAppContext().
                getUserInfo().getAccountId()
                && IM.getInstance().mChatJNI.status == 1 &&
                chatBean.getMsgId() != 0 && chatBean.getMsgId() != 1
                && !MsgManager.getInstace().getCurrentSendingMsgs().contains("" + chatBean.getMsgId())) {
            //已连接且消息待发送时发送
            MsgManager.getInstace().sendMsg(chatBean.getRecvType() == 0 ?
                    101 : 112, chatBean);
        }
    }

    /**
     * The header is shown for the first row, or when at least 60000 ms have passed since the
     * previous row. For example, 10:00:00 then 10:00:45 gives 45000 ms and the header is hidden;
     * 10:01:30 gives 90000 ms and it is shown. Every branch sets visibility, which clears state
     * left by a recycled row.
     */
    private void showTime(int position, MsgViewHolder mViewHolder, MsgBean chatBean) {
        //时间显示
        long lastTime;
        if (mDatas.size() == 0 || position == 0) {
            //第一条与自身时间比较
            lastTime = chatBean.getMsgTime();
        } else {
            lastTime = mDatas.get(position - 1).getMsgTime();
        }
        long currentTime = chatBean.getMsgTime();
        if (mDatas.size() == 0 || position == 0) {
            //总是显示第一个时间
            mViewHolder.mChatTime.setVisibility(View.VISIBLE);

        } else if (currentTime - lastTime >= 60 * 1000) {
            //相隔一分钟
            mViewHolder.mChatTime.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mChatTime.setVisibility(View.GONE);
        }

        // The text is formatted even when the header is hidden. The checks run from the narrowest
        // range to the widest, so the first match wins: today, yesterday, this week, this year,
        // and then the full date.
        if (TimeUtils.isToday(currentTime)) {
            chatFormatTime(mViewHolder, currentTime, "HH:mm");
        } else if (TimeUtils.isYesterday(currentTime)) {
            chatFormatYesterday(mViewHolder, currentTime);
        } else if (TimeUtils.isWeek(currentTime)) {
            chatFormatTime(mViewHolder, currentTime, "E HH:mm");
        } else if (TimeUtils.isYear(currentTime)) {
            chatFormatTime(mViewHolder, currentTime, "MM月dd日 HH:mm");
        } else {
            chatFormatTime(mViewHolder, currentTime, "yyyy年MM月dd日 HH:mm");
        }
    }

    /**
     * A new SimpleDateFormat is created per call with the default locale and time zone;
     * yesterday's rows show "昨天" before the hour and minute.
     */
    private void chatFormatYesterday(MsgViewHolder mViewHolder, long currentTime) {
        Date date = new Date(currentTime);
        SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm");
        String dateString = dataFormat.format(date);
        mViewHolder.mChatTime.setText("昨天  " + dateString);
    }

    /**
     * The "E" pattern used for this week produces the day name in the device's default locale.
     */
    private void chatFormatTime(MsgViewHolder mViewHolder, long currentTime, String pattern) {
        Date date = new Date(currentTime);
        SimpleDateFormat dataFormat = new SimpleDateFormat(pattern);
        String dateString = dataFormat.format(date);
        mViewHolder.mChatTime.setText(dateString);
    }

    /**
     * Sender name and icon are looked up in memory, then in the database, then over the network.
     * The first two copy into the bean, and only the database hit refreshes, once, as it fills the
     * memory cache; the network path caches the result in both stores before refreshing.
     */
    private void holderBaseMsg(final int position, MsgViewHolder mViewHolder, final MsgBean msgBean) {
        // Drafts hide the time and icon and return before the avatar and name are touched.
        if (msgBean.getMsgType() == 200) {
            //草稿
            mViewHolder.mChatTime.setVisibility(View.GONE);
            mViewHolder.mChatUserIcon.setVisibility(View.GONE);
            return;
        }
        showTime(position, mViewHolder, msgBean);

        //基本信息,消息发送ID
        final int userId = msgBean.getSenderId();
        // The memory store is keyed by sender id. A hit only copies the name and icon into the
        // bean and does not refresh, which keeps binding from looping.
        ChatUsersInfoBean chatUsersInfoBean = IM.getInstance().mChatUsersInfoArray.get(userId);
        if (chatUsersInfoBean == null) {
            //本地没有保存  从数据库中进行查询
            chatUsersInfoBean = mDAO.queryUserInfo(userId);
            //数据库也没有查询到  调用接口获取用户信息
            if (chatUsersInfoBean == null) {
                //从网络获取
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return HttpHelper.doCookieGet(IM.getInstance().getAppContext(),
                                UrlHelper.getCurrentUser("", userId + ""));
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        // A null or empty response leaves the bean unchanged. optString gives ""
                        // for a missing field, so a partial reply still caches an entry.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                ChatUsersInfoBean chatUsersInfoBean = new ChatUsersInfoBean();

                                String screenName = jsonObject.optString("screenName");
                                String photoUrl = jsonObject.optString("photoUrl");
                                chatUsersInfoBean.userName = screenName;
                                chatUsersInfoBean.userIcon = photoUrl;
                                //设置MSgBean
                                msgBean.setSenderIcon(photoUrl);
                                msgBean.setSenderName(screenName);
                                //添加到内存以及数据库中
                                IM.getInstance().mChatUsersInfoArray.put(userId, chatUsersInfoBean);
                                // The DAO singleton is fetched again before it is written.
                                mDAO = IMDAO.getInstance(IM.getInstance().roomDB);
                                mDAO.addChatUserInfo(chatUsersInfoBean);
                                //更新数据
                                notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }.execute();
            } else {
                //数据库中查到的数据
                msgBean.setSenderIcon(chatUsersInfoBean.userIcon);
                msgBean.setSenderName(chatUsersInfoBean.userName);
                // Putting the database result into memory makes the next bind take the memory
                // branch, so this refresh happens only once per sender.
                IM.getInstance().mChatUsersInfoArray.put(userId, chatUsersInfoBean);
                notifyDataSetChanged();
            }
        } else {
            msgBean.setSenderIcon(chatUsersInfoBean.userIcon);
            msgBean.setSenderName(chatUsersInfoBean.userName);
        }

        //头像
        try {
            // Backslashes in the stored icon path become forward slashes before the load. A null
            // icon throws inside the try, and the load is skipped.
            Glide.with(mActivity).load(msgBean.getSenderIcon().replace("\\", "/"))
                    .error(R.drawable.chat_usericon)
                    .placeholder(R.drawable.chat_usericon)
                    .transform(new GlideRoundTransform(appContext, 5, msgBean.getSenderIcon()
                            .replace("\\", "/")))
                    .into(mViewHolder.mChatUserIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //左边名字
        if (userId != IM.getInstance().getAppContext().getUserInfo().getAccountId()
                && msgBean.getMsgType() != 109) {
            mViewHolder.mChatUserName.setText(msgBean.getSenderName());
        }
    }

    /**
     * 添加消息（不写入数据库）并刷新
     */
    public void notifyDataMsg(MsgBean chatBean) {
        //重复消息判断
        if (checkRepeatMsg(chatBean)) {
            return;
        }
        mDatas.add(chatBean);
        notifyDataSetChanged();
    }

    /**
     * Same as notifyDataMsg, but also persists the bean to tableName. The resend path depends on
     * it to put a message back at the end.
     */
    public void addMsg(MsgBean chatBean) {
        //重复判断消息
        if (checkRepeatMsg(chatBean)) {
            return;
        }
        mDatas.add(chatBean);
        mDAO.addMsg(chatBean, tableName);
        notifyDataSetChanged();
    }

    /**
     * Only the last entry is compared, and only audio pairs count. They match when they share a
     * sender, their times differ by less than 500 ms, and their length strings are equal. For
     * example, last audio at 1000 ms and new audio at 1300 ms, both from sender 5 with length "3",
     * is a duplicate. A new time earlier than the last one also passes the time test.
     */
    private boolean checkRepeatMsg(MsgBean chatBean) {
        if (mDatas.isEmpty()) {
            return false;
        }
        MsgBean lastChatBean = mDatas.get(mDatas.size() - 1);
        if (chatBean.getSenderId() == lastChatBean.getSenderId() &&
                chatBean.getMsgTime() - lastChatBean.getMsgTime() < 500 &&
                lastChatBean.getMsgType() == 102 &&
                chatBean.getMsgType() == 102 &&
                chatBean.getAudioLength().equals(lastChatBean.getAudioLength())) {

            Log.d("tag", "重复消息" + chatBean.getSenderId() + ";" + lastChatBean.getSenderId());
            return true;
        }
        return false;
    }

    /**
     * Appends and persists the whole batch with no duplicate check.
     */
    public void addMsgList(ArrayList<MsgBean> dataList) {

        mDatas.addAll(dataList);
        mDAO.addMsgList(dataList, tableName);
        notifyDataSetChanged();
    }

    /**
     * Removes by list index, but deletes from the table using the message's msgTime as the key.
     */
    private void removeMsg(int position, MsgBean msgBean) {
        mDatas.remove(position);
        mDAO.deleteMsg(msgBean.getMsgTime(), tableName);
        notifyDataSetChanged();
    }

    /**
     * 设置用户头像
     *
     * @param userId
     */
    public void notifyUserIcon(int userId) {
        for (MsgBean msgBean : mDatas) {
            if (userId != 0) {
                if (msgBean.getSenderId() == userId) {
                    ChatUsersInfoBean info = IM.getInstance().mChatUsersInfoArray.get(userId);
                    msgBean.setSenderName(info.userName);
                    msgBean.setSenderIcon(info.userIcon);
                }
            } else {
                ChatUsersInfoBean info = IM.getInstance().mChatUsersInfoArray.get(msgBean.getSenderId());
                if (info != null) {
                    msgBean.setSenderName(info.userName);
                    msgBean.setSenderIcon(info.userIcon);
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * 停止所有语音播放动画
     */
    public void clearAnima() {
        int length = mDrawableSparseArray.size();
        for (int i = 0; i < length; i++) {
            AnimationDrawable drawable = mDrawableSparseArray.valueAt(i);
            drawable.stop();
        }
        mDrawableSparseArray.clear();
    }

    /**
     * 获取本地音频路径，本地不存在时下载并返回原地址
     */
    private String getAudioPath(String content) {
        String audioDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/netschool/audio";
        File audioFile = new File(audioDirPath + content.substring(content.lastIndexOf("/")));
        if (audioFile.exists()) {
            content = audioFile.getAbsolutePath();
        } else {
            HttpUtil.downloadFromServer(content, 2);
        }
        return content;
    }

    /**
     * 消息点击处理（内容、头像、重新发送）
     */
    private class MyOnClick implements View.OnClickListener {

        private MsgBean msgBean;
        private MsgViewHolder holder;
        private int position;
        // 语音播放消息气泡实例
        private AnimationDrawable animation;

        MyOnClick(int position, MsgViewHolder holder, MsgBean msgBean) {
            this.position = position;
            this.holder = holder;
            this.msgBean = msgBean;
        }

        @Override
        public void onClick(View v) {
            // The network check comes before every branch, so without a connection even avatar
            // clicks and resends only show the error toast.
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(mActivity, "网络连接失败，请检查网络状况", Toast.LENGTH_SHORT);
                return;
            }
            int mMsgType = msgBean.getMsgType();
            int id = v.getId();
            // Each pair of codes shares a handler: 101/112, 105/116, 106/117 and 108/119 are the
            // group and non-group codes used by the binders' send calls.
            if (id == R.id.chat_left_content || id == R.id.chat_right_content) {
                //内容点击处理
                switch (mMsgType) {
                    case 113:
                        //音频
                    case 102:
                        audioOnClick(position, holder, msgBean);
                        break;
                    case 104:
                        //图片
                    case 115:
                        mActivity.startActivity(new Intent(mActivity, PicActivity.class)
                                .putExtra("url", msgBean.getContent())
                                .putExtra("file", msgBean.getCourseIcon()));
                        break;
                    case 105:
                        //课程
                    case 116:
                        mActivity.startActivity(new Intent(mActivity, CourseDetailActivity.class)
                                .putExtra("course_id", msgBean.getCourseId()));
                        break;
                    case 106:
                        //考试
                    case 117:
                        // The exam screen gets the paper id and the tT value under the shared
                        // examPaperType key, and opens only when the test id is non-empty.
                        Intent intent = new Intent(mActivity, ExamDetailsActivity.class);
                        intent.putExtra("paperId", msgBean.getTestId());
                        intent.putExtra(ConstantUtils.examPaperType, msgBean.tT);
                        if (!TextUtils.isEmpty(msgBean.getTestId())) {
                            mActivity.startActivity(intent);
                        }
                        break;

                    case 107:
                        //公告
                    case 118:
                        //请求公告数据，后获取然后跳转到公告详情
                        new getSearchData().execute();
                        break;
                    case 108:
                        //作业
                    case 119:
                        //身份为3时为学生
                        if (mActivity.mIdentity == 3) {
                            //学生作业提交点击
                            Intent intent1 = new Intent(mActivity, HomeworkDetailsActivity.class);
                            int homeworkId = Integer.parseInt(msgBean.getTestId());
                            intent1.putExtra("workId", homeworkId);
                            intent1.putExtra("accountId", IM.getInstance().getAppContext().getUserInfo().getAccountId());
                            intent1.putExtra("gId", mActivity.gId);
                            intent1.putExtra("recvType", mActivity.recvType);
                            intent1.putExtra("groupMemberName", mActivity.groupMemberName);
                            mActivity.startActivity(intent1);
                        } else {
                            //老师点击
                            Intent intent1 = new Intent(mActivity, ReleaseHomeworkActivity.class);
                            int homeworkId = Integer.parseInt(msgBean.getTestId());
                            intent1.putExtra("workId", homeworkId);
                            intent1.putExtra("gId", mActivity.gId);
                            intent1.putExtra("recvType", mActivity.recvType);
                            intent1.putExtra("groupMemberName", mActivity.groupMemberName);
                            intent1.putExtra("groupName", mActivity.name);
                            mActivity.startActivity(intent1);
                        }
                        break;
                    default:
                        break;
                }
            } else if (id == R.id.chat_left_usericon || id == R.id.chat_right_usericon) {
                //头像点击，群聊中跳转到个人信息
                if (msgBean.getRecvType() == 0) {// 群聊消息
                    // 不相同用户且群聊内部可私聊
                    if (msgBean.getSenderId() != IM.getInstance().getAppContext().getUserInfo().getAccountId() &&
                            IM.getInstance().isGroupCanPrivateChat(mActivity.gId)) {
                        Intent personInfo = new Intent(mActivity, PersonInfoActivity.class);
                        personInfo.putExtra("groupId", msgBean.getRecvId());
                        personInfo.putExtra("accountId", msgBean.getSenderId());
                        mActivity.startActivityForResult(personInfo, ConstantUtils.REQUEST);
                    }
                }
            } else if (id == R.id.chat_send_fail) {
                //重新发送消息
                removeMsg(position, msgBean);
                msgBean.setMsgId(MsgManager.getInstace().createMsgIdByTime(msgBean.getMsgTime()));
                addMsg(msgBean);
                holder.mChatSendFail.setVisibility(View.GONE);
                holder.mChatSending.setVisibility(View.VISIBLE);
            }
        }


        /**
         * 请求公告列表，确认公告存在后跳转到公告详情页面
         */
        class getSearchData extends AsyncTask<Void, Void, String> {

            public getSearchData() {
                super();
            }

            @Override
            protected String doInBackground(Void... params) {
                return HttpHelper.doCookieGet(mActivity.appContext,
                        UrlHelper.getGroupNoticeListUrl(mActivity.gId, 0, Integer.MAX_VALUE));
            }

            @Override
            protected void onPostExecute(String result) {

                // A null or empty result does nothing, with no toast.
                if (!TextUtils.isEmpty(result)) {
                    parseSearchData(result);
                }
            }
        }


        /**
         * Every list item whose id equals the message's noticeId opens the detail screen, passing
         * the title, sender, time, content and group from the bean. If no item matches, the notice
         * is reported as deleted.
         */
        private void parseSearchData(String result) {
            GroupNoticeBean response = new Gson().fromJson(result, GroupNoticeBean.class);
            if (response != null && response.list != null) {
                ArrayList<GroupNoticeBean.List.NoticeIterm> iterms = response.list.list;
                int isExist = 0;
                if (iterms != null && iterms.size() > 0) {
                    for (int i = 0, count = iterms.size(); i < count; i++) {
                        GroupNoticeBean.List.NoticeIterm iterm = iterms.get(i);
                        if (iterm != null) {
                            String id = iterm.id;
                            if (!TextUtils.isEmpty(id) && id.equals(msgBean.getNoticeId())) {
                                isExist++;
                                mActivity.startActivity(new Intent(mActivity, GroupNoticeDetailActivity.class)
                                        .putExtra("id", msgBean.getNoticeId())
                                        .putExtra("title", msgBean.getNoticeTitle())
                                        .putExtra("publisherName", msgBean.getSenderName())
                                        .putExtra("time", msgBean.getMsgTime() + "")
                                        .putExtra("content", msgBean.getContent())
                                        .putExtra("gId", msgBean.getRecvId()));
                            }
                        }
                    }
                }
                if (isExist == 0) {
                    ToastUtils.makeErrorToast(mActivity, "该公告已被删除", Toast.LENGTH_SHORT);
                }
            }
        }

        //音频
        private void audioOnClick(final int position, final MsgViewHolder holder, final MsgBean msgBean) {
            if (TextUtils.isEmpty(msgBean.getContent())) {
                ToastUtils.makeErrorToast(mActivity,
                        "音频获取失败，请重新尝试", Toast.LENGTH_SHORT);
                return;
            }
            String audioSrcPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/netschool/audio" + msgBean.getContent().substring(msgBean.getContent().lastIndexOf("/"));
            File audioFile = new File(audioSrcPath);
            if (!audioFile.exists()) {
                //本地不存在则提示获取失败
                ToastUtils.makeErrorToast(mActivity, "音频获取失败，请重新尝试", Toast.LENGTH_SHORT);
            } else {
                holder.mChatAudioAnim.setBackgroundResource(R.drawable.anim_play_audio);
                animation = (AnimationDrawable) holder.mChatAudioAnim.getBackground();
                //播放动画
                animation.start();
                mDrawableSparseArray.put(position, animation);
                // While audio is playing, a click on the row stored in the ListView tag pauses it
                // and resets the icon, working as a toggle. A click on another row resets the
                // previous row's icon and pauses, then plays the raw content; the idle branch
                // instead plays the path from getAudioPath.
                if (MediaManager.getInstance().isPlaying()) {
                    if ((Integer) mChatListview.getTag(R.id.tag_first_position) == position) {
                        MediaManager.getInstance().pause();
                        holder.mChatAudioAnim.setBackgroundResource(R.drawable.chat_audio);
                    } else {
                        ((ImageView) mChatListview.getTag(R.id.tag_first_voice)).setBackgroundResource(R.drawable.chat_audio);
                        MediaManager.getInstance().pause();
                        MediaManager.getInstance().playSound(msgBean.getContent(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                holder.mChatAudioAnim.setBackgroundResource(R.drawable.chat_audio);
                            }
                        });
                    }
                } else {
                    MediaManager.getInstance().playSound(getAudioPath(msgBean.getContent()), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            holder.mChatAudioAnim.setBackgroundResource(R.drawable.chat_audio);
                        }
                    });
                }
                // Stores this row as the current one, so the next click can tell a toggle from a
                // switch to another row.
                mChatListview.setTag(R.id.tag_first_position, position);
                mChatListview.setTag(R.id.tag_first_voice, holder.mChatAudioAnim);
                // Replaces any earlier listener so that opening the record dialog pauses playback
                // and resets the icon of the row clicked last.
                mActivity.mFaceRelativeLayout.chatAudio.setShowDialogListener(new AudioRecordButton.ShowDialogListener() {
                    @Override
                    public void showDialog() {
                        if (MediaManager.getInstance().isPlaying()) {
                            MediaManager.getInstance().pause();
                            holder.mChatAudioAnim.setBackgroundResource(R.drawable.chat_audio);
                        }
                    }
                });
            }
        }
    }

    /**
     * Which fields are set depends on the shell and body inflated for the view type; the rest stay
     * null. Binders must therefore touch only the views their type creates.
     */
    private static class MsgViewHolder {
        // 消息的所有类型公共头像
        ImageView mChatUserIcon;

        //文本内容
        TextView mChatText;

        TextView mChatUserName;


        TextView mChatTime;

        LinearLayout mChatContent;

        ProgressBar mChatSending;

        TextView mChatSendFail;

        //标题
        TextView mChatNoticeTitle;
        //内容
        TextView mChatNoticeContent;

        //tips
        TextView mChatRemind;

        ImageView mChatCourseIcon;
        //课程内容
        TextView mChatCourseContent;
        //语音
        TextView mChatAudioText;
        //语音图片
        ImageView mChatAudioAnim;

        //图片
        ImageView mChatPic;
    }
}
