/*
 * Shows news items in two row layouts: one with a picture when the item has a photo, one with text
 * only. getItemViewType decides the layout for each item. getViewTypeCount tells the list there
 * are two kinds, so a recycled row is handed back only for the same kind. getView inflates or
 * reuses the matching holder, then fills the title color, title text and time, plus the image for
 * picture rows.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.NewsINforList;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 资讯列表adapter 两种样式，是否有大图
 */
public class NewsInforListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NewsINforList.OrgPostDTOs.Detail> list;

    public NewsInforListAdapter(Context context, ArrayList<NewsINforList.OrgPostDTOs.Detail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Must match the number of values getItemViewType can return (0 and 1). Otherwise the list
     * could pass a recycled row of the wrong layout into getView.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * An item gets the picture row (0) only when hasPhoto is true and photoUrl is non-empty by
     * StringUtils.isEmpty. For example, hasPhoto true with an empty URL gives 1, the text-only
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        NewsINforList.OrgPostDTOs.Detail detail = list.get(position);
        boolean hasPhoto = detail.hasPhoto;
        String photoUrl = detail.photoUrl;
        if (hasPhoto && !StringUtils.isEmpty(photoUrl)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Computed once and used for inflation, holder lookup and binding, so all three steps
        // agree on the layout.
        int type = getItemViewType(position);
        IMGViewHolder imgViewHolder = null;
        NOIMGViewHolder noimgViewHolder = null;
        // Each call sets only one of the two holders and leaves the other null; the branches below
        // use only the one for the matching type.
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_news_type1, parent, false);
                imgViewHolder = new IMGViewHolder(convertView);
                convertView.setTag(imgViewHolder);
            } else if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_news_type2, parent, false);
                noimgViewHolder = new NOIMGViewHolder(convertView);
                convertView.setTag(noimgViewHolder);
            }
        } else {
            // Relies on the list recycling by view type: a convertView for type 0 carries an
            // IMGViewHolder tag, and one for type 1 carries a NOIMGViewHolder tag.
            if (type == 0) {
                imgViewHolder = (IMGViewHolder) convertView.getTag();
            } else if (type == 1) {
                noimgViewHolder = (NOIMGViewHolder) convertView.getTag();
            }
        }
        if (type == 0) {
            // The color is set on both paths because a recycled row may still be red from an
            // earlier marked item.
            if (list.get(position).markRed) {
                imgViewHolder.title.setTextColor(context.getResources().getColor(R.color.red_color));
            } else {
                imgViewHolder.title.setTextColor(context.getResources().getColor(R.color.font_title_color));
            }
            imgViewHolder.title.setText(list.get(position).titleName);
            // publishTime is converted to display text by UIUtils.stringToShowTime.
            imgViewHolder.time.setText(UIUtils.stringToShowTime(list.get(position).publishTime));
            Glide.with(context).load(list.get(position).photoUrl)
                .placeholder(R.drawable.default_load_school_ico).
                error(R.drawable.default_load_school_ico).into(imgViewHolder.img);
        } else if (type == 1) {
            if (list.get(position).markRed) {
                noimgViewHolder.title.setTextColor(context.getResources().getColor(R.color.red_color));
            } else {
                noimgViewHolder.title.setTextColor(context.getResources().getColor(R.color.font_title_color));
            }
            noimgViewHolder.title.setText(list.get(position).titleName);
            noimgViewHolder.time.setText(UIUtils.stringToShowTime(list.get(position).publishTime));
        }
        return convertView;
    }

    class IMGViewHolder {
        TextView title, time;
        ImageView img;

        public IMGViewHolder(View convertView) {
            title = convertView.findViewById(R.id.title);
            img = convertView.findViewById(R.id.img);
            time = convertView.findViewById(R.id.time);
        }
    }

    class NOIMGViewHolder {
        TextView title, time;

        public NOIMGViewHolder(View convertView) {
            title = convertView.findViewById(R.id.title);
            time = convertView.findViewById(R.id.time);
        }
    }
}
