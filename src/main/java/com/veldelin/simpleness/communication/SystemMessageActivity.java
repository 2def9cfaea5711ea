/*
 * Shows one kind of message list, chosen by the "type" intent extra, in a pull-to-refresh
 * RecyclerView. Pages of 12 are fetched on a thread pool, and the results are posted to a Handler
 * that applies them on the main thread. The first successful load replaces the placeholder
 * SystemMessage and builds the adapter in setData. Each pull-down raises the start offset and
 * prepends the next page to the same entity list the adapter shows. Tapping a row opens a screen
 * that depends on the message type, and long-pressing opens a delete popup. The fields start,
 * deletePosition and systemMessage are shared between the UI callbacks and the handler.
 */
package com.veldelin.simpleness.communication;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.activity.CourseDetailActivity;
import com.veldelin.simpleness.activity.LoginActivity;
import com.veldelin.simpleness.activity.MyCourseActivity;
import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.HandlerTypeUtils;
import com.veldelin.simpleness.utils.PopupWindowUtil;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity {
    //返回箭头
    private TextView drawable_left;
    //标题
    private TextView title;
    //刷新控件
    private SwipeRefreshLayout refreshLayout;
    //内容区,可以见到的内容
    private RecyclerView recyclerView;
    //没有数据
    private RelativeLayout rel_no_data;
    /**
     * Server offset of the page to request, moved in steps of 12. A pull-down adds 12, a failed
     * pull-down takes the 12 back, and a successful delete lowers it by one.
     */
    private int start = 0;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays null until the first successful load calls setData. The refresh listener relies on
     * this to tell whether there is anything to page.
     */
    private SystemMessageAdapter messageAdapter;
    private AppContext appContext;
    //消息类型
    private String type;
    /**
     * Starts as an empty placeholder and is replaced by the first page. The adapter is built on
     * this object's entity list, so later pages are added to that same list in place.
     */
    private SystemMessage systemMessage;
    /**
     * Receives every network result. onDestroy clears its activity reference so results arriving
     * later are dropped.
     */
    private SystemMessageActivitytHandler handler;
    //删除的position
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntent must run before initUI, because setTitle switches on type. A switch on a null
        // String throws, so the "type" extra must be present.
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_systemmessage);
        handler = new SystemMessageActivitytHandler(this);
        appContext = (AppContext) getApplication();
        initIntent();
        initUI();
        initData();
    }

    private void initData() {
        // The loading dialog is dismissed by the handler on both the success and the no-data
        // outcomes.
        DialogUtils.loading(this);
        systemMessage = new SystemMessage();
        requestData(false);
    }

    /**
     * 刷新数据都设置到这里来
     */
    private void setData() {
        // Only called from the handler after a successful first load. It creates the layout
        // manager and the adapter and attaches both click listeners before the first layout pass,
        // so bound rows see the listeners.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to this list, so any later addAll or remove on
        // systemMessage's entities shows up after notifyDataSetChanged.
        messageAdapter = new SystemMessageAdapter(appContext, systemMessage.getMessageEntities());
        recyclerView.setAdapter(messageAdapter);
        //滚动到最后一条
        recyclerView.scrollToPosition(systemMessage.getMessageEntities().size() - 1);
        messageAdapter.setOnItemClickListener(new SystemMessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Every tap first checks the network. Each branch below only acts for the types
                // and child types it names; other types, such as QA or allGossip, do nothing on
                // tap.
                if (!UIUtils.isNetworkAvailable()) {
                    //当前网络不可用
                    ToastUtils.makeErrorToast(appContext, "请检查网络设置", Toast.LENGTH_SHORT);
                    return;
                }
                if (type.equals("systemMessage")) {
                    // In the systemMessage list, the target depends on the row's child event type.
                    // Any child type other than these three does nothing.
                    switch (systemMessage.getMessageEntities().get(position).getChildEventType()) {
                        case "awardActivity": {
                            // The activity detail URL is the base URL followed by the row's event
                            // id. pageType 412 is the value WebActivity receives for this page.
                            String endUrl = UrlHelper.activityDetail + systemMessage.getMessageEntities().get(position).getEventId();
                            Intent intent = new Intent(SystemMessageActivity.this, WebActivity.class);
                            intent.putExtra("award_title", "会员有奖活动");
                            intent.putExtra("pageType", 412);
                            intent.putExtra("webUrl", endUrl);
                            // The row is marked read before the new screen opens, so the adapter
                            // hides its red dot on the next bind.
                            systemMessage.getMessageEntities().get(position).setUsed(true);
                            messageAdapter.notifyDataSetChanged();
                            startActivity(intent);
                        }
                        break;
                        case "courseShare":
                            if (!UIUtils.isNetworkAvailable()) {
                                //当前网络不可用
                                ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                                return;
                            }
                            // Users who are not logged in are sent to the login page rather than
                            // the members page.
                            if (!appContext.isLogin()) {
                                //如果未登录的话，跳转到登录页
                                Intent intent = new Intent(SystemMessageActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                //直接跳转到我的会员页
                                Intent intent = new Intent(appContext, WebActivity.class);
                                //我的会员
                                intent.putExtra("pageType", 3);
                                intent.putExtra("webUrl", UrlHelper.getMyMembers);
                                startActivity(intent);
                            }
                            break;
                        case "memberCheck":
                            if (!UIUtils.isNetworkAvailable()) {
                                //当前网络不可用
                                ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                                return;
                            }
                            // The page opens only when the row has a non-empty app URL. Otherwise
                            // the tap does nothing.
                            if (!TextUtils.isEmpty(systemMessage.getMessageEntities().get(position).getUrlForApp())) {
                                Intent intent = new Intent(appContext, WebActivity.class);
                                //普通加载页面
                                intent.putExtra("pageType", 0);
                                intent.putExtra("webUrl", systemMessage.getMessageEntities().get(position).getUrlForApp());
                                startActivity(intent);
                            }
                            break;
                    }
                } else if (type.equals("schoolTimeRemind")) {
                    //上课提醒
                    Intent intent = new Intent(SystemMessageActivity.this, CourseDetailActivity.class);
                    // The event id is turned into a String with + "" because the course id is
                    // passed as a string extra.
                    intent.putExtra("course_id", systemMessage.getMessageEntities().get(position).getEventId() + "");
                    intent.putExtra("isLive", true);
                    systemMessage.getMessageEntities().get(position).setUsed(true);
                    messageAdapter.notifyDataSetChanged();
                    startActivity(intent);
                } else if (type.equals("openClassRemind")) {
                    //开通提醒
                    systemMessage.getMessageEntities().get(position).setUsed(true);
                    messageAdapter.notifyDataSetChanged();
                    startActivity(new Intent(SystemMessageActivity.this, MyCourseActivity.class));
                }
            }
        });
        messageAdapter.setOnItemLongClickListener(new SystemMessageAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, int position, int x, int y) {
                // Remembered so the delete request and the delete-success handler know which row
                // to act on.
                deletePosition = position;
                PopupWindow popupWindow = getPopMenu();
                // x and y are the raw screen coordinates that the adapter recorded from the last
                // touch. The util turns them into the popup's top-left position, and the popup is
                // placed relative to the main layout.
                int[] positions = PopupWindowUtil.calculatePopWindowPos(view.getContext(), x, y, popupWindow.getContentView());
                popupWindow.showAtLocation((View) findViewById(R.id.mainlayout), Gravity.START | Gravity.TOP, positions[0], positions[1]); //设置PopupWindow显示的位置
                return true;
            }
        });
    }

    /**
     * 请求数据（带参数  是否刷新）
     *
     * @param isRefresh
     */
    private void requestData(boolean isRefresh) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request uses the current start and a page size of 12. Example: the third
                // pull-down asks for start 36.
                String url = UrlHelper.getCommunicationByType(type, start, 12);
                String json = null;
                try {
                    json = HttpHelper.doCookieGet(appContext, url);
                    SystemMessage systemMessage = JsonParse.getSystemMessage(json);
                    Message obtain = Message.obtain();
                    obtain.obj = systemMessage;
                    // arg1 carries the refresh flag to the handler, because the same success code
                    // serves both the first load and a refresh.
                    obtain.arg1 = isRefresh ? 1 : 0;
                    // On the first load, a failed response and a total of zero both show the no-data view.
                    if (systemMessage.isSuccess() && systemMessage.getTotalCount() > 0) {
                        obtain.what = HandlerTypeUtils.SYSTEMMESSAGE_SUCCESS;
                    } else {
                        // A refresh failure has its own code so the handler can undo the start
                        // increment. A first-load failure shows the no-data view instead.
                        obtain.what = isRefresh ? HandlerTypeUtils.SYSTEMMESSAGE_REFRESHFAIL : HandlerTypeUtils.SYSTEMMESSAGE_FAIL;
                    }
                    handler.sendMessage(obtain);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A network or parse exception is reported the same way as an empty or failed
                    // response, but without a payload.
                    handler.sendEmptyMessage(isRefresh ? HandlerTypeUtils.SYSTEMMESSAGE_REFRESHFAIL : HandlerTypeUtils.SYSTEMMESSAGE_FAIL);
                }
            }
        });
    }

    private void initUI() {
        //返回箭头
        drawable_left = (TextView) findViewById(R.id.drawable_left);
        //标题
        title = (TextView) findViewById(R.id.title);
        //刷新控件
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        //内容区,可以见到的内容
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        //没有数据文案
        rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
        //监听下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once and start is left unchanged.
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, "请检查网络设置", Toast.LENGTH_SHORT);
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Before the first load succeeds there is no list to extend, so the pull only
                // stops the spinner.
                if (messageAdapter != null) {
                    // When every message has been loaded, no request is made. Example: total 20
                    // and 20 loaded means the pull just stops.
                    if (systemMessage.getMessageEntities().size() >= systemMessage.getTotalCount()) {
                        //没有多余的数据可展示
                        refreshLayout.setRefreshing(false);
                        return;
                    }
                    // Moves to the next page before the request. Example: start 0 becomes 12; if
                    // the result fails, REFRESHFAIL sets it back to 0.
                    start += 12;
                    requestData(true);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        //返回箭头，点击结束页面
        drawable_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle();
    }

    private void setTitle() {
        // A type not listed here leaves the title unchanged.
        switch (type) {
            case "QA":
                title.setText("答疑");
                break;
            case "systemMessage":
                title.setText("系统消息");
                break;
            case "allGossip":
                title.setText("留言板");
                break;
            case "schoolTimeRemind":
                title.setText("上课提醒");
                break;
            case "openClassRemind":
                title.setText("开通提醒");
                break;
        }
    }

    /**
     * 长按列表后 弹出删除popwindow
     */
    private PopupWindow getPopMenu() {
        View popupMenuView = LayoutInflater.from(this).inflate(R.layout.popupmenu_delete, null);
        // A new focusable popup is built on each long press, and its delete button is tied to this
        // instance.
        final PopupWindow popupMenu = new PopupWindow(popupMenuView,
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT, true);
        popupMenu.setOutsideTouchable(true);
        popupMenu.setTouchable(true);
        // Outside touches can dismiss the popup because it has a background drawable and is set
        // outside-touchable.
        popupMenu.setBackgroundDrawable(new ColorDrawable());
        // Returning false lets every touch reach the popup normally.
        popupMenu.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //点击删除
        TextView delete = popupMenuView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the network check, so it is dismissed even when the
                // delete does not start.
                popupMenu.dismiss();
                if (!UIUtils.isNetworkAvailable()) {
                    //当前网络不可用
                    ToastUtils.makeErrorToast(appContext, "请检查网络设置", Toast.LENGTH_SHORT);
                    return;
                }
                DialogUtils.loading(SystemMessageActivity.this);
                requestDeleteUrl();
            }
        });
        return popupMenu;
    }


    private void requestDeleteUrl() {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // deletePosition is read on the worker thread, after the popup click has set
                    // it.
                    String url = UrlHelper.getDeleteSystemMessageUrl + systemMessage.getMessageEntities().get(deletePosition).getId();
                    String json = HttpHelper.doCookieGet(appContext, url);
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optBoolean("success")) {
                        //删除成功
                        handler.sendEmptyMessage(HandlerTypeUtils.SYSTEMMESSAGEDELETE_SUCCESS);
                    } else {
                        // If the server gives no "message", optString yields an empty string, and
                        // that is what the toast shows.
                        String message = jsonObject.optString("message");
                        //删除失败
                        Message obtain = Message.obtain();
                        obtain.obj = message;
                        obtain.what = HandlerTypeUtils.SYSTEMMESSAGEDELETE_FAIL;
                        handler.sendMessage(obtain);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions reach the same fail code as a server refusal, with a fixed error
                    // text as the payload.
                    handler.sendMessage(handler.obtainMessage(HandlerTypeUtils.SYSTEMMESSAGEDELETE_FAIL, "删除失败"));
                }
            }
        });
    }

    /*
    Intent传过来每一个页面的type
    */
    private void initIntent() {
        // May be null if the extra is missing. setTitle and the tap handling both switch on or
        // compare this value.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any result still queued or running is then ignored by handleMessage's null check.
        handler.context = null;
    }

    /**
     * Turns the worker threads' Message codes into UI updates on the thread the handler was
     * created on. Some cases read activity fields directly.
     */
    private static class SystemMessageActivitytHandler extends Handler {
        private WeakReference<SystemMessageActivity> mOuter;
        private SystemMessageActivity context;

        private SystemMessageActivitytHandler(SystemMessageActivity activity) {
            super();
            mOuter = new WeakReference<SystemMessageActivity>(activity);
            // The activity is taken from the weak reference once and kept in context. The null
            // check and onDestroy both use this field.
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case HandlerTypeUtils.SYSTEMMESSAGE_SUCCESS://请求数据返回
                    SystemMessage newSystemMessage = (SystemMessage) msg.obj;
                    // arg1 is 1 only when requestData was called as a refresh.
                    boolean isRefresh = msg.arg1 == 1 ? true : false;
                    context.systemMessage.setTotalCount(newSystemMessage.getTotalCount());
                    if (isRefresh) {
                        //刷新处理
                        context.systemMessage.getMessageEntities().addAll(0, newSystemMessage.getMessageEntities());
                        context.messageAdapter.notifyDataSetChanged();
                        // Keeps the view near where the user was. Example: prepending 12 rows
                        // scrolls to index 11, the last new row, just above the previously top
                        // row.
                        context.linearLayoutManager.scrollToPositionWithOffset(newSystemMessage.getMessageEntities().size() - 1, 0);
                        context.refreshLayout.setRefreshing(false);
                    } else {
                        // The first load swaps in the parsed object, so setData builds the adapter
                        // on the new list.
                        context.systemMessage = newSystemMessage;
                        context.setData();
                    }
                    DialogUtils.dismissLoading();
                    break;
                // Covers a failed response, a total of zero and an exception on the first load.
                case HandlerTypeUtils.SYSTEMMESSAGE_FAIL://没有数据
                    DialogUtils.dismissLoading();
                    context.rel_no_data.setVisibility(View.VISIBLE);
                    break;
                // Only notifies the adapter and scrolls to index 12 when an adapter exists.
                case HandlerTypeUtils.SYSTEMMESSAGE_REFRESHSUCCESS://刷新列表 不跳转至新页面
                    context.refreshLayout.setRefreshing(false);
                    if (context.messageAdapter != null) {
                        context.messageAdapter.notifyDataSetChanged();
                        context.recyclerView.scrollToPosition(12);
                    }
                    break;
                // Undoes the step the pull-down made, so the next pull asks for the same page
                // again.
                case HandlerTypeUtils.SYSTEMMESSAGE_REFRESHFAIL://停止刷新并回退起始位置
                    context.refreshLayout.setRefreshing(false);
                    context.start -= 12;
                    break;
                case HandlerTypeUtils.SYSTEMMESSAGEDELETE_SUCCESS://删除成功
                    DialogUtils.dismissLoading();
                    // Removed locally only after the server confirms the delete, at the position
                    // stored when the row was long-pressed.
                    context.systemMessage.getMessageEntities().remove(context.deletePosition);
                    // One fewer item now sits before the next unloaded page on the server, so the
                    // offset is lowered by one. Example: start 12 becomes 11, and the next pull
                    // asks for 23.
                    context.start -= 1;
                    context.messageAdapter.notifyDataSetChanged();
                    //当前页面数据全部被删除了，需要显示没有数据提示
                    if (context.systemMessage.getMessageEntities().size() == 0) {
                        context.rel_no_data.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.makeToast(context.appContext, "删除成功", Toast.LENGTH_SHORT);
                    break;
                // The payload is the server's message or the fixed fallback text.
                case HandlerTypeUtils.SYSTEMMESSAGEDELETE_FAIL://删除失败 弹出失败信息
                    DialogUtils.dismissLoading();
                    String message = (String) msg.obj;
                    ToastUtils.makeErrorToast(context.appContext, message, Toast.LENGTH_SHORT);
                    break;
            }
        }
    }
}
