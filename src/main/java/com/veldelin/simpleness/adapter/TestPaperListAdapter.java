/*
 * Shows a list of test papers in a RecyclerView, each row with a cover image loaded by Glide, a
 * title led by an image tag, a question count and a price or "免费", plus an optional trailing
 * load-more footer row. The footer is driven by the isHasFooter flag: addFooterView and
 * removeFooter flip it and refresh, getItemCount adds one slot for it, and getItemViewType marks
 * that last slot as TYPE_FOOTER. onCreateViewHolder keeps the inflated footer in mFooterView so
 * addFooterView can later reset its progress and text, and ViewHolder skips row lookups for that
 * view. Row clicks go to the listener set through setOnItemClickLitener.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.TestPaperList;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.MyImageSpan;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TestPaperListAdapter extends RecyclerView.Adapter {
    public static final int TYPE_FOOTER  = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL  = 2;  //说明是不带有header和footer的
    private OnItemClickLitener onItemClickLitener;
    /**
     * May be null; getItemCount treats null or empty as zero rows, so the footer is not shown
     * either in that case.
     */
    private ArrayList<TestPaperList> datas;
    private LayoutInflater inflater;
    private boolean isHasFooter;
    /**
     * The most recently inflated footer; ViewHolder compares against it by identity to tell the
     * footer apart from a normal row.
     */
    private View mFooterView;
    private Context context;

    public TestPaperListAdapter(Context context, ArrayList<TestPaperList> data) {
        this.datas = data;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list reference as given and redraws all rows, so later changes to that list
     * show up on the next refresh.
     */
    public void setData(ArrayList<TestPaperList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 加载FooterView
     */
    public void addFooterView() {
        // Once a footer view has been inflated, this only resets it to the idle "加载更多" state with
        // the progress hidden, and turns the flag back on (with a refresh) if the footer was removed.
        if (mFooterView != null) {
            if (!isHasFooter) {
                isHasFooter = true;
                notifyDataSetChanged();
            }
            if (mFooterView.findViewById(R.id.pull_to_refresh_progress) != null) {
                mFooterView.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.GONE);
            }
            if (mFooterView.findViewById(R.id.txt_more) != null) {
                ((TextView) mFooterView.findViewById(R.id.txt_more)).setText("加载更多");
            }
        } else {
            // Before any footer has been inflated, only the flag is set; the footer view itself is
            // created when RecyclerView asks for a TYPE_FOOTER holder.
            isHasFooter = true;
            notifyDataSetChanged();
        }
    }
    /**
     * 去除掉FooterView
     */
    public void removeFooter() {
        isHasFooter = false;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the footer type inflates item_loadmore, and the view is stored before the holder is
        // built so the ViewHolder constructor can recognise it.
        if (isHasFooter && viewType == TYPE_FOOTER) {
            mFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
            return new ViewHolder(mFooterView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_paper, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footer positions are skipped, so nothing is bound for the load-more row here.
        if (getItemViewType(position) == TYPE_NORMAL && holder instanceof ViewHolder) {
            Glide.with(context).load(datas.get(position).photoUrl).dontAnimate().error(R.drawable.img_default_load_course).placeholder(R.drawable.img_default_load_course).into(((ViewHolder) holder).img);
            //新建一个类的对象，第一个参数是Context，第二个参数是drawable里边的图片id
            MyImageSpan span = new MyImageSpan(context, R.drawable.test_paper_tag);
            // The leading "T" is a placeholder that the image span over [0,1) draws as the tag;
            // e.g. name "数学" becomes "T 数学" with the T shown as the tag image and the space kept
            // as a gap.
            SpannableString ss = new SpannableString("T "+ datas.get(position).name);
            ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ViewHolder) holder).title.setText(ss);
            ((ViewHolder) holder).count.setText(datas.get(position).questionCount + "题");
            // A price of 0 is shown as free with the currency icon hidden; any other value is
            // formatted by UIUtils.formatTwoDecimal with the icon shown.
            if (datas.get(position).price != 0) {
                ((ViewHolder) holder).money.setText(UIUtils.formatTwoDecimal(datas.get(position).price));
                ((ViewHolder) holder).img_money.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).money.setText("免费");
                ((ViewHolder) holder).img_money.setVisibility(View.GONE);
            }
            // The listener is attached only when one was set before this bind, and each click
            // reports the position captured at bind time.
            if(onItemClickLitener!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickLitener.onItemClick(v,position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 papers with the footer on gives 11 items, positions 0–9 normal and 10 the
        // footer.
        if (datas == null || datas.size() == 0) {
            return 0;
        }else {
            if (isHasFooter){
                return datas.size() + 1;
            } else {
                return datas.size();
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Depends on getItemCount, so with the footer on the final index is always the footer;
        // with it off every position is normal.
        if (position == getItemCount() - 1 && isHasFooter) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView count;
        TextView money;
        ImageView img_money;
        View item_line;
        public ViewHolder(View itemView) {
            super(itemView);
            // The footer layout has none of the row ids, so lookups are skipped and these fields
            // stay null; binding never touches them for the footer type.
            if (itemView == mFooterView)
                return;
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            count = itemView.findViewById(R.id.count);
            money = itemView.findViewById(R.id.money);
            img_money = itemView.findViewById(R.id.img_money);
            item_line = itemView.findViewById(R.id.item_line);

        }
    }

    /****************************************************************************************************
     *                                        点击事件的处理                                              *
     ****************************************************************************************************/
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Must be set before rows are bound for them to get click handlers; rows already bound only
     * pick it up when rebound.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }
}
