/*
 * Lists wrong-question entries, each row showing a subject name and a count label built from the
 * bean's content, followed by one footer row. The footer always takes the last position.
 * footer_state shows or hides it, and changeState updates that state and redraws the list.
 * notifyData swaps the list the same way. A click passes the row's current layout position, not a
 * bean, to the listener.
 */
package com.veldelin.simpleness.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.mvp.bean.WrongQuestionBean;

import java.util.List;

public class WrongQuestionAdapter extends RecyclerView.Adapter {
    private final int TYPE_NORMAL = 2;
    public final int TYPE_FOOTER = 1;
    /**
     * Starts at LOADING_MORE (1), so the footer is visible at first.
     */
    private int footer_state = 1;
    private final int LOADING_MORE = 1;
    private final int NO_MORE = 2;

    private Context context;
    private List<WrongQuestionBean.ResultBean.ListBean> listBeanList;

    public WrongQuestionAdapter(Context mContext, List<WrongQuestionBean.ResultBean.ListBean> list) {
        this.context = mContext;
        this.listBeanList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wrongquestion, parent, false));
        }
        return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.tv_title.setText(listBeanList.get(position).getSubName());
            // The fixed label reads as a wrong-question count, and getContent is appended after
            // it.
            normalViewHolder.tv_content.setText("错题数量: "+listBeanList.get(position).getContent());

            if (onItemClickListener != null) {
                normalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is evaluated at click time, so the reported index
                        // reflects where the row sits when it is clicked.
                        onItemClickListener.onItemClick(normalViewHolder.getLayoutPosition());
                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Unmatched states leave the footer's visibility unchanged.
            switch (footer_state) {
                case LOADING_MORE:
                    footerViewHolder.itemView.setVisibility(View.VISIBLE);
                    break;
                case NO_MORE:
                    footerViewHolder.itemView.setVisibility(View.GONE);
                    break;
            }
        }
    }


    /**
     * Replaces the list reference and redraws every row; the new list must not be null, since
     * getItemCount calls size on it.
     */
    public void notifyData(List<WrongQuestionBean.ResultBean.ListBean> list) {
        this.listBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot is the footer. With an empty list, position 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the footer row, so the count is never below 1.
        return listBeanList.size() + 1;
    }

    /**
     * Pass LOADING_MORE (1) to show the footer or NO_MORE (2) to hide it.
     */
    public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the subject and count views, found once per inflated row.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content;
        private TextView tv_title;

        public NormalViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }


    private OnItemClickListener onItemClickListener;

    public static interface OnItemClickListener {
        void onItemClick(int id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
