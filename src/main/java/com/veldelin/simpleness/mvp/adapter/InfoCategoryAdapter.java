/*
 * RecyclerView adapter that shows each Category's name in an inflated item binding and reports
 * taps. The click listener is set once per holder at creation and reads the holder's current
 * adapter position at tap time, so rebinding needs no new listener. The adapter keeps the caller's
 * list by reference, so the caller must call notify after changing it.
 */
package com.veldelin.simpleness.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.databinding.ItemCourseCategoryBinding;
import com.veldelin.simpleness.entity.Category;

import java.util.ArrayList;

/**
 * 资讯首页的分类网格，点击分类时回调该分类。
 */
public class InfoCategoryAdapter extends RecyclerView.Adapter<InfoCategoryAdapter.CategoryHolder> {
    private Context context;
    private ArrayList<Category> datas;
    /**
     * May be null or set after the adapter is created; taps are ignored while it is null, because
     * the holder checks it at click time.
     */
    private OnItemClickListener onItemClickListener;

    public InfoCategoryAdapter(Context context, ArrayList<Category> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(ItemCourseCategoryBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        holder.binding.category.setText(datas.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        final ItemCourseCategoryBinding binding;

        CategoryHolder(ItemCourseCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs when the item has been removed but the layout has not yet
                    // updated. Such taps are dropped instead of indexing the list with -1.
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(datas.get(position));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Category category);
    }
}
