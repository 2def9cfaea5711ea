/*
 * Shows the app's two toast styles: an error banner across the screen width near the top and a
 * centered tip. From Android N (API 24) on, both go through showSystemToast. It builds one Toast
 * per style on first use and afterwards only changes its text and duration. Older versions inflate
 * a fresh ExToast with a style animation on every call.
 */
package com.im.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.view.ExToast;

/**
 * 显示toast消息
 */
public class ToastUtils {

    /**
     * Cached toasts are built with the application context and live for the process; reusing them
     * means a new message replaces the text of the toast already shown.
     */
    private static Toast mErrorToast;
    private static Toast mToast;

    public static void makeErrorToast(Context context, String msg, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showSystemToast(0, context, msg, duration);
        } else {
            ExToast toast = ExToast.makeText(context, msg, duration);
            toast.setAnimations(R.style.top_anim_view);//toast动画
            // The text view is stretched to the full screen width so the banner spans the display.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(calcScreenSize(context).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(context).inflate(R.layout.public_toast, null);
            TextView textView = (TextView) view.findViewById(R.id.toast_text);
            textView.setLayoutParams(params);
            textView.setText(msg);
            toast.setView(view);
            // Offset down from the top edge by the dp88 dimension.
            toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.dp88));
            toast.show();
        }

    }

    private static DisplayMetrics calcScreenSize(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static void makeToast(Context context, String msg, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showSystemToast(1, context, msg, duration);
        } else {
            ExToast toast = ExToast.makeText(context, msg, duration);
            toast.setAnimations(R.style.center_anim_view);//toast动画
            View view = LayoutInflater.from(context).inflate(R.layout.public_in_toast, null);
            TextView textView = (TextView) view.findViewById(R.id.tip_msg);
            textView.setText(msg);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * type 0 selects the error layout and 1 the centered one; any other value shows nothing. A
     * null msg returns before anything is built.
     */
    private static void showSystemToast(int type, Context context, String msg, int duration) {
        if(msg==null){
            return;
        }
        try {
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (type) {
                case 0:
                    if (mErrorToast == null) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(calcScreenSize(context).widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
                        View view = inflater.inflate(R.layout.public_toast, null);
                        TextView textView = (TextView) view.findViewById(R.id.toast_text);
                        textView.setLayoutParams(params);
                        mErrorToast = new Toast(context.getApplicationContext());
                        mErrorToast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.dp88));
                        mErrorToast.setView(view);
                    }
                    ((TextView) mErrorToast.getView().findViewById(R.id.toast_text)).setText(msg);
                    mErrorToast.setDuration(duration);
                    mErrorToast.show();
                    break;
                case 1:
                    if (mToast == null) {
                        View view = inflater.inflate(R.layout.public_in_toast, null);
                        mToast = new Toast(context.getApplicationContext());
                        mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                        mToast.setView(view);
                    }
                    ((TextView) mToast.getView().findViewById(R.id.tip_msg)).setText(msg);
                    mToast.setDuration(duration);
                    mToast.show();
                    break;
            }

        } catch (Exception e) {
            // Any failure while inflating or showing falls back to a plain system toast with the
            // same text and duration.
            Toast.makeText(context, msg, duration).show();
        }

    }

}
