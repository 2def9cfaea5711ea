/*
 * Adds a horizontal ProgressBar as a child of the WebView and drives it from WebChromeClient
 * progress events. The bar is placed with absolute layout params, and onScrollChanged moves it to
 * the scroll offset so it stays at the top of the visible area. init installs its own
 * WebChromeClient, so a client set later by a caller replaces it and the bar stops updating.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView：页面加载时显示进度，加载完成后隐藏。
 */
public class ProgressWebView extends WebView {
	/** 进度条高度，单位dp */
	private static final int PROGRESS_HEIGHT_DP = 3;
	private ProgressBar progressbar;

	public ProgressWebView(Context context) {
		super(context);
		init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// 3 dp in pixels, rounded: 9 px at density 3.
		int height = (int) (PROGRESS_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		// WebView is an AbsoluteLayout, so these params carry an x and y position, starting at
		// 0,0.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		progressbar.setMax(100);
		addView(progressbar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				setLoadProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/** 显示加载进度，100时隐藏进度条 */
	void setLoadProgress(int newProgress) {
		// At 100 the bar is hidden. Any lower value shows it again, so the next page load brings
		// it back.
		if (newProgress >= 100) {
			progressbar.setVisibility(View.GONE);
		} else {
			if (progressbar.getVisibility() == View.GONE) {
				progressbar.setVisibility(View.VISIBLE);
			}
			progressbar.setProgress(newProgress);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// 进度条固定在可见区域顶部
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
