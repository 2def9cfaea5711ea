/*
 * Builds one level of a three-level topic picker from a single shared ClassifyBean, with the level
 * fixed by the constructor's type. Type 0 lists the top-level entries, type 1 lists the children
 * of entry classifyOnePos, and any other type lists the grandchildren under classifyOnePos and
 * classifyTwoPos. setData must run before the list is measured, because getItemCount and
 * onBindViewHolder read classifyBean without a null check. setSelectItem marks one row, and each
 * level shows that mark in its own way. Row taps are passed to the listener with the holder's
 * adapter position.
 */
package com.veldelin.simpleness.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.ClassifyBean;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyHolder> {
    /**
     * Only the first non-null bean passed to setData is kept; later calls change just the two
     * positions.
     */
    private ClassifyBean classifyBean; // 数据
    /**
     * Starts at -1, which matches no position, so no row is highlighted until setSelectItem is
     * called.
     */
    private int selectItem = -1; // 选中item
    // 分别为第一页面和第二页面传递id
    private int classifyOnePos;
    /**
     * Second-level index, read only when type is 2. With classifyOnePos 1 and classifyTwoPos 3, a
     * type-2 adapter lists the children of child 3 of top entry 1.
     */
    private int classifyTwoPos;
    private int type; // 0为一级  1为二级  2为三级
    private SortAdapter.OnItemClickListener mOnItemClickListener;

    public ClassifyAdapter(int type) {
        this.type = type;
    }

    // 第一页面传递数据
    public void setData(ClassifyBean classifyBean) {
        // Passes 0 for both positions, which only a type-0 adapter ignores.
        this.setData(classifyBean, 0, 0);
    }

    // 第二页面传递数据
    public void setData(ClassifyBean classifyBean, int classifyOnePos) {
        this.setData(classifyBean, classifyOnePos, 0);
    }

    // 第三页面和更新传递数据
    public void setData(ClassifyBean classifyBean, int classifyOnePos, int classifyTwoPos) {
        if (this.classifyBean == null) {
            this.classifyBean = classifyBean;
        }
        this.classifyOnePos = classifyOnePos;
        this.classifyTwoPos = classifyTwoPos;
        // Redraws even when the bean was not replaced, so a change of position alone refreshes the
        // rows.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ClassifyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify, parent, false);
        return new ClassifyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyHolder holder, int position) {
        // Stays empty for a type outside 0 to 2, so those rows show no text.
        String title = "";
        switch (type) {
            case 0:
                // Levels 0 and 1 mark the selected row with a background, while level 2 marks it
                // with a text colour.
                if (position == selectItem) {
                    holder.mTextView.setBackgroundResource(R.color.classify_bg_one);
                } else {
                    holder.mTextView.setBackgroundColor(Color.TRANSPARENT);
                }
                // Each case walks the same path as the matching branch of getItemCount, so every
                // bound position is within the list being counted.
                title = classifyBean.result.list.get(position).name;
                break;
            case 1:
                if (position == selectItem) {
                    holder.mTextView.setBackgroundColor(Color.WHITE);
                } else {
                    holder.mTextView.setBackgroundColor(Color.TRANSPARENT);
                }
                title = classifyBean.result.list.get(classifyOnePos).childrenTopics.list.get(position).name;
                break;
            case 2:
                if (position == selectItem) {
                    holder.mTextView.setTextColor(holder.mTextView.getResources().getColor(R.color.menu_color_down));
                } else {
                    holder.mTextView.setTextColor(holder.mTextView.getResources().getColor(R.color.menu_color_up));
                }
                title = classifyBean.result.list.get(classifyOnePos).childrenTopics.list.get(classifyTwoPos).childrenTopics.list.get(position).name;
                break;
        }
        holder.mTextView.setText(title);
    }

    @Override
    public int getItemCount() {
        switch (type) {
            case 0:
                return classifyBean.result.list.size();
            case 1:
                return classifyBean.result.list.get(classifyOnePos).childrenTopics.list.size();
            default:
                // Any type other than 0 or 1 counts third-level entries.
                return classifyBean.result.list.get(classifyOnePos).childrenTopics.list.get(classifyTwoPos).childrenTopics.list.size();
        }
    }

    public void setSelectItem(int pos) {
        selectItem = pos;
        // Rebinds every row, so the old highlight is cleared and the new one drawn in a single
        // pass.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SortAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    class ClassifyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextView;

        ClassifyHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.classify_text);
            // The whole row is the click target, not just the text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // Uses the position at click time, so a row that moved since binding still reports
                // its current index.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
