/*
 * Lists exercise and exam messages with a date header that appears only on the first message of
 * each calendar day. Rows come from list, while timeMap records, per position, whether that row
 * starts a new day. initMap fills the map from a separate list at construction and from
 * notifyData's argument later. getView looks up the flag by the row's date and position, so the
 * map's source must be in the same order as the rows for headers to land correctly. getCount also
 * switches the empty-state layout.
 */
package com.im.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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

public class GroupPaperAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MsgBean> list;
    private RelativeLayout no_data_layout;
    /**
     * Keys are the yyyy-MM-dd date, an underscore and the row index, and the value says whether
     * that row shows the date header.
     */
    private HashMap<String, Boolean> timeMap = new HashMap<>();
    public GroupPaperAdapter(Context context, ArrayList<MsgBean> list, ArrayList<MsgBean> all, RelativeLayout no_data_layout) {
        this.context = context;
        this.list = list;
        this.no_data_layout = no_data_layout;
        initMap(all);
    }

    /**
     * Each item is compared with the one before it, so for days A, A, B the map gets A_0 true, A_1
     * false, B_2 true. An empty list returns before clear, leaving earlier entries in place.
     */
    private void initMap(ArrayList<MsgBean> all) {
        if (all.size()<1){
            return;
        }
        timeMap.clear();
        for (int i = 0;i<all.size();i++){
            String timestr = getDate(all.get(i).getMsgTime());
            if (i ==0){
                timeMap.put(timestr +"_"+i,true);
            }else{
                String lastTimestr = getDate(all.get(i-1).getMsgTime());
                if (timestr.equals(lastTimestr)){
                    timeMap.put(timestr +"_"+i,false);
                }else{
                    timeMap.put(timestr +"_"+i,true);
                }
            }
        }
    }


    @Override
    public int getCount() {
        // Visibility of the empty-state layout is updated as a side effect each time the count is
        // read.
        if (list.size() > 0) {
            no_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.VISIBLE);
        }
        return list.size();
    }

    /**
     * Only the header map is rebuilt from the argument, and the rows shown still come from the
     * list given to the constructor.
     */
    public void notifyData(ArrayList<MsgBean> list){
        initMap(list);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_paper, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        MsgBean mBean = list.get(postion);
        Glide.with(context).load(mBean.getCourseIcon()).placeholder(R.drawable.img_default_load_course)
                .error(R.drawable.img_default_load_course).into(viewHolder.chat_course_icon);
        Glide.with(context).load(mBean.getSenderIcon())
                .placeholder(R.drawable.numbers_default)
                .error(R.drawable.numbers_default).into(viewHolder.chat_left_usericon);

        SpannableString spannableString;
        // tT equal to 1 gets the [练习] tag, and any other value gets [考试]. The span covers indexes
        // 0 to 4, the four characters of the bracketed tag, so only the tag is colored while the
        // newline and content keep the default color.
        if (mBean.tT == 1){
            spannableString = new SpannableString("[练习]\n"+mBean.getContent());
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.exercise_tag)),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannableString = new SpannableString("[考试]\n"+mBean.getContent());
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.exam_tag)),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.chat_course_content.setText(spannableString);

        long currentTimeMillis = mBean.getMsgTime();
        String timestr = getDate(currentTimeMillis);
        String weekend = getWeekend(currentTimeMillis);
        // The header text is the date, a tab and the full weekday name in the default locale.
        String string = timestr+"\t"+weekend;
        viewHolder.chat_left_time.setText(string);

        boolean showTime = false;
        // A missing key leaves showTime false, which hides the header.
        if (timeMap.containsKey(getDate(currentTimeMillis)+"_"+postion)){
            showTime = timeMap.get(getDate(currentTimeMillis)+"_"+postion);
        }
        if (showTime){
            // The first row has nothing above it, so its divider stays hidden even when its header
            // shows.
            if (postion == 0){
                viewHolder.view_line.setVisibility(View.GONE);
            }else{
                viewHolder.view_line.setVisibility(View.VISIBLE);
            }
            viewHolder.chat_left_time.setVisibility(View.VISIBLE);
        }else{
            viewHolder.view_line.setVisibility(View.GONE);
            viewHolder.chat_left_time.setVisibility(View.GONE);
        }

        viewHolder.chat_username.setText(mBean.getSenderName());
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView chat_left_usericon;
        TextView chat_left_time;
        ImageView chat_course_icon;
        TextView chat_username;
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

    private String getWeekend(long currentTimeMillis) {
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        String weekend = format.format(date);
        return weekend;
    }

    /**
     * Formats in the default time zone, so the day boundary that groups headers follows the
     * device's zone.
     */
    private String getDate(long currentTimeMillis) {
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String weekend = format.format(date);
        return weekend;
    }
}
