/*
 * Provides two dialogs. Instances are a two-button confirmation dialog built from a custom layout;
 * its text, button labels and click listeners are set through accessors. The static methods manage
 * a single loading dialog with a rotating image and a tip, held in loading_dialog. loading and
 * forceLoading build a new one only when none is showing, and dismissLoading closes it and clears
 * the reference that isDissMissLoading checks.
 */
package com.im.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogUtils extends Dialog {

	private TextView dialog_text, dialog_cancel, dialog_ok;
	private View dialog_view_line;
	private View contentView;

	public static Dialog loading_dialog;
	private static TextView loading_tv;
	private static ImageView loading_img;

	private Context mContext;

	/**
	 * Inflates the layout and caches its views once, so the setters below work before or after
	 * show().
	 */
	public DialogUtils(Context context, int theme) {
		super(context, theme);
		mContext = context;
		contentView = LayoutInflater.from(context).inflate(
				com.veldelin.cus.qiyijy.R.layout.custom_dialog, null);
		dialog_text = (TextView) contentView.findViewById(com.veldelin.cus.qiyijy.R.id.dialog_text);
		dialog_cancel = (TextView) contentView.findViewById(com.veldelin.cus.qiyijy.R.id.dialog_left);
		dialog_ok = (TextView) contentView.findViewById(com.veldelin.cus.qiyijy.R.id.dialog_right);
		dialog_view_line = contentView.findViewById(com.veldelin.cus.qiyijy.R.id.dialog_view_line);

		setContentView(contentView);
	}

	public TextView getDialog_text() {
		return dialog_text;
	}

	public void setDialog_text(String dialog_text) {
		this.dialog_text.setText(dialog_text);
	}

	public TextView getDialog_cancel() {
		return dialog_cancel;
	}

	public void setDialog_cancel(String dialog_cancel) {
		this.dialog_cancel.setText(dialog_cancel);
	}

	public TextView getDialog_ok() {
		return dialog_ok;
	}

	public void setDialog_ok(String dialog_ok) {
		this.dialog_ok.setText(dialog_ok);
	}

	/**
	 * The separator is hidden with the cancel button so the lone OK button has no stray line
	 * beside it.
	 */
	public void hideCancel() {
		this.dialog_cancel.setVisibility(View.GONE);
		this.dialog_view_line.setVisibility(View.GONE);
	}

	// 设置取消监听
	public void setOnCancelListener(
			android.view.View.OnClickListener mOnClickListener) {
		// Overloads Dialog's setOnCancelListener by parameter type: this one reacts only to taps
		// on the left button, not to the dialog being cancelled.
		dialog_cancel.setOnClickListener(mOnClickListener);
	}

	// 设置确定监听
	public void setOnOkListener(android.view.View.OnClickListener mOnClickListener) {
		dialog_ok.setOnClickListener(mOnClickListener);
	}

	/**
	 * If a loading dialog is already showing, it returns at once and the new tip is not applied;
	 * otherwise a fresh Dialog replaces the static reference.
	 */
	public static void loading(Context context, String tip) {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			return;
		}
		loading_dialog = new Dialog(context, com.veldelin.cus.qiyijy.R.style.Loading_Dialog);
		loading_dialog.setCanceledOnTouchOutside(false);
		loading_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// 监听手机上回退键

				return keyCode != KeyEvent.KEYCODE_BACK;
			}
		});
		loading_dialog.setContentView(com.veldelin.cus.qiyijy.R.layout.loading_dialog);

		loading_tv = (TextView) loading_dialog.findViewById(com.veldelin.cus.qiyijy.R.id.loading_tv);
		loading_img = (ImageView) loading_dialog.findViewById(com.veldelin.cus.qiyijy.R.id.loading_img);
		Animation roate_animation = AnimationUtils.loadAnimation(context,
				com.veldelin.cus.qiyijy.R.anim.loading);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the rotation at constant speed instead of easing in and out
		// each cycle.
		roate_animation.setInterpolator(lin);

		loading_img.startAnimation(roate_animation);
		loading_tv.setText(tip);
		loading_dialog.show();
	}


	/**
	 * Same build as loading(Context, String), but its key listener consumes BACK too, so only
	 * dismissLoading can close this dialog.
	 */
	public static void forceLoading(Context context, String tip) {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			return;
		}
		loading_dialog = new Dialog(context, com.veldelin.cus.qiyijy.R.style.Loading_Dialog);
		loading_dialog.setCanceledOnTouchOutside(false);
		loading_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// 拦截所有按键，回退键也不能关闭

				return true;
			}
		});
		loading_dialog.setContentView(com.veldelin.cus.qiyijy.R.layout.loading_dialog);

		loading_tv = (TextView) loading_dialog.findViewById(com.veldelin.cus.qiyijy.R.id.loading_tv);
		loading_img = (ImageView) loading_dialog.findViewById(com.veldelin.cus.qiyijy.R.id.loading_img);
		Animation roate_animation = AnimationUtils.loadAnimation(context,
				com.veldelin.cus.qiyijy.R.anim.loading);
		LinearInterpolator lin = new LinearInterpolator();
		roate_animation.setInterpolator(lin);

		loading_img.startAnimation(roate_animation);
		loading_tv.setText(tip);
		loading_dialog.show();
	}

	/**
	 * Same as loading(Context, String) with a fixed tip.
	 */
	public static void loading(Context context) {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			return;
		}
		loading_dialog = new Dialog(context, com.veldelin.cus.qiyijy.R.style.Loading_Dialog);
		loading_dialog.setCanceledOnTouchOutside(false);
		loading_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// 监听手机上回退键

				return keyCode != KeyEvent.KEYCODE_BACK;
			}
		});
		loading_dialog.setContentView(com.veldelin.cus.qiyijy.R.layout.loading_dialog);

		loading_tv = (TextView) loading_dialog.findViewById(com.veldelin.cus.qiyijy.R.id.loading_tv);
		loading_img = (ImageView) loading_dialog.findViewById(com.veldelin.cus.qiyijy.R.id.loading_img);
		Animation roate_animation = AnimationUtils.loadAnimation(context,
				com.veldelin.cus.qiyijy.R.anim.loading);
		LinearInterpolator lin = new LinearInterpolator();
		roate_animation.setInterpolator(lin);

		loading_img.startAnimation(roate_animation);
		loading_tv.setText("正在加载中");
		loading_dialog.show();
	}

	public static void dismissLoading() {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			loading_dialog.dismiss();
		}
		// The reference is cleared even when the dialog was not showing, so a dialog already
		// closed by BACK also ends up counted as dismissed.
		loading_dialog = null;
	}

	public static boolean isDissMissLoading() {
		// True before any loading call and after dismissLoading; a dialog closed by BACK but not
		// yet passed through dismissLoading still reports false.
		return loading_dialog == null;
	}

}
