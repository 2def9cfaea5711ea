/*
 * A drop-down filter bar with three header tabs (sort, category and filter), each of which opens
 * its panel into a shared content frame above a dimming backdrop, and reports choices through
 * OnMenuItemClickListener. init must run after onFinishInflate, because it writes the category
 * header text, and before the category tab is used. It prepares the category tree in place by
 * inserting a 全部 entry at the head of every level and recording the preset positions. Each panel
 * is inflated on its first opening and reused afterwards, and the show flags with resetState keep
 * at most one panel open. The category and filter panels keep pending "temp" positions while the
 * user browses and copy them into the committed positions only when a choice closes the panel.
 */
package com.veldelin.simpleness.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.ClassifyAdapter;
import com.veldelin.simpleness.adapter.SortAdapter;
import com.veldelin.simpleness.entity.ClassifyBean;
import com.veldelin.simpleness.entity.ClassifyOneBean;
import com.veldelin.simpleness.entity.ClassifyThreeBean;
import com.veldelin.simpleness.entity.ClassifyTwoBean;
import com.veldelin.simpleness.utils.ToastUtils;

import java.util.ArrayList;

public class MenuView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View mMenuBlack;
    private TextView mSortText;
    private TextView mClassifyText;
    private TextView mFilterText;
    private FrameLayout mMenuSort;
    private FrameLayout mMenuclassify;
    private FrameLayout mMenufilter;
    private FrameLayout mMenuContent;
    private ImageView img_drop;
    /**
     * Cached panel view, like mFilterView and mClassifyView below; each stays null until its tab
     * is first opened, then the matching init method reuses it on every later opening.
     */
    private View mSortView;
    private RadioGroup mFilterTitle2;
    private RadioGroup mFilterTitle;
    private RadioGroup mFilterPrice1;
    private RadioGroup mFilterPrice2;
    private View mFilterView;
    /**
     * At most one of these is true: each init method sets its own flag and clears the other two,
     * and resetState clears all three. A second click on the tab of the open panel closes it
     * instead of rebuilding it.
     */
    private boolean showSortView;
    private boolean showClassifyView;
    private boolean showFilterView;

    private View mClassifyView;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * When true, clicking the filter option that is already pending clears that row (title or
     * price) back to 0 instead of leaving it selected.
     */
    private boolean clickCancel;
    /**
     * Level passed to each ClassifyAdapter so it knows which column of the category tree it shows.
     */
    private static final int CLASSIFY_ONE = 0,CLASSIFY_TWO =1,CLASSIFY_THREE=2;
    /**
     * Row highlighted when the sort panel is first built; it is read only on that first build, so
     * a later init does not move the highlight of an existing sort panel.
     */
    private int sortPostion;
    /**
     * Committed filter choices reported by onFilterItem: title 1 to 5 and price 1 to 6 pick an
     * option, 0 means none. initCheckedBox maps them back to radio buttons.
     */
    private int titlePosition;
    private int pricePosition;
    /**
     * Pending filter choices edited by the radio buttons; copied into the committed fields only on
     * confirm and zeroed by resetState, so closing the panel any other way drops them.
     */
    private int tempTitlePostion;
    private int tempPricePostion;

    public MenuView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Second and third category columns; they are hidden with INVISIBLE rather than removed, and
     * get their adapters either during the first build or on the first click that needs them.
     */
    private RecyclerView mTwo;
    private RecyclerView mThree;
    private ClassifyAdapter adapterOne;
    private ClassifyAdapter adapterTwo;
    private ClassifyAdapter adapterThree;
    /**
     * Second-level row being browsed; it becomes classifyTwoPos only when a second-level 全部 or a
     * third-level item is picked.
     */
    private int tempClassifyTwoPos;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Preselects the category with the given topic id; sort and title positions start at 0.
     */
    public void init(ClassifyBean classifyBean,int topicId) {
        init(classifyBean,topicId,0,0);
    }

    /**
     * topicId 0 disables matching, so no category is preselected.
     */
    public void init(ClassifyBean classifyBean) {
        init(classifyBean, 0,0,0);
    }

    /**
     * Committed category positions, as indexes into the lists after init inserted the 全部 entries,
     * so 0 at a level means its 全部 item.
     */
    private int classifyOnePos;
    private int classifyTwoPos = -1;
    private int classifyThreePos = -1;//-1代表父没有初始化过,0代表全部
    /**
     * Category tree held by reference; init edits its lists in place, and the adapters read
     * positions against the same lists.
     */
    private ClassifyBean classifyBean;
    /**
     * First-level row being browsed in the open panel; it is committed into classifyOnePos by a 全部
     * pick at level one or two, or by any third-level pick.
     */
    private int tempClassifyOnePos;
    /**
     * Walks the tree once to fill in parentName links and look for topicId at every level; each
     * match overwrites the header text and positions set by earlier ones. The level-one and
     * level-two 全部 items are added only after their loops, so matches there add 1 to the index;
     * the level-three one is added before its loop, so threeIndex already counts it. Example: a
     * match on the second child (index 1) of the third top category (index 2) gives classifyOnePos
     * 3 and classifyTwoPos 2. Calling init twice on the same bean adds a second 全部 at each level.
     */
    public void init(ClassifyBean classifyBean, int topicId,int sortPostion,int titlePosition) {
        this.classifyBean = classifyBean;
        this.sortPostion=sortPostion;
        this.titlePosition = titlePosition;
        ArrayList<ClassifyOneBean> list = classifyBean.result.list;
        // The top-level 全部 has an empty child list, so the level-one click handler treats position
        // 0 on its own and never opens a second column for it.
        ClassifyOneBean allOneBean = new ClassifyOneBean();
        allOneBean.childrenTopics = new ClassifyOneBean.ChildrenTopicsEntityXX();
        allOneBean.childrenTopics.list = new ArrayList<>();
        allOneBean.name = "全部";
        for (int oneIndex = 0, oneCount = list.size(); oneIndex < oneCount; oneIndex++) {
            ClassifyOneBean oneBean = list.get(oneIndex);
            ClassifyTwoBean allTwoBean = new ClassifyTwoBean();
            allTwoBean.childrenTopics = new ClassifyTwoBean.ChildrenTopicsEntityX();
            allTwoBean.childrenTopics.list = new ArrayList<>();
            allTwoBean.name = "全部";
            allTwoBean.parentName = oneBean.name;
            ArrayList<ClassifyTwoBean> twoList = oneBean.childrenTopics.list;
            // topicId 0 means no preset, so a category whose id is 0 can never be matched.
            if (topicId != 0&& topicId == oneBean.id) {
                classifyOnePos = oneIndex + 1;
                mClassifyText.setText(oneBean.name);
            }
            for (int twoIndex = 0,twoCount = twoList.size(); twoIndex < twoCount; twoIndex++) {
                ClassifyTwoBean twoBean = twoList.get(twoIndex);
                ClassifyThreeBean allThreeBean = new ClassifyThreeBean();
                allThreeBean.name = "全部";
                allThreeBean.parentName = twoBean.name;
                ArrayList<ClassifyThreeBean> threeList = twoBean.childrenTopics.list;
                if (topicId != 0&& topicId == twoBean.id) {
                    classifyOnePos = oneIndex + 1;
                    classifyTwoPos = twoIndex + 1;
                    mClassifyText.setText(twoBean.name);
                }
                twoBean.parentName = oneBean.name;
                // Inserted before the loop below, so the loop also visits this 全部 item and sets
                // its parentName again.
                threeList.add(0, allThreeBean);
                for (int threeIndex = 0,threeCount = threeList.size(); threeIndex < threeCount; threeIndex++) {
                    ClassifyThreeBean threeBean = threeList.get(threeIndex);
                    threeBean.parentName = twoBean.name;
                    if (topicId != 0&& topicId == threeBean.id){
                        classifyOnePos = oneIndex + 1;
                        classifyTwoPos = twoIndex + 1;
                        classifyThreePos = threeIndex ;
                        mClassifyText.setText(threeBean.name);
                        // These tags let the second-level click handler re-highlight this
                        // third-level row when the same second-level branch is opened again.
                        mClassifyText.setTag(R.string.classify_pos,threeIndex);
                        mClassifyText.setTag(R.string.classify_parentName,allThreeBean.parentName);
                    }

                }
            }
            twoList.add(0, allTwoBean);
        }
        list.add(0, allOneBean);
        // Browsing starts from the preset positions.
        tempClassifyOnePos = classifyOnePos;
        tempClassifyTwoPos = classifyTwoPos;
    }


    /**
     * True while any of the three panels is open.
     */
    public boolean isShowView(){
        return showSortView||showClassifyView||showFilterView;
    }
    public void setClickCancel(boolean clickCancel) {
        this.clickCancel = clickCancel;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the bar into this view itself, so the lookups below only work after this line;
        // init depends on mClassifyText being set here.
        View.inflate(mContext, R.layout.layout_menu, this);
        mMenuSort = findViewById(R.id.menu_sort);
        mMenuclassify = findViewById(R.id.menu_classify);
        mMenufilter = findViewById(R.id.menu_filter);
        mMenuContent = findViewById(R.id.menu_content);
        mMenuBlack = findViewById(R.id.menu_black);
        // Each tab's label is taken as the first child of its frame, so the layout must keep a
        // TextView at index 0.
        mSortText = (TextView) mMenuSort.getChildAt(0);
        mClassifyText = (TextView) mMenuclassify.getChildAt(0);
        mFilterText = (TextView) mMenufilter.getChildAt(0);
        img_drop = findViewById(R.id.img_drop);
        mMenuSort.setOnClickListener(this);
        mMenuclassify.setOnClickListener(this);
        mMenufilter.setOnClickListener(this);
        // Clicks on mMenuContent and img_drop have no case of their own in onClick, so they only
        // run its first line.
        mMenuBlack.setOnClickListener(this);
        mMenuContent.setOnClickListener(this);
        img_drop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shown before the switch for every click; branches that close a panel hide it again
        // through resetState.
        mMenuBlack.setVisibility(VISIBLE);
        switch (v.getId()) {
            case R.id.menu_sort:
                // A second click on an open tab closes it; otherwise this tab's label takes the
                // open style, the other two the closed style, and its panel replaces whatever the
                // content frame held.
                if (showSortView) {
                    resetState();
                } else {
                    updateMenuState(mSortText, 0);
                    updateMenuState(mClassifyText, 1);
                    updateMenuState(mFilterText, 1);
                    initSort();
                    img_drop.setVisibility(VISIBLE);
                }
                break;
            case R.id.menu_classify:
                // Without init there is no tree to show, so the tab just closes everything.
                if (classifyBean==null){
                    resetState();
                    return;
                }
                if (showClassifyView) {
                    resetState();
                } else {
                    updateMenuState(mSortText, 1);
                    updateMenuState(mClassifyText, 0);
                    updateMenuState(mFilterText, 1);
                    initClassify();
                    img_drop.setVisibility(VISIBLE);
                }
                break;
            case R.id.menu_filter:
                if (showFilterView) {
                    resetState();
                } else {
                    updateMenuState(mSortText, 1);
                    updateMenuState(mClassifyText, 1);
                    updateMenuState(mFilterText, 0);
                    initFilter();
                    img_drop.setVisibility(VISIBLE);
                }
                break;
            case R.id.menu_black:
                resetState();
                break;
            // Confirm commits the pending filter values, reports them, then closes; resetState
            // runs after the copy, so it zeroes only the temps.
            case R.id.filter_confirm:
                titlePosition = tempTitlePostion ;
                pricePosition = tempPricePostion ;
                if (mOnMenuItemClickListener!=null){
                    mOnMenuItemClickListener.onFilterItem(titlePosition,pricePosition);
                }
                resetState();
                break;
            // Clear empties all four groups and the pending values but leaves the panel open;
            // nothing is reported until confirm.
            case R.id.filter_clear:
                mFilterTitle.check(0);
                mFilterTitle2.check(0);
                mFilterPrice1.check(0);
                mFilterPrice2.check(0);
                tempTitlePostion = 0;
                tempPricePostion = 0;
            default:
                break;
        }
    }

    /**
     * Builds the filter panel once, wiring confirm and clear to onClick and the first three
     * buttons of each radio group to mOnRadioButtonClick. On every opening the buttons are set
     * from the committed values before the panel is shown.
     */
    private void initFilter() {
        if (mFilterView == null) {
            mFilterView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_filter, this, false);
            mFilterTitle = mFilterView.findViewById(R.id.filter_rg_title);
            mFilterTitle2 = mFilterView.findViewById(R.id.filter_rg_title2);
            mFilterPrice1 = mFilterView.findViewById(R.id.filter_rg_price1);
            mFilterPrice2 = mFilterView.findViewById(R.id.filter_rg_price2);
            mFilterView.findViewById(R.id.filter_clear).setOnClickListener(this);
            mFilterView.findViewById(R.id.filter_confirm).setOnClickListener(this);
            // Listeners are attached by child index, so each group must have at least three
            // children.
            mFilterTitle.getChildAt(0).setOnClickListener(mOnRadioButtonClick);
            mFilterTitle.getChildAt(1).setOnClickListener(mOnRadioButtonClick);
            mFilterTitle.getChildAt(2).setOnClickListener(mOnRadioButtonClick);
            mFilterTitle2.getChildAt(0).setOnClickListener(mOnRadioButtonClick);
            mFilterTitle2.getChildAt(1).setOnClickListener(mOnRadioButtonClick);
            mFilterTitle2.getChildAt(2).setOnClickListener(mOnRadioButtonClick);

            mFilterPrice1.getChildAt(0).setOnClickListener(mOnRadioButtonClick);
            mFilterPrice1.getChildAt(1).setOnClickListener(mOnRadioButtonClick);
            mFilterPrice1.getChildAt(2).setOnClickListener(mOnRadioButtonClick);

            mFilterPrice2.getChildAt(0).setOnClickListener(mOnRadioButtonClick);
            mFilterPrice2.getChildAt(1).setOnClickListener(mOnRadioButtonClick);
            mFilterPrice2.getChildAt(2).setOnClickListener(mOnRadioButtonClick);

        }
        initCheckedBox();
        mMenuContent.removeAllViews();
        mMenuContent.addView(mFilterView);
        showSortView = false;
        showClassifyView = false;
        showFilterView = true;
    }

    /**
     * Maps the committed positions onto split rows: title 1 to 3 live in mFilterTitle and 4 to 5
     * in mFilterTitle2, price 1 to 3 in mFilterPrice1 and 4 to 6 in mFilterPrice2. One logical row
     * spans two groups, so the other group is cleared each time, and any other value, including 0,
     * clears both. Example: pricePosition 5 clears mFilterPrice1 and checks filter_price_1000.
     */
    private void initCheckedBox(){
        switch (titlePosition) {
            case 1:
                mFilterTitle2.check(0);
                mFilterTitle.check(R.id.filter_demand);
                break;
            case 2:
                mFilterTitle2.check(0);
                mFilterTitle.check(R.id.filter_face);
                break;
            case 3:
                mFilterTitle2.check(0);
                mFilterTitle.check(R.id.filter_pack);
                break;
            case 4:
                mFilterTitle.check(0);
                mFilterTitle2.check(R.id.filter_live);
                break;
            case 5:
                mFilterTitle.check(0);
                mFilterTitle2.check(R.id.filter_vip);
                break;
            default:
                mFilterTitle.check(0);
                mFilterTitle2.check(0);
                break;
        }
        switch (pricePosition) {
            case 1:
                mFilterPrice2.check(0);
                mFilterPrice1.check(R.id.filter_price_none);
                break;
            case 2:
                mFilterPrice2.check(0);
                mFilterPrice1.check(R.id.filter_price_50);
                break;
            case 3:
                mFilterPrice2.check(0);
                mFilterPrice1.check(R.id.filter_price_100);
                break;
            case 4:
                mFilterPrice1.check(0);
                mFilterPrice2.check(R.id.filter_price_500);
                break;
            case 5:
                mFilterPrice1.check(0);
                mFilterPrice2.check(R.id.filter_price_1000);
                break;
            case 6:
                mFilterPrice1.check(0);
                mFilterPrice2.check(R.id.filter_price_more);
                break;
            default:
                mFilterPrice1.check(0);
                mFilterPrice2.check(0);
                break;
        }
        // Pending values restart from the committed ones, so edits begin from what was last
        // confirmed.
        tempTitlePostion = titlePosition;
        tempPricePostion = pricePosition;
    }

    /**
     * Each option id sets its pending title or price position and clears the sibling group of the
     * same row, keeping one choice per row. With clickCancel on, clicking the option already
     * pending clears the row to 0 instead. Example: with tempPricePostion 4, a click on
     * filter_price_500 clears both price groups when clickCancel is true, and keeps 4 checked
     * otherwise.
     */
    private OnClickListener mOnRadioButtonClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.filter_demand:
                    if (clickCancel&&tempTitlePostion==1){
                        resetFilterTitleState();
                    }else{
                        tempTitlePostion = 1;
                        mFilterTitle2.check(0);
                        mFilterTitle.check(R.id.filter_demand);
                    }
                    break;
                case R.id.filter_face://面授
                    if (clickCancel&&tempTitlePostion==2){
                        resetFilterTitleState();
                    }else{
                        tempTitlePostion = 2;
                        mFilterTitle2.check(0);
                        mFilterTitle.check(R.id.filter_face);
                    }
                    break;
                case R.id.filter_pack://套餐
                    if (clickCancel&&tempTitlePostion==3){
                        resetFilterTitleState();
                    }else{
                        tempTitlePostion = 3;
                        mFilterTitle2.check(0);
                        mFilterTitle.check(R.id.filter_pack);
                    }
                    break;
                case R.id.filter_live://直播
                    if (clickCancel&&tempTitlePostion==4){
                        resetFilterTitleState();
                    }else{
                        tempTitlePostion = 4;
                        mFilterTitle.check(0);
                        mFilterTitle2.check(R.id.filter_live);
                    }
                    break;
                case R.id.filter_vip://vip
                    if (clickCancel&&tempTitlePostion==5){
                        resetFilterTitleState();
                    }else{
                        tempTitlePostion = 5;
                        mFilterTitle.check(0);
                        mFilterTitle2.check(R.id.filter_vip);
                    }
                    break;
                case R.id.filter_price_none://免费
                    if (clickCancel&&tempPricePostion==1){
                        resetFilterPriceState();
                    }else{
                        tempPricePostion = 1;
                        mFilterPrice2.check(0);
                        mFilterPrice1.check(R.id.filter_price_none);
                    }
                    break;
                case R.id.filter_price_50://0-50
                    if (clickCancel&&tempPricePostion==2){
                        resetFilterPriceState();
                    }else{
                        tempPricePostion = 2;
                        mFilterPrice2.check(0);
                        mFilterPrice1.check(R.id.filter_price_50);
                    }
                    break;
                case R.id.filter_price_100://50-100
                    if (clickCancel&&tempPricePostion==3){
                        resetFilterPriceState();
                    }else{
                        tempPricePostion = 3;
                        mFilterPrice2.check(0);
                        mFilterPrice1.check(R.id.filter_price_100);
                    }
                    break;
                case R.id.filter_price_500://100-500
                    if (clickCancel&&tempPricePostion==4){
                        resetFilterPriceState();
                    }else{
                        tempPricePostion = 4;
                        mFilterPrice1.check(0);
                        mFilterPrice2.check(R.id.filter_price_500);
                    }
                    break;
                case R.id.filter_price_1000://500-1000
                    if (clickCancel&&tempPricePostion==5){
                        resetFilterPriceState();
                    }else{
                        tempPricePostion = 5;
                        mFilterPrice1.check(0);
                        mFilterPrice2.check(R.id.filter_price_1000);
                    }
                    break;
                case R.id.filter_price_more://1000以上
                    if (clickCancel&&tempPricePostion==6){
                        resetFilterPriceState();
                    }else{
                        tempPricePostion = 6;
                        mFilterPrice1.check(0);
                        mFilterPrice2.check(R.id.filter_price_more);
                    }
                    break;
            }
        }

    };

    /**
     * Builds the three-column category panel once: adapters, listeners and any column the preset
     * positions need. Level-one and level-two rows only browse; the panel closes and the header
     * text changes when a 全部 item is picked at level one or two, or any item at level three, which
     * copies the browse positions into the committed ones.
     */
    private void initClassify() {
        if (mClassifyView == null) {
            mClassifyView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_classify, this, false);
            RecyclerView one = mClassifyView.findViewById(R.id.classify_one);
            mTwo = mClassifyView.findViewById(R.id.classify_two);
            mThree = mClassifyView.findViewById(R.id.classify_three);
            one.setHasFixedSize(true);
            mTwo.setHasFixedSize(true);
            mThree.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
            one.setLayoutManager(layoutManager);
            mTwo.setLayoutManager(layoutManager1);
            mThree.setLayoutManager(layoutManager2);
            adapterOne = new ClassifyAdapter(CLASSIFY_ONE);
            adapterTwo = new ClassifyAdapter(CLASSIFY_TWO);
            adapterThree = new ClassifyAdapter(CLASSIFY_THREE);
            one.setAdapter(adapterOne);
            adapterOne.setData(classifyBean);
            // The second column is filled at build time only when a top category is preset;
            // otherwise its adapter is attached on the first level-one click.
            if (classifyOnePos!=0){
                mTwo.setAdapter(adapterTwo);
                adapterTwo.setData(classifyBean,classifyOnePos);
            }
            // Likewise the third column needs a real second-level preset, since 0 is the 全部 row
            // and -1 means none.
            if (classifyTwoPos!=0&&classifyTwoPos!=-1){
                mThree.setAdapter(adapterThree);
                adapterThree.setData(classifyBean, classifyOnePos, classifyTwoPos);
            }
            // Sets the tags to the preselected second-level name and position 0, unless init
            // restored a third-level choice. The second-level handler reads these tags back.
            if (classifyTwoPos != -1 && classifyThreePos == -1 && mThree.getVisibility() !=GONE &&!classifyBean.result.list.isEmpty()){
                ClassifyOneBean classifyOneBean = classifyBean.result.list.get(classifyOnePos);
                if (classifyOneBean != null && classifyOneBean.childrenTopics!=null && !classifyOneBean.childrenTopics.list.isEmpty()){
                    ClassifyTwoBean classifyTwoBean = classifyOneBean.childrenTopics.list.get(classifyTwoPos);
                    mClassifyText.setTag(R.string.classify_parentName,classifyTwoBean.name);
                    mClassifyText.setTag(R.string.classify_pos,0);
                }
            }
            adapterOne.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Any exception here is printed and dropped, so a failed lookup leaves the
                    // panel open with the highlight already moved.
                    try {
                        tempClassifyOnePos = pos;
                        adapterOne.setSelectItem(pos);
                        hideRecyclerView(mThree);
                        // The top-level 全部 commits at once: both lower columns hide, the lower
                        // positions reset to -1 and the parent-name tag is emptied so no earlier
                        // third-level row is re-highlighted.
                        if (pos == 0) {
                            if (mOnMenuItemClickListener != null){
                                mOnMenuItemClickListener.onClassifyOneAllItem();
                            }
                            mClassifyText.setText("全部");
                            classifyOnePos = tempClassifyOnePos;
                            hideRecyclerView(mTwo);
                            resetState();
                            mClassifyText.setTag(R.string.classify_parentName,"");
                            classifyTwoPos = -1;
                            classifyThreePos = -1;
                            return;
                        }
                        // Other rows open the second column on its 全部 item without committing;
                        // classifyOnePos changes only when a later pick closes the panel.
                        showRecyclerView(mTwo);
                        if (mTwo.getAdapter() == null) mTwo.setAdapter(adapterTwo);
                        if (!classifyBean.result.list.get(tempClassifyOnePos).childrenTopics.list.isEmpty()) {
                            adapterTwo.setData(classifyBean, tempClassifyOnePos);
                            adapterTwo.setSelectItem(0);
                        } else {
                            ToastUtils.makeErrorToast(((Activity) getContext()).getApplication(), "类目为空，请重新尝试", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            adapterTwo.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    try {
                        tempClassifyTwoPos = pos;
                        adapterTwo.setSelectItem(pos);
                        // The second-level 全部 commits the browsed top category with classifyTwoPos
                        // 0 and no third choice, and the header shows the top category's name.
                        if (pos == 0) {
                            ClassifyOneBean oneBean = classifyBean.result.list.get(tempClassifyOnePos);
                            mClassifyText.setText(oneBean.name);
                            if (mOnMenuItemClickListener != null){
                                mOnMenuItemClickListener.onClassifyTwoAllItem(oneBean);
                            }
                            classifyThreePos = -1;
                            classifyOnePos = tempClassifyOnePos;
                            classifyTwoPos = tempClassifyTwoPos;
                            adapterThree.setSelectItem(classifyThreePos);
                            hideRecyclerView(mThree);
                            resetState();
                            mClassifyText.setTag(R.string.classify_parentName,"");
                            return;
                        }
                        // A real second-level row opens the third column for browsing only.
                        showRecyclerView(mThree);
                        if (mThree.getAdapter() == null) mThree.setAdapter(adapterThree);
                        ClassifyTwoBean classifyTwoBean = classifyBean.result.list.get(tempClassifyOnePos).childrenTopics.list.get(pos);
                        if (!classifyTwoBean.childrenTopics.list.isEmpty()) {
                            adapterThree.setData(classifyBean, tempClassifyOnePos, tempClassifyTwoPos);
                            // The tag holds the second-level name of the last committed
                            // third-level pick, or of the preset; if it names this row, that
                            // pick's index is restored from the pos tag, else nothing is
                            // highlighted. Example: after picking row 2 under a branch, opening
                            // that branch again highlights row 2.
                            String parentClassify = (String) mClassifyText.getTag(R.string.classify_parentName);
                            if(!TextUtils.isEmpty(parentClassify)&&parentClassify.equals(classifyTwoBean.name)){
                                int save = (int) mClassifyText.getTag(R.string.classify_pos);
                                adapterThree.setSelectItem(save);
                            }else{
                                adapterThree.setSelectItem(-1);
                            }
                        } else {
                            ToastUtils.makeErrorToast(((Activity) getContext()).getApplication(), "类目为空，请重新尝试", Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            adapterThree.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    try {
                        // Third-level picks always commit all three positions from the browse
                        // state.
                        classifyOnePos = tempClassifyOnePos;
                        classifyTwoPos = tempClassifyTwoPos;
                        classifyThreePos = pos;
                        adapterThree.setSelectItem(pos);
                        try {
                            ClassifyTwoBean classifyTwoBean = classifyBean.result.list.get(classifyOnePos).childrenTopics.list.get(classifyTwoPos);
                            ClassifyThreeBean classifyThreeBean = classifyTwoBean.childrenTopics.list.get(pos);
                            // Row 0 is the 全部 item, so the header shows the second-level name that
                            // init stored in its parentName.
                            if (pos == 0) {
                                mClassifyText.setText(classifyThreeBean.parentName);
                            } else {
                                mClassifyText.setText(classifyThreeBean.name);
                            }
                            // Saved so the second-level handler can re-highlight this row when
                            // this branch is opened again.
                            mClassifyText.setTag(R.string.classify_pos, pos);
                            mClassifyText.setTag(R.string.classify_parentName, classifyThreeBean.parentName);
                            if (mOnMenuItemClickListener != null)
                                mOnMenuItemClickListener.onClassifyThreeItem(classifyTwoBean, classifyThreeBean, pos);
                            resetState();
                        } catch (Exception e) {
                            // By this point the positions above are already committed, and the
                            // panel stays open because resetState is skipped.
                            ToastUtils.makeErrorToast(((Activity) getContext()).getApplication(), "类目获取错误，请重新尝试", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Each opening rebuilds the columns from the committed positions; -1 hides a column. The
        // browse temps restart from the committed positions here.
        tempClassifyOnePos = classifyOnePos;
        tempClassifyTwoPos = classifyTwoPos;
        // Example: after a second-level 全部 pick the committed positions are (k, 0, -1), so the
        // second column shows with its 全部 row highlighted and the third stays hidden.
        adapterOne.setSelectItem(classifyOnePos);
        if (classifyTwoPos == -1){
            hideRecyclerView(mTwo);
        }else {
            showRecyclerView(mTwo);
            adapterTwo.setData(classifyBean, classifyOnePos);
            adapterTwo.setSelectItem(classifyTwoPos);
        }
        if (classifyThreePos == -1){
            hideRecyclerView(mThree);
        }else {
            showRecyclerView(mThree);
            adapterThree.setData(classifyBean, classifyOnePos, classifyTwoPos);
            adapterThree.setSelectItem(classifyThreePos);
        }
        mMenuContent.removeAllViews();
        mMenuContent.addView(mClassifyView);
        showSortView = false;
        showClassifyView = true;
        showFilterView = false;
    }

    /**
     * Visibility is changed only when it differs.
     */
    private void showRecyclerView(RecyclerView two) {
        if (two.getVisibility() != VISIBLE) {
            two.setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the column's space in the layout, unlike GONE.
     */
    private void hideRecyclerView(RecyclerView two) {
        if (two.getVisibility() != INVISIBLE) {
            two.setVisibility(INVISIBLE);
        }
    }

    /**
     * Builds the sort list once with five fixed labels; positions 0 to 4 are reported through
     * onSortItem, and the panel closes right after a pick.
     */
    private void initSort() {
        if (mSortView == null) {
            mSortView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_sort, this, false);
            RecyclerView mSortRecyclerView = mSortView.findViewById(R.id.sort_recyclerview);
            mSortRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ArrayList<String> mList = new ArrayList<>();
            mList.add("综合排序");
            mList.add("最新发布");
            mList.add("人气最高");
            mList.add("价格最低");
            mList.add("价格最高");
            final SortAdapter adapter = new SortAdapter(mList);
            mSortRecyclerView.setAdapter(adapter);
            adapter.setSelectItem(sortPostion);
            adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    if (mOnMenuItemClickListener != null)
                        mOnMenuItemClickListener.onSortItem(pos);
                    // The highlight is kept in the adapter, which is reused, so the pick still
                    // shows the next time the panel opens.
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

    /***
     * @param type 0 打开，其他值 收起
     */
    private void updateMenuState(TextView view, int type) {
        // Type 0 is the open style (down colour, blue arrow); any other value gives the closed
        // style.
        Drawable drawable;
        if (type == 0) {
            view.setTextColor(getResources().getColor(R.color.menu_color_down));
            drawable = getResources().getDrawable(R.drawable.screen_arrow_blue);

        } else {
            view.setTextColor(getResources().getColor(R.color.menu_color_up));
            drawable = getResources().getDrawable(R.drawable.screen_arrow_white);
        }
        // setCompoundDrawables draws the drawable at its own bounds, so they must be set first or
        // the arrow has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp10));
    }

    /**
     * Closes whatever is open and restores all three labels to the closed style; committed
     * positions are untouched, but pending filter values are zeroed.
     */
    public void resetState() {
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

    /**
     * Used when clickCancel empties the price row, which spans both price groups.
     */
    private void resetFilterPriceState(){
        mFilterPrice1.check(0);
        mFilterPrice2.check(0);
        tempPricePostion = 0;
    }

    /**
     * Used when clickCancel empties the title row, which spans both title groups.
     */
    private void resetFilterTitleState(){
        mFilterTitle.check(0);
        mFilterTitle2.check(0);
        tempTitlePostion = 0;
    }

    /**
     * The listener may stay null; every callback site checks for null first.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Callbacks fire before the panel closes. onFilterItem gets the committed title (0 to 5) and
     * price (0 to 6), with 0 meaning none; onClassifyThreeItem's pos is 0 for the 全部 item of that
     * second-level branch.
     */
    public interface OnMenuItemClickListener {
        void onSortItem(int pos);
        void onFilterItem(int titlePosition, int price);
        void onClassifyOneAllItem();
        void onClassifyTwoAllItem(ClassifyOneBean classifyOneBean);
        void onClassifyThreeItem(ClassifyTwoBean classifyTwoBean,ClassifyThreeBean classifyThreeBean,int pos);
    }
}
