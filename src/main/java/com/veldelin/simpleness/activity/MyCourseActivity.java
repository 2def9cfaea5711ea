/*
 * Shows the user's courses as swipeable pages under a row of tab labels with a sliding cursor:
 * on-demand, live, an exam page only when appContext.isShowOldExam is set, and face-to-face. All
 * pages share one CourseMenuView for search, sort and filters. The tab list, the fragment list and
 * mRequestData are built in the same order, so one page index addresses all three. Menu choices
 * are saved per page index in courseMenuInfoMap and reapplied whenever that page is selected, and
 * each page after the first fetches its data the first time it is shown. When opened with the
 * fromStudyCard extra, leaving the screen returns RESULT_OK.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.CourseMenuInfo;
import com.veldelin.simpleness.entity.SubjectBean;
import com.veldelin.simpleness.fragment.BaseMyCourseFragment;
import com.veldelin.simpleness.fragment.CourseDemandFragment;
import com.veldelin.simpleness.fragment.CourseFaceFragment;
import com.veldelin.simpleness.fragment.CourseLiveFragment;
import com.veldelin.simpleness.fragment.CoursePaperFragment;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.view.CourseMenuView;
import com.google.gson.Gson;
import com.im.bean.CourseCategory;
import com.im.utils.SpUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程（点播、直播、试卷）
 */
public class MyCourseActivity extends BaseActivity {


    private LinearLayout lne_tab_course;
    /**
     * Pages in tab order; the indexes match tabs and mRequestData, and the pager adapter serves
     * these same instances.
     */
    private ArrayList<BaseMyCourseFragment> fragments;
    /**
     * One menu shared by all pages; onPageSelected resets and reinitialises it on every page
     * change.
     */
    public CourseMenuView courseMenuView;
    private ImageView course_back;
    private ArrayList<TextView> tabs;
    private ImageView cursor;
    private ViewPager mViewPager;
    /**
     * Saved menu state keyed by page index. An entry is created on the first search, sort or
     * filter change on that page, or up front for page 0 when the screen is opened from a study
     * card.
     */
    public Map<Integer, CourseMenuInfo> courseMenuInfoMap;
    /**
     * Still holds the previous page while onPageSelected runs, which uses it for the old tab
     * colour and the cursor's start offset before updating it.
     */
    private int currentPosition;//当前选中的页面索引
    /**
     * Per-page load marker: a negative value means the page has not fetched yet. Page 0 starts at
     * 0, so onPageSelected never issues a first fetch for it.
     */
    private ArrayList<Integer> mRequestData;
    /**
     * Subject list for the menu, rebuilt on a pool thread by requestSubjectList.
     */
    private SubjectBean subjectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_my_course);

        initUI();
    }

    /**
     * Builds the subject list on a pool thread. It starts with a single '全部' entry and appends the
     * server's subjects only when the response is non-empty and reports success, so on failure the
     * menu still gets a one-item list.
     */
    private void requestSubjectList() {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subjectBean = new SubjectBean();
                subjectBean.setResult(new SubjectBean.ResultBean());
                subjectBean.getResult().setList(new ArrayList<SubjectBean.ResultBean.ListBean>());
                SubjectBean.ResultBean.ListBean listBean = new SubjectBean.ResultBean.ListBean();
                listBean.setName("全部");
                subjectBean.getResult().getList().add(listBean);
                // Uses the stored netschoolId, or an empty id when none is saved.
                String json = HttpHelper.doCookieGet(appContext, UrlHelper.getSubjectList(SpUtils.getInstance(appContext).get("netschoolId", "")));
                if (!TextUtils.isEmpty(json)) {
                    // This local shadows the field, so the merge below goes through
                    // MyCourseActivity.this to reach the field's list.
                    SubjectBean subjectBean = new Gson().fromJson(json, SubjectBean.class);
                    if (subjectBean.isSuccess()) {
                        MyCourseActivity.this.subjectBean.getResult().getList().addAll(subjectBean.getResult().getList());
                    }
                }
                courseMenuView.setSubjectList(MyCourseActivity.this.subjectBean.getResult().getList());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        appContext.taskTrigger();
    }

    /**
     * 底部下划线长度
     */
    private int layoutWidth_lineScroll = 0;

    /**
     * When the exam tab is hidden there are exactly three tabs, so the cursor is sized to a third
     * of the tab row; with the exam tab shown, the cursor keeps its layout width. For example, a
     * 1080 px row gives a 360 px cursor.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!appContext.isShowOldExam) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cursor.getLayoutParams();
            layoutParams.width = lne_tab_course.getWidth() / 3;
            cursor.setLayoutParams(layoutParams);
        }
    }

    /**
     * Views are wired in an order the later steps rely on. courseMenuView must be found before
     * requestSubjectList and judgeFromStudyCard use it, and courseMenuInfoMap and fragments must
     * exist before judgeFromStudyCard and initViewPager fill them.
     */
    private void initUI() {
        course_back = findViewById(R.id.course_back);
        lne_tab_course = findViewById(R.id.lne_tab_course);
        TextView course_demand = findViewById(R.id.course_demand);
        TextView course_live = findViewById(R.id.course_live);
        TextView course_exam = findViewById(R.id.course_exam);
        TextView course_face = findViewById(R.id.course_face);

        cursor = findViewById(R.id.cursor);

        tabs = new ArrayList<>();
        tabs.add(course_demand);
        tabs.add(course_live);
        // The exam label is added only with isShowOldExam, which keeps tabs aligned with the
        // fragment list built in initViewPager.
        if (appContext.isShowOldExam) {
            tabs.add(course_exam);
        } else {
            course_exam.setVisibility(View.GONE);
        }
        tabs.add(course_face);
        for (int i = 0; i < tabs.size(); i++) {
            // Captured per iteration so each label switches the pager to its own index. mViewPager
            // is read at click time, after initUI has assigned it.
            final int position = i;
            tabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
        }
        courseMenuView = findViewById(R.id.course_menu_view);
        requestSubjectList();
        mViewPager = findViewById(R.id.course_viewpager);
        courseMenuInfoMap = new HashMap<>();
        fragments = new ArrayList<>();
        judgeFromStudyCard();
        initViewPager();
        initListener();
    }

    /**
     * 是否来自于学习卡转换跳转
     */
    private boolean fromStudyCard = false;

    /**
     * With the fromStudyCard extra, the menu starts at type 0 with sort index 1. The same sort
     * index is stored for page 0 so it is restored when the user comes back to that page.
     */
    private void judgeFromStudyCard() {
        fromStudyCard = getIntent().getBooleanExtra("fromStudyCard", false);
        if (fromStudyCard) {
            courseMenuView.init(0, 1);
            CourseMenuInfo courseMenuInfo = new CourseMenuInfo();
            courseMenuInfo.sortPosition = 1;
            courseMenuInfoMap.put(0, courseMenuInfo);//指定排序下标为1
        } else {
            courseMenuView.init(0);
        }
        // This is the same click-cancel value onPageSelected passes when a page's refresh layout
        // is null.
        courseMenuView.setClickCancel(true);
    }


    /**
     * Builds the fragments in the same order as tabs, with the exam page only when isShowOldExam
     * is set, plus a matching mRequestData of 3 or 4 entries.
     */
    private void initViewPager() {
        CourseDemandFragment fragment_course_demand = new CourseDemandFragment();
        CourseLiveFragment fragment_course_live = new CourseLiveFragment();
        CourseFaceFragment fragment_course_face = new CourseFaceFragment();
        fragments.add(fragment_course_demand);
        fragments.add(fragment_course_live);
        if (appContext.isShowOldExam) {
            CoursePaperFragment fragment_course_exam = new CoursePaperFragment();
            fragments.add(fragment_course_exam);
        }
        fragments.add(fragment_course_face);
        mRequestData = new ArrayList<>();
        // Page 0 is marked as requested; each -1 entry lets onPageSelected issue one first fetch
        // for that page.
        mRequestData.add(0);
        mRequestData.add(-1);
        mRequestData.add(-1);
        if (appContext.isShowOldExam) {
            mRequestData.add(-1);
        }
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment receives this activity before the adapter can attach it.
            fragments.get(i).setContext(this);
        }
        mViewPager.setAdapter(new CourseViewPagerAdapter(getSupportFragmentManager()));
        // There are at most four pages, so a limit of 3 keeps every page within range and no
        // fragment view is dropped when swiping.
        mViewPager.setOffscreenPageLimit(3);//默认加载完第一个之后只会加载第二个
        mViewPager.setCurrentItem(0);
    }


    private void initListener() {
        course_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signals RESULT_OK to the caller only when opened from a study card; otherwise
                // the result stays unset.
                if (fromStudyCard) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        courseMenuView.setOnMenuItemClickListener(new CourseMenuView.OnMenuItemClickListener() {

            @Override
            public void onSearchItem(String searchWord, boolean cancel) {
                if (courseMenuInfoMap.get(currentPosition) != null) {
                    courseMenuInfoMap.get(currentPosition).searchWord = cancel ? "" : searchWord;
                } else {
                    CourseMenuInfo courseMenuInfo = new CourseMenuInfo();
                    courseMenuInfo.searchWord = cancel ? "" : searchWord;
                    courseMenuInfoMap.put(currentPosition, courseMenuInfo);
                }
                fragments.get(currentPosition).requestData(true, 0, "menu_way");
            }

            @Override
            public void onSortItem(int position) {
                if (courseMenuInfoMap.get(currentPosition) != null) {
                    courseMenuInfoMap.get(currentPosition).sortPosition = position;
                } else {
                    CourseMenuInfo courseMenuInfo = new CourseMenuInfo();
                    courseMenuInfo.sortPosition = position;
                    courseMenuInfoMap.put(currentPosition, courseMenuInfo);
                }
                fragments.get(currentPosition).requestData(true, 0, "menu_way");

            }

            @Override
            public void onFilterItem(int priceFilterPosition, int validTermPosition, int pregressFilterPosition, int sourcePosition, int typePosition, CourseCategory courseCategory) {
                if (courseMenuInfoMap.get(currentPosition) != null) {
                    courseMenuInfoMap.get(currentPosition).pricePosition = priceFilterPosition;
                    courseMenuInfoMap.get(currentPosition).termPosition = validTermPosition;
                    courseMenuInfoMap.get(currentPosition).progressPosition = pregressFilterPosition;
                    courseMenuInfoMap.get(currentPosition).sourcePosition = sourcePosition;
                    courseMenuInfoMap.get(currentPosition).typePosition = typePosition;
                    courseMenuInfoMap.get(currentPosition).courseCategory = courseCategory;
                } else {
                    CourseMenuInfo courseMenuInfo = new CourseMenuInfo();
                    courseMenuInfo.pricePosition = priceFilterPosition;
                    courseMenuInfo.termPosition = validTermPosition;
                    courseMenuInfo.progressPosition = pregressFilterPosition;
                    courseMenuInfo.sourcePosition = sourcePosition;
                    courseMenuInfo.typePosition = typePosition;
                    courseMenuInfo.courseCategory = courseCategory;
                    courseMenuInfoMap.put(currentPosition, courseMenuInfo);
                }
                fragments.get(currentPosition).requestData(true, 0, "menu_way");

            }
        });
        courseMenuView.setOnCategoryItemClickListener(new CourseMenuView.OnCategoryItemClickListener() {
            @Override
            public void OnCategoryItem() {
                // The picker is opened only when a network connection is available. Its result
                // comes back to onActivityResult under REQUEST_CATEGORY.
                if (UIUtils.isNetworkAvailable()) {
                    startActivityForResult(new Intent(MyCourseActivity.this, MyCourseCategoryActivity.class), REQUEST_CATEGORY);
                } else {
                    ToastUtils.makeErrorToast(appContext, "网络异常,", Toast.LENGTH_SHORT);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabs.get(currentPosition).setTextColor(MyCourseActivity.this.getResources().getColor(R.color.gray_262626));
                tabs.get(position).setTextColor(MyCourseActivity.this.getResources().getColor(R.color.veldelin_blue));
                // Computed once, on the first page change, from the measured row. For example, a
                // 1080 px row with 4 tabs gives 270, so moving from page 1 to 3 slides the cursor
                // from 270 to 810.
                if (layoutWidth_lineScroll == 0) {
                    layoutWidth_lineScroll = lne_tab_course.getWidth() / tabs.size();
                }
                Animation animation = new TranslateAnimation(layoutWidth_lineScroll * currentPosition, layoutWidth_lineScroll * position, 0, 0);
                // Fill-after keeps the cursor at its end offset, since a TranslateAnimation does
                // not move the view's layout position.
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursor.startAnimation(animation);
                // The menu is cleared before the selected page's saved state is loaded, so choices
                // from the previous page do not carry over.
                courseMenuView.resetState();
                // The menu's types are demand 0, live 1, exam 2, face 3; without the exam tab the face page is 2.
                int type = appContext.isShowOldExam || position < 2 ? position : CourseMenuView.FACE_CLASS;
                // Restores every saved field for this page; a page with no entry gets the menu's
                // defaults for its type.
                if (courseMenuInfoMap.get(position) != null) {
                    CourseMenuInfo courseMenuInfo = courseMenuInfoMap.get(position);
                    courseMenuView.init(type, courseMenuInfo.searchWord, courseMenuInfo.sortPosition, courseMenuInfo.pricePosition, courseMenuInfo.termPosition, courseMenuInfo.progressPosition, courseMenuInfo.sourcePosition, courseMenuInfo.typePosition, courseMenuInfo.courseCategory);
                } else {
                    courseMenuView.init(type);
                }

                // When the fragment has no refresh layout yet, the first fetch is skipped and
                // mRequestData stays negative, so the fetch is tried again on the next visit to
                // this page.
                if (fragments.get(position).mRefreshLayout != null) {
                    if (mRequestData.get(position) < 0) {
                        // Marking the page before fetching limits this first fetch to once per
                        // page.
                        mRequestData.set(position, position);
                        fragments.get(position).requestData(true, 0, "general_way");
                    }
                    // Mirrors the page's refreshing state into the menu's click-cancel flag.
                    courseMenuView.setClickCancel(fragments.get(position).mRefreshLayout.isRefreshing());
                } else {
                    courseMenuView.setClickCancel(true);
                }
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Sets the result on the back key for either key action, before normal dispatch handles
        // the event.
        if (fromStudyCard && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The category result reaches the menu only while the on-demand page is current and the
        // picker returned RESULT_OK; on other pages it is dropped.
        if (fragments.get(currentPosition) instanceof CourseDemandFragment) {
            if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK) {
                courseMenuView.onActivityResult(data);
            }
        }
    }

    /**
     * Request code for opening the category picker, matched in onActivityResult.
     */
    private final int REQUEST_CATEGORY = 1000;

    /**
     * Serves the prebuilt fragments by index; the count follows fragments, so it is 3 or 4.
     */
    private class CourseViewPagerAdapter extends FragmentPagerAdapter {

        CourseViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
