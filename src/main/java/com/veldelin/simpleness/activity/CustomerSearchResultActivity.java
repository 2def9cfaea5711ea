/*
 * Shows paged course search results for a keyword and lets the user run a new search from the same
 * screen. onCreate loads the first page, and the list's load-more callback fetches later pages.
 * Each request runs on a pool thread and posts the parsed list to a main-thread Handler with a
 * code: 1 for the first page, 22 for later pages, 100 when no more data comes, and -1 when
 * offline. The Handler mutates the shared listData, start and adapter state. A generation counter,
 * searchGen, is stamped on every request so that replies for an earlier keyword can be told apart
 * from current ones.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.CustomerSearchResultAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Myclass;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.StringUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.veldelin.simpleness.view.SingleLayoutListView;
import com.im.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSearchResultActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView img_back, img_delete;
    /**
     * Built in initView on the main thread, so worker threads never touch views and all list and
     * adapter updates happen in handleMessage.
     */
    private Handler mHandler;
    private AppContext appContext;
    private SingleLayoutListView list;
    private CustomerSearchResultAdapter resultAdapter;
    /**
     * start is an item offset that advances by 12 per load-more; limit stays 12 and matches the
     * hard-coded page size used in the handler.
     */
    private int limit = 12, start = 0;
    /**
     * 0 while on the first page of a search, set to 1 by load-more; requestData and case 100 use
     * it to tell a first-page empty reply from an exhausted list.
     */
    private int flag = 0;
    /**
     * Bumped on each new keyword search; requests capture it, and the handler compares msg.arg1
     * with it. For example, a page-2 reply tagged 0 that arrives after a new search raised it to 1
     * is not appended.
     */
    private int searchGen = 0;
    private String key;
    private EditText edt_search;
    private TextView txt_key, txt_cancel;
    private RelativeLayout rel_no_data, rel_title, rel_search_edit;
    private LinearLayout lne_no_network;
    private View view_mengban;


    /**
     * The adapter is given this same list instance, so later clear/addAll calls followed by
     * notifyDataSetChanged change what the list shows.
     */
    private List<Myclass> listData = new ArrayList<Myclass>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_customized_search_result);
        // Key from the launching Intent's "key" extra; used for the first request and shown in
        // txt_key.
        key = getIntent().getStringExtra("key");
        appContext = (AppContext) getApplication();
        initView();
        // When offline, only the no-network panel is shown and no request is made; listeners are
        // still attached below, so a later search can still load.
        if(!UIUtils.isNetworkAvailable())
        {
            lne_no_network.setVisibility(View.VISIBLE);
            rel_no_data.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
        }else
        {
            txt_key.setText(key);
            DialogUtils.loading(this, "正在加载");
            requestData(start, limit, 1, key);
        }
        initListener();
    }

    private void initView()
    {
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        rel_search_edit = (RelativeLayout) findViewById(R.id.rel_search_edit);
        txt_key = (TextView) findViewById(R.id.txt_key);
        txt_key.setOnClickListener(this);
        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);
        edt_search = (EditText) findViewById(R.id.edt_search);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        list = (SingleLayoutListView) findViewById(R.id.list);
        rel_no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
        lne_no_network = (LinearLayout) findViewById(R.id.lne_no_network);
        view_mengban = findViewById(R.id.view_mengban);
        mHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case -1:
                        ToastUtils.makeErrorToast(appContext, "网络连接异常，请检查网络", Toast.LENGTH_LONG);
                        list.onLoadMoreComplete();
                        break;

                    // no more data to load
                    case 100:
                        // A stale end-of-data reply from a superseded search only ends the
                        // load-more spinner; it must not disable paging for the current keyword.
                        if (msg.arg1 != searchGen)
                        {
                            list.onLoadMoreComplete();
                            break;
                        }
                        // No toast for an empty first page (flag 0), only when load-more runs out.
                        if(flag != 0){
                            ToastUtils.makeToast(appContext, "没有更多的数据可加载", Toast.LENGTH_SHORT);
                        }
                        list.setAutoLoadMore(false);
                        list.setCanLoadMore(false);
                        list.onLoadMoreComplete();
                        DialogUtils.dismissLoading();
                        break;

                    // next page loaded
                    case 22:
                        List<Myclass> lists = (List<Myclass>) msg.obj;
                        // A null list for the current generation means the page request failed, so
                        // the offset is stepped back. For example, start 12 returns to 0, and the
                        // next load-more asks for 12 again instead of skipping a page.
                        if (msg.arg1 == searchGen && lists == null)
                        {
                            start -= 12;
                        }
                        if (msg.arg1 == searchGen && lists != null && lists.size() > 0)
                        {
                            listData.addAll(lists);
                            // A page shorter than 12 is taken as the last one, so paging is
                            // switched off; a full page keeps load-more on.
                            if (lists.size() < 12)
                            {
                                list.setAutoLoadMore(false);
                                list.setCanLoadMore(false);
                            } else
                            {
                                list.setAutoLoadMore(true);
                                list.setCanLoadMore(true);
                            }
                        }
                        resultAdapter.notifyDataSetChanged();
                        list.onLoadMoreComplete();
                        break;

                    // first page loaded
                    case 1:
                        List<Myclass> firstPageClasses = (List<Myclass>) msg.obj;
                        if (firstPageClasses != null && firstPageClasses.size() > 0)
                        {
                            listData.addAll(firstPageClasses);
                            // The adapter is created lazily on the first non-empty page; a new
                            // search clears listData and reuses the existing adapter.
                            if (resultAdapter == null)
                            {
                                resultAdapter = new CustomerSearchResultAdapter(CustomerSearchResultActivity.this, listData);
                                list.setAdapter(resultAdapter);
                            } else
                            {
                                resultAdapter.notifyDataSetChanged();
                            }
                            if (firstPageClasses.size() < 12)
                            {
                                list.setAutoLoadMore(false);
                                list.setCanLoadMore(false);
                                // The footer is removed only on a short first page; case 22 just
                                // disables loading.
                                list.removeFooter();
                            } else
                            {
                                list.setAutoLoadMore(true);
                                list.setCanLoadMore(true);
                            }
                            list.setVisibility(View.VISIBLE);
                            rel_no_data.setVisibility(View.GONE);
                            lne_no_network.setVisibility(View.GONE);
                        } else
                        {
                            list.setAutoLoadMore(false);
                            rel_no_data.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                            lne_no_network.setVisibility(View.GONE);
                        }
                        // Only dismisses the loading dialog if it is still up, since case 100 may
                        // already have closed it.
                        if (!DialogUtils.isDissMissLoading())
                        {
                            DialogUtils.dismissLoading();
                        }
                        break;

                    default:
                        break;
                }
            }

        };
    }

    /**
     * The code i is posted back as msg.what so the handler knows whether to treat the result as a
     * first page (1) or an appended page (22). searchWord is sent as given, and orgId is read from
     * SpUtils under "netschoolId", defaulting to "".
     */
    private void requestData(final int start, final int limit, final int i, final String searchWord)
    {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("start", start + "");
        map.put("limit", limit + "");
        map.put("searchWord", searchWord);
        map.put("pageType","pic");
        SpUtils spUtils = SpUtils.getInstance(this);
        map.put("orgId", spUtils.get("netschoolId", ""));
        // Captures the generation at dispatch time, not at reply time, so a reply keeps the tag of
        // the search that made it.
        final int gen = searchGen;
        ThreadPoolUtil.getInstance().execute(new Runnable()
        {
            public void run()
            {
                try
                {
                    String json = HttpHelper.doCookiePost(appContext, UrlHelper.customerCourseUrl, map);
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.optInt("totalCount");
                    JSONObject jsonObject1 = new JSONObject(json);
                    // A body without "result" or "list" throws JSONException here, which the catch
                    // turns into code 100.
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("result");
                    JSONArray jsonArray = jsonObject2.getJSONArray("list");
                    // Only a non-empty list array is parsed with JsonParse and posted with the
                    // caller's code; an empty one falls to the branch below.
                    if (json != null && !"".equals(json) && jsonArray.length() != 0)
                    {
                        List<Myclass> listMyclass = JsonParse.MyclassInfo(json);
                        Message message = new Message();
                        message.obj = listMyclass;
                        message.what = i;
                        message.arg1 = gen;
                        mHandler.sendMessage(message);
                    } else
                    {
                        // An empty array on a load-more posts 100 to stop paging. On the first
                        // page it posts the caller's code with a null obj, which case 1 shows as
                        // no data.
                        if(flag != 0){
                            Message message = new Message();
                            message.what = 100;
                            message.arg1 = gen;
                            mHandler.sendMessage(message);
                        }else {
                            Message message = new Message();
                            message.what = i;
                            message.arg1 = gen;
                            mHandler.sendMessage(message);
                        }

                    }
                } catch (Exception e)
                {
                    // Any other failure posts the caller's code with a null obj. For the first
                    // page that shows the no-data panel; for page 22 it completes the
                    // load-more and steps the offset back.
                    if (e instanceof JSONException)
                    {
                        // Malformed JSON is handled like end of data, for the first page too:
                        // paging is disabled and the dialog is dismissed without showing the
                        // no-data panel.
                        Message message = new Message();
                        message.what = 100;
                        message.arg1 = gen;
                        mHandler.sendMessage(message);
                    } else
                    {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = i;
                        message.arg1 = gen;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    private void initListener()
    {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(CustomerSearchResultActivity.this, CourseDetailActivity.class);
                // The click position is shifted down by one before indexing listData, and the
                // item's courseId is passed to the detail screen as a string.
                intent.putExtra("course_id", listData.get(position - 1).courseId + "");
                startActivity(intent);
            }
        });
        list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Marks that a later page is being requested, so empty replies become code 100 and
                // its toast.
                flag = 1;
                if (UIUtils.isNetworkAvailable())
                {
                    // The offset is advanced before the request; case 22 reverts it if the reply
                    // has a null list.
                    start += 12;
                    requestData(start, limit, 22, key);
                } else
                {
                    // Offline load-more shows the error toast, ends the load-more and sends no request.
                    Message msg = new Message();
                    msg.what = -1;
                    mHandler.sendMessage(msg);
                }
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            int editStart;
            int editEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The delete icon only shows while the trimmed text is non-empty.
                if (TextUtils.isEmpty(edt_search.getText().toString().trim())){
                    img_delete.setVisibility(View.GONE);
                }else {
                    img_delete.setVisibility(View.VISIBLE);
                }
                editStart = edt_search.getSelectionStart();
                editEnd = edt_search.getSelectionEnd();
                // Caps input at 50 characters by removing the ones over it before the caret. For
                // example, typing a 51st character at the end gives caret 51, delete(50, 51)
                // leaves 50 characters and the caret is restored at 50, taken before the delete
                // re-enters this watcher. The setText call re-enters it too, but at 50 characters
                // it does nothing more.
                if (temp.length() > 50) {
                    ToastUtils.makeErrorToast(appContext, "长度不能超过50个字", Toast.LENGTH_SHORT);
                    int tempSelection = editStart - (temp.length() - 50);
                    s.delete(tempSelection, editEnd);
                    edt_search.setText(s);
                    edt_search.setSelection(tempSelection);
                }
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (returns true); other actions fall
                // through to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // This local key shadows the field; the field is updated explicitly below.
                    String key = edt_search.getText().toString().trim();
                    if (TextUtils.isEmpty(key)){
                        ToastUtils.makeErrorToast(appContext, "请输入搜索内容", Toast.LENGTH_SHORT);
                    }else {
                        UIUtils.hideSoftInput(appContext, edt_search);
                        if(!StringUtils.isEmpty(key)){
                            DialogUtils.loading(CustomerSearchResultActivity.this, "正在加载");
                            txt_key.setText(key);
                            CustomerSearchResultActivity.this.key = key;
                            rel_title.setVisibility(View.VISIBLE);
                            rel_search_edit.setVisibility(View.GONE);
                            view_mengban.setVisibility(View.GONE);
                            // Resets paging and raises the generation before requestData captures
                            // it, so in-flight replies from the old keyword are ignored by the
                            // page and end-of-data branches.
                            start = 0;
                            flag = 0;
                            searchGen++;
                            // Clears old results and refreshes at once, so they disappear while
                            // the new first page loads.
                            listData.clear();
                            if (resultAdapter != null)
                            {
                                resultAdapter.notifyDataSetChanged();
                            }
                            requestData(start, limit, 1, CustomerSearchResultActivity.this.key);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_delete:
                // Emptying the field makes the watcher hide this delete icon again.
                edt_search.setText("");
                break;
            case R.id.txt_cancel:
                // Cancel only closes the edit bar and overlay; the current key and results stay
                // unchanged.
                UIUtils.hideSoftInput(appContext, edt_search);
                rel_title.setVisibility(View.VISIBLE);
                rel_search_edit.setVisibility(View.GONE);
                view_mengban.setVisibility(View.GONE);
                break;
            case R.id.txt_key:
                // Opens the edit bar prefilled with the current key, the caret at its end and the
                // keyboard shown, and hides the title bar while the overlay dims the results.
                edt_search.setText(key);
                edt_search.setSelection(edt_search.getText().toString().trim().length());
                edt_search.requestFocus();
                UIUtils.showSoftInput(appContext);
                rel_search_edit.setVisibility(View.VISIBLE);
                view_mengban.setVisibility(View.VISIBLE);
                rel_title.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
