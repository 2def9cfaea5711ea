/*
 * Shows information posts with a title, a time and an optional image, always followed by one
 * footer row whose visibility follows footer_state. getItemViewType marks the last position as the
 * footer. onBindViewHolder sends normal rows to setData and the footer to setFooter. changeState
 * and customNotify each replace their state and then redraw the whole list. A row click passes the
 * bean's id, turned into a string, to the listener.
 */
package com.veldelin.simpleness.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.mvp.bean.InformationListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class InformationListAdapter extends RecyclerView.Adapter {
    private final int TYPE_NORMAL = 2;
    public final int TYPE_FOOTER = 1;
    /**
     * Starts at LOADING_MORE (1), so the footer stays visible until changeState(NO_MORE) is
     * called.
     */
    private int footer_state = 1;
    private final int LOADING_MORE = 1;
    private final int NO_MORE = 2;

    private Context context;
    private List<InformationListBean.OrgPostDTOsBean.ListBeanX> list;

    public InformationListAdapter(Context mContext, List<InformationListBean.OrgPostDTOsBean.ListBeanX> list) {
        this.context = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_informationlist, parent, false));
        }
        // Any type other than TYPE_NORMAL gets the footer layout.
        return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //如果是正常布局
        if (getItemViewType(position) == TYPE_NORMAL) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            setData(viewHolder, position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FooterViewHolder footerView = (FooterViewHolder) holder;
            setFooter(footerView);
        }
    }

    //设置数据
    private void setData(final NormalViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).getTitleName());
        holder.tv_time.setText(list.get(position).getAppShowTime());
        // Visibility is set in both branches, so a recycled row does not keep the image state of
        // the row it showed before.
        if (!TextUtils.isEmpty(list.get(position).getPhotoUrl())) {
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getPhotoUrl()).into(holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's layout position is read at click time, not the position
                    // captured when the row was bound.
                    onItemClickListener.onItemClick(list.get(holder.getLayoutPosition()).getId() + "");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the list size, for the footer. An empty list still yields one row:
        // the footer at position 0.
        return list.size() + 1;
    }

    //更改加载更多的状态
    public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }

    //通知adapter数据源更改
    public void customNotify(List<InformationListBean.OrgPostDTOsBean.ListBeanX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //设置上拉加载更多的view
    private void setFooter(FooterViewHolder view) {
        // States other than LOADING_MORE and NO_MORE leave the footer's visibility as it was.
        switch (footer_state) {
            case LOADING_MORE:
                view.itemView.setVisibility(View.VISIBLE);
                break;
            case NO_MORE:
                view.itemView.setVisibility(View.GONE);
                break;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time, tv_title;
        private ImageView img;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    /**
     * 判断当前item是否是最后一个
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 beans the count is 4, so position 3 is the footer and positions 0 to 2
        // are normal rows.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    private OnItemClickListener onItemClickListener;

    public static interface OnItemClickListener {
        void onItemClick(String url);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
