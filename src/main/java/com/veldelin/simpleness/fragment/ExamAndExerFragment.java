/*
 * Shows a paged list of practice or exam papers for one account inside ExercisesActivity, fetched
 * from the exercise endpoint in pages of 12. Once the views exist and the network is up, lazyLoad
 * runs requestNet, wires the list listeners and registers a receiver for submit updates.
 * requestNet's AsyncTask builds its parameters from start, limit, type and the status filter, and
 * hands its result to parseDatas, which fills the shared datas list behind one ExerciseAdapter.
 * Load-more moves start forward, the type 2 filter popup resets it to 0, and onDestroyView
 * unregisters the receiver and clears the paging state.
 */
package com.veldelin.simpleness.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.ExamDetailsActivity;
import com.veldelin.simpleness.activity.ExerciseActivity;
import com.veldelin.simpleness.activity.ExercisesActivity;
import com.veldelin.simpleness.adapter.ExerciseAdapter;
import com.veldelin.simpleness.entity.ExercisesName;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.im.utils.ConstantUtils;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamAndExerFragment extends BaseExercisesFragment {

    private SingleLayoutListView mSingleLayoutListView;
    /**
     * Stays 0 unless setType is called; with 0 the request still sends the exam-style parameters,
     * and clicking a row starts nothing.
     */
    private int type = 0; // 1 代表练习卷；2代表考试卷
    private RelativeLayout noData;
    private ExercisesActivity mActivity;
    /**
     * Set only by parseDatas after a first page is shown; together with mHasNet it lets lazyLoad
     * skip a repeat request.
     */
    private boolean mHasLoadedOnce;  // 是否已被加载过一次，第二次就不再去请求数据了
	private LinearLayout noNet;
	private boolean isPrepared;
    /**
     * doInBackground clears it on failure, but onPostExecute sets it true after every completed
     * request, so it ends true even after a failed one.
     */
    private boolean mHasNet; //是否已经请求过网络
    private int accountId;
    private boolean isRegister; //是否已经注册广播
    
    private int flag = 0;
    /**
     * start is the offset of the next page and moves in steps of 12 to match limit; for example,
     * the third page asks start=24, limit=12.
     */
    private int start, limit = 12;
    private ExerciseAdapter mAdapter;
    /**
     * The adapter is built over this same list, so the code changes it in place with addAll and
     * clear and then calls notifyDataSetChanged, rather than replacing it.
     */
    private List<ExercisesName> datas = new ArrayList<ExercisesName>();
    private boolean isLoadMore;//是否点击了加载更多

    /**
     * Sent only for type 2; the filter popup sets it to All, unscore or unsubmit.
     */
    private String examPaperStatus = "All";
    private PopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Restores the account written by onSaveInstanceState; if it is absent or 0, the account
    	// is read from the logged-in user below.
    	if(savedInstanceState != null) {
    		accountId = savedInstanceState.getInt("accountId");
		}
        View view = inflater.inflate(R.layout.list_customized_course,
                container, false);
        mSingleLayoutListView = (SingleLayoutListView) view
                .findViewById(R.id.custom_course_class_list);
        noData = (RelativeLayout) view.findViewById(R.id.rel_no_data);
        noNet = (LinearLayout) view.findViewById(R.id.lne_no_network);
        mActivity = (ExercisesActivity) getActivity();
        
		// Marks the views as found, so lazyLoad may touch them.
		isPrepared = true;
		if (accountId == 0) {
			accountId = appContext.getUserInfo().getAccountId();
		}
        return view;
    }

    @Override
    protected void lazyLoad() {
    	// Skips only when the fragment is visible, the first page has been shown and a request has
    	// completed; otherwise each pass with network requests again from the current start.
    	if(isVisible && isPrepared && mHasLoadedOnce && mHasNet) {
     		return;
    	}
		if (isPrepared) {
			// Without network only the no-network view is shown; listeners and the receiver are
			// set up only on the branch that also sends a request.
			if(!UIUtils.isNetworkAvailable()) {
				showNoNetwork(mSingleLayoutListView, noNet);
			}else {
				mSingleLayoutListView.setVisibility(View.VISIBLE);
				noNet.setVisibility(View.GONE);
				requestNet();
				initListener();
				IntentFilter filter = new IntentFilter();
				filter.addAction(ExerciseActivity.updateExerciseStatus);
				// Registered on the activity, not the fragment; onDestroyView undoes this through
				// the isRegister guard.
				mActivity.registerReceiver(receiver, filter);
				isRegister = true;
			}
		}
    }

	private void initListener() {
        mSingleLayoutListView.setAutoLoadMore(true);
        mSingleLayoutListView
                .setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Tells onPostExecute and parseDatas to append or roll back instead of
                        // building a fresh list.
                        isLoadMore = true;
                        if (UIUtils.isNetworkAvailable()) {
                            // Advanced before the request so that onPreExecute sends the new
                            // offset; if the request throws, onPostExecute subtracts the 12 again.
                            start += 12;
                            requestNet();
                        } else {
                            ToastUtils.makeErrorToast(appContext,
                                    getString(R.string.network_not_connected), Toast.LENGTH_LONG);
                        }
                    }
                });
        mSingleLayoutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemIndex,
                    long itemId) {
            	// The row index is shifted by one before indexing datas, so clicked row 1 reads
            	// datas[0].
            	int position = itemIndex - 1;
                // paperStatus 2 only shows an expired toast, worded for practice or exam by type,
                // and opens nothing.
                if (datas.get(position).paperStatus == 2) {
                    String str = type == 1 ? "练习" : "考试";
                    ToastUtils.makeErrorToast(appContext, "该" + str + "卷已过期", 0);
                    return;
                }
                Intent intent;
                switch (type) {
                case 1:
                    intent = new Intent(mActivity, ExamDetailsActivity.class);
                    intent.putExtra("examPaperId",
                            datas.get(position).examPaperId);
                    intent.putExtra("recordId", datas.get(position).examRecordId);
                    intent.putExtra(ConstantUtils.examPaperType, 1);
                    startActivity(intent);
                    break;
                // Exam papers also pass examStatus and the row position; the position lets a later
                // submit broadcast find the row to mark.
                case 2:
                    intent = new Intent(mActivity, ExamDetailsActivity.class);
                    intent.putExtra("examPaperId",
                            datas.get(position).examPaperId);
                    intent.putExtra("recordId", datas.get(position).examRecordId);
                    intent.putExtra(ConstantUtils.examPaperType, 2);
                    intent.putExtra("examStatus", datas.get(position).examStatus);
                    intent.putExtra(ConstantUtils.examItemPosition, position);
                    startActivity(intent);
                    break;
                }
            }
         });
         // The filter button is wired only for exam lists; practice requests always send All.
         if (type == 2) {
            mActivity.img_operate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initPopupWindow();
                }
            });
        }
    }

    private void requestNet() {
        new AsyncTask<Void, Void, List<ExercisesName>>() {
            // Filled in onPreExecute and read in doInBackground, where the varargs parameter
            // shadows this name, hence this.params.
            HashMap<String, String> params = new HashMap<String, String>();
            boolean failed;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DialogUtils.loading(mActivity);
                params.put("start", String.valueOf(start));
                params.put("limit", String.valueOf(limit));
                params.put("accountId", String.valueOf(accountId));
                if (type == 1) {
                    params.put("examPaperStatus", "All");
                    params.put("examPaperType", "true");
                } else {
                    params.put("examPaperStatus", examPaperStatus);
                    params.put("examPaperType", "false");
                }
                // orgId is added only when netSchoolId is non-zero, taken from stored preferences,
                // or an empty string if none is saved.
                if (UrlHelper.netSchoolId != 0) {
                    String netschoolId = SpUtils.getInstance(mActivity).get("netschoolId",
                    		"");
                    params.put("orgId", netschoolId);
                }
            }

            @Override
            protected List<ExercisesName> doInBackground(Void... params) {
                List<ExercisesName> datas = null;
                try {
                    String str = HttpHelper.doCookiePost(appContext,
                            UrlHelper.exerciseUrl, this.params);
                    JSONObject json = new JSONObject(str);
                    // The response must hold result.list; a missing key throws JSONException,
                    // which the catch treats as a failure.
                    JSONArray array = json.getJSONObject("result")
                            .getJSONArray("list");
                    // An empty list returns null without setting failed, so onPostExecute treats
                    // it as end of data or no data, not as an error.
                    if (str == null || "".equals(str) || array.length() == 0) {
                    	mHasNet = false;
                    	DialogUtils.dismissLoading();
                        return null;
                    }
                    // JsonParse reparses the whole response string into entities.
                    datas = JsonParse.getExerciseList(str);
                } catch (Exception e) {
                	// Any exception, whether network or parsing, sets failed so onPostExecute can
                	// roll back or show the no-network view.
                	mHasNet = false;
                	failed = true;
                	DialogUtils.dismissLoading();
				}
                return datas;
            }

            @Override
            protected void onPostExecute(List<ExercisesName> result) {
                super.onPostExecute(result);
                mHasNet = true;
                // Null or empty results split four ways: a load-more at start 12 that threw moves
                // start back to 0 and keeps the footer for a retry; a load-more that came back
                // empty stops autoload and drops the footer; a failed first page shows no-network;
                // an empty first page shows the no-data view.
                if (result != null && !result.isEmpty()) {
                    parseDatas(result);
                } else {
                    if (isLoadMore && failed) {
                        start -= 12;
                        isLoadMore = false;
                        mSingleLayoutListView.onLoadMoreComplete();
                    } else if (isLoadMore) {
                        mSingleLayoutListView.setAutoLoadMore(false);
                        mSingleLayoutListView.removeFooter();
                        mSingleLayoutListView.onLoadMoreComplete();
                    } else if (failed) {
                        showNoNetwork(mSingleLayoutListView, noNet);
                    }else {
	                	mSingleLayoutListView.setVisibility(View.GONE);
	            		noData.setVisibility(View.VISIBLE);
					}
                }
                // Closes the loading dialog opened in onPreExecute on every outcome.
                DialogUtils.dismissLoading();
            }
        }.execute();
    }

    private void parseDatas(List<ExercisesName> result) {
    	mSingleLayoutListView.setVisibility(View.VISIBLE);
    	noData.setVisibility(View.GONE);
        // Fewer than 12 rows means the last page: 7 rows turn autoload off and remove the footer,
        // while exactly 12 keep it on, so the next scroll asks start+12.
        if (result.size() < 12) {
            mSingleLayoutListView.setAutoLoadMore(false);
            mSingleLayoutListView.removeFooter();
            mSingleLayoutListView.onLoadMoreComplete();
        }
        // Load-more appends to the list the adapter already shows and clears isLoadMore for the
        // next scroll.
        if (isLoadMore) {
            datas.addAll(result);
            mAdapter.notifyDataSetChanged();
            mSingleLayoutListView.onLoadMoreComplete();
            isLoadMore = false;
            return;
        }
        datas.addAll(result);
        // The first page, including the first one after a filter reset, builds a new adapter over
        // datas with the current type.
        mAdapter = new ExerciseAdapter(mActivity, datas, type);
        mSingleLayoutListView.setAdapter(mAdapter);
        mHasLoadedOnce = true;
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.popupwind_exam_type, null);
        // The last argument makes the popup focusable; with setOutsideTouchable and a background
        // drawable set, a touch outside dismisses it.
        popupWindow = new PopupWindow(view, (int) getResources().getDimension(
                R.dimen.dp230), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        TextView allTv = (TextView) view.findViewById(R.id.all);
        // Each of the three options runs the same reset: dismiss, clear the rows, offset 0, clear
        // isLoadMore, turn autoload back on because the last page may have switched it off, then
        // request the first page with the new status.
        allTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (UIUtils.isNetworkAvailable()) {
                    start = 0;
                    DialogUtils.loading(mActivity);
                    datas.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isLoadMore = false;
                    examPaperStatus = "All";
                    mSingleLayoutListView.setAutoLoadMore(true);
                    requestNet();
                } else {
                    ToastUtils.makeErrorToast(appContext,
                            getString(R.string.network_not_connected), Toast.LENGTH_LONG);
                }
            }
        });
        TextView completeTv = (TextView) view.findViewById(R.id.complete);
        completeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (UIUtils.isNetworkAvailable()) {
                    start = 0;
                    DialogUtils.loading(mActivity);
                    datas.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isLoadMore = false;
                    // The complete option maps to the status unscore.
                    examPaperStatus = "unscore";
                    mSingleLayoutListView.setAutoLoadMore(true);
                    requestNet();
                } else {
                    ToastUtils.makeErrorToast(appContext,
                            getString(R.string.network_not_connected), Toast.LENGTH_LONG);
                }
            }
        });
        TextView unCompleteTv = (TextView) view.findViewById(R.id.uncomplete);
        unCompleteTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (UIUtils.isNetworkAvailable()) {
                    start = 0;
                    DialogUtils.loading(mActivity);
                    datas.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isLoadMore = false;
                    // The uncomplete option maps to the status unsubmit.
                    examPaperStatus = "unsubmit";
                    mSingleLayoutListView.setAutoLoadMore(true);
                    requestNet();
                } else {
                    ToastUtils.makeErrorToast(appContext,
                            getString(R.string.network_not_connected), Toast.LENGTH_LONG);
                }
            }
        });
        // Shown just below the operate button, offset down by dp1.
        popupWindow.showAsDropDown(mActivity.img_operate, 0, (int) getResources().getDimension(R.dimen.dp1));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
        	//该广播是在提交试卷之后发送，用来更新试卷提交的状态
        	AppLog.e("----提交接受广播----", context.getPackageName() + "");
            if (intent != null) {
            	// -1 is the default when the extra is missing; only exam lists mark the row,
            	// setting examStatus to submit in place so the adapter redraws it.
            	int position = intent.getExtras().getInt("examItemPosition", -1);
                if(-1 != position && type == 2){
                	datas.get(position).examStatus = "submit";
                	mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	// Saved so that recreation restores the same account without reading the user info again.
    	outState.putInt("accountId", accountId);
    	super.onSaveInstanceState(outState);
    }
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	if(isRegister){
    		// Guarded by isRegister because Android throws IllegalArgumentException when
    		// unregistering a receiver that is not registered.
    		mActivity.unregisterReceiver(receiver);
    		isRegister = false;
    	}
    	// A recreated view starts again from the first page.
    	mHasLoadedOnce = false;
    	datas.clear();
    	start = 0;
    	isLoadMore = false;
    }

    /**
     * The code branches only on 1 and 2; any other value falls through to the exam-style request
     * parameters with no click action.
     */
    public void setType(int type) {
        this.type = type;
    }
}
