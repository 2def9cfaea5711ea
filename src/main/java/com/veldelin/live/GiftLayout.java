/*
 * A gift panel view that lays gifts out as pages of four-by-two grids in a ViewPager with a row of
 * page dots, lets the user pick one gift and a count, and reports recharge and send taps to
 * listeners. The gift list comes from the GiftUtil singleton. When that cache is empty at
 * inflation, the panel asks GiftUtil to fetch the list. The fetched list arrives through
 * updateGiftUI on a worker thread, which only stores it and posts a message so the inner handler
 * rebuilds pages, pager adapter and dots on its own looper thread. Selecting a gift gives the
 * plus, minus and send controls their click listeners through refreshGiftNumView; with nothing
 * selected they have none.
 */
package com.veldelin.live;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.GiftGridViewAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.utils.ApiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GiftLayout extends RelativeLayout implements AdapterView.OnItemClickListener,
        View.OnClickListener, View.OnTouchListener, GiftUtil.UpdateGiftUIListener {

    /**
     * Message code the inner handler reacts to by rebuilding the gift pages; updateGiftUI posts
     * it.
     */
    private static final int UPDATE_UI = 0xC8;
    /**
     * 礼物界面 一行显示的个数
     */
    public static final int giftsNumColumns = 4;

    /**
     * 礼物界面 显示的行数
     */
    public static final int giftsNumRows = 2;

    /**
     * View found by id giftLayout in initView; updateGiftNum checks its visibility before touching
     * the count text.
     */
    private GiftLayout giftLayout;


    private LayoutInflater layoutInflater;

    /**
     * One inflated GridView per page, built by initGift and handed out as-is by the pager adapter;
     * pageCount is the number of pages it should hold.
     */
    private ArrayList<View> pageViews;
    private int pageCount;
    /**
     * Shared gift list taken from GiftUtil; updateGiftUI replaces it wholesale before a rebuild.
     */
    private ArrayList<Gift> gifts;

    private ViewPager vp;

    private LinearLayout ll_dots;
    /**
     * One dot per page, in the same order as pageViews, so draw_Point can index it by pager
     * position.
     */
    private ArrayList<ImageView> pointViews;
    private TextView recharge, send_gift;
    public TextView balance;
    private ImageButton gift_add, gift_reduce;

    /**
     * Points at an element of the shared gifts list; sending copies its fields instead of changing
     * it.
     */
    private Gift selectedGift;//当前选中的礼物

    private TextView txtGiftNum;//显示礼物的数量
    private Context context;

    public interface OnRechargeClickListener {
        public void click();
    }

    public OnSendGiftClickListener onSendGiftClickListener;
    private OnRechargeClickListener onRechargeClickListener;

    private int selectGiftNum = 0;//选中礼物的数量

    /**
     * Lower bound for the minus button; refreshGiftNumView sets it to 0 with no selection and to 1
     * with one.
     */
    private int GIFT_MIN_NUM = 1;//一个礼物最少可赠送的数量
    private int GIFT_MAX_NUM = 999;//可赠送的礼物的最大数量

    private GiftLayoutHandler giftLayoutHandler;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The no-argument Handler constructor binds to the looper of the thread building this
        // view, so UPDATE_UI messages posted from any thread are handled on that thread.
        giftLayoutHandler = new GiftLayoutHandler(this);
    }

    /**
     * Runs the same rebuild sequence as onFinishInflate when UPDATE_UI arrives; destory clears its
     * giftLayout field, after which messages are ignored.
     */
    private static class GiftLayoutHandler extends Handler{
        private GiftLayout giftLayout;
        private WeakReference<GiftLayout> mOuter;
        GiftLayoutHandler(GiftLayout giftLayout) {
            this.mOuter = new WeakReference<GiftLayout>(giftLayout);
            this.giftLayout = mOuter.get();
        }
        @Override
        public void handleMessage(Message msg) {
            if(giftLayout!=null) {
                switch (msg.what) {
                    case UPDATE_UI:
                        giftLayout.initGift();
                        giftLayout.initViewPager();
                        giftLayout.initDots();
                        break;
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registers on the singleton before reading its cache so a fetch started below can report
        // back here; the singleton has one such slot, so the panel that inflates last receives
        // updates.
        GiftUtil.getInstance().setUpdateGiftUIListener(this);
        gifts = GiftUtil.getInstance().getGiftListData();
        // Must run before initGift, which needs layoutInflater and vp; it also puts the controls
        // in the no-selection state.
        initView();

        if (gifts != null && gifts.size() > 0) {
            initGift();
            initViewPager();
            initDots();
        } else {
            // Null or empty cache: fetch in the background; the pages are built later, when
            // updateGiftUI's message reaches the handler, not here.
            AppContext appContext = (AppContext) getContext().getApplicationContext();
            GiftUtil.getInstance().requestGifts(appContext);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the singleton's listener slot so a fetch finishing after detach no longer calls
        // into this view.
        GiftUtil.getInstance().setUpdateGiftUIListener(null);
    }

    private void initView() {

        giftLayout = (GiftLayout) findViewById(R.id.giftLayout);

        gift_add = (ImageButton) findViewById(R.id.gift_add);
        gift_reduce = (ImageButton) findViewById(R.id.gift_reduce);
        txtGiftNum = (TextView) findViewById(R.id.txtGiftNum);
        ll_dots = (LinearLayout) findViewById(R.id.ll_dots);

        recharge = (TextView) findViewById(R.id.recharge);
        send_gift = (TextView) findViewById(R.id.send_gift);
        // Only recharge gets its listener here; plus, minus and send are wired or unwired by
        // refreshGiftNumView depending on the selection.
        recharge.setOnClickListener(this);

        balance = (TextView) findViewById(R.id.balance);

        layoutInflater = LayoutInflater.from(context);
        vp = (ViewPager) findViewById(R.id.vp_gift);
        refreshGiftNumView();
    }

    public void initGift() {
        pageViews = new ArrayList<View>();
        // Ceiling division by the page size of 4 × 2 = 8: 17 gifts give 17 / 8 + 1 = 3 pages, 16
        // give 2, and an empty list gives 0 pages and so no grids.
        if (gifts.size() % (giftsNumColumns * giftsNumRows) > 0) {
            pageCount = gifts.size() / (giftsNumColumns * giftsNumRows) + 1;
        } else {
            pageCount = gifts.size() / (giftsNumColumns * giftsNumRows);
        }

        for (int i = 0; i < pageCount; i++) {
            // Inflated with this view as parent for layout params but not attached; the pager adds
            // it when the page is instantiated.
            GridView gridView = (GridView) layoutInflater.inflate(R.layout.live_gift_gridview, this, false);
            // Each page's adapter receives the whole list together with its page index i and the
            // page size 8.
            final GiftGridViewAdapter giftGridViewAdapter = new GiftGridViewAdapter(context,
                    gifts, i, giftsNumColumns * giftsNumRows);
            gridView.setAdapter(giftGridViewAdapter);
            giftGridViewAdapter.setOnGridViewClickListener(new GiftGridViewAdapter.OnGridViewClickListener() {
                @Override
                public void click(Gift gift, int index) {
                    selectedGift = null;
                    selectedGift = gift;
                    selectGiftNum = 1;
                    refreshGiftNumView();
                    giftGridViewAdapter.refreshView(index);
                }
            });

            pageViews.add(gridView);
        }
    }

    private void initViewPager() {

        // The adapter serves the prebuilt page views. instantiateItem attaches the stored view and
        // returns it as the page key, so isViewFromObject can compare by identity and destroyItem
        // only detaches the view, keeping it for reuse.
        vp.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Keeps the dot row in step with the visible page.
                draw_Point(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void setOnSendGiftClickListener(OnSendGiftClickListener onSendGiftClickListener) {
        this.onSendGiftClickListener = onSendGiftClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false means a touch passed here is never consumed and continues to normal
        // handling.
        return false;
    }

    public interface OnSendGiftClickListener {
        public void click(Gift gift);
    }

    @Override
    public void updateGiftUI(ArrayList<Gift> gifts) {
        this.gifts = gifts;
        giftLayoutHandler.sendEmptyMessage(UPDATE_UI);
    }

    private void refreshGiftNumView() {
        // No selection: plus, minus and send lose their click listeners, send gets the other
        // background color, and the count reads 0.
        if (selectedGift == null) {
            gift_add.setOnClickListener(null);
            gift_reduce.setOnClickListener(null);
            send_gift.setOnClickListener(null);
            send_gift.setBackgroundColor(ApiUtils.getColor(context, R.color.blue_b6d4fd));
            GIFT_MIN_NUM = 0;
            txtGiftNum.setText("0");
        } else {
            // With a selection the minus button stops at 1, and the current count is shown.
            GIFT_MIN_NUM = 1;
            txtGiftNum.setText("" + selectGiftNum);
            gift_add.setOnClickListener(this);
            gift_reduce.setOnClickListener(this);
            send_gift.setOnClickListener(this);
            send_gift.setBackgroundColor(ApiUtils.getColor(context, R.color.veldelin_blue));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_add:
                calculateGiftNum(true);
                break;

            case R.id.gift_reduce:
                calculateGiftNum(false);
                break;

            case R.id.recharge:
                if (onRechargeClickListener != null) {
                    onRechargeClickListener.click();
                }
                break;

            case R.id.send_gift:
                // Sends a new Gift holding the selected gift's fields and the chosen count in num,
                // so the shared list entry stays unchanged; nothing happens without both a
                // listener and a selection.
                if (onSendGiftClickListener != null && selectedGift != null) {
                    Gift gift = new Gift();
                    gift.id = selectedGift.id;
                    gift.type = selectedGift.type;
                    gift.num = selectGiftNum;
                    gift.title = selectedGift.title;
                    gift.price = selectedGift.price;
                    gift.url = selectedGift.url;
                    gift.gifUrl = selectedGift.gifUrl;
                    onSendGiftClickListener.click(gift);
                }
                break;
        }
    }

    private boolean calculating = false;

    /**
     * Steps the count by one within GIFT_MIN_NUM to GIFT_MAX_NUM: at 999 a plus tap does nothing,
     * and with a selection at 1 a minus tap does nothing; the text is updated only when the count
     * changes.
     */
    private void calculateGiftNum(boolean isAdd) {
        if (calculating) {
            return;
        }
        calculating = true;
        if (isAdd) {
            if (selectGiftNum >= GIFT_MAX_NUM) {
                calculating = false;
                return;
            }
            selectGiftNum++;
        } else {
            if (GIFT_MIN_NUM >= selectGiftNum) {
                calculating = false;
                return;
            }
            selectGiftNum--;
        }
        txtGiftNum.setText("" + selectGiftNum);
        calculating = false;
    }

    /**
     * 初始化圆点
     */
    private void initDots() {
        // Builds one 8 × 8 pixel dot per page with 10 pixel side margins (layout params are in
        // pixels) and marks the first dot as current with d2.
        pointViews = new ArrayList<>();
        ImageView imageView = null;
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            margin.leftMargin = 10;
            margin.rightMargin = 10;
            margin.width = 8;
            margin.height = 8;

            ll_dots.addView(imageView, margin);

            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.d2);
            }
            pointViews.add(imageView);
        }

        // A single page, or none, needs no indicator, so the row is hidden.
        if (pointViews.size() <= 1) {
            ll_dots.setVisibility(View.GONE);
        }

    }

    /**
     * 设置当前的小红点的位置
     */
    public void draw_Point(int position) {
        // Sets d2 on the dot at position and d1 on every other dot; a position outside the dots
        // leaves all of them on d1.
        for (int i = 0; i < pointViews.size(); i++) {
            if (position == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    public void setOnRechargeClickListener(OnRechargeClickListener onRechargeClickListener) {
        this.onRechargeClickListener = onRechargeClickListener;
    }

    /**
     * Resets the count to 1 without changing the selection; the text follows only while the
     * giftLayout view is visible.
     */
    public void updateGiftNum() {
        if (selectedGift != null) {
            selectGiftNum = 1;
            if (giftLayout.getVisibility() == View.VISIBLE) {
                txtGiftNum.setText("" + selectGiftNum);
            }
        }
    }

    /**
     * Clears the handler's back reference and both click listeners, so pending rebuild messages
     * and later recharge or send taps do nothing.
     */
    public void destory(){
        giftLayoutHandler.giftLayout =null;
        onRechargeClickListener = null;
        onSendGiftClickListener = null;
    }
}
