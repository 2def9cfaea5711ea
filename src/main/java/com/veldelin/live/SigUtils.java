/*
 * Caches a TencentSig's signature and timestamp in SpUtils storage, separately for each logged-in
 * account. The keys are the two prefixes with the account id appended. All three methods do
 * nothing, or return null, when no user is logged in.
 */
package com.veldelin.live;

import android.text.TextUtils;

import com.veldelin.live.tencent.sdk.model.TencentSig;
import com.veldelin.simpleness.app.AppContext;
import com.im.utils.SpUtils;

public class SigUtils {

    private static final String TENCENT_SIG = "TENCENT_SIG";
    private static final String TENCENT_SIG_TS = "TENCENT_SIG_TS";

    public static TencentSig querySig(AppContext appContext) {
        if (appContext.isLogin()) {
            TencentSig tencentSig = new TencentSig();
            String sig = SpUtils.getInstance(appContext).get(TENCENT_SIG + appContext.getUserInfo().getAccountId(), "");
            // The default is cast to long so the value read back is typed as a long timestamp.
            long ts = (long) SpUtils.getInstance(appContext).get(TENCENT_SIG_TS + appContext.getUserInfo().getAccountId(), (long) 0);
            // A cached entry counts only when both parts are present. An empty signature or a zero
            // timestamp yields null, just as a missing entry does.
            if (!TextUtils.isEmpty(sig) && ts != 0) {
                tencentSig.setSig(sig);
                tencentSig.setTimeStamp(ts);
                return tencentSig;
            } else {
                return null;
            }
        }
        return null;
    }

    public static void saveSig(AppContext appContext, TencentSig tencentSig) {
        if (appContext.isLogin()) {
            SpUtils.getInstance(appContext).put(TENCENT_SIG + appContext.getUserInfo().getAccountId(), tencentSig.getSig());
            SpUtils.getInstance(appContext).put(TENCENT_SIG_TS + appContext.getUserInfo().getAccountId(), tencentSig.getTimeStamp());
        }
    }

    public static void deleteSig(AppContext appContext) {
        if (appContext.isLogin()) {
            // Failures while removing the entries are printed and swallowed, so callers never see
            // them.
            try {
                SpUtils.getInstance(appContext).remove(TENCENT_SIG + appContext.getUserInfo().getAccountId());
                SpUtils.getInstance(appContext).remove(TENCENT_SIG_TS + appContext.getUserInfo().getAccountId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
