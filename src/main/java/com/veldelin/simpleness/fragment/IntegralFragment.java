/*
 * Shows the user's point balance. On view creation a pool thread fetches the balance URL with a
 * cookie GET and parses the JSON reply. When "success" is true, the "pointBalance" value is posted
 * to the text view on the UI thread.
 */
package com.veldelin.simpleness.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.utils.ThreadPoolUtil;

import org.json.JSONObject;

public class IntegralFragment extends Fragment {

    private AppContext appContext;
    private TextView tv_balance;
    private String balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_integral, container, false);
        appContext = (AppContext) getActivity().getApplicationContext();
        tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        initData();
        return view;
    }

    private void initData() {
        // The request runs off the main thread; only the label update is posted back to the UI
        // thread.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String json = HttpHelper.doCookieGet(appContext, UrlHelper.getBalanceUrl);
                try {
                    JSONObject objson = new JSONObject(json);
                    // If "success" is false or absent, the label keeps its layout text.
                    if(objson.optBoolean("success")){
                        // optString returns an empty string when the key is absent, so the label
                        // is then cleared rather than left unchanged.
                        balance = objson.optString("pointBalance");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_balance.setText(balance);
                            }
                        });
                    }

                } catch (Exception e) {
                    // Network or parse errors are only printed, leaving the label unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
