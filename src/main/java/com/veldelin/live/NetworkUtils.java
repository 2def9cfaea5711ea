/*
 * Reports whether any network known to the system is in the CONNECTED state. It uses the
 * per-network API on Android 5.0 (API 21) and later and the older full list of network info before
 * that, and returns at the first connected entry.
 */
package com.veldelin.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.veldelin.simpleness.app.AppContext;

/* @description 获得关于网络的工具方法
 *
 */


public class NetworkUtils {
    public static boolean isConnectingToInternet(AppContext mContext) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 21 each Network is queried one by one, and getNetworkInfo can return null for a
        // network that has gone away, hence the null check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            if (connectivityManager != null) {
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo i : info) {
                        if (i.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when no entry is connected, including when the list is empty.
        return false;
    }
}
