/*
 * Wraps Umeng ShareAction for sharing web pages and images. It offers a board with a chosen set of
 * platforms, a direct share to one platform, and a hand-off to a custom share activity through
 * Intent extras. Each board or direct share reports its outcome through ToastShareListener, and
 * the direct share also forwards success to a caller listener. displayList maps the two flags to
 * the listed platforms, and buildWeb fills in title and description fallbacks.
 */
package com.veldelin.simpleness.umeng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享（友盟）：分享面板、指定平台分享、分享图片，以及带活动的自定义分享页。
 * 带两个布尔参数的形式用来指定面板里是否列出微信（好友、朋友圈）和 QQ。
 */
public class ShareUtils {

    /**
     * 指定平台分享的结果（只关心成功）
     */
    public interface OnShareResultListener {
        void onShareSuccess(SHARE_MEDIA platform);
    }

    /**
     * The order is WeChat friend, WeChat moments, then QQ. With both flags false the array is
     * empty.
     */
    private static SHARE_MEDIA[] displayList(boolean showWeixin, boolean showQQ) {
        if (showWeixin && showQQ) {
            return new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        } else if (showWeixin) {
            return new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        } else if (showQQ) {
            return new SHARE_MEDIA[]{SHARE_MEDIA.QQ};
        }
        return new SHARE_MEDIA[0];
    }

    private static UMWeb buildWeb(Activity activity, String desc, String title, String url, UMImage thumb) {
        UMWeb web = new UMWeb(url);
        // A missing title falls back to the url, and a missing description falls back to the
        // title, or to empty text if the title is null. For example, a desc of "" with title
        // "Course" gives the description "Course".
        web.setTitle(TextUtils.isEmpty(title) ? url : title);
        web.setDescription(TextUtils.isEmpty(desc) ? (title == null ? "" : title) : desc);
        if (thumb != null) {
            web.setThumb(thumb);
        }
        return web;
    }

    private static UMImage thumbOf(Activity activity, String imgUrl) {
        // A null or empty url means no thumbnail, rather than an image built from an empty path.
        return TextUtils.isEmpty(imgUrl) ? null : new UMImage(activity, imgUrl);
    }

    /** 分享网页，缩略图为网络图片 */
    public static void openShareBoard(Activity activity, String desc, String title, String url, String imgUrl) {
        // This form lists WeChat, WeChat moments and QQ.
        openShareBoard(true, true, activity, desc, title, url, imgUrl);
    }

    /** 分享网页，缩略图为本地图片资源 */
    public static void openShareBoard(Activity activity, String desc, String title, String url, int imgRes) {
        openShareBoard(true, true, activity, desc, title, url, imgRes);
    }

    public static void openShareBoard(boolean showWeixin, boolean showQQ, Activity activity, String desc, String title, String url, String imgUrl) {
        new ShareAction(activity)
                .setDisplayList(displayList(showWeixin, showQQ))
                .withMedia(buildWeb(activity, desc, title, url, thumbOf(activity, imgUrl)))
                .setCallback(new ToastShareListener(activity))
                .open();
    }

    /**
     * The resource image is always used as the thumbnail, unlike the url form, which skips an
     * empty url.
     */
    public static void openShareBoard(boolean showWeixin, boolean showQQ, Activity activity, String desc, String title, String url, int imgRes) {
        new ShareAction(activity)
                .setDisplayList(displayList(showWeixin, showQQ))
                .withMedia(buildWeb(activity, desc, title, url, new UMImage(activity, imgRes)))
                .setCallback(new ToastShareListener(activity))
                .open();
    }

    /**
     * 带分享活动的课程：打开自定义分享页 clz（CustomShareActivity），由它展示活动图并选择平台。
     */
    public static void openCustomShareBoard(Activity activity, Class<? extends Activity> clz, String desc, String title,
                                            String url, String thumbUrl, String activityImgUrl, int activityId) {
        // Nothing is shared here: clz receives the share data only through these extras, so it
        // must read them under the same key names.
        Intent intent = new Intent(activity, clz);
        intent.putExtra("content", desc);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("imgURL", thumbUrl);
        intent.putExtra("activityImgUrl", activityImgUrl);
        // activityId is stored as an int extra and must be read back as an int.
        intent.putExtra("activityId", activityId);
        activity.startActivity(intent);
    }

    /**
     * 直接分享到指定平台，成功时回调 listener。
     */
    public static void openShare(Activity activity, SHARE_MEDIA platform, String desc, String title, String url,
                                 String imgUrl, final OnShareResultListener listener) {
        // share() sends straight to the given platform without showing the board.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(buildWeb(activity, desc, title, url, thumbOf(activity, imgUrl)))
                .setCallback(new ToastShareListener(activity) {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The success toast is kept, then the caller is told. A null listener just
                        // gets the toast.
                        super.onResult(platform);
                        if (listener != null) {
                            listener.onShareSuccess(platform);
                        }
                    }
                })
                .share();
    }

    /** 分享一张图片 */
    public static void openShareImg(Activity activity, Bitmap bitmap) {
        openShareImg(true, true, activity, bitmap);
    }

    public static void openShareImg(boolean showWeixin, boolean showQQ, Activity activity, Bitmap bitmap) {
        // A null bitmap ends the call silently, with no board and no toast.
        if (bitmap == null) {
            return;
        }
        new ShareAction(activity)
                .setDisplayList(displayList(showWeixin, showQQ))
                .withMedia(new UMImage(activity, bitmap))
                .setCallback(new ToastShareListener(activity))
                .open();
    }

    /**
     * 把分享结果提示给用户。
     */
    private static class ToastShareListener implements UMShareListener {
        private final Activity activity;

        ToastShareListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable is neither shown nor logged, so the user sees only a generic failure
            // text.
            Toast.makeText(activity.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity.getApplicationContext(), "分享已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
