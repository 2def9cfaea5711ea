/*
 * Hosts a single WebFragment and routes key events and activity results to it. onCreate reads the
 * intent extras, picks a page type, and either reuses the fragment restored after recreation or
 * builds one through WebFragmentUtils. onActivityResult first hands every result to the UMShareAPI
 * share SDK. It then handles course-opening, payment, VIP and refresh outcomes, and finally
 * forwards the result to the fragment.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.fragment.WebFragment;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.WebFragmentUtils;
import com.umeng.socialize.UMShareAPI;

public class WebActivity extends BaseActivity {

    private String webUrl, fromWhich, award_title,searchKet;

    private WebFragment webFragment;

    private int wapFragmentType;

    private boolean isVip;


    /**
     * Compared with requestCode in onActivityResult; an OK result for it closes this screen after
     * one second.
     */
    public static int OPEN_COURSE;

    public static final int TO_MY_VIP_WAP = 1;
    public static final int BACK_PAGE = 2;
    public static final int MY_VIP_CODE = 5001;
    public static final int REFRESH = 22;

    public final int REFRESH_BUY_PAGE = 5002;
    public final int REQUEST_CODE_PAY = 3001;
    public final int BUY_SUCCESS = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setBaseContentView(R.layout.activity_web, false);
        webUrl = getIntent().getStringExtra("webUrl");
        // The URL check wins over any "pageType" extra: a URL containing "/wap/member" gives
        // BACK_PAGE (2) even if pageType was 1.
        if (webUrl !=null && webUrl.contains("/wap/member")){
            wapFragmentType = BACK_PAGE;
        }else {
            wapFragmentType =  getIntent().getIntExtra("pageType", 0);
        }
        // Only the BACK_PAGE layout drops the base content padding; other page types keep it.
        if (wapFragmentType == BACK_PAGE)
            baseContentView.setPadding(0, 0, 0, 0);//修改内容区域默认padding
        fromWhich = getIntent().getStringExtra("fromWhich");
        award_title = getIntent().getStringExtra("award_title");
        isVip = getIntent().getBooleanExtra("isvip", false);
        searchKet = getIntent().getStringExtra("search_key");
        // After recreation the fragment manager has already re-attached the old fragment, so
        // reusing it avoids adding a second WebFragment into linear_fragment.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.linear_fragment);
            if (restored instanceof WebFragment) {
                webFragment = (WebFragment) restored;
            }
        }
        if (webFragment == null) {
            webFragment = WebFragmentUtils.getWebFragment(this.wapFragmentType,
                    webUrl, fromWhich, award_title, isVip,searchKet);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.linear_fragment, webFragment)
                    .commit();
        }
    }

    /**5.0以上 实现状态栏背景透明*/
    private void initStatusBar() {
        // The flags and setStatusBarColor need API 21; on older devices the status bar is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // These layout flags let the content draw under the status bar, so the transparent
            // colour shows the page behind it.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Finally change the color
            window.setStatusBarColor(ApiUtils.getColor(this, R.color.transparent));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment's answer is returned as is, and the superclass dispatch is not called here,
        // so any key handling, including back, depends on the fragment.
        return webFragment.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK sees every result before the request-specific checks below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == OPEN_COURSE && resultCode == RESULT_OK) {

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 1000);

        }

        // Payment succeeded: show the optional "tip", pass BUY_SUCCESS back to the caller, then
        // choose the next page from "next_page_type".
        if (requestCode == REQUEST_CODE_PAY && resultCode == BUY_SUCCESS) {
            if(data !=null && !TextUtils.isEmpty(data.getStringExtra("tip"))){
                ToastUtils.makeToast(appContext, data.getStringExtra("tip"), Toast.LENGTH_SHORT);
            }
            setResult(BUY_SUCCESS);
            // Used when data is null or the extra is absent.
            int nextPageType = TO_MY_VIP_WAP;
            if (data != null) {
                nextPageType = data.getIntExtra("next_page_type", TO_MY_VIP_WAP);
            }
            if (nextPageType == BACK_PAGE) {
                finish();
            }  else if(UrlHelper.netSchoolId > 0) {
                if (webFragment != null && webFragment.mWebView != null && webFragment.mWebView.canGoBack()) {
                    webFragment.mWebView.goBack();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            webFragment.refreshData();
                        }
                    }, 200);
                }
            }else{
                // Otherwise the screen is replaced by a new WebActivity that shows the MY_VIP page
                // at getMyMembers.
                Intent i = new Intent(WebActivity.this, WebActivity.class);
                i.putExtra("pageType", WebFragmentUtils.MY_VIP);
                i.putExtra("webUrl", UrlHelper.getMyMembers);
                startActivity(i);
                finish();
            }

        }
        if (requestCode == MY_VIP_CODE && resultCode == BUY_SUCCESS) {
            // 开通vip成功 刷新页面
            webFragment.refreshData();
        }

        // Refreshes for any result code, not just success.
        if(requestCode == REFRESH_BUY_PAGE){
            //购买结果，web页面需要重新加载数据
            webFragment.refreshData();
        }

        // Runs after the branches above, so the fragment still receives the result even when
        // finish() has been called or scheduled.
        if(webFragment!=null && webFragment instanceof WebFragment){
            webFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    public Fragment getcCurrentFragment() {
        return webFragment;
    }

}
