/*
 * A text view that switches between a collapsed line count and full height on tap, without taking
 * taps meant for links. collapsedLines is captured from the inflated maxLines. setHtmlFromString
 * resets to collapsed for each new text, and onTouchEvent either passes the event on or toggles
 * with switchs.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可展开、收起的HtmlTextView：收起时最多显示布局里maxLines行（未设置时全部显示），
 * 点击文字在展开和收起之间切换；文字里的链接照常可点。
 */
public class ExpandHtmlTextView extends HtmlTextView {
	private int collapsedLines = Integer.MAX_VALUE;
	private boolean isExpand = false;

	public ExpandHtmlTextView(Context context) {
		super(context);
	}

	public ExpandHtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getMaxLines returns -1 when no line limit is set, which falls back to MAX_VALUE. That
		// value disables toggling. The view built with only a context always keeps MAX_VALUE.
		collapsedLines = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
	}

	public ExpandHtmlTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		collapsedLines = getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE;
	}

	@Override
	public void setHtmlFromString(String html) {
		// Each new text starts collapsed. The line limit is applied before the text is set.
		isExpand = false;
		setMaxLines(collapsedLines);
		super.setHtmlFromString(html);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点在链接上时由链接处理，不切换
		if (collapsedLines == Integer.MAX_VALUE || isOnLink(event)) {
			return super.onTouchEvent(event);
		}
		// The toggle happens only on ACTION_UP. Returning true for every other action keeps the
		// gesture stream coming, so the UP event arrives.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switchs();
		}
		return true;
	}

	private boolean isOnLink(MotionEvent event) {
		CharSequence text = getText();
		if (!(text instanceof Spanned)) {
			return false;
		}
		// Maps the touch to the nearest character offset. A zero-width span query returns any
		// clickable span that covers or touches that offset.
		int offset = getOffsetForPosition(event.getX(), event.getY());
		return ((Spanned) text).getSpans(offset, offset, ClickableSpan.class).length > 0;
	}

	/** 展开和收起之间切换 */
	public void switchs() {
		isExpand = !isExpand;
		setMaxLines(isExpand ? Integer.MAX_VALUE : collapsedLines);
	}

	public boolean isExpand() {
		return isExpand;
	}
}
