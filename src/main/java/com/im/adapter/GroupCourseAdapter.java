/*
 * Shows course messages in a chat-like list with sender and course icons, the sender name, and the
 * content with an optional colored course-type tag. A date header appears only on the first
 * message of each calendar day. Day boundaries are precomputed into timeMap from allList at
 * construction and on notifyData, while rows are bound from list. Calling notifyData rebuilds the
 * map and then refreshes the view. Calling notifyDataSetChanged alone keeps the old map.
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
import com.im.bean.MsgBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GroupCourseAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MsgBean> list;
    private RelativeLayout no_data_layout;

    /**
     * Each key is the formatted day, an underscore and the index in allList. Its value is true
     * when that index starts a new day.
     */
    private HashMap<String,Boolean> timeMap = new HashMap<>();

    public GroupCourseAdapter(Context context, ArrayList<MsgBean> list,ArrayList<MsgBean> allList,
                              RelativeLayout no_data_layout) {
        this.context = context;
        this.list = list;
        this.no_data_layout = no_data_layout;

        initMap(allList);
    }

    private void initMap(ArrayList<MsgBean> allList){
        // An empty allList returns before clearing, so the previous entries stay in place.
        if(allList.size()>=1){
            timeMap.clear();
            for(int i=0;i < allList.size();i++){
                String time = getDate(allList.get(i).getMsgTime());
                // Each message's day is compared with the day before it. For example, days A, A, B
                // at indices 0 to 2 give A_0 true, A_1 false and B_2 true.
                if(i == 0){
                    timeMap.put(time+"_"+i, true);
                }else{
                    String time1 = getDate(allList.get(i-1).getMsgTime());
                    if(time.equals(time1)){
                        timeMap.put(time+"_"+i,false);
                    }else{
                        timeMap.put(time+"_"+i,true);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        // The empty-state layout is refreshed each time the list asks for its count.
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

    public void notifyData(ArrayList<MsgBean> allList){
        initMap(allList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_course,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        MsgBean bean = list.get(position);
        Glide.with(context).load(bean.getCourseIcon())
                .placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course)
                .into(holder.chat_course_icon);
        Glide.with(context).load(bean.getSenderIcon())
                .placeholder(R.drawable.numbers_default).error(R.drawable.numbers_default)
                .into(holder.chat_left_usericon);

        String menu = null;
        SpannableString spannableString = null;
        // Uses the same tagging as the course list. The three known types get a color over the
        // tag's first 5 characters, and other types show plain content. A null type throws
        // NullPointerException here.
        switch (bean.getCourseType()) {
            case "package":
                menu = "[网络班]";
                spannableString =new SpannableString("[网络班]  "+bean.getContent());
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orangeblock)), 0, "[网络班]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "faceteach": //面授班
                menu = "[面授班]";
                spannableString =new SpannableString("[面授班]  "+bean.getContent());
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.download_color)), 0, "[面授班]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "presell_package"://预售班
                menu = "[预售班]";
                spannableString =new SpannableString("[预售班]  "+bean.getContent());
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.personal_push_bg)), 0, "[预售班]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        if (menu!=null){
            holder.chat_course_content.setText(spannableString);
        }else{
            holder.chat_course_content.setText(bean.getContent());
        }

        long time = bean.getMsgTime();

        String time1 = getDate(time);
        String time2 = getWeekend(time);
        // The text is set even when the header is hidden below, so a recycled row always carries
        // this message's date and weekday.
        holder.chat_left_time.setText(time1+"\t"+time2);

        // The key is rebuilt from this row's day and position. A key that is absent from timeMap
        // counts as false, which hides the header.
        boolean timeFlag = timeMap.containsKey(getDate(time)+"_"+position)?timeMap.get(getDate(time)+"_"+position):false;
        if(timeFlag){
            // The first row's header has no divider above it, so the list does not open with a
            // line.
            if(position == 0){
                holder.view_line.setVisibility(View.GONE);
            }else{
                holder.view_line.setVisibility(View.VISIBLE);
            }
            holder.chat_left_time.setVisibility(View.VISIBLE);
        }else{
            holder.view_line.setVisibility(View.GONE);
            holder.chat_left_time.setVisibility(View.GONE);
        }
        holder.chat_username.setText(bean.getSenderName());

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    class ViewHolder{

        ImageView chat_left_usericon,chat_course_icon;
        TextView chat_left_time,chat_username;
        TextView chat_course_content;
        View view_line;

        public ViewHolder(View view) {
            chat_left_usericon = (ImageView) view.findViewById(R.id.chat_left_usericon);
            chat_left_time = (TextView) view.findViewById(R.id.chat_left_time);
            chat_course_icon = (ImageView) view.findViewById(R.id.chat_course_icon);
            chat_username = (TextView) view.findViewById(R.id.chat_username);
            chat_course_content = (TextView) view.findViewById(R.id.chat_course_content);
            view_line = view.findViewById(R.id.view_line);
        }

    }

    /**
     * Pattern EEEE gives the full weekday name in the default locale and time zone.
     */
    private String getWeekend(long time) {
        Date date = new Date(time);
        SimpleDateFormat spf = new SimpleDateFormat("EEEE");
        return spf.format(date);
    }

    /**
     * initMap and getView both build their keys with this format, so they must keep using the same
     * pattern and time zone for the keys to match.
     */
    private String getDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
