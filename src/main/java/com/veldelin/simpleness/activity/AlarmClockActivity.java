/*
 * Study-alarm screen that shows a title, a time and an optional post id taken from the launching
 * intent's extras. When opened with isFromPush set, it plays the default notification sound and
 * replays it for about two minutes. A frame animation runs while the screen is in front. Leaving
 * by the back key or the back button goes through destroy_2, which stops the sound and starts
 * MainActivity in a new task when ExitAppUtils.isInApp() is false. The detail button opens the
 * post in WebActivity if the network is available.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ExitAppUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.utils.WebFragmentUtils;

/**
 * 学习闹钟
 */

public class AlarmClockActivity extends BaseActivity {

    private TextView title;
    private TextView back;
    private ImageView img_alarm_clock_loading;
    private AnimationDrawable animation;

    private TextView txt_notice_content;
    private TextView txt_alarm_date;
    private Button btn_look_detail;

    private MediaPlayer mp;
    private int playTimes = 0;
    private String postId;
    private String titleStr;
    private String noticeTime;
    private boolean isFromPush;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_alarm_clock);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            postId = bundle.getString("postId");
            titleStr = bundle.getString("title");
            noticeTime = bundle.getString("time");
            isFromPush = bundle.getBoolean("isFromPush", false);
        }
        // Only alarms launched from a push play sound; opening the screen any other way stays
        // silent.
        if (isFromPush) {
            initMusic();
        }
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMusic();
    }

    private void initMusic() {
        // Releases any earlier player first, so at most one sound plays.
        stopMusic();
        mp = new MediaPlayer();
        try {
            // prepare is synchronous. Any failure is caught and printed, and the screen carries on
            // silent.
            mp.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mp.prepare();
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp2) {
                    playTimes++;
                    // Replays while the count is at most 120000 / duration. For example, a 5000 ms
                    // sound gives 24 replays after the first play, about 125 s in all. A sound
                    // longer than 120000 ms gives 0, so it plays once.
                    if (playTimes <= 120000 / mp2.getDuration()) {
                        mp2.seekTo(0);
                        mp2.start();
                    } else {
                        playTimes = 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Stops the sound and may relaunch MainActivity before the default back handling runs.
            destroy_2();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        title = (TextView) findViewById(androidx.media.R.id.title);
        title.setText("学习闹钟");
        back = (TextView) findViewById(R.id.drawable_left);
        back.setVisibility(View.VISIBLE);
        img_alarm_clock_loading = (ImageView) findViewById(R.id.img_alarm_clock_loading);
        // The layout's image must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) img_alarm_clock_loading.getDrawable();
        animation.start();
        txt_notice_content = (TextView) findViewById(R.id.txt_notice_content);
        txt_alarm_date = (TextView) findViewById(R.id.txt_alarm_date);
        btn_look_detail = (Button) findViewById(R.id.btn_look_detail);
        // The literal text "null" counts as no post, so the detail button is hidden.
        if (TextUtils.isEmpty(postId) || "null".equals(postId)) {
            btn_look_detail.setVisibility(View.GONE);
        } else {
            btn_look_detail.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        txt_notice_content.setText(titleStr);
        txt_alarm_date.setText("闹钟：" + noticeTime);
    }

    /**
     * Safe to call repeatedly: after release the field is nulled, so later calls only reset the
     * counter. stop is skipped when the sound is not playing.
     */
    private void stopMusic() {
        if (null != mp) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.reset();
            mp.release();
            mp = null;
        }
        playTimes = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on each resume because onPause stops it.
        animation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        animation.stop();
    }

    private void destroy_2() {
        // Ensures a main screen exists when ExitAppUtils.isInApp() is false.
        if (!ExitAppUtils.getInstance().isInApp()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        stopMusic();
        finish();

    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy_2();
            }
        });
        btn_look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before anything else, so with no network the sound keeps playing and
                // nothing opens.
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                    return;
                }

                if (!TextUtils.isEmpty(postId)) {
                    // The sound is stopped before the detail page opens.
                    stopMusic();
                    Intent intent = new Intent(AlarmClockActivity.this, WebActivity.class);
                    intent.putExtra("webUrl", UrlHelper.getInfoDetailUrl(postId));
                    intent.putExtra("pageType", WebFragmentUtils.INFORMATION_DETAIL);
                    startActivity(intent);
                }
            }
        });

    }
}
