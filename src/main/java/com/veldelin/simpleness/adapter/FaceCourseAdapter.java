/*
 * Shows a list of face-to-face course entries in a RecyclerView and adds one trailing row after
 * them, but only when the list is not empty. The trailing row is a loading footer while hasFooter
 * is true. Otherwise it is a "completed" row, which uses the view passed to setRecommendView or,
 * if none was given, a default completed layout. The caller sets totalCount so that the divider
 * under the last real entry is hidden. Item clicks go to the registered listener with the row's
 * current layout position.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.MyCourse_DemandInfo;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class FaceCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MyCourse_DemandInfo.demandInfo> faceInfos;
    private boolean hasFooter = true;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_COMPLETED = 2;
    private View recommendView;
    public int totalCount;

    public FaceCourseAdapter(Context context,ArrayList<MyCourse_DemandInfo.demandInfo> infos) {
        this.context = context;
        this.faceInfos=infos;
    }

    public void showFooter(boolean flag) {
        this.hasFooter = flag;
    }

    public void setRecommendView(View view) {
        this.recommendView = view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so no footer either. Five entries give six rows, and
        // position 5 is the trailing row.
        return faceInfos.size() == 0 ? 0 : faceInfos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView does not pass negative positions during normal binding, so any negative
        // value is simply treated as the completed row.
        if (position < 0) {
            return TYPE_COMPLETED;
        }
        int count = getItemCount();
        // With five entries the count is 6, so only position 5 passes this test. Its type then
        // depends on hasFooter.
        if (position + 1 == count) {
            if (hasFooter) {
                return TYPE_FOOTER;
            } else {
                return TYPE_COMPLETED;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_face_course, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            return new FootViewHolder(view);
        } else if (viewType == TYPE_COMPLETED) {
            // The supplied recommendation view is wrapped as it is and becomes the holder's
            // itemView instead of a freshly inflated layout.
            if (this.recommendView != null) {
                return new RecommendViewHolder(recommendView);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_completed, parent, false);
                return new FootViewHolder(view);
            }

        }
        // getItemViewType only ever yields the three types handled above, so this null is not
        // reached by those types.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder1= (ItemViewHolder) holder;
            Glide.with(context).load(faceInfos.get(position).getCoursePhotoURL()).dontAnimate()
                    .error(R.drawable.img_default_load_course).placeholder(R.drawable.img_default_load_course).into(holder1.img);
            holder1.title.setText(faceInfos.get(position).getCourseTitle());
            holder1.class_time.setText(faceInfos.get(position).getClassTime());
            holder1.class_place.setText(faceInfos.get(position).getClassAddress());
            holder1.provider_txt.setText("提供方："+faceInfos.get(position).getOrgCompanyName());
            // With totalCount 3, the row at position 2 loses its divider. A totalCount of 0 or
            // less keeps every divider visible.
            if (this.totalCount > 0 && position == this.totalCount - 1) {
                holder1.item_line.setVisibility(View.GONE);
            } else {
                holder1.item_line.setVisibility(View.VISIBLE);
            }

            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so the index reflects where the row
                        // sits now rather than the position captured when it was bound.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder ViewHolder = (RecommendViewHolder) holder;
            // This holder is created only when recommendView was non-null. The text field is made
            // visible and focusable, then asked for focus, each time the row is bound.
            if (recommendView != null) {
                ViewHolder.comment_basetext.setVisibility(View.VISIBLE);
                ViewHolder.comment_basetext.setFocusableInTouchMode(true);
                ViewHolder.comment_basetext.requestFocus();
            }
        }
    }

    /**
     * Wraps an externally supplied view, which is expected to contain the
     * comment_fragment_basetext text field.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        TextView comment_basetext;

        RecommendViewHolder(View itemView) {
            super(itemView);
            comment_basetext = (TextView) itemView
                    .findViewById(R.id.comment_fragment_basetext);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img;
        TextView title;
        TextView class_time;
        TextView provider_txt;
        TextView class_place;
        View item_line;

        ItemViewHolder(View view) {
            super(view);
            img= (RoundedImageView) view.findViewById(R.id.img);
            title= (TextView) view.findViewById(R.id.title);
            class_time=(TextView) view.findViewById(R.id.class_time);
            class_place= (TextView) view.findViewById(R.id.class_place);
            provider_txt= (TextView) view.findViewById(R.id.provider_txt);
            item_line= view.findViewById(R.id.item_line);
        }
    }

    /**
     * Serves both the loading footer and the default completed row. Neither row binds any data.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {

        FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
