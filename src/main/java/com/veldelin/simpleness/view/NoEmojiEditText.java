/*
 * Puts an emoji filter ahead of the input filters the view already has. Each constructor does this
 * after the superclass has applied the layout attributes.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.im.view.EmojiFilter;

/**
 * 不能输入Emoji表情的EditText：输入或粘贴的Emoji被过滤掉，布局里设置的maxLength等限制保留。
 */
public class NoEmojiEditText extends EditText {

	public NoEmojiEditText(Context context) {
		super(context);
		addEmojiFilter();
	}

	public NoEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addEmojiFilter();
	}

	public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		addEmojiFilter();
	}

	private void addEmojiFilter() {
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		// Existing filters, such as a length limit from the layout, are copied in after this one
		// rather than replaced, and the emoji filter comes first.
		filters[0] = new EmojiFilter();
		System.arraycopy(old, 0, filters, 1, old.length);
		setFilters(filters);
	}
}
