/*
 * Fetches a course list from openCourseUrl on a pool thread and shows it in a list, or a no-data
 * panel when the list is empty. The worker parses the JSON into openCourseEntity and signals
 * mHandler, which builds the adapter on the main thread and closes the loading dialog. A null
 * response, an unsuccessful result or any exception is reported as a failure toast. Tapping a
 * course opens CustomizedCoursesActivity with its orgId and name.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.OpenCourseAdapter;
import com.veldelin.simpleness.entity.OpenCourseEntity;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.google.gson.Gson;

public class OpenCourseActivity extends BaseActivity {

    private TextView title, back;
    private Context mContext;
    private ListView mListView;
    private RelativeLayout no_data;
    private TextView txt_no_data;
    /**
     * Written by the worker thread before REQUEST_SUCCESS is sent, then read by initData and the
     * item click listener.
     */
    private OpenCourseEntity openCourseEntity;
    private OpenCourseAdapter adater;

    private final int REQUEST_SUCCESS = 1;
    private final int REQUEST_FAIL = 2;
    /**
     * Handles results on the main thread; both cases dismiss the dialog that requestData opened.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    initData();
                    DialogUtils.dismissLoading();
                    break;
                case REQUEST_FAIL:
                    ToastUtils.makeErrorToast(appContext, "网络异常,请重新尝试", Toast.LENGTH_SHORT);
                    DialogUtils.dismissLoading();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.opencourse_layout);
        // initView must run before requestData, because requestData passes mContext, which
        // initView sets, to the loading dialog.
        initView();
        requestData();
        initListener();
    }

    private void initData() {
        // An empty list shows the no-data panel and sets no adapter, so there is nothing to click.
        if (openCourseEntity.getResult().getList().size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            txt_no_data.setText("暂时没有开通课程");
            return;
        }
        adater = new OpenCourseAdapter(mContext, openCourseEntity.getResult().getList());
        mListView.setAdapter(adater);
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CustomizedCoursesActivity.class);
                // orgId becomes a String through concatenation, so the receiver must read it as a
                // String extra. position indexes the same list the adapter was built from.
                intent.putExtra("orgId", openCourseEntity.getResult().getList().get(position).getOrgId() + "");
                intent.putExtra("title", openCourseEntity.getResult().getList().get(position).getCustomCourseName());
                startActivity(intent);
            }
        });
    }

    private void requestData() {
        // Without network only a toast is shown: no dialog opens and the screen stays empty.
        if (UIUtils.isNetworkAvailable()) {
            DialogUtils.loading(mContext);
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String s = HttpHelper.doCookieGet(appContext, UrlHelper.openCourseUrl);
                        // A null body, a false success flag and any exception, including a JSON
                        // parse error, all end in REQUEST_FAIL.
                        if (s != null) {
                            Gson gson = new Gson();
                            openCourseEntity = gson.fromJson(s, OpenCourseEntity.class);
                            if (openCourseEntity.isSuccess()) {
                                mHandler.sendEmptyMessage(REQUEST_SUCCESS);
                            } else {
                                mHandler.sendEmptyMessage(REQUEST_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(REQUEST_FAIL);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(REQUEST_FAIL);
                    }
                }
            });
        } else {
            ToastUtils.makeErrorToast(appContext, "网络异常,请检查网络设置", Toast.LENGTH_SHORT);
        }
    }

    private void initView() {
        mContext = this;
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.drawable_left);
        mListView = (ListView) findViewById(R.id.listview);
        no_data = (RelativeLayout) findViewById(R.id.rel_no_data);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        title.setText("开通课程");
    }
}
