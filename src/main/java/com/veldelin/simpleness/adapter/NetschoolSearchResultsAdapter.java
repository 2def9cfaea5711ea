/*
 * Renders course search results. Each row shows a cover image loaded with Glide, a title prefixed
 * and colored by course type, an item count, and an optional price and member badge. getView
 * reuses the holder cached in a recycled row's tag. It then resets each view's text or visibility
 * on every call, since a recycled row still shows the previous item's state.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.SearchResultDetail;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NetschoolSearchResultsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> list;

    public NetschoolSearchResultsAdapter(Context context, ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> list) {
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
        // Stays null for types without a prefix, which tells the title step below to set plain
        // text instead of a styled string.
        ForegroundColorSpan span = null;
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();

        } else {
            // Inflated with a null parent, so the list's layout parameters are not applied to the
            // row root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_results, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The price shows only when isShowPrice equals 1. Any other value hides it with INVISIBLE,
        // so the row keeps the space it takes.
        if (list.get(position).isShowPrice == 1) {
            holder.money.setVisibility(View.VISIBLE);
            // A price of 0 reads as free; any other value goes through formatTwoDecimal.
            if (list.get(position).price == 0) {
                holder.money.setText("免费");
            } else {
                holder.money.setText("￥" + UIUtils.formatTwoDecimal(list.get(position).price));
            }
        } else {
            holder.money.setVisibility(View.INVISIBLE);
        }
        // The placeholder and the error image are the same drawable, so a missing or failing URL
        // leaves the default course picture.
        Glide.with(context).load(list.get(position).coursePhotoUrl)
            .dontAnimate()
            .placeholder(R.drawable.img_default_load_course).
            error(R.drawable.img_default_load_course)
            .into(holder.img);

        String title = list.get(position).courseType;
        String course_title = list.get(position).title;
        String countStr;
        // Counts above 999 are capped as text: 1500 shows "999+", while 999 shows "999".
        if (list.get(position).contentCount > 999) {
            countStr = "999+";
        } else {
            countStr = list.get(position).contentCount + "";
        }
        // Each known type puts a two-character label plus " l " in front of the title and picks
        // that label's color. The span is applied from character 0 to 2, so it covers exactly the
        // label.
        if ("package".equals(title)) {//权益包：contentCount 课程
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(countStr + "课程");
            course_title = "网络 l " + course_title;
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.net_package_tag));
        } else if ("presell_package".equals(title)) {//预售权益包：contentCount 课程
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(countStr + "课程");
            course_title = "预售 l " + course_title;
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.presell_package_tag));
        } else if ("faceteach".equals(title)) {//面授课程：contentCount 课程
            if (list.get(position).contentCount == 0) {
                holder.count.setVisibility(View.GONE);
            } else {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(countStr + "课程");
            }
            course_title = "面授 l " + course_title;
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.faceteach_package_tag));
        } else if ("allpackage".equals(title)) {//混合权益包：contentCount 课程
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(countStr + "课程");
        } else {//其他课程：contentCount 课时
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(countStr + "课时");
        }
        if (span != null) {
            SpannableString ss = new SpannableString(course_title);
            ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.title.setText(ss);
        } else {
            holder.title.setText(course_title);
        }
        // Either flag shows the badge; it is hidden only when both are false.
        if (list.get(position).isMember) {
            holder.vip_sign.setVisibility(View.VISIBLE);
        } else if (list.get(position).isOrgMemberCourse) {
            holder.vip_sign.setVisibility(View.VISIBLE);
        } else {
            holder.vip_sign.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img_money, img;
        View item_line;
        TextView title, count, money, vip_sign;

        public ViewHolder(View convertView) {
            img = convertView.findViewById(R.id.img);
            title = convertView.findViewById(R.id.title);
            count = convertView.findViewById(R.id.count);
            money = convertView.findViewById(R.id.money);
            item_line = convertView.findViewById(R.id.item_line);
            vip_sign = convertView.findViewById(R.id.vip_sign);
        }
    }
}
