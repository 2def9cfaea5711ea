/*
 * Lists course entries in a RecyclerView, followed by one extra last row that is either a footer
 * or a completion row. getItemCount adds that row only when there is at least one course,
 * getItemViewType picks its kind from hasFooter, and onCreateViewHolder turns the kind into a
 * holder, using the caller's recommendView for the completion row when one is set.
 * onBindViewHolder fills course rows and wires the evaluate, cancel and row clicks: evaluate opens
 * either the review editor or a web page of reviews, while cancel and row clicks go to listeners
 * the caller registers. The caller also sets totalCount to mark which row hides its divider.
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

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.ReleaseEvaluateActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.MyCourse_DemandInfo;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class DemandCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: 0 is a course row, 1 the footer row, and 2 the completion row used when the
     * footer is turned off.
     */
    private static final int     TYPE_COMPLETED  = 2;
    private static final int TYPE_ITEM      = 0;
    private static final int TYPE_FOOTER    = 1;
    private AppContext                              context;
    private ArrayList<MyCourse_DemandInfo.demandInfo> demandInfos;
    /**
     * Set by the caller; the row at totalCount - 1 hides its divider line, and a value of 0 or
     * less leaves every divider visible.
     */
    public int totalCount;
    /**
     * Decides whether the last row is the footer or the completion row; starts as the footer.
     */
    private boolean hasFooter = true;
    private OnCancelEntryListener onCancelEntryListener;
    private OnItemClickListener onItemClickListener;
    /**
     * When set, used as the view of the completion row in place of the item_completed layout.
     */
    private View recommendView;

    public DemandCourseAdapter(AppContext context, ArrayList<MyCourse_DemandInfo.demandInfo> demandInfos) {
        this.context = context;
        this.demandInfos = demandInfos;

    }

    /**
     * Only stores the flag; the last row changes kind the next time view types are computed, so
     * the change shows after the adapter is notified.
     */
    public void showFooter(boolean bool) {
        hasFooter = bool;
    }

    /**
     * Stored only; read when a completion holder is created and when a recommend row is bound.
     */
    public void setRecommendView(View recommendView) {
        this.recommendView = recommendView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCancelEntryListener(OnCancelEntryListener onCancelEntryListener) {
        this.onCancelEntryListener = onCancelEntryListener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, not even the footer; otherwise one extra row follows
        // the courses, e.g. 3 courses give 4 rows.
        return demandInfos.size() == 0 ? 0 : demandInfos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative position is treated as the completion type.
        if (position < 0) {
            return TYPE_COMPLETED;
        } else {
            // Only the extra last row is a footer or completion row; e.g. with 3 courses, position
            // 3 is that row and positions 0 to 2 are course rows.
            if (position + 1 == getItemCount()
            ) {// 最后一个item设置为footerView
                if (hasFooter) {
                    return TYPE_FOOTER;
                } else {
                    return TYPE_COMPLETED;
                }
            } else {
                return TYPE_ITEM;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_demand_course, parent, false);

            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);

            return new FootViewHolder(view);
        } else if (viewType == TYPE_COMPLETED) {
            // With no recommendView, the completion row is the plain item_completed layout held in
            // a FootViewHolder, which onBindViewHolder leaves unbound.
            if (recommendView != null) {
                return new RecommendViewHolder(recommendView);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_completed, parent, false);

                return new FootViewHolder(view);
            }
        }

        // getItemViewType returns only the three handled types, so this line is not reached
        // through it.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders and the plain completion row need no binding; only course rows and the
        // recommend row are filled.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            Glide.with(context).load(demandInfos.get(position).getCoursePhotoURL())
                    .dontAnimate()
                    .error(R.drawable.img_default_load_course)
                    .placeholder(R.drawable.img_default_load_course)
                    .into(viewHolder.img);
            // Visibility is reset first because a recycled holder may have had the badge hidden by
            // the default case.
            viewHolder.course_type.setVisibility(View.VISIBLE);
            // The course type picks the badge: course, package and presell_package each have an
            // image, and any other value hides it.
            switch (demandInfos.get(position).getCourseType()) {
                case "course":
                    viewHolder.course_type.setBackgroundResource(R.drawable.online_curriculum);
                    break;
                case "package":
                    viewHolder.course_type.setBackgroundResource(R.drawable.network_class);
                    break;
                case "presell_package":
                    viewHolder.course_type.setBackgroundResource(R.drawable.presale_class);
                    break;
                default:
                    viewHolder.course_type.setVisibility(View.GONE);
                    break;
            }
            viewHolder.title.setText(demandInfos.get(position).getCourseTitle());
            // Progress is shown only when it is non-empty and not the text null, which would
            // otherwise be displayed literally.
            if (!TextUtils.isEmpty(demandInfos.get(position).getStuProgress()) && !"null".equals(demandInfos.get(position).getStuProgress())) {
                viewHolder.has_study.setVisibility(View.VISIBLE);
                viewHolder.has_study.setText(demandInfos.get(position).getStuProgress());
            } else {
                viewHolder.has_study.setVisibility(View.GONE);
            }

            // A share course shows its own profit; otherwise an org share course shows the org
            // profit; if neither applies, the label is hidden. E.g. a profit of 5 reads 赚5元.
            if (demandInfos.get(position).isShareCourse()) {
                viewHolder.profit.setVisibility(View.VISIBLE);
                viewHolder.profit.setText("赚" + demandInfos.get(position).getProfit() + "元");
            } else {
                if (demandInfos.get(position).getOrgShareCourse()) {
                    viewHolder.profit.setVisibility(View.VISIBLE);
                    viewHolder.profit.setText("赚" + demandInfos.get(position).getOrgShareCourseProfit() + "元");
                } else {
                    viewHolder.profit.setVisibility(View.GONE);
                }
            }
            viewHolder.source.setText("来源：" + demandInfos.get(position).getFrom());
            viewHolder.provider_txt.setText("提供方：" + demandInfos.get(position).getOrgCompanyName());

            // Made visible before the switch so that a recycled holder hidden by the default case
            // comes back; the listener is attached even when the switch then hides the button.
            viewHolder.btn_evaluate.setVisibility(View.VISIBLE);
            viewHolder.btn_evaluate.setOnClickListener(evaluateListener(demandInfos.get(position).getEvaluationStatus(), position));
            // Status 1 labels the button 评价, 2 追加评价 and 3 查看评价; other values hide it. The listener
            // from evaluateListener branches on the same values.
            switch (demandInfos.get(position).getEvaluationStatus()) {
                case 1:
                    viewHolder.btn_evaluate.setText("评价");
                    break;
                case 2:
                    viewHolder.btn_evaluate.setText("追加评价");
                    break;
                case 3:
                    viewHolder.btn_evaluate.setText("查看评价");
                    break;
                default:
                    viewHolder.btn_evaluate.setVisibility(View.GONE);
            }

            // When totalCount equals the list size this is the last course row; e.g. totalCount 3
            // hides the divider under position 2.
            if (totalCount > 0 && position == totalCount - 1) {

                viewHolder.item_line.setVisibility(View.GONE);
            } else {
                viewHolder.item_line.setVisibility(View.VISIBLE);
            }

            // Cancel is offered only for entries whose source text is exactly 免费报名.
            if (TextUtils.equals(demandInfos.get(position).getFrom(), "免费报名")) {
                viewHolder.btn_cancel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btn_cancel.setVisibility(View.GONE);
            }

            // The pressed position is read from the holder at click time rather than from the
            // bound position, so it stays correct after rows shift without a rebind.
            if (onCancelEntryListener != null) {
                viewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onCancelEntryListener.onCancelEntry(pos);
                    }
                });
            }

            // As with cancel, the layout position is read at click time and passed along with the
            // row view.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
            // The holder was built from recommendView, so binding shows its comment text field and
            // moves focus to it.
            if (recommendView != null) {

                recommendHolder.comment_basetext.setVisibility(View.VISIBLE);
                recommendHolder.comment_basetext.setFocusableInTouchMode(true);
                recommendHolder.comment_basetext.requestFocus();
            }
        }
    }

    /**
     * Builds the evaluate button's click handler; the status and position are fixed when the row
     * is bound, unlike the cancel and row listeners, which read the position on click.
     */
    private View.OnClickListener evaluateListener(final int evaluationStatus, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network nothing opens; an error toast is shown instead.
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(context, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                    return;
                }
                switch (evaluationStatus) {
                    case 1:
                    case 2:
                        // Statuses 1 and 2 open the review editor with the course's image, title,
                        // lesson count, length, provider, type, org id and course id, and pass the
                        // status itself as evaluationStatus.
                        Intent intent = new Intent(context, ReleaseEvaluateActivity.class);
                        intent.putExtra("evaluationStatus", evaluationStatus);
                        intent.putExtra("largeCoursePhoto", demandInfos.get(position).getCoursePhotoURL());
                        intent.putExtra("courseTitle", demandInfos.get(position).getCourseTitle());
                        intent.putExtra("courseContentCnt", demandInfos.get(position).getCourseContentCnt());
                        intent.putExtra("courseLength", demandInfos.get(position).getCourseLength());
                        intent.putExtra("orgCompanyName", demandInfos.get(position).getOrgCompanyName());
                        intent.putExtra("courseType", demandInfos.get(position).getCourseType());
                        // The cast makes this extra a long, so it has to be read back with a long
                        // getter.
                        intent.putExtra("orgId", (long) demandInfos.get(position).getOrgId());
                        intent.putExtra("courseId", demandInfos.get(position).getCourseId());
                        // NEW_TASK lets startActivity work from a context that is not an Activity,
                        // which is needed when the held AppContext is not one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, WebActivity.class);
                        // Status 3 opens the review list page: UrlHelper.evaluationList with the
                        // course id appended.
                        intent.putExtra("webUrl", UrlHelper.evaluationList + demandInfos.get(position).getCourseId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Holds the course row's views, looked up once when the holder is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img;
        ImageView course_type;
        TextView title;
        TextView has_study;
        TextView source;
        TextView provider_txt;
        TextView btn_evaluate;
        View     item_line;
        TextView profit;
        TextView btn_cancel;

        ItemViewHolder(View view) {
            super(view);

            img = (RoundedImageView) view.findViewById(R.id.img);
            course_type = (ImageView) view.findViewById(R.id.course_type);
            title = (TextView) view.findViewById(R.id.title);
            has_study = (TextView) view.findViewById(R.id.has_study);
            source = (TextView) view.findViewById(R.id.source);
            provider_txt = (TextView) view.findViewById(R.id.provider_txt);
            btn_evaluate = (TextView) view.findViewById(R.id.btn_evaluate);
            item_line = view.findViewById(R.id.item_line);
            profit = (TextView) view.findViewById(R.id.profit);
            btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        }
    }

    /**
     * Used for the footer row and for the plain completion row; neither has views to bind.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Wraps recommendView; comment_basetext is looked up inside it.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView comment_basetext;

        RecommendViewHolder(View view) {
            super(view);

            comment_basetext = view.findViewById(R.id.comment_fragment_basetext);
        }
    }

    /**
     * Registered through setOnItemClickListener; receives the whole row view and its layout
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the layout position of the row whose cancel button was pressed.
     */
    public interface OnCancelEntryListener {
        void onCancelEntry(int position);
    }
}
