/*
 * Shows the user's push notifications as a paged list. Background threads fetch a page from the
 * server, store it in the local push database with duplicates dropped, read rows back through
 * getListTen and post them to the main-thread handler. The handler merges each batch into entities
 * and binds the adapter. requestDataBegin runs first, scrolling to the bottom calls requestMore
 * from dbTime, and a LOAD_AGAIN result chains into requestDataAgain from netEnd. isLoading and
 * isLoadOver gate the scroll trigger, while taps and long presses mark items read or deleted in
 * both the database and the list.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.NotificationCenterAdapter;
import com.veldelin.simpleness.db.PushDBManager;
import com.veldelin.simpleness.entity.PushListBean;
import com.veldelin.simpleness.entity.PushListBean.PushEntity;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 通知
 *
 */
public class NotificationCenterActivity extends BaseActivity {

    /**
     * Message codes for the handler: LOAD_OVER ends paging and removes the footer, LOAD_MORE keeps
     * the footer for further pages, and LOAD_AGAIN merges the batch and at once asks the server
     * for the next page.
     */
    public static final int LOAD_OVER = 1;
    public static final int LOAD_MORE = 2;
    public static final int LOAD_AGAIN = 3;
    /**
     * Rows shown by the adapter, in merge order; the positions given to the click and long-click
     * listeners index straight into this list.
     */
    private ArrayList<PushEntity> entities = new ArrayList<PushEntity>();
    public String startTime;
    /**
     * dbTime is the send time of the last database row in the latest full batch, and requestMore
     * passes it to the server as its cursor.
     */
    private String endTime, dbTime;
    /**
     * Send time of the first server row in the most recent page over ten; requestDataAgain keeps
     * reading the database from this value.
     */
    private String netStart;
    /**
     * Send time of the last server row in the current page, used by requestDataAgain as its server
     * cursor.
     */
    private String netEnd;
    private String dbStartTime;
    /**
     * Batch last delivered to the handler, reassigned from msg.obj on every message.
     */
    private ArrayList<PushEntity> dbEntities = new ArrayList<PushEntity>();
    private TextView back, title;
    private ListView notification_list;
    private NotificationCenterAdapter adapter;
    /**
     * Footer shown under the list while more pages may follow: added when LOAD_MORE first creates
     * the adapter and removed on LOAD_OVER.
     */
    private View moreView;
    private NotificationCenterActivity activity;
    private PushDBManager manager;
    /**
     * Written by pool threads and read by the scroll listener; while it is true, reaching the
     * bottom starts no new request.
     */
    public boolean isLoading = false;//是否正在刷新
    /**
     * Never reset once set, so requestMore cannot run again in this activity instance after paging
     * ends.
     */
    public boolean isLoadOver = false;//是否刷新结束，没有更多了

    /**
     * Runs on the main thread and is the only code that touches the list view and adapter. Each
     * message carries a database batch in obj, or null when the server reported zero rows.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_OVER:

                    // obj is null on the zero-count path, so nothing is appended then. Unlike the
                    // other two cases, rows here are added without a pushId check.
                    dbEntities = (ArrayList<PushEntity>) msg.obj;
                    if (dbEntities != null) {
                        entities.addAll(dbEntities);
                    }
                    // The adapter is created by whichever message arrives first, so a single short
                    // result set is bound here without the footer ever being added.
                    if (adapter == null) {
                        adapter = new NotificationCenterAdapter(activity);
                        notification_list.setAdapter(adapter);
                    }
                    adapter.setData(entities);
                    // Removing the footer marks the end of paging; ListView returns false with no
                    // effect if the footer was never added.
                    notification_list.removeFooterView(moreView);
                    adapter.notifyDataSetChanged();
                    if (!DialogUtils.isDissMissLoading()) {//静默加载不会启动dialog，所以也没必要关闭
                        DialogUtils.dismissLoading();//关闭loading对话框
                    }
                    break;
                case LOAD_MORE:
                    dbEntities = (ArrayList<PushEntity>) msg.obj;
                    if (dbEntities != null) {
                        // A LOAD_AGAIN chain can end here with rows already merged, so only rows
                        // with a new pushId are appended.
                        for (PushEntity dbEntity : dbEntities) {
                            // Each incoming row is compared against every shown row, and a
                            // matching pushId anywhere suppresses the append.
                            boolean containId = false;
                            for (PushEntity entity : entities) {
                                if (entity.getPushId().equals(dbEntity.getPushId())) {
                                    containId = true;
                                }
                            }
                            if (!containId) {
                                entities.add(dbEntity);
                            }
                        }

                    }
                    // The first batch that may have more behind it: the footer is added before
                    // setAdapter, which older ListView versions require.
                    if (adapter == null) {
                        adapter = new NotificationCenterAdapter(activity);
                        notification_list.addFooterView(moreView);
                        notification_list.setAdapter(adapter);
                    }
                    adapter.setData(entities);
                    adapter.notifyDataSetChanged();
                    if (!DialogUtils.isDissMissLoading()) {
                        DialogUtils.dismissLoading();
                    }
                    break;
                case LOAD_AGAIN:
                    // Merges the partial batch with the same pushId check as LOAD_MORE, but keeps
                    // paging the server instead of binding the adapter, so nothing is shown until
                    // a LOAD_MORE or LOAD_OVER arrives.
                    dbEntities = (ArrayList<PushEntity>) msg.obj;
                    if (dbEntities != null) {
                        for (int i = 0; i < dbEntities.size(); i++) {
                            boolean notContainId = false;
                            for (int j = 0; j < entities.size(); j++) {
                                if (entities.get(j).getPushId().
                                        equals(dbEntities.get(i).getPushId())) {
                                    notContainId = true;
                                }
                            }
                            if (!notContainId) {//false则不同id
                                entities.add(dbEntities.get(i));
                            }
                        }
                    }
                    // Called on the main thread; the new request runs on the pool and reports back
                    // through this same handler.
                    requestDataAgain();
                    break;

            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_notification_center);
        activity = this;
        manager = PushDBManager.getInstance(this);
        // Reads the per-account JSON stored under the account id, copies the current now flag into
        // last and clears now. Any parsing or storage failure is swallowed and loading continues.
        try {
            String load = SpUtils.getInstance(appContext).get(appContext.getUserInfo().getAccountId() + "", "");
            JSONObject jsonObject = new JSONObject(load);
            boolean now = jsonObject.optBoolean("now");
            jsonObject.put("last", now);
            jsonObject.put("now", false);
            SpUtils.getInstance(appContext).put(appContext.getUserInfo().getAccountId() + "", jsonObject.toString());
        } catch (Exception e) {

        }
        // The request can start before initView because handler messages are processed on the main
        // thread only after onCreate returns, and by then notification_list and moreView exist.
        requestDataBegin();//刚开始则从网络和数据库同时获取
        initView();
        initListener();
    }

    /**
     * 开始请求数据，从网络和数据库同时获取数据
     */
    private void requestDataBegin() {
        // The dialog is shown and isLoading set before the work is queued, so the scroll listener
        // cannot start a second request in the meantime.
        DialogUtils.loading(activity);
        isLoading = true;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // No cursor is passed here, unlike requestMore (dbTime) and requestDataAgain
                // (netEnd). The page is stored with duplicates dropped before anything is read
                // back, so every displayed batch comes from getListTen.
                PushListBean dataList = appContext.getPushLitBean(null, null, null);
                List<PushEntity> list = dataList.getList();
                manager.saveNotificationListWithDeWeight(list);
                int totalCount = dataList.getTotalCount();
                // totalCount picks the path: 0 ends paging with no rows, 1 to 10 reads database
                // rows from the first server row and ends paging, and more than 10 may go on.
                if (totalCount == 0) {
                    Message message = Message.obtain();
                    message.what = LOAD_OVER;
                    handler.sendMessage(message);
                    //从通知中心刷新完毕，isLoadOver为true
                    isLoadOver = true;
                } else if (totalCount > 0 && totalCount <= 10) {
                    String time = list.get(0).getSendTime();
                    List<PushEntity> listTen = manager.getListTen(time);
                    Message message = Message.obtain();
                    message.what = LOAD_OVER;
                    message.obj = listTen;
                    handler.sendMessage(message);
                    //从通知中心刷新完毕，isLoadOver为true
                    isLoadOver = true;
                } else if (totalCount > 10) {
                    netStart = list.get(0).getSendTime();
                    List<PushEntity> listTen = manager.getListTen(netStart);
                    // Fewer than ten stored rows means the page is not yet full, so the next
                    // server page is fetched through LOAD_AGAIN. Example: totalCount 25 and
                    // getListTen returns 7 rows; those 7 are merged and requestDataAgain asks from
                    // netEnd; if the next read returns 10 rows, LOAD_MORE appends only the 3 with
                    // new pushIds.
                    if (listTen.size() < 10) {
                        netEnd = list.get(list.size() - 1).getSendTime();
                        Message message = Message.obtain();
                        message.what = LOAD_AGAIN;
                        message.obj = listTen;
                        handler.sendMessage(message);
                        // Returning skips the isLoading reset, which keeps scroll paging blocked
                        // while the LOAD_AGAIN chain runs.
                        return;
                    }
                    // The last database row's send time becomes the cursor for the next
                    // requestMore.
                    dbTime = listTen.get(listTen.size() - 1).getSendTime();
                    Message message = Message.obtain();
                    message.what = LOAD_MORE;
                    message.obj = listTen;
                    handler.sendMessage(message);
                }
                isLoading = false;
            }
        });
    }

    /**
     * Reports a click for pushId with the fixed source netSchool on a pool thread, without waiting
     * for or checking the result.
     */
    private void statisticsClickCnt(final String pushId) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                appContext.increaseClickCnt(pushId, "netSchool");
            }
        });
    }


    /**
     * 监听滚动到底部，加载更多
     */
    private void initListener() {
        notification_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            // getCount includes the footer, so while the footer is attached the bottom is reached
            // only when the footer row is visible.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //加载更多功能的代码
                        if (!isLoadOver && !isLoading) {
                            requestMore();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


            }
        });
    }


    /**
     * Same flow as requestDataBegin, but asks the server from dbTime. It runs only from the scroll
     * listener, when neither flag is set.
     */
    private void requestMore() {
        DialogUtils.loading(activity);
        isLoading = true;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushListBean dataList = appContext.getPushLitBean(null, dbTime, null);
                List<PushEntity> list = dataList.getList();
                manager.saveNotificationListWithDeWeight(list);
                int totalCount = dataList.getTotalCount();
                if (totalCount == 0) {
                    Message message = Message.obtain();
                    message.what = LOAD_OVER;
                    handler.sendMessage(message);
                    //刷新完毕，isLoadOver为true
                    isLoadOver = true;
                } else if (totalCount > 0 && totalCount <= 10) {
                    String time = list.get(0).getSendTime();
                    List<PushEntity> listTen = manager.getListTen(time);
                    Message message = Message.obtain();
                    message.what = LOAD_OVER;
                    message.obj = listTen;
                    handler.sendMessage(message);
                    //刷新完毕，isLoadOver为true
                    isLoadOver = true;
                } else if (totalCount > 10) {
                    // netStart and netEnd are taken from this page, so a following LOAD_AGAIN
                    // chain continues from here.
                    netStart = list.get(0).getSendTime();
                    List<PushEntity> listTen = manager.getListTen(netStart);
                    if (listTen.size() < 10) {
                        netEnd = list.get(list.size() - 1).getSendTime();
                        Message message = Message.obtain();
                        message.what = LOAD_AGAIN;
                        message.obj = listTen;
                        handler.sendMessage(message);
                        return;
                    }
                    dbTime = listTen.get(listTen.size() - 1).getSendTime();
                    Message message = Message.obtain();
                    message.what = LOAD_MORE;
                    message.obj = listTen;
                    handler.sendMessage(message);
                }
                isLoading = false;
            }
        });
    }

    private void initView() {
        back = (TextView) findViewById(R.id.drawable_left);
        title = (TextView) findViewById(R.id.title);
        title.setText("通知");
        notification_list = (ListView) findViewById(R.id.notification_list);
        notification_list.setOnItemClickListener(itemClickListener);
        notification_list.setOnItemLongClickListener(longClickListener);
        back.setOnClickListener(clicklistener);
        // Only inflated here; the handler decides when it is attached to or removed from the list.
        moreView = LayoutInflater.from(activity).inflate(R.layout.itemfooter_comment_child_coursedetail, null, false);
    }

    OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Without network a tap is ignored, so nothing is opened or marked read offline.
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(appContext, getResources().getString(R.string.network_not_connected), Toast.LENGTH_SHORT);
                return;
            }
            if (entities.size() == 0) {
                return;
            }
            // Rejects positions past the data, which covers a tap on the footer row at position
            // entities.size().
            if (position > entities.size() - 1) {
                return;
            }
            PushEntity pushEntity = entities.get(position);
            PushListBean.PushEntity savePushEntity = pushEntity;
            if (UIUtils.isNetworkAvailable()) {
                // Only a tap on an unread item is counted; after this tap the item's isRead is 1,
                // so later taps are not counted.
                if (pushEntity.getIsRead() == 0) {
                    statisticsClickCnt(pushEntity.getPushId());
                }
            }
            // Example: linkItemType live opens course detail as a live course, course and
            // classReport open it as a normal course, and index or unknown types open nothing but
            // still mark the item read.
            if (pushEntity.getLinkType().equals("app")) {
                int linkItemType;
                String linktype = pushEntity.getLinkItemType();
                switch (linktype) {
                    case "course":
                        linkItemType = 1;
                        break;
                    case "classReport":
                        linkItemType = 2;
                        break;
                    case "live":
                        linkItemType = 3;
                        break;
                    case "index":
                        linkItemType = 0;
                        break;
                    default:
                        linkItemType = -1;
                        break;
                }
                switch (linkItemType) {
                    case 3: //直播
                        goToCourseDetailActivity(activity, pushEntity.getLinkItemId(), true);
                        break;
                    case 2:// 课程报告
                    case 1: //课程
                        goToCourseDetailActivity(activity, pushEntity.getLinkItemId(), false);
                        break;
                    case 0: //首页，不跳转
                        break;
                    case -1://不支持的类型
                        break;
                }
            } else if (pushEntity.getLinkType().equals("http") && !StringUtils.isEmpty(pushEntity.getLinkUrl())) {
                goToWebActivity(activity, pushEntity.getLinkUrl());
            }
            // Read status is stored in the database, then the in-memory flag is set and the
            // adapter refreshed so the row redraws as read.
            manager.updateReadStatus(savePushEntity);
            pushEntity.setIsRead(1);
            adapter.notifyDataSetChanged();
        }
    };

    OnItemLongClickListener longClickListener = new OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Returning true consumes the long press in every case, so no item click follows it.
            if (entities.size() == 0) {
                return true;
            }
            if (position > entities.size() - 1) {
                return true;
            }

            showDeleteDialog(position);

            return true;
        }
    };

    OnClickListener clicklistener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Result code 6 is also set by onBackPressed, so both exits report the same result to
            // the caller.
            setResult(6);
            finish();
        }
    };

    /**
     * Asks for confirmation. On OK the entry at the index captured at long-press time is marked
     * deleted and read in the database, flagged in memory, then removed from entities and the list
     * refreshed.
     */
    public void showDeleteDialog(final int position) {
        final DialogUtils dialog = new DialogUtils(activity,
                R.style.dialog_user);
        dialog.setDialog_title("提示");
        dialog.setDialog_text("确定删除这条通知？");
        dialog.setDialog_ok("确定");
        dialog.setDialog_cancel("取消");
        dialog.setOnCancelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnOkListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PushDBManager instance = PushDBManager.getInstance(activity);
                instance.updateDeleteStatus(entities.get(position));
                instance.updateReadStatus(entities.get(position));
                entities.get(position).setIsRead(1);//设置为已读
                entities.get(position).setIsDelete(1);
                entities.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * 跳转到课程详情
     */
    public void goToCourseDetailActivity(Context context, String courseId, boolean isLiveCourse) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("isLive", isLiveCourse);
        // Request code 3; onActivityResult ignores the code and only refreshes the list.
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 跳转到web界面
     */
    private void goToWebActivity(Context context, String webUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", webUrl);
        // Request code 4, handled the same way as course detail.
        activity.startActivityForResult(intent, 4);
    }


    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the default time zone.
     */
    public String getDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(date);
        return format;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter != null) {
            //为了从详情返回时刷新是否已读状态
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Continues a LOAD_AGAIN chain. It asks the server from netEnd but reads the database from the
     * unchanged netStart, so each pass returns the earlier rows plus newly stored ones, and the
     * handler's pushId check drops the repeats.
     */
    private void requestDataAgain() {
        DialogUtils.loading(activity);
        isLoading = true;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushListBean dataList = appContext.getPushLitBean(null, netEnd, null);
                List<PushEntity> list = dataList.getList();
                manager.saveNotificationListWithDeWeight(list);
                int totalCount = dataList.getTotalCount();
                if (totalCount == 0) {
                    Message message = Message.obtain();
                    message.what = LOAD_OVER;
                    handler.sendMessage(message);
                    //从通知中心刷新完毕，isLoadOver为true
                    isLoadOver = true;
                } else if (totalCount > 0 && totalCount <= 10) {
                    String time = list.get(0).getSendTime();
                    List<PushEntity> listTen = manager.getListTen(time);
                    Message message = Message.obtain();
                    message.what = LOAD_OVER;
                    message.obj = listTen;
                    handler.sendMessage(message);
                    //从通知中心刷新完毕，isLoadOver为true
                    isLoadOver = true;
                } else if (totalCount > 10) {
                    List<PushEntity> listTen = manager.getListTen(netStart);
                    if (listTen.size() < 10) {
                        // Advances the server cursor so the next pass in the chain asks for the
                        // following page.
                        netEnd = list.get(list.size() - 1).getSendTime();
                        Message message = Message.obtain();
                        message.what = LOAD_AGAIN;
                        message.obj = listTen;
                        handler.sendMessage(message);
                        return;
                    }
                    dbTime = listTen.get(listTen.size() - 1).getSendTime();
                    Message message = Message.obtain();
                    message.what = LOAD_MORE;
                    message.obj = listTen;
                    handler.sendMessage(message);
                }
                isLoading = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(6);
        finish();
    }
}
