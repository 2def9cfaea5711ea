/*
 * Shows a toast-like view as its own window through WindowManager. This gives callers control over
 * animation style, gravity, offsets and duration. show adds the view and schedules hideRunnable on
 * the main looper. hide cancels that callback and removes the view, and isShowing keeps the add
 * and remove calls paired. After hide, the same instance can be shown again.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 可以设置进出动画的Toast：直接加在WindowManager上显示，到时间后移除。
 * 时长取Toast.LENGTH_SHORT（2秒）、Toast.LENGTH_LONG（3.5秒），其他值按秒计。
 */
public class ExToast {
	private static final int SHORT_DURATION_MS = 2000;
	private static final int LONG_DURATION_MS = 3500;

	private final Context context;
	private final WindowManager windowManager;
	/**
	 * The handler is bound to the main looper, so the automatic hide always runs on the UI thread
	 * wherever show was called.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	private int durationMs;
	private int animations = android.R.style.Animation_Toast;
	private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	private int xOffset;
	private int yOffset;
	private boolean isShowing;

	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	public ExToast(Context context) {
		// Only the application context is kept, so the toast does not hold on to an Activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
	}

	public static ExToast makeText(Context context, CharSequence text, int duration) {
		ExToast toast = new ExToast(context);
		// The TextView is built with the caller's context, so it picks up that context's theme.
		TextView textView = new TextView(context);
		textView.setText(text);
		toast.view = textView;
		toast.durationMs = toMillis(duration);
		return toast;
	}

	private static int toMillis(int duration) {
		if (duration == Toast.LENGTH_SHORT) {
			return SHORT_DURATION_MS;
		}
		if (duration == Toast.LENGTH_LONG) {
			return LONG_DURATION_MS;
		}
		// Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, so those values are never read as seconds.
		// Any other value is, for example 5 → 5000 ms.
		return duration * 1000;
	}

	public void setView(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	/** 进出动画的style，如R.style.top_anim_view */
	public void setAnimations(int animations) {
		this.animations = animations;
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		this.gravity = gravity;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public void setDuration(int duration) {
		this.durationMs = toMillis(duration);
	}

	@SuppressWarnings("deprecation")
	public void show() {
		// A second show while visible, or a show with no view, does nothing. Otherwise addView
		// would be called twice for the same view.
		if (isShowing || view == null) {
			return;
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = animations;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		// Not focusable and not touchable, so touches and key input pass through to the window
		// underneath.
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.gravity = gravity;
		params.x = xOffset;
		params.y = yOffset;
		windowManager.addView(view, params);
		isShowing = true;
		// Schedules the automatic removal. If durationMs is 0, the toast is removed on the next
		// handler turn.
		handler.postDelayed(hideRunnable, durationMs);
	}

	public void hide() {
		// The pending callback is cancelled first, so a manual hide followed by the timer does not
		// remove the view twice.
		handler.removeCallbacks(hideRunnable);
		// removeView is called only when this instance added the view. This avoids an exception
		// for a view that was never attached.
		if (isShowing && view != null) {
			windowManager.removeView(view);
		}
		isShowing = false;
	}
}
