/*
 * Feeds a RecyclerView the first-level comments of a course: each row shows the avatar, name,
 * time, content and signature of one comment. The row type depends on whether the list is empty,
 * not on the position, and only normal rows get bound. Taps on a comment's text go to one shared
 * click listener. The listener can find the comment's index in the view's tag.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.FirstLayerComment;
import com.veldelin.simpleness.customerservice.CircleImageTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Swapped out whole by updateData; a null list counts as zero rows.
     */
    private ArrayList<FirstLayerComment> firstLayerComments;
    private View.OnClickListener onCommentClick;

    public CommentListAdapter(Context context, ArrayList<FirstLayerComment> firstLayerComments) {
        this.context = context;
        this.firstLayerComments = firstLayerComments;
    }

    public void updateData(List<FirstLayerComment> firstLayerComments) {
        // Casts rather than copies, so callers need to pass an ArrayList or the cast throws
        // ClassCastException. The adapter then shares that list with the caller.
        this.firstLayerComments = (ArrayList<FirstLayerComment>) firstLayerComments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, which returns NORMAL for every row of a non-empty
        // list.
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_detail_comment_item, null);
            return new ViewHolderNormal(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.course_detail_goto_comment, null);
            return new GoToCommentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderNormal) {
            ViewHolderNormal viewHolderNormal = (ViewHolderNormal) holder;

            // An empty or null photo URL skips Glide and sets the default avatar directly.
            // Otherwise Glide shows the same default while loading and on error, and crops the
            // image to a circle.
            if (!TextUtils.isEmpty(firstLayerComments.get(position).getPhotoUrl())) {
                Glide.with(context)
                        .load(firstLayerComments.get(position).getPhotoUrl())
                        .placeholder(R.drawable.user)
                        .error(R.drawable.user)
                        .transform(new CircleImageTransform(context))
                        .into(viewHolderNormal.comment_pic);
            } else {
                viewHolderNormal.comment_pic.setImageResource(R.drawable.user);
            }
            viewHolderNormal.comment_content.setText(firstLayerComments.get(position).getContent());
            viewHolderNormal.comment_name.setText(firstLayerComments.get(position).getOnlineQAUserScreenName());
            viewHolderNormal.comment_time.setText(firstLayerComments.get(position).getPostTime());
            // The last row hides its divider. INVISIBLE keeps the divider's space, so every row
            // has the same height.
            if (position == getItemCount() - 1) {
                viewHolderNormal.comment_line.setVisibility(View.INVISIBLE);
            } else {
                viewHolderNormal.comment_line.setVisibility(View.VISIBLE);
            }
            viewHolderNormal.comment_sign.setText(firstLayerComments.get(position).getOnlineQAUserSignature());
            // Stores the adapter position on the content view, so the shared onCommentClick
            // listener can read which comment was tapped from view.getTag().
            viewHolderNormal.comment_content.setTag(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Decides from the total count, so all rows share one type. GOTO_COMMENT is returned only
        // when the list is empty.
        if (getItemCount() != 0) {
            return NORMAL;
        } else {
            return GOTO_COMMENT;
        }
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be built before any comments are loaded.
        return firstLayerComments == null ? 0 : firstLayerComments.size();
    }

    /**
     * Can be set or replaced at any time, since the holders read onCommentClick when the click
     * happens rather than when the view is bound.
     */
    public void setOnCommentClickListener(View.OnClickListener onCommentClickListener) {
        this.onCommentClick = onCommentClickListener;
    }

    public static final int NORMAL = 0;
    public static final int GOTO_COMMENT = 1;


    class ViewHolderNormal extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView comment_pic;
        TextView comment_name;
        TextView comment_time;
        TextView comment_content;
        TextView comment_sign;
        View comment_line;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            comment_pic = itemView.findViewById(R.id.comment_pic);
            comment_name = itemView.findViewById(R.id.comment_name);
            comment_time = itemView.findViewById(R.id.comment_time);
            comment_content = itemView.findViewById(R.id.comment_content);
            comment_sign = itemView.findViewById(R.id.comment_sign);
            comment_line = itemView.findViewById(R.id.comment_line);
            // Only the content text is clickable; the rest of the row doesn't react to taps.
            comment_content.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Checks the view ID, so only the content view can reach the listener, even if other
            // views are later given this same handler.
            if (view.getId() == R.id.comment_content) {
                if (onCommentClick != null) {
                    onCommentClick.onClick(view);
                }
            }
        }
    }

    static class GoToCommentHolder extends RecyclerView.ViewHolder {

        Button goto_comment;

        public GoToCommentHolder(View itemView) {
            super(itemView);
            goto_comment = itemView.findViewById(R.id.goto_comment);
        }
    }
}
