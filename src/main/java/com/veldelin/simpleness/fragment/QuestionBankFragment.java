/*
 * Shows a paged list of question banks for the logged-in account; the list loads lazily when the
 * tab becomes visible and grows through auto load-more. lazyLoad checks the network, then calls
 * requestNet and initListener. requestNet runs an AsyncTask that fetches one page at offset start
 * with page size limit. Its onPostExecute either hands the page to parseList or shows the
 * no-network or no-data view, or ends paging. The listener, the task and parseList share start,
 * loadMore, mHasNet, mList and mAdapter. Tapping a bank opens BankDetailActivity with request code
 * 1, and onActivityResult replaces that row with the returned counts.
 */
package com.veldelin.simpleness.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BankDetailActivity;
import com.veldelin.simpleness.activity.ExercisesActivity;
import com.veldelin.simpleness.adapter.QuestionBankAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.BankInfoEntity;
import com.veldelin.simpleness.entity.QuestionBankEntry;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.google.gson.Gson;
import com.im.utils.SpUtils;

import java.util.ArrayList;

public class QuestionBankFragment extends BaseExercisesFragment {

    private SingleLayoutListView mSingleLayoutListView;

    private LinearLayout noNet;
    private RelativeLayout noData;
    private AppContext appContext;
    private ArrayList<BankInfoEntity> mList;
    private boolean loadMore;
    /**
     * Offset of the next page; it grows by limit (12) for each load-more and is rolled back by
     * limit if that request fails.
     */
    private int start;
    private int limit = 12;
    /**
     * The list position of the last tapped row, which is one more than its index in mList.
     */
    private int index;
    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute and lazyLoad.
     */
    private boolean mHasNet;
    private QuestionBankAdapter mAdapter;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private ExercisesActivity mActivity;

    public static QuestionBankFragment getInstance() {
        return new QuestionBankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_customized_course, container, false);
        mSingleLayoutListView = (SingleLayoutListView) view.findViewById(R.id.custom_course_class_list);
        noNet = (LinearLayout) view.findViewById(R.id.lne_no_network);
        noData = (RelativeLayout) view.findViewById(R.id.rel_no_data);
        mActivity = (ExercisesActivity) getActivity();
        appContext = (AppContext) mActivity.getApplication();
        isPrepared = true;
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Skips reloading only when all four flags hold: the fragment is visible, the view exists,
        // a page was parsed, and the last request succeeded. Before onCreateView has run,
        // isPrepared is false and nothing happens.
        if (isVisible && isPrepared && mHasLoadedOnce && mHasNet) {
            return;
        }
        if (isPrepared) {
            if (!UIUtils.isNetworkAvailable()) {
                showNoNetwork(mSingleLayoutListView, noNet);
            } else {
                mSingleLayoutListView.setVisibility(View.VISIBLE);
                noNet.setVisibility(View.GONE);
                requestNet();
                // Runs after each request that passes the guard, so the load-more and item-click
                // listeners are set again each time.
                initListener();
            }
        }
    }

    private void initListener() {
        mSingleLayoutListView.setAutoLoadMore(true);
        mSingleLayoutListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The offline check returns before start moves, so the offset stays unchanged when
                // no request is sent.
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, getString(R.string.network_not_connected), Toast.LENGTH_LONG);
                    return;
                }
                // 加载更多数据
                start = start + limit;
                // start is advanced before the request and is rolled back if the request
                // fails.
                loadMore = true;
                requestNet();
            }
        });
        mSingleLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, getString(R.string.network_not_connected), Toast.LENGTH_LONG);
                    return;
                }
                // List positions are one ahead of mList indexes; for example, tapping position 3
                // reads mList index 2.
                BankInfoEntity entry = mList.get(position - 1);
                // Banks are rejected in this order: no questions, overdue, not yet started. Only a
                // bank that passes all three opens the detail screen.
                if (entry.getTotalQuestionCount() == 0) {
                    ToastUtils.makeErrorToast(appContext, getString(R.string.zero_count), Toast.LENGTH_LONG);
                    return;
                }
                if (entry.isOverdue()) {
                    ToastUtils.makeErrorToast(appContext, getString(R.string.question_bank_overdue), Toast.LENGTH_LONG);
                    return;
                }
                if (entry.isNotStart()) {
                    ToastUtils.makeErrorToast(appContext, getString(R.string.question_bank_no_begin), Toast.LENGTH_LONG);
                    return;
                }
                Intent intent = new Intent(mActivity, BankDetailActivity.class);
                intent.putExtra("bankEntity", entry);
                // Kept for onActivityResult, which subtracts one again to find the row to replace.
                index = position;
                intent.putExtra(ConstantUtils.examItemPosition, position - 1);
                intent.putExtra(ConstantUtils.examPaperType, 3);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void requestNet() {
        new AsyncTask<Void, Void, ArrayList<BankInfoEntity>>() {

            String netschoolId;

            {
                netschoolId = SpUtils.getInstance(mActivity).get("netschoolId", null);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtils.loading(mActivity);

            }

            @Override
            protected ArrayList<BankInfoEntity> doInBackground(Void... params) {
                ArrayList<BankInfoEntity> list = null;
                try {
                    // The response body is parsed as a QuestionBankEntry. Any exception, including
                    // a missing user or malformed JSON, sets mHasNet to false and returns null. A
                    // response that parses but reports failure returns null and leaves mHasNet at
                    // its previous value.
                    String url = HttpHelper.doCookieGet(appContext, UrlHelper.getQuestionBankListUrl(start, limit, appContext.getUserInfo().getAccountId()));
                    Gson gson = new Gson();
                    QuestionBankEntry entry = gson.fromJson(url, QuestionBankEntry.class);
                    if (entry.isSuccess() && entry.getResult() != null) {
                        list = entry.getResult().getList();
                        mHasNet = true;
                    }
                } catch (Exception e) {
                    mHasNet = false;
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<BankInfoEntity> entries) {
                super.onPostExecute(entries);
                // During load-more, a failed request rolls start back, and an empty page stops
                // paging and removes the footer. On the first page, a failed request shows the
                // no-network view and an empty page shows the no-data view.
                if (entries != null && !entries.isEmpty()) {
                    try {
                        // If parsing fails, mHasLoadedOnce is cleared, so the next lazyLoad passes
                        // its guard and fetches again.
                        parseList(entries);
                        mHasLoadedOnce = true;
                    } catch (Exception e) {
                        mHasLoadedOnce = false;
                    }
                } else {
                    if (loadMore && !mHasNet) {
                        // Undoes the advance made by the load-more listener; for example, start
                        // goes from 12 to 24 for the request and back to 12 when it fails.
                        start = start - limit;
                        loadMore = false;
                        mSingleLayoutListView.onLoadMoreComplete();
                    } else if (loadMore) {
                        mSingleLayoutListView.setAutoLoadMore(false);
                        mSingleLayoutListView.removeFooter();
                        mSingleLayoutListView.onLoadMoreComplete();
                    } else if (!mHasNet) {
                        showNoNetwork(mSingleLayoutListView, noNet);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        mSingleLayoutListView.setVisibility(View.GONE);
                    }
                }
                // The loading dialog is dismissed in every branch, including after a failed parse.
                DialogUtils.dismissLoading();
            }
        }.execute();
    }

    private void parseList(ArrayList<BankInfoEntity> attr) {
        // A page shorter than limit marks the last page: with 5 of 12 rows, auto load-more is
        // turned off and the footer is removed.
        if (attr.size() < limit) {
            mSingleLayoutListView.setAutoLoadMore(false);
            mSingleLayoutListView.removeFooter();
            mSingleLayoutListView.onLoadMoreComplete();
        }
        // Load-more appends to the existing list and adapter. The first page builds a new list and
        // adapter, replacing any earlier ones.
        if (loadMore) {
            mList.addAll(attr);
            mAdapter.notifyDataSetChanged();
            mSingleLayoutListView.onLoadMoreComplete();
            loadMore = false;
        } else {
            mList = new ArrayList<>();
            mList.addAll(attr);
            mAdapter = new QuestionBankAdapter(mList);
            mSingleLayoutListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with result code 2 and the updateData flag set. The total
        // error and finish counts are copied into the displayed error and done counts before the
        // row is replaced. For example, a tapped position of 3 replaces mList index 2.
        if (requestCode == 1 && resultCode == 2 && data.getBooleanExtra("updateData", false)) {
            BankInfoEntity entity = data.getParcelableExtra("bankEntity");
            entity.setErrorQuestionCount(entity.getTotalErrorCount());
            entity.setDoneQuestionCount(entity.getTotalFinishCount());
            mList.set(index - 1, entity);
            mAdapter.notifyDataSetChanged();
        }
    }
}
