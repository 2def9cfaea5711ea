/*
 * Shows a screen for entering a school without logging in, with a domain field, a scan-code image
 * and an entry button. initView binds the views and sets the title. initListener then attaches
 * click handlers to those views, so it must run after initView. The back view finishes the
 * activity.
 */
package com.veldelin.simpleness.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.http.JsonParse;

/**
 * 免登录进入页面
 */

public class FreeLoginEntryActivity extends BaseActivity {

	private TextView drawable_left;
	private TextView title;

	private EditText edt_netschool_domain; //网校域名

	private ImageView sweep_code; // 扫码进入

	private Button btn_entry; // 通过域名进入
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_free_login);
		initView();
		JsonParse.getExamPaper("");
		initListener();
	}

	private void initView() {
		title =  findViewById(R.id.title);
		title.setText("免登录进入");
		drawable_left = findViewById(R.id.drawable_left);
		edt_netschool_domain = (EditText) findViewById(R.id.edt_netschool_domain);
		sweep_code = (ImageView) findViewById(R.id.sweep_code);
		btn_entry = (Button) findViewById(R.id.btn_entry);
	}

	private void initListener() {
		drawable_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**扫码进入*/
		sweep_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		/** 通过域名进入 */
		btn_entry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
}
