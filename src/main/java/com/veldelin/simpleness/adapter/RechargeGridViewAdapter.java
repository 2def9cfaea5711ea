/*
 * Backs a grid of recharge amounts with one cell per entry of the given int array, plus one
 * trailing cell that holds a text box for a custom amount. getView binds each cell and sets click,
 * focus and text listeners. Each of these reports an amount and the cell position to the single
 * OnGridViewClickListener. The cell at checkedPosition is drawn as selected. The host picks the
 * selection by calling refreshView, which stores the position and redraws the grid; nothing in
 * this adapter changes checkedPosition on its own.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.UIUtils;

/**
 * 充值界面 GridView
 */
public class RechargeGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private int[] datas;
    public OnGridViewClickListener onGridViewClickListener;
    /**
     * Index of the cell drawn as selected. It starts at 0, so the first preset is highlighted
     * until refreshView is called; the value datas.length means the custom amount cell.
     */
    private int checkedPosition = 0;
    private AppContext appContext;

    public RechargeGridViewAdapter(Context context, AppContext appContext, int[] datas) {
        this.datas = datas;
        this.context = context;
        this.appContext = appContext;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One more than the number of presets, because the last position, datas.length, is the
        // custom amount cell.
        return datas.length + 1;
    }

    @Override
    public Integer getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder finalViewHolder;
        if (null == convertView) {
            // Inflating against parent without attaching it gives the cell the grid's layout
            // params.
            convertView = mInflater.inflate(R.layout.item_recharge_money, parent, false);
            finalViewHolder = new ViewHolder(convertView);
            convertView.setTag(finalViewHolder);
        } else {
            finalViewHolder = (ViewHolder) convertView.getTag();
        }

        // Both kinds of cell live in the same inflated layout, and each bind shows one half and
        // hides the other, so a recycled view never keeps the wrong half. With three presets,
        // positions 0 to 2 show "￥ " and the amount, and position 3 shows the text box.
        if (position == datas.length) {
            finalViewHolder.edt_layout.setVisibility(View.VISIBLE);
            finalViewHolder.item_parent.setVisibility(View.GONE);
        } else {
            finalViewHolder.item_parent.setVisibility(View.VISIBLE);
            finalViewHolder.edt_layout.setVisibility(View.GONE);
            finalViewHolder.recharge_money.setText("￥ "+datas[position]);
        }
        // Listeners are set again on every bind because recycled views move to other positions,
        // and each closure captures this call's position.
        finalViewHolder.item_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus to the grid takes it off the custom amount box if the box held it.
                parent.requestFocus();
                UIUtils.hideSoftInput(appContext, finalViewHolder.item_parent);
                if (onGridViewClickListener != null) {
                    onGridViewClickListener.click(datas[position], position);
                }
            }
        });

        finalViewHolder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalViewHolder.editText.setFocusable(true);
                finalViewHolder.editText.setFocusableInTouchMode(true);
                finalViewHolder.editText.requestFocus();
                finalViewHolder.editText.findFocus();
                UIUtils.showSoftInputFromId(appContext, finalViewHolder.editText);

                // An empty box reports 0. The three-character limit set in ViewHolder keeps the
                // parsed value at most 999.
                int m = TextUtils.isEmpty(finalViewHolder.editText.getText().toString())?0:Integer.parseInt(finalViewHolder.editText.getText().toString());
                if (onGridViewClickListener != null) {
                    onGridViewClickListener.click(m, position);
                }
            }
        });

        finalViewHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Puts the cursor after the last character on every focus change, for example at
                // index 2 for "50".
                finalViewHolder.editText.setSelection(finalViewHolder.editText.getText().toString().length());
                int m = 0;
                if (hasFocus) {
                    finalViewHolder.editText.requestFocus();
                    finalViewHolder.editText.setCursorVisible(true);// 显示光标
                    UIUtils.showSoftInput(appContext);
                } else {
                    finalViewHolder.editText.setCursorVisible(false);// 光标不可见
                    UIUtils.hideSoftInput(appContext, finalViewHolder.editText);
                }
                // The amount is reported both when the box gains focus and when it loses it, so
                // the listener sees the box's value, or 0 when empty, each time the user enters or
                // leaves it.
                if (!TextUtils.isEmpty(finalViewHolder.editText.getText().toString())){
                    m = Integer.parseInt(finalViewHolder.editText.getText().toString());
                }
                if (onGridViewClickListener != null) {
                    onGridViewClickListener.click(m, position);
                }
            }
        });

        // A recycled view still carries the watcher from its previous bind, which captured the old
        // position. Removing it first keeps exactly one watcher per box, so one edit produces one
        // report.
        if (finalViewHolder.textWatcher != null) {
            finalViewHolder.editText.removeTextChangedListener(finalViewHolder.textWatcher);
        }
        finalViewHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int m = 0;
                // Typing "25" reports click(25, datas.length); deleting all text reports 0.
                if (s != null && s.length() != 0){
                    // a lone leading zero is cleared
                    if (s.toString().length()==1 && s.toString().equals("0")){
                        s.clear();
                    }
                    // After the clear the text is empty and parses as "0". The clear is itself a
                    // text change, so this watcher runs again for the empty text and reports 0 on
                    // that pass as well.
                    m = Integer.parseInt(TextUtils.isEmpty(s.toString())?"0":s.toString());
                }
                if (onGridViewClickListener != null) {
                    onGridViewClickListener.click(m, position);
                }
            }
        };
        finalViewHolder.editText.addTextChangedListener(finalViewHolder.textWatcher);

        // A custom cell shows selection only through its text box background, while a preset
        // changes its frame background and toggles the check mark. Both branches set the state on
        // every bind so a recycled view drops its old highlight.
        if (position == checkedPosition) {
            if (position == datas.length){
                finalViewHolder.editText.setBackground(context.getResources().getDrawable(R.drawable.recharge_money_checked));
            }else{
                finalViewHolder.item_parent.setBackground(context.getResources().getDrawable(R.drawable.recharge_money_checked));
                finalViewHolder.check_tag.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == datas.length){
                finalViewHolder.editText.setBackground(context.getResources().getDrawable(R.drawable.recharge_money_uncheck));
            }else{
                finalViewHolder.item_parent.setBackground(context.getResources().getDrawable(R.drawable.recharge_money_uncheck));
                finalViewHolder.check_tag.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's child views and limits the edit box to three characters when the view is
     * created. textWatcher keeps the watcher added by the last bind so the next bind can remove
     * it.
     */
    public class ViewHolder {
        public ImageView check_tag;
        public TextView recharge_money;
        public RelativeLayout item_parent;
        public LinearLayout edt_layout;
        public EditText editText;
        public TextWatcher textWatcher;

        public ViewHolder(View view) {
            item_parent = (RelativeLayout) view.findViewById(R.id.item_parent);
            check_tag = (ImageView) view.findViewById(R.id.check_tag);
            recharge_money = (TextView) view.findViewById(R.id.recharge_money);
            edt_layout = (LinearLayout) view.findViewById(R.id.edt_layout);
            editText = (EditText) view.findViewById(R.id.editText);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
    }

    /**
     * Looks up only the text box and applies the same three-character limit as ViewHolder.
     */
    public class EditTextHolder {
        public EditText editText;

        public EditTextHolder(View view) {
            editText = (EditText) view.findViewById(R.id.editText);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
    }
    /**
     * Stores the position to highlight and makes the grid rebind every visible cell, which redraws
     * backgrounds and check marks.
     */
    public void refreshView(int checkPosition) {
        this.checkedPosition = checkPosition;
        notifyDataSetChanged();
    }

    public void setOnGridViewClickListener(OnGridViewClickListener onGridViewClickListener) {
        this.onGridViewClickListener = onGridViewClickListener;
    }

    /**
     * For presets, money is datas[position]; for the custom cell it is the typed value, or 0 when
     * the box is empty.
     */
    public interface OnGridViewClickListener {
        public void click(int money, int position);
    }
}
