/*
 * RecyclerView adapter that draws vote results as a bar chart. Each option is a column of equal
 * width with its letter, a bar and its selection count. A bar's height is the option's count
 * divided by totalVoterCount, times a fixed maximum height. Updating replaces the total and the
 * list and redraws every column.
 */
package com.veldelin.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.StringUtils;

import java.util.List;

class VoteResultStatisticsAdapter extends RecyclerView.Adapter<VoteResultStatisticsAdapter.ViewHolder> {

    private int totalVoterCount;//参与课件选择的总人数
    private List<VoteOption> voteOptions;//当前的vote options

    /**
     * 构造方法
     * @param totalVoterCount 参与竞选的人数
     * @param voteOptions vote options
     */
    public VoteResultStatisticsAdapter(int totalVoterCount, List<VoteOption> voteOptions){
        this.totalVoterCount = totalVoterCount;
        this.voteOptions = voteOptions;
    }

    public void updateVoteOptionAdapter(int totalVoterCount, List<VoteOption> voteOptions){
        this.totalVoterCount = totalVoterCount;
        this.voteOptions = voteOptions;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VoteResultStatisticsAdapter.ViewHolder viewHolder, int i) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // The dp500 width is split evenly between columns with integer division. For example, 500
        // px across 3 options gives 166 px each.
        layoutParams.width = viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.dp500)/getItemCount();
        viewHolder.itemView.setLayoutParams(layoutParams);

        //课件项
        viewHolder.option.setText(StringUtils.LETTERS[i]);
        //直方图
        RelativeLayout.LayoutParams histogramLayoutParams = (RelativeLayout.LayoutParams) viewHolder.histogram.getLayoutParams();
        // For example, with a 150 px maximum, 3 selections out of 12 voters gives 37 px. A total
        // of 0 gives NaN for a count of 0, which becomes 0 when cast. For any positive count it
        // gives Infinity, which becomes Integer.MAX_VALUE.
        histogramLayoutParams.height = (int)(viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.dp150)
                *((float)voteOptions.get(i).getSelectedSize()/(float)totalVoterCount));
        viewHolder.histogram.setLayoutParams(histogramLayoutParams);
        //被选中的次数
        viewHolder.selectedSize.setText(""+voteOptions.get(i).getSelectedSize());
    }

    @Override
    public int getItemCount() {
        return voteOptions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView option;//课件项
        TextView selectedSize;//被选中的次数
        View histogram;//直方图

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            option = itemView.findViewById(R.id.text_option);
            selectedSize = itemView.findViewById(R.id.text_selected_size);
            histogram = itemView.findViewById(R.id.item_histogram);
        }
    }

    @Override
    public VoteResultStatisticsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the item gets
        // RecyclerView.LayoutParams, which onBindViewHolder casts to.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_histogram_vote_result_statistics,viewGroup,false);
        return new ViewHolder(view);
    }

}
