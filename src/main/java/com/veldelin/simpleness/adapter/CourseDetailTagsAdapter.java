/*
 * Turns each tag string into a centred TextView with a fixed dp180 by dp50 size and a drawable
 * background.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;

import java.util.List;

// 课程详情中标签适配器
public class CourseDetailTagsAdapter extends BaseAdapter {
    private Context context;
    private List<String> tags;

    public CourseDetailTagsAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is ignored, so size, text and
        // background come only from the lines below. Plain ViewGroup.LayoutParams carry only width
        // and height, so no margins apply.
        TextView textView = new TextView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                context.getResources().getDimensionPixelOffset(R.dimen.dp180),
                context.getResources().getDimensionPixelOffset(R.dimen.dp50));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setText(tags.get(position));
        textView.setBackgroundResource(R.drawable.shape_edit_chat);
        return textView;
    }



}
