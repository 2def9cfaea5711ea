/*
 * Base live-room activity that holds the chat message list, an emoji drawable cache and the
 * current course id. It gives do-nothing defaults for the LiveInterface callbacks. Its report
 * method sends a report for the logged-in account and course to the feedback endpoint on a pool
 * thread, and shows a toast on the UI thread only when the server answers with success set to
 * true.
 */
package com.veldelin.live.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.veldelin.live.Message;
import com.veldelin.live.inter.LiveInterface;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseLiveActivity extends BaseActivity implements LiveInterface {
	
	public List<Message> chatMessages = new ArrayList<Message>();
	/**
	 * Emoji drawables keyed by resource id, kept for the activity's lifetime.
	 */
	public ArrayMap<Integer, Drawable> emojiCache = new ArrayMap<Integer, Drawable>();
	protected String courseId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void showOrHideEditLayout(boolean isShow) {
		
	}
	@Override
	public void showOrHideGift(boolean isShow) {
		
	}

    /**
     * Runs entirely off the UI thread. courseId is read when the task runs, so a value set after
     * report is called but before the task starts is the one sent.
     */
    public void report(){
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String content = "举报_accountid=" + appContext.getUserInfo().getAccountId()
                        + "_courseId=" + courseId;
                HashMap<String, String> map = new HashMap<>();
                map.put("content", content);
                String resultJsonString = HttpHelper.doCookiePost(appContext, UrlHelper.feedBack, map);
                // An empty response, a JSON parse error or a false success flag all end silently
                // with no toast.
                if (!TextUtils.isEmpty(resultJsonString)) {
                    try {
                        JSONObject json = new JSONObject(resultJsonString);
                        if (json.optBoolean("success")) {
                            // Toasts must be shown from the UI thread, so the success message is
                            // posted back to it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.makeToast(appContext, "举报成功", Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
	
	

}
