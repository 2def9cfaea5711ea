/*
 * Share sheet that reads share content, title, link and image URL from the intent, shows a banner
 * image through Glide with a default drawable as placeholder and error image, and passes the
 * tapped platform to ShareUtils.openShare. A successful share is reported to
 * appContext.shareActivityStatistic with the activityId extra. Activity results are forwarded to
 * UMShareAPI so the share SDK can finish its callbacks.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CustomShareActivity extends BaseActivity implements View.OnClickListener {

	private String shareContent, imgURL, url, title;
	private int activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.layout_customshare, false, true);
		findViewById(R.id.share_custom_wechat).setOnClickListener(this);
		findViewById(R.id.share_custom_wechat_circle).setOnClickListener(this);
		findViewById(R.id.share_custom_qq).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.otherArea).setOnClickListener(this);
		Intent intent = getIntent();
		shareContent = intent.getStringExtra("content");
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		imgURL = intent.getStringExtra("imgURL");
		// Defaults to 0 when the intent has no "activityId", and that 0 is still reported on a
		// successful share.
		activityId = intent.getIntExtra("activityId", 0);
		String imgUrl = intent.getStringExtra("activityImgUrl");
		ImageView activityImageView = (ImageView) findViewById(R.id.activityImageView);
		Glide.with(this).load(imgUrl).dontAnimate().placeholder(R.drawable.share_activity_default_img).error(R.drawable.share_activity_default_img).into(activityImageView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK learns the outcome of the external share app only through this forwarded
		// result; without it the success listener may never fire.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onEnterAnimationComplete() {
		super.onEnterAnimationComplete();
	}

	@Override
	public void onClick(View v) {
		// The three share buttons share one case and are mapped to a SHARE_MEDIA value by id, so
		// platform is always set before openShare here.
		switch (v.getId()) {
			case R.id.share_custom_wechat:
			case R.id.share_custom_qq:
			case R.id.share_custom_wechat_circle:
				SHARE_MEDIA platform = null;
				if (v.getId() == R.id.share_custom_wechat) {
					platform = SHARE_MEDIA.WEIXIN;
				} else if (v.getId() == R.id.share_custom_wechat_circle) {
					platform = SHARE_MEDIA.WEIXIN_CIRCLE;
				} else if (v.getId() == R.id.share_custom_qq) {
					platform = SHARE_MEDIA.QQ;
				}
				ShareUtils.openShare(CustomShareActivity.this, platform, shareContent, title, url, imgURL, new ShareUtils.OnShareResultListener() {
					@Override
					public void onShareSuccess(SHARE_MEDIA platform) {
						appContext.shareActivityStatistic("share_success", activityId);
					}
				});
				break;
			case R.id.cancel:
			case R.id.otherArea:
				// Cancel and a tap outside the sheet both clear the backdrop color before
				// finishing.
				findViewById(R.id.otherArea).setBackgroundResource(R.color.transparent);
				finish();
				break;
		}
	}

}
