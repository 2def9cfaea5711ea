/*
 * Draws a focus frame as a stroked square outline with a short tick at the middle of each edge,
 * pointing inward. The paint is set up once in the constructor, and each onDraw reads the view's
 * current width and height.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍照时点击对焦处显示的对焦框：一个方框，四边中点各有一小段刻度。
 */
public class FocusView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FocusView(Context context) {
		this(context, null);
	}

	public FocusView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(Color.parseColor("#FFCC00"));
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is 1.5 dp in pixels, so at density 2 it is 3 px wide.
		paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on its path, so insetting the rectangle by half the stroke width
		// keeps the whole outline inside the view bounds.
		float half = paint.getStrokeWidth() / 2;
		float w = getWidth(), h = getHeight();
		canvas.drawRect(half, half, w - half, h - half, paint);
		// Each tick is one eighth of the shorter side, so a 96 by 120 view gets 12 px ticks. Each
		// tick starts at an edge and runs inward.
		float tick = Math.min(w, h) / 8;
		canvas.drawLine(w / 2, 0, w / 2, tick, paint);
		canvas.drawLine(w / 2, h, w / 2, h - tick, paint);
		canvas.drawLine(0, h / 2, tick, h / 2, paint);
		canvas.drawLine(w, h / 2, w - tick, h / 2, paint);
	}
}
