/*
 * Shows a searchable, paged list of exam papers for a group's class and returns the paper the user
 * taps to the calling screen. onCreate reads the group and sender details from the intent, looks
 * up the class id in the local group table and loads the first page. loadSearchData posts the
 * class id, name filter, start and limit in the background and hands the reply to one of three
 * parsers: a first load or new search rebuilds the adapter, pull-to-refresh replaces the rows, and
 * load-more appends them. The pull and load-more listeners exist only after a first successful
 * full load, because initListView attaches them. A tap returns either the paper itself for
 * homework or a chat message describing it.
 */
package com.im.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.activity.BaseActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.im.IM;
import com.im.adapter.GroupExerciseAdapter;
import com.im.bean.GroupExerciseBean;
import com.im.bean.GroupItem;
import com.im.bean.MsgBean;
import com.im.db.IMDAO;
import com.im.http.UrlHelper;
import com.im.utils.DialogUtils;
import com.im.utils.MsgManager;
import com.im.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：考试试卷列表
 */
public class ExaminationPaperListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Offset of the next page; load-more sets it to the number of rows already held, and refresh
     * and a new search reset it to 0.
     */
    private int start = 0;
    /**
     * Page size; with limit 10, the footer is removed whenever fewer than limit - 4 = 6 rows are
     * held.
     */
    private final int limit = 10;
    private EditText search_edit;
    private TextView search_btn;
    private SingleLayoutListView search_result_list;
    private String searchResultUrl;
    private RelativeLayout no_data_layout;
    /**
     * Class id from the local group table, or 0 when the group is not found; it is sent as text on
     * every request.
     */
    private Long classId;
    protected final String TAG = getClass().getSimpleName();
    private GroupExerciseAdapter resultAdapter;
    /**
     * Rows shown by the adapter. parseSearchData replaces it with the reply's own list, while the
     * pull and load-more parsers change it in place, so the adapter keeps the same list object
     * between full loads.
     */
    private List<GroupExerciseBean.Result.GroupExerciseItem> exerciseInfos;
    private ImageView edit_delete;
    /**
     * Current name filter; it starts empty, so the first request asks for every paper, and refresh
     * and load-more reuse it.
     */
    private String search_key = "";
    private String gId;
    private String groupName;
    private String name;
    /**
     * Receiver type from the intent, 0 by default; 0 makes the outgoing message carry the group
     * name as its sender name.
     */
    private int recvType;
    /**
     * Limit on the search text length, enforced by PwdTextWatcher.
     */
    private static final int MAX_COUNT = 100;
    /**
     * Set from the "homeworkpager" extra; when true, a tap returns the paper object instead of a
     * chat message.
     */
    private boolean fromHomework = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_examination_paper_list);

        Intent intent = getIntent();
        gId = intent.getStringExtra("gId");
        name = intent.getStringExtra("name");
        recvType = intent.getIntExtra("recvType", 0);
        groupName = intent.getStringExtra("groupName");
        fromHomework = intent.getBooleanExtra("homeworkpager", false);

        classId = getClassId();

        initView();

        loadSearchData(search_key, classId, start, limit, false, false);
    }

    /**
     * When offline it shows a toast and returns before any dialog opens. Otherwise it posts the
     * form fields, and on a non-empty reply loadMore takes priority over pullrefresh, so both
     * flags true counts as load-more and neither means a full load. An empty reply shows the
     * no-data view instead of the list.
     */
    private void loadSearchData(final String examPaperName, final Long classId, final int start, final int limit, final boolean pullrefresh, final boolean loadMore) {
        getIntent();

        if (!UIUtils.isNetworkAvailable()) {
            ToastUtils.makeErrorToast(this, getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
            return;
        }

        DialogUtils.loading(this, "加载中");

        final HashMap<String, String> map = new HashMap<>();
        map.put("classId", "" + classId);
        map.put("examPaperName", examPaperName);
        map.put("limit", "" + limit);
        map.put("start", "" + start);

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String json = HttpHelper.doCookiePost(appContext, UrlHelper.getGroupExerciseUrl(), map);
                return json;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }

                if (!TextUtils.isEmpty(s)) {
                    if (loadMore) {
                        parseSearchMoreData(s);
                    } else if (pullrefresh) {
                        parseSearchPullData(s);
                    } else {
                        parseSearchData(s);
                    }
                } else {
                    no_data_layout.setVisibility(View.VISIBLE);
                    search_result_list.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /** The reply parsed, or null when it is not JSON of the list (an error page or a cut-off body). */
    private static GroupExerciseBean parse(String s) {
        try {
            return new Gson().fromJson(s, GroupExerciseBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * A full load replaces the row list and builds a new adapter; a failed or unsuccessful reply
     * leaves whatever was shown before.
     */
    protected void parseSearchData(String s) {
        GroupExerciseBean bean = parse(s);
        if (bean == null || !bean.success) {
            return;
        }

        exerciseInfos = bean.result.list;
        showOrHideNodata();
        initListView();
    }

    /**
     * Switches between the empty view and the list by row count, and needs exerciseInfos to be
     * non-null.
     */
    private void showOrHideNodata() {
        if (exerciseInfos.size() <= 0) {
            no_data_layout.setVisibility(View.VISIBLE);
            search_result_list.setVisibility(View.GONE);

        } else {
            no_data_layout.setVisibility(View.GONE);
            search_result_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refresh keeps the list object and the adapter but swaps their contents for the reply's first
     * page. The reply's list is cleared only after its rows were copied, and the refresh indicator
     * is stopped on both success and failure.
     */
    protected void parseSearchPullData(String s) {
        GroupExerciseBean bean = parse(s);

        if (bean == null || !bean.success) {
            search_result_list.onRefreshComplete();
            return;
        }

        ArrayList<GroupExerciseBean.Result.GroupExerciseItem> list = bean.result.list;
        exerciseInfos.clear();
        exerciseInfos.addAll(list);
        list.clear();
        showOrHideNodata();
        resultAdapter.notifyDataSetChanged();
        search_result_list.onRefreshComplete();
        // With fewer than 6 rows held the load-more footer is removed: 5 rows back removes it, 6
        // keep it.
        if (exerciseInfos.size() < limit - 4) {
            search_result_list.removeFooter();
        }
    }

    /**
     * Appends the next page. An empty page removes the footer, ends the loading state and shows a
     * toast, returning before notifyDataSetChanged since nothing was added. A null list skips both
     * the append and that early return and only refreshes the view.
     */
    protected void parseSearchMoreData(String s) {
        GroupExerciseBean bean = parse(s);

        if (bean == null || !bean.success) {
            return;
        }

        ArrayList<GroupExerciseBean.Result.GroupExerciseItem> list = bean.result.list;
        if (list != null) {
            exerciseInfos.addAll(list);
        }

        if (list != null) {
            if (list.size() == 0) {
                search_result_list.removeFooter();
                search_result_list.onLoadMoreComplete();
                ToastUtils.makeErrorToast(this, "没有过多内容", Toast.LENGTH_SHORT);
                return;
            }
        }

        resultAdapter.notifyDataSetChanged();
        search_result_list.onLoadMoreComplete();
        // Same 6-row rule as refresh, but tested on the total rows held rather than on the page
        // just received.
        if (exerciseInfos.size() < limit - 4) {
            search_result_list.removeFooter();
        }
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Called only after a full load; it puts a new adapter over exerciseInfos and attaches the
     * refresh and load-more listeners, which is what makes those paths usable.
     */
    private void initListView() {
        resultAdapter = new GroupExerciseAdapter(this, exerciseInfos, no_data_layout);
        search_result_list.setAdapter(resultAdapter);
        search_result_list.setAutoLoadMore(true);
        search_result_list.setOnLoadListener(mOnLoad);
        search_result_list.setOnRefreshListener(mOnRefresh);

        search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of the rows, so position 1 maps to exerciseInfos
                // index 0.
                boolean isExercise = exerciseInfos.get(position-1).isExercise;

                if (fromHomework) {
                    // The homework path returns the tapped item itself as a Serializable extra
                    // along with the group id, in the result intent.
                    Intent intent = new Intent(ExaminationPaperListActivity.this, ReleaseHomeworkActivity.class);
                    intent.putExtra("pagerInfo", (Serializable) exerciseInfos.get(position-1));
                    intent.putExtra("gId", gId);
                    setResult(RESULT_OK, intent);
                    ExaminationPaperListActivity.this.finish();
                } else {
                    GroupExerciseBean.Result.GroupExerciseItem groupExerciseItem = exerciseInfos.get(position-1);
                    Log.d("TAG", "groupExerciseItem:" + groupExerciseItem);

                    MsgBean msgBean = new MsgBean();
                    msgBean.setContent(groupExerciseItem.name);
                    msgBean.setTestId(groupExerciseItem.id);
                    // tT is 1 for an exercise and 2 otherwise.
                    msgBean.tT = isExercise ? 1 : 2;
                    msgBean.setCourseIcon(groupExerciseItem.photourl);
                    msgBean.setMsgTime(System.currentTimeMillis());
                    // The message id is derived from the timestamp set just above, so the time
                    // must be set first.
                    msgBean.setMsgId(MsgManager.getInstace().createMsgIdByTime(msgBean.getMsgTime()));
                    msgBean.setSenderId(IM.getInstance().getAppContext().getUserInfo().getAccountId());
                    msgBean.setSenderIcon(appContext.getUserInfo().getProfilePhoto());
                    // For recvType 0 the group name becomes the sender name; any other type uses
                    // the user's screen name.
                    msgBean.setSenderName(recvType == 0 ? groupName: appContext.getUserInfo().getScreenName());
                    msgBean.setRecvId(gId);
                    msgBean.setRecvType(recvType);
                    msgBean.setMsgType(106);

                    // The message is not sent here; it goes back to the caller in the result
                    // intent under "msgBean".
                    ExaminationPaperListActivity.this.setResult(RESULT_OK,
                            new Intent(ExaminationPaperListActivity.this, ChatGroupActivity.class)
                                    .putExtra("msgBean", msgBean));
                    ExaminationPaperListActivity.this.finish();
                }
            }
        });
        // A first page under 6 rows has its footer removed at once.
        if (exerciseInfos.size() < 6) {
            search_result_list.removeFooter();
        }
    }

    /**
     * When offline it turns off auto load-more so that scrolling stops triggering it, and refresh
     * turns it back on. Otherwise start becomes the row count, so 20 rows held request start = 20.
     */
    private final SingleLayoutListView.OnLoadMoreListener mOnLoad = new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(ExaminationPaperListActivity.this,
                        getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                search_result_list.setAutoLoadMore(false);
                return;
            }
            start = exerciseInfos.size();
            loadSearchData(search_key, classId, start, limit, false, true);
        }
    };

    /**
     * When offline it stops the refresh indicator and returns. Before a first successful load the
     * row list is null and refresh does nothing. Otherwise it resets start, turns auto load-more
     * back on and reattaches the listener, so paging works again after an offline stop.
     */
    private final SingleLayoutListView.OnRefreshListener mOnRefresh = new SingleLayoutListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!UIUtils.isNetworkAvailable()) {
                ToastUtils.makeErrorToast(ExaminationPaperListActivity.this,
                        getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
                search_result_list.onRefreshComplete();
                return;
            }
            if (exerciseInfos == null) {
                return;
            }
            start = 0;
            search_result_list.setAutoLoadMore(true);
            search_result_list.setOnLoadListener(mOnLoad);
            loadSearchData(search_key, classId, start, limit, true, false);
        }
    };

    /**
     * Looks up the group in the per-account table named "groupList" plus the account id; an
     * unknown group gives 0.
     */
    private Long getClassId() {
        GroupItem groupItem = IMDAO.getInstance("groupList" + ((AppContext) getApplication())
                .getUserInfo().getAccountId()).queryGroupListItem(gId);
        if (groupItem != null) {
            return groupItem.classId;
        }
        return 0l;
    }

    private void initView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        search_result_list = (SingleLayoutListView) findViewById(R.id.search_result_list);
        no_data_layout = (RelativeLayout) findViewById(R.id.rel_no_data);

        search_edit = (EditText) findViewById(R.id.search_edit);
        search_btn = (TextView) findViewById(R.id.cancel_btn);
        search_btn.setOnClickListener(this);
        edit_delete = (ImageView) findViewById(R.id.edit_delete);
        edit_delete.setOnClickListener(this);
        search_edit.addTextChangedListener(new PwdTextWatcher(search_edit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                com.veldelin.simpleness.utils.UIUtils.hideInputMethod(search_edit, this);
                finish();
                break;
            // Clears the field and the stored filter without reloading, so the rows from the last
            // search stay shown until the next search or refresh.
            case R.id.edit_delete:
                search_key = search_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(search_key)) {
                    search_key = "";
                    search_edit.setText("");
                }
                break;
            // The search button stores the text as the filter and reloads from offset 0 as a full
            // load; empty text shows a toast and keeps the old filter.
            case R.id.cancel_btn:
                String text = search_edit.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    search_key = text;
                start = 0;
                loadSearchData(text, classId, start, limit, false, false);
                } else {
                    ToastUtils.makeErrorToast(this,"请输入试卷名称", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Watches the search field: it shows the clear icon only when the field is non-empty, moves
     * the cursor to the end when the text contains a space, and trims input beyond MAX_COUNT. temp
     * holds the text passed to onTextChanged for that length check.
     */
    class PwdTextWatcher implements TextWatcher {
        private EditText editText;
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public PwdTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String editable = s.toString();
            if (editable.contains(" ")) {
                // 重置光标位置
                editText.setSelection(editText.getText().length());
            }

            if (search_edit.getText().toString().equals("")) {
                edit_delete.setVisibility(View.GONE);
            } else {
                edit_delete.setVisibility(View.VISIBLE);
            }

            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();
            // Above MAX_COUNT characters, a toast is shown and the ones over it before the cursor are
            // deleted, then the text is set again.
            if (temp.length() > MAX_COUNT) {
                ToastUtils.makeErrorToast(ExaminationPaperListActivity.this,"长度不能超过100个字", Toast.LENGTH_SHORT);
                // Removes the overflow just before the cursor: pasting up to 105 characters with
                // the cursor at 105 gives 105 - 5 = 100, so 100..105 is deleted and 100 remain.
                // setText fires the watcher again, but at 100 characters no trim happens.
                int tempSelection = editStart - (temp.length() - MAX_COUNT);
                s.delete(tempSelection, editEnd);
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
        }
    }
}
