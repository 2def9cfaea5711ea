package com.veldelin.live;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.Zhiboxy;
import com.veldelin.live.base.BaseLiveActivity;
import com.veldelin.live.view.LiveFloatView;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.FileUtils;
import com.veldelin.simpleness.utils.LocalLogUtils;
import com.veldelin.simpleness.utils.UIUtils;
import com.im.utils.SpUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

//直播详情页面
public class LiveDetailActivity extends BaseLiveActivity implements View.OnClickListener {

    private FrameLayout mainLayout;//主布局
    private int screenWidth;
    private int screenHeight;
    // 最大高度
    private int maxHeight;
    private ImageButton btn_fullScreen;
    private ImageButton btn_more;
    private RelativeLayout videoLayout;//包裹TextureView的布局
    private RelativeLayout coverParentLayout;//包裹封面的父布局
    private RelativeLayout coverLayout;//封面
    private RelativeLayout loadingLayout;//加载布局
    private View listAndEditLayout;//下方tab布局和编辑栏等部分
    private WhiteBoardView whiteBoardView;//白板
    private VoteLayout voteLayout;//投票布局

    private ImageButton btn_back;//返回按钮

    private LinearLayout textLayout;//直播标题
    private EditMsgLayout editMsgLayout;//编辑栏部分
    private RelativeLayout docLayout;//白板布局
    private RelativeLayout controlLayout;

    private ImageView img_fold;//控制推屏翻到下一页
    private ImageView img_fullscreen_fold;//全屏状态摇一摇翻页按钮。

    private LinearLayout dwnProgressLayout;//PPT下载的菊花部分。
    private ProgressBar dwnProgressbar;//PPT下载的菊花部分。
    private TextView tv_progress;//PPT下载的菊花部分。

    private LiveDetailHandler liveDetailHandler;//handler
    private boolean isLandScape = false;//是否正在横屏状态
    private RelativeLayout layout_fullscreen_control;//全屏下的控制条
    private LinearLayout fullScreenGiftcontent;//横屏下的弹幕和信息布局
    private RecyclerView recyclerView_chat_fullScreen;//全屏下展开的聊天界面
    private RelativeLayout fullScreenMessageLayout;//隐藏横屏下聊天功能的空白布局
    private RelativeLayout fullScreenMessageParentLayout;//隐藏横屏下聊天功能的空白布局的父布局。
    private LiveFloatView layout_floatView;
    private RelativeLayout rl_signIn;//签到布局

    private boolean isUserWantVideoFullScreen;
    private boolean isVideoFullScreen;
    private LinearLayout layout_smallVideo;
    private TextView marquee;//跑马灯
    private RelativeLayout marqueeLayout;
    private LongSparseArray<PPTFile> pptFiles;
    private RelativeLayout txCloudVideoViewLayout;
    private List<CustomTxCloudVideoView> txCloudVideoViewList;
    private int currentShowType = 1;
    private int currentRoomState = 4;
    private int currentMarqueeState = 0;
    private int mOrientation;
    private int smallVideoViewHeight;

    /**
     * Switches every part of the page to landscape. isLandScape must be true before the sign-in
     * and marquee code runs, because both read it.
     */
    private synchronized void setLandScape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        enterAllUIFullScreen();

        mOrientation = 0;
        isLandScape = true;
        // Drops the padding from the base content view on API 21+ so the full-screen layout
        // reaches the screen edges.
        if (Build.VERSION.SDK_INT >= 21){
            baseContentView.setPadding(0,0,0,0);
        }
        UIUtils.hideSoftInput(appContext, editMsgLayout.getEt_message());

        fullScreenGiftcontent.setVisibility(View.VISIBLE);//横屏下的信息和弹幕布局展现出来
        listAndEditLayout.setVisibility(View.INVISIBLE);
        btn_fullScreen.setVisibility(View.INVISIBLE);
        btn_more.setVisibility(View.INVISIBLE);
        coverParentLayout.setVisibility(View.INVISIBLE);//封面布局要隐藏起来
        recyclerView_chat_fullScreen.setVisibility(View.VISIBLE);//全屏下展开的聊天界面
        fullScreenMessageLayout.setClickable(true);//在聊天显示的时候，空白处也可以点击，
        fullScreenMessageLayout.setOnClickListener(this);

        RelativeLayout.LayoutParams backBtnParams = (RelativeLayout.LayoutParams) btn_back.getLayoutParams();
        backBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp34) ;//调整按钮
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
        textLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp40);//调整标题

        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
        coverLayoutParams.height = coverLayoutParams.height + getResources().getDimensionPixelOffset(R.dimen.dp20);//封面布局高度增加一点

        //签到
        initSignParams();

        // The video layout fills the whole screen height in landscape.
        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(videoLayoutParams);

        if (whiteBoardView.isPPT()){
            setDocLandScapeLayout();
        } else {
            setLandScapeLayout(docLayout);
        }

        initFloatCloudVideoViewPosition();

        setLandScapeLayout(marqueeLayout);
        setLandScapeLayout(layout_fullscreen_control);

        // Each bringChildToFront puts that child on top, so the order of these calls is the
        // stacking order. The vote layout ends up topmost.
        mainLayout.bringChildToFront(videoLayout);
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);//确保fullscreenMessageLayout在videoLlayout和docLayout之上，所以bringToFront
        mainLayout.bringChildToFront(layout_fullscreen_control);
        mainLayout.bringChildToFront(btn_fullScreen);
        //悬浮的仅大窗布局也放到最前面。
        mainLayout.bringChildToFront(layout_floatView);
        mainLayout.bringChildToFront(rl_signIn);//签到
        mainLayout.bringChildToFront(voteLayout);//投票

        if (isVideoFullScreen){
            //正在视频全屏
            enterVideoLayoutFullscreen();
        } else {
            exitVideoLayoutFullscreen();
        }
        layout_fullscreen_control.setVisibility(View.VISIBLE);

        // The fold buttons only matter while the class is running and at least one cloud video
        // view exists.
        if (LiveProtocol.isClassRoomRun(currentRoomState)){
            img_fold.setVisibility(View.GONE);
            if (txCloudVideoViewList != null && txCloudVideoViewList.size()>0){
                img_fullscreen_fold.setVisibility(View.VISIBLE);
                int start;
                if (layout_smallVideo.getVisibility() == View.VISIBLE){
                    img_fullscreen_fold.setImageResource(R.mipmap.img_fullscreen_fold_right);
                    start = smallVideoViewHeight;
                } else {
                    img_fullscreen_fold.setImageResource(R.mipmap.img_fullscreen_fold_left);
                    start = 0;
                }
                //改变button的位置，小窗显示时要让出小窗的宽度
                RelativeLayout.LayoutParams btnFullScreenFoldLayoutParams = (RelativeLayout.LayoutParams) img_fullscreen_fold.getLayoutParams();
                // The right margin is smallVideoViewHeight while the small video is visible, and 0
                // otherwise.
                btnFullScreenFoldLayoutParams.setMargins(0,0,start,0);
                img_fullscreen_fold.setLayoutParams(btnFullScreenFoldLayoutParams);
            }
        }

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // FLAG_FULLSCREEN hides the status bar while in landscape.
        wlp.flags = wlp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(wlp);

        liveDetailHandler.sendEmptyMessageDelayed(80003,200);

        // The marquee is rebuilt because its travel range depends on the orientation.
        if (currentMarqueeState == 1){
            marquee.clearAnimation();
            initMarqueeAndStartAnim();
        }
    }

    /**
     * 改变签到的参数
     */
    private void initSignParams() {
        //签到布局也要改一下参数
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_signIn.getLayoutParams();
        // The top margin depends on the current orientation, so callers must set isLandScape
        // first.
        if (isLandScape){
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp150);
        } else {
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp374);
        }
    }

    /**
     * 初始化参数，并开始动画
     */
    private void initMarqueeAndStartAnim() {
        marquee.setVisibility(View.VISIBLE);
        marquee.setText(appContext.getUserInfo().getUserName());
        marquee.setTextColor(Color.parseColor("#a7a7a7"));
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the natural width of the text, without wrapping.
        marquee.measure(w, h);
        int textWidth = marquee.getMeasuredWidth();

        int y1,y2,x1,x2;
        // The vertical range is the 16:9 video height in portrait (for example 1080/16*9 = 607) or
        // the short screen side in landscape, minus dp28 at both ends. nextInt needs a bound above
        // zero.
        y1 = new Random().nextInt(isLandScape ?
                screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2
                :
                (int) (screenWidth / 16.0f * 9 - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2));
        y2 = new Random().nextInt(isLandScape ?
                screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2
                :
                (int) (screenWidth / 16.0f * 9 - getResources().getDimensionPixelOffset(R.dimen.dp28) * 2));
        x1 = 0;
        // Ending at the long side minus the text width stops the text flush with the right edge.
        x2 = (isLandScape ? screenHeight : screenWidth) - textWidth ;
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                x1 ,//fromXDelta
                x2 ,//toXDelta
                y1,//fromYDelta
                y2//toYDelta
        );
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);
        // REVERSE with an effectively endless repeat count makes the text bounce; one pass takes
        // 20 s in landscape and 10 s in portrait.
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration((isLandScape?20:10)*1000);
        marquee.setAnimation(translateAnimation);
    }

    /**
     * 设置ppt文稿横屏状态下的布局
     */
    private void setDocLandScapeLayout() {
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) docLayout.getLayoutParams();

        boolean classRoomRun = LiveProtocol.isClassRoomRun(currentRoomState);
        int paddingLeftAndRightLand = 0;
        int paddingUpAndDownLand = 0;
        // Padding is only computed while the class is running; otherwise the document fills the
        // layout with zero padding.
        if (classRoomRun){
            //如果是正常推流状态，那么则要进入计算，设置白板上下左右的外间距
            if (whiteBoardView.getCurrentPPTHeight()*1.0f / whiteBoardView.getCurrentPPTWidth() >screenWidth*1.0f/screenHeight){
                //屏幕宽高比小，所以忽略高度，压缩宽度，那么宽度的最终表现就是在水平方向上有外间距
                //最终显示宽度为whiteBoardView.getCurrentPPTWidth() * (screenWidth*1.0f/whiteBoardView.getCurrentPPTHeight());
                //所以外间距总和为screenHeight减去显示宽度
                float leftAndRight = screenHeight - whiteBoardView.getCurrentPPTWidth() * (screenWidth*1.0f/whiteBoardView.getCurrentPPTHeight());
                paddingLeftAndRightLand = (int) (leftAndRight / 2.0f);
            } else {
                float upAndDown = screenWidth - whiteBoardView.getCurrentPPTHeight() * (screenHeight*1.0f/whiteBoardView.getCurrentPPTWidth());
                paddingUpAndDownLand = (int) (upAndDown / 2.0f);
            }
        }
        docLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        docLayoutParams.gravity = Gravity.CENTER;
        docLayout.setLayoutParams(docLayoutParams);
        docLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        docLayout.setLayoutParams(docLayoutParams);
        docLayout.setPadding(paddingLeftAndRightLand, paddingUpAndDownLand, paddingLeftAndRightLand, paddingUpAndDownLand);
    }

    private void setDocPortraitLayout() {
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) docLayout.getLayoutParams();

        boolean classRoomRun = LiveProtocol.isClassRoomRun(currentRoomState);
        int paddingLeftAndRight = 0;
        int paddingUpAndDown = 0;
        if (classRoomRun){
            //如果是正常推流状态，那么则要进入计算，设置白板上下左右的外间距
            if (whiteBoardView.getCurrentPPTHeight()*1.0f / whiteBoardView.getCurrentPPTWidth() >maxHeight*1.0f/screenWidth){
                //屏幕宽高比小,所以忽略高度，压缩宽度，那么宽度的最终表现就是在水平方向上有外间距
                //最终显示宽度为whiteBoardView.getCurrentPPTWidth() * (maxHeight*1.0f/whiteBoardView.getCurrentPPTHeight());
                //所以外间距总和为screenWidth减去显示宽度
                float leftAndRight = screenWidth - whiteBoardView.getCurrentPPTWidth() * (maxHeight*1.0f/whiteBoardView.getCurrentPPTHeight());
                paddingLeftAndRight = (int) (leftAndRight / 2.0f);
            } else {
                float upAndDown = maxHeight - whiteBoardView.getCurrentPPTHeight() * (screenWidth*1.0f/whiteBoardView.getCurrentPPTWidth());
                paddingUpAndDown = (int) (upAndDown / 2.0f);
            }
        }
        // In portrait the document is pinned to the top in a screenWidth x maxHeight box.
        docLayoutParams.gravity = Gravity.TOP;
        docLayout.setLayoutParams(docLayoutParams);
        docLayoutParams.width = screenWidth;
        docLayoutParams.height = maxHeight;
        docLayout.setLayoutParams(docLayoutParams);
        docLayout.setPadding(paddingLeftAndRight,paddingUpAndDown,paddingLeftAndRight,paddingUpAndDown);
    }

    private void setLandScapeLayout(RelativeLayout layout) {
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        docLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        docLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.setLayoutParams(docLayoutParams);
    }

    private void setPortraitLayout(RelativeLayout layout) {
        FrameLayout.LayoutParams docLayoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        docLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        docLayoutParams.height = maxHeight;
        // Margins are cleared so the layout keeps no offsets from an earlier state.
        docLayoutParams.setMargins(0,0,0,0);
        layout.setLayoutParams(docLayoutParams);
    }

    /**
     * The page id is set through setPPTPageId, so showing a PPT always goes through the download
     * check.
     */
    private void switchToPPT(long pptId, int pptPageId) {
        whiteBoardView.setIsPPT(true);
        whiteBoardView.setCurrentPPTId(pptId);
        setPPTPageId(pptId, pptPageId);
    }

    private void setPPTPageId(long pptId, int pptPageId) {
        whiteBoardView.setCurrentPageId(pptPageId);
        if (isPPTDownloaded(pptId)){
            // Drops any retry listener left over from an earlier failure, so a tap on the progress
            // text cannot start a retry for a file that is already there.
            tv_progress.setOnClickListener(null);
            //说明已下载,开始显示PPT。
            String colonValue = SpUtils.getInstance(appContext).get(pptId +"","");
            if (!TextUtils.isEmpty(colonValue)){
                String md5 = colonValue.split("_")[0];
                String pptPicPath = Zhiboxy.PPT_SAVE_DIR + pptId+"/"+pptPageId+".jpeg";
                // 先只读取图片的宽高，宽或高大于屏幕尺寸时计算缩放比例
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pptPicPath, opts);
                int srcWidth = opts.outWidth; // 原图的宽度
                int srcHeight = opts.outHeight; // 原图的高度
                float desiredScale;
                // Pages wider than 16:9 are limited by their width against screenHeight (the long
                // side), the rest by their height against screenWidth. Example: a 3840x1080 page
                // on a 1080x1920 screen gives a scale of 1920/3840 = 0.5.
                if (srcWidth*1.0f / srcHeight > 16.0f / 9){
                    // 根据屏幕的高度动态计算出比例
                    if (srcWidth <= screenHeight) { // 1.原图<=目标图，不缩放
                        desiredScale = 1f;
                    }
                    else { // 2.原图>目标图，缩放到目标图大小
                        desiredScale = screenHeight*1.0f/srcWidth;
                    }
                } else {
                    // 根据屏幕的宽度动态计算出比例
                    if (srcHeight <= screenWidth) { // 1.原图<=目标图，不缩放
                        desiredScale = 1f;
                    }
                    else { // 2.原图>目标图，缩放到目标图大小
                        desiredScale = screenWidth*1.0f/srcHeight;
                    }
                }

                // 按采样率解码图片
                opts.inJustDecodeBounds = false;
                // The scale becomes an integer sample size: 0.5 gives 2, but 0.7 gives (int)1.43 =
                // 1, so no down-sampling happens. The decoder also rounds the sample size down to
                // a power of two.
                opts.inSampleSize = (int) (1 / desiredScale);
                Bitmap cacheBitmap = BitmapFactory.decodeFile(pptPicPath,opts);
                // After the real decode, outWidth and outHeight are the sampled size. The padding
                // math in the doc layout methods works from these values.
                whiteBoardView.setCurrentPPTHeight(opts.outHeight);
                whiteBoardView.setCurrentPPTWidth(opts.outWidth);


                ApiUtils.setBackground(whiteBoardView, cacheBitmap);
                whiteBoardView.isCurrentPPTLoadOver = true;
                setPPT();
            }
        } else {
            AppLog.d("LiveDocDown","id = "+pptId+"，暂未下载，开始判定");
            whiteBoardView.isCurrentPPTLoadOver = false;
            whiteBoardView.setBackgroundResource(R.color.bac_whiteboard_default);
            if (pptFiles != null && pptFiles.get(pptId) != null){
                if (!pptFiles.get(pptId).isError()){
                    AppLog.d("LiveDocDown","id = "+pptId+"，展示loading");
                    loadingPPT(pptId);
                } else {
                    // Padding is cleared so the failure message is not pushed aside by the page
                    // padding.
                    docLayout.setPadding(0,0,0,0);
                    if (LiveProtocol.isClassRoomRun(currentRoomState)){
                        dwnProgressLayout.setVisibility(View.VISIBLE);
                    }
                    tv_progress.setText("下载失败，点击重试\n错误码:"+pptFiles.get(pptId).getErrorCode());
                    dwnProgressbar.setVisibility(View.GONE);
                    // The listener captures pptId, so a retry always targets the PPT that failed,
                    // even if another page is showing by then.
                    tv_progress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryDwnFile(pptId);
                        }
                    });
                }
            } else {
                LocalLogUtils.saveLiveLogToSdCard(appContext,"error，can not find this pptId，id = "+pptId+", pptFiles = "+(pptFiles == null ? "null" : pptFiles.toString()));
            }
        }
    }

    private void retryDwnFile(long pptId) {
        // The listener is removed first, so a second tap cannot queue a duplicate download.
        tv_progress.setOnClickListener(null);
        // The progress text is only reset when the failed PPT is the one on screen.
        if (whiteBoardView.isPPT() && whiteBoardView.getCurrentPPTId() == pptId){
            tv_progress.setText("正在下载 0%");
            AppLog.d("正在下载4","正在下载 0%");
            dwnProgressbar.setVisibility(View.VISIBLE);
        }
        pptFiles.get(pptId).setError(false);
        // Starting again from server index 0 means the retry begins with the first server, not the
        // one that failed last.
        pptFiles.get(pptId).setCurrentUseServerIndex(0);
        addDown(pptFiles.get(pptId),true);
    }

    /**
     * 判断当前ppt是否已下载
     * @param pptId
     * @return
     */
    public boolean isPPTDownloaded(long pptId){
        try {
            String colonValue = SpUtils.getInstance(appContext).get(pptId +"","");
            if (!TextUtils.isEmpty(colonValue)){
                String md5 = colonValue.split("_")[0];
                // A value without a page-count part, or with a non-numeric one, throws here; the
                // exception ends in a false result.
                int pageCounts = Integer.parseInt(colonValue.split("_")[1]);
                // A page count of zero or less counts as not downloaded.
                if (pageCounts > 0){
                    return checkPPTFileDownloaded(pptId, pageCounts);
                }else {
                    return false;
                }
            } else {
                //清除上次直播中残留的文件夹
                File file = new File(Zhiboxy.PPT_SAVE_DIR + pptFiles.get(pptId).getMd5() + "/");
                if (file.exists()){
                    FileUtils.deleteDirectory(file);
                }
                return false;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private boolean checkPPTFileDownloaded(long pptId, int pageCounts) {
        try {
            File file = new File(Zhiboxy.PPT_SAVE_DIR + pptId+"/");
            if (!file.exists()){
                return false;
            }
            // If the folder cannot be listed, file.list() returns null. The exception is caught
            // and the result is false.
            List<String> list = Arrays.asList(file.list());
            // Every page from 1 to pageCounts must be present. One missing page deletes the whole
            // folder, so the PPT downloads again from scratch.
            for (int i = 0; i < pageCounts;i++){
                if (!list.contains((i+1)+".jpeg")){
                    //证明页面下载不完整，要重新下了
                    FileUtils.deleteDirectory(file);
                    return false;
                }
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private void switchToWB(int pptPageId) {
        whiteBoardView.setIsPPT(false);
        whiteBoardView.setCurrentPageId(pptPageId);
        // A plain whiteboard has no page aspect to fit, so the padding is zero and the background
        // is white.
        whiteBoardView.setBackgroundResource(R.color.white_color);
        if (isLandScape){
            setLandScapeLayout(docLayout);
        } else {
            setPortraitLayout(docLayout);
        }
        docLayout.setPadding(0,0,0,0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The emoticon panel and keyboard are closed when the page stops.
        editMsgLayout.hideEmoticonLayout();
        UIUtils.hideSoftInput(appContext, editMsgLayout.et_message);
    }

    /**
     * 只显示视频
     */
    private void switchUIToOnlyShowVideo() {
        // Choosing video-only clears any earlier wish for full-screen video. The layer order then
        // follows the same scheme as the other modes, with the loading layout topmost when
        // present.
        isUserWantVideoFullScreen = false;
        videoLayout.setVisibility(View.VISIBLE);
        enterVideoLayoutFullscreen();
        mainLayout.bringChildToFront(videoLayout);
        if (txCloudVideoViewLayout.getVisibility() == View.GONE){
            txCloudVideoViewLayout.setVisibility(View.VISIBLE);
        }//小窗口重新显示。
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        //跑马灯要在最上面
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        mainLayout.bringChildToFront(btn_fullScreen);

        if (!isLandScape){//竖屏
            btn_fullScreen.setVisibility(View.VISIBLE);
        } else {
            mainLayout.bringChildToFront(layout_fullscreen_control);//全屏模式下的控制栏带到前面
            btn_fullScreen.setVisibility(View.INVISIBLE);
        }
        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(layout_floatView);
        mainLayout.bringChildToFront(voteLayout);//投票
        if (loadingLayout != null){
            mainLayout.bringChildToFront(loadingLayout);
        }
        // currentShowType is 3 for video only, 2 for document only, and 1 for both.
        currentShowType = 3;
    }

    /**
     * 只显示白板
     */
    private void switchUIToOnlyShowDoc() {
        isUserWantVideoFullScreen = false;
        exitVideoLayoutFullscreen();
        mainLayout.bringChildToFront(docLayout);
        if (isLandScape){
            mainLayout.bringChildToFront(videoLayout);
            //横屏，且为只显示白板状态，那么要取消小窗口，避免两个窗口同时出现
            txCloudVideoViewLayout.setVisibility(View.GONE);
            mainLayout.bringChildToFront(layout_fullscreen_control);
        }
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        //跑马灯要在最上面
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(layout_floatView);
        mainLayout.bringChildToFront(voteLayout);//投票
        if (loadingLayout != null){
            mainLayout.bringChildToFront(loadingLayout);
        }
        currentShowType = 2;
    }

    /**
     * 同时显示视频和白板
     *
     */
    private void switchUIToShowAll() {
        videoLayout.setVisibility(View.VISIBLE);
        // With both shown, the user's own full-screen choice decides whether the video covers the
        // document.
        if (isUserWantVideoFullScreen){
            //如果用户想要全屏模式，就按照用户的想法，进入全屏视频模式。
            enterVideoLayoutFullscreen();
        } else {
            //否则，不用进入视频全屏模式，还是显示白板
            exitVideoLayoutFullscreen();
        }
        mainLayout.bringChildToFront(docLayout);
        if (isLandScape){
            mainLayout.bringChildToFront(videoLayout);
            //横屏时去除小窗口
            txCloudVideoViewLayout.setVisibility(View.GONE);
            mainLayout.bringChildToFront(layout_fullscreen_control);
        }
        mainLayout.bringChildToFront(coverParentLayout);
        mainLayout.bringChildToFront(fullScreenMessageParentLayout);
        //跑马灯要在最上面
        mainLayout.bringChildToFront(marqueeLayout);
        mainLayout.bringChildToFront(controlLayout);
        bringGiftLayoutToFront();
        mainLayout.bringChildToFront(layout_floatView);
        mainLayout.bringChildToFront(voteLayout);//投票
        if (loadingLayout != null){
            mainLayout.bringChildToFront(loadingLayout);
        }
        currentShowType = 1;
    }

}
