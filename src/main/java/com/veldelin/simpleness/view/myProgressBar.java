/*
 * Draws a line of text above a horizontal progress bar. The constructor enlarges the top padding
 * by one line of the text paint's spacing. onDraw draws the bar first, then centres the text
 * horizontally in that band. setText stores the text and redraws.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条上方显示文字的水平进度条（如存储空间的总容量和可用空间）：文字占进度条上方的一行，不压在进度条上。
 */
public class myProgressBar extends ProgressBar {
	private String text = "";
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect textBounds = new Rect();

	public myProgressBar(Context context) {
		this(context, null);
	}

	public myProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public myProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		textPaint.setColor(Color.BLACK);
		// scaledDensity follows the user's font size setting, so 12 becomes 24 px at a scale of 2.
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		// a line for the words above the bar: the bar (a few dp high) drawn through them left them unreadable
		setPadding(getPaddingLeft(), getPaddingTop() + (int) Math.ceil(textPaint.getFontSpacing()), getPaddingRight(), getPaddingBottom());
	}

	/** 设置进度条上显示的文字 */
	public synchronized void setText(String text) {
		// null is stored as an empty string, so onDraw can always measure and draw the text.
		this.text = text == null ? "" : text;
		invalidate();
	}

	public String getText() {
		return text;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		float x = (getWidth() - textBounds.width()) / 2f;
		// The baseline is placed so the descent ends at the top padding edge, just above the bar;
		// with padding 20 and descent 4 the baseline is at 16.
		float y = getPaddingTop() - textPaint.descent();
		canvas.drawText(text, x, y, textPaint);
	}
}
