/*
 * Shows one page of gifts from a shared list in a grid. A page-local position is mapped to the
 * list index page*count+position. Each cell shows the title, the price and the gift image. The
 * checked cell loads the image as an animated GIF on a highlighted background, and the other cells
 * load it as a still bitmap. refreshView marks the checked cell and turns off the extra GIF load
 * done on earlier bindings. Cell clicks pass the gift and its page-local position to the
 * registered listener.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.GiftUtil;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.utils.MD5Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * 礼物表情界面GridView的数据适配器
 *
 */
public class GiftGridViewAdapter extends BaseAdapter {

    private ArrayList<Gift> gifts;
    private Context context;
    /**
     * -1 means no cell is checked, because a page-local position is never negative.
     */
    private int checkedPosition =-1;
    private int page;
    private int count;
    /**
     * Stays true until the first call to refreshView. While it is true, each binding starts a GIF
     * load before the checked-state load below.
     */
    private boolean loadImg = true;

    public GiftGridViewAdapter(Context context, ArrayList<Gift> gifts, int page, int count) {
        super();
        this.context = context;
        this.gifts = gifts;
        this.page = page;
        this.count = count;
    }
    public void setGifts(ArrayList<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    /**
     * With 10 gifts and count 8, page 0 shows 8 cells and page 1 shows 2.
     */
    @Override
    public int getCount() {
        // A full page, or what is left of gifts on the last one.
        return Math.min(count, gifts.size() - page * count);
    }

    @Override
    public Gift getItem(int position) {
        // With page 1, count 8 and position 3, this reads list index 11.
        return gifts.get(page * count + position);
    }

    @Override
    public long getItemId(int position) {
        return gifts.get(page * count + position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Gift entity = gifts.get( page * count + position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift,null);
            holder.gift = (RelativeLayout) convertView.findViewById(R.id.gift);
            holder.gift_img = (ImageView) convertView.findViewById(R.id.gift_img);
            holder.gift_name = (TextView) convertView.findViewById(R.id.gift_name);
            holder.gift_price = (TextView) convertView.findViewById(R.id.gift_price);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.gift_name.setText(entity.title);
        holder.gift_price.setText("￥"+entity.price);
        String giftPath = GiftUtil.path;
        String md5 = MD5Util.getMD5(entity.gifUrl);
        if (loadImg) {
            Glide.with(context).asGif().load(entity.gifUrl).error(R.drawable.live_gift_lost).into(holder.gift_img);
        }

        // checkedPosition is compared with the page-local position, so each page's adapter tracks
        // its own selection.
        if (position == checkedPosition){
            Glide.with(context).asGif().load(entity.gifUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.live_gift_lost).into(holder.gift_img);
            holder.gift.setBackground(context.getResources().getDrawable(R.drawable.gift_checked_shape));
        }else {
            Glide.with(context).asBitmap().load(entity.gifUrl).dontAnimate().error(R.drawable.live_gift_lost).into(holder.gift_img);
            holder.gift.setBackground(null);
        }

        // The listener is set again on every binding, so it captures this binding's gift and
        // position even when the row is recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onGridViewClickListener!=null){
                    onGridViewClickListener.click(entity,position);
                }
            }
        });

        return convertView;
    }

    /**
     * Stores the page-local index, disables the initial GIF pass, and redraws so the highlight
     * moves to the new cell.
     */
    public void refreshView(int position){
        checkedPosition =position;
        loadImg = false;
        notifyDataSetChanged();
    }

    public OnGridViewClickListener onGridViewClickListener;
    public interface OnGridViewClickListener{
        void click(Gift gift,int position);
    }
    public void setOnGridViewClickListener(OnGridViewClickListener onGridViewClickListener){
        this.onGridViewClickListener = onGridViewClickListener;
    }

    /**
     * Caches the cell's subviews in the row tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder{
        public RelativeLayout gift;
        public ImageView gift_img;
        public TextView gift_name;
        public TextView gift_price;
    }

}
