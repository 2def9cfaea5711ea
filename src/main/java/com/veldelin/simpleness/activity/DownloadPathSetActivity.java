/*
 * Settings screen that shows the chosen download path and lets the user change it through
 * CheckDownloadPathDialog. The path name is read from SpUtils under "downloadPathName", defaulting
 * to empty, both in onResume and when the dialog is dismissed. The label therefore reflects
 * whatever the dialog saved without reopening the screen. The back arrow and the path row share
 * one click handler that switches on the view id.
 */
package com.veldelin.simpleness.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.dialog.CheckDownloadPathDialog;
import com.im.utils.SpUtils;

public class DownloadPathSetActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnDismissListener {
    private TextView title;
    private ImageView img_back;
    private RelativeLayout rl_setting_sd;
    private TextView setting_sd;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_download_path_set);
        title = (TextView) findViewById(R.id.txt_title);
        title.setText("下载路径");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        rl_setting_sd = (RelativeLayout) findViewById(R.id.rl_setting_sd);
        setting_sd = (TextView) findViewById(R.id.setting_sd);
        rl_setting_sd.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        String downloadPathName = SpUtils.getInstance(this).get("downloadPathName", "");
        setting_sd.setText(downloadPathName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.rl_setting_sd) {
            // A new dialog is built on each tap. This activity is its dismiss listener, and that
            // listener is what refreshes the label.
            dialog = new CheckDownloadPathDialog(this, R.style.my_dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(this);

            WindowManager.LayoutParams lp;
            Window window = dialog.getWindow();
            lp = window.getAttributes();
            Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
            lp = window.getAttributes();
            // The width is 85% of the display width, so a 1080 px display gives a 918 px dialog;
            // the height keeps its existing value in the window attributes.
            lp.width = (int) (d.getWidth() * 0.85); //设置宽度
            window.setAttributes(lp);
            dialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String downloadPathName = SpUtils.getInstance(this).get("downloadPathName", "");
        setting_sd.setText(downloadPathName);
    }
}
