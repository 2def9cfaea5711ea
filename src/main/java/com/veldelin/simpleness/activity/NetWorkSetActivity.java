/*
 * Network settings screen with a single switch bound to the "netStatus" preference, which defaults
 * to off; the back image closes the screen. The switch only writes the preference and, unlike the
 * settings screen's version, does not pause any downloads.
 */
package com.veldelin.simpleness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.im.utils.SpUtils;

/**
 * @des 网络设置
 */
public class NetWorkSetActivity extends BaseActivity implements View.OnClickListener{
	private CheckBox check_net;
	private TextView title;
	private ImageView img_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_networkset);
		title=(TextView) findViewById(R.id.txt_title);
		title.setText("网络设置");
		img_back=(ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		initView();
	}

	private void initView() {
		check_net=(CheckBox)findViewById(R.id.check_net);
		settingNetCheck();
	}
	private void settingNetCheck(){

		boolean isNetAble=SpUtils.getInstance(this).get("netStatus", false);//默认为关闭
		// The saved state is applied before the listener is attached, so restoring it does not
		// trigger a write.
		check_net.setChecked(isNetAble);
		check_net.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SpUtils.getInstance(NetWorkSetActivity.this).put("netStatus", isChecked);
			}
		});
			
	}
	@Override
	public void onClick(View v) {
		// The back image is the only view registered with this shared click handler.
		if (v.getId() == R.id.img_back) {
			finish();
		}
		
	}
}
