/*
 * Keeps a list of whiteboard history records (pen definitions, text, strokes and dots) sorted by
 * id, and draws the ones that belong to the current whiteboard page or the current PPT page.
 * Records come in through addOnePath and addPaths, which skip ids already held, re-sort and
 * redraw. The delete methods remove records by id, page or PPT. onDraw filters the list and
 * replays it in id order: pen records are remembered by source id and set up the stroke paint,
 * text is laid out with StaticLayout, and strokes and dots use the paint of their source pen.
 * Nothing is drawn until setEnable(true); in PPT mode isCurrentPPTLoadOver must also be true.
 */
package com.veldelin.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.utils.ApiUtils;
import com.veldelin.simpleness.utils.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WhiteBoardView extends View {

    /**
     * Set from outside; while isPPT is true and this is false, onDraw draws nothing.
     */
    public boolean isCurrentPPTLoadOver;
    /**
     * Indexed by a pen's color value minus one in setupPaint and setupDotPaint, so pen colors are
     * expected in the range 1 to penColors.length; the last entry also gives the dot paint its
     * initial color.
     */
    public static final int[] penColors   = { R.color.pen_color_orange, R.color.pen_color_yellow, R.color.pen_color_green,
        R.color.pen_color_blue, R.color.black };

    private static final int  DEFAULT_COLOR        = Color.BLACK;

    private static final int  DEFAULT_ALPHA        = 255;

    private static final float DEFAULT_STROKE_WIDTH = 3.0f;

    /**
     * Stroke paint shared by every path in a draw pass; its src records which pen it is currently
     * set up for, and 0 means the default paint.
     */
    private SerializablePaint mCurrentPaint;

    /**
     * Fill paint for single-point records; its color and width follow the same pen as
     * mCurrentPaint.
     */
    private SerializablePaint mDotPaint;

    private SerializableTextPaint mTextPaint;

    /**
     * Pen records met so far in the current onDraw pass, keyed by source id; cleared at the start
     * of each pass.
     */
    private LongSparseArray<Pen> pens;

    private boolean isPPT;
    private boolean enable         = false;
    private long currentPPTId;
    private int currentPageId;
    private int currentPPTWidth;
    private int currentPPTHeight;

    /**
     * Sorted ascending by id after every addition, and ids are unique because each addition checks
     * isHistoryExist first.
     */
    private ArrayList<History> allHistories       = new ArrayList<History>();

    // the size at the first layout; used as the unit length for scaling.
    private int                originalHeight;
    private int                originalWidth;

    /**
     * Current size divided by the size at first layout; e.g. first width 800 and current width
     * 1200 give widthScale 1.5, which multiplies stroke coordinates in onDraw.
     */
    private float              heightScale        = 1.0f;
    private float              widthScale         = 1.0f;

    public WhiteBoardView(Context context) {
        this(context, null);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The styled attributes are used only inside initPaints and are recycled in finally even if
     * setup throws.
     */
    public WhiteBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = null;
        try {
            a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.WhiteBoardView, defStyleAttr, 0);
            initPaints(a);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Attribute index 1 gives the color, index 0 the alpha and index 2 the stroke width, each
     * falling back to the defaults; the default width is 3dp converted to pixels.
     */
    private void initPaints(TypedArray a) {
        pens = new LongSparseArray<Pen>();
        mCurrentPaint = new SerializablePaint(Paint.ANTI_ALIAS_FLAG, 0);
        mCurrentPaint.setColor(a != null ? a.getColor(1, DEFAULT_COLOR)
                : DEFAULT_COLOR);
        mCurrentPaint.setAlpha(a != null ? a.getInt(0, DEFAULT_ALPHA)
                : DEFAULT_ALPHA);
        mCurrentPaint.setStrokeWidth(a != null ? a.getDimensionPixelSize(2,
                (int) DrawHelper.convertDpToPixels(DEFAULT_STROKE_WIDTH)) : DrawHelper.convertDpToPixels(DEFAULT_STROKE_WIDTH));
        mCurrentPaint.setStrokeJoin(Paint.Join.ROUND);
        mCurrentPaint.setStrokeCap(Paint.Cap.ROUND);
        // Corners of drawn paths are rounded with radius 100, and strokes have round joins and
        // caps.
        mCurrentPaint.setPathEffect(new ComposePathEffect(new CornerPathEffect(100), new CornerPathEffect(100)));
        mCurrentPaint.setStyle(Paint.Style.STROKE);
        initDotPaint();
        initTextPaint();
    }
    /**
     * Setting src marks which pen the paint now reflects, so onDraw can skip setup for consecutive
     * strokes from the same source.
     */
    private void setupPaint(Pen pen) {
        mCurrentPaint.setColor(ApiUtils.getColor(getContext(), penColors[pen.getColor() - 1]));
        mCurrentPaint.setStrokeWidth(pen.getLineWidth());
        mCurrentPaint.setSrc(pen.getSrc());
        setupDotPaint(pen);
    }
    /**
     * Resetting src to 0 lets the next pen record in onDraw take over the paint (see the src check
     * there).
     */
    private void setupDefaultPaint() {
        mCurrentPaint.setSrc(0);
        mCurrentPaint.setColor(DEFAULT_COLOR);
        mCurrentPaint.setAlpha(DEFAULT_ALPHA);
        mCurrentPaint.setStrokeWidth(DrawHelper.convertDpToPixels(DEFAULT_STROKE_WIDTH));
        mDotPaint.setColor(DEFAULT_COLOR);
        mDotPaint.setStrokeWidth(12.0f);
    }
    private void initDotPaint() {
        mDotPaint = new SerializablePaint(Paint.ANTI_ALIAS_FLAG, 0);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(ApiUtils.getColor(getContext(), penColors[penColors.length - 1]));
        mDotPaint.setStrokeWidth(12.0f);
    }
    private void initTextPaint() {
        mTextPaint = new SerializableTextPaint(Paint.ANTI_ALIAS_FLAG, 0);
        mDotPaint.setTextSize(14);
    }
    /**
     * Keeps the dot paint in step with the stroke paint so points and lines from one pen match.
     */
    private void setupDotPaint(Pen pen) {
        mDotPaint.setColor(ApiUtils.getColor(getContext(), penColors[pen.getColor() - 1]));
        mDotPaint.setStrokeWidth(pen.getLineWidth());
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (enable == false) {
            return;
        }
        
        if (allHistories.size() == 0){
            return;
        }
        if (isPPT && !isCurrentPPTLoadOver) {
            return;
        }

        // Clearing pens and resetting the paint keeps pen state from the previous page or pass
        // from leaking into this one.
        pens.clear();
        setupDefaultPaint();
        List<History> historiesInThisPage;
        if (isPPT) {
            historiesInThisPage = getAllPathsByPptPagination(currentPPTId, currentPageId);
        } else {
            historiesInThisPage = getAllPathsByWBPageId(currentPageId);
        }
        for (int i = 0; i < historiesInThisPage.size(); i++) {
            History history = historiesInThisPage.get(i);
            // The first pen record in the page sets up the paint; later pens with another src are
            // only stored until a stroke asks for them.
            if (history.isPen()) { // 画笔，我不绘制，只是记录
                pens.append(history.getPen().getSrc(), history.getPen());
                if( mCurrentPaint.getSrc() == 0 || history.getPen().getSrc() == mCurrentPaint.getSrc())
                    setupPaint(history.getPen());
            } else if (history.isText()){ // 绘制文本
                // Font size scales with view height; e.g. a scale of 0.05 on a 600px tall view
                // gives 30px text.
                float fontSize = history.getText().getFontScaleWithCanvas() * getHeight();
                mTextPaint.setTextSize(fontSize);
                mTextPaint.setColor(ApiUtils.getColor(getContext(), history.getText().getTextColor()));
                int toDrawX = history.getText().getXInCurrentLayout(getWidth());
                int toDrawY = history.getText().getYInCurrentLayout(getHeight());
                // Width left to the right of the text origin, or the full width when the origin is
                // at or past the right edge; e.g. width 1000 and x 300 give 700.
                int drawingWidth = getWidth() - toDrawX > 0? getWidth()-toDrawX : getWidth();
                StaticLayout staticLayout = null;
                // StaticLayout.Builder is used on API 23 and above, the deprecated constructor
                // otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                	
                	staticLayout = StaticLayout.Builder.obtain(history.getText()
                            .getContent(), 0, history.getText().getContent().length(), mTextPaint, drawingWidth).build();

				}else {
					 staticLayout = new StaticLayout(
                                history.getText().getContent(), mTextPaint, drawingWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
				}
                canvas.save();
                // Negative positions are clamped to 0 so text starts inside the view.
                canvas.translate(Math.max(toDrawX, 0), Math.max(toDrawY, 0));
                staticLayout.draw(canvas);
                canvas.restore();
            } else { // 创建路径或画点
                // The paint changes only when the source differs; an unknown source falls back to
                // the default paint and is logged.
                if (history.getSrcId() != mCurrentPaint.getSrc()) {
                    if (pens.get(history.getSrcId()) != null) {
                        setupPaint(pens.get(history.getSrcId()));
                    } else {
                        setupDefaultPaint();
                        AppLog.d("WhiteBoardView", "no pen of this src,src id = " + history.getSrcId()
                                + ",id = " + history.getId());
                    }
                }
                HistoryPath historyPath = history.getHistoryPath();
                canvas.save();
                // A point is a filled circle at the scaled first point, with radius half the
                // current stroke width.
                if (historyPath.isPoint()) {
                    canvas.drawCircle(historyPath.getPoints().get(0).x * widthScale, historyPath.getPoints().get(0).y * heightScale,
                            mCurrentPaint.getStrokeWidth() / 2, mDotPaint);
                } else {
                	//绘制时，进行缩放
                    canvas.drawPath(historyPath.getPath(heightScale, widthScale), mCurrentPaint);
                }
                canvas.restore();
            }
        }

    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only the first layout (old size 0×0) fixes the original size, so every later scale is
        // relative to that first size.
        if (oldHeight == 0 && oldWidth == 0) {
            this.originalHeight = height;
            this.originalWidth = width;
        }

        this.heightScale = ((height * 1.0f) / originalHeight);
        this.widthScale = ((width * 1.0f) / originalWidth);
    }
    private void sortHistories() {
        // Ascending by id, equal ids compare as 0.
        Collections.sort(allHistories, new Comparator<History>() {

            @Override
            public int compare(History history1, History history2) {
                if (history1.getId() > history2.getId()) {
                    return 1;
                } else if (history1.getId() == history2.getId()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Null and already-held ids are ignored; each accepted record costs a linear existence check
     * plus a full sort.
     */
    public void addOnePath(History history) {
        if (history == null) {
            return;
        }

        if (!isHistoryExist(history)) {
            allHistories.add(history);
            sortHistories();
            invalidate();
        }

    }

    /**
     * 将一次获取到的历史记录添加到历史记录集合
     * 
     * @param histories
     *            这一次获取到的历史记录集合
     */
    public void addPaths(List<History> histories) {
        // Duplicates inside the batch are also skipped, since each check sees records added
        // earlier in the loop; sorting and redraw happen once, only if something new arrived.
        if (histories == null) {
            return;
        }

        boolean isSortNeeded = false;
        for (int i = 0; i < histories.size(); i++) {
            if (!isHistoryExist(histories.get(i))) {
                isSortNeeded = true;
                allHistories.add(histories.get(i));
            }
        }

        if (isSortNeeded) {
            sortHistories();
            invalidate();
        }
    }

    /**
     * Linear scan by id alone; content is not compared.
     */
    private boolean isHistoryExist(History history) {
        for (int i = 0; i < allHistories.size(); i++) {
            if (allHistories.get(i).getId() == history.getId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the first match only, which is enough while ids stay unique.
     */
    public void deleteOnePath(int id) {
        for (int i = 0; i < allHistories.size(); i++) {
            if (allHistories.get(i).getId() == id) {
                allHistories.remove(i);
                invalidate();
                return;
            }
        }
    }

    public void deleteAllPathsByWBPageId(int pageId) {
        // Walking backwards keeps indices valid while removing; pen records and PPT records are
        // kept, and redraw happens only if the page is showing.
        for (int i = allHistories.size() - 1; i >= 0; i--) {
            if (!allHistories.get(i).isPen() && !allHistories.get(i).isPPT()
                    && allHistories.get(i).getPageId() == pageId) {
                allHistories.remove(i);
            }
        }
        if (currentPageId == pageId) {
            invalidate();
        }
    }

    public void deleteAllPathsByPPTId(long pptId) {
        // Only non-pen records flagged as PPT are removed; redraw happens only if that PPT is
        // current.
        for (int i = allHistories.size() - 1; i >= 0; i--) {
            if (!allHistories.get(i).isPen() && allHistories.get(i).isPPT()
                    && allHistories.get(i).getPPTId() == pptId) {
                allHistories.remove(i);
            }
        }
        if (currentPPTId == pptId) {
            invalidate();
        }
    }

    /**
     * Every pen record is included whatever its page, so strokes on this page can find their pen;
     * other records must be non-PPT and on the given page.
     */
    public List<History> getAllPathsByWBPageId(int pageId) {
        List<History> historiesInWB = new ArrayList<History>();
        for (int i = 0; i < allHistories.size(); i++) {
            if (allHistories.get(i).isPen()) {
                historiesInWB.add(allHistories.get(i));
            } else if (!allHistories.get(i).isPPT()) {
                if (allHistories.get(i).getPageId() == pageId) {
                    historiesInWB.add(allHistories.get(i));
                }
            }
        }
        return historiesInWB;
    }

    /**
     * Pen records are always included; PPT or text records must match both the PPT id and the
     * page.
     */
    public List<History> getAllPathsByPptPagination(long pptId, int currentPageId) {
        List<History> historiesInPPT = new ArrayList<History>();
        for (int i = 0; i < allHistories.size(); i++) {
            if (allHistories.get(i).isPen()) {
                historiesInPPT.add(allHistories.get(i));
            } else if (allHistories.get(i).isPPT() || allHistories.get(i).isText()) {
                if (allHistories.get(i).getPPTId() == pptId
                        && allHistories.get(i).getPageId() == currentPageId) {
                    historiesInPPT.add(allHistories.get(i));
                }
            }
        }
        return historiesInPPT;
    }

    /**
     * Removes PPT-flagged records matching both PPT id and page; redraw happens only when that
     * exact page is showing.
     */
    public void deleteAllPathsByPptPagination(long pptId, int pageId) {
        for (int i = allHistories.size() - 1; i >= 0; i--) {
            if (allHistories.get(i).isPPT() && allHistories.get(i).getPPTId() == pptId
                    && allHistories.get(i).getPageId() == pageId) {
                allHistories.remove(i);
            }
        }
        if (currentPPTId == pptId && currentPageId == pageId) {
            invalidate();
        }
    }

    /**
     * Removes every PPT-flagged record of the given PPT across all pages and always redraws.
     */
    public void deleteAllPathsByPPTPageId(int pptId) {
        for (int i = allHistories.size() - 1; i >= 0; i--) {
            if (allHistories.get(i).isPPT() && allHistories.get(i).getPPTId() == pptId) {
                allHistories.remove(i);
            }
        }
        invalidate();
    }

    public void deleteAll() {
        // Redraws only when something was actually removed.
        if (allHistories != null && allHistories.size() > 0) {
            allHistories.clear();
            invalidate();
        }
    }

    public boolean isPPT() {
        return isPPT;
    }

    /**
     * Does not redraw; callers change mode before a call that invalidates, such as
     * setCurrentPageId or setEnable.
     */
    public void setIsPPT(boolean isPPT) {
        this.isPPT = isPPT;
    }

    public long getCurrentPPTId() {
        return currentPPTId;
    }

    /**
     * Does not redraw; the new PPT id takes effect on the next invalidate.
     */
    public void setCurrentPPTId(long currentPPTId) {
        this.currentPPTId = currentPPTId;
    }

    public int getCurrentPPTHeight() {
        return currentPPTHeight;
    }

    public void setCurrentPPTHeight(int currentPPTHeight) {
        this.currentPPTHeight = currentPPTHeight;
    }

    public int getCurrentPPTWidth() {
        return currentPPTWidth;
    }

    public void setCurrentPPTWidth(int currentPPTWidth) {
        this.currentPPTWidth = currentPPTWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    /**
     * Changing the page triggers a redraw, which re-filters the records for the new page.
     */
    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
        invalidate();
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    /**
     * Redraws immediately, so turning it off clears the view on the next pass.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        this.invalidate();
    }

}
