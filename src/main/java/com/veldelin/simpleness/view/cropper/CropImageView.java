/*
 * Lets the user pick a region of the shown bitmap. onLayout computes imageRect, the on-screen area
 * of the fit-centred image, and places a default crop box inside it. Touches pick a set of edges
 * or the whole box and move them within imageRect, and onDraw shades the area outside the box.
 * getCroppedImage maps the box back through the inverse image matrix into bitmap pixels.
 * setImageBitmap empties the box so that the next layout rebuilds it.
 */
package com.veldelin.simpleness.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 裁剪图片的控件：图片按比例居中显示，上面有一个裁剪框，拖动框内移动，拖动边角改变大小，
 * getCroppedImage()返回框内的原图部分。
 */
public class CropImageView extends AppCompatImageView {
	/** 裁剪框最小边长，单位dp */
	private static final int MIN_CROP_DP = 40;
	/** 手指离边角多近算按在边角上，单位dp */
	private static final int TOUCH_DP = 24;

	/**
	 * The edge flags are separate bits, so a corner touch combines two of them, e.g. LEFT|TOP = 6;
	 * MOVE_WINDOW is only ever used alone.
	 */
	private static final int MOVE_NONE = 0;
	private static final int MOVE_WINDOW = 1;
	private static final int MOVE_LEFT = 2;
	private static final int MOVE_TOP = 4;
	private static final int MOVE_RIGHT = 8;
	private static final int MOVE_BOTTOM = 16;

	private final RectF cropRect = new RectF();
	private final RectF imageRect = new RectF();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shadePaint = new Paint();
	private final Path shadePath = new Path();
	private final float minSize;
	private final float touchSize;
	private int moveMode = MOVE_NONE;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		// Both sizes are converted to pixels once; with density 2 the box cannot shrink below 80
		// px, and edges accept touches within 48 px.
		minSize = MIN_CROP_DP * density;
		touchSize = TOUCH_DP * density;
		setScaleType(ScaleType.FIT_CENTER);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * density);
		shadePaint.setColor(Color.parseColor("#99000000"));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		cropRect.setEmpty();
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateImageRect();
		// The box is also rebuilt when it no longer fits inside imageRect, for example after the
		// view or image size changes.
		if (cropRect.isEmpty() || !imageRect.contains(cropRect)) {
			// 默认裁剪框为图片区域内缩十分之一
			cropRect.set(imageRect);
			// For an image shown at 1000×800 the inset is 100 by 80, giving an 800×640 box centred
			// on it.
			cropRect.inset(imageRect.width() / 10, imageRect.height() / 10);
		}
	}

	/** 图片在控件上实际显示的区域 */
	private void updateImageRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			imageRect.setEmpty();
			return;
		}
		imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// Mapping the intrinsic size through the FIT_CENTER matrix gives the scaled, centred
		// image; the matrix leaves out padding, so padding is added after.
		getImageMatrix().mapRect(imageRect);
		imageRect.offset(getPaddingLeft(), getPaddingTop());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cropRect.isEmpty()) {
			return;
		}
		shadePath.reset();
		shadePath.addRect(imageRect, Path.Direction.CW);
		shadePath.addRect(cropRect, Path.Direction.CCW);
		// An even-odd fill over the two rectangles darkens only the image area outside the box.
		shadePath.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(shadePath, shadePaint);
		canvas.drawRect(cropRect, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (cropRect.isEmpty()) {
			return super.onTouchEvent(event);
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moveMode = hitTest(x, y);
			lastX = x;
			lastY = y;
			// Returning false when the touch misses the box and its edges leaves the rest of the
			// gesture to other handlers.
			return moveMode != MOVE_NONE;
		case MotionEvent.ACTION_MOVE:
			moveCrop(x - lastX, y - lastY);
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveMode = MOVE_NONE;
			return true;
		}
		return super.onTouchEvent(event);
	}

	private int hitTest(float x, float y) {
		int mode = MOVE_NONE;
		boolean inY = y > cropRect.top - touchSize && y < cropRect.bottom + touchSize;
		boolean inX = x > cropRect.left - touchSize && x < cropRect.right + touchSize;
		if (inY && Math.abs(x - cropRect.left) < touchSize) mode |= MOVE_LEFT;
		if (inY && Math.abs(x - cropRect.right) < touchSize) mode |= MOVE_RIGHT;
		if (inX && Math.abs(y - cropRect.top) < touchSize) mode |= MOVE_TOP;
		if (inX && Math.abs(y - cropRect.bottom) < touchSize) mode |= MOVE_BOTTOM;
		// Edge hits win over a move, so a touch just inside a border resizes the box rather than
		// dragging it.
		if (mode == MOVE_NONE && cropRect.contains(x, y)) {
			mode = MOVE_WINDOW;
		}
		return mode;
	}

	private void moveCrop(float dx, float dy) {
		if (moveMode == MOVE_WINDOW) {
			// dx is clamped so the box stops at the image edges: with image left 0, box left 30
			// and dx −50, dx becomes −30.
			dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
			dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
			cropRect.offset(dx, dy);
			return;
		}
		if ((moveMode & MOVE_LEFT) != 0) {
			// The left edge stays at or right of the image edge and at least minSize left of the
			// right edge; the other three edges follow the same pattern.
			cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - minSize, cropRect.left + dx));
		}
		if ((moveMode & MOVE_RIGHT) != 0) {
			cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + minSize, cropRect.right + dx));
		}
		if ((moveMode & MOVE_TOP) != 0) {
			cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - minSize, cropRect.top + dy));
		}
		if ((moveMode & MOVE_BOTTOM) != 0) {
			cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + minSize, cropRect.bottom + dy));
		}
	}

	/**
	 * 裁剪框内的原图部分；没有图片时返回null，还没布局时返回整张图
	 */
	public Bitmap getCroppedImage() {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (cropRect.isEmpty() || imageRect.isEmpty()) {
			return bitmap;
		}
		// 控件坐标换算回原图坐标
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		RectF src = new RectF(cropRect);
		src.offset(-getPaddingLeft(), -getPaddingTop());
		// Padding is removed before the inverse mapping, mirroring the offset added in
		// updateImageRect.
		inverse.mapRect(src);
		int left = Math.max(0, Math.round(src.left));
		int top = Math.max(0, Math.round(src.top));
		// Rounding can push the box a pixel past the bitmap, so the size is cut to what remains
		// from left and top.
		int width = Math.min(bitmap.getWidth() - left, Math.round(src.width()));
		int height = Math.min(bitmap.getHeight() - top, Math.round(src.height()));
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, left, top, width, height);
	}
}
