/*
 * RecyclerView adapter that shows each vote option as a square TextView labelled by its letter. A
 * tap updates the checked flags in the shared list; single choice (type 0) keeps at most one
 * option checked. The adapter then tells the listener the tapped option's new state and rebinds
 * every row. The list is held by reference, so getVoteOptions returns the same objects the taps
 * changed.
 */
package com.veldelin.live;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.StringUtils;

import java.util.List;

class VoteOptionAdapter extends RecyclerView.Adapter<VoteOptionAdapter.ViewHolder> {

    private OnOptionCheckChangeListener onOptionCheckChangeListener;

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView option;
        public ViewHolder(TextView box) {
            super(box);
            option = box;
        }
    }

    private int currentVoteType;//是单选题还是多选题 0-单选 1-多选
    private List<VoteOption> voteOptions;//当前的vote options

    /**
     * 构造方法
     * @param currentVoteType 单选题还是多选题
     * @param voteOptions vote options
     */
    public VoteOptionAdapter(int currentVoteType, List<VoteOption> voteOptions){
        this.currentVoteType = currentVoteType;
        this.voteOptions = voteOptions;
    }

    /**
     * Replaces the vote type and the list together, then redraws every row.
     */
    public void updateVoteOptionAdapter(int currentVoteType, List<VoteOption> voteOptions){
        this.currentVoteType = currentVoteType;
        this.voteOptions = voteOptions;
        notifyDataSetChanged();
    }

    public List<VoteOption> getVoteOptions() {
        return voteOptions;
    }

    public void setOnOptionCheckChangeListener(OnOptionCheckChangeListener onOptionCheckChangeListener){
        this.onOptionCheckChangeListener = onOptionCheckChangeListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder voteHolder, int i) {
        // The label comes from the row position: index 0 gets the first entry of
        // StringUtils.LETTERS, and so on.
        voteHolder.option.setText(StringUtils.LETTERS[i]);

        //根据状态设置课件的背景色
        if(voteOptions.get(i).isUserChecked()){
            voteHolder.option.setBackgroundResource(R.drawable.bg_checked_live_vote_option);
            voteHolder.option.setTextColor(voteHolder.option.getResources().getColor(R.color.white_color));
        }else{
            voteHolder.option.setBackgroundResource(R.drawable.bg_uncheck_live_vote_option);
            voteHolder.option.setTextColor(voteHolder.option.getResources().getColor(R.color.live_vote_blue));
        }

        // The click listener is reinstalled on every bind. It reads the holder's current adapter
        // position when clicked, not the i captured at bind time.
        voteHolder.option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is negative while the holder has no valid position, for
                // example during a pending update, so such taps are ignored.
                if(voteHolder.getAdapterPosition()<0){
                    return;
                }

                //如果被点中的课件项是选中状态 则设置为取消选中状态
                if(voteOptions.get(voteHolder.getAdapterPosition()).isUserChecked()){
                    voteOptions.get(voteHolder.getAdapterPosition()).changeCheck();
                }else{
                    //如果被点中的课件项不是选中状态 则设置为选中状态 若该课件为单选则需要将其它的课件选中状态设置为false
                    if(currentVoteType==0){
                        for(int i=0;i<voteOptions.size();i++){
                            //将被点击的设置为选中 其它的设置为不选中
                            voteOptions.get(i).setUserChecked(i==voteHolder.getAdapterPosition());
                        }
                    }else{//如果为多选则直接更改状态
                        voteOptions.get(voteHolder.getAdapterPosition()).changeCheck();
                    }
                }

                //回调接口，通知选中状态变化
                if(onOptionCheckChangeListener!=null){
                    //回调传递的参数为被点击课件的选中状态
                    onOptionCheckChangeListener.onOptionCheckChange(voteOptions.get(voteHolder.getAdapterPosition()).isUserChecked());
                }

                // A full refresh is needed because single choice can change rows other than the
                // tapped one.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return voteOptions.size();
    }

    @Override
    public VoteOptionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        TextView b = new TextView(viewGroup.getContext());
        b.setGravity(Gravity.CENTER);
        // The text size is applied in raw pixels taken from the dimension resource, so the usual
        // sp scaling is not applied.
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.dp36));
        //设置为正方形
        int widthHeight = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.dp80);
        // The same dp80 dimension is used for width and height, which makes the cell square.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(widthHeight, widthHeight);
        layoutParams.leftMargin = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.dp30);
        layoutParams.rightMargin = layoutParams.leftMargin;
        layoutParams.topMargin = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.dp10);
        layoutParams.bottomMargin = layoutParams.topMargin;
        b.setLayoutParams(layoutParams);
        return new ViewHolder(b);
    }

    public interface OnOptionCheckChangeListener {
        void onOptionCheckChange(boolean isChecked);
    }
}
