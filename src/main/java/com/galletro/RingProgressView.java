/*
 * Draws determinate progress as a ring at a fixed 40dp square: a white 3dp arc from the top for
 * the done part, and an arc in the background paint's colour for the rest. Bounds are set in
 * onSizeChanged, onDraw derives the sweep from progress and max, and setProgress triggers a redraw
 * while setMax does not.
 */
package com.galletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class RingProgressView extends View implements  Determinable{

    private Paint foregroundPaint;

    private Paint backgroundPaint;

    private RectF bounds;

    private int max = 100;

    private int progress = 0;

    public RingProgressView(Context context) {
        super(context);
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(DensityHelper.toPx(3, getContext()));
        foregroundPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(DensityHelper.toPx(3, getContext()));
        backgroundPaint.setColor(Color.parseColor("#449E9E9E"));

        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float angle = (360f * progress) / max;
        canvas.drawArc(bounds, 270, angle, false, foregroundPaint);
        // The second arc starts where the first ends and sweeps the remainder, so with 75 of 100
        // the white arc covers 270 degrees and the other covers 90, closing the circle.
        canvas.drawArc(bounds, 270 + angle, 360 - angle, false, backgroundPaint);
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
        // Strokes are centred on the path, so the 4dp inset keeps the 3dp stroke inside the view.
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
