/*
 * Fills a category list in which one first-level category can be marked as selected. The selected
 * row gets blue text and, depending on whether it has children, either the child icon or a check
 * icon. Recycled rows are reused through a holder stored as the view tag. setSeletedFirstCategory
 * only records the id, so the list has to be redrawn for the mark to move.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.Dingzhifenlei;

import java.util.List;

/**
 * 课程适配器
 */

public class DingzhifenleiAdapter extends BaseAdapter {

    private List<Dingzhifenlei> list;
    private LayoutInflater mInflater;
    /**
     * Compared with each row's categoryId in getView; changed through setSeletedFirstCategory.
     */
    private String           selectedFirstCategoryId = "";  //当前选中的一级标题的id
    private Context          mContext                = null;

    public DingzhifenleiAdapter(Context context,
                                List<Dingzhifenlei> list) {
        this.list = list; //把子的list赋值给adapter
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size(); // 根据子的list循环次数
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout_ attributes on the row layout's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.dingzhi_popwindow_item, null);
            holder.course_name = (TextView) convertView.findViewById(R.id.tv_fenlei);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.image_checked = (ImageView) convertView.findViewById(R.id.image_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String courseName = list.get(position).showName;
        // 设置布局中的课程名
        holder.course_name.setText("    " + courseName);
        // The row's categoryId is the receiver of equals, and the selected id is compared against
        // it as is.
        if (list.get(position).categoryId.equals(selectedFirstCategoryId)) {
            // 当前选中的一级分类：改变文字颜色并切换图标
            holder.course_name.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
            // Selected: a category with children keeps the child icon, while one without children
            // shows the check icon instead.
            if (list.get(position).isHasChildren()) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image_checked.setVisibility(View.GONE);
            } else {
                holder.image_checked.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
            }
        } else {
            // Both branches set the text color and both icons, so a recycled row keeps nothing
            // from the category it showed before.
            holder.course_name.setTextColor(mContext.getResources().getColor(R.color.font_content_color));
            holder.image_checked.setVisibility(View.GONE);
            if (list.get(position).isHasChildren()) {//含有子目录
                holder.image.setVisibility(View.VISIBLE);
            } else {//不含有自目录
                holder.image.setVisibility(View.GONE);
            }
        }
        return convertView;

    }

    /**
     * Stores the id only; rows show the change when the list view redraws them, e.g. after
     * notifyDataSetChanged.
     */
    public void setSeletedFirstCategory(String categoryId) {

        selectedFirstCategoryId = categoryId;
    }

    /**
     * 课程名、图标
     */
    private class ViewHolder {

        TextView     course_name;        //课程名
        ImageView    image;              //下级课程标识图标
        ImageView    image_checked;              //选中标识图标

    }


}
