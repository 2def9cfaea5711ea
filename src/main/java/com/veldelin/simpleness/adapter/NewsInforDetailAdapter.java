/*
 * Lists a news post's attachments by file name, each with a control that opens the attachment's
 * download link. On a tap, the handler builds a URL from the stored netschool id and the
 * attachment id through UrlHelper. It then passes that URL to the system in a VIEW intent, so
 * whichever app handles that URL does the download.
 */
package com.veldelin.simpleness.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.NewsInforDetail;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.SpUtils;

import java.util.ArrayList;

public class NewsInforDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NewsInforDetail.Post.AttachmentDtos.Detail> list;

    public NewsInforDetailAdapter(Context context, ArrayList<NewsInforDetail.Post.AttachmentDtos.Detail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_infor_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.title.setText(list.get(position).filename);
        // Binding installs a new listener that replaces any listener left on a recycled row, so a
        // tap always uses this row's position.
        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = list.get(position).id;
                // The netschool id is read from SpUtils at tap time, not at bind time, with "" as
                // the default when none is stored.
                String netschoolId = SpUtils.getInstance(context).get("netschoolId", "");
                String url = UrlHelper.getNewSInforDownloadUrl(netschoolId, id);
                // The raw action string is the same value as Intent.ACTION_VIEW.
                Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(url));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder {
        TextView title, save;

        public ViewHolder(View convertView) {
            title = convertView.findViewById(R.id.title);
            save = convertView.findViewById(R.id.save);
        }
    }
}
