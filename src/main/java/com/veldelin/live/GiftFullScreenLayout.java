/*
 * Shows a landscape gift bar: a horizontal gift list, a quantity picker, a balance field, and send
 * and recharge buttons. After inflation it registers with the GiftUtil singleton, then builds the
 * list if gifts are already loaded. Later lists arrive through updateGiftUI(), and a Handler
 * message rebuilds the adapter and the item click listener. Choosing a gift sets the count to 1
 * and enables the plus, minus and send buttons, which stay without listeners while nothing is
 * selected. Sending passes a copy of the selected gift with the chosen count to the registered
 * listener. Detaching from the window unregisters from GiftUtil.
 */
package com.veldelin.live;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.GiftRecyclerviewAdapter;
import com.veldelin.simpleness.entity.Gift;
import com.veldelin.simpleness.utils.ApiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 直播中横屏显示的底部礼物学豆栏
 */
public class GiftFullScreenLayout extends RelativeLayout implements View.OnClickListener, GiftUtil.UpdateGiftUIListener {
    /**
     * The message code for the Handler that rebuilds the gift list.
     */
    private static final int UPDATE_UI = 200;
    private OnRechargeFullScreenClickListener onRechargeFullScreenClickListener;


    /**
     * Common
     */
    private View rootView;
    private Context context;
    private GiftFullScreenLayoutHandler giftLayoutHandler;
    /**
     * 余额
     */
    public TextView fullScreen_balance;

    /**
     * 加减数量
     */
    private ImageButton gift_add;
    private ImageButton  gift_reduce;

    /**
     * 数量
     */
    private TextView txtGiftNum;

    /**
     * 充值按钮
     */
    private TextView recharge;

    /**
     * 送礼物按钮
     */
    private TextView send_gift;

    /**
     * RecyclerView
     */
    private RecyclerView recyclerView_gift_fullScreen;
    private GiftRecyclerviewAdapter giftRecyclerviewAdapter;
    private ArrayList<Gift> gifts;  /*礼物列表*/
    private Gift selectedGift;
    private OnSendGiftFullScreenClickListener onSendGiftFullScreenClickListener;

    /**
     * 数据
     */
    private int selectGiftNum = 0;
    /**
     * Switched between 0 and 1 by refreshGiftNumView(), depending on whether a gift is selected.
     */
    private int GIFT_MIN_NUM = 1;
    private int GIFT_MAX_NUM = 999;
    /**
     * Set while the count changes, so a re-entrant call returns at once.
     */
    private boolean calculating;


    public GiftFullScreenLayout(Context context) {
        this(context,null);
    }

    public GiftFullScreenLayout(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public GiftFullScreenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Handler() with no Looper argument binds to the constructing thread's Looper, so
        // UPDATE_UI is handled on that thread.
        giftLayoutHandler = new GiftFullScreenLayoutHandler(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With a non-null root, inflate() attaches the layout to this view and returns this view,
        // so rootView is this layout.
        rootView = inflate(context, R.layout.layout_live_gift_full_screen, this);
        // Registered before the list is read, so later updates from GiftUtil reach this view.
        GiftUtil.getInstance().setUpdateGiftFullScreenUIListener(this);
        gifts = GiftUtil.getInstance().getGiftListData();
        initView();
        // initGift() needs the adapter created by initData(). When no gifts are loaded yet, both
        // wait for updateGiftUI().
        if(gifts != null && gifts.size() > 0){
            initData();
            initGift();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GiftUtil.getInstance().setUpdateGiftFullScreenUIListener(null);
    }

    private void initView() {
        // TextView
        fullScreen_balance = (TextView) findViewById(R.id.fullScreen_balance);
        gift_add = (ImageButton) findViewById(R.id.fullScreen_gift_add);
        gift_reduce = (ImageButton) findViewById(R.id.fullScreen_gift_reduce);
        txtGiftNum = (TextView) findViewById(R.id.fullScreen_txtGiftNum);
        recharge = (TextView) findViewById(R.id.fullScreen_recharge);
        send_gift = (TextView) findViewById(R.id.fullScreen_send_gift);
        // Listener
        recharge.setOnClickListener(this);


        /** 礼物类 */
        recyclerView_gift_fullScreen = (RecyclerView) findViewById(R.id.recyclerView_gift_fullScreen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView_gift_fullScreen.setLayoutManager(layoutManager);
    }

    private void initData() {
        // 默认未选中任何礼物
        giftRecyclerviewAdapter = new GiftRecyclerviewAdapter(context, gifts);
        giftRecyclerviewAdapter.setHasStableIds(true);
        recyclerView_gift_fullScreen.setAdapter(giftRecyclerviewAdapter);
        // Reflects the current selection. On the first build it is null, so the controls start
        // disabled and show 0.
        refreshGiftNumView();
    }

    public void initGift() {
        giftRecyclerviewAdapter.setRecyclerViewClickListener(new GiftRecyclerviewAdapter.OnRecyclerViewClickListener() {
            @Override
            public void click(Gift gift, int position) {
                selectedGift = null;
                selectedGift = gift;
                // Each new selection restarts the count at 1.
                selectGiftNum = 1;
                refreshGiftNumView();
                giftRecyclerviewAdapter.refreshView(position);
            }
        });
    }

    //刷新礼物数量view
    private void refreshGiftNumView(){
        // With no selection the listeners are removed, so taps on plus, minus and send do nothing.
        if(selectedGift == null){
            gift_add.setOnClickListener(null);
            gift_reduce.setOnClickListener(null);
            send_gift.setOnClickListener(null);
            send_gift.setBackgroundColor(ApiUtils.getColor(context, R.color.blue_b6d4fd));
            GIFT_MIN_NUM = 0;
            txtGiftNum.setText("0");
        }else{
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
            case R.id.fullScreen_gift_add:
                calculateGiftNum(true);
                break;
            case R.id.fullScreen_gift_reduce:
                calculateGiftNum(false);
                break;
            case R.id.fullScreen_recharge:
                if (onRechargeFullScreenClickListener != null) {
                    onRechargeFullScreenClickListener.click();
                }
                break;
            case R.id.fullScreen_send_gift:
                if(onSendGiftFullScreenClickListener != null){
                    if(selectedGift != null){
                        // The copy carries the chosen count in num without changing the gift held
                        // in the list.
                        Gift sendGift = new Gift();
                        sendGift.id = selectedGift.id;
                        sendGift.type = selectedGift.type;
                        sendGift.num = selectGiftNum;
                        sendGift.title = selectedGift.title;
                        sendGift.price = selectedGift.price;
                        sendGift.url = selectedGift.url;
                        sendGift.gifUrl = selectedGift.gifUrl;
                        onSendGiftFullScreenClickListener.click(sendGift);
                    }
                }
                break;
        }
    }

    /**
     * 礼物数量加减
     *
     * @param increase 是否++
     */
    private void calculateGiftNum(boolean increase) {
        if (calculating) {
            return;
        }
        calculating = true;
        if (increase) {
            // The count stops at 999 and does not go below GIFT_MIN_NUM. Example: with a gift
            // selected, the minimum is 1, so pressing minus at 1 returns with no change.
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

    public void setOnSendGiftFullScreenClickListener(GiftFullScreenLayout.OnSendGiftFullScreenClickListener listener){
        this.onSendGiftFullScreenClickListener = listener;
    }

    public interface OnSendGiftFullScreenClickListener{
        void click(Gift gift);
    }

    @Override
    public void updateGiftUI(ArrayList<Gift> gifts) {
        this.gifts = gifts;
        // The rebuild runs when the Handler handles the message, not inside this callback.
        giftLayoutHandler.sendEmptyMessage(UPDATE_UI);
    }

    public void setOnRechargeFullScreenClickListener(OnRechargeFullScreenClickListener listener){
        onRechargeFullScreenClickListener = listener;
    }

    public interface OnRechargeFullScreenClickListener {
        void click();
    }

    public void updateGiftNum() {
        if(selectedGift != null){
            selectGiftNum = 1;
            // rootView is this layout, so the label is only refreshed while the bar is visible.
            if (rootView.getVisibility() == VISIBLE) {
                txtGiftNum.setText("" + selectGiftNum);
            }
        }
    }

    public void destory(){
        // The Handler checks this field, so once it is cleared, pending UPDATE_UI messages do
        // nothing.
        giftLayoutHandler.giftFullScreenLayout = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so it does not reach views behind the bar.
        return true;
    }

    private static class GiftFullScreenLayoutHandler extends Handler{
        private GiftFullScreenLayout giftFullScreenLayout;
        private WeakReference<GiftFullScreenLayout> mOuter;

        GiftFullScreenLayoutHandler(GiftFullScreenLayout giftFullScreenLayout){
            this.mOuter = new WeakReference<>(giftFullScreenLayout);
            this.giftFullScreenLayout = mOuter.get();
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Null after destory(), in which case the message is ignored.
            if(giftFullScreenLayout != null){
                switch (msg.what){
                    case UPDATE_UI:
                        giftFullScreenLayout.initData();
                        giftFullScreenLayout.initGift();
                        break;
                }
            }
        }
    }
}
