/*
 * Displays an array of page bitmaps in a RecyclerView, one image per page at a fixed height given
 * at construction. update swaps in a new array and tells the list to rebind all rows. The item
 * count is the array's length.
 */
package com.veldelin.simpleness.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;

public class PDFAdapter extends RecyclerView.Adapter {
    Bitmap[] bitmaps;
    /**
     * Height in pixels applied to every page image, while the width fills the parent.
     */
    private int bitmapHeight;
    public PDFAdapter(Bitmap[] bitmaps,int bitmapHeight) {
        super();
        this.bitmaps = bitmaps;
        this.bitmapHeight = bitmapHeight;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Fresh FrameLayout params are built on every bind, giving each page the full width and
        // the fixed bitmapHeight.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bitmapHeight);
        viewHolder.img.setLayoutParams(layoutParams);
        // The row position indexes the array directly, so position n shows bitmaps[n].
        viewHolder.img.setImageBitmap(bitmaps[position]);
    }

    /**
     * Replaces the whole array and rebinds every row. The height stays the one given to the
     * constructor.
     */
    public void update(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bitmaps.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
