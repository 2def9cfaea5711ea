/*
 * Shows the user's wrong-question list in pages of 12, with data loaded through
 * WrongQuestionPresenter, which holds the latest WrongQuestionBean. success() shows the no-data
 * view, builds the adapter and its listeners on first data through setAdapter, or passes the new
 * list to the existing adapter. Scrolling to the end requests the next page from an offset equal
 * to the loaded count, and isLoad blocks overlapping requests. A "refreshWQList" broadcast reloads
 * from offset 0. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.veldelin.simpleness.mvp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.cus.qiyijy.databinding.ActivityWrongquestionBinding;
import com.veldelin.simpleness.activity.BankDetailActivity;
import com.veldelin.simpleness.mvp.adapter.WrongQuestionAdapter;
import com.veldelin.simpleness.mvp.base.BaseMVPActivity;
import com.veldelin.simpleness.mvp.bean.WrongQuestionBean;
import com.veldelin.simpleness.mvp.contract.WrongQuestionContract;
import com.veldelin.simpleness.mvp.presenter.WrongQuestionPresenter;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.SpaceItemDecoration;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

public class WrongQuestionActivity extends BaseMVPActivity<WrongQuestionPresenter> implements WrongQuestionContract.View, View.OnClickListener {
    private ActivityWrongquestionBinding viewBinding;//View绑定对象
    private LinearLayoutManager manager;
    private WrongQuestionAdapter adapter;
    /**
     * True while a load-more request is pending; only success with isLoadData set clears it.
     */
    private boolean isLoad = false;
    private final static int CODE = 17;
    /**
     * Page size, used for the first request, each load-more request and the broadcast reload
     * before any result exists.
     */
    private int limit = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityWrongquestionBinding.inflate(getLayoutInflater());
        setBaseContentView(viewBinding.getRoot());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshWQList");
        // The receiver field is set at declaration, so it exists here; onDestroy unregisters it.
        registerReceiver(refresh, intentFilter);
        viewBinding.headLayout.title.setText("错题库");
        viewBinding.headLayout.drawableLeft.setOnClickListener(this);
        mPresenter = new WrongQuestionPresenter();
        mPresenter.onAttach(this);
        // Offset 0 with isLoadData false takes the first-load path in success.
        mPresenter.getWrongQuest(0, limit, SpUtils.getInstance(appContext).get("netschoolId", ""), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawable_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.loading(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void success(WrongQuestionBean wrongQuestionBean, boolean isLoadData) {
        //没有数据
        if (!isLoadData && wrongQuestionBean.getResult().getList().size() == 0) {
            // An empty result on a first or reload request shows the no-data tip and leaves any
            // adapter untouched.
            viewBinding.noData.relNoData.setVisibility(View.VISIBLE);
            viewBinding.noData.txtNoTip.setText("暂无错题");
            return;
        }
        viewBinding.noData.relNoData.setVisibility(View.GONE);
        //加载数据
        if (isLoadData) {
            if (adapter == null) {
                // Load-more data with no adapter yet builds one; in either case isLoad is then
                // cleared.
                setAdapter(wrongQuestionBean);
            } else {
                adapter.notifyData(wrongQuestionBean.getResult().getList());
            }
            isLoad = false;
            return;
        }
        //第一次加载
        if (adapter != null) {
            // First load or broadcast reload: an existing adapter gets the new list, otherwise
            // setAdapter builds one.
            adapter.notifyData(wrongQuestionBean.getResult().getList());
        } else {
            setAdapter(wrongQuestionBean);
        }
    }


    //设置Adapter
    private void setAdapter(WrongQuestionBean wrongQuestionBean) {
        // Runs only while adapter is null, so the decoration, click listener and scroll listener
        // are attached once.
        manager = new LinearLayoutManager(this);
        viewBinding.recyclerview.setLayoutManager(manager);
        //分割线
        viewBinding.recyclerview.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp20)));
        adapter = new WrongQuestionAdapter(this, wrongQuestionBean.getResult().getList());
        viewBinding.recyclerview.setAdapter(adapter);
        // When every item is already loaded, state 2 is set at once, the same state the scroll
        // listener sets once everything is loaded.
        if (wrongQuestionBean.getResult().getList().size() >= wrongQuestionBean.getTotalCount()) {
            adapter.changeState(2);
        }
        adapter.setOnItemClickListener(new WrongQuestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(WrongQuestionActivity.this, BankDetailActivity.class);
                // The id is read from the presenter's bean by position, so the adapter rows must
                // follow the presenter's list order.
                intent.putExtra("subjectId", mPresenter.getWrongQuestionBean().getResult().getList().get(position).getId());
                startActivity(intent);
            }
        });
        viewBinding.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                // Checked on every scroll state change: once the loaded count reaches the total,
                // the adapter is set to state 2 and no request is made.
                if (mPresenter.getWrongQuestionBean().getResult().getList().size() >= mPresenter.getWrongQuestionBean().getTotalCount()) {
                    adapter.changeState(2);
                    return;
                }
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的item的position
                    int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    // 判断所有item的数量是否跟最后一个完全显示的item相同(最后一项)
                    if (lastVisibleItemPosition == (adapter.getItemCount() - 1)) {
                        // 判断是否联网
                        if (!UIUtils.isNetworkAvailable()) {
                            ToastUtils.makeErrorToast(appContext, "请检查网络", Toast.LENGTH_LONG);
                            return;
                        }
                        // 最后一项是普通数据项(类型1)且未在加载时
                        if ((adapter.getItemViewType(adapter.getItemCount() - 1) == 1)
                                && !isLoad) {
                            // The next offset is the loaded count. For example, with 12 loaded of
                            // 30 the call is getWrongQuest(12, 12, id, true), after state 1 is
                            // set.
                            if (mPresenter.getWrongQuestionBean().getTotalCount() > mPresenter.getWrongQuestionBean().getResult().getList().size()) {
                                isLoad = true;
                                adapter.changeState(1);
                                mPresenter.getWrongQuest(mPresenter.getWrongQuestionBean().getResult().getList().size(), limit, SpUtils.getInstance(appContext).get("netschoolId", ""), true);
                            } else {
                                adapter.changeState(2);
                            }
                        }
                    }
                }
            }
        });
    }

    private BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refreshWQList".equals(intent.getAction())) {
                // Reloads from 0 with the limit equal to the loaded count, so the same number of
                // rows stays shown, e.g. 24 loaded gives one request for 24. Before the first
                // response there is no result yet, so the first page is asked for.
                WrongQuestionBean bean = mPresenter.getWrongQuestionBean();
                int count = bean.getResult() == null ? limit : bean.getResult().getList().size();
                // isLoadData is false, so success treats the reply as a first load and passes the
                // full list to the adapter.
                mPresenter.getWrongQuest(0, count, SpUtils.getInstance(appContext).get("netschoolId", ""), false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(refresh);
    }
}
