/*
 * Text input that reports each caret move to one listener: onSelectionChanged forwards the
 * selection start so the caller knows where to insert content.
 */
package com.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 作业内容的文字输入框：光标位置变化时通知使用者，以便在光标处插入图片、语音等内容。
 */
public class HomeworkEditText extends EditText {
    private onCursorIndexListener cursorIndexListener;

    public HomeworkEditText(Context context) {
        super(context);
    }

    public HomeworkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setCursorIndexListener(onCursorIndexListener listener) {
        this.cursorIndexListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 父类构造时也会回调，此时监听者还没设置
        if (cursorIndexListener != null) {
            // Only selStart is reported and selEnd is dropped, so a ranged selection reports one
            // end only.
            cursorIndexListener.updateCursorIndex(selStart);
        }
    }

    /** 光标位置变化的回调 */
    public interface onCursorIndexListener {
        void updateCursorIndex(int mCursorIndex);
    }
}
