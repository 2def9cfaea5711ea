/*
 * Builds a framed dialog on the pay frame layout: a caller-supplied layout is appended to the
 * frame's bottom container, and show(String) sets the title before displaying it.
 */
package com.veldelin.simpleness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;

public class ASCDialog_Pay extends Dialog {

    static ASCDialog_Pay m_Dialog;
    Context m_context;
    TextView m_text;
    View m_view, m_content_view;
    LinearLayout m_dialog_bottom_viewgroup;

    /*
     * 自定义主题及布局的构造方法
     */
    public ASCDialog_Pay(Context context, int theme, int layoutResId) {
        super(context, theme);
        init(context, layoutResId);
    }


    private void init(Context context, int layoutResId) {
        m_context = context;
        initUI(layoutResId);
    }

    /**
     * Called once from the constructor; the frame and the content are inflated without a parent,
     * the content is added to the frame's bottom LinearLayout, and the frame is set as the dialog
     * content, so m_text is ready before show.
     */
    private void initUI(int layoutResId) {
        LayoutInflater mInflater = LayoutInflater.from(m_context);
        m_view = mInflater.inflate(R.layout.asc_dialog_frame_pay, null);
        m_content_view = mInflater.inflate(layoutResId, null);
        m_text = (TextView) m_view.findViewById(R.id.dialog_frame_title);
        m_dialog_bottom_viewgroup = (LinearLayout) m_view.findViewById(R.id.dialog_bottom_viewgroup);
        m_dialog_bottom_viewgroup.addView(m_content_view);
        super.setContentView(m_view);
    }

    public void show(String txt) {
        m_text.setText(txt);
        super.show();
    }

}
