/*
 * Shows search results as rows with a cover image, title, lesson count and price, reusing recycled
 * row views through a holder stored as the view tag. The adapter reads the caller's list directly,
 * so changes to that list appear once the list view is told to refresh.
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
import com.veldelin.simpleness.entity.Myclass;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class CustomerSearchResultAdapter extends BaseAdapter {

    private List<Myclass> listData;
    private LayoutInflater mInflater;
    private Context        context;

    public CustomerSearchResultAdapter(
            Context context,
            List<Myclass> listData) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Kept by reference, not copied; getCount and getView read whatever the list holds at the
        // time they are called.
        this.listData = listData; //把子的list赋值给adapter

    }

    @Override
    public int getCount() {
        return listData.size(); // 根据子的list循环次数
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up the views only for a new row; a recycled row brings its holder back
        // through the tag.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the row's layout params against the
            // list without attaching the row, which the list does itself.
            convertView = mInflater.inflate(R.layout.customer_search_result_item, parent, false);
            holder = new ViewHolder();
            holder.img_course_picture = (ImageView) convertView.findViewById(R.id.img_course_picture);
            holder.txt_course_title = (TextView) convertView.findViewById(R.id.txt_course_title);
            holder.txt_course_count = (TextView) convertView.findViewById(R.id.txt_course_count);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Glide.with(context).load(listData.get(position).coursePhotoUrl).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(holder.img_course_picture);
        holder.txt_course_title.setText(listData.get(position).courseTitle);
        // Counts above 999 are capped, e.g. 1200 shows 999+课时 while 35 shows 35课时.
        holder.txt_course_count.setText((listData.get(position).courseContentCount > 999 ? "999+" : listData.get(position).courseContentCount) + "课时");
        // coursePrice is a boxed number, unboxed for the comparison; zero or below shows 免费,
        // anything else is passed as a double to UIUtils.formatTwoDecimal and prefixed with ￥.
        if (0 >= listData.get(position).coursePrice) {
            holder.txt_price.setText("免费");
        } else {
            holder.txt_price.setText("￥" + UIUtils.formatTwoDecimal(listData.get(position).coursePrice.doubleValue()));
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView img_course_picture;
        TextView txt_course_title;
        TextView txt_course_count;
        TextView txt_price;


    }
}
