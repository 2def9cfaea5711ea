/*
 * Runs a payment screen for buying a course, membership, document or coupon course, or for topping
 * up the account, as chosen by the payGoodsType extra. onCreate copies the intent extras into a
 * PayInfo and shows either the recharge layout or the common pay layout; for the common layout,
 * initData fetches balances on a pool thread and reports back through PayHandler. Pressing confirm
 * hands the PayInfo with the chosen payMode to PayUtils.payUrl on a pool thread and keeps the
 * returned order id in invoiceId. Outcomes reach PayHandler as messages, are confirmed through
 * PayUtils.checkOrder, and end with setResult(4000) and finish, or with a failure toast.
 */
package com.veldelin.simpleness.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.RechargeGridViewAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AccountBalance;
import com.veldelin.simpleness.entity.CourseInfo;
import com.veldelin.simpleness.entity.Members;
import com.veldelin.simpleness.entity.PaperInfo;
import com.veldelin.simpleness.entity.PayInfo;
import com.veldelin.simpleness.entity.UserInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.PayUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the click listener for every button and pay-mode row it wires up, dispatching on view id
 * in onClick.
 */
public class PayActivity extends Activity implements View.OnClickListener {

    private Members members;
    private PaperInfo paperInfo;
    private CourseInfo courseInfo;
    /**
     * Selected payment channel sent as PayInfo.payMode: "WX" by default, "ALI", "AS" for the
     * account-balance row or "ORG" for the study-card row, as set by the row clicks in onClick;
     * recharge forces "ALI" in onCreate.
     */
    private String payMode = "WX";
    /**
     * Account and organisation balances stay null until a successful fetch in initData, and are
     * read only in the 3000 branch that this fetch posts.
     */
    private Double balance;
    private Double orgBalance;// 机构余额
    /**
     * Price passed in as an extra, 0.0 when absent; it goes into PayInfo for types 1, 3 and 5 and
     * is the amount compared with the balances for courses.
     */
    private double coursePayPrice;
    /**
     * Number of order-status polls made by waitPayCheck; reset to 0 before polling starts and set
     * to 10 when a final status is seen.
     */
    private int checkTime = 0;
    /**
     * Order id returned by PayUtils.payUrl or delivered in onActivityResult; it is static, and it
     * is what message 4003 passes to PayUtils.checkOrder and what the polling URL ends with.
     */
    public static String invoiceId;
    /**
     * Replaced by the intent extra in onCreate; when non-empty, study-card payment is refused in
     * onClick, and only type 1 copies it into PayInfo.
     */
    private String voucherNo = ""; // 代金卷号
    private String couponId = "";
    private TextView paycard_not_enough;
    private TextView balance_not_enough;
    private TextView dialog_pay_studyCard;
    private TextView dialog_pay_balance;
    private CheckBox studyCard_check;
    private CheckBox balance_check;
    private CheckBox wechat_check;
    private CheckBox alipay_check;
    private Button m_dialog_ok_btn_id;
    private Button m_dialog_cancel_btn_id;
    /**
     * Passed back unchanged in the result intent after a membership purchase; defaults to 1 when
     * the extra is missing.
     */
    private int next_page_type;
    private AppContext appContext;
    // 1：课程，2：会员，3：文档，4：充值，5：使用优惠券的课程
    private int payGoodsType;
    /**
     * Order request built in onCreate from the extras; payMode, and for recharge the amount, are
     * filled in just before PayUtils.payUrl is called.
     */
    private PayInfo payInfo;
    /**
     * Receiver returned by PayUtils.initWXPay in onCreate and unregistered in onDestroy.
     */
    private PayUtils.WXPayResultReceiver wxPayResultReceiver;

    /**
     * Refreshes the stored user details after a membership purchase, then returns result code 4000
     * with the success tip and next_page_type. The fetch runs off the main thread. onPostExecute
     * finishes the activity whether or not details were obtained. The details are stored only when
     * the user is logged in and the fetch returned non-null.
     */
    private void updateVipData() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                UserInfo minfo = appContext.getDetailedUserInfo();
                if (appContext.isLogin()) {
                    if (minfo == null) {
                        return true;
                    }
                    appContext.setUserInfo(minfo);
                }
                return true;
            }

            protected void onPostExecute(Boolean isSuccess) {
                Intent intent = new Intent();
                intent.putExtra("tip", "购买成功！");
                intent.putExtra("next_page_type", next_page_type);
                setResult(4000, intent);
                finish();
            }
        }.execute();
    }
    private RechargeGridViewAdapter rechargeGridViewAdapter;
    private RelativeLayout aliPay_parent;
    private RelativeLayout wechatPay_parent;
    private ImageView wechat_checkTag,alipay_checkTag;

    /**
     * Main-thread dispatcher for the payment flow, keyed by msg.what: 3000/3001 balance loaded or
     * failed, 3999 raw pay result string, 4000 paid, 4001 failure with text in obj, 4003 verify
     * the order, 4004 show the waiting dialog.
     */
    static class PayHandler extends Handler {
        private WeakReference<PayActivity> mOuter;
        /**
         * Activity read by every branch; onDestroy sets it to null, so messages that arrive
         * afterwards, such as late polling results, are dropped by the check at the top of
         * handleMessage.
         */
        private PayActivity context;

        PayHandler(PayActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) {
                return;
            }

            switch (msg.what) {
                case 3999:
                    String string = (String) msg.obj;
                    // A raw result containing resultStatus={9000} is still confirmed with the
                    // server through 4003 instead of being treated as success directly; any other
                    // result becomes a 4001 failure.
                    if (string.contains("resultStatus={9000}")) {
                        sendEmptyMessage(4003);
                    } else {
                        Message msg1 = new Message();
                        msg1.what = 4001;
                        msg1.obj = "支付失败";
                        sendMessage(msg1);
                    }
                    break;
                case 4000:
                    DialogUtils.dismissLoading();
                    // taskTrigger runs for every successful payment before the type-specific
                    // ending.
                    context.appContext.taskTrigger();
                    // Recharges finish with an empty result intent. Memberships first refresh user
                    // details through updateVipData, which finishes on its own. Every other type
                    // finishes with the success tip.
                    if (context.payGoodsType == 4){
                        ToastUtils.makeToast(context.appContext,"充值成功",Toast.LENGTH_SHORT);
                        Intent intent = new Intent();
                        context.setResult(4000, intent);
                        context.finish();
                    }else if (context.payGoodsType == 2){
                        context.updateVipData();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("tip", "购买成功！");
                        context.setResult(4000, intent);
                        context.finish();
                    }
                    break;
                case 4001:
                    DialogUtils.dismissLoading();
                    AppLog.d("BUY_FAIL", (String) msg.obj);
                    // For recharge, the given text is shown as is, with a generic text when it is
                    // empty. For purchases, the exact text 余额不足 gets a recharge hint, and anything
                    // else is prefixed as a purchase failure.
                    if (context.payGoodsType == 4){
                        if (!TextUtils.isEmpty((String) msg.obj)){
                            ToastUtils.makeToast(context.appContext, (String) msg.obj, Toast.LENGTH_SHORT);
                        }else {
                            ToastUtils.makeErrorToast(context.appContext, "充值失败 由于服务器繁忙 请重新登录或联系客服", Toast.LENGTH_SHORT);
                        }
                    }else if (msg.obj.equals("余额不足")) {
                        ToastUtils.makeToast(context.appContext, "余额不足，请到网站充值", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.makeErrorToast(context.appContext, "购买失败:" + msg.obj, Toast.LENGTH_SHORT);
                    }
                    break;
                case 4003:
                    // Asks PayUtils to verify the stored invoiceId, passing this handler and the
                    // goods type along.
                    PayUtils.checkOrder(context.appContext, invoiceId, context.handler, context.payGoodsType);
                    break;
                case 3001:
                    DialogUtils.dismissLoading();
                    // Both pay-mode rows show a fetch-failure label instead of an amount.
                    context.dialog_pay_balance
                            .setText("余额支付(余额: " + "获取失败" + ")");
                    context.dialog_pay_studyCard.setText("学习卡支付(余额: " + "获取失败" + ")");
                    ToastUtils.makeErrorToast(context.appContext, "获取余额信息失败，请重试", Toast.LENGTH_SHORT);
                    break;
                case 3000:
                    // Documents compare both balances with the paper's own price. Other types
                    // compare the account balance with coursePayPrice for courses or members.price
                    // otherwise; only courses check the study-card balance. For example, balance
                    // 5.0 against coursePayPrice 9.9 shows the not-enough label.
                    if (context.payGoodsType == 3) {
                        if (context.balance < context.paperInfo.getPrice()) {
                            context.balance_not_enough.setVisibility(View.VISIBLE);
                        }
                        if (context.orgBalance < context.paperInfo.getPrice()) {
                            context.paycard_not_enough.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (context.balance < (context.courseInfo != null
                                ? context.coursePayPrice : context.members.price)) {
                            context.balance_not_enough.setVisibility(View.VISIBLE);
                        }
                        if (context.courseInfo != null && context.orgBalance < context.coursePayPrice) {//课程才需要判断
                            context.paycard_not_enough.setVisibility(View.VISIBLE);
                        }
                    }

                    // Recharge leaves the pay-mode labels untouched.
                    if (context.payGoodsType == 4){
                        return;
                    }
                    // Amounts are shown with two decimals, e.g. a balance of 12.5 is written as
                    // 12.50.
                    DecimalFormat df = new DecimalFormat("0.00");
                    context.dialog_pay_balance
                            .setText("余额支付(余额:"
                                    + df.format(context.balance)
                                    + "元)");
                    context.dialog_pay_studyCard
                            .setText("学习卡支付(余额:"
                                    + df.format(context.orgBalance)
                                    + "元)");
                    break;
                case 4004:
                    // Shows a loading dialog while the final order status is awaited.
                    DialogUtils.loading(context,"获取结果中");
                    break;
            }
        }
    }

    private PayHandler handler;
    private RelativeLayout dialog_pay_studyCard_layout;

    /**
     * Reads the goods from the intent and fills PayInfo per payGoodsType before choosing a layout.
     * The switch dereferences the extra that matches the type: courseInfo for 1 and 5, members for
     * 2, paperInfo for 3. Any other type, including the default -1, leaves PayInfo with only
     * payGoodsType set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        handler = new PayHandler(this);
        members = (Members) getIntent().getParcelableExtra("members");
        next_page_type = getIntent().getIntExtra("next_page_type", 1);
        paperInfo = getIntent().getParcelableExtra("paperInfo");
        // A document takes precedence: when paperInfo is present any courseInfo extra is ignored,
        // so later checks on courseInfo treat the purchase as a non-course.
        if (paperInfo != null) {
            courseInfo = null;
        } else {
            courseInfo = getIntent().getParcelableExtra("courseInfo");
        }
        coursePayPrice = getIntent().getDoubleExtra("coursePayPrice", 0.0);
        voucherNo = getIntent().getStringExtra("voucherNo");
        couponId = getIntent().getStringExtra("couponId");
        payGoodsType = getIntent().getIntExtra("payGoodsType",-1);
        payInfo = new PayInfo();
        payInfo.payGoodsType = payGoodsType;
        switch (payGoodsType) {
            case 1:
                payInfo.voucherNo = voucherNo;
                payInfo.goodsPrice = coursePayPrice;
                payInfo.goodsId = courseInfo.getId();
                payInfo.couponId = couponId;
                payInfo.goodsPrice = coursePayPrice;
                break;
            case 2:
                payInfo.goodsId = members.goodsId;
                payInfo.goodsType = members.goodsType;
                payInfo.goodsPrice = members.price;
                break;
            case 3:
                payInfo.goodsId = paperInfo.getPaperId() + "";
                payInfo.goodsPrice = coursePayPrice;
                break;
            // Recharge has no goods id; the price is filled from the selected amount at confirm
            // time, and only the ALI mode is offered.
            case 4:
                payInfo.goodsId = "0";
                payMode = "ALI";
                payInfo.payMode = "ALI";
                break;
            case 5:
                payInfo.goodsId = courseInfo.getId();
                payInfo.couponId = couponId;
                payInfo.goodsPrice = coursePayPrice;
                break;
        }
        // Flags the order when the course carries second-distribution info, for any type that has
        // a courseInfo.
        if (courseInfo != null 	&& courseInfo.getSecondDistributeInfo() != null) {
            payInfo.isSecondDistributeCourse=true;
        }
        // Recharge uses its own layout and never fetches balances; every other type shows goods
        // details and starts the balance fetch.
        if (payGoodsType == 4) {
            // 充值界面布局
            setContentView(R.layout.dialog_recharge);
            initRechargeUI();
        }else{
            // 公共支付界面布局
            setContentView(R.layout.dialog_simple_content_pay);
            initUI();
            initData();
        }
        wxPayResultReceiver = PayUtils.initWXPay(handler, this);
    }
    /**
     * Selected recharge amount, updated from grid clicks and copied into payInfo.goodsPrice when a
     * recharge is paid.
     */
    private double recharge = 10;

    /**
     * Builds the recharge screen from a grid of amounts taken from the recharge_money array and
     * two pay-mode rows; the WX row is hidden, so only ALI can be chosen. The confirm label starts
     * with the first array entry. Each grid click stores the amount. An amount of 0 or less
     * disables the button; any other amount re-enables it with the amount in the label.
     */
    private void initRechargeUI() {
        setFinishOnTouchOutside(false);
        int[] recharge_money = getResources().getIntArray(R.array.recharge_money);
        GridView gridview_money = (GridView) findViewById(R.id.gridview_money);
        // 支付宝支付
        aliPay_parent = findViewById(R.id.aliPay_parent);
        alipay_checkTag = findViewById(R.id.alipay_checkTag);
        aliPay_parent.setOnClickListener(this);
        // 微信支付
        wechatPay_parent = findViewById(R.id.wechatPay_parent);
        wechat_checkTag = findViewById(R.id.wechat_checkTag);
        wechatPay_parent.setOnClickListener(this);
        wechatPay_parent.setVisibility(View.GONE);
        // 确定支付
        m_dialog_ok_btn_id = findViewById(R.id.dialog_ok_btn_id);
        m_dialog_ok_btn_id.setOnClickListener(this);
        m_dialog_ok_btn_id.setText("立即支付" + recharge_money[0] + "元");
        // 取消
        m_dialog_cancel_btn_id = findViewById(R.id.dialog_cancel_btn_id);
        m_dialog_cancel_btn_id.setOnClickListener(this);
        rechargeGridViewAdapter = new RechargeGridViewAdapter(this, appContext, recharge_money);
        gridview_money.setAdapter(rechargeGridViewAdapter);
        rechargeGridViewAdapter.setOnGridViewClickListener(new RechargeGridViewAdapter.OnGridViewClickListener() {
            @Override
            public void click(int money, int lastPos) {
                recharge = money;
                if (recharge <= 0) {
                    m_dialog_ok_btn_id.setText("立即支付");
                    m_dialog_ok_btn_id.setEnabled(false);
                    m_dialog_ok_btn_id.setTextColor(getResources().getColor(R.color.gray_cccccc));
                } else {
                    m_dialog_ok_btn_id.setText("立即支付" + money + "元");
                    m_dialog_ok_btn_id.setEnabled(true);
                    m_dialog_ok_btn_id.setTextColor(getResources().getColor(R.color.blue));
                }
                // Lets the adapter redraw the selection, given the previously selected position.
                rechargeGridViewAdapter.refreshView(lastPos);
            }
        });


    }
    /**
     * Unregisters the WX result receiver and detaches the handler, so queued or late messages no
     * longer touch this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxPayResultReceiver);
        handler.context = null;
    }

    /**
     * Binds the common pay layout: goods title, owner, price and, for recorded courses, duration,
     * plus the four pay-mode rows whose clicks go to onClick.
     */
    private void initUI() {
        setFinishOnTouchOutside(false);
        Button m_dialog_ok_btn_id = findViewById(R.id.dialog_ok_btn_id);
        m_dialog_ok_btn_id.setOnClickListener(this);
        RelativeLayout dialog_pay_balance_layout = findViewById(R.id.dialog_pay_balance_layout);
        Button m_dialog_cancel_btn_id = findViewById(R.id.dialog_cancel_btn_id);
        m_dialog_cancel_btn_id.setOnClickListener(this);
        TextView m_dialog_msg_title = findViewById(R.id.dialog_msg_title);
        TextView dialog_msg_courseTime = findViewById(R.id.dialog_msg_courseTime);
        TextView dialog_msg_orgName = findViewById(R.id.dialog_msg_orgName);
        TextView dialog_msg_price = findViewById(R.id.dialog_msg_price);
        RelativeLayout dialog_pay_wechat = findViewById(R.id.dialog_pay_wechat);
        RelativeLayout dialog_pay_alipay = findViewById(R.id.dialog_pay_alipay);
        dialog_pay_studyCard_layout = findViewById(R.id.dialog_pay_studyCard_layout);
        paycard_not_enough = findViewById(R.id.paycard_not_enough);
        balance_not_enough = findViewById(R.id.balance_not_enough);
        dialog_pay_studyCard = findViewById(R.id.dialog_pay_studyCard);
        // 购买会员时，不显示学习卡支付
        if (members != null) {
            dialog_pay_studyCard_layout.setVisibility(View.GONE);
        }
        dialog_pay_balance = findViewById(R.id.dialog_pay_balance);
        studyCard_check = findViewById(R.id.studyCard_check);
        balance_check = findViewById(R.id.balance_check);
        wechat_check = findViewById(R.id.wechat_check);
        alipay_check = findViewById(R.id.alipay_check);

        // 设置监听
        dialog_pay_wechat.setOnClickListener(this);
        dialog_pay_alipay.setOnClickListener(this);
        dialog_pay_balance_layout.setOnClickListener(this);
        dialog_pay_studyCard_layout.setOnClickListener(this);
        m_dialog_ok_btn_id.setText("支付");
        m_dialog_cancel_btn_id.setText("取消");
        DecimalFormat df = new DecimalFormat("0.00");
        // Type 3 shows the paper's price, organisation and name. Every other type shows
        // members.price and goodsname when a membership was passed, and otherwise coursePayPrice
        // and the course title.
        if (payGoodsType != 3) {// 购买会员或课程
            String pricetString = df.format(members != null ? members.price
                    : coursePayPrice);
            String mchecktime = "";
            String owner = courseInfo != null ? courseInfo.getOwner() : "";
            // Duration applies only to non-live courses. getTotalLength is parsed as seconds and
            // split into zero-padded hours, minutes and seconds, e.g. 3725 becomes 01:02:05. Hours
            // are not capped, so 360000 seconds shows as 100:00:00.
            if (courseInfo != null && !courseInfo.isLive()) {
                int time = Integer.parseInt(courseInfo.getTotalLength());
                String str_hour = (time / 3600) < 10 ? ("0" + time / 3600 + "")
                        : (time / 3600 + "");
                String str_minu = ((time % 3600) / 60) < 10 ? ("0" + ((time % 3600) / 60) + "")
                        : (((time % 3600) / 60) + "");
                String str_seco = (time % 60) < 10 ? ("0" + time % 60 + "")
                        : (time % 60 + "");
                mchecktime = str_hour + ":" + str_minu + ":" + str_seco;
                dialog_msg_courseTime.setText("课程时长:" + mchecktime);

            }
            dialog_msg_price.setText(pricetString);
            dialog_msg_orgName.setText(owner);
            m_dialog_msg_title.setText(members != null ? members.goodsname
                    : courseInfo.getCourseTitle());

        } else {
            String priceString = df.format(paperInfo.getPrice());
            String orgName = paperInfo.getOrgName();
            dialog_msg_courseTime.setVisibility(View.GONE);
            dialog_msg_price.setText(priceString);
            dialog_msg_orgName.setText(orgName);
            m_dialog_msg_title.setText(paperInfo.getName());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 查询一次订单状态，未完成时开始轮询
    private void checkOrder() {
        try {
            String responseBody = HttpHelper.doCookieGet(appContext, UrlHelper.getCheckOrderUrl + invoiceId);
            AppLog.d("orderPayResultString", responseBody);
            String returnStatus = new JSONObject(responseBody).getString("message");
            switch (returnStatus) {
                case "DONE":
                    handler.sendEmptyMessage(4000);
                    break;
                case "CLOSE":
                    Message msg = new Message();
                    msg.what = 4001;
                    msg.obj = "支付失败，订单被篡改";
                    handler.sendMessage(msg);
                    break;
                case "WAIT_PAY":
                case "PROCESS":
                    handler.sendEmptyMessage(4004);
                    checkTime = 0;
                    waitPayCheck();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 每3秒轮询一次订单支付状态
    private void waitPayCheck() {
        // Runs on a Timer thread with a first run after 3 s and a repeat every 3 s; each run posts
        // its result to the handler.
        final  Timer waitPayCheckTimer = new Timer();
        waitPayCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // checkTime values 0 to 10 pass, so up to eleven requests are made, at 3, 6 … 33
                // s. The run at 36 s cancels the timer and reports failure.
                if (checkTime <= 10) {
                    checkTime++;
                    String getOrderStatusUrl = UrlHelper.getCheckOrderUrl + invoiceId;
                    try {
                        String responseBodyJ = HttpHelper.doCookieGet(appContext, getOrderStatusUrl);
                        JSONObject jsonObjectGetOrderStatus = new JSONObject(responseBodyJ);
                        String returnStatus = jsonObjectGetOrderStatus.getString("message");
                        switch (returnStatus) {
                            case "DONE":
                                // Cancelling first stops further runs; setting checkTime to 10
                                // afterwards marks the final status.
                                waitPayCheckTimer.cancel();
                                handler.sendEmptyMessage(4000);
                                checkTime = 10;
                                break;
                            case "WAIT_PAY":
                                break;
                            case "CLOSE": {
                                waitPayCheckTimer.cancel();
                                checkTime = 10;
                                Message m = new Message();
                                m.what = 4001;
                                m.obj = "订单被篡改";
                                handler.sendMessage(m);
                                break;
                            }
                            // PROCESS reports a server error only on the tenth poll and does not
                            // cancel, so the eleventh poll and the final timeout run still follow.
                            case "PROCESS":
                                if (checkTime == 10) {
                                    Message m = new Message();
                                    m.what = 4001;
                                    m.obj = "服务器异常，请刷新页面或联系客服查询购买状态";
                                    handler.sendMessage(m);
                                }
                                break;
                            default: {
                                waitPayCheckTimer.cancel();
                                checkTime = 10;
                                Message m = new Message();
                                m.what = 4001;
                                m.obj = "获取支付结果失败，请刷新页面或联系客服查询购买状态";
                                handler.sendMessage(m);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failed request or unparsable body reports failure but leaves the timer
                        // running, so later polls may still post further results.
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = 4001;
                        msg.obj = "获取支付结果失败,请刷新页面或联系客服查询购买状态";
                        handler.sendMessage(msg);
                    }
                } else {
                    waitPayCheckTimer.cancel();
                    Message msg = new Message();
                    msg.what = 4001;
                    msg.obj = "获取支付结果失败,请刷新页面或联系客服查询购买状态";
                    handler.sendMessage(msg);
                }
            }
        }, 3000, 3000);
    }

    /**
     * Fetches the account and study-card balances on the pool thread for the organisation of the
     * course or document; memberships send organizationId=0. Gson parses the body into
     * AccountBalance. On success both amounts are stored and 3000 is posted; an unsuccessful
     * response or any exception posts 3001.
     */
    private void initData() {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long orgid = 0l;
                try {
                    if (courseInfo != null) {
                        orgid = courseInfo.getOrganizationId();
                    } else if (paperInfo != null) {
                        orgid = paperInfo.getOrgId();
                    }
                    String url = UrlHelper.getBalanceUrl + "organizationId=" + orgid;
                    String json = HttpHelper.doCookieGet(appContext, url);
                    Gson gson = new Gson();
                    AccountBalance accountBalance = gson.fromJson(json, AccountBalance.class);
                    if (accountBalance.success) {
                        balance = accountBalance.balance;
                        orgBalance = accountBalance.orgBalance;
                        handler.sendEmptyMessage(3000);
                    } else {
                        handler.sendEmptyMessage(3001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3001);
                }

            }
        });
    }

    /**
     * Handles the recharge pay-mode rows, the confirm and cancel buttons, and the four pay-mode
     * rows of the common layout; each common row sets payMode and leaves only its own box checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aliPay_parent:
                payMode = "ALI";
                initRechargePayModeUI();
                break;
            case R.id.wechatPay_parent:
                payMode = "WX";
                initRechargePayModeUI();
                break;
            case R.id.dialog_ok_btn_id:
                // Without a network the click only shows a toast. Otherwise the loading dialog
                // stays up until a 4000 or 4001 message dismisses it.
                if (!UIUtils.isNetworkAvailable()) {
                    ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络设置", Toast.LENGTH_LONG);
                    break;
                }
                DialogUtils.loading(PayActivity.this);
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // payMode and the recharge amount are read when the task runs, so the last
                        // selection before confirming is what gets sent; invoiceId is then set
                        // from PayUtils.payUrl's return.
                        payInfo.payMode = payMode;
                        if (payGoodsType == 4){
                            payInfo.goodsPrice = recharge;
                        }
                        invoiceId = PayUtils.payUrl(payInfo, handler, appContext, PayActivity.this);
                    }
                });
                break;
            case R.id.dialog_pay_studyCard_layout:
                // A voucher already applied blocks study-card payment, and the previous pay mode
                // stays selected.
                if (!TextUtils.isEmpty(voucherNo)) {
                    ToastUtils.makeToast(appContext, "代金卡不可与学习卡同时使用", Toast.LENGTH_LONG);
                } else {
                    this.payMode = "ORG";
                    studyCard_check.setChecked(true);
                    balance_check.setChecked(false);
                    wechat_check.setChecked(false);
                    alipay_check.setChecked(false);
                }
                break;
            case R.id.dialog_pay_balance_layout:
                this.payMode = "AS";
                studyCard_check.setChecked(false);
                balance_check.setChecked(true);
                wechat_check.setChecked(false);
                alipay_check.setChecked(false);
                break;
            case R.id.dialog_pay_wechat:
                this.payMode = "WX";
                studyCard_check.setChecked(false);
                balance_check.setChecked(false);
                wechat_check.setChecked(true);
                alipay_check.setChecked(false);
                break;
            case R.id.dialog_pay_alipay:
                this.payMode = "ALI";
                studyCard_check.setChecked(false);
                balance_check.setChecked(false);
                wechat_check.setChecked(false);
                alipay_check.setChecked(true);
                break;
            case R.id.dialog_cancel_btn_id:
                finish();
                break;
        }

    }
    /**
     * Highlights the recharge row matching payMode with the checked background and tag and resets
     * the other row; any mode other than WX highlights the ALI row.
     */
    private void initRechargePayModeUI() {
        if (TextUtils.equals(payMode, "WX")) {
            wechatPay_parent.setBackground(getResources().getDrawable(R.drawable.recharge_money_checked));
            wechat_checkTag.setVisibility(View.VISIBLE);
            aliPay_parent.setBackground(getResources().getDrawable(R.drawable.recharge_money_uncheck));
            alipay_checkTag.setVisibility(View.GONE);
        } else {
            aliPay_parent.setBackground(getResources().getDrawable(R.drawable.recharge_money_checked));
            alipay_checkTag.setVisibility(View.VISIBLE);
            wechatPay_parent.setBackground(getResources().getDrawable(R.drawable.recharge_money_uncheck));
            wechat_checkTag.setVisibility(View.GONE);
        }
    }

    /**
     * Result code 200 ends this screen with 4000 directly. Code 202 carries an invoiceId extra
     * that replaces the stored one and is then verified through 4003. Other codes, and 202 without
     * data, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            setResult(4000);
            finish();
        } else if (resultCode == 202) {
            if (data != null) {
                invoiceId = data.getStringExtra("invoiceId");
                handler.sendEmptyMessage(4003);
            }
        }
    }

    /**
     * Turns the errCode extra of a received broadcast into handler messages. 0 starts verification
     * (4003) and shows the waiting dialog (4004). -2 reports a user cancel. Any other value
     * reports the code as failure text, including 404 when the extra is absent.
     */
    public class WXPayResultReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("errCode", 404);
            Message message = Message.obtain();
            switch (errCode) {
                case 0:
                    handler.sendEmptyMessage(4003);
                    handler.sendEmptyMessage(4004);
                    break;
                case -2:
                    message.obj = "用户取消支付";
                    message.what = 4001;
                    handler.sendMessage(message);
                    break;
                default:
                    message.obj = "错误码" + errCode;
                    message.what = 4001;
                    handler.sendMessage(message);
                    break;
            }
        }
    }

}
