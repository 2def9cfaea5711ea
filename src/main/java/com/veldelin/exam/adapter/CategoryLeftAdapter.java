/*
 * Binds first-level category rows into a list, showing each name and highlighting the single row
 * whose adapter position equals the stored selection while every other row gets the grey
 * background.
 */
package com.veldelin.exam.adapter;

import android.content.Context;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.bean.CategoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryLeftAdapter extends BaseQuickAdapter<CategoryBean.DataBean.ChildListBeanX, BaseViewHolder>  {
    /**
     * Position of the highlighted row; -1 matches no adapter position, so no row is highlighted at
     * first.
     */
    private int curSelectRow = -1;
    private Context context;

    public CategoryLeftAdapter(Context context, List<CategoryBean.DataBean.ChildListBeanX> childListBeanX) {
        super(R.layout.category_left_item, childListBeanX);
        this.context=context;
    }

    /**
     * Only stores the position; rows already on screen keep their old background until the adapter
     * rebinds them, for example after notifyDataSetChanged.
     */
    public void selectIndex(int selectitem){
        curSelectRow = selectitem;

    }
    @Override
    protected void convert(BaseViewHolder holder, CategoryBean.DataBean.ChildListBeanX itemData) {
        holder.setText(R.id.category_item_text, itemData.getCategoryName());
        if (curSelectRow != holder.getAdapterPosition()) {
            holder.setBackgroundColor(R.id.ll_parent,context.getResources().getColor(R.color.gray_f2f4f7));
        } else {
            holder.setBackgroundColor(R.id.ll_parent,context.getResources().getColor(R.color.colorffffff));
        }
    }
}
