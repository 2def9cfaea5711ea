/*
 * Lists the entries of one letter thread, with one row per item in the entity's entry list. Each
 * row shows the thread's shared title plus that entry's time, screen name and HTML content. The
 * entity is held by reference and the count is read from its list each time, so in-place list
 * changes followed by notifyDataSetChanged appear without a new adapter.
 */
package com.veldelin.simpleness.communication;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.TimeUtils;
import com.veldelin.simpleness.view.ExpandHtmlTextView;

public class PrivateLetterDetailAdapter extends RecyclerView.Adapter<PrivateLetterDetailAdapter.ViewHolder> {

	private AppContext appContext;
	private LetterDetailEntity entity;

	public PrivateLetterDetailAdapter(AppContext appContext,LetterDetailEntity entity){
		this.appContext = appContext;
		this.entity = entity;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(appContext).inflate(R.layout.item_letterdetail,parent,false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Every row repeats the same thread title; the other fields come from the entry at this
		// position.
		holder.title.setText(entity.getTitle());
		holder.time.setText(TimeUtils.getTime(entity.getEntityList().get(position).getPosttime()));
		holder.name.setText(entity.getEntityList().get(position).getScreenName());
		// The content is handed over as an HTML string via setHtmlFromString rather than plain
		// setText.
		holder.content.setHtmlFromString(entity.getEntityList().get(position).getContent());
	}

	@Override
	public int getItemCount() {
		return entity.getEntityList().size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private TextView title,name,time;
		private ExpandHtmlTextView content;
		public ViewHolder(View itemView) {
			super(itemView);
			time =(TextView) itemView.findViewById(R.id.time);
			title =(TextView) itemView.findViewById(R.id.title);
			name = (TextView) itemView.findViewById(R.id.name);
			content = (ExpandHtmlTextView) itemView.findViewById(R.id.content);
		}
	}
}
