/*
 * Lets the user top up an account balance: it shows the current balance, a grid of amounts from a
 * resource array, a choice between WeChat and Alipay, and a pay button. Payment runs
 * PayUtils.payUrl on a pool thread; results arrive as messages on BalanceFragmentHandler, which
 * turns a pay result into an order check, and a confirmed order into a balance reload or a failure
 * toast. A WeChat pay result receiver from PayUtils.initWXPay is registered in onCreateView and
 * unregistered in onDestroy. The static invoiceId links the pay call to the later order check.
 */
package com.veldelin.simpleness.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.RechargeGridViewAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.AccountBalance;
import com.veldelin.simpleness.entity.PayInfo;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.PayUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class BalanceFragment extends Fragment implements View.OnClickListener {

    private Button btn_pay;
    private RelativeLayout wechatPay_parent, aliPay_parent;
    private AppContext appContext;//应用全局初始化数据
    /**
     * Static, so it is shared across instances; written on the pool thread by payUrl and read by
     * the handler's order-check message.
     */
    public static String invoiceId;  //订单号用于订单查询使用
    private ImageView wechat_checkTag, alipay_checkTag;
    private TextView txt_account_balance;
    private RechargeGridViewAdapter rechargeGridViewAdapter;
    /**
     * Amount sent as goodsPrice; each grid click replaces it with the clicked amount.
     */
    private double recharge = 10;

    private BalanceFragmentHandler handler;//消息处理类 适配器
    private PayUtils.WXPayResultReceiver wxPayResultReceiver;
    /**
     * 账户余额数据对象
     */
    private AccountBalance balance;
    private PayInfo payInfo;//支付信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        // Created before initWXPay and any payment, since both post their results to it.
        handler = new BalanceFragmentHandler(this);
        txt_account_balance = view.findViewById(R.id.txt_account_balance);

        appContext = (AppContext) getActivity().getApplicationContext();
        payInfo = new PayInfo();
        // Alipay is the default mode until a pay-mode row is clicked.
        payInfo.payMode = "ALI";//支付方式
        payInfo.goodsId = "0";
        payInfo.payGoodsType = 4;//商品类型 4账户充值

        initRechargeUI(view);
        requestData();//请求账户余额

        //注册微信支付的广播接收者
        if (wxPayResultReceiver != null) {
            // The receiver field is non-null only when the view is recreated for the same fragment
            // instance; unregistering first keeps a single receiver registered.
            getActivity().unregisterReceiver(wxPayResultReceiver);
        }
        wxPayResultReceiver=PayUtils.initWXPay(handler,getActivity());
        return view;
    }

    /**
     * 初始化充值UI
     *
     * @param view
     */
    private void initRechargeUI(View view) {
        // Stops the host activity from finishing when the user touches outside its window.
        getActivity().setFinishOnTouchOutside(false);
        // The first amount in this array labels the pay button before any grid click.
        int[] moneys = getResources().getIntArray(R.array.recharge_money);
        GridView gridView = (GridView) view.findViewById(R.id.gridview_money);
        aliPay_parent = (RelativeLayout) view.findViewById(R.id.aliPay_parent);
        alipay_checkTag = view.findViewById(R.id.alipay_checkTag);
        aliPay_parent.setOnClickListener(this);
        wechatPay_parent = (RelativeLayout) view.findViewById(R.id.wechatPay_parent);
        wechat_checkTag = view.findViewById(R.id.wechat_checkTag);
        wechatPay_parent.setOnClickListener(this);

        btn_pay = (Button) view.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        btn_pay.setText("立即支付  " + moneys[0] + "元");

        rechargeGridViewAdapter = new RechargeGridViewAdapter(getActivity(), appContext, moneys);
        gridView.setAdapter(rechargeGridViewAdapter);
        rechargeGridViewAdapter.setOnGridViewClickListener(new RechargeGridViewAdapter.OnGridViewClickListener() {
            @Override
            public void click(int money, int poisition) {
                recharge = money;
                // A zero or negative amount disables the button and shows the not-payable
                // background; for example 0 leaves the label without an amount.
                if (money <= 0) {
                    btn_pay.setText("立即支付");
                    btn_pay.setEnabled(false);
                    btn_pay.setBackground(getResources().getDrawable(R.drawable.recharge_notpay_shape));
                } else {
                    btn_pay.setText("立即支付  " + money + "元");
                    btn_pay.setEnabled(true);
                    btn_pay.setBackground(getResources().getDrawable(R.drawable.recharge_pay_shape));
                }
                // Tells the adapter which cell to draw as selected.
                rechargeGridViewAdapter.refreshView(poisition);
            }
        });

    }

    /**
     * 请求账户余额
     */
    private void requestData() {
        // Every branch of onPostExecute ends by dismissing this dialog.
        DialogUtils.loading(getActivity());
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // Runs off the main thread; a null response is shown as a failed fetch.
                return HttpHelper.doCookieGet(appContext, UrlHelper.getBalanceUrl);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if (s != null) {
                    try {
                        Gson gson = new Gson();
                        AccountBalance balances = gson.fromJson(s, AccountBalance.class);

                        // Only a successful response replaces the stored balance; a failed one
                        // keeps the previous object.
                        if (balances.success) {
                            balance = balances;
                            txt_account_balance.setText("￥" + formatBalance(balance.balance));
                        } else {
                            txt_account_balance.setText("账户余额：获取失败");
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        txt_account_balance.setText("账户余额：获取失败");
                    }
                } else {
                    txt_account_balance.setText("账户余额：获取失败");
                }
                DialogUtils.dismissLoading();
            }
        }.execute();

    }



    /**
     * Always two decimals, for example 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private String formatBalance(double b) {
        try {
            DecimalFormat df = new DecimalFormat("0.00");    //保留两位小数
            return df.format(b);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "账户余额：获取失败";
        }
    }

    /**
     * 切换支付方式
     */
    private void initRechargePayModeUI() {
        //支付方式 微信（WX）或支付宝（ALI）
        if (payInfo.payMode == "WX") {
            wechatPay_parent.setBackground(getResources().getDrawable(R.drawable.recharge_money_checked));
            wechat_checkTag.setVisibility(View.VISIBLE);

            aliPay_parent.setBackground(getResources().getDrawable(R.drawable.recharge_money_uncheck));
            alipay_checkTag.setVisibility(View.GONE);
        } else {//默认选择支付宝支付
            // Any mode other than WX lands here, so the Alipay default shows as selected.
            aliPay_parent.setBackground(getResources().getDrawable(R.drawable.recharge_money_checked));
            alipay_checkTag.setVisibility(View.VISIBLE);

            wechatPay_parent.setBackground(getResources().getDrawable(R.drawable.recharge_money_uncheck));
            wechat_checkTag.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aliPay_parent) {//选择支付宝
            payInfo.payMode = "ALI";
            initRechargePayModeUI();// 切换支付方式
        } else if (id == R.id.btn_pay) {
            // The handler dismisses this dialog on the success or failure message.
            DialogUtils.loading(getActivity());
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The price is copied into payInfo on the worker thread right before payUrl
                    // reads it.
                    payInfo.goodsPrice = recharge;
                    // The returned invoice id is kept for the order check that follows a
                    // successful pay result.
                    invoiceId = PayUtils.payUrl(payInfo, handler, appContext,getActivity());//调用支付接口
                }
            });
        } else if (id == R.id.wechatPay_parent) {//选择微信
            payInfo.payMode = "WX";
            initRechargePayModeUI();// 切换支付方式
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreateView.
        getActivity().unregisterReceiver(wxPayResultReceiver);
        // With context null, handleMessage drops any message that arrives after the fragment is
        // destroyed.
        handler.context = null;
    }

    /**
     * 消息处理类 适配器
     */
    private static class BalanceFragmentHandler extends Handler {
        /**
         * The fragment is read once from this weak reference into context; handleMessage checks
         * only context.
         */
        private WeakReference<BalanceFragment> mOuter;
        private BalanceFragment context;

        BalanceFragmentHandler(BalanceFragment activity) {
            mOuter = new WeakReference<BalanceFragment>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 3999://支付结果消息
                    String result = (String) msg.obj;
                    // Only a result containing this status marker leads to an order check; any
                    // other result becomes a 4001 message with a failure text.
                    if (result.contains("resultStatus={9000}")) {
                        sendEmptyMessage(4003);
                    } else {
                        Message message = new Message();
                        message.what = 4001;
                        message.obj = "支付失败";
                        sendMessage(message);
                    }
                    break;
                case 4003://查询订单状态
                    // Passes the fragment's own handler, so the order result comes back here as
                    // 4000 or 4001.
                    PayUtils.checkOrder(context.appContext, invoiceId, context.handler, context.payInfo.payGoodsType);//调用查询订单接口
                    break;
                case 4004://弹出：获取结果 dialog
                    DialogUtils.loading(context.getActivity(), "获取结果中");
                    break;
                case 4000://购买成功
                    DialogUtils.dismissLoading();
                    // After a successful top-up the balance is fetched again to refresh the label.
                    context.requestData();
                    break;
                case 4001:// +购买失败/支付错误 原因
                    DialogUtils.dismissLoading();
                    String strMsg = (String) msg.obj;
                    // An empty or missing reason falls back to the generic error toast.
                    if (!TextUtils.isEmpty(strMsg)) {
                        ToastUtils.makeToast(context.appContext, strMsg, 0);
                    } else {
                        ToastUtils.makeErrorToast(context.appContext, "充值失败 由于服务器繁忙 请重新登录或联系客服", 0);
                    }
                    break;
            }

        }
    }
}
