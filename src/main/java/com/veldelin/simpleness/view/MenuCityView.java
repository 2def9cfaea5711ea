/*
 * A drop-down menu bar with three tabs, for sort order, a three-level category tree and a region,
 * each opening its own panel in one shared content frame above a dimmed backdrop. init takes the
 * category tree, puts a "全部" entry at the head of every level, and finds an earlier choice by id
 * to set the committed positions. setCityInfo supplies the region lists. onFinishInflate inflates
 * the bar and routes its clicks to onClick, which toggles a panel through initSort, initClassify
 * or initFilter; each of these swaps its view into mMenuContent and sets one show flag, and
 * resetState closes everything. Choices reach the host through OnMenuItemClickListener, and init
 * needs the bar inflated first because a matched id writes to mClassifyText.
 */
package com.veldelin.simpleness.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.CityGridAdapter;
import com.veldelin.simpleness.adapter.CityListAdapter;
import com.veldelin.simpleness.adapter.ClassifyAdapter;
import com.veldelin.simpleness.adapter.SortAdapter;
import com.veldelin.simpleness.entity.CityInfo;
import com.veldelin.simpleness.entity.ClassifyBean;
import com.veldelin.simpleness.entity.ClassifyOneBean;
import com.veldelin.simpleness.entity.ClassifyThreeBean;
import com.veldelin.simpleness.entity.ClassifyTwoBean;
import com.veldelin.simpleness.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 包含地区筛选、分类、排序功能的自定义控件
 */
public class MenuCityView extends LinearLayout implements View.OnClickListener {

    /**
     * Column level codes given to the ClassifyAdapter constructor when the three category columns
     * are built.
     */
    private static final int CLASSIFY_ONE = 0;
    private static final int CLASSIFY_TWO = 1;
    private static final int CLASSIFY_THREE = 2;
    private FrameLayout mMenuSort;
    private FrameLayout mMenuclassify;
    private FrameLayout mMenufilter;
    private FrameLayout mMenuContent;
    private View mMenuBlack;
    private View mFilterView;
    private View mSortView;
    private RadioGroup mFilterTitle;
    private RadioGroup mFilterPrice1;
    private RadioGroup mFilterPrice2;
    private TextView mSortText;
    private TextView mClassifyText;
    private TextView mFilterText;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int tempPricePostion;
    private int pricePosition;
    private int tempTitlePostion;
    private int titlePosition;
    /**
     * At most one of these is true: each init* method sets its own flag and clears the other two,
     * resetState clears all three, and isShowView reads them.
     */
    private boolean showFilterView, showSortView, showClassifyView;
    /**
     * Sort row highlighted when the sort panel is first built; later opens reuse the built panel,
     * so changing this afterwards has no visible effect.
     */
    private int sortPostion;
    private View mClassifyView;
    private ClassifyBean classifyBean;
    private RecyclerView mTwo;
    private RecyclerView mThree;
    /**
     * Committed index into the first-level list with "全部" at index 0, so 0 means every category;
     * init sets it as the original index plus 1.
     */
    private int classifyOnePos;
    /**
     * Committed second-level index, where -1 means no second-level choice and 0 is that level's
     * "全部" entry; initClassify hides the second column when it is -1.
     */
    private int classifyTwoPos = -1;
    /**
     * Committed third-level index, -1 for none; it is also the highlighted row when the panel
     * reopens.
     */
    private int classifyThreePos = -1;
    /**
     * Positions the user is browsing before a choice is committed; initClassify copies the
     * committed values into them on every open, so uncommitted browsing is dropped.
     */
    private int tempClassifyOnePos, tempClassifyTwoPos;
    private ClassifyAdapter adapterOne, adapterTwo, adapterThree;
    private ImageView img_drop;
    private CityInfo cityInfo;
    private GridViewInScrollView cityGrid;
    private ListViewInScrollView cityList;
    /**
     * Chosen index in the city grid or province list, -1 for none; the cancel control sets both
     * back to -1.
     */
    private int CityGridPosition=-1;
    private int CityListPosition = -1;
    private boolean clickCancel;

    //条目点击接口
    public interface OnMenuItemClickListener {
        //筛选条目点击
        void onFilterItem(int CityGridPosition, int CityListPosition);

        //排序条目点击
        void onSortItem(int sortPostion);

        //分类第一条目点击
        void onClassifyOneAllItem();

        //分类第二条目点击
        void onClassifyTwoAllItem(ClassifyOneBean item);

        //分类第三条目点击
        void onClassifyThreeItem(ClassifyTwoBean two, ClassifyThreeBean three, int position);
    }

    /**
     * Keeps the context for later inflation. The bar's child views are looked up only in
     * onFinishInflate, which the framework calls after this view is inflated from XML.
     */
    public MenuCityView(Context context) {
        super(context);
        mContext = context;
    }

    public MenuCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    /**
     * 初始化分类数据，并设置之前的选择
     *
     * @param classifyBean 分类数据
     * @param pos          之前选择的三级分类
     */
    public void init(ClassifyBean classifyBean, int pos) {
        // Same as the four-argument init with sort and filter positions 0; pos 0 matches nothing,
        // because every match test requires pos != 0.
        init(classifyBean, pos, 0, 0);
    }

    /**
     *  设置城市信息
     */
    public void setCityInfo(CityInfo cityInfo){
        // Read when the region tab is tapped: a null value, an unsuccessful result or an empty
        // city list makes that tab only close any open panel.
        this.cityInfo = cityInfo;
    }

    /**
     * 初始化分类数据
     *
     * @param classifyBean 分类数据
     */
    public void init(ClassifyBean classifyBean) {
        init(classifyBean, 0, 0, 0);
    }

    private Context mContext;

    /**
     * 初始化分类数据，并设置之前的选择
     *
     * @param classifyBean  分类数据
     * @param pos           当前选择三级分类的编号
     * @param sortPostion   当前选择的排序Item位置
     * @param titlePosition 当前选择筛选条件Item位置
     */
    public void init(ClassifyBean classifyBean, int pos, int sortPostion, int titlePosition) {
        // Walks the three-level tree and changes the caller's lists in place, inserting a "全部"
        // placeholder at the head of each third-level list, each second-level list and the
        // top-level list. Because the first- and second-level placeholders are inserted after
        // their loops, matches there store i + 1 and j + 1. Example: pos equal to the id of
        // list[2].children[3] gives classifyOnePos 3 and classifyTwoPos 4. Running init twice on
        // the same bean would insert the placeholders again.
        this.classifyBean = classifyBean;
        this.sortPostion = sortPostion;
        this.titlePosition = titlePosition;
        ArrayList<ClassifyOneBean> list = classifyBean.result.list;

        // Top-level "全部" entry with an empty child list; it is added only after the loop, so the
        // walk never visits it.
        ClassifyOneBean firstOne = new ClassifyOneBean();
        firstOne.childrenTopics = new ClassifyOneBean.ChildrenTopicsEntityXX();
        firstOne.childrenTopics.list = new ArrayList<>();
        firstOne.name = "全部";

        int size = list.size();
        for (int i = 0; i < size; i++) {
            ClassifyOneBean one = list.get(i);
            // Per-category "全部" entry for the second level, with parentName set to this
            // first-level name; it is inserted only after the inner loop, so j still indexes the
            // original list.
            ClassifyTwoBean firstTwo = new ClassifyTwoBean();
            firstTwo.childrenTopics = new ClassifyTwoBean.ChildrenTopicsEntityX();
            firstTwo.childrenTopics.list = new ArrayList<>();
            firstTwo.name = "全部";
            firstTwo.parentName = one.name;
            ArrayList<ClassifyTwoBean> two = one.childrenTopics.list;
            // A first-level match records only classifyOnePos and the label; the second and third
            // positions keep their values, which start at -1.
            if (pos != 0 && pos == one.id) {
                //记录二级数据的对应的一级数据位置
                classifyOnePos = i + 1;
                //设置分类文本内容
                mClassifyText.setText(one.name);
            }
            int size2 = two.size();
            for (int j = 0; j < size2; j++) {
                ClassifyTwoBean towBean = two.get(j);
                // Third-level "全部" placeholder whose parentName is the second-level name; the
                // third handler shows that parent name when this row is chosen.
                ClassifyThreeBean firstThree = new ClassifyThreeBean();
                firstThree.name = "全部";
                firstThree.parentName = towBean.name;
                ArrayList<ClassifyThreeBean> three = towBean.childrenTopics.list;
                if (pos != 0 && pos == towBean.id) {
                    //记录二级数据的对应的一级数据位置
                    classifyOnePos = i + 1;
                    //记录三级数据的对应的二级数据位置
                    classifyTwoPos = j + 1;
                    //设置分类文本内容
                    mClassifyText.setText(towBean.name);
                }
                // Each second-level bean gets its parent's name in parentName.
                towBean.parentName = one.name;

                // Inserted before the inner loop, so k already counts the placeholder and is
                // stored without adjustment. Example: [A(id 7), B(id 9)] becomes [全部, A, B], and
                // pos 9 gives k = 2.
                three.add(0, firstThree);
                int size3 = three.size();
                for (int k = 0; k < size3; k++) {
                    ClassifyThreeBean threeBean = three.get(k);
                    threeBean.parentName = towBean.name;
                    // A third-level match also stores two tags on the label, k and the parent
                    // second-level name. The second-column handler compares that name to decide
                    // which third-level row to highlight when the column reopens.
                    if (pos != 0 && pos == threeBean.id) {
                        //记录二级数据的对应的一级数据位置
                        classifyOnePos = i + 1;
                        //记录三级数据的对应的二级数据位置
                        classifyTwoPos = j + 1;
                        //记录三级分类的编号
                        classifyThreePos = k;
                        //设置分类文本内容
                        mClassifyText.setText(threeBean.name);
                        mClassifyText.setTag(R.string.classify_pos, k);
                        mClassifyText.setTag(R.string.classify_parentName, firstThree.parentName);
                    }
                }
            }
            // Added after the inner loop, which is why the second-level matches above store j + 1.
            two.add(0, firstTwo);
        }
        list.add(0, firstOne);

        // Temp positions start equal to the committed ones so the first open of the panel reflects
        // the restored choice.
        tempClassifyOnePos = classifyOnePos;
        tempClassifyTwoPos = classifyTwoPos;
    }

    /**
     * 是否有菜单视图正在显示
     */
    public boolean isShowView() {
        // True while any panel is open.
        return showSortView || showClassifyView || showFilterView;
    }

    public void setClickCancel(boolean is){
        this.clickCancel = is;

    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the bar into this layout; each tab frame's first child is taken below as that
        // tab's TextView label.
        View.inflate(mContext, R.layout.layout_menu, this);

        mMenuSort = (FrameLayout) findViewById(R.id.menu_sort);
        mMenuclassify = (FrameLayout) findViewById(R.id.menu_classify);
        mMenufilter = (FrameLayout) findViewById(R.id.menu_filter);
        mMenuContent = (FrameLayout) findViewById(R.id.menu_content);
        TextView menu_city = (TextView) findViewById(R.id.menu_city);
        menu_city.setText("地区");

        mMenuBlack = findViewById(R.id.menu_black);

        mSortText = (TextView) mMenuSort.getChildAt(0);
        mClassifyText = (TextView) mMenuclassify.getChildAt(0);
        mFilterText = (TextView) mMenufilter.getChildAt(0);
        img_drop = (ImageView) findViewById(R.id.img_drop);
        // All tabs, the backdrop, the content frame and the arrow share onClick. The content frame
        // and arrow match no case there, so tapping them only leaves the backdrop shown and keeps
        // the tap from reaching views underneath.
        mMenuSort.setOnClickListener(this);
        mMenuclassify.setOnClickListener(this);
        mMenufilter.setOnClickListener(this);
        mMenuBlack.setOnClickListener(this);
        mMenuContent.setOnClickListener(this);

        img_drop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The backdrop is shown first for every click; each closing path calls resetState, which
        // hides it again.
        mMenuBlack.setVisibility(VISIBLE);
        switch (v.getId()) {
            case R.id.filter_clear:
                mFilterTitle.check(0);
                mFilterPrice1.check(0);
                mFilterPrice2.check(0);
                tempTitlePostion = 0;
                tempPricePostion = 0;
                break;
            case R.id.menu_black:
                resetState();
                //点击黑色蒙板
                break;
            case R.id.menu_sort:
                //点击排序
                if (showSortView) {
                    resetState();
                    return;
                }
                //设置文本及图片颜色变化
                updateMenuState(mSortText, 0);
                updateMenuState(mClassifyText, 1);
                updateMenuState(mFilterText, 1);
                //加载需要显示的排序视图
                initSort();
                img_drop.setVisibility(VISIBLE);
                break;
            case R.id.menu_classify:
                //点击分类
                if(classifyBean == null){
                    resetState();
                    return;
                }
                if (showClassifyView) {
                    resetState();
                    return;
                }
                //设置文本及图片颜色变化
                updateMenuState(mSortText, 1);
                updateMenuState(mClassifyText, 0);
                updateMenuState(mFilterText, 1);
                //加载需要显示的分类视图
                initClassify();
                img_drop.setVisibility(VISIBLE);
                break;
            case R.id.menu_filter:
                //点击筛选
                if (this.cityInfo == null||!this.cityInfo.isSuccess() || this.cityInfo.getCityList().getList().size()<=0) {
                    resetState();
                    return;
                }
                if (showFilterView) {
                    resetState();
                    return;
                }
                //设置文本及图片颜色变化
                updateMenuState(mSortText, 1);
                updateMenuState(mClassifyText, 1);
                updateMenuState(mFilterText, 0);
                //加载需要显示的筛选视图
                initFilter();
                img_drop.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 加载筛选视图
     */
    private void initFilter() {
        // The panel view is inflated once and reused, but the view lookups, adapters and listeners
        // below are rebuilt on every open, so the lists always match the current cityInfo.
        if (mFilterView == null) {
            mFilterView = LayoutInflater.from(mContext).inflate(R.layout.menu_city_layout, this, false);
        }

        TextView city = (TextView) mFilterView.findViewById(R.id.menu_city_tc);
        TextView city_base = (TextView) mFilterView.findViewById(R.id.menu_city_base);
        TextView cacle_selector = (TextView) mFilterView.findViewById(R.id.cacle_selector);
        cityGrid = (GridViewInScrollView) mFilterView.findViewById(R.id.menu_city_recycle);
        cityList = (ListViewInScrollView) mFilterView.findViewById(R.id.menu_city_listview);

        // The current location line and its label are shown only when the location text is
        // non-empty.
        if(cityInfo.getUserLocation()!=null&&cityInfo.getUserLocation().length()>0){
            city.setText(cityInfo.getUserLocation());
        }else{
            city.setVisibility(GONE);
            city_base.setVisibility(GONE);
        }

        // The cancel control clears both region indices, restores the tab label, reports (-1, -1)
        // and closes the panel.
        cacle_selector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CityGridPosition = -1;
                CityListPosition = -1;
                mFilterText.setText("地区");
                cacle_selector.setVisibility(GONE);
                mOnMenuItemClickListener.onFilterItem(-1,-1);
                resetState();
            }
        });

        // The grid shows the city list and the list view shows the province list; the positions
        // reported by the item handlers index into these same lists.
        CityGridAdapter cityGridAdapter = new CityGridAdapter(mContext,cityInfo.getCityList().getList());
        cityGrid.setAdapter(cityGridAdapter);

        CityListAdapter cityListAdapter = new CityListAdapter(mContext,cityInfo.getProvinceList().getList());
        cityList.setAdapter(cityListAdapter);

        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid choice reports (position, -1) and uses that city as the tab label.
                // Example: tapping the third grid cell reports (2, -1). CityListPosition is not
                // reset here.
                CityGridPosition = position;
                cacle_selector.setVisibility(VISIBLE);
                mFilterText.setText(cityInfo.getCityList().getList().get(position));
                mOnMenuItemClickListener.onFilterItem(position,-1);
                resetState();
            }
        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A province choice reports (-1, position) with the province as the label,
                // mirroring the grid handler.
                CityListPosition = position;
                cacle_selector.setVisibility(VISIBLE);
                mFilterText.setText(cityInfo.getProvinceList().getList().get(position));
                mOnMenuItemClickListener.onFilterItem(-1,position);
                resetState();
            }
        });

        // The shared frame holds one panel at a time; removing the old one first also detaches the
        // reused view, because adding a view that still has a parent throws.
        mMenuContent.removeAllViews();
        mMenuContent.addView(mFilterView);
        showSortView = false;
        showClassifyView = false;
        showFilterView = true;
    }

    /**
     * 加载分类视图
     */
    private void initClassify() {
        // Columns, adapters and click handlers are built only on the first open; later opens go
        // straight to the selection restore below.
        if (mClassifyView == null) {
            mClassifyView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_classify, this, false);
            RecyclerView mOne = (RecyclerView) mClassifyView.findViewById(R.id.classify_one);
            mTwo = (RecyclerView) mClassifyView.findViewById(R.id.classify_two);
            mThree = (RecyclerView) mClassifyView.findViewById(R.id.classify_three);
            mOne.setHasFixedSize(true);
            mTwo.setHasFixedSize(true);
            mThree.setHasFixedSize(true);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
            mOne.setLayoutManager(layoutManager1);
            mTwo.setLayoutManager(layoutManager2);
            mThree.setLayoutManager(layoutManager3);

            adapterOne = new ClassifyAdapter(CLASSIFY_ONE);
            adapterTwo = new ClassifyAdapter(CLASSIFY_TWO);
            adapterThree = new ClassifyAdapter(CLASSIFY_THREE);
            mOne.setAdapter(adapterOne);
            adapterOne.setData(classifyBean);
            // The second column gets its adapter here only when a specific first-level category
            // was restored; otherwise the first-column handler attaches it when first needed.
            if (classifyOnePos != 0) {
                mTwo.setAdapter(adapterTwo);
                adapterTwo.setData(classifyBean, classifyOnePos);
            }
            // The third column is filled only for a restored specific second-level choice (index
            // above 0).
            if (classifyTwoPos != 0 && classifyTwoPos != -1) {
                mThree.setAdapter(adapterThree);
                adapterThree.setData(classifyBean, classifyOnePos, classifyTwoPos);
            }

            // Records the committed second-level name as the parent tag, with index 0. The
            // second-level click handler compares this tag to decide whether to highlight a
            // third-level entry. If classifyTwoPos is 0, this is the "全部" entry's name. A restored
            // third-level choice keeps the tags that init stored.
            if(classifyTwoPos != -1 && classifyThreePos == -1 && mThree.getVisibility() != RecyclerView.GONE){
                if(!classifyBean.result.list.isEmpty()){
                    ClassifyOneBean oneBean = classifyBean.result.list.get(classifyOnePos);
                    if(oneBean != null && oneBean.childrenTopics != null && !oneBean.childrenTopics.list.isEmpty()){
                        ClassifyTwoBean twoBean = oneBean.childrenTopics.list.get(classifyTwoPos);
                        mClassifyText.setTag(R.string.classify_parentName, twoBean.name);
                        mClassifyText.setTag(R.string.classify_pos, 0);
                    }
                }
            }

            //第一个recyclerView的点击事件
            adapterOne.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Any exception in this handler is only printed, so fields updated before the
                    // failure keep their new values.
                    try {
                        //点击之后记录的临时位置
                        tempClassifyOnePos = pos;
                        //改变Item条目的样式
                        adapterOne.setSelectItem(pos);
                        //隐藏第三个Recycler
                        hideRecyclerView(mThree);
                        //如果是第一个条目的点击
                        if (pos == 0) {
                            //回调接口点击第一项
                            if(mOnMenuItemClickListener != null){
                                // Row 0 commits "全部" at once: it notifies the listener, sets the
                                // label, commits position 0, hides the second column, closes the
                                // panel and clears the deeper positions.
                                mOnMenuItemClickListener.onClassifyOneAllItem();
                            }
                            //改变顶部文本为全部
                            mClassifyText.setText("全部");
                            //记录本地最后一次点击的位置
                            classifyOnePos = tempClassifyOnePos;
                            //隐藏第二个Recycler
                            hideRecyclerView(mTwo);

                            //重置显示状态
                            resetState();
                            // An empty parent tag fails the TextUtils.isEmpty test in the second
                            // handler, so no third-level row is highlighted later.
                            mClassifyText.setTag(R.string.classify_parentName, "");
                            //其他数据置为-1
                            classifyTwoPos = -1;
                            classifyThreePos = -1;
                        } else {
                            //显示第二个Recycler
                            showRecyclerView(mTwo);
                            if (mTwo.getAdapter() == null) {
                                mTwo.setAdapter(adapterTwo);
                            }

                            //设置第二个Recycler的Item内容
                            ArrayList<ClassifyTwoBean> list = classifyBean.result.list.get(tempClassifyOnePos).childrenTopics.list;
                            // Lists prepared by init hold at least their "全部" entry.
                            if (!list.isEmpty()) {
                                adapterTwo.setData(classifyBean, tempClassifyOnePos);
                                //设置第0项为选中状态
                                adapterTwo.setSelectItem(0);
                            } else {
                                // The cast requires the view's context to be an Activity; any
                                // other context throws, and the catch below prints the error.
                                ToastUtils.makeErrorToast(((Activity) getContext()).getApplication(), "类目为空，请重新尝试", Toast.LENGTH_SHORT);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //第二个RecyclerView的点击事件
            adapterTwo.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {

                    // Row 0 commits the whole first-level category: the label becomes its name,
                    // the listener gets that bean, second-level position 0 is committed, the
                    // third-level choice is cleared and its column hidden.
                    try {
                        //记录最后一次点击的位置
                        tempClassifyTwoPos = pos;
                        //选择效果
                        adapterTwo.setSelectItem(pos);

                        //点击第一项
                        if (pos == 0) {
                            ClassifyOneBean oneBean = classifyBean.result.list.get(tempClassifyOnePos);
                            //改变顶部文本名称
                            mClassifyText.setText(oneBean.name);
                            if(mOnMenuItemClickListener != null){
                                mOnMenuItemClickListener.onClassifyTwoAllItem(oneBean);
                            }

                            //重置第三个Recycler的选中效果
                            classifyThreePos = -1;

                            //整理点击位置
                            classifyOnePos = tempClassifyOnePos;
                            classifyTwoPos = tempClassifyTwoPos;
                            //设置adpater第三项未选中
                            adapterThree.setSelectItem(classifyThreePos);
                            //隐藏第三个Recycler
                            hideRecyclerView(mThree);

                            //重置显示状态
                            resetState();
                            mClassifyText.setTag(R.string.classify_parentName, "");
                        } else {
                            //显示第三个Recycler
                            showRecyclerView(mThree);
                            if (mThree.getAdapter() == null) {
                                mThree.setAdapter(adapterThree);
                            }
                            //获取当前项
                            ClassifyTwoBean twoBean = classifyBean.result.list.get(tempClassifyOnePos).childrenTopics.list.get(pos);
                            //根据当前项设置第三个Recycler的数据
                            ArrayList<ClassifyThreeBean> list = twoBean.childrenTopics.list;
                            if (!list.isEmpty()) {
                                adapterThree.setData(classifyBean, tempClassifyOnePos, tempClassifyTwoPos);
                                //获取标识
                                String tag = (String) mClassifyText.getTag(R.string.classify_parentName);
                                if (!TextUtils.isEmpty(tag) && tag.equals(twoBean.name)) {
                                    // The pos tag is set together with every non-empty parent tag,
                                    // so it is present whenever this branch runs.
                                    int classify_pos = (int) mClassifyText.getTag(R.string.classify_pos);
                                    //设置adpater第classify_pos项为选中状态
                                    adapterThree.setSelectItem(classify_pos);
                                } else {
                                    //取消第三个Recycler的选中状态
                                    adapterThree.setSelectItem(-1);
                                }

                            } else {
                                ToastUtils.makeErrorToast(((Activity) getContext()).getApplication(), "类目为空，请重新尝试", Toast.LENGTH_SHORT);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //第三个RecyclerView的点击事件
            adapterThree.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Commits the browsed first- and second-level positions together with the
                    // tapped row, before the beans are looked up.
                    try {
                        //保存临时记录的位置
                        classifyOnePos = tempClassifyOnePos;
                        //记录最后一次点击的位置
                        classifyTwoPos = tempClassifyTwoPos;
                        classifyThreePos = pos;
                        //选择效果
                        adapterThree.setSelectItem(pos);
                        //改变顶部文本名称
                        try {
                            // Lookup failures go to the inner catch, which shows a toast and
                            // neither notifies the listener nor closes the panel, though the
                            // positions above are already committed.
                            ClassifyTwoBean two = classifyBean.result.list.get(classifyOnePos).childrenTopics.list.get(classifyTwoPos);
                            ClassifyThreeBean three = two.childrenTopics.list.get(pos);
                            // Row 0 is the "全部" placeholder, so the label shows its parent
                            // second-level name instead of "全部".
                            if (pos == 0) {
                                mClassifyText.setText(three.parentName);
                            } else {
                                mClassifyText.setText(three.name);
                            }
                            // These tags let the second-column handler re-highlight this row when
                            // the same second-level entry is tapped again.
                            mClassifyText.setTag(R.string.classify_pos, pos);
                            mClassifyText.setTag(R.string.classify_parentName, three.parentName);
                            if(mOnMenuItemClickListener != null){
                                mOnMenuItemClickListener.onClassifyThreeItem(two, three, pos);
                            }
                            //重置显示状态
                            resetState();
                        } catch (Exception e) {
                            ToastUtils.makeErrorToast(((Activity) getContext()).getApplication(), "类目获取错误，请重新尝试", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        //设置第一个要选中的Item
        adapterOne.setSelectItem(classifyOnePos);
        tempClassifyOnePos = classifyOnePos;
        tempClassifyTwoPos = classifyTwoPos;

        //依据之前的选择，显示或隐藏第二个Recycler
        if (classifyTwoPos == -1) {
            hideRecyclerView(mTwo);
        } else {
            //显示并改变第二个Recycler选中样式
            showRecyclerView(mTwo);
            //改变二级分类的数据
            adapterTwo.setData(classifyBean, classifyOnePos);
            adapterTwo.setSelectItem(classifyTwoPos);
        }
        //依据之前的选择，显示或隐藏第三个Recycler
        if (classifyThreePos == -1) {
            hideRecyclerView(mThree);
        } else {
            //显示并改变第三个Recycler选中样式
            showRecyclerView(mThree);
            //改变三级分类的数据
            adapterThree.setData(classifyBean, classifyOnePos, classifyTwoPos);
            adapterThree.setSelectItem(classifyThreePos);
        }

        //移除所有View并添加分类View
        mMenuContent.removeAllViews();
        mMenuContent.addView(mClassifyView);
        showSortView = false;
        showClassifyView = true;
        showFilterView = false;
    }

    /**
     * 显示Recycler
     *
     * @param recycler 被操作的Recycler
     */
    private void showRecyclerView(RecyclerView recycler) {
        // The visibility check skips a redundant set call when the column is already visible.
        if (recycler.getVisibility() != VISIBLE) {
            recycler.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏Recycler
     *
     * @param recycler 被操作的Recycler
     */
    private void hideRecyclerView(RecyclerView recycler) {
        // INVISIBLE keeps the column's space in the layout, so the other columns do not shift when
        // it is hidden.
        if (recycler.getVisibility() != INVISIBLE) {
            recycler.setVisibility(INVISIBLE);
        }
    }

    /**
     * 加载排序视图
     */
    private void initSort() {

        // Built once with four fixed labels; the position reported to the listener is an index 0
        // to 3 into this list.
        if (mSortView == null) {
            mSortView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_sort, this, false);
            RecyclerView recyclerView = (RecyclerView) mSortView.findViewById(R.id.sort_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ArrayList<String> list = new ArrayList<>();
            list.add("综合排序");
            list.add("最新");
            list.add("最热");
            list.add("课程量");
            final SortAdapter adapter = new SortAdapter(list);

            recyclerView.setAdapter(adapter);
            //设置是否被选中
            adapter.setSelectItem(sortPostion);
            adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    if(mOnMenuItemClickListener != null){
                        mOnMenuItemClickListener.onSortItem(pos);
                    }
                    // The highlight moves after the listener is notified, and then the panel
                    // closes.
                    adapter.setSelectItem(pos);
                    resetState();
                }
            });
        }
        mMenuContent.removeAllViews();
        mMenuContent.addView(mSortView);
        showSortView = true;
        showClassifyView = false;
        showFilterView = false;
    }

    /**
     * 重置按钮的状态
     *
     * @param view      被重置的textView
     * @param stateCode 需要被重置的状态：0：选中状态，1：未选中状态
     */
    private void updateMenuState(TextView view, int stateCode) {
        Drawable drawable;
        // Any code other than 0 or 1 falls back to the inactive look, the same as 1.
        switch (stateCode) {
            case 0:
                //点击时候的变化
                view.setTextColor(getResources().getColor(R.color.menu_color_down));
                drawable = getResources().getDrawable(R.drawable.screen_arrow_blue);
                break;
            case 1:
                //默认或选择其他菜单时候的变化
                view.setTextColor(getResources().getColor(R.color.menu_color_up));
                drawable = getResources().getDrawable(R.drawable.screen_arrow_white);
                break;
            default:
                view.setTextColor(getResources().getColor(R.color.menu_color_up));
                drawable = getResources().getDrawable(R.drawable.screen_arrow_white);
                break;
        }
        // Bounds are set from the drawable's minimum size because setCompoundDrawables draws with
        // the bounds already on the drawable; the arrow sits to the right of the label.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));
    }

    /**
     * 重置状态
     */
    public void resetState() {
        // Closes any panel, marks all tabs inactive and hides the backdrop and arrow, but keeps
        // the chosen sort, category and region.
        updateMenuState(mSortText, 1);
        updateMenuState(mClassifyText, 1);
        updateMenuState(mFilterText, 1);
        mMenuContent.removeAllViews();
        mMenuBlack.setVisibility(GONE);
        showFilterView = false;
        showSortView = false;
        showClassifyView = false;
        img_drop.setVisibility(GONE);
        tempPricePostion = 0;
        tempTitlePostion = 0;
    }

    private void resetFilterPriceState() {
        mFilterPrice1.check(0);
        mFilterPrice2.check(0);
        tempPricePostion = 0;
    }

    private void resetFilterTitleState() {
        mFilterTitle.check(0);
        tempTitlePostion = 0;
    }

    /**
     * Must be set before any region row or the cancel control is tapped, since those handlers call
     * it without a null check; the sort and category handlers check for null first.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

}
