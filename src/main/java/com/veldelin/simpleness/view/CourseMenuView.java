/*
 * Drives a menu bar with three tabs (search, sort, filter). Each tab opens one panel at a time
 * inside a shared content frame, with a dimming overlay behind it. The host sets a type code and a
 * starting state through init, then gets the user's choices through the listener interfaces at the
 * bottom. Panels are inflated on first open and reused; the show flags record which panel is up,
 * and resetState closes it. Filter edits live in temp fields and are only copied to the committed
 * fields, and reported, when confirm is pressed.
 */
package com.veldelin.simpleness.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.CoursePaperSubjectAdapter;
import com.veldelin.simpleness.adapter.SortAdapter;
import com.veldelin.simpleness.entity.SubjectBean;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.bean.CourseCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播、点播、面授班、练习考试等页面通用的顶部菜单
 */
public class CourseMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Type codes stored in mType; they pick the sort labels in setSortList, the search hint, and
     * which filter panel and rows initFilter shows.
     */
    public static final int DEMAND_PLAY = 0;//点播Type
    public static final int LIVE_PLAY   = 1;//直播Type
    public static final int EXAM_PRACTICE = 2;//练习考试Type
    public static final int FACE_CLASS = 3;//面授班Type

    /**
     * Kept from the constructor and used for every inflation and layout manager created in this
     * view.
     */
    private Context mContext;

    /**
     * Holds at most one panel at a time; each panel's init method empties it before adding its own
     * view.
     */
    private FrameLayout mMenuContent;
    /**
     * Dimming overlay shown on any accepted click in onClick and hidden by resetState; tapping it
     * closes the open panel.
     */
    private View mMenuBlack;
    private TextView mSearchText;
    private ImageView mSearchImage;
    private TextView mSortText;
    private ImageView mSortImage;
    private TextView mFilterText;
    private ImageView mFilterImage;
    /**
     * Shown only while the filter panel is open; it is also wired to onClick but matches no case
     * there.
     */
    private ImageView img_drop;

    private View mSearchView;
    /**
     * Sort labels for the current type, rebuilt in place by setSortList; sortPosition indexes into
     * it and the sort adapter is built over this same list.
     */
    private ArrayList<String> mSortList = new ArrayList<>(); //顺序
    private SortAdapter sortAdapter;
    /**
     * Subject list shown instead of the radio filter when mType is EXAM_PRACTICE.
     */
    private RecyclerView recyclerView;//试题科目
    private RecyclerView sortRecyclerView;
    /**
     * Each panel view is null until its tab is first opened, then kept and reused.
     */
    private View mSortView;
    private View mFilterView;
    private View mPaperFilterView;//试题筛选
    /**
     * Null until the search panel is first opened, so the code checks it before hiding the
     * keyboard or clearing text.
     */
    private NoEmojiEditText mEditText;
    private RelativeLayout mClearWord;

    private String mSearchHint;
    /**
     * Last submitted search text; resetState keeps it, so reopening search refills the box with
     * it.
     */
    private String search_key;

    /**
     * Exactly one of these three is true while a panel is open, and all three are false after
     * resetState; onClick uses them so a second tap on the same tab closes its panel.
     */
    private boolean showSearchView;
    private boolean showSortView;
    private boolean showFilterView;
    /**
     * Set by initCheckedBox from sourcePosition; it shares its name with the
     * isShowCategoryView(boolean) method, which is a separate member.
     */
    private boolean isShowCategoryView;

    /**
     * Must be set before setSortPosition, since the sort list that method builds depends on it.
     */
    private int mType = 0;//0:点播 1:直播 2:练习考试 3:面授班
    /**
     * Index into mSortList starting at 0, unlike the filter codes, which start at 1.
     */
    private int sortPosition; //顺序
    /**
     * Committed filter codes, each with 1 meaning "all"; they change only through
     * setFilterPosition, init or the confirm button, and initCheckedBox rewrites any out-of-range
     * value to 1.
     */
    private int pricePosition;//价格
    private int termPosition;//期限
    private int progressPosition;//进度
    private int sourcePosition;//来源
    private int typePosition;//类型
    private CourseCategory category;//专辑

    /**
     * Working copies edited by the radio buttons while the filter panel is open. initCheckedBox
     * loads them from the committed fields, confirm copies them back, and resetState sets them to
     * 1 and null, so closing without confirming discards the edits.
     */
    private int tempPricePosition;//临时价格
    private int tempProgressPosition;//临时进度
    private int tempTermPosition;//临时期限
    private int tempSourcePosition;//临时来源
    private int tempTypePosition;//临时类型
    private CourseCategory tempCategory;//临时专辑

    /**
     * The radio views below are looked up once, on the first initFilter, and are null before that.
     */
    private RadioGroup filter_price_title;//价格
    private TextView filter_study_term;//期限
    private RadioGroup filter_term_title;
    private RadioButton filter_term_in;
    private RadioButton filter_term_expire;
    private TextView filter_study_progress;//进度
    private RadioGroup filter_progress_title;
    private TextView filter_source;//来源
    private RadioGroup filter_source_title;
    /**
     * Second row of source options (codes 5 to 8); together with filter_source_title it forms one
     * eight-way choice that the click listener keeps exclusive by hand.
     */
    private RadioGroup filter_source_title2;
    private RadioButton filter_source_buy;
    private RadioButton filter_source_open;
    private RadioButton filter_source_free;
    private RadioButton filter_source_lesson;//充课卡兑换
    private RadioButton filter_source_audition;//试听卡兑换
    private RadioButton filter_source_makeup;//补课卡兑换
    private RadioButton filter_activity_receive;//活动领取
    private TextView filter_type;//类型
    private RadioGroup filter_type_title;
    private RadioButton filter_type_demand;//点播班
    private RadioButton filter_type_presell;//预售班
    private RadioButton filter_type_network;//题库
    /**
     * Category row; only the on-demand type ever shows it.
     */
    private RelativeLayout filter_category_layout;//专辑布局
    private TextView filter_category_title;//专辑名称

    /**
     * When true, onClick ignores every click it gets, including the filter clear and confirm
     * buttons routed through it; the radio buttons, search box and search cancel have their own
     * listeners and still respond.
     */
    private boolean clickCancel;
    private OnMenuItemClickListener mOnMenuItemClickListener;//菜单监听
    private OnPaperScreenItemClickListener paperScreenItemClickListener;//试题筛选
    private OnCategoryItemClickListener mOnCategoryItemClickListener;//专辑监听
    /**
     * Read when the subject panel is first built and again when a subject is tapped, to get that
     * subject's id.
     */
    private List<SubjectBean.ResultBean.ListBean> listBean;//试题科目


    /**
     * Only stores the context; child views are inflated in onFinishInflate, which runs when the
     * view is inflated from XML.
     */
    public CourseMenuView(Context context) {
        super(context);
        mContext = context;
    }

    public CourseMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Must be called before the filter tab is first opened, because the subject adapter is created
     * from the list held at that moment.
     */
    public void setSubjectList(List<SubjectBean.ResultBean.ListBean> listBean) {
        this.listBean=listBean;
    }

    /**
     * True while any of the three panels is open, false after resetState.
     */
    public boolean isShowView() {
        return showSortView || showSearchView || showFilterView;
    }

    /**
     * Lets the host make onClick ignore all tab, overlay and filter clear/confirm clicks until it
     * is set back to false.
     */
    public void setClickCancel(boolean clickCancel) {
        this.clickCancel = clickCancel;
    }


    /**
     * Inflates the menu layout into this view and wires the tabs, overlay, content frame and drop
     * image to onClick. Each tab's icon and label are taken as its first and second child, so the
     * layout must keep that order or the casts fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(mContext, R.layout.mycourse_menu,this);

        // These three ids are the tabs; onClick tells them apart by id.
        RelativeLayout searchView = (RelativeLayout)findViewById(R.id.search_view);
        RelativeLayout sortView = (RelativeLayout)findViewById(R.id.sort_view);
        RelativeLayout screenView = (RelativeLayout)findViewById(R.id.screen_view);

        mMenuContent = (FrameLayout)findViewById(R.id.menu_content);
        mMenuBlack = findViewById(R.id.menu_black);

        mSearchImage = (ImageView) searchView.getChildAt(0);
        mSortImage = (ImageView) sortView.getChildAt(0);
        mFilterImage = (ImageView) screenView.getChildAt(0);
        mSearchText = (TextView) searchView.getChildAt(1);
        mSortText = (TextView) sortView.getChildAt(1);
        mFilterText = (TextView) screenView.getChildAt(1);
        img_drop=findViewById(R.id.img_drop);


        // This view is the listener for all six, so every click here goes through the clickCancel
        // and network checks in onClick.
        searchView.setOnClickListener(this);
        sortView.setOnClickListener(this);
        screenView.setOnClickListener(this);
        mMenuBlack.setOnClickListener(this);
        mMenuContent.setOnClickListener(this);
        img_drop.setOnClickListener(this);
    }

    /**
     * Resets the search text to empty, the sort to index 0 and every filter code to 1 with no
     * category. setType runs before setSortPosition because the sort labels depend on the type;
     * both need onFinishInflate to have run, since setSortList writes mSortText.
     */
    public void init(int type) {
        setSearchKey("");
        setType(type);//0:点播  1:直播
        setSortPosition(0);//顺序
        //价格、期限、进度、来源、类型 (价格:1-无限制2-付费3-免费)，（期限：1-无限制2-进行中3-已结束）（进度：1-无限制2-未开始3-已开始）
        setFilterPosition(1, 1, 1, 1, 1, null);
    }

    /**
     * Same as init(int) but with a chosen sort index, which must fit the type's list: 0 to 1 for
     * on-demand, 0 to 2 for live, only 0 for exam practice and face class.
     */
    public void init(int type, int sort) {
        setSearchKey("");
        setType(type);//0:点播  1:直播
        setSortPosition(sort);//顺序
        //价格、期限、进度、来源、类型
        setFilterPosition(1, 1, 1, 1, 1, null);
    }

    /**
     * Restores a full saved state; the filter codes are stored as given and only checked and
     * normalised when the filter panel next opens.
     */
    public void init(int type, String search,int sort,int price,int term,int progress,int source,int type1,CourseCategory category) {
        setSearchKey(search);
        setType(type);//0:点播  1:直播
        setSortPosition(sort);//顺序
        setFilterPosition(price, term, progress, source, type1, category);//价格、期限、进度、来源、类型
    }

    /**
     * Changing the type alone does not rebuild the sort list or its label; setSortList does that.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Handles the tabs, the overlay and the filter clear/confirm buttons. The checks run in order:
     * clickCancel, then network, and only then is the overlay shown, so a refused click changes
     * nothing. A tab whose panel is already showing closes it; otherwise the tab is highlighted
     * and its panel built.
     */
    @Override
    public void onClick(View v) {
        if (clickCancel) {
            return;
        }

        // With no network, every click here is refused with an error toast, overlay taps included;
        // getContext() is cast to Activity, so this view must be hosted in an Activity.
        if(!UIUtils.isNetworkAvailable()){
            ToastUtils.makeErrorToast(((Activity)getContext()).getApplication(),
                    "网络异常，请检查网络设置", Toast.LENGTH_SHORT);
            return;
        }

        // Shown for every click that passes the checks; the overlay case and every resetState call
        // hide it again.
        mMenuBlack.setVisibility(VISIBLE);

        switch (v.getId()) {
            // Example: the first tap on search opens its panel and sets showSearchView, and a
            // second tap sees the flag and calls resetState.
            case R.id.search_view:
                if (showSearchView) {
                    resetState();
                } else {
                    // Highlight first, then build; the panel builders set the show flags
                    // themselves.
                    updateMenuState(1);
                    initSearch();
                    img_drop.setVisibility(GONE);
                }
                break;
            case R.id.sort_view:
                if (showSortView) {
                    resetState();
                } else {
                    updateMenuState(2);
                    initSort();
                    img_drop.setVisibility(GONE);
                }
                break;
            case R.id.screen_view:
                if (showFilterView) {
                    resetState();
                } else {
                    updateMenuState(3);
                    initFilter();
                    // The drop image shows only with the filter panel; the search and sort tabs
                    // hide it.
                    img_drop.setVisibility(VISIBLE);
                }
                break;
            case R.id.menu_black:
                // An overlay tap always closes, whatever panel is open.
                resetState();
                break;

            //清除按钮
            case R.id.filter_clear:
                // Clear resets only the working state: every group goes back to "all", the second
                // source row is unchecked, and the category text and temp category are cleared.
                // The committed codes stay as they were until confirm, so closing the panel
                // afterwards keeps the old filter.
                filter_price_title.check(R.id.filter_price_all);
                filter_term_title.check(R.id.filter_term_all);
                filter_progress_title.check(R.id.filter_progress_all);
                filter_source_title.check(R.id.filter_source_all);
                // Passing 0 unchecks the second source row, which has no "all" button of its own.
                filter_source_title2.check(0);
                filter_type_title.check(R.id.filter_type_all);
                filter_category_title.setText("");

                tempPricePosition = 1;
                tempTermPosition = 1;
                tempProgressPosition = 1;
                tempSourcePosition = 1;
                tempTypePosition = 1;
                tempCategory = null;
                // Only affects the on-demand type; other types already have the row hidden.
                isShowCategoryView(false);
                break;
            //确认按钮
            case R.id.filter_confirm:
                // Confirm commits the working copies and reports them. Example: tapping the paid
                // price button sets tempPricePosition to 2; confirm copies 2 into pricePosition
                // and passes price=2 to onFilterItem, then resetState sets the temps back to 1.
                pricePosition = tempPricePosition;
                termPosition = tempTermPosition;
                progressPosition = tempProgressPosition;
                sourcePosition = tempSourcePosition;
                typePosition = tempTypePosition;
                category = tempCategory;
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onFilterItem(pricePosition, termPosition, progressPosition, sourcePosition, typePosition, category);
                }
                resetState();
                break;
        }

    }

    /**
     * Highlights the tab for 1 (search), 2 (sort) or 3 (filter) and greys the other two; any other
     * value, such as the 0 used by resetState, greys all three.
     */
    private void updateMenuState(int i) {
        switch (i) {
            default:// 默认其他状态
                mSearchText.setTextColor(getResources().getColor(R.color.gray_717171));
                mSearchImage.setBackgroundResource(R.drawable.screenbar_search);
                mSortText.setTextColor(getResources().getColor(R.color.gray_717171));
                mSortImage.setBackgroundResource(R.drawable.screenbar_sort);
                mFilterText.setTextColor(getResources().getColor(R.color.gray_717171));
                mFilterImage.setBackgroundResource(R.drawable.screenbar_screen);
                break;
            case 1:
                mSearchText.setTextColor(getResources().getColor(R.color.veldelin_blue));
                mSearchImage.setBackgroundResource(R.drawable.screenbar_search_blue);
                mSortText.setTextColor(getResources().getColor(R.color.gray_717171));
                mSortImage.setBackgroundResource(R.drawable.screenbar_sort);
                mFilterText.setTextColor(getResources().getColor(R.color.gray_717171));
                mFilterImage.setBackgroundResource(R.drawable.screenbar_screen);
                break;
            case 2:
                mSearchText.setTextColor(getResources().getColor(R.color.gray_717171));
                mSearchImage.setBackgroundResource(R.drawable.screenbar_search);
                mSortText.setTextColor(getResources().getColor(R.color.veldelin_blue));
                mSortImage.setBackgroundResource(R.drawable.screenbar_sort_blue);
                mFilterText.setTextColor(getResources().getColor(R.color.gray_717171));
                mFilterImage.setBackgroundResource(R.drawable.screenbar_screen);
                break;
            case 3:
                mSearchText.setTextColor(getResources().getColor(R.color.gray_717171));
                mSearchImage.setBackgroundResource(R.drawable.screenbar_search);
                mSortText.setTextColor(getResources().getColor(R.color.gray_717171));
                mSortImage.setBackgroundResource(R.drawable.screenbar_sort);
                mFilterText.setTextColor(getResources().getColor(R.color.veldelin_blue));
                mFilterImage.setBackgroundResource(R.drawable.screenbar_screen_blue);
                break;
        }
        // Runs for every state once the search box exists, so switching from search to another tab
        // drops the keyboard.
        if (mEditText != null) {
            UIUtils.hideSoftInput(getContext(), mEditText);
        }
    }

    /**
     * Stored only; the box is refilled from it the next time search opens.
     */
    public void setSearchKey(String key) {
        this.search_key = key;
    }

    /**
     * Needs mEditText, so it is only called from initSearch after the box exists. An unknown type
     * keeps the previous hint, which is null before the first match.
     */
    public void setSearchHint() {
        if(mType == DEMAND_PLAY || mType == LIVE_PLAY){
            mSearchHint = "请输入课程名称";
        }else if(mType == EXAM_PRACTICE){
            mSearchHint = "请输入试题名称";
        }else if(mType == FACE_CLASS){
            mSearchHint = "请输入课程名称";
        }
        mEditText.setHint(mSearchHint);
    }

    /**
     * Builds the search panel and its listeners on first use. On each open it shows the keyboard,
     * refills the box from search_key, sets the hint and swaps the panel into the content frame.
     */
    private void initSearch() {
        if (mSearchView == null) {
            // Inflated without attaching, so it can be added to mMenuContent on each open.
            mSearchView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_search, this, false);
            mEditText = (NoEmojiEditText) mSearchView.findViewById(R.id.course_search);
            mClearWord = (RelativeLayout) mSearchView.findViewById(R.id.clear_word);
            RelativeLayout mCancel = (RelativeLayout) mSearchView.findViewById(R.id.course_cancel);

            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is consumed; returning false for other actions
                    // leaves them to the default handling.
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Offline, the action is refused and returns false, leaving the panel open
                        // with its text.
                        if(!UIUtils.isNetworkAvailable()){
                            ToastUtils.makeErrorToast(((Activity)getContext()).getApplication(),
                                    "请连接网络后，再重试!", Toast.LENGTH_SHORT);
                            return false;
                        }
                        // Trimmed before storing and reporting; for example, a box holding "  math
                        // " yields the key "math", and an empty box is reported as an empty key.
                        search_key = mEditText.getText().toString().trim();
                        if (mOnMenuItemClickListener!= null){
                            // allResult is false for a submitted search; only the cancel button
                            // passes true.
                            mOnMenuItemClickListener.onSearchItem(search_key, false);
                        }
                        // Closing clears the box, but search_key keeps the submitted text for the
                        // next open.
                        resetState();
                        handled = true;
                    }
                    return handled;
                }
            });

            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button is visible only while the box has text.
                    if (s.length() > 0) {
                        mClearWord.setVisibility(View.VISIBLE);
                    } else {
                        mClearWord.setVisibility(View.GONE);
                    }
                }
            });

            mClearWord.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears both the stored key and the box; setText fires afterTextChanged,
                    // which hides the clear button.
                    search_key = "";
                    mEditText.setText(search_key);
                }
            });

            mCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel empties the key and the box if they hold text, then reports the
                    // now-empty text with allResult true before closing.
                    if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                        search_key = "";
                        mEditText.setText(search_key);
                    }
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onSearchItem(mEditText.getText().toString(), true);
                    }
                    resetState();
                }
            });
        }

        //弹出软键盘
        UIUtils.showSoftInput(getContext());
        // Focus is requested on every open so typing goes to the box.
        mEditText.requestFocus();

        // Restores the last submitted key with the cursor at its end; a null or empty key leaves
        // the box empty, as resetState left it.
        if (!TextUtils.isEmpty(search_key)) {
            mEditText.setText(search_key);
            mEditText.setSelection(search_key.length());
            mClearWord.setVisibility(View.VISIBLE);
        } else {
            mClearWord.setVisibility(View.GONE);
        }
        setSearchHint();
        // Replaces whichever panel was showing; the flags below must match what is in the frame,
        // since onClick reads them to choose between opening and closing.
        mMenuContent.removeAllViews();
        mMenuContent.addView(mSearchView);
        showSearchView = true;
        showSortView = false;
        showFilterView = false;
    }

    /**
     * Stores the index and refreshes the tab label; the index must be valid for the current
     * mType's list.
     */
    public void setSortPosition(int position) {
        this.sortPosition = position;
        setSortList(sortPosition);
    }

    /**
     * Rebuilds mSortList for mType and shows the label at the given index. On-demand has two
     * entries, live three, exam practice and face class one each, so an index past the end throws
     * IndexOutOfBoundsException from get; any other type code leaves the list empty.
     */
    public void setSortList(int position) {
        mSortList.clear();
        if(mType == DEMAND_PLAY){
            mSortList.add("最近学习排序");
            mSortList.add("最近添加排序");
        }else if(mType == LIVE_PLAY){
            mSortList.add("即将开始排序");
            mSortList.add("最近学习排序");
            mSortList.add("最近添加排序");

        }else if(mType == EXAM_PRACTICE){
            mSortList.add("最近添加排序");
        }else if(mType == FACE_CLASS){
            mSortList.add("最近添加排序");
        }
        mSortText.setText(mSortList.get(position));
    }

    /**
     * Creates the sort panel and adapter on first open; later opens only tell the adapter that
     * setSortList may have refilled mSortList. Either way the current sortPosition is marked
     * before the panel is shown.
     */
    private void initSort() {
        if (mSortView == null) {
            mSortView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_sort, this, false);
            sortRecyclerView = (RecyclerView) mSortView.findViewById(R.id.sort_recyclerview);
            LinearLayoutManager recyclerLayout = new LinearLayoutManager(mContext);
            sortRecyclerView.setLayoutManager(recyclerLayout);
        }
        if(sortAdapter == null){
            sortAdapter = new SortAdapter(mSortList);
            sortRecyclerView.setAdapter(sortAdapter);
            sortAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tapped row becomes the committed sort at once, with no confirm step: the
                    // listener is told, the tab label and marked row follow, and the panel closes.
                    sortPosition = position;
                    if(mOnMenuItemClickListener != null){
                        mOnMenuItemClickListener.onSortItem(sortPosition);
                    }
                    mSortText.setText(mSortList.get(position));
                    sortAdapter.setSelectItem(position);
                    resetState();
                }
            });
        }else {
            sortAdapter.notifyDataSetChanged();
        }
        sortAdapter.setSelectItem(sortPosition);
        mMenuContent.removeAllViews();
        mMenuContent.addView(mSortView);
        showSearchView = false;
        showSortView = true;
        showFilterView = false;
    }

    /**
     * Stores committed codes without touching any views, which may not exist yet; initCheckedBox
     * applies them the next time the filter panel opens.
     */
    public void setFilterPosition(int price, int term, int progress, int source, int type, CourseCategory category) {
        this.pricePosition = price;
        this.termPosition= term;
        this.progressPosition = progress;
        this.sourcePosition = source;
        this.typePosition = type;
        this.category = category;
    }

    /**
     * Shows the rows each type uses and relabels the shared source and type buttons per type. Face
     * class keeps price and term; live keeps price, term and the first source row; on-demand hides
     * term and shows progress, both source rows, type and the category row. initFilter never calls
     * this for exam practice, and any other code leaves the views unchanged.
     */
    private void setFilterType() {
        if(mType == DEMAND_PLAY){  //点播

            filter_study_term.setVisibility(GONE);
            filter_term_title.setVisibility(GONE);

            filter_study_progress.setVisibility(VISIBLE);
            filter_progress_title.setVisibility(VISIBLE);

            filter_source.setVisibility(VISIBLE);
            filter_source_title.setVisibility(VISIBLE);
            filter_source_buy.setText("购买");
            filter_source_open.setText("网校开通");
            filter_source_free.setText("免费报名");
            filter_source_free.setVisibility(VISIBLE);

            filter_source_title2.setVisibility(VISIBLE);
            filter_source_lesson.setText("充课卡兑换");
            filter_source_audition.setText("试听卡兑换");
            filter_source_makeup.setText("补课卡兑换");
            filter_activity_receive.setText("活动领取");

            filter_type.setVisibility(VISIBLE);
            filter_type.setText("课程类型");
            filter_type_title.setVisibility(VISIBLE);
            filter_type_demand.setText("点播课");
            filter_type_presell.setText("预售班");
            filter_type_network.setText("网络班");

            // Shown here, but initCheckedBox then hides it again unless the source code is 3, 5, 6
            // or 7.
            filter_category_layout.setVisibility(VISIBLE);

        }else if(mType == LIVE_PLAY){  //直播

            filter_study_term.setVisibility(VISIBLE);
            filter_term_title.setVisibility(VISIBLE);
            filter_study_term.setText("直播期限");
            filter_term_in.setText("未结束");
            filter_term_expire.setText("已结束");

            filter_study_progress.setVisibility(GONE);
            filter_progress_title.setVisibility(GONE);

            filter_source.setVisibility(VISIBLE);
            filter_source_title.setVisibility(VISIBLE);
            filter_source_buy.setText("报名");
            filter_source_open.setText("网校导入");
            filter_source_free.setText("活动领取");
            filter_source_free.setVisibility(VISIBLE);

            filter_source_title2.setVisibility(GONE);

            filter_type.setVisibility(GONE);
            filter_type_title.setVisibility(GONE);

            filter_category_layout.setVisibility(GONE);

        }else if(mType == EXAM_PRACTICE){  //练习考试

            filter_study_term.setVisibility(GONE);
            filter_term_title.setVisibility(GONE);

            filter_study_progress.setVisibility(GONE);
            filter_progress_title.setVisibility(GONE);

            filter_source.setVisibility(VISIBLE);
            filter_source_title.setVisibility(VISIBLE);
            filter_source_buy.setText("购买");
            filter_source_open.setText("网校开通");
            filter_source_free.setVisibility(GONE);

            filter_source_title2.setVisibility(GONE);

            filter_type.setVisibility(VISIBLE);
            filter_type.setText("试题类型");
            filter_type_title.setVisibility(VISIBLE);
            filter_type_demand.setText("考试卷");
            filter_type_presell.setText("练习卷");
            filter_type_network.setText("题库");

            filter_category_layout.setVisibility(GONE);

        }else if(mType == FACE_CLASS){  //面授班

            filter_study_term.setVisibility(VISIBLE);
            filter_term_title.setVisibility(VISIBLE);
            filter_study_term.setText("学习期限");
            filter_term_in.setText("未结束");
            filter_term_expire.setText("已结束");
            filter_study_progress.setVisibility(GONE);
            filter_progress_title.setVisibility(GONE);

            filter_source.setVisibility(GONE);
            filter_source_title.setVisibility(GONE);

            filter_source_title2.setVisibility(GONE);

            filter_type.setVisibility(GONE);
            filter_type_title.setVisibility(GONE);

            filter_category_layout.setVisibility(GONE);
        }
    }

    /**
     * Receives subject ids from the subject panel shown for exam practice.
     */
    public void setOnPaperScreenItemClickListener(OnPaperScreenItemClickListener paperScreenItemClickListener) {
        this.paperScreenItemClickListener = paperScreenItemClickListener;
    }

    /**
     * 筛选
     */
    private void initFilter() {
        // The radio filter view is built once and reused. Every option button gets
        // mOnRadioButtonClick rather than relying on the groups' change events, while clear and
        // confirm go through onClick.
        if (mFilterView == null) {
            mFilterView = LayoutInflater.from(mContext).inflate(R.layout.mycourse_menu_filter, this, false);
            filter_price_title = (RadioGroup) mFilterView.findViewById(R.id.filter_price_title);//价格
            // Buttons are fetched by child position, so each group's layout order decides which
            // option a field or listener refers to.
            filter_price_title.getChildAt(0).setOnClickListener(mOnRadioButtonClick);//全部价格
            filter_price_title.getChildAt(1).setOnClickListener(mOnRadioButtonClick);//付费
            filter_price_title.getChildAt(2).setOnClickListener(mOnRadioButtonClick);//免费

            filter_study_term = (TextView) mFilterView.findViewById(R.id.filter_study_term);//期限
            filter_term_title = (RadioGroup) mFilterView.findViewById(R.id.filter_term_title);//期限Title
            filter_term_title.getChildAt(0).setOnClickListener(mOnRadioButtonClick);//全部期限
            filter_term_in = (RadioButton) filter_term_title.getChildAt(1);//未结束
            filter_term_in.setOnClickListener(mOnRadioButtonClick);
            filter_term_expire = (RadioButton) filter_term_title.getChildAt(2);//已结束
            filter_term_expire.setOnClickListener(mOnRadioButtonClick);

            filter_study_progress = (TextView) mFilterView.findViewById(R.id.filter_study_progress);//进度
            filter_progress_title = (RadioGroup) mFilterView.findViewById(R.id.filter_progress_title);//进度Title
            filter_progress_title.getChildAt(0).setOnClickListener(mOnRadioButtonClick);//全部进度
            filter_progress_title.getChildAt(1).setOnClickListener(mOnRadioButtonClick);//未开始
            filter_progress_title.getChildAt(2).setOnClickListener(mOnRadioButtonClick);//已开始

            filter_source = (TextView) mFilterView.findViewById(R.id.filter_source);//来源
            filter_source_title = (RadioGroup) mFilterView.findViewById(R.id.filter_source_title);//来源Title
            filter_source_title2 = (RadioGroup) mFilterView.findViewById(R.id.filter_source_title2);//来源Title
            filter_source_title.getChildAt(0).setOnClickListener(mOnRadioButtonClick);//全部来源
            filter_source_buy = (RadioButton) filter_source_title.getChildAt(1);//购买
            filter_source_buy.setOnClickListener(mOnRadioButtonClick);
            filter_source_open = (RadioButton) filter_source_title.getChildAt(2);//网校开通
            filter_source_open.setOnClickListener(mOnRadioButtonClick);
            filter_source_free = (RadioButton) filter_source_title.getChildAt(3);//免费报名
            filter_source_free.setOnClickListener(mOnRadioButtonClick);

            filter_source_lesson = (RadioButton) filter_source_title2.getChildAt(0);//充课卡兑换
            filter_source_lesson.setOnClickListener(mOnRadioButtonClick);
            filter_source_audition = (RadioButton) filter_source_title2.getChildAt(1);//试听卡兑换
            filter_source_audition.setOnClickListener(mOnRadioButtonClick);
            filter_source_makeup = (RadioButton) filter_source_title2.getChildAt(2);//补课卡兑换
            filter_source_makeup.setOnClickListener(mOnRadioButtonClick);
            filter_activity_receive = (RadioButton) filter_source_title2.getChildAt(3);//活动领取
            filter_activity_receive.setOnClickListener(mOnRadioButtonClick);

            filter_type = (TextView) mFilterView.findViewById(R.id.filter_type);//类型
            filter_type_title = (RadioGroup) mFilterView.findViewById(R.id.filter_type_title);//类型Title
            filter_type_title.getChildAt(0).setOnClickListener(mOnRadioButtonClick);//全部类型
            filter_type_demand = (RadioButton) filter_type_title.getChildAt(1);//点播班
            filter_type_demand.setOnClickListener(mOnRadioButtonClick);
            filter_type_presell = (RadioButton) filter_type_title.getChildAt(2);//预售班
            filter_type_presell.setOnClickListener(mOnRadioButtonClick);
            filter_type_network = (RadioButton) filter_type_title.getChildAt(3);//题库
            filter_type_network.setOnClickListener(mOnRadioButtonClick);

            filter_category_layout = (RelativeLayout) mFilterView.findViewById(R.id.filter_category_layout);
            filter_category_title = (TextView) mFilterView.findViewById(R.id.filter_category_title);
            filter_category_layout.setOnClickListener(mOnRadioButtonClick);
            // Clear and confirm go to onClick, so clickCancel and the network check apply to them.
            View filterClear = mFilterView.findViewById(R.id.filter_clear);//清除
            filterClear.setOnClickListener(this);
            View filterConfirm = mFilterView.findViewById(R.id.filter_confirm);//确定
            filterConfirm.setOnClickListener(this);
        }

        // The subject panel is built on the first filter open for any type, and its adapter is
        // created from listBean as it is at that time.
        if(mPaperFilterView == null){
            mPaperFilterView = LayoutInflater.from(mContext).inflate(R.layout.layout_coursepaper_screen, this, false);
            recyclerView = mPaperFilterView.findViewById(R.id.recyclerview);//试题科目
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            CoursePaperSubjectAdapter paperSubjectAdapter = new CoursePaperSubjectAdapter(listBean);
            recyclerView.setAdapter(paperSubjectAdapter);
            paperSubjectAdapter.setOnItemClickListener(new CoursePaperSubjectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (paperScreenItemClickListener != null){
                        // Passes the subject's id, not its list position. The panel closes only
                        // when a listener is set; otherwise the tap does nothing here.
                        paperScreenItemClickListener.onPaperScreenItemClickListener(listBean.get(position).getId());
                        resetState();
                    }
                }
            });
        }


        // For exam practice the radio views are neither relabelled nor reloaded; the subject list
        // is shown instead.
        if(mType != EXAM_PRACTICE){
            setFilterType();
            initCheckedBox();
        }

        mMenuContent.removeAllViews();
        // Only one of the two filter panels is ever in the frame.
        if(mType != EXAM_PRACTICE){
            mMenuContent.addView(mFilterView);
        }else{
            mMenuContent.addView(mPaperFilterView);
        }

        showSearchView = false;
        showSortView = false;
        showFilterView = true;
    }

    /**
     * Category visibility follows the source choice only for on-demand; for other types
     * setFilterType keeps the row hidden and this returns early.
     */
    private void isShowCategoryView(boolean isShow) {
        if(mType != DEMAND_PLAY){
            return;
        }

        if(isShow){
            filter_category_layout.setVisibility(VISIBLE);
        }else{
            filter_category_layout.setVisibility(GONE);
        }
    }

    /**
     * 初始化筛选
     */
    private void initCheckedBox() {
        // Loads the committed codes into the radio groups and the temp fields, so each open starts
        // from the last confirmed filter. Each switch writes an out-of-range code back as 1; for
        // example, pricePosition 0 becomes 1 with "all" checked, and that 1 is what confirm would
        // later report.
        switch(pricePosition){
            case 1:
                filter_price_title.check(R.id.filter_price_all);//全部价格
                break;
            case 2:
                filter_price_title.check(R.id.filter_price_charge);//付费
                break;
            case 3:
                filter_price_title.check(R.id.filter_price_free);//免费
                break;
            default:
                pricePosition = 1;
                filter_price_title.check(R.id.filter_price_all);//全部价格
                break;
        }
        // The temp is set after any normalisation, so both start equal.
        tempPricePosition = pricePosition;


        switch(termPosition){
            case 1:
                filter_term_title.check(R.id.filter_term_all);//全部期限
                break;
            case 2:
                filter_term_title.check(R.id.filter_term_in);//未结束
                break;
            case 3:
                filter_term_title.check(R.id.filter_term_expire);//已结束
                break;
            default:
                termPosition = 1;
                filter_term_title.check(R.id.filter_term_all);//全部期限
                break;
        }
        tempTermPosition =termPosition;


        switch(progressPosition){
            case 1:
                filter_progress_title.check(R.id.filter_progress_all);//全部进度
                break;
            case 2:
                filter_progress_title.check(R.id.filter_progress_not);//未开始
                break;
            case 3:
                filter_progress_title.check(R.id.filter_progress_already);//已开始
                break;
            default:
                progressPosition = 1;
                filter_progress_title.check(R.id.filter_progress_all);//全部进度
                break;
        }
        tempProgressPosition = progressPosition;

        // Sources 1 to 4 live in the first group and 5 to 8 in the second; each case passes 0 to
        // the other group so only one of the two rows shows a choice. Codes 3, 5, 6 and 7 are the
        // ones that show the category row for on-demand.
        isShowCategoryView = false;
        switch(sourcePosition){
            case 1:
                filter_source_title2.check(0);
                filter_source_title.check(R.id.filter_source_all);//全部来源
                break;
            case 2:
                filter_source_title2.check(0);
                filter_source_title.check(R.id.filter_source_buy);//购买
                break;
            case 3:
                filter_source_title2.check(0);
                filter_source_title.check(R.id.filter_source_open);//网校开通
                isShowCategoryView = true;
                break;
            case 4:
                filter_source_title2.check(0);
                filter_source_title.check(R.id.filter_source_free);//免费报名
                break;
            case 5:
                filter_source_title.check(0);
                filter_source_title2.check(R.id.filter_source_lesson);//充课卡兑换
                isShowCategoryView = true;
                break;
            case 6:
                filter_source_title.check(0);
                filter_source_title2.check(R.id.filter_source_audition);//试听卡兑换
                isShowCategoryView = true;
                break;
            case 7:
                filter_source_title.check(0);
                filter_source_title2.check(R.id.filter_source_makeup);//补课卡兑换
                isShowCategoryView = true;
                break;
            case 8:
                filter_source_title.check(0);
                filter_source_title2.check(R.id.filter_activity_receive);//活动领取
                break;
            // Any value outside 1..8 becomes 1 (all) and, as with 1, leaves the category row
            // hidden for on-demand.
            default:
                sourcePosition = 1;
                filter_source_title2.check(0);
                filter_source_title.check(R.id.filter_source_all);//全部来源
                isShowCategoryView = false;
                break;
        }
        tempSourcePosition = sourcePosition;

        // The label is refilled from the committed category, or emptied when there is none, and
        // the row's visibility follows the source code worked out above.
        if(category != null){
            filter_category_title.setText(category.getCategoryName());
        }else {
            filter_category_title.setText("");
        }
        isShowCategoryView(isShowCategoryView);
        tempCategory = category;

        // Type codes 1 to 4 follow the group's button order; anything outside that range becomes
        // 1.
        switch(typePosition){
            case 1:
                filter_type_title.check(R.id.filter_type_all);//全部类型
                break;
            case 2:
                filter_type_title.check(R.id.filter_type_demand);//点播班
                break;
            case 3:
                filter_type_title.check(R.id.filter_type_presell);//预售班
                break;
            case 4:
                filter_type_title.check(R.id.filter_type_network);//网络班
                break;
            default:
                typePosition = 1;
                filter_type_title.check(R.id.filter_type_all);//全部类型
                break;
        }
        tempTypePosition = typePosition;
    }

    /**
     * Updates only the working copies and the checked buttons; nothing is reported until confirm.
     * Each case stops early when the tapped option already matches the working value. The source
     * cases check one group and pass 0 to the other, so only one of the eight source buttons
     * appears selected.
     */
    private RadioButton.OnClickListener mOnRadioButtonClick = new RadioButton.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.filter_price_all://全部价格
                    if (tempPricePosition == 1) {
                        break;
                    }
                    tempPricePosition = 1;
                    filter_price_title.check(R.id.filter_price_all);
                    break;
                case R.id.filter_price_charge://付费
                    if (tempPricePosition == 2) {
                        break;
                    }
                    tempPricePosition = 2;
                    filter_price_title.check(R.id.filter_price_charge);
                    break;
                case R.id.filter_price_free://免费
                    if (tempPricePosition == 3) {
                        break;
                    }
                    tempPricePosition = 3;
                    filter_price_title.check(R.id.filter_price_free);
                    break;
                case R.id.filter_term_all://全部期限
                    if (tempTermPosition == 1) {
                        break;
                    }
                    tempTermPosition = 1;
                    filter_term_title.check(R.id.filter_term_all);
                    break;
                case R.id.filter_term_in://未结束
                    if (tempTermPosition == 2) {
                        break;
                    }
                    tempTermPosition = 2;
                    filter_term_title.check(R.id.filter_term_in);
                    break;
                case R.id.filter_term_expire://已结束
                    if (tempTermPosition == 3) {
                        break;
                    }
                    tempTermPosition = 3;
                    filter_term_title.check(R.id.filter_term_expire);
                    break;

                case R.id.filter_progress_all: //全部进度
                    if (tempProgressPosition == 1) {
                        break;
                    }
                    tempProgressPosition = 1;
                    filter_progress_title.check(R.id.filter_progress_all);
                    break;
                case R.id.filter_progress_not://未开始
                    if (tempProgressPosition == 2) {
                        break;
                    }
                    tempProgressPosition = 2;
                    filter_progress_title.check(R.id.filter_progress_not);
                    break;
                case R.id.filter_progress_already://已开始
                    if (tempProgressPosition == 3) {
                        break;
                    }
                    tempProgressPosition = 3;
                    filter_progress_title.check(R.id.filter_progress_already);
                    break;
                case R.id.filter_source_all://全部来源
                    if (tempSourcePosition == 1) {
                        break;
                    }
                    tempSourcePosition = 1;
                    filter_source_title.check(R.id.filter_source_all);
                    filter_source_title2.check(0);
                    break;
                case R.id.filter_source_buy:   //购买
                    if (tempSourcePosition == 2) {
                        break;
                    }
                    tempSourcePosition = 2;
                    filter_source_title.check(R.id.filter_source_buy);
                    filter_source_title2.check(0);
                    break;
                case R.id.filter_source_open://网校开通
                    if (tempSourcePosition == 3) {
                        break;
                    }
                    tempSourcePosition = 3;
                    filter_source_title.check(R.id.filter_source_open);
                    filter_source_title2.check(0);
                    break;
                case R.id.filter_source_free://免费报名
                    if (tempSourcePosition == 4) {
                        break;
                    }
                    tempSourcePosition = 4;
                    filter_source_title.check(R.id.filter_source_free);
                    filter_source_title2.check(0);
                    break;
                case R.id.filter_source_lesson://充课卡兑换
                    if (tempSourcePosition == 5) {
                        break;
                    }
                    tempSourcePosition = 5;
                    filter_source_title2.check(R.id.filter_source_lesson);
                    filter_source_title.check(0);
                    break;
                case R.id.filter_source_audition://试听卡兑换
                    if (tempSourcePosition == 6) {
                        break;
                    }
                    tempSourcePosition = 6;
                    filter_source_title2.check(R.id.filter_source_audition);
                    filter_source_title.check(0);
                    break;
                case R.id.filter_source_makeup://补课卡兑换
                    if (tempSourcePosition == 7) {
                        break;
                    }
                    tempSourcePosition = 7;
                    filter_source_title2.check(R.id.filter_source_makeup);
                    filter_source_title.check(0);
                    break;
                case R.id.filter_activity_receive://活动领取
                    if (tempSourcePosition == 8) {
                        break;
                    }
                    tempSourcePosition = 8;
                    filter_source_title2.check(R.id.filter_activity_receive);
                    filter_source_title.check(0);
                    break;

                case R.id.filter_type_all://全部类型
                    if (tempTypePosition == 1) {
                        break;
                    }
                    tempTypePosition = 1;
                    filter_type_title.check(R.id.filter_type_all);
                    break;
                case R.id.filter_type_demand://点播班
                    if (tempTypePosition == 2) {
                        break;
                    }
                    tempTypePosition = 2;
                    filter_type_title.check(R.id.filter_type_demand);
                    break;
                case R.id.filter_type_presell://预售班
                    if (tempTypePosition ==3) {
                        break;
                    }
                    tempTypePosition =3;
                    filter_type_title.check(R.id.filter_type_presell);
                    break;
                case R.id.filter_type_network://网络班
                    if (tempTypePosition == 4) {
                        break;
                    }
                    tempTypePosition = 4;
                    filter_type_title.check(R.id.filter_type_network);
                    break;
                // Asks the host to choose a category; the choice comes back through
                // onActivityResult.
                case R.id.filter_category_layout://专辑
                    if(mOnCategoryItemClickListener != null){
                        mOnCategoryItemClickListener.OnCategoryItem();
                    }
                    break;
            }

            // For on-demand only: sources 1, 2, 4 and 8 drop any chosen category and hide its row,
            // matching initCheckedBox, while 3, 5, 6, 7 and a tap on the row show it. This runs
            // even when the first switch stopped early on a repeated tap; price, term, progress
            // and type taps leave the category alone.
            if(mType == DEMAND_PLAY){
                switch(v.getId()){
                    case R.id.filter_source_all:
                    case R.id.filter_source_buy:
                    case R.id.filter_source_free:
                    case R.id.filter_activity_receive:
                        tempCategory = null;
                        filter_category_title.setText("");
                        isShowCategoryView(false);
                        break;

                    case R.id.filter_type_network:
                    case R.id.filter_type_demand:
                    case R.id.filter_type_presell:
                    case R.id.filter_type_all:
                    case R.id.filter_term_in:
                    case R.id.filter_term_expire:
                    case R.id.filter_term_all:
                    case R.id.filter_price_all:
                    case R.id.filter_price_charge:
                    case R.id.filter_price_free:
                    case R.id.filter_progress_all:
                    case R.id.filter_progress_not:
                    case R.id.filter_progress_already:
                        break;

                    //专辑显示
                    case R.id.filter_source_lesson:
                    case R.id.filter_source_audition:
                    case R.id.filter_source_makeup:
                    case R.id.filter_source_open:
                    case R.id.filter_category_layout:
                        isShowCategoryView(true);
                        break;
                }
            }
        }
    };

    /**
     * 清除所有状态
     */
    public void resetState() {
        // Closes any open panel and discards unconfirmed filter edits. The search box is emptied
        // but search_key is kept, and the committed filter codes and sort index are untouched.
        if (mEditText != null) {
            UIUtils.hideSoftInput(getContext(), mEditText);
            mEditText.setText("");
        }
        // 0 matches no highlight case, so all three tabs turn grey.
        updateMenuState(0);
        mMenuContent.removeAllViews();
        mMenuBlack.setVisibility(GONE);
        showSearchView = false;
        showSortView = false;
        showFilterView = false;
        img_drop.setVisibility(GONE);

        // Temps go back to the "all" codes; initCheckedBox reloads them from the committed fields
        // on the next open anyway.
        tempPricePosition = 1;
        tempTermPosition = 1;
        tempProgressPosition = 1;
        tempSourcePosition = 1;
        tempTypePosition = 1;
        tempCategory = null;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mOnMenuItemClickListener = listener;
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener listener) {
        this.mOnCategoryItemClickListener = listener;
    }

    /**
     * Takes the parcelable extra under "CourseCategory" from the intent the host passes in and
     * puts it in the working copy only; confirm commits and reports it. A null intent is ignored.
     * It writes filter_category_title, so the filter panel must already have been built.
     */
    public  void onActivityResult(Intent data){
        if(data != null){
            CourseCategory category = data.getParcelableExtra("CourseCategory");
            tempCategory = category;
            filter_category_title.setText(tempCategory.getCategoryName());
        }
    }


    /**
     * Reports committed changes: a search submit or cancel, a sort tap, and the filter confirm.
     */
    public interface OnMenuItemClickListener {
        /**
         * allResult is true only when the search cancel button triggers the call.
         */
        void onSearchItem(String key, boolean allResult);

        void onSortItem(int pos);

        void onFilterItem(int price, int term, int progress, int source, int type, CourseCategory category);
    }

    /**
     * The int passed is the chosen subject's getId value, despite the parameter name.
     */
    public interface OnPaperScreenItemClickListener {
        void onPaperScreenItemClickListener(int position);
    }

    /**
     * Called when the category row is tapped; a chosen category is fed back through
     * onActivityResult.
     */
    public interface OnCategoryItemClickListener {
        void OnCategoryItem();
    }
}
