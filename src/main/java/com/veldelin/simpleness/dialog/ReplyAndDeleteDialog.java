/*
 * Shows a dialog with reply and delete options from its own layout and lets the caller attach a
 * click listener to each.
 */
package com.veldelin.simpleness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;

public class ReplyAndDeleteDialog extends Dialog {
	
    private Context context;
    private TextView reply, delete;
    private View m_view;
	
    public ReplyAndDeleteDialog(Context context) {
        super(context);
        this.context=context;
        initUI();
    }

    public ReplyAndDeleteDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
        initUI();
    }
    
    /**
     * Runs in both constructors, so the two text views exist before either setter is called.
     */
    private void initUI(){
    	m_view = LayoutInflater.from(context).inflate(R.layout.dialog_replyanddelete, null);
    	reply = (TextView) m_view.findViewById(R.id.reply);
    	delete = (TextView) m_view.findViewById(R.id.delete);
        super.setContentView(m_view);
    }
    
    /**
     * The dialog does not dismiss itself on a click, so the listener decides whether to close it.
     */
    public void setReplyClickListener(View.OnClickListener listener){
    	reply.setOnClickListener(listener);
    }
    
    public void setDeleteClickListener(View.OnClickListener listener){
    	delete.setOnClickListener(listener);
    }

}
