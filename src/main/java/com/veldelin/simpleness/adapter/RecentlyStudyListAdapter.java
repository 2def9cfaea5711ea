/*
 * Lays out recent learners in a two-column RecyclerView grid and can append a "load more" footer.
 * getItemCount and getItemViewType together decide the slots. With no footer every slot is a
 * normal learner. With a footer an odd learner count gets one blank placeholder before the footer,
 * so the footer starts on a new row. addFooterView and removeFooter switch the footer through
 * isHasFooter and mFooterView, and onCreateViewHolder sets mFooterView when it inflates the
 * footer. Tapping a learner opens their profile page in WebActivity when the network is up, and
 * tapping the footer is forwarded to the listener set with setOnLoadMoreClickListener.
 */
package com.veldelin.simpleness.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.RecentlyStudyPeople;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.customerservice.CircleImageTransform;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecentlyStudyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AppContext context;
    private ArrayList<RecentlyStudyPeople> datas;
    /**
     * Null until onCreateViewHolder inflates the footer; while it or isHasFooter is set, the
     * footer and placeholder slots are counted.
     */
    private View mFooterView;
    public boolean isHasFooter;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;
    /**
     * A bare view that fills the empty grid cell left by an odd learner count.
     */
    public static final int TYPE_EMPTY = 3;//空布局用于占位对齐使用

    public RecentlyStudyListAdapter(AppContext context, ArrayList<RecentlyStudyPeople> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void updateData(List<RecentlyStudyPeople> list) {
        // The list must be an ArrayList at runtime, since it is cast before being stored.
        this.datas = (ArrayList<RecentlyStudyPeople>) list;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void addFooterView() {
        // When a footer view already exists, it is only reset: the progress indicator is hidden
        // and the text goes back to "加载更多". Otherwise the flag adds a footer slot, and the notify
        // makes the view inflate it.
        if (mFooterView != null) {
            if (mFooterView.findViewById(R.id.pull_to_refresh_progress) != null) {
                mFooterView.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.GONE);
            }
            if (mFooterView.findViewById(R.id.txt_more) != null) {
                ((TextView) mFooterView.findViewById(R.id.txt_more)).setText("加载更多");
            }
        } else {
            isHasFooter = true;
            notifyDataSetChanged();
        }
    }

    public void removeFooter() {
        // Clearing both fields is what takes the footer out, because getItemCount and
        // getItemViewType check them together.
        mFooterView = null;
        isHasFooter = false;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_detail_recentlystudy_item, parent, false);
            return new ViewHolderNormal(view);
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyHolder(new View(context));
        } else {
            // Stores the inflated footer so that addFooterView can later reset its progress and
            // text.
            mFooterView = LayoutInflater.from(context).inflate(R.layout.course_detail_recentlystudy_more, parent, false);

            return new LoadMoreHolder(mFooterView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolderNormal) {
            // Grid columns alternate by position: even positions (left column) get a dp30 left
            // margin, and odd positions (right column) get a dp20 left and dp30 right margin, with
            // a dp20 top margin for both. The cast requires the RecyclerView to use a
            // GridLayoutManager.
            if (position % 2 == 0) {
                GridLayoutManager.LayoutParams manager = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                manager.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dp30), context.getResources().getDimensionPixelOffset(R.dimen.dp20), 0, 0);
                holder.itemView.setLayoutParams(manager);
            } else {
                GridLayoutManager.LayoutParams manager = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                manager.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dp20), context.getResources().getDimensionPixelOffset(R.dimen.dp20), context.getResources().getDimensionPixelOffset(R.dimen.dp30), 0);
                holder.itemView.setLayoutParams(manager);
            }
            final ViewHolderNormal holderNormal = (ViewHolderNormal) holder;
            // An empty or null photo URL skips Glide and shows the default user drawable directly;
            // otherwise the photo is cropped by CircleImageTransform.
            if (!TextUtils.isEmpty(datas.get(position).getAccountPhotoUrl())) {
                Glide.with(context).load(datas.get(position).getAccountPhotoUrl())
                        .placeholder(R.drawable.user).error(R.drawable.user)
                        .transform(new CircleImageTransform(context))
                        .into(holderNormal.study_pic);
            } else {
                holderNormal.study_pic.setImageResource(R.drawable.user);
            }
            holderNormal.study_name.setText(datas.get(position).getAccountScreenName());
            holderNormal.study_sign.setText(datas.get(position).getAccountSignature());
            holderNormal.study_time.setText(datas.get(position).getLastStudyTime());
            holderNormal.study_progress.setText(datas.get(position).getStudyProgress());
        }
    }

    class ViewHolderNormal extends
            RecyclerView.ViewHolder {
        ImageView study_pic;
        TextView study_name;
        TextView study_time;
        TextView study_progress;
        TextView study_sign;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            study_pic = (ImageView) itemView.findViewById(R.id.study_pic);
            study_name = (TextView) itemView.findViewById(R.id.study_name);
            study_time = (TextView) itemView.findViewById(R.id.study_time);
            study_progress = (TextView) itemView.findViewById(R.id.study_progress);
            study_sign = (TextView) itemView.findViewById(R.id.study_sign);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Without a network connection an error toast is shown and no page is opened.
                    if (!UIUtils.isNetworkAvailable()) {
                        ToastUtils.makeErrorToast(context, "网络连接失败，请检查网络设置",
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    Intent intent = new Intent(context, WebActivity.class);
                    // getAdapterPosition reads the learner at the tap's current position, not the
                    // position this holder was first bound to.
                    intent.putExtra("webUrl", UrlHelper.shortProfileUrl + datas.get(getAdapterPosition()).getAccountId());
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {

        // With no footer every position is a normal learner.
        if (mFooterView == null && !isHasFooter) {
            return TYPE_NORMAL;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (datas.size() % 2 != 0 && position == getItemCount() - 2) {//处理底部对齐
            return TYPE_EMPTY;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives no slots at all, so no footer is shown even while one is
        // active.
        if (datas == null || datas.size() == 0) {
            return 0;
        } else if (mFooterView == null && !isHasFooter) {
            return datas.size();
        } else {

            // With a footer, an even learner count adds one slot (the footer), and an odd count
            // adds two (placeholder and footer).
            if (datas.size() % 2 == 0) {
                return datas.size() + 1;
            } else {
                return datas.size() + 2;
            }
        }
    }

    public class LoadMoreHolder extends RecyclerView.ViewHolder {
        TextView more_study;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            more_study = (TextView) itemView.findViewById(R.id.more_study);
            // The tap goes to the listener only if one has been set; before that it does nothing.
            more_study.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLoadClick != null) {
                        onLoadClick.onClick(v);
                    }
                }
            });
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {
        View empty = new TextView(context);

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called when the footer's "more" text is tapped; it stays null until
     * setOnLoadMoreClickListener is called.
     */
    private View.OnClickListener onLoadClick;

    /**
     * 设置加载更多监听
     *
     * @param onLoadClick
     */
    public void setOnLoadMoreClickListener(View.OnClickListener onLoadClick) {
        this.onLoadClick = onLoadClick;
    }
}
