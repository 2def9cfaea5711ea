/*
 * Lists first-level categories for a popup and prefixes each name with spaces. The row at
 * first_list_postion is highlighted in the theme colour. An arrow image appears for categories
 * that have children, but only when showAllF is set. The check mark appears only on the
 * highlighted row, and only when that category has no children.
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
import com.veldelin.simpleness.entity.Category;

import java.util.ArrayList;

public class FirstFCategoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<Category> list;
    private Context mContext;
    private boolean showAllF;
    /**
     * Starts at 0, so the first row is highlighted until a caller picks another.
     */
    private int first_list_postion = 0;

    public FirstFCategoryAdapter(Context context, ArrayList<Category> li, boolean showAllF) {
        this.list = li;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.showAllF = showAllF;
    }

    /**
     * Stores the highlighted index without redrawing. The new highlight appears only after the
     * list view is refreshed.
     */
    public void setFirstListPostion(int i) {
        first_list_postion = i;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.first_level_popwindow_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        String title = list.get(position).categoryName;
        holder.course_name.setText("    " + title);
        // Row 0 hides the arrow first, but the check below can show it again. For example, row 0
        // with hasChild and showAllF both true ends up VISIBLE, while with showAllF false it stays
        // GONE.
        if (position == 0) {
            holder.imageView.setVisibility(View.GONE);
        }
        if (list.get(position).hasChild) {
            if (showAllF)
                holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        // The colour and the check mark are set in both branches, because recycled rows may still
        // carry the state from the row they last showed.
        if (position == first_list_postion) {
            holder.course_name.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
            if (list.get(position).hasChild) {
                holder.image_checked.setVisibility(View.GONE);
            } else {
                holder.image_checked.setVisibility(View.VISIBLE);
            }
        } else {
            holder.course_name.setTextColor(mContext.getResources().getColor(R.color.font_content_color));
            holder.image_checked.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {
        TextView course_name;
        ImageView imageView;
        ImageView image_checked;

        ViewHolder(View view) {
            course_name = view.findViewById(R.id.tv_fenlei);
            imageView = view.findViewById(R.id.image);
            image_checked = view.findViewById(R.id.image_checked);
        }
    }
}
