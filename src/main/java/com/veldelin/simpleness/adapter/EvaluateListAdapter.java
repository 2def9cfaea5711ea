/*
 * Binds a list of course evaluations to a RecyclerView row by row: a circular avatar loaded by
 * Glide, the name, time, signature and content text. updateData swaps in a whole new list and
 * redraws every row. Taps on the content text go to the listener registered with
 * setOnEvaluateClickListener. The content view's tag carries the row position, so that listener
 * can find the tapped item. The last row hides its divider line.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseEvaluate;
import com.veldelin.simpleness.customerservice.CircleImageTransform;
import com.veldelin.simpleness.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.ViewHolder> {
    private Context context;
    private List<CourseEvaluate.evaluateBean> evaluateList;
    private View.OnClickListener onEvaluateClick;
    /**
     * Set from the height of the details_stars_white drawable on the first bind; 0 means it has
     * not been measured yet.
     */
    private int ratingHeight = 0;

    public EvaluateListAdapter(Context context, List<CourseEvaluate.evaluateBean> list) {
        this.context = context;
        this.evaluateList = list;
    }

    /**
     * Replaces the list reference and redraws all rows. A null list is accepted and shows as zero
     * rows through getItemCount.
     */
    public void updateData(List<CourseEvaluate.evaluateBean> list) {
        this.evaluateList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public EvaluateListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // Item views are created only while the list has entries.
        if (getItemCount() > 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.course_detail_evaluate_item, null);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemCount() > 0) {
            //获取评星的大小
            if (ratingHeight == 0) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;
                Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.details_stars_white);
                // The decoded bitmap is kept only long enough to read its height and is then
                // recycled.
                ratingHeight = temp.getHeight();
                temp.recycle();
            }

            // A null or empty photo URL shows default_head directly. Otherwise Glide shows
            // default_head while loading and when the load fails, and crops the loaded image with
            // CircleImageTransform.
            if (!TextUtils.isEmpty(evaluateList.get(position).getAccountPhotoUrl())) {
                Glide.with(context).load(evaluateList.get(position).getAccountPhotoUrl())
                        .placeholder(R.drawable.default_head)
                        .error(R.drawable.default_head)
                        .transform(new CircleImageTransform(context))
                        .into(holder.evaluate_pic);
            } else {
                holder.evaluate_pic.setImageResource(R.drawable.default_head);
            }

            holder.evaluate_name.setText(evaluateList.get(position).getAccountScreenName());
            holder.evaluate_time.setText(evaluateList.get(position).getTickingTime());
            // The content passes through StringUtils.escapeSpecialHTML. Any fraction-slash
            // character is then replaced with an ordinary '/' before display.
            String content = StringUtils.escapeSpecialHTML(evaluateList.get(position).getContent());
            if(content.contains("⁄")){
                content = content.replaceAll("⁄","/");
            }
            holder.evaluate_content.setText(content);
            // Only the last row hides its divider, for example position 2 of a 3-item list.
            // INVISIBLE keeps the line's space, so every row has the same height.
            if (position == getItemCount() - 1) {
                holder.evaluate_line.setVisibility(View.INVISIBLE);
            } else {
                holder.evaluate_line.setVisibility(View.VISIBLE);
            }
            holder.evaluate_sign.setText(evaluateList.get(position).getAccountSignature());
            // The position is stored on the clicked view so that the external listener can map the
            // click back to evaluateList.
            holder.evaluate_content.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the bind and create paths skip their work.
        if (evaluateList == null) return 0;
        return evaluateList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView evaluate_pic;
        TextView evaluate_name, evaluate_time, evaluate_content, evaluate_sign;
        View evaluate_line;

        public ViewHolder(View itemView) {
            super(itemView);
            evaluate_pic = itemView.findViewById(R.id.evaluate_pic);
            evaluate_name = itemView.findViewById(R.id.evaluate_name);
            evaluate_time = itemView.findViewById(R.id.evaluate_time);
            evaluate_content = itemView.findViewById(R.id.evaluate_content);
            evaluate_sign = itemView.findViewById(R.id.evaluate_sign);
            evaluate_line = itemView.findViewById(R.id.evaluate_line);
            // Only the content text is clickable. Taps elsewhere on the row don't reach
            // onEvaluateClick.
            evaluate_content.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click is forwarded only if it came from the content view and a listener has been
            // registered.
            if (view.getId() == R.id.evaluate_content && onEvaluateClick != null) {
                onEvaluateClick.onClick(view);
            }
        }
    }

    public void setOnEvaluateClickListener(View.OnClickListener onEvaluateClick) {
        this.onEvaluateClick = onEvaluateClick;
    }
}
