/*
 * Fills a course list in which each row shows a course image, a title and a lesson count. The
 * title may carry a colored bracketed tag chosen by the course type. Rows are read straight from
 * the caller's list at bind time, so that list must stay in step with notifyDataSetChanged calls.
 * Each getCount call also shows or hides the supplied empty-state layout to match the list size.
 */
package com.im.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.bumptech.glide.Glide;
import com.im.bean.CourseListBean;

import java.util.ArrayList;

public class CourseListAdapter extends BaseAdapter{


    private final String TAG = getClass().getSimpleName();

    private Context context;
    private ArrayList<CourseListBean.Data.Item> list;
    private RelativeLayout no_data_layout;


    public CourseListAdapter(Context context, ArrayList<CourseListBean.Data.Item> list,
                             RelativeLayout no_data_layout) {
        this.context = context;
        this.list = list;
        this.no_data_layout = no_data_layout;
    }

    @Override
    public int getCount() {
        // ListView calls getCount whenever it lays out or is notified, so the empty-state layout
        // is kept current here. An empty list shows it and any rows hide it.
        if(list.size() > 0){
            no_data_layout.setVisibility(View.GONE);
        }else{
            no_data_layout.setVisibility(View.VISIBLE);
        }
        return list.size();}

    @Override
    public Object getItem(int position) {
        return null;}

    @Override
    public long getItemId(int position) {
        return 0;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled. A view is inflated and its holder stored as the tag only once, and
        // later binds reuse that holder, so every value below must be set again on every bind.
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_result,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        String menu = null;
        SpannableString spannableString = null;
        // Only these three course types get a tag. Any other value leaves menu null and falls
        // through to the plain title. A null courseType throws NullPointerException at this
        // switch.
        switch (list.get(position).courseType) {
            case "package":
                menu = "[网络班]";
                spannableString =new SpannableString("[网络班]  "+list.get(position).title);
                // The span runs from 0 to the tag's length of 5 characters, so it colors only the
                // bracketed tag and not the two spaces or the title.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orangeblock)), 0, "[网络班]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "faceteach": //面授班
                menu = "[面授班]";
                spannableString =new SpannableString("[面授班]  "+list.get(position).title);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.download_color)), 0, "[面授班]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "presell_package"://预售班
                menu = "[预售班]";
                spannableString =new SpannableString("[预售班]  "+list.get(position).title);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.personal_push_bg)), 0, "[预售班]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        if (menu!=null){
            holder.title.setText(spannableString);
        }else{
            holder.title.setText(list.get(position).title);
        }

        holder.count.setText(list.get(position).contentCount +"课时");

        // Glide shows the default course image while loading and when loading fails. Binding into
        // holder.img replaces any request still attached to the recycled view.
        Glide.with(context).load(list.get(position).coursePhotoUrl)
                .placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course)
                .into(holder.img);

        return convertView;
    }

    class ViewHolder{

        ImageView img;
        TextView title;
        TextView tips;
        TextView count;
        TextView money;
        View item_line;

        public ViewHolder(View view){
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            tips = (TextView) view.findViewById(R.id.tips);
            count = (TextView) view.findViewById(R.id.count);
            money = (TextView) view.findViewById(R.id.money);
            item_line = view.findViewById(R.id.item_line);
        }

    }

}
