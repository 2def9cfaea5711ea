/*
 * Lists net school search results, one row per entry of the given list, showing the school's
 * screen name, course count, study count, topic fields and photo. getView reuses recycled rows
 * through a ViewHolder and rebuilds every value, including the joined topic names, for each bind.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.NetSchoolEntity;
import com.veldelin.simpleness.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchNetSchoolResultAdapter extends BaseAdapter {

    private Context mcontext;
    private List<NetSchoolEntity.ResultBean.ListBean> mlist;

    public SearchNetSchoolResultAdapter(Context context, ArrayList<NetSchoolEntity.ResultBean.ListBean> entityList) {
        mcontext = context;
        mlist = entityList;

    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mcontext, R.layout.net_item_search_result, null);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.mCount = (TextView) convertView.findViewById(R.id.count);
            viewHolder.mField = (TextView) convertView.findViewById(R.id.field);
            viewHolder.mTotal = (TextView) convertView.findViewById(R.id.total_study);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTitle.setText(mlist.get(position).getScreenName());
        // Both counts go through StringUtils.numberFormatter before the fixed suffixes "门课程" and
        // "次学习" are appended.
        viewHolder.mCount.setText(StringUtils.numberFormatter(mlist.get(position).getContentCnt())+"门课程");
        viewHolder.mTotal.setText(StringUtils.numberFormatter(mlist.get(position).getPlayCnt())+"次学习");
        // Joins the topic names with "、" and adds no separator after the last one, so
        // ["A","B","C"] becomes "A、B、C" and a single name stays as it is.
        String str = "";
        for (int i =0 ;i<mlist.get(position).getTopicNames().getList().size();i++) {
            if (i==mlist.get(position).getTopicNames().getList().size()-1){
                str += mlist.get(position).getTopicNames().getList().get(i);
            }else{
                str += mlist.get(position).getTopicNames().getList().get(i)+"、";
            }
        }
        // With no topics the field line becomes INVISIBLE and keeps its space; otherwise it shows
        // "领域: " followed by the joined names.
        if (str!=""){
            viewHolder.mField.setVisibility(View.VISIBLE);
            viewHolder.mField.setText("领域: "+str);
        }else if (str == ""){
            viewHolder.mField.setVisibility(View.INVISIBLE);
        }


        // Glide shows the default course image while the photo loads and if loading fails, with no
        // fade animation.
        Glide.with(mcontext).load(mlist.get(position).getPhotoURL()).dontAnimate().error(R.drawable.img_default_load_course).placeholder(R.drawable.img_default_load_course).into(viewHolder.mImg);

        return convertView;
    }

    /**
     * Caches the row's views once per inflated row so rebinding skips the findViewById lookups.
     */
    class ViewHolder {
        private TextView mTitle, mCount, mTotal, mField;
        private ImageView mImg;
    }
}
