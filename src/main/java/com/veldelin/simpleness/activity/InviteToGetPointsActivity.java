/*
 * Invite-a-friend screen that shows the user's points and builds a shareable image containing an
 * invite QR code. onCreate finds the views, builds the invite URL from the stored netschoolId and
 * the account id, then sizes the backgrounds to the screen width, starts the bouncing
 * invite-button animation and encodes the URL as a 210-pixel QR bitmap. The points balance is
 * fetched on a pool thread and written to the UI thread. Tapping the invite button or the
 * title-bar image renders the hidden share layout into a bitmap, opens the share panel and logs an
 * analytics event.
 */
package com.veldelin.simpleness.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.http.HttpHelper;
import com.veldelin.simpleness.http.UrlHelper;
import com.veldelin.simpleness.umeng.ShareUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.im.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class InviteToGetPointsActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView img, invite, shareQrCode;
    private String shareUrl;
    private View background, shareBackground;
    /**
     * Kept as a field only so the QR bitmap made in initQrCode can be shown in shareQrCode. It is
     * null if encoding failed.
     */
    private Bitmap QRBitmap;
    private TextView userName;
    private String balance;
    private TextView tv_integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_invite_to_get_points);
        background = findViewById(R.id.background);
        shareBackground = findViewById(R.id.shareBackground);
        shareQrCode = findViewById(R.id.shareQrCode);
        userName = findViewById(R.id.userName);
        invite = findViewById(R.id.invite);
        tv_integral = findViewById(R.id.tv_integral);
        title = findViewById(androidx.media.R.id.title);
        title.setText("邀好友 得会员 得积分");
        img = (ImageView) findViewById(R.id.img);
        img.setImageResource(R.drawable.details_share_line);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(this);
        invite.setOnClickListener(this);
        findViewById(R.id.my_points).setOnClickListener(this);
        findViewById(R.id.drawable_left).setOnClickListener(this);
        // initQrCode depends on this URL, so it has to be built before the init calls below.
        shareUrl = UrlHelper.getInviteToGetPointsUrl(SpUtils.getInstance(this).get("netschoolId", ""), appContext.getUserInfo().getAccountId() + "");
        initBackground();
        initButtonAnimation();
        initQrCode();
        initData();
    }

    private void initData() {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request runs on a pool thread, and only the TextView update is posted back
                // to the UI thread.
                String json = HttpHelper.doCookieGet(appContext, UrlHelper.getBalanceUrl);
                try {
                    JSONObject jo = new JSONObject(json);
                    // If the response is not success, or fails to parse as JSON, the points text
                    // keeps its layout value.
                    if (jo.optBoolean("success")) {
                        balance = jo.optString("pointBalance");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_integral.setText("我的积分\n" + balance);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initQrCode() {
        QRBitmap = createQRCode(shareUrl, 210);
        shareQrCode.setImageBitmap(QRBitmap);
        String userName_str = appContext.getUserInfo().getScreenName();
        userName.setText("我是" + userName_str);
    }

    private void initButtonAnimation() {
        int i = getResources().getDimensionPixelOffset(R.dimen.dp3);
        // Moves vertically from -i to 2*i, a 3*i pixel swing. With REVERSE and Integer.MAX_VALUE
        // repeats it bounces back and forth in 500 ms legs for the life of the screen.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -i, 2 * i);
        animation.setFillAfter(true);
        animation.setDuration(500);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setRepeatMode(Animation.REVERSE);
        invite.startAnimation(animation);
    }

    private void initShareImg() {
        //截取分享布局
        View v = findViewById(R.id.shareLayout);
        // The bitmap takes the layout's current size, so this only works once the layout has been
        // measured; it is called from a click, after the first layout.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // The view is measured and laid out again at that same exact size before drawing, so the
        // canvas gets a complete render.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout((int) v.getX(), (int) v.getY(), (int) v.getX() + v.getMeasuredWidth(), (int) v.getY() + v.getMeasuredHeight());
        v.draw(canvas);
        ShareUtils.openShareImg(this, bmp);
        Map<String, String> event_map = new HashMap<>();
        event_map.put("userName", appContext.getUserInfo().getUserName());
        event_map.put("orgId", SpUtils.getInstance(appContext).get("netschoolId", ""));
        MobclickAgent.onEvent(appContext, "click_invite_to_get_points_share", event_map);
    }

    private void initBackground() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        if (widthPixels > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) background.getLayoutParams();
            // The height follows the screen width at a fixed ratio: at 1080 px wide, 1080 / 750 *
            // 1520 = 2188.8, truncated to 2188. The share background gets 1080 / 750 * 1334 =
            // 1920.
            layoutParams.height = (int) (widthPixels / 750f * 1520);
            background.setLayoutParams(layoutParams);
            background.setBackgroundResource(R.drawable.invite_to_get_point_bac);

            RelativeLayout.LayoutParams shareLayoutParams = (RelativeLayout.LayoutParams) shareBackground.getLayoutParams();
            shareLayoutParams.height = (int) (widthPixels / 750f * 1334);
            shareBackground.setLayoutParams(shareLayoutParams);
            shareBackground.setBackgroundResource(R.drawable.share_image_invite_to_get_points);

        }
    }

    public Bitmap createQRCode(String url, int widthAndHeight) {
        try {
            Hashtable<EncodeHintType, String> hs = new Hashtable<EncodeHintType, String>();
            //确定编码
            hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维码的类
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hs);
            //将二维码转换成像素点数组
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            // Pixels are row-major, so module (x=5, y=2) in a 210-wide code lands at 2*210+5 =
            // 425. Set modules become opaque black, and the rest become opaque white.
            for (int y = 0; y < widthAndHeight; y++)
                for (int x = 0; x < widthAndHeight; x++)
                    if (matrix.get(x, y)) pixels[y * widthAndHeight + x] = 0xff000000;
                    else pixels[y * widthAndHeight + x] = 0xffffffff;
            //生成bitmap
            Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            // A stride equal to the width packs the rows with no gaps.
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Only reached after a WriterException, so callers get null instead of a bitmap.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.drawable_left:
                finish();
                break;
            case R.id.invite:
            // Both the invite button and the title-bar share image produce the same share image.
            case R.id.img:
                initShareImg();
                break;
            case R.id.my_points:
                findViewById(R.id.tips).setVisibility(View.VISIBLE);
                // The tip is hidden again after 5000 ms, and each tap posts its own hide.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.tips).setVisibility(View.GONE);
                    }
                }, 5000);
                break;
        }
    }
}
