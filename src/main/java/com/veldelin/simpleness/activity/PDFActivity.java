/*
 * Shows a local PDF as a vertical list of page bitmaps and reports reading progress when it
 * closes. onCreate reads the path, start page and display width, then displayFromPath opens a
 * PdfRenderer and queues a background batch through getBitmap. Each finished batch posts a message
 * to PDFHandler, which builds the RecyclerView adapter the first time and refreshes it after that.
 * When scrolling stops, a new batch around the first visible page is queued and distant bitmaps
 * are dropped. The renderer, open page and bitmap array are shared by the worker thread and the UI
 * thread under the activity's monitor, and closePDF sends progress, releases the renderer and
 * finishes.
 */
package com.veldelin.simpleness.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.Display;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.jni.PlayerServer;
import com.veldelin.simpleness.adapter.PDFAdapter;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.SyncCourseProgress;
import com.veldelin.simpleness.utils.StudyProgressUtils;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class PDFActivity extends BaseActivity {
    private static final String TAG = "PDFActivity";
    private AppContext appContext;

    public static final int PDF_FINISH = 5200;

    private LinearLayoutManager linearLayoutManager;
    private PDFAdapter pdfAdapter;
    private RecyclerView recyclerView;
    private PdfRenderer renderer;
    private PdfRenderer.Page pageRenderer;
    private Bitmap[] bitmaps;
    /**
     * Display width in pixels; every page bitmap is created exactly this wide.
     */
    private float width;
    /**
     * Height of the most recently rendered page, handed to the adapter only when it is first
     * built.
     */
    private int bitmapHeight;
    private PDFHandler handler;
    private String pdfPath;
    /**
     * Must equal the case value 101 in PDFHandler.handleMessage, which is the only message it
     * reacts to.
     */
    private final int UPDATEIMG = 101;
    private TextView tvCurPage;
    /**
     * The initial 1 is replaced in onCreate by a zero-based index; after that the scroll listener
     * keeps it equal to the first visible position.
     */
    private int page = 1;//当前页码
    private int pageCount = 0;//总页数
    /**
     * Zero-based, and -1 until the first scroll event, so progress reports 0 if the reader never
     * scrolled.
     */
    private int readMaxPage = -1; //已读最大页码
    private SyncCourseProgress courseProgress;//当前课件完成进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_pdf);
        handler = new PDFHandler(this);
        appContext = ((AppContext)getApplication());
        TextView tvTitle = (TextView)findViewById(R.id.title);
        TextView tvPageUp = (TextView)findViewById(R.id.drawable_left);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        tvCurPage = (TextView)findViewById(R.id.pdf_tv_num);
        String title = getIntent().getStringExtra("title");
        pdfPath = getIntent().getStringExtra("pdfPath");
        // The extra is one-based and is turned into an index, e.g. 3 becomes 2; a missing extra
        // (default 1) or 0 both give 0.
        page = Math.max(getIntent().getIntExtra("page",1) - 1, 0);
        tvTitle.setText(title);
        tvPageUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePDF();
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        Point smallestWidthDp = new Point();
        display.getSize(smallestWidthDp);
        width = smallestWidthDp.x;
        displayFromPath();
    }

    //从文件路径加载pdf
    private void displayFromPath(){
        File file = new File(pdfPath);
        ParcelFileDescriptor mFileDescriptor = null;
        try {
            mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(mFileDescriptor);
            pageCount = renderer.getPageCount();
            // Slots stay null until their page is rendered, and again once let go. Rendering starts
            // with the first batch from page 0.
            bitmaps = new Bitmap[pageCount];
            // The first batch always starts at page 0, whatever page was requested; setPdfAdapter
            // later scrolls to the requested page.
            getBitmap(0);
        } catch (Exception e) {
            // The descriptor is closed here only when no renderer took it over; otherwise
            // releasePDF closes the renderer, which owns it.
            if (renderer == null && mFileDescriptor != null) {
                try {
                    mFileDescriptor.close();
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
            ToastUtils.makeErrorToast(appContext,"该课件出现异常,请联系管理员",Toast.LENGTH_LONG);
            closePDF();

            e.printStackTrace();
        }
    }

    //设置pdf适配
    private void setPdfAdapter(){
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the shared array, and update passes the same array again after each
        // batch.
        pdfAdapter = new PDFAdapter(bitmaps, bitmapHeight);
        recyclerView.setAdapter(pdfAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Can be -1 when nothing is laid out; the idle check below guards against that
                // index.
                int start = linearLayoutManager.findFirstVisibleItemPosition();
                page = start;//当前页码
                if(readMaxPage < page) //更新已读最大页码
                    readMaxPage = page;
                int end = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                // When the last page is fully visible the counter jumps to the end, e.g. with 10
                // pages and pages 8 to 9 on screen it shows "10/10" rather than "9/10".
                if(end == pdfAdapter.getItemCount()-1){
                    String curPage = pageCount+""+"/"+""+pageCount;
                    tvCurPage.setText(curPage);
                }else{
                    String curPage = (page+1)+""+"/"+""+pageCount;
                    tvCurPage.setText(curPage);
                }

                // Rendering only starts once scrolling stops. It runs when the first visible page
                // or the page after it is still empty and loads a batch from the first visible
                // position.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    int position = start + 1;
                    if ((start >= 0 && start < bitmaps.length && bitmaps[start] == null)
                            || (position < bitmaps.length && bitmaps[position] == null)) {
                        getBitmap(start);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Runs once, after the first batch; if the target lies past it, its slots are empty until
        // the scroll goes idle and the listener queues a batch there.
        SmoothScroller smoothScroller = new SmoothScroller(this);
        smoothScroller.setTargetPosition(page);
        linearLayoutManager.startSmoothScroll(smoothScroller);
    }

    //滚动到指定位置
    public static class SmoothScroller extends LinearSmoothScroller {

        public SmoothScroller(Context context) { super(context); }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START lines the target page's top up with the top of the list.
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }

    private void getBitmap(int position) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // closePDF clears this reference, so a batch queued after closing renders
                    // nothing. It is checked before the loop starts and again before each page.
                    if (handler.context == null ) return;
                    int pageNum = pageCount;
                    //剩余页数较多时一次只加载4页
                    if (pageCount - position > 5) {
                        pageNum = position + 4;
                    }
                    // Same monitor as releasePDF, so the array is not trimmed while the renderer
                    // is being closed.
                    synchronized (PDFActivity.this) {
                        // Pages more than a batch away from this one are let go, so a long document
                        // keeps no more than about two batches; scrolled back to, they render again.
                        for (int i = 0; i < pageCount; i++) {
                            if (i < position - 4 || i >= position + 5) bitmaps[i] = null;
                        }
                    }
                    for (int i = position; i < pageNum; i++) {
                        // The lock is taken per page, so releasePDF can close the renderer between
                        // pages but never in the middle of one.
                        synchronized (PDFActivity.this) {
                        if (handler.context == null) return;
                        //逐页渲染成 Bitmap
                        pageRenderer = renderer.openPage(i);
                        // The scale is rounded to one decimal, e.g. width 1080 over page width 595
                        // gives 1.8, so a page 842 high becomes a 1515-pixel bitmap.
                        float scale = BigDecimal.valueOf(width/ pageRenderer.getWidth()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        bitmapHeight = (int) (pageRenderer.getHeight() * scale);
                        Bitmap bitmap = Bitmap.createBitmap((int) width, bitmapHeight, Bitmap.Config.ARGB_8888);

                        pageRenderer.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        bitmaps[i] = bitmap;
                        pageRenderer.close();
                        pageRenderer = null;
                        }
                    }
                    // One message per batch; the handler was created on the UI thread, so the
                    // adapter work runs there.
                    handler.sendEmptyMessage(UPDATEIMG);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Toasts and finishing must happen on the UI thread, so the error path is
                    // posted there instead of running on the pool thread.
                    runOnUiThread(() -> {
                        ToastUtils.makeErrorToast(appContext, "该课件出现异常,请联系管理员", Toast.LENGTH_LONG);
                        closePDF();
                    });
                    return;
                }

             }
        });
    }

    //学习进展数据
    private void sendStudyProgress(){
        int courseWareId = getIntent().getIntExtra("courseWareId",0);
        String courseId = getIntent().getStringExtra("courseId");
        String snapshotId = getIntent().getStringExtra("snapshotId");
        String type = getIntent().getStringExtra("type");
        String uuid = getIntent().getStringExtra("uuid");
        // Progress fields are filled only for a nonzero courseWareId.
        if(courseWareId != 0){
            courseProgress = new SyncCourseProgress();
            courseProgress.setCourseWareId(courseWareId);
            courseProgress.setPdf(true);
            courseProgress.setCourseId(courseId);
            courseProgress.setSnapshotId(snapshotId);
            courseProgress.setPdfTotalPage(pageCount);
            // page and readMaxPage are zero-based, so one is added to report one-based page
            // numbers.
            courseProgress.setPdfReadPage(page+1);
            courseProgress.setPdfReadMaxPage(readMaxPage+1);
            courseProgress.setType(type);
            courseProgress.setUuid(uuid);
        }

        new StudyProgressUtils(appContext,courseProgress);
    }

    @Override
    public void onBackPressed() {
        closePDF();
    }

    @Override
    protected void onDestroy() {
        // A null context means releasePDF already ran through closePDF, so the local file and
        // renderer are not released twice.
        if (handler != null && handler.context != null) {
            releasePDF();
        }
        super.onDestroy();
    }

    //回退销毁activity,记录阅读进度
    private void closePDF(){
        if (pageCount != -1) {
            sendStudyProgress();
        }
        releasePDF();
        finish();
    }

    // Lets go of the local file and the renderer; a PDF left without closePDF is released at onDestroy.
    private void releasePDF(){
        PlayerServer.getInstance(appContext).closeLocal(pdfPath,0);
        // Cleared before waiting for the monitor, so a worker that takes the lock next sees null
        // and stops before opening another page.
        handler.context = null;
        synchronized (this) {
        try {
            // Normally null, since the worker closes each page right after rendering it under the
            // same lock.
            if (pageRenderer!=null){
                pageRenderer.close();
            }
            if (renderer!=null){
                renderer.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        }
    }
    /**
     * The context field doubles as an open flag: releasePDF sets it to null, and after that both
     * pending messages and queued batches do nothing.
     */
    public static class PDFHandler extends Handler {

        private PDFActivity context;
        private WeakReference<PDFActivity> mOuter;

        public PDFHandler(PDFActivity activity) {
            mOuter = new WeakReference<>(activity);
            context = mOuter.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages from a batch that ends after releasePDF are dropped here.
            if (context == null) return;
            switch (msg.what){
                case 101:
                    // The first batch message builds the adapter and starts the scroll to the
                    // saved page; later ones only refresh it with the current bitmaps.
                    if (context.pdfAdapter != null) {
                        context.pdfAdapter.update(context.bitmaps);
                    }else {
                        context.setPdfAdapter();
                    }
                    break;
                default:break;
            }
        }
    }

}
