/*
 * Three-level region picker (province, city, area) that hands the chosen name back to its caller
 * with setResult. Each level is fetched on a pool thread by requesAddress and parsed into the
 * shared field data. A Handler on the main thread then copies data into that level's cache and
 * into addressData, which the adapter shows. The adapter's flag records the current level and
 * drives both item clicks and the back button. Picking at level 3, or picking an entry whose next
 * level comes back empty, ends in getSelectAddress. Failed loads show a retry prompt that repeats
 * the same request.
 */
package com.veldelin.simpleness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.adapter.AddressAdapter;
import com.veldelin.simpleness.entity.Address;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.JsonParse;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.DialogUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AddressActivity extends BaseActivity {
    private TextView back_level;
    private TextView txtName;
    private ListView addressList;
    /**
     * The list given to the adapter. The code refills it with clear and addAll and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Address> addressData = new ArrayList<Address>();
    private ArrayList<Address> proviceData = new ArrayList<Address>();// 一级地址
    private ArrayList<Address> cityData = new ArrayList<Address>();// 二级地址
    private ArrayList<Address> areaDara = new ArrayList<Address>();// 三级地址
    /**
     * Latest parsed response, written on the worker thread and read by the handler on the main
     * thread.
     */
    private ArrayList<Address> data;
    private AddressAdapter addressAdapter;
    /**
     * Taken from the "position" extra (-1 if missing) and echoed back unchanged in the result.
     */
    private int txtpostion;

    private RelativeLayout errorLayout;
    private TextView txt_no_data;
    private AddressActivityHandler handler;
    private static final int GET_ADDRESS_SUCCESS = 1001;
    private static final int GET_ADDRESS_ERROR = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_perfect_info);
        // Created on the main thread before any request, so its messages are handled there.
        handler = new AddressActivityHandler(this);
        txtpostion = getIntent().getIntExtra("position", -1);
        iniView();
        initData();
    }

    private void iniView() {
        addressList = (ListView) findViewById(R.id.list);
        errorLayout = (RelativeLayout) findViewById(R.id.rel_no_data);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        txtName = (TextView) findViewById(androidx.media.R.id.title);
        back_level = (TextView) findViewById(R.id.drawable_left);
        addressAdapter = new AddressAdapter(this, addressData);
        addressList.setAdapter(addressAdapter);
    }

    private void initData() {
        txtName.setText("选择地区");
        // proviceData starts empty on a new instance, so the first pass always requests level 1
        // from the server.
        if (proviceData != null && proviceData.size() > 0) {
            addressData.clear();
            addressData.addAll(proviceData);
            addressAdapter.setFlag(1);
            addressAdapter.notifyDataSetChanged();
        } else {
            requesAddress(1, -1, "");
        }
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2,
                                    long arg3) {
                // Level 1 loads the clicked province's cities, level 2 loads the clicked city's
                // areas, and level 3 returns the clicked name.
                if (1 == addressAdapter.getFlag()) {
                    txtName.setText(addressData.get(arg2).name);
                    requesAddress(2, addressData.get(arg2).id,
                            addressData.get(arg2).name);
                } else if (2 == addressAdapter.getFlag()) {
                    txtName.setText(addressData.get(arg2).name);
                    requesAddress(3, addressData.get(arg2).id,
                            addressData.get(arg2).name);
                } else {
                    getSelectAddress(addressData.get(arg2).name);
                }
            }
        });

        back_level.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back steps one level up from the cached lists without a new request; at level 1
                // it closes the screen.
                if (1 == addressAdapter.getFlag()) {
                    finish();
                } else if (2 == addressAdapter.getFlag()) {
                    addressData.clear();
                    addressData.addAll(proviceData);
                    txtName.setText("选择地区");
                    addressAdapter.setFlag(1);
                    addressAdapter.notifyDataSetChanged();
                } else {
                    addressData.clear();
                    addressData.addAll(cityData);
                    txtName.setText("选择地区");
                    addressAdapter.setFlag(2);
                    addressAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns only the last clicked name, not the full province/city/area path, along with the
     * caller's position.
     */
    private void getSelectAddress(String province) {
        Intent resultIntent = new Intent(AddressActivity.this,
                PerfectInfoActivity.class);
        resultIntent.putExtra("position", txtpostion);
        resultIntent.putExtra("selectinfo", province);
        setResult(RESULT_OK, resultIntent);
        this.finish();
    }

    // 选择地区
    private void requesAddress(final int flag, final int id,
                               final String address) {
        String url = "";
        // Level 1 uses the province URL and ignores id; levels 2 and 3 both build their URL from
        // the parent id.
        if (1 == flag) {
            url = UrlHelper.getProvinceUrl;
        } else {
            url = UrlHelper.getCityUrl(id);
        }
        // The handler dismisses this dialog on both success and failure.
        DialogUtils.loading(AddressActivity.this, "正在加载");
        String finalUrl = url;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String jsonString = HttpHelper.doCookieGet(
                        AddressActivity.this.appContext, finalUrl);
                // The level caches already hold copies made with addAll, so clearing the old
                // response leaves them intact.
                if (data != null && data.size() > 0)
                    data.clear();
                if (jsonString != null) {
                    // A null parse result falls through to the error message below.
                    data = JsonParse.getAddress(jsonString, flag);
                    if (data != null) {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", flag);
                        bundle.putString("address", address);
                        msg.setData(bundle);
                        msg.what = GET_ADDRESS_SUCCESS;
                        // The list travels through the data field; only flag and address go in the
                        // bundle.
                        handler.sendMessage(msg);
                        return;
                    }
                }
                // Carries flag, id and address in arg1, arg2 and obj so the retry can repeat the
                // exact request.
                Message msg = Message.obtain();
                msg.what = GET_ADDRESS_ERROR;
                msg.arg1 = flag;
                msg.arg2 = id;
                msg.obj = address;
                handler.sendMessage(msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With context null, handleMessage ignores any result that arrives after the screen is
        // gone.
        handler.context = null;
    }

    /**
     * Static handler that applies worker results to the activity held in context and drops
     * messages once context is null.
     */
    public static class AddressActivityHandler extends Handler {

        private WeakReference<AddressActivity> mOuter;//弱引用避免内存泄露;
        private AddressActivity context;

        private AddressActivityHandler(AddressActivity context) {
            mOuter = new WeakReference<AddressActivity>(context);
            this.context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (context != null) {
                switch (msg.what) {
                    case GET_ADDRESS_SUCCESS: {//加载地区信息
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            int flag = bundle.getInt("flag");
                            String address = bundle.getString("address");
                            // An empty list means the clicked entry has no children, so its name
                            // is returned as the choice. For example, a city whose area list is
                            // empty finishes the screen with that city's name.
                            if (context.data.size() > 0) {
                                // The flag picks which level cache to refill and sets the adapter
                                // to that level.
                                if (1 == flag) {
                                    context.proviceData.clear();
                                    context.proviceData.addAll(context.data);
                                    context.addressAdapter.setFlag(1);
                                } else if (2 == flag) {
                                    context.cityData.clear();
                                    context.cityData.addAll(context.data);
                                    context.addressAdapter.setFlag(2);
                                } else {
                                    context.areaDara.clear();
                                    context.areaDara.addAll(context.data);
                                    context.addressAdapter.setFlag(3);
                                }
                                context.addressData.clear();
                                context.addressData.addAll(context.data);
                                context.addressAdapter.notifyDataSetChanged();
                            } else {
                                context.getSelectAddress(address);
                            }
                        }
                        DialogUtils.dismissLoading();
                        break;
                    }
                    case GET_ADDRESS_ERROR: {//加载失败，点击重试
                        final int flag = msg.arg1;
                        final int id = msg.arg2;
                        final String address = (String) msg.obj;
                        context.errorLayout.setVisibility(View.VISIBLE);
                        context.txt_no_data.setText("加载失败，点击重试");
                        // Retry hides the error layout and reruns the same request with the saved
                        // flag, id and address.
                        context.txt_no_data.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.errorLayout.setVisibility(View.GONE);
                                context.requesAddress(flag, id, address);
                            }
                        });
                        DialogUtils.dismissLoading();
                        break;
                    }
                }
            }
        }
    }
}
