/*
 * Shows a list of subjects as toggleable chips and keeps the caller's selection list in step with
 * taps. Each bind paints a chip as selected when selectList contains its bean. Each tap flips the
 * chip's look and flag, adds or removes the bean in selectList, and posts a successful
 * ResponseResult on the event bus so listeners can re-read the selection through getSelectList.
 */
package com.veldelin.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.exam.bean.CategoryBean;
import com.veldelin.exam.bean.ResponseResult;
import com.veldelin.simpleness.utils.EventBusUtil;

import java.util.List;

public class ProjectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A scratch value overwritten on every bind and tap. It holds the state of whichever row was
     * bound or tapped last, not of any one row.
     */
    private boolean isSelected = false;
    private final List<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean> list;
    /**
     * Stored by reference, so taps change the very list the caller passed in or later set, and
     * that list is how the caller sees the selection.
     */
    private List<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean> selectList;
    private Context context;

    public ProjectItemAdapter(List<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean> list,
                              List<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean> selectList, Context context) {
        this.list = list;
        this.selectList = selectList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Bind-time state comes from selectList, which clicks keep up to date.
        isSelected = selectList.contains(list.get(position));
        viewHolder.name.setText(list.get(position).getNameS());
        // Stores the bean as the row's tag, so code holding the view can get its subject back.
        viewHolder.itemView.setTag(list.get(position));

        if (isSelected) {
            viewHolder.name.setSelected(true);
            viewHolder.name.setBackgroundResource(R.drawable.shape_project_selected);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.blue_11b0ff));
        } else {
            viewHolder.name.setSelected(false);
            viewHolder.name.setBackgroundResource(R.drawable.shape_project_unselected);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.black_28292C));
        }

        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection state of the clicked item itself, not of the last bound one
                boolean selected = viewHolder.name.isSelected();
                if (selected) {
                    viewHolder.name.setBackgroundResource(R.drawable.shape_project_unselected);
                    viewHolder.name.setTextColor(context.getResources().getColor(R.color.black_28292C));
                    // contains, remove and add match beans through the bean's equals method. The
                    // chip's selected flag, not the list, decides which branch a tap takes.
                    selectList.remove(list.get(position));
                } else {
                    viewHolder.name.setBackgroundResource(R.drawable.shape_project_selected);
                    viewHolder.name.setTextColor(context.getResources().getColor(R.color.blue_11b0ff));
                    selectList.add(list.get(position));
                }
                // The flag flips after the list changes, so the next tap on this chip takes the
                // opposite branch.
                viewHolder.name.setSelected(!selected);
                isSelected = !selected;
                // The event carries only success true. It signals that the selection changed, not
                // which subject changed.
                ResponseResult responseResult = new ResponseResult();
                responseResult.setSuccess(true);
                EventBusUtil.INSTANCE.post(responseResult);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.project_content);
        }
    }

    /**
     * Returns the live list that taps modify, not a snapshot.
     */
    public List<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean> getSelectList() {
        return selectList;
    }

    /**
     * Replaces the list used by later binds and taps. Chips already bound keep their look until
     * they are bound again.
     */
    public void setSelectList(List<CategoryBean.DataBean.ChildListBeanX.ChildListBean.SubjectSListBean> selectList) {
        this.selectList = selectList;
    }
}
