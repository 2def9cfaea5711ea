/*
 * Provides two kinds of dialog instance plus one shared loading dialog. The one-argument
 * constructor builds a signup dialog with a password field and two buttons. The two-argument
 * constructor builds a message dialog with a title, text and two buttons, and the text, button and
 * listener methods act on that layout's views. The views of the other layout stay null, so each
 * instance must only be used through the methods matching its constructor. The static methods
 * create, show, look up and dismiss one loading dialog held in static fields, so the loading
 * calls, dismissLoading and isDissMissLoading all act on the same shared state.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;

import com.veldelin.simpleness.activity.DialogActivity;
import com.veldelin.simpleness.activity.MainActivity;
import com.veldelin.simpleness.fragment.BaseDownloadFragment;

public class DialogUtils extends Dialog {
	
	
	/**
	 * The one shared loading dialog, or null when none is held. The loading methods return early
	 * while it is showing, so repeated calls do not stack dialogs, and dismissLoading sets it back
	 * to null.
	 */
	public static Dialog loading_dialog;
	
	
	/**
	 * Set only by the one-argument constructor and stays null in the message-dialog form.
	 */
	public EditText edt_pwd;
	private TextView cancel_signup;
	private TextView ok_signup;
	
	/**
	 * Static, so these point into whichever loading dialog was built last and are replaced each
	 * time a new one is created.
	 */
	private static ImageView loading_img;
	private static TextView loading_tv;
	
	private TextView dialog_text;
	private TextView dialog_cancel;
	private TextView dialog_ok;
	private View dialog_view_line;
	private TextView dialog_title;
	
	/**
	 * Signup form: uses the fixed dialog_user style and wires only the password field and the two
	 * buttons that the signup listener setters use.
	 */
	public DialogUtils(Context context) {
		super(context, R.style.dialog_user);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_livecourse_signup, null);
		edt_pwd = (EditText) view.findViewById(R.id.edt_pwd);
		cancel_signup = (TextView) view.findViewById(R.id.dialog_left);
		ok_signup = (TextView) view.findViewById(R.id.dialog_right);
		setContentView(view);
	}
	
	
	public void setOnCancelSignupListener(View.OnClickListener listener){
		cancel_signup.setOnClickListener(listener);
	}
	
	public void setOnOkSignupListener(View.OnClickListener listener){
		ok_signup.setOnClickListener(listener);
	}
	
	/**
	 * Message form: the caller chooses the theme, and only this constructor fills the text, title,
	 * button and divider fields.
	 */
	public DialogUtils(Context context, int theme) {
		super(context, theme);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.custom_dialog, null);
		ScrollView scrollview = (ScrollView) view
				.findViewById(R.id.scrollview);
		scrollview.setVerticalScrollBarEnabled(false);

		dialog_text = (TextView) view.findViewById(R.id.dialog_text);
		dialog_cancel = (TextView) view.findViewById(R.id.dialog_left);
		dialog_ok = (TextView) view.findViewById(R.id.dialog_right);
		dialog_view_line = view.findViewById(R.id.dialog_view_line);
		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		setContentView(view);
	}
	
	public TextView getDialog_text() {
		return dialog_text;
	}
	
	/**
	 * The text must not be null because its length is read. At 80 or more characters the size
	 * switches to the dp22 dimension in pixels, while 79 keeps the layout's size. Nothing resets
	 * the size, so shorter text set later keeps it.
	 */
	public void setDialog_text(CharSequence text) {
		dialog_text.setText(text);
		if(text.length() >= 80){
			dialog_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelOffset(R.dimen.dp22));
		}
	}

	public TextView getDialog_cancel() {
		return dialog_cancel;
	}
	
	public void setDialog_cancel(String text) {
		dialog_cancel.setText(text);
	}

	public TextView getDialog_ok() {
		return dialog_ok;
	}
	
	public void setDialog_ok(String text) {
		dialog_ok.setText(text);
	}
	
	public void setDialog_title(String text) {
		dialog_title.setText(text);
	}
	
	/**
	 * Hides the cancel button and its divider and gives OK the single-button background.
	 * showCancel makes both visible again but leaves that background in place.
	 */
	public void hideCancel(){
		dialog_cancel.setVisibility(View.GONE);
		dialog_view_line.setVisibility(View.GONE);
		if(dialog_ok != null){
			dialog_ok.setBackgroundResource(R.drawable.custom_dialog_singlebutton);
		}
	}
	
	public void showCancel(){
		dialog_cancel.setVisibility(View.VISIBLE);
		dialog_view_line.setVisibility(View.VISIBLE);
	}
	
	public void setOnCancelListener(View.OnClickListener listener){
		dialog_cancel.setOnClickListener(listener);
	}
	
	public void setOnOkListener(View.OnClickListener listener){
		dialog_ok.setOnClickListener(listener);
	}

	/**
	 * Consumes every key except back, which goes to the dialog's default handling and cancels it
	 * because the dialog remains cancelable. Touches outside are ignored, and this variant uses
	 * the loading_text_dialog layout with the caller's message.
	 */
	public static void loading(Context context,String msg) {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			return;
		}
		
		loading_dialog = new Dialog(context, R.style.Loading_Dialog);
		loading_dialog.setCanceledOnTouchOutside(false);
		loading_dialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean isBackKey = (keyCode == KeyEvent.KEYCODE_BACK); 
				return !isBackKey;
			}
		});
		loading_dialog.setContentView(R.layout.loading_text_dialog);

		loading_tv = (TextView) loading_dialog.findViewById(R.id.loading_tv);
		loading_img = (ImageView) loading_dialog.findViewById(R.id.loading_img);
		Animation loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading);
		LinearInterpolator interpolator = new LinearInterpolator();
		loadingAnimation.setInterpolator(interpolator);
		loading_img.startAnimation(loadingAnimation);
		
		loading_tv.setText(msg);
		loading_dialog.show();
	}
	
	/**
	 * The key listener consumes every key including back, and outside touches are ignored, so the
	 * dialog can only be closed through dismissLoading.
	 */
	public static void forceLoading(Context context,String msg) {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			return;
		}
		
		loading_dialog = new Dialog(context, R.style.Loading_Dialog);
		loading_dialog.setCanceledOnTouchOutside(false);
		loading_dialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		loading_dialog.setContentView(R.layout.loading_dialog);

		loading_tv = (TextView) loading_dialog.findViewById(R.id.loading_tv);
		loading_img = (ImageView) loading_dialog.findViewById(R.id.loading_img);
		Animation loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading);
		LinearInterpolator interpolator = new LinearInterpolator();
		loadingAnimation.setInterpolator(interpolator);
		loading_img.startAnimation(loadingAnimation);
		
		loading_tv.setText(msg);
		loading_dialog.show();
	}
	
	/**
	 * Same as the message variant, but it uses a fixed default message and the loading_dialog
	 * layout, and pressing back also shuts down the PDF thread pool.
	 */
	public static void loading(Context context) {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			return;
		}
		
		loading_dialog = new Dialog(context, R.style.Loading_Dialog);
		loading_dialog.setCanceledOnTouchOutside(false);
		loading_dialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean isBackKey = (keyCode == KeyEvent.KEYCODE_BACK); 
				// Checking ACTION_UP runs the shutdown once per press rather than on both key down
				// and key up. Back is still passed on, so the dialog is cancelled as well.
				if (isBackKey && event.getAction() == KeyEvent.ACTION_UP) {
					ThreadPoolUtil.shunDownPdfThread();
				}
				return !isBackKey;
			}
		});
		loading_dialog.setContentView(R.layout.loading_dialog);
		
		loading_tv = (TextView) loading_dialog.findViewById(R.id.loading_tv);
		loading_img = (ImageView) loading_dialog.findViewById(R.id.loading_img);
		Animation loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading);
		LinearInterpolator interpolator = new LinearInterpolator();
		loadingAnimation.setInterpolator(interpolator);
		loading_img.startAnimation(loadingAnimation);
		
		loading_tv.setText("正在加载中");
		loading_dialog.show();
	}
	
	/**
	 * If a loading dialog is already showing, that dialog is returned unchanged. Otherwise a new
	 * one is built and stored in the shared field without being shown.
	 */
	static Dialog loadingDialog_share(Context context) {
		if (loading_dialog != null && loading_dialog.isShowing()) {
			return loading_dialog;
		}
		
		loading_dialog = new Dialog(context, R.style.Loading_Dialog);
		loading_dialog.setCanceledOnTouchOutside(false);
		loading_dialog.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean isBackKey = (keyCode == KeyEvent.KEYCODE_BACK); 
				return !isBackKey;
			}
		});
		loading_dialog.setContentView(R.layout.loading_dialog);
		
		loading_tv = (TextView) loading_dialog.findViewById(R.id.loading_tv);
		loading_img = (ImageView) loading_dialog.findViewById(R.id.loading_img);
		Animation loadingAnimation = AnimationUtils.loadAnimation(context,
				R.anim.loading);
		LinearInterpolator interpolator = new LinearInterpolator();
		loadingAnimation.setInterpolator(interpolator);
		loading_img.startAnimation(loadingAnimation);

		loading_tv.setText("正在加载中");
		// the caller is responsible for showing the dialog
		return loading_dialog;
	}

	/**
	 * A non-Activity context cannot start an activity unless FLAG_ACTIVITY_NEW_TASK is set,
	 * because startActivity throws in that case.
	 */
	public void showDialog(Context context){
		Intent intent = new Intent(context, DialogActivity.class);
		if(!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Delegates to the ExitAppUtils singleton.
	 */
	public void clearDialog(){
		ExitAppUtils.getInstance().clearDialog();
	}

	/**
	 * Any exception from dismiss is caught and printed. The finally block clears all three statics
	 * in every case, so the next loading call always builds a fresh dialog.
	 */
	public static void dismissLoading() {
		try {
			if (loading_dialog != null) {
				if (loading_dialog.isShowing()) {
					loading_dialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loading_dialog = null;
			loading_tv = null;
			loading_img = null;
		}
	}
	
	/**
	 * If no fragment is passed, it falls back to the downloadFragment field of a running
	 * MainActivity found through ExitAppUtils. The loading dialog is dismissed only when the
	 * chosen fragment exists and is visible, and is left showing otherwise.
	 */
	public static void dismissDownDialog(BaseDownloadFragment downloadFragment) {
		if (downloadFragment == null) {
			Activity mainAt = ExitAppUtils.getInstance().getActivityByClassName(MainActivity.class);
			if (mainAt != null) {
				downloadFragment = ((MainActivity)mainAt).downloadFragment;
			}
		}
		if (downloadFragment != null && downloadFragment.isVisible()) {
			dismissLoading();
		}
	}
	
	/**
	 * Checks only whether the static field is null. A dialog closed by the back key, and not
	 * through dismissLoading, still counts as not dismissed.
	 */
	public static boolean isDissMissLoading() {
		if (loading_dialog == null) {
			return true;
		}
		return false;
	}

}
