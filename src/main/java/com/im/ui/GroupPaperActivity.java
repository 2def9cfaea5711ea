/*
 * Lists the exam papers shared in one group chat, reading them from the local message database
 * rather than the network. The first load queries up to 12000 messages of type 106 for this
 * account and group, oldest first, into allPaperList. It then shows the first 12 of them in
 * paperList. Load-more copies the next 12 from memory, while refresh queries the database again.
 * Tapping an item opens that paper's detail screen when the paper has a test id and the device is
 * online.
 */
package com.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.activity.ExamDetailsActivity;
import com.im.IM;
import com.im.adapter.GroupPaperAdapter;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.utils.ConstantUtils;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.util.ArrayList;

public class GroupPaperActivity extends BaseActivity implements View.OnClickListener{
    private SingleLayoutListView listview;
    private String gId;
    private IMDAO mDAO;
    private String tableName;
    private int start = 0;
    /**
     * Row cap for the query; paging below that cap happens in memory, twelve rows at a time.
     */
    private final int limit = 12000;
    /**
     * Holds the rows currently shown; the adapter and the click handler index into it.
     */
    private ArrayList<MsgBean> paperList = new ArrayList<MsgBean>();
    /**
     * Every queried row; null until the first query returns.
     */
    private ArrayList<MsgBean> allPaperList;
    private GroupPaperAdapter adapter;

    private RelativeLayout no_data_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_group_paper);
        gId = getIntent().getStringExtra("gId");
        initView();
        initData(start,limit,false,false);
    }

    private void initView() {
        // One table per account and group: account id 7 and group g1 give chat7g1.
        tableName = "chat" + IM.getInstance().getAppContext().getUserInfo().getAccountId() + gId;
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        listview = (SingleLayoutListView) findViewById(R.id.listview);
        no_data_layout = (RelativeLayout) findViewById(R.id.rel_no_data);
    }

    /**
     * The start and limit parameters shadow the fields. For load-more, limit is an end index; for
     * the queries, it is a row count.
     */
    private void initData(final int start,  final int limit, final boolean isPullRefresh,final boolean isLoadMore) {
        mDAO = IMDAO.getInstance(IM.getInstance().roomDB);
       if (isLoadMore){
           // Everything queried is already shown: with 30 rows queried and 30 shown, the footer
           // goes and a no-more-content toast appears.
           if (allPaperList.size() == paperList.size()){
                 listview.removeFooter();
                 listview.onLoadMoreComplete();
                 ToastUtils.makeToast(this,"没有过多内容",Toast.LENGTH_SHORT);
           }else {
               // limit is the end index start+12, capped at the list size. With 30 rows and 24
               // shown, start is 24 and limit is 36, so rows 24 to 29 are copied.
               if (limit > allPaperList.size()){
                   paperList.addAll(allPaperList.subList(start,allPaperList.size()));
               }else {
                   paperList.addAll(allPaperList.subList(start,limit));
               }
               adapter.notifyDataSetChanged();
               listview.onLoadMoreComplete();
               if (paperList.size() < 6) {
                   listview.removeFooter();
               }
           }
        }else if (isPullRefresh){
           allPaperList.clear();
           paperList.clear();
           // The query's last argument is a "start,limit" string, here "0,12000" because refresh
           // resets start to 0.
           allPaperList = mDAO.queryMsg(tableName, null, "msgType=?", new String[]{"106"}, null, null, "msgTime ASC",start+","+limit);
           // At most twelve rows are shown after a query: 5 rows show all 5, and 40 rows show the
           // first 12.
           if (allPaperList.size() < 12){
               paperList.addAll(allPaperList);
           }else {
               paperList.addAll(allPaperList.subList(0,12));
           }
           // The adapter is handed the new full list, because allPaperList now refers to a
           // different object.
           adapter.notifyData(allPaperList);
           listview.onRefreshComplete();
           if (paperList.size() < 6) {
               listview.removeFooter();
           }
       }else {
           allPaperList = mDAO.queryMsg(tableName, null, "msgType=?", new String[]{"106"}, null, null, "msgTime ASC", start+","+limit);
           // A null query result stops here, so no adapter or list listeners are set up.
           if (allPaperList == null) {
               return;
           }else {
               if (allPaperList.size() < 12){
                   paperList.addAll(allPaperList);
               }else {
                   paperList.addAll(allPaperList.subList(0,12));
               }
               initListView();
           }
       }

    }

    /**
    * 初始化
    */
    private void initListView() {
        adapter = new GroupPaperAdapter(this, paperList,allPaperList, no_data_layout);
        listview.setAdapter(adapter);
        listview.setAutoLoadMore(true);
        listview.setOnLoadListener(mOnLoad);
        listview.setOnRefreshListener(mOnRefresh);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UIUtils.isNetworkAvailable()) {
                    // Positions are offset by one, so position 1 opens paperList.get(0).
                    final MsgBean mb = paperList.get(position - 1);
                    Intent intent = new Intent(GroupPaperActivity.this, ExamDetailsActivity.class);
                    intent.putExtra("paperId", mb.getTestId());
                    intent.putExtra(ConstantUtils.examPaperType, mb.tT); //传入练习 作业 考试类型的pojo的typetype
                    // A row without a test id opens nothing.
                    if (!TextUtils.isEmpty(mb.getTestId())) {
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
                }
            }
        });
        if (paperList.size() < 6) {
            listview.removeFooter();
        }
    }

    /**
     * 刷新
     */
    private final SingleLayoutListView.OnRefreshListener mOnRefresh=new SingleLayoutListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh reads only the local database, yet it still requires the network check to
            // pass.
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(GroupPaperActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
            } else {
                if (paperList == null) {
                    return;
                }
                start = 0;
                listview.setAutoLoadMore(true);
                listview.setOnLoadListener(mOnLoad);
                initData(start,limit, true, false);
            }
        }
    };

    /**
     * 加载更多
     */
    private final SingleLayoutListView.OnLoadMoreListener mOnLoad=new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(GroupPaperActivity.this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                listview.setAutoLoadMore(false);
            } else {
                // The next slice runs from the number of rows shown to twelve past it, for example
                // from 12 to 24.
                start = paperList.size();
                initData(start,start+12, false, true);
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
