/*
 * Lets the user drill down through up to three levels of course categories and returns the chosen
 * one to the caller. requestData fetches either the top level or a category's children on a pool
 * thread and posts the parsed list to CourseCategoryHandler. On success, the handler advances the
 * adapter's level, caches the list for that level and shows it. Tapping an item either fetches its
 * children or finishes with that item in the CourseCategory extra and RESULT_OK. The back control
 * steps up a level from the cached lists without refetching.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.MycourseCategoryAdapter;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.im.bean.CourseCategory;
import com.im.http.UrlHelper;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 我的课程 课程分类筛选
 */
public class MyCourseCategoryActivity extends BaseActivity implements MycourseCategoryAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView list_category;
    private RelativeLayout rel_no_data;
    /**
     * Backing list of the adapter, which was given this instance, so it is always refilled in
     * place rather than reassigned.
     */
    private ArrayList<CourseCategory> listData = new ArrayList<>();
    /**
     * Per-level copies that let the back control restore a level without a network call.
     */
    private ArrayList<CourseCategory> firstCategoryData = new ArrayList<>();
    private ArrayList<CourseCategory> secondCategoryData = new ArrayList<>();
    private ArrayList<CourseCategory> thirdCategoryData = new ArrayList<>();
    private MycourseCategoryAdapter categoryAdapter;
    private TextView title;
    private TextView drawable_left;

    /**
     * Created in onCreate on the main thread, so messages posted from the worker are handled on
     * that thread.
     */
    private CourseCategoryHandler mHander;

    /**
     * Org id from the stored netschoolId, used in both category URLs.
     */
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_mycourse_category);
        mHander = new CourseCategoryHandler(this);
        orgId = SpUtils.getInstance(this).get("netschoolId", "");
        initView();
        // Empty id and name load the top level.
        requestData("", "");
    }

    /**
     * An empty categoryId selects the top-level URL; otherwise the child URL for that id is used,
     * and the id and name are also passed to the parser. A null response leaves msg.obj null,
     * which the handler treats like an empty list.
     */
    private void requestData(final String categoryId, final String cateforyName) {
        DialogUtils.loading(MyCourseCategoryActivity.this);
        final String url;
        if (TextUtils.isEmpty(categoryId)) {
            url = UrlHelper.getOrgCategory(orgId);
        } else {
            url = UrlHelper.getOrgChildCategory(orgId, categoryId);

        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HttpHelper.doCookieGet(appContext, url);
                Message msg = Message.obtain();
                msg.what = REQUEST_CATEGORY;
                if (result != null) {
                    msg.obj = JsonParse.getCourseCategory(result, categoryId, cateforyName);
                }
                mHander.sendMessage(msg);
            }
        });
    }

    /**
     * Holds the activity weakly and drops messages once it is gone or finishing, so a late
     * response does not touch a closed screen.
     */
    private static class CourseCategoryHandler extends Handler {

        private WeakReference<MyCourseCategoryActivity> mOuter;

        CourseCategoryHandler(MyCourseCategoryActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyCourseCategoryActivity context = mOuter.get();
            if (context == null || context.isFinishing()) {
                return;
            }
            ArrayList<CourseCategory> categories = (ArrayList<CourseCategory>) msg.obj;
            if (msg.what == REQUEST_CATEGORY) {
                // An empty result leaves the level unchanged. At level 0 nothing has loaded, so
                // the no-data view shows; at deeper levels the current list stays and a toast says
                // there are no subcategories.
                if (categories == null || categories.size() == 0) {
                    if (context.categoryAdapter.getCategoryLevel() == 0) {
                        context.rel_no_data.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.makeErrorToast(context.appContext, "没有可选分类", Toast.LENGTH_SHORT);
                    }
                } else {
                    // The level counts the lists shown so far: the top level becomes 1, its
                    // children 2, and theirs 3.
                    context.categoryAdapter.setCategoryLevel(context.categoryAdapter.getCategoryLevel() + 1);
                    if (1 == context.categoryAdapter.getCategoryLevel()) {
                        context.firstCategoryData.clear();
                        context.firstCategoryData.addAll(categories);
                    } else if (2 == context.categoryAdapter.getCategoryLevel()) {
                        context.secondCategoryData.clear();
                        context.secondCategoryData.addAll(categories);
                    } else if (3 == context.categoryAdapter.getCategoryLevel()) {
                        context.thirdCategoryData.clear();
                        context.thirdCategoryData.addAll(categories);
                    }
                    context.listData.clear();
                    context.listData.addAll(categories);
                    context.categoryAdapter.notifyDataSetChanged();
                }
                // The loading dialog started in requestData is closed here for both outcomes,
                // unless DialogUtils reports it already dismissed.
                if (!DialogUtils.isDissMissLoading()) {
                    DialogUtils.dismissLoading();
                }
            }
        }
    }

    /**
     * Message code only; it is unrelated to the request code MyCourseActivity uses to open this
     * screen.
     */
    private static final int REQUEST_CATEGORY = 0;

    private void initView() {
        title = findViewById(R.id.title);
        title.setText("类目筛选");
        drawable_left = findViewById(R.id.drawable_left);
        drawable_left.setOnClickListener(this);
        rel_no_data = findViewById(R.id.rel_no_data);
        list_category = findViewById(R.id.list_category);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list_category.setLayoutManager(layoutManager);
        // The adapter reads listData directly, so the handler and the back control change it and
        // then notify.
        categoryAdapter = new MycourseCategoryAdapter(this, listData);
        list_category.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(this);
    }

    @Override
    public void OnItemClick(int position) {
        switch (categoryAdapter.getCategoryLevel()) {
            case 0:
                break;
            case 1:
                if (listData.get(position).isHasChildren()) {//有二级目录
                    if (!UIUtils.isNetworkAvailable()) {
                        ToastUtils.makeErrorToast(appContext, "网络异常,", Toast.LENGTH_SHORT);
                        return;
                    }
                    requestData(listData.get(position).getId(), listData.get(position).getCategoryName());
                } else//没有子目录
                {
                    Intent intent = getIntent();
                    intent.putExtra("CourseCategory", listData.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 2:
                if (listData.get(position).isHasChildren()) {//有三级目录
                    if (!UIUtils.isNetworkAvailable()) {
                        ToastUtils.makeErrorToast(appContext, "网络异常,", Toast.LENGTH_SHORT);
                        return;
                    }
                    requestData(listData.get(position).getId(), listData.get(position).getCategoryName());
                } else//没有子目录
                {
                    Intent intent = getIntent();
                    intent.putExtra("CourseCategory", listData.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 3:
                Intent intent = getIntent();
                intent.putExtra("CourseCategory", listData.get(position));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.drawable_left) {
            switch (categoryAdapter.getCategoryLevel()) {
                case 0:
                case 1:
                    finish();
                    break;
                case 2://从第二级返回到第一级
                    listData.clear();
                    categoryAdapter.setCategoryLevel(categoryAdapter.getCategoryLevel() - 1);
                    listData.addAll(firstCategoryData);
                    categoryAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    listData.clear();
                    categoryAdapter.setCategoryLevel(categoryAdapter.getCategoryLevel() - 1);
                    listData.addAll(secondCategoryData);
                    categoryAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
