/*
 * Shows a dialog fragment whose layout has two actions, each forwarded to the listener given to
 * setOnClick. The listener is read at click time, so it can be set before or after the view is
 * created. Clicks are dropped while the listener is null.
 */
package com.veldelin.simpleness.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veldelin.cus.qiyijy.databinding.LayoutDialogLagBinding;

/**
 * 视频播放卡顿时的提示框：建议下载后观看（去下载）或继续在线观看（留在这里）。
 */
public class LagDialog extends DialogFragment {
	private LagDialogListener listener;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToParent is false because the fragment attaches the returned root itself.
		LayoutDialogLagBinding binding = LayoutDialogLagBinding.inflate(inflater, container, false);
		binding.btnGoDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onGoDownClick();
				}
			}
		});
		binding.tvStayHere.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onStayHereClick();
				}
			}
		});
		return binding.getRoot();
	}

	/**
	 * Replaces any earlier listener. Passing null makes both buttons do nothing.
	 */
	public void setOnClick(LagDialogListener listener) {
		this.listener = listener;
	}

	/** 卡顿提示框的按钮回调 */
	public interface LagDialogListener {
		/** 去下载 */
		void onGoDownClick();

		/** 留在这里继续观看 */
		void onStayHereClick();
	}
}
