/*
 * Dialog for choosing a video or voice response, or cancelling. The two choice buttons and the
 * cancel text all route to onClick. A choice reports a boolean through OnSelectListener and leaves
 * the dialog open. Cancel notifies OnCancelLinkListener and then dismisses. Every dismissal clears
 * both listeners and the inflater, so a dialog shown again needs its listeners set again. show()
 * opens the window unfocusable with fullscreen and immersive flags, then makes it focusable once
 * it is visible.
 */
package com.veldelin.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.TintImageButton;

public class SelectResponseModeDialog extends Dialog implements View.OnClickListener{

    private OnSelectListener onSelectListener;
    private OnCancelLinkListener onCancelLinkListener;

    private LayoutInflater inflater;

    public SelectResponseModeDialog(Context context) {
        super(context, R.style.my_dialog);
        initUI();
    }

    private void initUI() {
        inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; setContentView below attaches the view to the dialog window.
        View view = inflater.inflate(R.layout.dialog_select_response_mode, null);
        TintImageButton selectVideo = view.findViewById(R.id.btn_selectVideo);
        TintImageButton selectVoice = view.findViewById(R.id.btn_selectVoice);
        TextView cancel = view.findViewById(R.id.cancel);
        selectVideo.setOnClickListener(this);
        selectVoice.setOnClickListener(this);
        cancel.setOnClickListener(this);
        setContentView(view);
        // Runs on any dismissal, including dismiss() from the cancel branch. Callbacks after this
        // point reach nobody until new listeners are set.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onCancelLinkListener = null;
                onSelectListener = null;
                inflater = null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Neither choice dismisses the dialog; the listener decides what happens next.
            case R.id.btn_selectVideo:
                if(null != onSelectListener){
                    onSelectListener.onSelect(true);
                }
                break;

            case R.id.btn_selectVoice:
                if(null != onSelectListener){
                    onSelectListener.onSelect(false);
                }
                break;

            // The cancel listener is called before dismiss(), because the dismiss listener sets it
            // to null.
            case R.id.cancel:
                if(null != onCancelLinkListener){
                    onCancelLinkListener.onCancelLink();
                }
                dismiss();
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnCancelLinkListener(OnCancelLinkListener onCancelLinkListener) {
        this.onCancelLinkListener = onCancelLinkListener;
    }

    @Override
    public void show() {
        // If there is no window, nothing is shown at all.
        if(null != getWindow()) {
            //show之前设为不可获取焦点
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    //布局位于状态栏下方
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    //全屏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // The window is still unfocusable while it appears; focus is restored only after
            // super.show() returns.
            super.show();
            //show之后恢复可获取焦点
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public interface OnSelectListener{
        //selectVideo true代表选择视频模式 false代表语音模式
        void onSelect(boolean selectVideo);
    }

    public interface OnCancelLinkListener{
        void onCancelLink();
    }
}
