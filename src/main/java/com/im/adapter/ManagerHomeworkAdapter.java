/*
 * Feeds a ListView with two row kinds from one GroupHomework list: entries whose type is 0 become
 * date separator rows, and all others become homework rows. getItemViewType and getViewTypeCount
 * make the ListView recycle each kind only into rows of the same kind. That is what lets getView
 * cast the recycled view's tag to the matching holder. Homework rows show the title and a status
 * icon chosen by status and publish time.
 */
package com.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.im.bean.GroupHomework;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ManagerHomeworkAdapter extends BaseAdapter {
    public static final int TYPE_TIME = 0;
    public static final int TYPE_HOMEWORK = 1;

    private Context context;
    private LayoutInflater mInflater;
    private List<GroupHomework> listData;

    public ManagerHomeworkAdapter(Context context, List<GroupHomework> listData) {
        this.context = context;
        this.listData = listData;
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0, not just 1, maps to TYPE_HOMEWORK.
        return listData.get(position).getType() == 0 ? TYPE_TIME : TYPE_HOMEWORK;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, and each value must be
        // below it, or the ListView hands views to the wrong holder type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TIME:
                TimeHodler timeHodler;
                if (convertView == null) {
                    timeHodler = new TimeHodler();
                    convertView = mInflater.inflate(R.layout.homework_list_time_item, parent, false);
                    timeHodler.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
                    convertView.setTag(timeHodler);
                } else {
                    timeHodler = (TimeHodler) convertView.getTag();
                }
                Date date = new Date(listData.get(position).getTime());
                // The pattern puts three spaces between the date and the full weekday name, both
                // in the default locale and time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   EEEE");
                timeHodler.txt_time.setText(format.format(date));
                break;
            case TYPE_HOMEWORK:
                ViewHodler hodler;
                if (convertView == null) {
                    hodler = new ViewHodler();
                    convertView = mInflater.inflate(R.layout.homework_list_item, parent,false);
                    hodler.txt_homework_title = (TextView) convertView.findViewById(R.id.txt_homework_title);
                    hodler.txt_homework_content = (TextView) convertView.findViewById(R.id.txt_homework_content);
                    hodler.homework_status = (ImageView) convertView.findViewById(R.id.homework_status);
                    convertView.setTag(hodler);
                } else {
                    hodler = (ViewHodler) convertView.getTag();
                }
                // Status 1 shows the draftbox icon and status 3 the nocomment icon. Status 2 shows
                // timesent only when a publish time above zero is set, and otherwise hides the
                // icon. Any other status leaves the icon's visibility and background as the
                // recycled view last had them.
                hodler.txt_homework_title.setText(listData.get(position).getTitle());
                // 按状态设置标记图标
                if (listData.get(position).getStatus() == 1) {
                    hodler.homework_status.setVisibility(View.VISIBLE);
                    hodler.homework_status.setBackgroundResource(R.drawable.draftbox);
                } else if (listData.get(position).getStatus() == 2) {
                    if (listData.get(position).getPublishTime() <= 0) {
                        hodler.homework_status.setVisibility(View.GONE);
                    } else {
                        hodler.homework_status.setVisibility(View.VISIBLE);
                        hodler.homework_status.setBackgroundResource(R.drawable.timesent);
                    }
                } else if (listData.get(position).getStatus() == 3) {
                    hodler.homework_status.setVisibility(View.VISIBLE);
                    hodler.homework_status.setBackgroundResource(R.drawable.nocomment);
                }

                break;
        }
        return convertView;
    }


    /**
     * Holder for date separator rows, stored in the row's tag so a recycled time row skips
     * findViewById.
     */
    private class TimeHodler {
        TextView txt_time;
    }

    private class ViewHodler {
        TextView txt_homework_title;
        TextView txt_homework_content;
        ImageView homework_status;
    }
}
