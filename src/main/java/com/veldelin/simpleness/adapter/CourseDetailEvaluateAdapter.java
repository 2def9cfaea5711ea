/*
 * Shows course evaluations in a list, or a single 暂无评价 placeholder row when the list is empty.
 * Rows are recycled through a tagged ViewHolder. Each bind loads the avatar and fills name, time,
 * rating and text. It also wires the ExpandTextView callback and a row click, which together drive
 * the fold icon and the divider spacing. totalCount is fixed at construction and decides which row
 * hides its divider.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.view.ExpandTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.im.utils.GlideRoundTransform;

import java.util.List;

public class CourseDetailEvaluateAdapter extends BaseAdapter {
	private Context context;
	private List<CourseEvaluate.evaluateBean> courseEvaluates;
	private int totalCount;

	public CourseDetailEvaluateAdapter(Context context,
			List<CourseEvaluate.evaluateBean> courseEvaluates, int totalCount) {
		super();
		this.context = context;
		this.courseEvaluates = courseEvaluates;
		this.totalCount = totalCount;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so the placeholder can show; getItem then returns
		// the position itself.
		return courseEvaluates.size()==0?1:courseEvaluates.size();
	}

	@Override
	public Object getItem(int position) {
		return courseEvaluates.size()>0?courseEvaluates.get(position):position;
	}

    public void updateData(List<CourseEvaluate.evaluateBean> courseEvaluates) {
	    this.courseEvaluates = courseEvaluates;
	    // Swaps the list reference but leaves totalCount unchanged, then invalidates so the list
	    // rebuilds its rows.
	    notifyDataSetInvalidated();
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(courseEvaluates.size()==0) {
			// The placeholder is inflated fresh and has no tag. That is why the recycling check
			// below also needs a non-null tag before casting to ViewHolder.
			View mask_layout = View.inflate(context,R.layout.mask_layout,null);
			TextView mask_tv = (TextView) mask_layout.findViewById(R.id.mask_tv);
			mask_tv.setText("暂无评价");
			return mask_layout;
		}
		else {
			final ViewHolder holder;
			if(convertView!=null && convertView.getTag()!=null)holder=(ViewHolder) convertView.getTag();
			else{
				convertView= LayoutInflater.from(context).inflate(R.layout.evaluate_item, parent,false);
				holder= new ViewHolder();
				holder.evaluate_pic = (ImageView) convertView.findViewById(R.id.evaluate_pic);
				holder.evaluate_name = (TextView) convertView.findViewById(R.id.evaluate_name);
				holder.evaluate_time = (TextView) convertView.findViewById(R.id.evaluate_time);
				holder.evaluate_score_item = (RatingBar) convertView.findViewById(R.id.evaluate_score_item);
				holder.evaluate_content = (ExpandTextView) convertView.findViewById(R.id.evaluate_content);
				holder.pack_up_pic = (ImageView) convertView.findViewById(R.id.pack_up_pic);
				holder.evaluate_line = convertView.findViewById(R.id.evaluate_line);
				convertView.setTag(holder);
			}
			// Memory and disk caching are both skipped, so every bind fetches the avatar again.
			// The default head drawable shows while loading and on failure.
			Glide.with(context).load(courseEvaluates.get(position).getAccountPhotoUrl())
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.placeholder(R.drawable.default_head)
					.error(R.drawable.default_head)
					.transform(new GlideRoundTransform(context,20,courseEvaluates.get(position).getAccountPhotoUrl()))
					.into(holder.evaluate_pic);
			holder.evaluate_name.setText(courseEvaluates.get(position).getAccountName());
			holder.evaluate_time.setText(courseEvaluates.get(position).getTickingTime());
			holder.evaluate_score_item.setRating(courseEvaluates.get(position).getScore());
			holder.evaluate_content.setText(courseEvaluates.get(position).getContent());

			final ViewHolder viewHolder = holder;
			// When afterLineCount is at most lineCount, the fold icon is hidden and the divider
			// pulled up by a negative dp25 margin. Otherwise the icon is shown and the margin
			// becomes dp10. Margins change only when the icon's visibility switches; an already
			// visible icon just gets the drawable matching isExpand.
			holder.evaluate_content.setLineHeightListener(new ExpandTextView.lineHeightListener() {
				@Override
				public void lineHeight(int lineCount, int afterLineCount) {
					if(afterLineCount<=lineCount){
						if(viewHolder.pack_up_pic.getVisibility()==View.VISIBLE) {
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.evaluate_line.getLayoutParams();
							layoutParams.topMargin = - context.getResources().getDimensionPixelSize(R.dimen.dp25);
							viewHolder.evaluate_line.setLayoutParams(layoutParams);
							viewHolder.pack_up_pic.setVisibility(View.INVISIBLE);
						}
					}
					else{
						if(viewHolder.pack_up_pic.getVisibility()==View.INVISIBLE) {
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.evaluate_line.getLayoutParams();
							layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp10);
							viewHolder.evaluate_line.setLayoutParams(layoutParams);
							viewHolder.pack_up_pic.setVisibility(View.VISIBLE);
							viewHolder.pack_up_pic.setBackgroundResource(R.drawable.details_unfold_center);
						}
						else{
							if(viewHolder.evaluate_content.isExpand()){
								viewHolder.pack_up_pic.setBackgroundResource(R.drawable.details_fold_center);
							}
							else {
								viewHolder.pack_up_pic.setBackgroundResource(R.drawable.details_unfold_center);
							}
						}
					}
				}
			});

			// The whole row toggles expand and shrink, but only while the fold icon is visible,
			// which the callback above controls.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(viewHolder.pack_up_pic.getVisibility()==View.VISIBLE) {
						if (!viewHolder.evaluate_content.isExpand()) {
							viewHolder.evaluate_content.expand();
							viewHolder.pack_up_pic.setBackgroundResource(R.drawable.details_fold_center);
						}
						else{
							viewHolder.evaluate_content.shrink();
							viewHolder.pack_up_pic.setBackgroundResource(R.drawable.details_unfold_center);
						}
					}
				}
			});

			// Compared with totalCount rather than the list size; with totalCount 5, only position
			// 4 hides its divider.
			if(position==totalCount-1)
			{
				holder.evaluate_line.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.evaluate_line.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	private class ViewHolder
	{
		ImageView evaluate_pic;
		TextView evaluate_name;
		TextView evaluate_time;
		RatingBar evaluate_score_item;
		ExpandTextView evaluate_content;
		ImageView pack_up_pic;
		View evaluate_line;
	}
}
