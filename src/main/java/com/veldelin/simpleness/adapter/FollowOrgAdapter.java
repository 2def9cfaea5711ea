/*
 * Lists followed organizations in a RecyclerView, showing each one's logo, its name and two badge
 * icons. One footer row always follows the data, so the adapter reports one more row than there
 * are entries. changeState moves the footer between its load-more and no-more states and redraws
 * the list. Click and long-click listeners, if registered before binding, receive the row's layout
 * position.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.FollowOrgEntity;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class FollowOrgAdapter extends RecyclerView.Adapter {

    /**
     * These are footer states, kept apart from the view types below even though LOADING_MORE and
     * TYPE_FOOTER share the value 1.
     */
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;
    public final int TYPE_FOOTER = 1;
    public final int TYPE_NORMAL = 2;
    private Context context;
    private ArrayList<FollowOrgEntity.Result> data;
    /**
     * Begins in the load-more state, so the footer is visible until changeState is called with
     * NO_MORE.
     */
    int footer_state = LOADING_MORE;

    public FollowOrgAdapter(Context context, ArrayList<FollowOrgEntity.Result> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_followorg, parent, false));
        }
        return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_loadmore, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the view type, so the casts match the holders built in onCreateViewHolder.
        if (getItemViewType(position) == TYPE_NORMAL) {
            setListData((NormalViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            setFooter((FooterViewHolder) holder);
        }
    }

    private void setListData(final NormalViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).getOrgLogo()).placeholder(R.drawable.my_default_img).
                error(R.drawable.my_default_img).dontAnimate().into(holder.img_logo);
        holder.txt_name.setText(data.get(position).getOrgName());
        // Both badges set their visibility in both branches, so a recycled row does not keep
        // badges from another organization.
        if(data.get(position).isCredibleOrg()){
            holder.img_chengxin.setVisibility(View.VISIBLE);
        }else{
            holder.img_chengxin.setVisibility(View.GONE);
        }
        if(data.get(position).isIdentification()){
            holder.img_renzheng.setVisibility(View.VISIBLE);
        }else{
            holder.img_renzheng.setVisibility(View.GONE);
        }

        // The listener is attached only if it was set when the row was bound. A listener
        // registered later affects only rows bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.OnItemClick(position);
                }
            });
        }

        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    onItemLongClickListener.onItemLongClickListener(position);
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire. The listener's own boolean result is ignored.
                    return true;
                }
            });
        }
    }

    private void setFooter(FooterViewHolder holder) {
        // NO_MORE hides the footer view, but it still takes up the last position. Any other state
        // leaves the view as it was.
        switch (footer_state) {
            case LOADING_MORE:
                holder.itemView.setVisibility(View.VISIBLE);
                holder.txt_more.setText("加载更多");
                break;
            case NO_MORE:
                holder.itemView.setVisibility(View.GONE);
                break;
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemclickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClickListener(int position);
    }

    public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 1, so position 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else
            return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView img_logo;
        private TextView txt_name;
        private ImageView img_renzheng;
        private ImageView img_chengxin;

        public NormalViewHolder(View itemView) {
            super(itemView);
            img_logo = (RoundedImageView) itemView.findViewById(R.id.img_logo);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            img_renzheng = (ImageView) itemView.findViewById(R.id.img_renzheng);
            img_chengxin = (ImageView) itemView.findViewById(R.id.img_chengxin);
        }
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_more;

        public FooterViewHolder(View view) {
            super(view);
            txt_more = (TextView) view.findViewById(R.id.txt_more);
        }
    }
}
