/*
 * Lists open courses with name, study progress and cover image. getView uses the holder pattern: a
 * new row is inflated and its three views cached in the tag, while a recycled row takes the cached
 * holder. Every view is then refilled from the entity at that position.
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
import com.veldelin.simpleness.entity.OpenCourseEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OpenCourseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument. The adapter therefore reads the
     * caller's list, and later changes to that list appear after a notify call.
     */
    private List<OpenCourseEntity.ResultBean.ListBean> mList = new ArrayList();

    public OpenCourseAdapter(Context mContext, List<OpenCourseEntity.ResultBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the list element at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.open_course_adapter_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            // The progress field is bound to the view whose id is count.
            holder.progress = (TextView) convertView.findViewById(R.id.count);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(mList.get(position).getCustomCourseName());
        // The progress value is appended after a fixed label as returned, with no formatting.
        holder.progress.setText("进度:" + mList.get(position).getStudyProgress());
        // fitCenter scales the image to fit inside the view. The same default drawable covers both
        // loading and failure.
        Glide.with(mContext).load(mList.get(position).getPhotoUrl()).fitCenter().dontAnimate()
                .error(R.drawable.img_default_load_course)
                .placeholder(R.drawable.img_default_load_course).into(holder.img);

        return convertView;
    }

    private class ViewHolder {
        TextView title, progress;
        ImageView img;
    }
}
