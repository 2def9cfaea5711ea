/*
 * Shows the current account's stored notifications from a per-account IMDAO table, twenty at a
 * time, using the size of the in-memory list as the offset of the next page. Pull-to-refresh
 * empties the list and reloads page one, and load-more appends the next page. Each load also
 * decides whether the footer stays. Deleting one row or all rows removes them from the table by
 * their time value, updates the adapter and sends a broadcast.
 */
package com.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ActivityNotificationListBinding;
import com.veldelin.cus.qiyijy.databinding.ItemNotificationListBinding;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.utils.DialogUtils;
import com.im.bean.NotificationItem;
import com.im.db.IMDAO;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 学习群通知列表（管理员变更、移出群、新公告、新作业等），数据是 IMDbUtils 和 OfflineMsgUtils
 * 存入本地 notification+账号id 表中的通知，按时间倒序分页显示，可逐条删除或全部清空。
 */
public class NotificationListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size for queryNotificationList; a page shorter than this is taken to be the last one.
     */
    private final int pageSize = 20;

    private ActivityNotificationListBinding binding;
    private NotificationAdapter adapter;
    /**
     * Backs the adapter. Its size is also the read offset for the next page, so it must hold only
     * rows loaded in order.
     */
    private ArrayList<NotificationItem> notificationList = new ArrayList<NotificationItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationListBinding.inflate(getLayoutInflater());
        setBaseContentView(binding.getRoot());
        binding.imgBack.setOnClickListener(this);
        binding.clearAll.setOnClickListener(this);
        adapter = new NotificationAdapter();
        binding.listview.setAdapter(adapter);
        binding.listview.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes loadPage read from offset 0.
                notificationList.clear();
                loadPage();
                // loadPage reads the database synchronously, so the refresh can be marked done
                // right after it.
                binding.listview.onRefreshComplete();
            }
        });
        binding.listview.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
                binding.listview.onLoadMoreComplete();
            }
        });
        loadPage();
    }

    private IMDAO getDao() {
        // The table name is notification followed by the account id, for example notification1024
        // for account 1024, so each account has its own table.
        return IMDAO.getInstance("notification" + appContext.getUserInfo().getAccountId());
    }

    /**
     * 从已显示的条数往后读一页，不足一页时去掉加载更多
     */
    private void loadPage() {
        // The offset is the number of rows already shown: with 40 loaded, this asks for rows 40 to
        // 59.
        ArrayList<NotificationItem> page = getDao().queryNotificationList(notificationList.size(), pageSize);
        if (page != null) {
            notificationList.addAll(page);
        }
        // A null or short page ends paging. With pageSize 20, a page of 7 removes the footer. A
        // full page of 20 keeps the footer even if nothing remains; the next load then returns
        // fewer rows and removes it.
        if (page == null || page.size() < pageSize) {
            binding.listview.removeFooter();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.clear_all) {
            // Nothing loaded means nothing to clear, so the confirmation dialog is skipped.
            if (notificationList.isEmpty()) {
                ToastUtils.makeErrorToast(this, "没有通知", Toast.LENGTH_SHORT);
                return;
            }
            final DialogUtils dialogUtils = new DialogUtils(this, R.style.dialog_user);
            dialogUtils.setDialog_text("确认清空全部通知？");
            dialogUtils.setDialog_ok("确认");
            dialogUtils.setDialog_cancel("取消");
            dialogUtils.setOnOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearAll();
                    dialogUtils.dismiss();
                }
            });
            dialogUtils.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogUtils.dismiss();
                }
            });
            dialogUtils.show();
        }
    }

    /**
     * 删除全部通知，学习群列表和消息中心去掉通知这一项
     */
    private void clearAll() {
        IMDAO dao = getDao();
        // Reads every row in one query, using Integer.MAX_VALUE as the limit, then deletes the
        // rows one by one by time.
        ArrayList<NotificationItem> all = dao.queryNotificationList(0, Integer.MAX_VALUE);
        if (all != null) {
            for (NotificationItem item : all) {
                dao.deleteNotificationItem(item.time);
            }
        }
        notificationList.clear();
        adapter.notifyDataSetChanged();
        sendBroadcast(new Intent("com.veldelin.netSchool.deleteAllNotification"));
    }

    /**
     * 删除一条通知，学习群列表中的通知项改显示最新的一条
     */
    private void deleteItem(int position) {
        // position comes from the getView call that bound the delete button; after each removal
        // notifyDataSetChanged rebinds the rows, so positions stay current.
        NotificationItem item = notificationList.get(position);
        // The database row goes first and the in-memory row second, so a later reload shows the
        // same list.
        getDao().deleteNotificationItem(item.time);
        notificationList.remove(position);
        adapter.notifyDataSetChanged();
        sendBroadcast(new Intent("com.veldelin.netSchool.clearNotification"));
    }

    private class NotificationAdapter extends BaseAdapter {
        /**
         * One formatter is shared by all rows and shows minute precision in the device's default
         * time zone.
         */
        private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @Override
        public int getCount() {
            return notificationList.size();
        }

        @Override
        public Object getItem(int position) {
            return notificationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled: a new row inflates its binding and stores it in the view
            // tag, and a reused row gets the binding back from the tag.
            ItemNotificationListBinding itemBinding;
            if (convertView == null) {
                itemBinding = ItemNotificationListBinding.inflate(getLayoutInflater(), parent, false);
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemNotificationListBinding) convertView.getTag();
            }
            NotificationItem item = notificationList.get(position);
            itemBinding.titleName.setText(item.title);
            itemBinding.content.setText(item.content);
            itemBinding.person.setText(item.handler);
            itemBinding.time.setText(format.format(new Date(item.time)));
            Glide.with(NotificationListActivity.this).load(item.photoUrl)
                    .error(R.drawable.chat_usericon)
                    .placeholder(R.drawable.chat_usericon)
                    .into(itemBinding.img);
            // The divider line is hidden under the last row only.
            itemBinding.itemLine.setVisibility(position == notificationList.size() - 1 ? View.GONE : View.VISIBLE);
            // A new listener is set on every bind, so a recycled view deletes the position it now
            // shows.
            itemBinding.moveDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(position);
                }
            });
            return convertView;
        }
    }
}
