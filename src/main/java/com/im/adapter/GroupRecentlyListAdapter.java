package com.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.bumptech.glide.Glide;
import com.im.IM;
import com.im.bean.GroupItem;
import com.im.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Recent conversation list. Rows with type 3 use a fixed notice icon and title. Types 1 and 2 use
 * the item's name and icon, with different default drawables.
 */
public class GroupRecentlyListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GroupItem> list;
    private RelativeLayout no_data_layout;
    private final int accountId;
    public GroupRecentlyListAdapter(Context context, ArrayList<GroupItem> list, RelativeLayout no_data_layout) {
        this.context = context;
        this.list = list;
        this.no_data_layout = no_data_layout;
        // The account id is read once, here. Draft lookups use it, so a different account needs a
        // new adapter.
        accountId = IM.getInstance().getAppContext().getUserInfo().getAccountId();
    }

    @Override
    public int getCount() {
        if (list.size() > 0) {
            no_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.VISIBLE);
        }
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
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_recently_type1, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GroupItem item = list.get(i);
        int msgCount = item.msgCount;
        String content = item.msgContent;
        int msgState = item.msgState;
        // The draft key is "chat" + accountId + item id with no separator; for example, account 12
        // and id 34 give "chat1234". A non-empty draft replaces the preview text and forces state
        // 4.
        String chatTextStr = SpUtils.getInstance(context).get("chat"+accountId+item.id, "");
        if (!TextUtils.isEmpty(chatTextStr)){
            content = chatTextStr;
            msgState = 4;
        }
        // Both views are reset before the branches, because recycled rows keep their previous
        // visibility.
        viewHolder.caogao.setVisibility(View.GONE);
        viewHolder.img_state.setVisibility(View.GONE);

        // Type 3 always shows the raw msgContent and ignores any draft or state.
        if (3 == item.type) {
            viewHolder.detail.setText(item.msgContent);
        }else{
            // State 1 shows plain text, 2 a sending icon, 3 an error icon, and 4 the draft label.
            if(msgState == 1){
                viewHolder.img_state.setVisibility(View.GONE);
                viewHolder.detail.setText(content);
            }else if(msgState == 2){
                viewHolder.img_state.setBackgroundResource(R.drawable.sendding);
                viewHolder.img_state.setVisibility(View.VISIBLE);
                viewHolder.detail.setText(content);
            }else if(msgState == 3){
                viewHolder.img_state.setBackgroundResource(R.drawable.sendding_error);
                viewHolder.img_state.setVisibility(View.VISIBLE);
                viewHolder.detail.setText(content);
            }else if(msgState == 4){
                viewHolder.caogao.setVisibility(View.VISIBLE);
                viewHolder.img_state.setVisibility(View.GONE);
                viewHolder.detail.setText(content);
            }
        }

        // Type 3 rows and muted chats show only a dot for unread messages. Unmuted chats of other
        // types show a count capped at "99+": 42 shows "42" and 150 shows "99+".
        if (3 == item.type) {
            if (item.setDisturb == 1) {
                viewHolder.tip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tip.setVisibility(View.GONE);
            }
            if (msgCount >= 1) {
                viewHolder.num_redpoint.setVisibility(View.GONE);
                viewHolder.pot_red_point.setVisibility(View.VISIBLE);
            } else {
                viewHolder.num_redpoint.setVisibility(View.GONE);
                viewHolder.pot_red_point.setVisibility(View.GONE);
            }
        } else {
            //当为勿扰模式的时候 ，显示小红点，其它隐藏
            if (item.setDisturb == 1) {
                viewHolder.tip.setVisibility(View.VISIBLE);
                if (msgCount >= 1) {
                    viewHolder.num_redpoint.setVisibility(View.GONE);
                    viewHolder.pot_red_point.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.num_redpoint.setVisibility(View.GONE);
                    viewHolder.pot_red_point.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tip.setVisibility(View.GONE);
                viewHolder.pot_red_point.setVisibility(View.GONE);
                if (msgCount >= 1) {
                    viewHolder.num_redpoint.setVisibility(View.VISIBLE);
                    if (msgCount > 99) {
                        viewHolder.num_redpoint.setText("99+");
                    } else {
                        viewHolder.num_redpoint.setText(msgCount + "");
                    }
                } else {
                    viewHolder.num_redpoint.setVisibility(View.GONE);
                }
            }
        }
        // Type 3 rows always use the notice drawable and a fixed title instead of the item's data.
        if (3 == item.type) {
            Glide.with(viewHolder.img.getContext()).load("")
                    .placeholder(R.drawable.notice)
                    .error(R.drawable.notice)
                    .into(viewHolder.img);
            viewHolder.titleName.setText("通知");
        } else {
            viewHolder.titleName.setText(item.name);
            if (1 == item.type) {
                Glide.with(viewHolder.img.getContext()).load(item.iconUrl)
                        .placeholder(R.drawable.group_default)
                        .error(R.drawable.group_default)
                        .into(viewHolder.img);
            } else if (2 == item.type) {
                Glide.with(viewHolder.img.getContext()).load(item.iconUrl)
                        .placeholder(R.drawable.numbers_default)
                        .error(R.drawable.numbers_default).into(viewHolder.img);
            }
        }

        // setTop 1 gives the row a different background from the rest.
        if (item.setTop == 1) {
            viewHolder.root_layout.setBackgroundColor(context.getResources().getColor(R.color.space_distance));
        } else {
            viewHolder.root_layout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
        }

        long time = list.get(i).time;
        long millis = System.currentTimeMillis();
        //在合理范围内
        if (time >= 0 && millis > time) {

            // Elapsed time is in seconds. 300 is five minutes, 48*60*60 = 172800 is two days, and
            // 604800 is seven days.
            long elapsedTime = (millis - time) / 1000;
            //刚刚
            if (elapsedTime >= 0 && elapsedTime <= 300) {
                viewHolder.time.setText("刚刚");
            }
            // 昨天
            else if (elapsedTime > 5 * 60 && elapsedTime < 48 * 60 * 60) {
                Date date = new Date(time);
                Date date1 = new Date(millis);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int day = calendar.get(Calendar.DAY_OF_MONTH);


                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date1);
                int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
                if (day == day1) {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    String hourAndMinute = format.format(date);
                    viewHolder.time.setText(hourAndMinute);
                } else {
                    viewHolder.time.setText("昨天");

                }
            }
            // 周
            else if (48 * 60 * 60 <= elapsedTime && elapsedTime < 604800) {
                Date date = new Date(time);
                Date date1 = new Date(millis);

                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek((Calendar.MONDAY));
                calendar.setTime(date);
                int sameWeek = calendar.get(Calendar.WEEK_OF_YEAR);

                Calendar calendar1 = Calendar.getInstance();
                calendar1.setFirstDayOfWeek((Calendar.MONDAY));
                calendar1.setTime(date1);

                int sameWeek2 = calendar1.get(Calendar.WEEK_OF_YEAR);
                if (sameWeek2 == sameWeek) {
                    // 同一周
                    SimpleDateFormat format = new SimpleDateFormat("EEEE");
                    String day = format.format(date);
                    viewHolder.time.setText(day);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                    String day = format.format(date);
                    viewHolder.time.setText(day);
                }
            }
            //年
            else if (604800 <= elapsedTime) {
                Date date = new Date(time);
                Date date1 = new Date(millis);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);

                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date1);

                int year1 = calendar1.get(Calendar.YEAR);
                if (year == year1) {
                    // 同一年
                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                    String day = format.format(date);
                    viewHolder.time.setText(day);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                    String day = format.format(date);
                    viewHolder.time.setText(day);
                }
            }
        }


        return convertView;
    }

    class ViewHolder {
        TextView titleName;
        ImageView img;
        TextView time;
        TextView detail;
        ImageView tip;
        TextView num_redpoint;
        TextView pot_red_point;
        RelativeLayout root_layout;
        RelativeLayout sec_root_layout;
        ImageView img_state;
        TextView caogao;
        public ViewHolder(View view) {
            titleName = (TextView) view.findViewById(R.id.titleName);
            img = (ImageView) view.findViewById(R.id.img);
            time = (TextView) view.findViewById(androidx.media.R.id.time);
            detail = (TextView) view.findViewById(R.id.detail);
            tip = (ImageView) view.findViewById(R.id.tip);
            num_redpoint = (TextView) view.findViewById(R.id.num_redpoint);
            pot_red_point = (TextView) view.findViewById(R.id.pot_red_point);
            root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
            sec_root_layout = (RelativeLayout) view.findViewById(R.id.sec_root_layout);
            img_state = (ImageView) view.findViewById(R.id.img_state);
            caogao = (TextView) view.findViewById(R.id.caogao);
        }
    }
}
