/*
 * Shows group notices in a ListView, one row per NoticeIterm with title, publisher, body and
 * publish time. getView reuses rows through a ViewHolder kept in the view's tag. It then passes
 * the notice's millisecond timestamp to showTime, which picks a display pattern by how recent the
 * time is and writes the result through one of two formatter helpers.
 */
package com.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.im.bean.GroupNoticeBean;
import com.im.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GroupNoticeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GroupNoticeBean.List.NoticeIterm> list;

    public GroupNoticeAdapter(Context context, ArrayList<GroupNoticeBean.List.NoticeIterm> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_notice, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title = "";
        GroupNoticeBean.List.NoticeIterm mNoticeIterm = list.get(position);
        // A null entry leaves the recycled row showing whatever the previous notice put there.
        if (mNoticeIterm != null) {
            title = mNoticeIterm.title;
            viewHolder.title.setText(title);
            viewHolder.publisher.setText("发布人：" + mNoticeIterm.publisherName);

            // createTime.time holds epoch milliseconds as a string, and Long.parseLong throws
            // NumberFormatException if it is null or not a whole number, which propagates out of
            // getView.
            showTime(viewHolder, Long.parseLong(mNoticeIterm.createTime.time));
            String content = mNoticeIterm.content;
            viewHolder.content.setText(content);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView publisher;
        TextView publish_time;
        TextView content;

        public ViewHolder(View view) {
            title = view.findViewById(androidx.media.R.id.title);
            publisher = view.findViewById(R.id.publisher);
            publish_time = view.findViewById(R.id.publish_time);
            content = view.findViewById(androidx.compose.ui.R.id.content);
        }
    }

    /**
     * The checks run in a fixed order, and the first one that holds writes the text and returns,
     * so a time passing several checks gets the earliest one's format. Only when all four fail
     * does the full year-month-day pattern apply.
     */
    private void showTime(GroupNoticeAdapter.ViewHolder holder, long millis) {
        // 1.是否是今天
        boolean isToday = TimeUtils.isToday(millis);
        if (isToday) {
            // today
            String pattern = "HH:mm";
            chatFormatTime(holder, millis, pattern);
            return;
        }
        // 2.日期是否是昨天
        boolean isYesterday = TimeUtils.isYesterday(millis);
        if (isYesterday) {
            // 昨天
            chatFormatYesterday(holder, millis);
            return;
        }
        // 3.是否是当前周
        boolean isSameWeek = TimeUtils.isWeek(millis);
        if (isSameWeek) {
            // 周二 12:25
            String pattern = "E HH:mm";
            chatFormatTime(holder, millis, pattern);
            return;
        }
        // 4.是否是今年
        boolean isYear = TimeUtils.isYear(millis);
        if (isYear) {
            // 3月9日 12:25
            String pattern = "MM月dd日 HH:mm";
            chatFormatTime(holder, millis, pattern);
            return;
        }
        // 5.显示 年月日 12:25
        String pattern = "yyyy年MM月dd日 HH:mm";
        chatFormatTime(holder, millis, pattern);
    }

    /**
     * 聊天模块 昨天的时间格式
     */
    private void chatFormatYesterday(GroupNoticeAdapter.ViewHolder holder, long millis) {
        // Only the hour and minute come from the timestamp, prefixed with 昨天 and two spaces, so
        // 08:05 becomes 昨天  08:05.
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String hourAndMinute = format.format(date);
        holder.publish_time.setText("昨天" + "  " + hourAndMinute);
    }

    /**
     * 聊天模块 时间格式
     */
    private void chatFormatTime(GroupNoticeAdapter.ViewHolder holder, long millis, String pattern) {
        // A fresh SimpleDateFormat is built per call in the default locale and time zone, and the
        // result is the whole formatted pattern, not only hour and minute.
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String hourAndMinute = format.format(date);
        holder.publish_time.setText(hourAndMinute);
    }
}
