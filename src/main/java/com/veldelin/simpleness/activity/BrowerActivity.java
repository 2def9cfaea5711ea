/*
 * Shows the page named by the "URL" intent extra in a ProgressWebView inside the base wrapper. Its
 * back and forward buttons get their icons and click handlers from initButton, which runs again
 * after each page finishes. JavaScript, DOM storage and zoom are on, the cache is preferred over
 * the network and file access is off. mailto, geo and tel links and downloads go to other apps
 * through ACTION_VIEW. The title-bar back item steps back through history or closes the screen,
 * while the hardware back key closes it.
 */
package com.veldelin.simpleness.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ProgressWebView;

public class BrowerActivity extends BaseActivity {
	/**
	 * Read from the "URL" extra; a missing extra leaves it null, and it is passed as-is to
	 * loadUrl.
	 */
	String url;
	private ImageView imageView_goforward;
	private ImageView imageView_goback;
	private ProgressWebView myWebView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default overload pads for the status bar and uses dark icons, with a gray wrapper on
		// API 23+.
		setBaseContentView(R.layout.activity_brower);
		Intent i = getIntent();
		url = i.getStringExtra("URL");
		findViewById(R.id.txt_title).setVisibility(View.GONE);
		imageView_goforward = (ImageView) findViewById(R.id.imageView_goforward);
		imageView_goback = (ImageView) findViewById(R.id.imageView_goback);
		myWebView = (ProgressWebView) findViewById(R.id.webView1);
		WebSettings webSettings = myWebView.getSettings();

		webSettings.setTextZoom(100);

		webSettings.setJavaScriptEnabled(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setAllowFileAccess(false);

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Any cached copy is used, even a stale one, and the network is used only when no copy
		// exists.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		// 开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);
		// 开启 database storage API 功能
		webSettings.setDatabaseEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		myWebView.loadUrl(url);

		// No page has loaded yet, so both buttons start with the _no icons and no click handlers.
		initButton();

		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only mailto, geo and tel go to another app; they are ignored if none can
				// open them. Every other URL loads in this WebView.
				if (url.startsWith("mailto:") || url.startsWith("geo:")|| url.startsWith("tel:")) {

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				} else {
					view.loadUrl(url);
				}
				// Returning true means this method handles every URL itself, including reloading
				// ordinary links into the same view.
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// History changes only as pages load, so the button states are refreshed here.
				initButton();
			}

		});
		myWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not saved in the app; the URL is offered to any app that can view
				// it, and nothing happens if none can.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		TextView drawableLeft = (TextView) findViewById(R.id.drawable_left);
		drawableLeft.setVisibility(View.VISIBLE);
		drawableLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myWebView.canGoBack()) {
					myWebView.goBack();
				} else {
					// With no history left, the screen closes the same way as with the back key.
					BrowerActivity.this.finishAndRemoveViews();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after BaseActivity's teardown; destroy releases the WebView.
		myWebView.destroy();
	}

	private void initButton() {
		if (myWebView.canGoBack()) {
			imageView_goback.setImageResource(R.drawable.goback);
			findViewById(R.id.imageView_goback).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myWebView.goBack();
				}
			});
		} else {
			imageView_goback.setImageResource(R.drawable.goback_no);
			findViewById(R.id.imageView_goback).setOnClickListener(null);
		}
		if (myWebView.canGoForward()) {
			imageView_goforward.setImageResource(R.drawable.goforward);
			findViewById(R.id.imageView_goforward).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myWebView.goForward();
				}
			});
		} else {
			imageView_goforward.setImageResource(R.drawable.goforward_no);
			findViewById(R.id.imageView_goforward).setOnClickListener(null);
		}
	}

	public void finishAndRemoveViews() {
		// Every child of the decor, the WebView included, is removed before finish is called.
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		decor.removeAllViews();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back always closes the screen instead of moving through web history; super.onKeyDown
			// still runs afterwards.
			finishAndRemoveViews();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
