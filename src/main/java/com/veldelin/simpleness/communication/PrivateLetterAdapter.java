/*
 * Binds a list of private letters into a RecyclerView and adds one footer row after the letters.
 * getItemCount reports data.size()+1, and getItemViewType marks the last position as the footer.
 * onCreateViewHolder and onBindViewHolder branch on that type to inflate and fill either a letter
 * row or the load-more row. The footer's appearance follows footer_state, which changeState sets
 * before redrawing every row. The type string given at construction decides whether unread letters
 * show a red dot, and click listeners reach only rows bound after they are set.
 */
package com.veldelin.simpleness.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PrivateLetterAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<PrivateLetterEntity.LetterInfo> data;
	private String type;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;
	/**
	 * These are the footer_state values setFooter recognises; any other value leaves a recycled
	 * footer as it was last bound.
	 */
	static final int LOADING_MORE=1;
	static final int NO_MORE=2;
	public final int TYPE_FOOTER = 1;
	public final int TYPE_NORMAL = 2;
	int footer_state = LOADING_MORE;

	public PrivateLetterAdapter(Context context,List<PrivateLetterEntity.LetterInfo> data,String type){
		this.context = context;
		this.data = data;
		this.type = type;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Any type other than TYPE_NORMAL inflates the footer layout, and TYPE_FOOTER is the only
		// other value getItemViewType returns.
		if (i == TYPE_NORMAL) {
			return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_privateletter,viewGroup,false));
		} else {
			return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_loadmore,viewGroup,false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_NORMAL) {
			setListData((NormalViewHolder) holder,position);
		} else if (getItemViewType(position) == TYPE_FOOTER) {
			setFooter((FooterViewHolder) holder);
		}
	}

	/**
	 * While more may load, the footer is shown with its load-more text; NO_MORE sets it to GONE,
	 * so the row takes no space at all.
	 */
	private void setFooter(FooterViewHolder holder) {
		switch(footer_state){
			case LOADING_MORE:
				holder.itemView.setVisibility(View.VISIBLE);
				holder.txt_more.setText("加载更多");
				break;
			case NO_MORE:
				holder.itemView.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Position indexes data directly, which holds because the footer sits after the last letter,
	 * so positions 0 to size-1 are letters. Glide shows the same drawable as placeholder and on
	 * error, with no transition animation.
	 */
	private void setListData(NormalViewHolder holder, int position) {
		Glide.with(context).load(data.get(position).getPhotoUrl()).placeholder(R.drawable.default_load_school_ico)
				.error(R.drawable.default_load_school_ico)
				.dontAnimate()
				.into(holder.img_header);
		holder.time.setText(TimeUtils.getTime(data.get(position).getPosttime()));
		holder.content.setText(data.get(position).getInfo());
		holder.title.setText(data.get(position).getTitle());
		holder.name.setText(data.get(position).getAccountName());
		// Only the inbox list uses the unread dot, shown for any status other than "read". Every
		// branch sets visibility because holders are recycled and would otherwise keep another
		// row's dot.
		if(type.equals("inbox")){
			if(data.get(position).getStatus().equals("read")){
                holder.redpoint.setVisibility(View.GONE);
            }else{
                holder.redpoint.setVisibility(View.VISIBLE);
            }
		}else{
			holder.redpoint.setVisibility(View.GONE);
		}
		// A listener is attached only if it was set before this row was bound. At click time the
		// handler reads getLayoutPosition, so a row that has moved reports its current place
		// rather than the bound one.
		if(onItemClickListener!=null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = holder.getLayoutPosition();
					onItemClickListener.OnItemClick(position);
				}
			});
		}
		if(onItemLongClickListener!=null){
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int position = holder.getLayoutPosition();
					onItemLongClickListener.onItemLongClickListener(position);
					// Returning true consumes the long press, so no ordinary click follows; the
					// listener's own boolean result is ignored.
					return true;
				}
			});
		}
	}


	class FooterViewHolder extends RecyclerView.ViewHolder {
		private TextView txt_more;
		public FooterViewHolder(View itemView) {
			super(itemView);
			txt_more = (TextView) itemView.findViewById(R.id.txt_more);
		}
	}

	class NormalViewHolder extends RecyclerView.ViewHolder {
		private RoundedImageView img_header;
		private TextView name,title, content, time,redpoint;

		public NormalViewHolder(View itemView) {
			super(itemView);
			img_header = (RoundedImageView) itemView
					.findViewById(R.id.img_header);
			name = (TextView) itemView.findViewById(R.id.name);
			title = (TextView) itemView.findViewById(R.id.title);
			content = (TextView) itemView.findViewById(R.id.content);
			time = (TextView) itemView.findViewById(R.id.time);
            redpoint = (TextView) itemView.findViewById(R.id.redpoint);
		}
	}

	/**
	 * Pass LOADING_MORE or NO_MORE. notifyDataSetChanged rebinds all rows so that setFooter picks
	 * up the new state.
	 */
	public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is always the footer, so with an empty list the count is 1 and
		// position 0 is the footer.
		if(position == getItemCount()-1){
			return TYPE_FOOTER;
		}
		return TYPE_NORMAL;
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer: for example, 5 letters give 6 rows, with positions 0–4 as
		// letters and 5 as the footer.
		return data.size()+1;
	}

	public interface OnItemClickListener {
		void OnItemClick(int position);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClickListener(int position);
	}
}
