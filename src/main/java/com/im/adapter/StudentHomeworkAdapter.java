/*
 * Renders a student's homework list in which each element is either a date header or a homework
 * row, chosen per item by its type. getItemViewType and getViewTypeCount tell the ListView about
 * the two row kinds, so it only hands back a recycled view of the same kind; this is what makes
 * the tag casts in getView hold. listType, fixed at construction, decides whether homework rows
 * show their status.
 */
package com.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.im.bean.GroupHomework;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.HomeworkListItemBinding;
import com.veldelin.cus.qiyijy.databinding.HomeworkListTimeItemBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 学生的作业列表：日期行和作业行（type为1）交替。作业行显示标题和完成状态：
 * 1、2待完成，3已提交未批阅，4已批阅。"待提交"列表（listType 1）里都是待完成的作业，不显示状态。
 */
public class StudentHomeworkAdapter extends BaseAdapter {
    public static final int TYPE_TIME = 0;
    public static final int TYPE_HOMEWORK = 1;
    /** 待提交列表 */
    private static final int LIST_TO_SUBMIT = 1;

    private LayoutInflater mInflater;
    private List<GroupHomework> listData;
    /**
     * Compared with LIST_TO_SUBMIT; any other value shows the status text.
     */
    private int listType;

    public StudentHomeworkAdapter(Context context, List<GroupHomework> listData, int listType) {
        this.listData = listData;
        this.listType = listType;
        mInflater = LayoutInflater.from(context);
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
        // The position serves as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 列表页只有type为1的行能打开作业，其余是日期行
        return listData.get(position).getType() == 1 ? TYPE_HOMEWORK : TYPE_TIME;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, here TYPE_TIME and
        // TYPE_HOMEWORK.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHomework homework = listData.get(position);
        if (getItemViewType(position) == TYPE_TIME) {
            HomeworkListTimeItemBinding timeHolder;
            if (convertView == null) {
                timeHolder = HomeworkListTimeItemBinding.inflate(mInflater, parent, false);
                convertView = timeHolder.getRoot();
                convertView.setTag(timeHolder);
            } else {
                timeHolder = (HomeworkListTimeItemBinding) convertView.getTag();
            }
            // A new formatter is built on each bind. It uses the device's default locale and time
            // zone, so the weekday name follows the system language.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   EEEE");
            timeHolder.txtTime.setText(format.format(new Date(homework.getTime())));
            return convertView;
        }
        HomeworkListItemBinding holder;
        if (convertView == null) {
            holder = HomeworkListItemBinding.inflate(mInflater, parent, false);
            convertView = holder.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (HomeworkListItemBinding) convertView.getTag();
        }
        holder.txtHomeworkTitle.setText(homework.getTitle());
        // Blanks the text and hides the badge, because a recycled row may still carry a status
        // from an earlier bind.
        if (listType == LIST_TO_SUBMIT) {
            holder.txtHomeworkContent.setText("");
            holder.homeworkStatus.setVisibility(View.GONE);
            return convertView;
        }
        // Each branch sets both the text and the badge visibility, so recycled rows keep no stale
        // state. Example: status 3 shows "已提交" with the nocomment badge, 4 shows "已批阅", and 1, 2
        // or any other value falls to "待完成".
        switch (homework.getStatus()) {
            case 3:
                holder.txtHomeworkContent.setText("已提交");
                holder.homeworkStatus.setVisibility(View.VISIBLE);
                holder.homeworkStatus.setBackgroundResource(R.drawable.nocomment);
                break;
            case 4:
                holder.txtHomeworkContent.setText("已批阅");
                holder.homeworkStatus.setVisibility(View.GONE);
                break;
            default:
                holder.txtHomeworkContent.setText("待完成");
                holder.homeworkStatus.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }
}
