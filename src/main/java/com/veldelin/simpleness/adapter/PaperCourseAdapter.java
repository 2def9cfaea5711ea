/*
 * Lists paper records (exams, practice sets and question banks) in a RecyclerView, with one extra
 * row after the data that acts as a footer. getItemCount adds that row only when the list is
 * non-empty, getItemViewType marks the last position as either a loading footer or a completed row
 * depending on hasFooter, and onCreateViewHolder picks the layout for each type. When a
 * recommendView has been supplied, the completed row shows that view instead of the plain
 * completed layout, and binding it gives its text view focus. Callers set totalCount to hide the
 * divider under the last record and may register an OnItemClickListener for record rows.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.MyCourse_PaperInfo;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class PaperCourseAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private ArrayList<MyCourse_PaperInfo.paperInfo> paperInfos;
    private final static int TYPE_ITEM = 0; //普通Item View
    private final static int TYPE_FOOTER = 1; //底部FootView
    private final static int TYPE_COMPLETED = 2; //底部FootView"已加载完成"
    /**
     * Defaults to true, so the last row shows the loading footer until showFooter(false) switches
     * it to the completed row.
     */
    private boolean hasFooter = true;
    private OnItemClickListener onItemClickListener;
    /**
     * Number of records, set from outside. When it is positive, the record at index totalCount - 1
     * hides its divider line; zero or less keeps every divider visible.
     */
    public  int totalCount ;

    /**
     * Optional view used as the completed row; when null, the item_completed layout is inflated
     * instead.
     */
    private View recommendView;
    public PaperCourseAdapter(Context context,ArrayList<MyCourse_PaperInfo.paperInfo> paperInfos){
        this.context = context;
        this.paperInfos = paperInfos;
    }

    //哪些地方使用了recycleview，让那些地方不显示脚布局（改变hasFooter参数）
    public void showFooter(boolean hasFooter){
        this.hasFooter = hasFooter;
    }

    public void setRecommendView(View view) {
        this.recommendView = view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 records give 6 rows, where positions 0 to 4 are records and position 5 is the
        // footer. An empty list gives 0 rows, so no footer shows at all.
        return paperInfos.size() == 0 ? 0 : paperInfos.size() + 1; //如果数组数据为空，则0，否则+1,因为最后一个总是foot_view
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 ){
            //最后一个item设置为footerView
            if (position + 1 == getItemCount() ){
                if (hasFooter){
                    return TYPE_FOOTER;
                }else {
                    return TYPE_COMPLETED;
                }
            }else {
                return TYPE_ITEM;
            }
        }
        return TYPE_COMPLETED; // position < 0的状态
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_paper_course , parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            FootViewHolder holder = new FootViewHolder(view);
            return holder;
        } else if (viewType == TYPE_COMPLETED) {
            // The supplied recommendView is wrapped as it is rather than inflated, so that exact
            // view becomes this row's item view.
            if(null != recommendView) {
                RecommendViewHolder recommendHolder = new RecommendViewHolder(recommendView);
                return recommendHolder;
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_completed, parent, false);
                FootViewHolder holder = new FootViewHolder(view);
                return holder;
            }
        }
        // getItemViewType only returns the three types handled above, so this line is reached only
        // for other view type values.
        return null;
    }

    //定义接口,接收item点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only record rows bind data. Footer holders carry nothing to fill, and a
        // RecommendViewHolder only gets its text view focused.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Glide.with(context).load(paperInfos.get(position).getPictureUrl()).dontAnimate().error(R.drawable.img_default_load_course)
                    .placeholder(R.drawable.img_default_load_course)
                    .into(itemViewHolder.img);
            // Set back to visible first, because a recycled holder may have been hidden by the
            // default branch for an unknown record type.
            itemViewHolder.paper_type.setVisibility(View.VISIBLE);
            // The record type picks the badge. Exam rows show answered or not-answered from the
            // exam status, practice rows hide the progress text, questionBank rows show the finish
            // rate, and any other type hides both the badge and the progress text.
            switch (paperInfos.get(position).getRecordType()) {
                case  "exam"://试卷
                    itemViewHolder.paper_type.setBackgroundResource(R.drawable.examination_paper);
                    // Any exam status other than "unsubmit", including null, counts as answered.
                    if("unsubmit".equals(paperInfos.get(position).getExamStatus())) {
                        itemViewHolder.progress.setText("未答题");
                    } else {
                        itemViewHolder.progress.setText("已答题");
                    }
                    itemViewHolder.progress.setVisibility(View.VISIBLE);
                    break;
                case  "practice"://练习
                    itemViewHolder.paper_type.setBackgroundResource(R.drawable.exercise_roll);
                    itemViewHolder.progress.setVisibility(View.GONE);
                    break;
                case  "questionBank"://题库
                    itemViewHolder.paper_type.setBackgroundResource(R.drawable.questions);
                    itemViewHolder.progress.setText("完成进度" + paperInfos.get(position).getFinishRate());
                    itemViewHolder.progress.setVisibility(View.VISIBLE);
                    break;
                default:
                    itemViewHolder.paper_type.setVisibility(View.GONE);
                    itemViewHolder.progress.setVisibility(View.GONE);
                    break;
            }
            itemViewHolder.title.setText(paperInfos.get(position).getTitle());
            itemViewHolder.source.setText("来源：" + paperInfos.get(position).getFrom());
            itemViewHolder.provider_txt.setText("提供方：" + paperInfos.get(position).getOrgCompanyName());
            // Example: with totalCount 5, the record at position 4 hides its divider and positions
            // 0 to 3 show it.
            if (totalCount > 0) {
                if (position == totalCount - 1) {
                    itemViewHolder.item_line.setVisibility(View.GONE);
                } else {
                    itemViewHolder.item_line.setVisibility(View.VISIBLE);
                }
            } else{
                itemViewHolder.item_line.setVisibility(View.VISIBLE);
            }
            // Passes the clicked item view and its layout position, read at click time; that
            // position matches the index in paperInfos because record rows come first.
            if (null != onItemClickListener) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView,layoutPosition);
                    }
                });
            }

        } else if(holder instanceof RecommendViewHolder) {
            RecommendViewHolder  recommendViewHolder = (RecommendViewHolder) holder;
            // Touch-mode focusability is enabled before requesting focus, so the text view can
            // take focus inside the completed row.
            if(null != recommendView) {
                recommendViewHolder.comment_basetext.setVisibility(View.VISIBLE);
                recommendViewHolder.comment_basetext.setFocusableInTouchMode(true);
                recommendViewHolder.comment_basetext.requestFocus();
            }
        }
    }

    /**
     * Views of one record row, looked up once when the holder is created.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView paper_type;
        RoundedImageView img;
        TextView title,progress,source,provider_txt;
        View item_line;

        ItemViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            paper_type = itemView.findViewById(R.id.paper_type);
            title = itemView.findViewById(androidx.media.R.id.title);
            progress = itemView.findViewById(R.id.progress);
            source = itemView.findViewById(R.id.source);
            provider_txt = itemView.findViewById(R.id.provider_txt);
            item_line = itemView.findViewById(R.id.item_line);

        }

    }

    /**
     * Used for both the loading footer and the plain completed layout, neither of which needs
     * bound data.
     */
    static class  FootViewHolder extends RecyclerView.ViewHolder{
        FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class  RecommendViewHolder extends RecyclerView.ViewHolder{

        TextView comment_basetext;

        RecommendViewHolder(View itemView) {
            super(itemView);
            comment_basetext = (TextView) itemView.findViewById(R.id.comment_fragment_basetext);
        }
    }
}
