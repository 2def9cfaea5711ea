/*
 * Binds a list of PackLessonBean entries into horizontal cards, each showing a title, a rounded
 * cover image loaded by Glide, a price badge and a course count. The RecyclerView calls
 * onCreateViewHolder to inflate the single card layout, then onBindViewHolder sets the card's
 * margins by its position and fills the NormalHolder views from the list entry at that position. A
 * caller registers an OnItemClickListener through setOnItemClickListener, and each click reports
 * the holder's layout position back to it.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.PackLessonBean;
import com.bumptech.glide.Glide;
import com.im.utils.GlideRoundTransform;

import java.util.List;

/**
 * Uses the raw Adapter type, so onBindViewHolder casts each holder to NormalHolder; this is safe
 * here because onCreateViewHolder only ever creates NormalHolder instances.
 */
public class PackLessonAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference and read on every bind and in getItemCount, so the item count always
     * equals this list's current size.
     */
    private List<PackLessonBean> list;
    private OnItemClickListener onItemClickListener;

    public PackLessonAdapter(Context context, List<PackLessonBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NormalHolder normalHolder = new NormalHolder(LayoutInflater.from(context).inflate(R.layout.item_courseinfo_packlesson, parent, false));
        return normalHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Margins depend on position: for three items, position 0 gets the dp36 start gap and dp20
        // end gap, position 1 gets only a dp20 end gap, and position 2 gets a dp36 end gap. With a
        // single item, position 0 matches this first branch, so it gets the dp36/dp20 pair rather
        // than the last-item margin.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dp36), 0, context.getResources().getDimensionPixelOffset(R.dimen.dp20), 0);
            holder.itemView.setLayoutParams(params);
        } else if (position == this.list.size() - 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp36), 0);
            holder.itemView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp20), 0);
            holder.itemView.setLayoutParams(params);
        }

        NormalHolder normalHolder = (NormalHolder) holder;

        normalHolder.tv_title.setText(list.get(position).getTitle());

        Glide.with(context)
                .load(list.get(position).getPhotoPath())
                .placeholder(R.drawable.img_default_load_course)
                .transform(new GlideRoundTransform(context, 4, list.get(position).getPhotoPath()))
                .error(R.drawable.img_default_load_course)
                .into(normalHolder.img);

        // Zero or negative prices show the free label on the free background; any positive price
        // is shown after the currency sign on the normal price background.
        if (list.get(position).getPrice() <= 0) {
            normalHolder.tv_price.setText("免费");
            normalHolder.tv_price.setBackgroundResource(R.drawable.bg_recommend_free_price);
        } else {
            normalHolder.tv_price.setText("￥ " + list.get(position).getPrice());
            normalHolder.tv_price.setBackgroundResource(R.drawable.bg_recommend_price);
        }


        normalHolder.tv_count.setText(list.get(position).getContentCnt() + "门课");

        // The click listener is attached only if one was set before this bind; the layout position
        // is read at click time, so it reflects where the item sits when tapped.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClickListener(holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Caches the four views of one card so binding does not repeat findViewById.
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_count;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            this.img = itemView.findViewById(R.id.img);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_price = itemView.findViewById(R.id.tv_price);
            this.tv_count = itemView.findViewById(R.id.tv_count);
        }
    }

    public void setOnItemClickListener(PackLessonAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(int position);
    }
}
