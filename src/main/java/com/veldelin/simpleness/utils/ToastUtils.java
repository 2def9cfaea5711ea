/*
 * Shows three kinds of toast from the application context: an error banner near the top, a
 * centered general message, and a centered playback-speed message. On API level N and later, each
 * entry point goes through showSystemToast, which builds one Toast per kind on first use, keeps it
 * in a static field, and afterwards only swaps its text and duration. Older versions build a fresh
 * ExToast with its own view and animation style on every call. The resId overloads resolve text
 * from resources and delegate to the CharSequence versions.
 */
package com.veldelin.simpleness.utils;

import android.app.Application;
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

public class ToastUtils {

    /**
     * Each field is set the first time showSystemToast handles its type and is reused afterwards,
     * and each holds a view inflated with the context passed in.
     */
    private static Toast mErrorToast;
    private static Toast mToast;
    private static Toast multiToast;

    public static void makeErrorToast(Application context, CharSequence msg, int time) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The type codes 0 (error), 1 (normal) and 2 (play speed) must match the cases in
            // showSystemToast's switch.
            showSystemToast(0, context, msg, time);
        } else {
            ExToast toast = ExToast.makeText(context, msg, time);
            toast.setAnimations(R.style.top_anim_view);
            DisplayMetrics metrics = calcScreenSize(context);
            // The text view is forced to the full display width in pixels so the error banner
            // spans the screen.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(metrics.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.public_toast, null);
            TextView textView = (TextView) dialogView.findViewById(R.id.toast_text);
            textView.setLayoutParams(para);
            textView.setText(msg);
            toast.setView(dialogView);
            // The banner sits below the top edge by the dp88 dimension, converted to pixels by
            // getDimensionPixelSize.
            toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.dp88));
            toast.show();
        }

    }

    public static void makeErrorToast(Application context, int resId, int time) {
        // getText keeps any styling in the string resource, which getString would drop.
        ToastUtils.makeErrorToast(context, context.getResources().getText(resId), time);
    }

    public static void makeToast(Application context, CharSequence msg, int time) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showSystemToast(1, context, msg, time);
        } else {
            ExToast toast = ExToast.makeText(context, msg, time);
            toast.setAnimations(R.style.center_anim_view);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.public_in_toast, null);
            TextView tv = (TextView) dialogView.findViewById(R.id.tip_msg);
            tv.setText(msg);
            toast.setView(dialogView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    private static DisplayMetrics calcScreenSize(Context context) {
        // Metrics come from the application context's resources, so widthPixels is the display
        // width, not a view's width.
        DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
        return metric;
    }

    public static void makeToast(Application context, int resId, int time) {
        makeToast(context, context.getResources().getText(resId), time);
    }

    public static void showPLaySpeedToast(Application context, String msg, int time){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // A String passes as the CharSequence message, and type 2 selects the speed toast
            // layout.
            showSystemToast(2, context, msg, time);
        } else {
            ExToast toast = ExToast.makeText(context, msg, time);
            toast.setAnimations(R.style.center_anim_view);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.multi_speed_toast, null);
            TextView tv = (TextView) dialogView.findViewById(R.id.tip_msg);
            tv.setText(msg);
            toast.setView(dialogView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    private static void showSystemToast(int type, Context context, CharSequence msg, int time){
        // A null message shows nothing at all, not even the plain fallback toast.
        if (msg == null){
            return;
        }
        try {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // Without an inflater no custom layout can be built, so a plain system toast shows
            // instead.
            if (inflater == null) {
                Toast.makeText(context, msg, time).show();
                return;
            }
            // A type value outside 0 to 2 matches no case and shows nothing.
            switch (type) {
                // 错误 Toast
                case 0:
                    // Building only on first use lets later calls reuse the same Toast and view,
                    // changing just the text and duration.
                    if (mErrorToast == null) {
                        DisplayMetrics metrics = calcScreenSize(context);
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(metrics.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
                        View dialogView = inflater.inflate(R.layout.public_toast, null);
                        TextView textView = dialogView.findViewById(R.id.toast_text);
                        textView.setLayoutParams(para);
                        mErrorToast = new Toast(context);
                        mErrorToast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelSize(R.dimen.dp88));
                        mErrorToast.setView(dialogView);
                    }
                    // The text view is looked up again on each call because only the Toast is
                    // cached, not the TextView.
                    TextView textView = mErrorToast.getView().findViewById(R.id.toast_text);
                    textView.setText(msg);
                    mErrorToast.setDuration(time);
                    mErrorToast.show();
                    break;
                // 普通中间显示 Toast
                case 1:
                    if (mToast == null) {
                        View dialogView = inflater.inflate(R.layout.public_in_toast, null);
                        mToast = new Toast(context);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.setView(dialogView);
                    }
                    TextView tv = mToast.getView().findViewById(R.id.tip_msg);
                    tv.setText(msg);
                    mToast.setDuration(time);
                    mToast.show();
                    break;
                // 播放速度 Toast
                case 2:
                    if (multiToast == null) {
                        View dialogView = inflater.inflate(R.layout.multi_speed_toast, null);
                        multiToast = new Toast(context);
                        multiToast.setGravity(Gravity.CENTER, 0, 0);
                        multiToast.setView(dialogView);
                    }
                    TextView view = multiToast.getView().findViewById(R.id.tip_msg);
                    view.setText(msg);
                    multiToast.setDuration(time);
                    multiToast.show();
                    break;

            }

        } catch (Exception e){
            // Any failure while building or showing the custom toast falls back to a plain system
            // toast with the same text and duration.
            Toast.makeText(context, msg, time).show();
        }

    }
}
