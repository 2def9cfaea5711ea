/*
 * Lists information posts in a RecyclerView, with an optional single footer row after them. Each
 * row shows a title, a time and an optional photo loaded with Glide. getItemCount adds one slot
 * when either footer flag is set, and getItemViewType gives that slot the loading-more layout when
 * hasLoadMoreFooter is set, else the completed layout. refreshAdapter replaces the list and
 * redraws it. The click listener receives the bound bean, but it is attached only to rows bound
 * after setOnItemClickListener has been called.
 */
package com.veldelin.simpleness.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These codes are what getItemViewType returns and what onCreateViewHolder switches on.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD_MORE = 1;
    public final int TYPE_COMPLETED = 2;
    /**
     * Defaults to true, so a completed footer row appears unless it is turned off.
     */
    private boolean hasCompleteFooter = true;
    private boolean hasLoadMoreFooter;
    private AppContext appContext;
    private Context context;
    private ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX> datas = null;
    private OnItemClickListener onItemClickListener;

    public InfoListAdapter(AppContext appContext, Context context, ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX> datas) {
        this.appContext = appContext;
        this.context = context;
        this.datas = datas;
    }

    /**
     * Setting a flag does not notify the RecyclerView; the new count and type take effect on the
     * next refresh.
     */
    public void setHasLoadMoreFooter(boolean hasLoadMoreFooter) {
        this.hasLoadMoreFooter = hasLoadMoreFooter;
    }

    public void setHasCompleteFooter(boolean hasCompleteFooter) {
        this.hasCompleteFooter = hasCompleteFooter;
    }


    /**
     * Swaps the list reference and redraws every row. The list must not be null, because
     * getItemCount and getItemViewType call size on it.
     */
    public void refreshAdapter(ArrayList<InformationListBean.OrgPostDTOsBean.ListBeanX> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both footer kinds share FootViewHolder and differ only in the layout they inflate.
        if (viewType == TYPE_LOAD_MORE) {
            FootViewHolder footViewHolder = new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false));
            return footViewHolder;
        } else if (viewType == TYPE_COMPLETED) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_completed, parent, false));
        } else if (viewType == TYPE_ITEM) {
            return new ViewItemHolder(LayoutInflater.from(context).inflate(R.layout.item_infolist, parent, false));
        }
        // A view type outside the three codes gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItemHolder) {
            ViewItemHolder itemHolder = (ViewItemHolder) holder;
            itemHolder.info_title.setText(datas.get(position).getTitleName());
            itemHolder.info_time.setText(datas.get(position).getAppShowTime());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.viewLine.getLayoutParams();
            // The photo is shown only when the URL is non-empty and is not the literal text null.
            // In that case the divider line is anchored below the photo; otherwise it is anchored
            // below the time text.
            if (!TextUtils.isEmpty(datas.get(position).getPhotoUrl())&&!"null".equals(datas.get(position).getPhotoUrl())) {
                // The same LayoutParams object survives recycling, so each branch sets the BELOW
                // rule again and replaces whatever anchor the previous binding left.
                params.addRule(RelativeLayout.BELOW, R.id.info_photo);
                itemHolder.viewLine.setLayoutParams(params);
                itemHolder.info_photo.setVisibility(View.VISIBLE);
                // The same drawable serves as the placeholder while loading and as the image when
                // loading fails.
                Glide.with(context).asBitmap().load(datas.get(position).getPhotoUrl()).placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course).into(itemHolder.info_photo);
            } else {
                params.addRule(RelativeLayout.BELOW, R.id.info_time);
                itemHolder.viewLine.setLayoutParams(params);
                itemHolder.info_photo.setVisibility(View.GONE);
            }
            if (onItemClickListener != null) {
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(datas.get(position));
                    }
                });
            }
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 beans and a footer, getItemCount is 6, so position 5 is the footer.
        // Without a footer the count equals the size, and every position is an item.
        if (getItemCount() > datas.size() && position == datas.size()) {
            return hasLoadMoreFooter ? TYPE_LOAD_MORE : TYPE_COMPLETED;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        // Only one extra row is added, even when both flags are set.
        if (hasCompleteFooter || hasLoadMoreFooter) {
            return datas.size() + 1;
        }
        return datas.size();
    }

    public static interface OnItemClickListener {
        void onItemClick(InformationListBean.OrgPostDTOsBean.ListBeanX bean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    static class FootViewHolder extends RecyclerView.ViewHolder {

        FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's views once per inflated layout so that rebinding reuses them.
     */
    static class ViewItemHolder extends RecyclerView.ViewHolder {
        RoundedImageView info_photo;
        TextView info_title, info_time;
        View viewLine;

        public ViewItemHolder(View itemView) {
            super(itemView);
            info_title = itemView.findViewById(R.id.info_title);
            info_time = itemView.findViewById(R.id.info_time);
            info_photo = itemView.findViewById(R.id.info_photo);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

}
