/*
 * Shows the user's live courses in a RecyclerView followed by one trailing row. The item count is
 * the course count plus one, or zero when there are no courses. The last position becomes a
 * loading footer while showFooter is true, which is the default, and a completed row otherwise.
 * The completed row uses the view given to setRecommendView when there is one, and a default
 * layout otherwise. Course rows show a type label, a cover, a title, a status with an icon, the
 * source and the provider, and pass clicks to the listener set with setOnItemClickListener.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.MyCourse_LiveInfo;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class LivePlayCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private ArrayList<MyCourse_LiveInfo.liveInfo> liveInfos;
	private Context context;
	private OnItemClickListener onItemClickListener;//自定义监听事件
	private static final int TYPE_ITEM = 0; // 课程条目
	private static final int TYPE_FOOTER = 1;  // 加载更多
	private static final int TYPE_COMPLETED = 2; // 已加载全部
	/**
	 * Set by the caller and used only to hide the divider of the row at totalCount - 1. A value of
	 * 0 or less leaves every divider visible.
	 */
	public  int totalCount;
	private View recommendView;
	private boolean hasFooter = true;

	public LivePlayCourseAdapter(Context context, ArrayList<MyCourse_LiveInfo.liveInfo> liveInfos) {
		this.context = context;
		this.liveInfos = liveInfos;
	}

	public void showFooter(boolean hasFooter) {
		this.hasFooter = hasFooter;
	}

	public void setRecommendView(View recommendView) {
		this.recommendView = recommendView;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		// For example, 5 courses give 6 rows: positions 0-4 are courses and position 5 is the
		// trailing row. An empty list shows neither courses nor a footer.
		return liveInfos.size() == 0 ? 0: liveInfos.size()+1;
	}

	@Override
	public int getItemViewType(int position) {
		// A negative position is treated as the completed row rather than a course.
		if (position < 0) {
			return TYPE_COMPLETED;
		}
		if (position + 1 == getItemCount()) {//最后一行
			return hasFooter ? TYPE_FOOTER : TYPE_COMPLETED;
		}else{
			return TYPE_ITEM;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_ITEM) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_live_play_course, parent, false);
			return new ItemViewHolder(view);
		}else if(viewType == TYPE_FOOTER){
			View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
			return new FootViewHolder(view);
		}else if(viewType == TYPE_COMPLETED){
			// Wraps the caller's view directly instead of inflating one. Without it, a default
			// completed layout is inflated into a FootViewHolder, which binds nothing.
			if (recommendView != null) {
				return new RecommendViewHolder(recommendView);
			}else {
				View view = LayoutInflater.from(context).inflate(R.layout.item_completed, parent, false);
				return new FootViewHolder(view);
			}

		}
		// Reached only for a viewType other than the three constants, which getItemViewType never
		// returns.
		return null;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder itemHolder =(ItemViewHolder) holder;

			itemHolder.tv_liveType.setVisibility(View.VISIBLE);
			// The public-class flag takes precedence over liveType. Types 4, 5 and 7 have their
			// own labels, and any other value falls back to the interactive-course label.
			if(liveInfos.get(position).isPublicOpenflag())
			{
				itemHolder.tv_liveType.setText("公开课");
			}
			else
			{
				int courseType = liveInfos.get(position).getLiveType();
				switch (courseType)
				{
					case 4:
						itemHolder.tv_liveType.setText("1v1");
						break;
					case 5:
						itemHolder.tv_liveType.setText("小班课");
						break;
					case 7:
						itemHolder.tv_liveType.setText("大班课");
						break;
					default:
						itemHolder.tv_liveType.setText("互动课");
						break;
				}
			}
			Glide.with(context)
					.load(liveInfos.get(position).getCoursePhotoURL())
					.dontAnimate()
					.error(R.drawable.img_default_load_course)
					.placeholder(R.drawable.img_default_load_course)
					.into(itemHolder.img);
			itemHolder.title.setText(liveInfos.get(position).getCourseTitle());
			// The status is made visible again on every bind because the last branch below hides
			// it and holders are reused.
			itemHolder.status.setVisibility(View.VISIBLE);
			if (1 == liveInfos.get(position).getColour())
			{
				Drawable drawable = context.getResources().getDrawable(R.drawable.live_playing);
				// setCompoundDrawables draws using the drawable's existing bounds, so the bounds
				// are set to its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				itemHolder.status.setCompoundDrawables(drawable, null, null, null);
				itemHolder.status.setText("");
			}
			else if(!TextUtils.isEmpty(liveInfos.get(position).getStatus()))
			{
				Drawable drawable = context.getResources().getDrawable(R.drawable.gray_circle);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				itemHolder.status.setCompoundDrawables(drawable, null, null, null);
				itemHolder.status.setText(liveInfos.get(position).getStatus());
			}else
			{
				itemHolder.status.setVisibility(View.GONE);
			}
			itemHolder.source.setText("来源：" + liveInfos.get(position).getFrom());
			itemHolder.provider_txt.setText("提供方：" + liveInfos.get(position).getOrgCompanyName());
			// 去除最后一条的分割线
			if(totalCount > 0 && position == totalCount- 1)
			{
				itemHolder.item_line.setVisibility(View.GONE);
			}
			else
			{
				itemHolder.item_line.setVisibility(View.VISIBLE);
			}
			//如果设置了回调，则设置点击事件
			if (onItemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = holder.getLayoutPosition();
						onItemClickListener.onItemClick(holder.itemView,pos);
					}
				});
			}
		}else if( holder instanceof  RecommendViewHolder){
			RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
				if (recommendView != null){
					recommendHolder.comment_basetext.setVisibility(View.VISIBLE);
					// Focusable-in-touch-mode is enabled so that requestFocus can take focus while
					// the user is touching the screen.
					recommendHolder.comment_basetext.setFocusableInTouchMode(true);
					recommendHolder.comment_basetext.requestFocus();
				}
		}
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder{
		RoundedImageView img;
		TextView status;
		TextView title;
		TextView source;
		TextView tv_liveType;
		TextView tv_openClass;
		TextView provider_txt;
		View item_line;
		ItemViewHolder(View view){
			super(view);
			img = view.findViewById(R.id.img);
			status = view.findViewById(R.id.status);
			title = view.findViewById(androidx.media.R.id.title);
			source = view.findViewById(R.id.source);
			tv_liveType = view.findViewById(R.id.tv_liveType);
			tv_openClass = view.findViewById(R.id.tv_openClass);
			provider_txt = view.findViewById(R.id.provider_txt);
			item_line = view.findViewById(R.id.item_line);
		}
	}

	static class FootViewHolder extends RecyclerView.ViewHolder{
		FootViewHolder(View view){
			super(view);
		}
	}

	static class RecommendViewHolder extends RecyclerView.ViewHolder{
        TextView comment_basetext;
		RecommendViewHolder(View view){
			super(view);
            comment_basetext = view.findViewById(R.id.comment_fragment_basetext);
		}
	}

	// 设置回调接口
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

}
