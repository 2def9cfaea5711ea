/*
 * Shows one group notice from the extras it was opened with, and lets members whose role allows it
 * delete that notice. onCreate reads all the extras, then initView binds the views and sets the
 * delete button's visibility from the role map, and initData fills in the text. The timestamp is
 * formatted relative to the current time. Deleting asks for confirmation and sends a background
 * GET. On success it broadcasts the deleteNotice action, which makes the notice list reload, and
 * then closes the screen.
 */
package com.im.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.im.IM;
import com.im.http.UrlHelper;
import com.im.utils.TimeUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNoticeDetailActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = this.getClass().getSimpleName();
    private String title;
    private String publisherName;
    private String time;
    private String content;
    private String noitceId;
    private TextView tv_title;
    private TextView tv_publisher;
    private TextView tv_publish_time;
    private TextView tv_content;
    private String gId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_group_notice_detail);
        // All extras are read before initView, which keys its role lookup on gId.
        noitceId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        publisherName = getIntent().getStringExtra("publisherName");
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");
        gId = getIntent().getStringExtra("gId");
        initView();
        initData();
    }

    private void initData() {
        tv_title.setText(title);
        tv_publisher.setText("发布人："+publisherName);
        // the time extra is only sent when the notice has a creation time
        if (!TextUtils.isEmpty(time)) {
            // The string is parsed as a millisecond timestamp, which is what Date expects in the
            // formatters below.
            Long time1 = Long.parseLong(time);
            showTime(tv_publish_time,time1);
        }
        tv_content.setText(content);

    }
    /**
     * The first test that holds picks the pattern. Today shows only the time, such as 09:05, and
     * yesterday adds a yesterday prefix. After that come weekday with time, then month and day
     * with time, and a full year-month-day for anything that fails all four tests.
     */
    private void showTime(TextView textView , long timeStamp){
        if (TimeUtils.isToday(timeStamp)){
            chatFormatTime(textView,timeStamp,"HH:mm");
        }else if (TimeUtils.isYesterday(timeStamp)){
            chatFormatYesterday(textView,timeStamp);
        }else if (TimeUtils.isWeek(timeStamp)){
            chatFormatTime(textView,timeStamp,"E HH:mm");
        }else if (TimeUtils.isYear(timeStamp)){
            chatFormatTime(textView,timeStamp,"MM月dd日 HH:mm");
        }else {
            chatFormatTime(textView,timeStamp,"yyyy年MM月dd日 HH:mm");
        }
    }
    private void chatFormatYesterday(TextView textView,long timeStamp) {
        Date date = new Date(timeStamp);
        // Like chatFormatTime, this uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        textView.setText("昨天  "+ format.format(date));
    }
    /**
     * ss is the SimpleDateFormat pattern; with "E HH:mm", the day name comes from the default
     * locale.
     */
    private void chatFormatTime(TextView textView,long timeStamp,String ss) {
        Date date = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat(ss);
        textView.setText(format.format(date));
    }

    private void initView() {
        ImageView img_back =  (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView delete =  (TextView) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        tv_title = (TextView) findViewById(androidx.media.R.id.title);
        tv_publisher = (TextView) findViewById(R.id.publisher);
        tv_publish_time = (TextView) findViewById(R.id.publish_time);
        tv_content = (TextView) findViewById(androidx.compose.ui.R.id.content);
        //对于角色判断
        HashMap<String,Integer> roleMap = IM.getInstance().roleMap;
        // Role value 3 hides the delete button and other values show it. A missing map or entry
        // leaves the layout's default visibility.
        if (roleMap!=null&& roleMap.get(gId)!=null){
            int role = roleMap.get(gId);
            if (role==3){
                delete.setVisibility(View.GONE);
            }else {
                delete.setVisibility(View.VISIBLE);
            }
        }

    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.delete) {
            // Deletion starts only from the dialog's OK button, which sends the request and
            // dismisses the dialog at once, without waiting for the reply.
            final DialogUtils dialogUtils = new DialogUtils(GroupNoticeDetailActivity.this,R.style.dialog_user);
            dialogUtils.setDialog_text("确认删除此公告？");
            dialogUtils.setDialog_ok("确认");
            dialogUtils.setDialog_cancel("取消");
            dialogUtils.setOnOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteNotice();
                    dialogUtils.dismiss();
                }
            });
            dialogUtils.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogUtils.dismiss();
                }
            });
            dialogUtils.show();
        }
    }

    /**
     * 发送广播
     */
    private void sendBroadCast() {
        // An implicit broadcast with no extras; the notice list's receiver handles it by reloading
        // from offset 0.
        Intent intent = new Intent();
        intent.setAction("com.veldelin.netSchool.deleteNotice");
        GroupNoticeDetailActivity.this.sendBroadcast(intent);
    }

    /**
     * 删除
     * **/
    private void deleteNotice(){
        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    // The notice id from the extras is the only input to the delete URL.
                    String url = UrlHelper.getGroupNoticeDeleteUrl(noitceId);
                    AppLog.d(TAG,url);
                    String html = HttpHelper.doCookieGet(appContext, UrlHelper.getGroupNoticeDeleteUrl(noitceId));
                    return html;
                }
                @Override
                protected void onPostExecute(String result) {
                    // An empty reply shows nothing and leaves the screen open.
                    if (!TextUtils.isEmpty(result)) {
                        AppLog.d(TAG, result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optBoolean yields false when success is missing, so such a reply
                            // shows the message field as an error toast, which is empty if message
                            // is missing too.
                            boolean success = jsonObject.optBoolean("success");
                            String message = jsonObject.optString("message");
                            if (success){
                                ToastUtils.makeErrorToast(GroupNoticeDetailActivity.this,"删除成功",Toast.LENGTH_SHORT);
                                // The broadcast goes out before finish, so the list reloads as
                                // this screen closes.
                                sendBroadCast();
                                finish();
                            }else {
                                ToastUtils.makeErrorToast(GroupNoticeDetailActivity.this, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not JSON falls back to a generic delete-failed
                            // toast.
                            ToastUtils.makeErrorToast(GroupNoticeDetailActivity.this, "删除失败", Toast.LENGTH_SHORT);
                        }
                    }

                }
            }.execute();
        }
    }
}
