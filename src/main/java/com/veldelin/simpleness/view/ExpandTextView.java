/*
 * A text view that starts collapsed to a fixed number of lines. After each layout that follows a
 * text or listener change, it reports the collapsed line count and the full line count once.
 * setText resets to the collapsed state and marks a report as pending. onLayout delivers the
 * report once the view has a width, measuring the full text with a separate StaticLayout. expand,
 * shrink and switchs only change maxLines and isExpand.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可展开、收起的TextView：收起时最多显示布局里maxLines行（未设置时3行），展开时全部显示。
 * 每次设置文字后，布局完成时通过lineHeightListener告知收起时的行数和全部文字的行数，
 * 使用者据此决定是否显示展开按钮。
 */
public class ExpandTextView extends TextView {
	/** 布局没有设置maxLines时收起显示的行数 */
	private static final int DEFAULT_COLLAPSED_LINES = 3;

	private int collapsedLines;
	private boolean isExpand = false;
	/** 文字变化后还没有把行数告知监听者 */
	private boolean lineCountPending = true;
	private lineHeightListener lineHeightListener;

	public ExpandTextView(Context context) {
		this(context, null);
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		int maxLines = getMaxLines();
		// An unset limit reads as -1 or MAX_VALUE. Either falls back to 3, which is then applied
		// so the view starts collapsed.
		collapsedLines = maxLines > 0 && maxLines != Integer.MAX_VALUE ? maxLines : DEFAULT_COLLAPSED_LINES;
		setMaxLines(collapsedLines);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// 构造方法里父类设置文字时collapsedLines还是0
		if (collapsedLines > 0) {
			isExpand = false;
			setMaxLines(collapsedLines);
			// Marking the report as pending and requesting layout makes the next onLayout send
			// fresh line counts for the new text.
			lineCountPending = true;
			requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The report is skipped until there is a listener and a real width. Once sent, it stays
		// off until the text or the listener changes again.
		if (lineCountPending && lineHeightListener != null && getWidth() > 0) {
			lineCountPending = false;
			lineHeightListener.lineHeight(collapsedLines, getFullLineCount());
		}
	}

	/** 全部文字按当前宽度排版后的行数 */
	public int getFullLineCount() {
		// The usable width excludes padding and compound drawables, so lines wrap the same way as
		// in the visible text.
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (width <= 0 || getText().length() == 0) {
			// Before there is a usable width, empty text counts as 0 lines and any other text as
			// 1.
			return getText().length() == 0 ? 0 : 1;
		}
		// A separate StaticLayout is used because the view's own layout is cut at maxLines. This
		// one measures all of the text with the same paint and spacing.
		StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
		return layout.getLineCount();
	}

	/** 展开 */
	public void expand() {
		isExpand = true;
		setMaxLines(Integer.MAX_VALUE);
	}

	/** 收起 */
	public void shrink() {
		isExpand = false;
		setMaxLines(collapsedLines);
	}

	/** 展开和收起之间切换 */
	public void switchs() {
		if (isExpand) {
			shrink();
		} else {
			expand();
		}
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setLineHeightListener(lineHeightListener lineHeightListener) {
		this.lineHeightListener = lineHeightListener;
		// Setting a listener re-arms the report, so a listener added after the text was set still
		// receives the counts.
		lineCountPending = true;
		requestLayout();
	}

	/**
	 * 行数回调：lineCount是收起时显示的行数，afterLineCount是全部文字的行数，
	 * afterLineCount不大于lineCount时不需要展开。
	 */
	public interface lineHeightListener {
		void lineHeight(int lineCount, int afterLineCount);
	}
}
