package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 评论提示
 */
public class MarketRatingUtils {

    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The context must be an Activity here; any other context would throw from inside this
            // catch.
            ToastUtils.makeErrorToast(((Activity) context).getApplication(), "抱歉，找不到应用市场", Toast.LENGTH_LONG);
        }
    }
}
