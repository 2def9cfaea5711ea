/*
 * Fills a grid with net school entries. Every position except the last shows the school's logo
 * loaded through Glide and its company name. The last position is a fixed scan-to-enter cell with
 * a local icon, so the caller's list must end with an extra element whose fields are never read.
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
import com.veldelin.simpleness.entity.MyNetSchoolInfo;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyNetSchoolAdapter extends BaseAdapter {

	private List<MyNetSchoolInfo> listData;

    private LayoutInflater mInflater;
    private Context context;

    public MyNetSchoolAdapter(Context context, List<MyNetSchoolInfo> data) {
    	this.listData = data;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 最后一项为扫码入口，其余显示网校图标和名称
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call and convertView is ignored, so no state from an
        // earlier cell carries over. The ViewHolder only groups the lookups and is never stored as
        // a tag.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.gridview_item, parent, false);
        holder.netschool_logo = (ImageView) convertView.findViewById(R.id.netschool_logo);
        holder.netschool_name = (TextView) convertView.findViewById(R.id.netschool_name);
        // With a single element, that element becomes the scan cell and no school is shown.
        if(position == listData.size() - 1){
        	holder.netschool_logo.setImageResource(R.drawable.scan);
        	holder.netschool_name.setText("扫一扫进入网校");
        }else{
        	Glide.with(context).load(listData.get(position).getLogoUrl())
                    .placeholder(R.drawable.default_load_school_ico)
                    .error(R.drawable.default_load_school_ico)
                    .dontAnimate()
                    .into(holder.netschool_logo);
        	holder.netschool_name.setText(listData.get(position).getCompanyName());
        }
        return convertView;
    }

    private class ViewHolder {
    	ImageView netschool_logo;
        TextView netschool_name;
    }

}
