/*
 * Binds second-level category rows, showing each name in dark text when the entry has at least one
 * item in its subject list and in grey when that list is empty.
 */
package com.veldelin.exam.adapter;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.bean.CategoryBean;
import com.veldelin.simpleness.app.AppContext;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryRightAdapter extends BaseQuickAdapter<CategoryBean.DataBean.ChildListBeanX.ChildListBean, BaseViewHolder> {
    private List<CategoryBean.DataBean.ChildListBeanX.ChildListBean> right_list;
    /**
     * Application context, used here only to resolve the two text colours at bind time.
     */
    private final AppContext context;

    public CategoryRightAdapter(AppContext context, List<CategoryBean.DataBean.ChildListBeanX.ChildListBean> childListBean) {
        super(R.layout.category_right_item, childListBean);
        this.right_list = childListBean;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryBean.DataBean.ChildListBeanX.ChildListBean itemData) {
        holder.setText(R.id.category_item_text, itemData.getCategoryName());
        // An empty subject list selects the grey colour; a colour is set on both branches, so a
        // recycled holder never keeps the previous row's colour.
        if (itemData.getSubjectSList().size() > 0) {
            holder.setTextColor(R.id.category_item_text, context.getResources().getColor(R.color.black_28292C));
        } else {
            holder.setTextColor(R.id.category_item_text, context.getResources().getColor(R.color.gray_b3b3b3));
        }
    }
}
