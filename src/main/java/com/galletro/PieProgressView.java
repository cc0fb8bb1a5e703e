/*
 * Draws determinate progress as a white wedge that grows clockwise from the top inside a white
 * outline circle, and always measures itself as a 40dp square. onSizeChanged sets the wedge bounds
 * 4dp in from each edge, and onDraw turns progress out of max into a sweep angle. setProgress
 * invalidates so the new value is drawn; setMax does not, so a new max shows only on the next
 * redraw.
 */
package com.galletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class PieProgressView extends View implements Determinable{

    private Paint foregroundPaint;

    private Paint backgroundPaint;

    private RectF bounds;

    private int max = 100;

    private int progress = 0;

    public PieProgressView(Context context) {
        super(context);
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        foregroundPaint.setStrokeWidth(DensityHelper.toPx(0.1f, getContext()));
        foregroundPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(DensityHelper.toPx(2, getContext()));
        backgroundPaint.setColor(Color.WHITE);

        bounds = new RectF();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 25 with max 100 gives 90 degrees; start angle 270 is the top of the
        // oval.
        float angle = (360f * progress) / max;
        canvas.drawArc(bounds, 270, angle, true, foregroundPaint);
        int r = DensityHelper.toPx(4, getContext());
        // A radius of width/2 minus 4dp matches the 4dp inset of bounds, so the outline traces the
        // wedge's rim.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2 - r, backgroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sz = DensityHelper.toPx(40, getContext());
        setMeasuredDimension(sz, sz);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int inset = DensityHelper.toPx(4, getContext());
        bounds.set(inset, inset, w - inset, h - inset);
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
