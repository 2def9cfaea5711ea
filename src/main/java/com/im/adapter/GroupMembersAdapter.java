/*
 * Binds an indexed, sectioned member list. The IndexableAdapter base asks for two kinds of rows:
 * an index header bound with its title string, and a member row bound with an
 * IndexGroupMembersInfo. Each member row shows the name, a role label and a photo loaded through
 * Glide. Both holders look up their child views once at creation, so binding only sets values.
 */
package com.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.bumptech.glide.Glide;
import com.im.bean.IndexGroupMembersInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import me.yokeyword.indexablerv.IndexableAdapter;

public class GroupMembersAdapter extends IndexableAdapter<IndexGroupMembersInfo> {
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The inflater is built once from the given context, and Glide also uses that context for
     * every photo load.
     */
    public GroupMembersAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_groupmembers, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_groupmembers, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH indexVH = (IndexVH) holder;
        indexVH.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, IndexGroupMembersInfo entity) {
        ContentVH contentVH = (ContentVH) holder;
        contentVH.tv_name.setText(entity.getMemberName());
        // Every role value other than 3 gets the 管理员 label. Role 3 clears the text, which keeps a
        // recycled holder from showing the previous row's label.
        if (entity.getRole() != 3) {
            contentVH.tv_type.setText("管理员");
        } else {
            contentVH.tv_type.setText("");
        }
        // dontAnimate skips the fade-in on recycled rows, and numbers_default is shown both while
        // loading and when the load fails.
        Glide.with(context).load(entity.getPhotoUrl()).dontAnimate()
                .placeholder(R.drawable.numbers_default)
                .error(R.drawable.numbers_default).into(contentVH.img);
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        RoundedImageView img;
        TextView tv_type;


        public ContentVH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img = (RoundedImageView) itemView.findViewById(R.id.img);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
