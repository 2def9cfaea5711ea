/*
 * Shows one row per rating item, each with a description, a clickable RatingBar and a text for the
 * chosen star count. Scores are kept in the public itemJson map keyed by item id, and code outside
 * this class can read the entered scores there. A bind gives an item 5 stars if it has no entry
 * yet. The bar's listener overwrites the entry when the user changes the stars, so a rebound row
 * shows the user's choice. An item that has never been bound has no entry in the map.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.Rating;
import com.veldelin.simpleness.view.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 评价打分适配器*/
public class EvaluateRatingAdapter extends RecyclerView.Adapter<EvaluateRatingAdapter.ViewHolder>{
    private Context context;
    private ArrayList<Rating.itemInfo> ratingList;
    public Map<Integer,Integer> itemJson;//记录手动打分的评分数据
    public EvaluateRatingAdapter(Context context, ArrayList<Rating.itemInfo> ratingList){
        this.context = context;
        this.ratingList = ratingList;
        itemJson = new HashMap<>(); //初始化记录手动打分的评分数据
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if(getItemCount()>0){
            //数据长度大于0，创建item布局视图
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_rating,null);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(getItemCount()>0){
            holder.rating_description.setText(ratingList.get(position).getDescription());
            // Each bind shows the score recorded for this id, or 5 if none has been recorded yet.
            holder.evaluate_score.setmClickable(true);
            int score = itemJson.containsKey(ratingList.get(position).getId())
                    ? itemJson.get(ratingList.get(position).getId()) : 5;
            holder.evaluate_score.setStar(score);
            // Star text is looked up by star count.
            if (ratingList.get(position).getStarInfo() != null) {
                // With the default score this reads getStarInfo().get(5), so the star info must
                // hold an entry for every count the bar can produce.
                holder.rating_content.setText(ratingList.get(position).getStarInfo().get(score));
            }
            // Writing back the shown score ensures that every bound item has an entry, even if the
            // user never touches its bar.
            itemJson.put(ratingList.get(position).getId(),score);//默认都是5分
            // Each bind replaces the bar's listener with one that captures this bind's position,
            // so a recycled row updates its current item.
            holder.evaluate_score.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int ratingCount) {
                    // A change is stored only when the item has star info. Without it, the map
                    // keeps the earlier score even though the bar moved.
                    if (ratingList.get(position).getStarInfo() !=null) {
                        holder.rating_content.setText(ratingList.get(position).getStarInfo().get(ratingCount));
                        //对手动打分的评分赋值
                        itemJson.put(ratingList.get(position).getId(), ratingCount);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also stops onCreateViewHolder from inflating rows.
        if (null == ratingList) return 0;
        return ratingList.size();
    }

    /*视图布局绑定*/
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView rating_description;
        RatingBar evaluate_score;
        TextView rating_content;
        public ViewHolder(View itemView) {
            super(itemView);
            rating_description = (TextView) itemView.findViewById(R.id.rating_description);
            evaluate_score = (RatingBar) itemView.findViewById(R.id.evaluate_score);
            rating_content = (TextView) itemView.findViewById(R.id.rating_content);
        }
    }
}
