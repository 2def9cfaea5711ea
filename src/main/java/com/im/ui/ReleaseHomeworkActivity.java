/*
 * Hosts the screen for writing a new homework or viewing an existing one in a group. A workId
 * extra of 0 means a new homework, so the edit layout and a NotReleaseFragment are set up at once.
 * A nonzero workId posts a detail request on a pool thread. The result comes back as a message to
 * releaseHomeworkHandle on the main thread, which picks the edit layout (status 1) or the
 * read-only layout (status 2 or 3), fills the header and scheduled time, and then attaches the
 * matching fragment. isEdit gates all click handling, and publishTime holds the scheduled time.
 */
package com.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.im.bean.HomeworkContentItem;
import com.im.bean.HomeworkDetail;
import com.im.fragment.HasReleaseDetailsFragment;
import com.im.fragment.NotReleaseFragment;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.JsonParse;
import com.im.utils.MediaManager;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.im.utils.ToastUtils;
import com.im.view.HomeworkEditText;
import com.im.view.TimePopupWindow;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发布作业
 */

public class ReleaseHomeworkActivity extends BaseActivity implements HomeworkContentItem.InputType, View.OnClickListener {
    private ImageButton mBack;
    public HomeworkEditText mHomeworkTitle;
    /**
     * Carries the detail-request result back to the main thread. It is created in initView before
     * any request can be sent.
     */
    public releaseHomeworkHandle handler;
    /**
     * A success message carries the parsed HomeworkDetail in obj. A failure message carries the
     * server's message text, or nothing for an empty reply or an exception.
     */
    private static final int MSG_GET_DETAIL_SUCCESS = 1000;
    private static final int MSG_GET_DETAIL_FAIL = 1001;
    private HomeworkDetail homeworkDetail;
    private TextView mTitle;
    private RelativeLayout mHomeworkTop;
    private RelativeLayout mHomeworkDetailTop;
    private TextView mHomeworkRelease;
    private String gId;
    /**
     * 0, which is also the intent default, means a new homework; any other value is loaded from
     * the server.
     */
    private int workId;
    private int recvType = 0;
    private String groupName;//群名称
    private String groupMemberName;//群成员名称
    /**
     * The shown code sets at most one of these two fragments. Which one is non-null decides the
     * fragment that is attached and whether back goes to the edit fragment.
     */
    private NotReleaseFragment notReleaseFragment = null;
    private HasReleaseDetailsFragment hasReleaseFragment = null;
    private TextView mHomeworkDetailTitle;
    private TextView mHomeworkPublisher;
    private TextView mHomeworkReleaseTime;
    /**
     * While false, onClick ignores every tap, including the release button and the scheduled-time
     * controls.
     */
    private boolean isEdit = true;
    private RelativeLayout mTimedRelease;
    private TextView mReleaseTime;
    private ImageView mTimeLabel;
    public RelativeLayout mTimeLabelLayout;
    /**
     * Scheduled publish time in epoch milliseconds, or -1 when no schedule is set.
     */
    public long publishTime = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_release_homework);
        // initView has to run first because initData reads workId and the request needs the
        // handler created there.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        handler = new releaseHomeworkHandle(this);
        mBack = (ImageButton) findViewById(R.id.img_back);
        mTitle = findViewById(R.id.text_title);
        mHomeworkTop = findViewById(com.veldelin.cus.qiyijy.R.id.homework_top);
        mHomeworkTitle = findViewById(R.id.homework_title);

        mHomeworkDetailTop = findViewById(R.id.homework_detail_top);
        mHomeworkDetailTitle = findViewById(R.id.homework_detail_title);
        mHomeworkPublisher = findViewById(R.id.homework_publisher);
        mHomeworkReleaseTime = findViewById(R.id.homework_release_time);
        mTimedRelease = findViewById(R.id.timed_release);

        mReleaseTime = findViewById(R.id.release_time);
        mTimeLabelLayout = findViewById(R.id.time_label_layout);
        mTimeLabel = findViewById(R.id.time_label);

        mHomeworkRelease = findViewById(R.id.homework_release);

        mTimedRelease.setOnClickListener(this);
        mTimeLabelLayout.setOnClickListener(this);
        Intent intent = getIntent();
        gId = intent.getStringExtra("gId");
        recvType = intent.getIntExtra("recvType", 0);
        workId = intent.getIntExtra("workId", 0);
        groupMemberName = intent.getStringExtra("groupMemberName");
        groupName = intent.getStringExtra("groupName");
    }


    private void initData() {
        // For an existing homework the loading dialog stays up until the handler gets either
        // message type, and both message types dismiss it.
        if (workId != 0) {
            DialogUtils.loading(this);
            requestData();
        } else {
            // The fragment is created before addDataAndFrgment, which commits only when a fragment
            // exists. Passing null puts null title and content arguments in the bundle.
            notReleaseFragment = new NotReleaseFragment();
            publishWorkLayout();
            addDataAndFrgment(null);
        }

    }

    /**
     * 作业详情布局
     */
    private void workDetailsLayout() {
        mTitle.setText(R.string.homework_details);
        mHomeworkTop.setVisibility(View.INVISIBLE);
        mHomeworkDetailTop.setVisibility(View.VISIBLE);
        mHomeworkRelease.setVisibility(View.GONE);
        mTimedRelease.setVisibility(View.GONE);
        // With isEdit false, onClick drops all taps, so the hidden release and scheduling controls
        // cannot act.
        isEdit = false;
    }

    /**
     * 发布作业布局
     */
    private void publishWorkLayout() {
        mTitle.setText(R.string.release_homework);
        mHomeworkTop.setVisibility(View.VISIBLE);
        mHomeworkDetailTop.setVisibility(View.INVISIBLE);
        mHomeworkRelease.setVisibility(View.VISIBLE);
        mHomeworkRelease.setText(R.string.release);
        // The release button's listener is attached only here, so the button responds only in the
        // edit layout.
        mHomeworkRelease.setOnClickListener(this);
        mTimedRelease.setVisibility(View.VISIBLE);
        isEdit = true;
    }

    private void requestData() {
        final HashMap<String, String> params = new HashMap<>();
        // The values travel as strings; concatenation turns a null gId into the text "null".
        params.put("groupId", gId + "");
        params.put("workId", workId + "");
        params.put("accountId", "-1");
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread so the network call stays off the main thread. Any
                    // exception, including a JSON parse failure, is reported as a plain failure.
                    String result = HttpHelper.doCookiePost(appContext, UrlHelper.getWorkDetail(), params);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        Message msg = new Message();
                        if (jsonObject.optBoolean("success")) {
                            // The parsed detail is both stored in the field and sent in the
                            // message, which the handler reads.
                            homeworkDetail = JsonParse.getHomeworkDetail(result);
                            msg.obj = homeworkDetail;
                            msg.what = MSG_GET_DETAIL_SUCCESS;
                        } else {
                            msg.obj = jsonObject.optString("message");
                            msg.what = MSG_GET_DETAIL_FAIL;
                        }
                        handler.sendMessage(msg);
                    } else {
                        // An empty reply sends no obj, so the handler shows its default error
                        // text.
                        handler.sendEmptyMessage(MSG_GET_DETAIL_FAIL);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_GET_DETAIL_FAIL);
                }
            }
        });
    }

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While editing, the edit fragment handles back together with the title field;
                // otherwise the screen just finishes. dispatchKeyEvent uses the same rule for the
                // hardware key.
                if (notReleaseFragment != null) {
                    notReleaseFragment.backListener(mHomeworkTitle);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (isEdit) {
            int id = v.getId();
            if (id == R.id.homework_release) {
                /**发布作业*/
                final DialogUtils dialogUtils = new DialogUtils(ReleaseHomeworkActivity.this, R.style.dialog_user);
                dialogUtils.setDialog_text("是否确认发布作业？");
                dialogUtils.setDialog_ok("是");
                dialogUtils.setDialog_cancel("否");
                dialogUtils.setOnOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming passes the current title text to the edit fragment with true
                        // and then closes the dialog. Cancel only closes it.
                        notReleaseFragment.saveOrPostNotice(true, mHomeworkTitle.getText().toString());
                        dialogUtils.dismiss();
                    }
                });
                dialogUtils.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtils.dismiss();
                    }
                });
                dialogUtils.show();
            } else if (id == R.id.timed_release) {
                /**定时发布事件*/
                showTimingWindow();
            } else if (id == R.id.time_label_layout) {
                /**设置或取消定时发布*/
                if (mReleaseTime.getText().toString().equals(getString(R.string.notset_time))) {
                    showTimingWindow();
                } else {
                    publishTime = -1;
                    mReleaseTime.setText(getString(R.string.notset_time));
                    mTimeLabel.setBackgroundResource(R.drawable.right_label);
                }
            }
        }
    }

    /**
     * Bundles the group extras and, for an existing homework, its title and content. It then
     * replaces the content container with whichever fragment was created, and the edit fragment
     * wins if both exist. Arguments are set before the transaction is committed. If neither
     * fragment exists, nothing is added.
     */
    private void addDataAndFrgment(HomeworkDetail homeworkDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("gId", gId);
        bundle.putInt("workId", workId);
        bundle.putInt("recvType", recvType);
        bundle.putString("groupMemberName", groupMemberName);
        bundle.putString("groupName", groupName);
        if (homeworkDetail != null) {
            bundle.putString("detailContent", homeworkDetail.getContent());
            bundle.putString("detailTitle", homeworkDetail.getTitle());
        } else {
            bundle.putString("detailContent", null);
            bundle.putString("detailTitle", null);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (notReleaseFragment != null) {
            notReleaseFragment.setArguments(bundle);
            transaction.replace(R.id.homework_content_layout, notReleaseFragment);
            transaction.commit();
        } else if (hasReleaseFragment != null) {
            hasReleaseFragment.setArguments(bundle);
            transaction.replace(R.id.homework_content_layout, hasReleaseFragment);
            transaction.commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit fragment receives activity results; the details fragment does not.
        if (notReleaseFragment != null) {
            notReleaseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**定时发布事件*/
    private void showTimingWindow() {
        // The picker opens at the current schedule, or at the current time when publishTime is -1.
        // A selection stores its milliseconds, shows the formatted text and switches the icon to
        // cancel, so the next tap on the label clears it.
        TimePopupWindow mtimePopupWindow = new TimePopupWindow(ReleaseHomeworkActivity.this, TimePopupWindow.Type.ALL);
        mtimePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                publishTime = date.getTime();
                mReleaseTime.setText(getStringDate(date));
                mTimeLabel.setBackgroundResource(R.drawable.settingtime_cancel);
            }
        });
        mtimePopupWindow.showAtLocation(mTimedRelease, Gravity.BOTTOM, 0, 0, new Date(publishTime == -1 ? System.currentTimeMillis() : publishTime));
    }

    /**
     * 得到日期时间字符串。
     */
    public static String getStringDate(Date date) {
        // Produces year, month and day digits, each followed by its Chinese unit, then a 24-hour
        // time. It uses the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String dateString = dateFormat.format(date);
        return dateString;
    }

    /**
     * Static, so it holds no implicit reference to the activity. It reaches the activity through
     * context, taken once from the WeakReference, and onDestroy clears that field.
     */
    static class releaseHomeworkHandle extends Handler {
        private ReleaseHomeworkActivity context;
        private WeakReference<ReleaseHomeworkActivity> mOuter;

        releaseHomeworkHandle(ReleaseHomeworkActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Once onDestroy has set context to null, any message that arrives later is ignored.
            if (context != null) {
                switch (msg.what) {
                    case MSG_GET_DETAIL_SUCCESS:
                        DialogUtils.dismissLoading();
                        HomeworkDetail homeworkDetail = (HomeworkDetail) msg.obj;
                        if (homeworkDetail != null) {
                            if (homeworkDetail.isSuccess()) {
                                // Status 1 opens the editable layout, and status 2 or 3 opens the
                                // read-only layout. Any other status is treated as deleted, and
                                // the screen closes before any view is filled.
                                if (homeworkDetail.getStatus() == 1) {//发布作业布局
                                    context.notReleaseFragment = new NotReleaseFragment();
                                    context.publishWorkLayout();
                                } else if (homeworkDetail.getStatus() == 2 || homeworkDetail.getStatus() == 3) {
                                    context.hasReleaseFragment = new HasReleaseDetailsFragment();
                                    context.workDetailsLayout();//作业详情布局
                                } else {
                                    ToastUtils.makeErrorToast(context, "该作业已被删除！", Toast.LENGTH_LONG);
                                    context.finish();
                                    return;
                                }
                                // Both the edit title field and the details title get the text
                                // because the layout just chosen decides which header is visible.
                                // The cursor is moved to the end of the editable title.
                                context.mHomeworkTitle.setText(homeworkDetail.getTitle());//设置作业标题
                                context.mHomeworkTitle.requestFocus();
                                context.mHomeworkTitle.setSelection(context.mHomeworkTitle.getText().length());
                                context.mHomeworkDetailTitle.setText(homeworkDetail.getTitle());
                                context.mHomeworkPublisher.setText(context.getString(R.string.work_publisher) + homeworkDetail.getPublisherName());
                                // getTime is read as epoch milliseconds and shown in the device's
                                // default time zone.
                                Date date = new Date(homeworkDetail.getTime());//时间戳转化时间
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                context.mHomeworkReleaseTime.setText(simpleDateFormat.format(date));

                                // A positive server publish time restores the schedule. Zero or a
                                // negative value resets publishTime to -1 and shows the "not set"
                                // label.
                                if (homeworkDetail.getPublishTime() > 0) {//设置定时发布时间
                                    context.publishTime = homeworkDetail.getPublishTime();
                                    context.mReleaseTime.setText(getStringDate(new Date(context.publishTime)));
                                    context.mTimeLabel.setBackgroundResource(R.drawable.settingtime_cancel);
                                } else {
                                    context.publishTime = -1;
                                    context.mReleaseTime.setText(context.getString(R.string.notset_time));
                                    context.mTimeLabel.setBackgroundResource(R.drawable.right_label);
                                }

                                // The fragment is attached only when content is present. Empty
                                // content closes the screen even though the layout was already
                                // switched.
                                if (!TextUtils.isEmpty(homeworkDetail.getContent())) {
                                    context.addDataAndFrgment(homeworkDetail);
                                } else {
                                    ToastUtils.makeErrorToast(context, "获取作业内容失败，请稍候再试！", Toast.LENGTH_LONG);
                                    context.finish();
                                }
                            } else {
                                ToastUtils.makeErrorToast(context, "获取作业详情失败，请稍候再试！", Toast.LENGTH_LONG);
                                context.finish();
                            }
                        } else {
                            ToastUtils.makeErrorToast(context, "获取作业详情失败，请稍候再试！", Toast.LENGTH_LONG);
                            context.finish();
                        }
                        break;
                    case MSG_GET_DETAIL_FAIL:
                        DialogUtils.dismissLoading();
                        // Shows the server's message when one was sent, otherwise a default text.
                        // The screen closes either way.
                        if (msg.obj != null) {
                            ToastUtils.makeErrorToast(context, (String) msg.obj, Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.makeErrorToast(context, "获取作业详情失败，请稍候再试！", Toast.LENGTH_LONG);
                        }
                        context.finish();
                        break;

                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on ACTION_DOWN, so the key-up of the same press does not repeat it. Back key
        // events are consumed here and not passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (notReleaseFragment != null) {
                    notReleaseFragment.backListener(mHomeworkTitle);
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground. onDestroy additionally
        // releases the player.
        MediaManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.getInstance().pause();
        MediaManager.getInstance().release();
        // Clearing the handler's reference makes a detail reply that arrives after destruction do
        // nothing.
        handler.context = null;
    }
}
