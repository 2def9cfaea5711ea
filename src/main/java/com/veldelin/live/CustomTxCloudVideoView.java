/*
 * Wraps a TXCloudVideoView in a small overlay that labels one participant in a live session and
 * shows a single status icon for their microphone or camera. The role and the mic, camera and
 * render flags are kept as fields. The mic, camera and render setters recompute the icon's
 * visibility and image through updateStateView, while setVolume only swaps in a level image.
 * setSpeakRole chooses a text badge or a username layout from the role, and callers attach video
 * to the view returned by getTxCloudVideoView.
 */
package com.veldelin.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CustomTxCloudVideoView extends FrameLayout {
    //讲师、助教、姓名
    private TextView tv_teacher, tv_userName;
    //画面
    private TXCloudVideoView txCloudVideoView;
    //状态：音量/摄像 音量 静音 黑屏
    private ImageView img_mic;
    /**
     * Level images picked by setVolume's index. The last two camera entries are the same image, so
     * indexes 2 and 3 look alike when the camera is on.
     */
    private int[] cameraVolumes = {R.mipmap.img_live_video1, R.mipmap.img_live_video2, R.mipmap.img_live_video3, R.mipmap.img_live_video3};
    private int[] micVolumes = {R.mipmap.img_live_voice_show1, R.mipmap.img_live_voice_show2, R.mipmap.img_live_voice_show3, R.mipmap.img_live_voice_show4};
    //身份
    private int speakRole;
    //用户id
    private String userID;
    //音量镂空框
    private boolean isFloat;
    //画面是否占用，占用时为ture，不需要显示图标
    private boolean isRendingVideo;
    //是否开启音量及摄像头显示的图标
    private boolean isOpenMic;
    private boolean isOpenCamera;
    private TextView tv_floatHint;

    /**
     * Only this constructor inflates the layout and looks up the child views. The views that the
     * setters use stay null when the view is built through the AttributeSet constructors.
     */
    public CustomTxCloudVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_layout_small_live_view, this);
        initView();
    }

    public CustomTxCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTxCloudVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        tv_teacher = findViewById(R.id.tv_teacher);
        tv_userName = findViewById(R.id.tv_userName);
        txCloudVideoView = findViewById(R.id.txCloudVideoView);
        img_mic = findViewById(R.id.img_mic);
        tv_floatHint = findViewById(R.id.tv_floatHint);
    }

    public int getSpeakRole() {
        return speakRole;
    }

    public void setSpeakRole(int speakRole) {
        this.speakRole = speakRole;
        initOtherLayout();
    }

    public boolean isFloat() {
        return isFloat;
    }

    public void setFloat(boolean aFloat) {
        isFloat = aFloat;
        if (aFloat) {
            tv_floatHint.setVisibility(View.VISIBLE);
        } else {
            tv_floatHint.setVisibility(View.GONE);
        }
    }

    public boolean isRendingVideo() {
        return isRendingVideo;
    }

    public void setRendingVideo(boolean rendingVideo) {
        isRendingVideo = rendingVideo;
        updateStateView();
    }

    public boolean isOpenMic() {
        return isOpenMic;
    }

    public void setOpenMic(boolean openMic) {
        isOpenMic = openMic;
        updateStateView();
    }

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        isOpenCamera = openCamera;
        updateStateView();
    }

    /**
     * The camera flag takes precedence over the mic flag. With the camera on, the icon is hidden
     * while video renders and otherwise shows the first camera image. With the camera off, the
     * icon is always visible as either the full-volume mic image or the mute image.
     */
    private void updateStateView() {
        if (isOpenCamera) {
            if (isRendingVideo) {
                img_mic.setVisibility(View.GONE);
            } else {
                img_mic.setVisibility(View.VISIBLE);
                img_mic.setImageResource(R.mipmap.img_live_video1);
            }
        } else {
            if (isOpenMic) {
                img_mic.setVisibility(View.VISIBLE);
                img_mic.setImageResource(R.mipmap.img_live_voice_show4);
            } else {
                img_mic.setVisibility(View.VISIBLE);
                img_mic.setImageResource(R.mipmap.img_live_voice_mute);
            }
        }
    }

    public void setVolume(int volume) {
        // Maps volume to an image index: 50 or below (negatives included) gives 1, 51 to 75 gives
        // 2, 76 to 100 gives 3, and anything above 100 gives 0. For example, 60 selects index 2,
        // which is img_live_voice_show3 when only the mic is on.
        int index = 0;
        if (volume <= 50) {
            index = 1;
        } else if (volume <= 75) {
            index = 2;
        } else if (volume <= 100) {
            index = 3;
        } else {
            index = 0;
        }
        // Only the image changes, never the visibility, so a hidden icon stays hidden. Nothing
        // changes while video renders, or when both camera and mic are off, which leaves the mute
        // image in place.
        if (isOpenCamera) {
            if (!isRendingVideo) {
                img_mic.setImageResource(cameraVolumes[index]);
            }
        } else if (isOpenMic) {
            img_mic.setImageResource(micVolumes[index]);
        }
    }

    /**
     * Unlike setSpeakRole, this resets only the icon and leaves the badge, the username and its
     * margin untouched. Roles for which neither isVoice nor isVideo holds keep the current image.
     */
    public void updateSpeakRole(int speakRole) {
        this.speakRole = speakRole;
        if (LiveProtocol.isVoice(speakRole)) {
            img_mic.setImageResource(R.mipmap.img_live_voice_show4);
        } else if (LiveProtocol.isVideo(speakRole)) {
            img_mic.setImageResource(R.mipmap.img_live_video1);
        }
    }

    public void initOtherLayout() {
        // The checks run in order, so a role that passes isTeacher never reaches the voice or
        // video branches. A role that matches none of the checks changes nothing.
        if (LiveProtocol.isTeacher(speakRole)) {
            //老师
            tv_teacher.setVisibility(View.VISIBLE);
            tv_teacher.setText("老师");
            tv_userName.setVisibility(View.GONE);
        } else if (LiveProtocol.isAssistant(speakRole)) {
            //助教
            tv_teacher.setVisibility(View.VISIBLE);
            tv_teacher.setText("助教");
            tv_userName.setVisibility(View.GONE);
        } else if (LiveProtocol.isVoice(speakRole)) {
            //用户名+image
            initUserName();
            img_mic.setImageResource(R.mipmap.img_live_voice_show4);
        } else if (LiveProtocol.isVideo(speakRole)) {
            //用户名+image
            initUserName();
            img_mic.setImageResource(R.mipmap.img_live_video1);
        }
    }

    //设置用户名的位置，并隐藏讲师标识
    private void initUserName() {
        // The cast requires that the username's parent in the layout is a FrameLayout. setMargins
        // sets the right margin to dp14 in pixels and resets the other three to zero.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_userName.getLayoutParams();
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp14), 0);
        tv_userName.setLayoutParams(layoutParams);
        tv_teacher.setVisibility(View.GONE);
    }


    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setName(String name) {
        tv_userName.setText(name);
    }

    public String getName() {
        // Returns the TextView's current text rather than a stored field, so it reflects whatever
        // setName last wrote.
        return tv_userName.getText().toString();
    }

    public TXCloudVideoView getTxCloudVideoView() {
        return txCloudVideoView;
    }
}
