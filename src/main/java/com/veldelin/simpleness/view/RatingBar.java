/*
 * Draws five star outlines in a row and fills each one left to right in proportion to the rating,
 * so 3.5 fills three stars and half of the fourth. Sizes derive from the height: the star edge is
 * the height minus vertical padding, and the width follows from five edges plus four gaps. When
 * clickable, a touch position maps to a whole star count, which updates the rating and notifies
 * the listener only when the count changes.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条：显示0到5颗星（可以是半颗），可点击时点击或滑动选择1到5颗星并回调。
 */
public class RatingBar extends View {
	private static final int STAR_COUNT = 5;
	/** 两颗星之间的间距占星宽的比例 */
	private static final float GAP_RATIO = 0.3f;
	/** 没有指定大小时每颗星的边长，单位dp */
	private static final int DEFAULT_STAR_DP = 20;

	private static final int FILL_COLOR = Color.parseColor("#FFA200");
	private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path starPath = new Path();

	private float star = 0;
	/**
	 * Separate from View's own clickable state. Only this flag turns touch rating on.
	 */
	private boolean mClickable = false;
	private OnRatingChangeListener onRatingChangeListener;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		fillPaint.setColor(FILL_COLOR);
		emptyPaint.setColor(EMPTY_COLOR);
	}

	/** 设置星数，限制在0到5之间 */
	public void setStar(float star) {
		// Clamped to the range: -1 becomes 0 and 7.2 becomes 5. The view then redraws.
		this.star = Math.max(0, Math.min(STAR_COUNT, star));
		invalidate();
	}

	public float getStar() {
		return star;
	}

	/** 是否可以点击打分 */
	public void setmClickable(boolean clickable) {
		this.mClickable = clickable;
	}

	public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
		this.onRatingChangeListener = onRatingChangeListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultSize = (int) (DEFAULT_STAR_DP * getResources().getDisplayMetrics().density + 0.5f);
		// The height is 20 dp plus padding unless the parent sets the size. For the width, a 60 px
		// star edge gives 60 × (5 + 0.3 × 4) = 372 px, plus horizontal padding.
		int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int starSize = Math.max(0, height - getPaddingTop() - getPaddingBottom());
		int width = (int) (starSize * (STAR_COUNT + GAP_RATIO * (STAR_COUNT - 1))) + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
	}

	private float starSize() {
		// Uses the laid-out height, so it matches the star edge from onMeasure when that measured
		// height was kept.
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = starSize();
		if (size <= 0) {
			return;
		}
		buildStarPath(size);
		for (int i = 0; i < STAR_COUNT; i++) {
			// Star i starts after i edges and i gaps. With a 60 px edge, the third star (i = 2)
			// begins 2 × 78 = 156 px past the left padding.
			float left = getPaddingLeft() + i * size * (1 + GAP_RATIO);
			canvas.save();
			canvas.translate(left, getPaddingTop());
			canvas.drawPath(starPath, emptyPaint);
			// Fill fraction for star i: a rating of 3.5 gives 1, 1, 1, 0.5 and 0.
			float fill = Math.max(0, Math.min(1, star - i));
			if (fill > 0) {
				// The clip limits the filled star to its left part, drawn over the empty outline.
				// restore undoes both the clip and the translation before the next star.
				canvas.clipRect(0, 0, size * fill, size);
				canvas.drawPath(starPath, fillPaint);
			}
			canvas.restore();
		}
	}

	/** 边长为size的正方形里的五角星 */
	private void buildStarPath(float size) {
		// The path is rebuilt on each draw in the star's own coordinates. The canvas translation
		// positions it.
		starPath.reset();
		float cx = size / 2, cy = size / 2;
		float outer = size / 2, inner = outer * 0.382f;
		// Ten points alternate between the outer and inner radius every 36 degrees, starting
		// straight up at -90. The points reach from -outer to about 0.81 × outer around the
		// centre, so shifting them down by 0.1 × outer roughly centres the star vertically.
		for (int i = 0; i < 10; i++) {
			double angle = Math.toRadians(-90 + i * 36);
			float r = i % 2 == 0 ? outer : inner;
			float x = (float) (cx + r * Math.cos(angle));
			float y = (float) (cy + r * Math.sin(angle) + outer * 0.1f);
			if (i == 0) {
				starPath.moveTo(x, y);
			} else {
				starPath.lineTo(x, y);
			}
		}
		starPath.close();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mClickable) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float size = starSize();
			if (size > 0) {
				// Touch x maps to a 1-based star using a slot width of 1.3 edges. With a 60 px
				// edge, x = 100 past the padding gives 100 / 78 = 1, so 2 stars. Clamping to 1 to
				// 5 makes touches before the first star give 1.
				int count = (int) ((event.getX() - getPaddingLeft()) / (size * (1 + GAP_RATIO))) + 1;
				count = Math.max(1, Math.min(STAR_COUNT, count));
				if (star != count) {
					setStar(count);
					if (onRatingChangeListener != null) {
						onRatingChangeListener.onRatingChange(count);
					}
				}
			}
			// On DOWN the parent is asked not to intercept, so a horizontal drag inside a
			// scrolling parent keeps rating instead of scrolling.
			if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Returning true on DOWN is what makes the view receive the following MOVE and UP
			// events.
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** 手动打分的回调，ratingCount为1到5 */
	public interface OnRatingChangeListener {
		void onRatingChange(int ratingCount);
	}
}
