/*
 * Shows a list of gifts in a RecyclerView, each cell with a title, a price and an image. The image
 * is loaded from a local GIF file when one exists for the MD5 of the gift's URL, and from the URL
 * itself otherwise. The adapter keeps one checked position: refreshView sets it and rebinds every
 * row, so the checked cell plays its image as an animated GIF on a highlighted background while
 * the other cells show a still bitmap. Taps go to the listener registered through
 * setRecyclerViewClickListener, which receives the gift and its position.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.live.GiftUtil;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.MD5Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class GiftRecyclerviewAdapter extends RecyclerView.Adapter<GiftRecyclerviewAdapter.ViewHolder>{
	
	private OnRecyclerViewClickListener onRecyclerViewClickListener;

	private ArrayList<Gift> data;
	/**
	 * -1 means no gift is checked, so no row matches until refreshView is called with a real
	 * index.
	 */
	private int checkedPosition = -1;
	private Context context;
	public GiftRecyclerviewAdapter(Context context, ArrayList<Gift> data) {
		this.context = context;
		this.data = data;
		
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		 View view = LayoutInflater.from(context).inflate(R.layout.item_gift_full_screen, viewGroup, false);
         ViewHolder viewHolder = new ViewHolder(view);
         return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		viewHolder.fullScreen_gift_name.setText(data.get(position).title);
		viewHolder.fullScreen_gift_price.setText("￥" + data.get(position).price);
		// The cast assumes the fullScreen_gift view's params are RecyclerView.LayoutParams. The
		// left margin is reset on every bind from the dp40 dimension.
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.fullScreen_gift.getLayoutParams();
		layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp40);
		viewHolder.fullScreen_gift.setLayoutParams(layoutParams);
		// The tag holds the MD5 of the gif URL last loaded into this ImageView. A recycled holder
		// already showing the same gift skips this still-image load, while a new or different gift
		// triggers it and updates the tag.
		Object object = viewHolder.fullScreen_gift_img.getTag(R.id.imageloader_uri);
        // This is the cache location for the gift: GiftUtil.path, then the URL's MD5, then ".gif".
        // Every load below checks this file first.
        String localPath = GiftUtil.path+MD5Util.getMD5(data.get(position).gifUrl) + ".gif";
		if(object == null || !object.equals(MD5Util.getMD5(data.get(position).gifUrl))){
			viewHolder.fullScreen_gift_img.setTag(R.id.imageloader_uri, MD5Util.getMD5(data.get(position).gifUrl));
            if (FileUtils.fileIsExists(localPath)) {
                Glide.with(context)
                        .asBitmap()
                        .load("file://" + localPath)
                        .dontAnimate()
                        .error(R.drawable.live_gift_lost)
                        .into(viewHolder.fullScreen_gift_img);
            }else{
                Glide.with(context)
                        .asBitmap()
                        .load(data.get(position).gifUrl)
                        .dontAnimate()
                        .error(R.drawable.live_gift_lost)
                        .into(viewHolder.fullScreen_gift_img);
			}
		}
		// This block runs on every bind, whatever the tag check decided, so the final image always
		// matches the checked state: a GIF for the checked row and a bitmap for all others.
		if(position == checkedPosition){
            if (FileUtils.fileIsExists(localPath)) {
                Glide.with(context)
                        .asGif()
                        .load("file://" + localPath)
                        .error(R.drawable.live_gift_lost)
                        .into(viewHolder.fullScreen_gift_img);
            } else {
                // crossFade(0) gives the remote GIF a zero-length transition, so it appears
                // without a visible fade.
                Glide.with(context)
                        .asGif()
                        .load(data.get(position).gifUrl)
                        .transition(new DrawableTransitionOptions().crossFade(0))
                        .error(R.drawable.live_gift_lost)
                        .into(viewHolder.fullScreen_gift_img);
            }
			Drawable drawable = context.getResources().getDrawable(R.drawable.fullscreen_gift_checked_shape);
			viewHolder.fullScreen_gift.setBackground(drawable);
		}else{
			if (FileUtils.fileIsExists(localPath)) {
                Glide.with(context)
                        .asBitmap()
                        .load("file://" + localPath)
                        .dontAnimate()
                        .error(R.drawable.live_gift_lost)
                        .into(viewHolder.fullScreen_gift_img);
            }else{
                    Glide.with(context)
                            .asBitmap()
                            .load(data.get(position).gifUrl)
                            .dontAnimate()
                            .error(R.drawable.live_gift_lost)
                            .into(viewHolder.fullScreen_gift_img);
			}
			// Rows are recycled, so the background is cleared explicitly. Without this, a holder
			// that once showed the checked row would keep the highlight.
			viewHolder.fullScreen_gift.setBackground(null);
		}
		
		// The click reports the position captured at this bind. The listener field is read at
		// click time, so a listener set after binding still receives taps.
		viewHolder.fullScreen_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onRecyclerViewClickListener != null){
					onRecyclerViewClickListener.click(data.get(position),position);
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return data.size();
	}
	
	/**
	 * Looks up the four child views once per inflated item, so binding does no view searches.
	 */
	class ViewHolder extends RecyclerView.ViewHolder{
		public View view;
		public  ImageView fullScreen_gift_img;
		public  TextView  fullScreen_gift_name;
		public  TextView  fullScreen_gift_price;
		public  RelativeLayout fullScreen_gift;
		public ViewHolder(View itemView) {
			super(itemView);
			view = itemView;
			fullScreen_gift_img = (ImageView)itemView.findViewById(R.id.fullScreen_gift_img);
			fullScreen_gift_name = (TextView)itemView.findViewById(R.id.fullScreen_gift_name);
			fullScreen_gift_price = (TextView)itemView.findViewById(R.id.fullScreen_gift_price);
			fullScreen_gift = (RelativeLayout)itemView.findViewById(R.id.fullScreen_gift);
		}
	}
	
	public interface OnRecyclerViewClickListener {
		public void click(Gift gift,int position);
	}

	public void setRecyclerViewClickListener (OnRecyclerViewClickListener onRecyclerViewClickListener) {
		this.onRecyclerViewClickListener = onRecyclerViewClickListener;
	}
	
	/**
	 * Full-list refresh so that both the previously checked row and the new one are rebound. For
	 * example, refreshView(3) after refreshView(1) returns row 1 to a still bitmap with no
	 * background and animates row 3.
	 */
	public void refreshView (int position) {
		checkedPosition = position;
		notifyDataSetChanged();
	}
}
