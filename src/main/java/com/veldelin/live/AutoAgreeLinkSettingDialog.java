/*
 * Shows a three-option dialog for the auto-agree link setting (off, audio or video) and stores the
 * chosen code through LiveSettingUtils. The constructor inflates the layout and wires all three
 * buttons to this listener. Each show() reads the stored code and highlights its button. A tap
 * highlights the tapped button, saves its code and dismisses the dialog.
 */
package com.veldelin.live;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;

public class AutoAgreeLinkSettingDialog extends Dialog implements View.OnClickListener {
    /**
     * Held only so that show and onClick can obtain the LiveSettingUtils instance.
     */
    private AppContext appContext;

    private TextView off, audio, video;

    public AutoAgreeLinkSettingDialog(BaseActivity context) {
        super(context, R.style.my_dialog);
        appContext = context.appContext;
        initUI();
    }

    // 1001: audio, 1002: video, 1003: off
    private void setCurrentType(int setting_type) {
        // Paints the matching button blue and the other two gray. Any code other than the three
        // listed leaves every background as it was, so a stored 0, for example, opens with no
        // button highlighted.
        switch (setting_type) {
            case 1001:
                audio.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_blue);
                off.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_gray);
                video.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_gray);
                break;
            case 1002:
                video.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_blue);
                off.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_gray);
                audio.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_gray);
                break;
            case 1003:
                off.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_blue);
                audio.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_gray);
                video.setBackgroundResource(R.drawable.selector_live_auto_agree_link_setting_state_gray);
                break;
        }
    }

    private void setCurrentType() {
        // Reads the stored code on every call instead of caching it, so each show reflects
        // whatever value is saved at that moment.
        int setting_state = LiveSettingUtils.getInstance(appContext).getCurrentAutoAgreeLinkType();
        setCurrentType(setting_state);
    }

    private void initUI() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_auto_agree_link_setting, null);
        off = view.findViewById(R.id.off);
        audio = view.findViewById(R.id.audio);
        video = view.findViewById(R.id.video);
        off.setOnClickListener(this);
        audio.setOnClickListener(this);
        video.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void show() {
        // The highlight is refreshed before the window appears, so the dialog opens with the
        // stored choice already marked.
        setCurrentType();
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Each branch first updates the highlight, then saves the code, then dismisses. Clicks
        // from a view without one of the three ids do nothing.
        switch (v.getId()) {
            case R.id.off:
                setCurrentType(1003);
                LiveSettingUtils.getInstance(appContext).setCurrentAutoAgreeLinkType(1003);
                dismiss();
                break;
            case R.id.audio:
                setCurrentType(1001);
                LiveSettingUtils.getInstance(appContext).setCurrentAutoAgreeLinkType(1001);
                dismiss();
                break;
            case R.id.video:
                setCurrentType(1002);
                LiveSettingUtils.getInstance(appContext).setCurrentAutoAgreeLinkType(1002);
                dismiss();
                break;
        }
    }
}
