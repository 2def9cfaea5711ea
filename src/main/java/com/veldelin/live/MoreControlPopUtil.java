/*
 * Process-wide holder for three callbacks: line switching, sharing and popup dismissal. Callers
 * register them through the setters on the single instance from getInstance, and each setter
 * replaces any listener set earlier.
 */
package com.veldelin.live;

public class MoreControlPopUtil {

    private static MoreControlPopUtil moreControlPopUtil;
    /**
     * 切换线路时监听
     */
    private OnSwitchLineClickListener onSwitchLineClickListener;
    /**
     * 分享时监听
     */
    private OnShareListener onShareListener;
    /**
     * 弹窗消失时监听
     */
    private OnDismissListener onDismissListener;

    private MoreControlPopUtil() {
    }

    /**
     * Created on the first call and reused afterwards, so a listener set by one screen stays
     * registered for later callers until it is overwritten.
     */
    public static MoreControlPopUtil getInstance() {

        if (moreControlPopUtil == null) {
            moreControlPopUtil = new MoreControlPopUtil();
        }
        return moreControlPopUtil;
    }

    public void setOnSwitchLineClickListener(OnSwitchLineClickListener onSwitchLineClickListener) {
        this.onSwitchLineClickListener = onSwitchLineClickListener;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnSwitchLineClickListener {
        void onSwitchLineClick();
    }

    public interface OnShareListener {
        void onShare();
    }

    public interface OnDismissListener {
        void onDismiss();
    }


}
