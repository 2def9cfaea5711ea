/*
 * Shows course search results as rows. Each row has a photo, a price or free label, a title that
 * can carry a colored type tag, a course or lesson count, a VIP mark, and for some types the
 * category name. getView sets each view's visibility on every bind, so recycled rows keep no state
 * from an earlier item.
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

public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> list;

    public SearchResultAdapter(Context context,ArrayList<SearchResultDetail.AsServiceCategoryDTOs.detail> list){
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
        ViewHolder viewHolder;
        if (convertView!=null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Price display has three states. When isShowPrice is not 1, the icon and amount are
        // hidden but keep their space. A nonzero price shows the icon and UIUtils.formatTwoDecimal
        // of the price. A zero price hides the icon and shows "免费".
        if (list.get(position).isShowPrice==1){
            viewHolder.money.setVisibility(View.VISIBLE);
        if (list.get(position).price!=0){
            viewHolder.img_money.setVisibility(View.VISIBLE);
            viewHolder.money.setText(UIUtils.formatTwoDecimal(list.get(position).price));
        }else{
            viewHolder.img_money.setVisibility(View.GONE);
            viewHolder.money.setText("免费");
        }
        }else {
            viewHolder.img_money.setVisibility(View.INVISIBLE);
            viewHolder.money.setVisibility(View.INVISIBLE);
        }
        Glide.with(context).load(list.get(position).coursePhotoUrl).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(viewHolder.img);
        ForegroundColorSpan color = null;
        String courseType = list.get(position).courseType;
        String title = list.get(position).title;
        String count = "";
        // Large counts are capped in text: 1200 gives "999+" and 42 gives "42".
        if (list.get(position).contentCount>999){
            count = "999+";
        }else{
            count = ""+list.get(position).contentCount;
        }
        //查詢的categoryName
        viewHolder.categoryName.setVisibility(View.GONE);
        viewHolder.categoryName.setText(list.get(position).categoryName);
        //判断是否在线课程是否是VIP专享
        if (list.get(position).isMember || list.get(position).isOrgMemberCourse){
            viewHolder.vip_sign.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vip_sign.setVisibility(View.GONE);
        }

        // Types "package", "presell_package" and "faceteach" get a bracketed tag before the title
        // and a tag color. "allpackage" keeps the plain title. Any other type, including null,
        // shows the category name and ends the count with "课时" instead of "课程".
        if ("package".equals(courseType)){
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.count.setText(count+"课程");
            title = "[网络班]"+title;
            color= new ForegroundColorSpan(context.getResources().getColor(R.color.net_package_tag));
        }else if ("presell_package".equals(courseType)){
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.count.setText(count+"课程");
            title = "[预售班]"+title;
            color= new ForegroundColorSpan(context.getResources().getColor(R.color.presell_package_tag));
        }else if ("faceteach".equals(courseType)){
            // A "faceteach" item with contentCount 0 hides the count rather than showing "0课程".
            if (list.get(position).contentCount==0){
                viewHolder.count.setVisibility(View.GONE);
            }else {
                viewHolder.count.setVisibility(View.VISIBLE);
                viewHolder.count.setText(count+"课程");
            }
            title = "[面授班]"+title;
            color= new ForegroundColorSpan(context.getResources().getColor(R.color.faceteach_package_tag));
        }else if ("allpackage".equals(courseType)){
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.count.setText(count+"课程");
        }else{
            viewHolder.categoryName.setVisibility(View.VISIBLE);
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.count.setText(count+"课时");
        }

        // Each tag is five characters, a bracket, three characters and a bracket, so coloring 0 to
        // 5 paints exactly the tag; "[网络班]" plus a title colors only "[网络班]". Only the three
        // tagged types set a color and reach this branch.
        if (color!=null){
            SpannableString ss = new SpannableString(title);
            ss.setSpan(color,0,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(ss);
        }else{
            viewHolder.title.setText(title);
        }

        return convertView;
    }

    /**
     * Looks up every child view once per inflated row and keeps them for later binds.
     */
    class ViewHolder{
        ImageView img, img_money;
        TextView title, count, money, categoryName, vip_sign;
        View item_line;

        public ViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.img);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            money = (TextView) view.findViewById(R.id.money);
            img_money = (ImageView) view.findViewById(R.id.img_money);
            item_line = view.findViewById(R.id.item_line);
            vip_sign = (TextView) view.findViewById(R.id.vip_sign);
            categoryName = (TextView) view.findViewById(R.id.categoryName);
        }
    }
}
