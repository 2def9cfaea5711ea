/*
 * Fills one category layout per sub-category with its name and reuses recycled rows through a
 * holder stored in the view's tag. setExpand switches between the capped list and the full list,
 * then redraws it.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.SearchFindClass;

import java.util.ArrayList;

/**
 * Lists sub-categories, showing at most the first six unless expanded.
 */
public class FindClassCategoryAdapter extends BaseAdapter {


    private ArrayList<SearchFindClass.Result.Total.SubFindClass> list;
    private Context context;
    private boolean expand = false;

    public FindClassCategoryAdapter(Context context, ArrayList<SearchFindClass.Result.Total.SubFindClass> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Caps the visible rows at six unless expanded: 10 entries show 6, and 4 entries show 4.
        int size = list.size();
        if (!expand && size > 6)
            return 6;
        else
            return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read entries from the list they passed
        // in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so no new lookups are needed for
        // it.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_course_category, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        holder.categoryName.setText(list.get(position).categoryName);

        return view;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        // Without this refresh, the list would keep the old row count from getCount.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView categoryName;

        public ViewHolder(View root) {
            categoryName = (TextView) root.findViewById(R.id.category);

        }
    }
}
