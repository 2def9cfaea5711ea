/*
 * Builds an order URL from a PayInfo, sends it to the server through the channel picked by
 * payMode, and reports every outcome to the caller's Handler as the Message codes defined below.
 * payUrl chooses one of three flows: wxPay opens the server's mweb page in WebActivity,
 * alipayOrderInfo passes the server's order string to the Alipay SDK PayTask on a new thread, and
 * balancePay settles in a single request. checkOrder asks the server for an invoice's status and,
 * while it is pending, hands over to waitPayCheck, which polls on a Timer using the static
 * checkTime counter that checkOrder resets first. WXPayResultReceiver, registered by initWXPay,
 * turns the WeChat result broadcast into Handler messages.
 */
package com.veldelin.simpleness.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldelin.simpleness.activity.WebActivity;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.PayInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PayUtils {
    /**sdk支付*/
    public static final int SDK_PAY_FLAG = 3999;
    /**购买成功*/
    public static final int BUY_SUCCESS = 4000;
    /**购买失败*/
    public static final int BUY_FAIL = 4001;
    /**购买成功前往查询订单状态*/
    public static final int BUY_SUCCESS_CHECKORDER = 4003;
    /**购买成功前往查询订单状态,显示正在处理动画*/
    public static final int BUY_SHOWDIALOG = 4004;
    /**余额支付成功*/
    public static final int LOAD_BALANCE_SUCCESS = 3000;
    /**余额支付失败*/
    public static final int LOAD_BALANCE_FAIL = 3001;
    /**支付页面请求码*/
    public static final int REQUEST_CODE_PAY = 3001;
    /**微信支付标识*/
    static final String WECHAT_PAY = "WX";
    /**支付宝支付标识*/
    public static final String ALI_PAY = "ALI";
    /**课程商品标识*/
    public static final int COURSE_GOOD = 1;
    /**会员商品标识*/
    public static final int MEMBER_GOOD = 2;
    /**试卷商品标识*/
    public static final int PAPER_GOOD = 3;
    /**充值商品标识*/
    public static final int RECHARGE_GOOD = 4;
    /**在线直播商品标识*/
    public static final int LIVECOURSE_GOOD = 5;

    /**
     * Poll counter shared by every waitPayCheck timer because it is static; checkOrder sets it to
     * 0 before polling starts, each tick adds 1 while it is at most 10, and DONE, CLOSE or an
     * unknown status set it to 10 as they cancel the timer.
     */
    private static int checkTime = 0;

    /**
     * 拼接支付链接并按支付方式发起支付
     * @param info
     * @param handler
     * @param app
     * @param activity
     * @return
     */
    public static String payUrl(PayInfo info, Handler handler, AppContext app, Activity activity){
        // payMode picks the base endpoint by exact match: WX uses the H5 endpoint with price and
        // balance inlined, ALI the third-party endpoint, and any other value (including a
        // differently cased one) the balance endpoint.
        String payUrl;
        String isDistributeCourse = "";
        if(info.payMode.equals(WECHAT_PAY)){
            payUrl = UrlHelper.wechatH5PayUrl + "body=_&balance=" + info.goodsPrice + "&goodsId=" + info.goodsId + "&price=" + info.goodsPrice;
        } else if(info.payMode.equals(ALI_PAY)){
            payUrl = UrlHelper.thirdPayUrl + "&payChannel=" + info.payMode + "&goodsId=" + info.goodsId;
        } else {
            payUrl = UrlHelper.payUrl + "&payChannel=" + info.payMode + "&goodsId=" + info.goodsId;
        }
        // The current account id is appended for second-level distribution, so app.getUserInfo()
        // has to return a user whenever this flag is set.
        if(info.isSecondDistributeCourse){
            isDistributeCourse = "&isDistributeCourse=true&" + "secondDistributeAccId=" + app.getUserInfo().getAccountId();
            payUrl += isDistributeCourse;
        }
        // Goods-type parameters follow the channel parameters; a payGoodsType outside 1 to 5 has
        // no case and adds nothing.
        switch (info.payGoodsType) {
            case COURSE_GOOD:
                // The theme form needs both a themeId other than -1 and a non-empty goodsSource,
                // e.g. themeId 7 with goodsSource "x" appends "&themeId=7&goodsSource=x";
                // otherwise the coupon form is used, with voucherNo sent empty when it is null or
                // "".
                if(info.themeId != -1 && !TextUtils.isEmpty(info.goodsSource)){
                    payUrl += ("&themeId=" + info.themeId + "&goodsSource=" + info.goodsSource);
                } else {
                    payUrl += ("&couponId=" + info.couponId + "&goodsType=course" + "&voucherNo=" + (TextUtils.isEmpty(info.voucherNo)?"":info.voucherNo));
                }
                break;
            case LIVECOURSE_GOOD:
                payUrl += ("&couponId=" + info.couponId + "&goodsType=live_course");
                break;
            case MEMBER_GOOD:
                // Member goods send the goodsType string carried by the PayInfo, not a fixed
                // literal like the other cases.
                payUrl += ("&goodsType=" + info.goodsType);
                break;
            case PAPER_GOOD:
                payUrl += ("&goodsType=exampaper");
                break;
            case RECHARGE_GOOD:
                payUrl += ("&goodsType=recharge&fee=" + info.goodsPrice);
                break;
        }
        // Each helper makes its request synchronously on the calling thread and reports through
        // handler; the returned invoiceId is "" on failure, always null from balancePay, and null
        // from wxPay when the client is too old.
        String invoiceId = "";
        if(info.payMode.equals(WECHAT_PAY)){
            // The WX channel's redirect and channel parameters go last, with the current time as t
            // so every generated URL differs.
            payUrl += ("&redirectDomain=http://www.courses.example/&payChannel=" + WECHAT_PAY + "&distributeUserName=null&t=" + System.currentTimeMillis());
            invoiceId = wxPay(payUrl,handler,app,activity);
        } else if(info.payMode.equals(ALI_PAY)){
            invoiceId = alipayOrderInfo(payUrl,handler,app,activity);
        } else {
            invoiceId = balancePay(payUrl,handler,app,activity);
        }
        return invoiceId;
    }

    /**
     * 支付宝支付
     * @param payUrl
     * @param handler
     * @param appContext
     * @return
     */
    public static String alipayOrderInfo(final String payUrl, final Handler handler, final AppContext appContext, final Activity activity){
        // Fetches the order string from the server synchronously, then runs PayTask.pay on a new
        // thread because pay only returns once the payment finishes; the invoiceId is therefore
        // returned before any payment result, and the raw result string arrives later as
        // SDK_PAY_FLAG.
        String invoiceId = "";
        try {
            String payInfoStr = HttpHelper.doCookieGet(appContext, payUrl);
            final JSONObject payInfoObj = new JSONObject(payInfoStr);
            if(payInfoObj.getBoolean("success")){
                final String orderInfo = payInfoObj.getString("payInfo");
                invoiceId = payInfoObj.getString("invoiceId");
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        String result = alipay.pay(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                Message message = Message.obtain();
                message.obj = payInfoObj.getString("message");
                message.what = BUY_FAIL;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.obj = "获取订单信息失败";
            message.what = BUY_FAIL;
            handler.sendMessage(message);
        }
        return invoiceId;
    }

    /**
     * 微信支付
     * @param payUrl
     * @param handler
     * @param appContext
     * @param activity
     * @return
     */
    public static String wxPay(final String payUrl, final Handler handler, final AppContext appContext, final Activity activity){
        // The API object is used only for the installed-client version check below; the payment
        // itself goes through the mweb page.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        // 微信支付所需的最低SDK版本
        if(api.getWXAppSupportAPI() < 570425345){
            Message msg = new Message();
            msg.what = BUY_FAIL;
            msg.obj = "未安装微信或微信版本不支持微信支付";
            handler.sendMessage(msg);
            // Returns null here, unlike the "" returned when the server call fails.
            return null;
        } else {
            String invoiceId = "";
            try {
                String payInfoStr = HttpHelper.doCookieGet(appContext, payUrl);
                final JSONObject payInfoObj = new JSONObject(payInfoStr);
                if(payInfoObj.getBoolean("success")){
                    invoiceId = payInfoObj.getString("invoiceId");
                    DialogUtils.dismissLoading();
                    String mwebUrl = payInfoObj.optString("mwebUrl");
                    // A success response without mwebUrl is still reported as a failure.
                    if (!TextUtils.isEmpty(mwebUrl)) {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("pageType", 155);
                        intent.putExtra("webUrl", mwebUrl);
                        // The payment page runs in WebActivity with pageType 155, and its outcome
                        // comes back to the activity's onActivityResult under REQUEST_CODE_PAY
                        // rather than through handler.
                        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
                    } else {
                        Message message = Message.obtain();
                        message.obj = "订单创建失败，请重试";
                        message.what = BUY_FAIL;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = Message.obtain();
                    message.obj = payInfoObj.getString("message");
                    message.what = BUY_FAIL;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message message = Message.obtain();
                message.obj = "获取订单信息失败";
                message.what = BUY_FAIL;
                handler.sendMessage(message);
            }
            return invoiceId;
        }
    }

    /**
     * 余额支付
     * @param payUrl
     * @return
     */
    public static String balancePay(String payUrl,Handler handler,AppContext appContext,Activity activity){
        // Balance payment completes within this one request, so success is reported at once as
        // BUY_SUCCESS with no order polling; no invoice id is kept, hence the null return.
        try {
            String orderPayResultString = HttpHelper.doCookieGet(appContext, payUrl);
            System.out.println(orderPayResultString);
            JSONObject orderJson = new JSONObject(orderPayResultString);
            if(orderJson.getBoolean("success")){
                handler.sendEmptyMessage(BUY_SUCCESS);
            } else {
                Message message = Message.obtain();
                message.obj = orderJson.getString("message");
                message.what = BUY_FAIL;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Exceptions are not logged here; the handler only gets the generic server-error text.
            Message message = Message.obtain();
            message.obj = "服务器异常，请重试";
            message.what = BUY_FAIL;
            handler.sendMessage(message);
        }
        return null;
    }

    /**
     * 查询订单状态
     * @param appContext
     * @param invoiceId
     * @param handler
     */
    public static void checkOrder(final AppContext appContext, final String invoiceId, final Handler handler, final int payGoodsType){
        // Runs the query on the shared thread pool and maps the server's message text to a status:
        // DONE gives 0 (success), CLOSE 1 (failure), WAIT_PAY and PROCESS 2 or 3 (pending); any
        // other text stays -1 and sends nothing, and an exception is only printed, so the handler
        // may get no message at all.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String orderPayResultString = HttpHelper.doCookieGet(appContext, UrlHelper.getCheckOrderUrl + invoiceId);
                    AppLog.d("orderPayResultString",orderPayResultString);
                    JSONObject orderPayJson = new JSONObject(orderPayResultString);
                    int status = -1;
                    switch (orderPayJson.getString("message")) {
                        case "CLOSE":
                            status = 1;
                            break;
                        case "DONE":
                            status = 0;
                            break;
                        case "WAIT_PAY":
                            status = 2;
                            break;
                        case "PROCESS":
                            status = 3;
                            break;
                    }
                    switch (status) {
                        case 0:
                            handler.sendEmptyMessage(BUY_SUCCESS);
                            break;
                        case 1:
                            Message message = new Message();
                            message.what = BUY_FAIL;
                            message.obj = "支付失败，订单被篡改";
                            handler.sendMessage(message);
                            break;
                        // Pending orders show the processing dialog and reset the shared counter
                        // before polling starts, so each check gets the full number of polls.
                        case 2:
                        case 3:
                            handler.sendEmptyMessage(BUY_SHOWDIALOG);
                            checkTime = 0;
                            waitPayCheck(appContext,invoiceId,handler,payGoodsType);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 等待支付回调，每三秒查询一次订单状态
     * @param appContext
     * @param invoiceId
     * @param handler
     * @param payGoodsType
     */
    public static void waitPayCheck(final AppContext appContext, final String invoiceId, final Handler handler, final int payGoodsType){

        // A new Timer per call runs the task first after 3000 ms and then every 3000 ms on its own
        // thread. Starting from 0, ticks 1 to 11 poll while the counter goes 0 to 11, and tick 12,
        // about 36 s in, cancels and reports BUY_FAIL; DONE, CLOSE or an unknown status cancel
        // earlier.
        final Timer waitPayCheckTimer = new Timer();
        waitPayCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String str = "获取支付结果失败,请刷新页面或联系客服查询购买状态";

                if(checkTime <= 10){
                    checkTime ++;
                    try {
                        String orderPayResultString = HttpHelper.doCookieGet(appContext, UrlHelper.getCheckOrderUrl + invoiceId);
                        JSONObject orderPayJson = new JSONObject(orderPayResultString);
                        String message = orderPayJson.getString("message");
                        // WAIT_PAY skips the mapping, so that tick only counts toward the limit.
                        if(!message.equals("WAIT_PAY")){
                            int status = -1;
                            switch (message) {
                                case "CLOSE":
                                    status = 1;
                                    break;
                                case "DONE":
                                    status = 0;
                                    break;
                                case "PROCESS":
                                    status = 2;
                                    break;
                            }
                            switch (status) {
                                case 0:
                                    waitPayCheckTimer.cancel();
                                    handler.sendEmptyMessage(BUY_SUCCESS);
                                    checkTime = 10;
                                    break;
                                case 1:
                                    waitPayCheckTimer.cancel();
                                    checkTime = 10;
                                    Message msgFail = new Message();
                                    msgFail.what = BUY_FAIL;
                                    msgFail.obj = "订单被篡改";
                                    handler.sendMessage(msgFail);
                                    break;
                                // PROCESS keeps the timer running; on the poll where the counter
                                // has just become 10 it already sends BUY_FAIL, telling recharge
                                // orders the payment itself went through.
                                case 2:
                                    if(checkTime == 10){
                                        Message message1 = new Message();
                                        message1.what = BUY_FAIL;
                                        if(payGoodsType == RECHARGE_GOOD){
                                            message1.obj = "支付已成功 由于服务器繁忙 请重新登录或联系客服";
                                        } else {
                                            message1.obj = "服务器异常，请刷新页面或联系客服查询购买状态";
                                        }
                                        handler.sendMessage(message1);
                                    }
                                    break;
                                // Any unrecognised message text ends polling with a failure.
                                default:
                                    waitPayCheckTimer.cancel();
                                    checkTime = 10;
                                    Message msgError = new Message();
                                    msgError.what = BUY_FAIL;
                                    if(payGoodsType == RECHARGE_GOOD){
                                        msgError.obj = "支付已成功 由于服务器繁忙 请重新登录或联系客服";
                                    } else {
                                        msgError.obj = "获取支付结果失败，请刷新页面或联系客服查询购买状态";
                                    }
                                    handler.sendMessage(msgError);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed poll sends BUY_FAIL without cancelling, so later ticks keep
                        // running until the limit.
                        Message msg = new Message();
                        msg.what = BUY_FAIL;
                        if(payGoodsType == RECHARGE_GOOD){
                            msg.obj = "支付已成功 由于服务器繁忙 请重新登录或联系客服";
                        } else {
                            msg.obj = str;
                        }
                        handler.sendMessage(msg);
                    }
                } else {
                    // Limit passed: the timer stops and recharge goods get the paid-but-busy text
                    // instead of the generic one.
                    waitPayCheckTimer.cancel();
                    Message msg = new Message();
                    msg.what = BUY_FAIL;
                    if(payGoodsType == RECHARGE_GOOD){
                        msg.obj = "支付已成功 由于服务器繁忙 请重新登录或联系客服";
                    } else {
                        msg.obj = str;
                    }
                    handler.sendMessage(msg);
                }
            }
        }, 3000, 3000);
    }

    /**
     * 注册接收微信支付结果广播
     * @param handler
     * @param ctx
     */
    public static WXPayResultReceiver initWXPay(Handler handler, Context ctx) {
        // Listens on ctx for the "WXPay_onResp" action at priority 1000; the receiver is returned
        // so the caller can unregister it from the same context.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction("WXPay_onResp");
        WXPayResultReceiver wxPayResultReceiver = new WXPayResultReceiver(handler);
        ctx.registerReceiver(wxPayResultReceiver, intentFilter);
        return wxPayResultReceiver;
    }

    /**
     * 微信支付返回广播
     */
    public static class WXPayResultReceiver extends BroadcastReceiver{

        /**
         * Target of every result message, fixed by the constructor.
         */
        private Handler handler;

        public WXPayResultReceiver(Handler handler){
            this.handler = handler;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode reads as 404 and falls to the default branch, producing the text
            // "错误码404".
            int errCode = intent.getIntExtra("errCode",404);
            Message message = Message.obtain();
            switch (errCode) {
                case 0:
                    // On code 0 the handler is asked to check the order first and then to show the
                    // processing dialog, in that order.
                    handler.sendEmptyMessage(BUY_SUCCESS_CHECKORDER);
                    handler.sendEmptyMessage(BUY_SHOWDIALOG);
                    break;
                case -2:
                    message.obj = "用户取消支付";
                    message.what = BUY_FAIL;
                    handler.sendMessage(message);
                    break;
                default:
                    message.obj = "错误码" + errCode;
                    message.what = BUY_FAIL;
                    handler.sendMessage(message);
                    break;
            }
        }
    }

}
