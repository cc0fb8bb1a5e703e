/*
 * Draws a horizontal determinate bar: a white rounded outline with a white rounded fill inside it
 * whose width follows progress out of max. onSizeChanged sets the outline rectangle from the
 * view's size, and onDraw derives the fill from that rectangle on each draw, so the two stay in
 * step when the view is resized.
 */
package com.galletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class BarProgressView extends View implements Determinable{

    private Paint foregroundPaint;

    private Paint backgroundPaint;

    private RectF bounds;

    private RectF fill;

    private int max = 100;

    private int progress = 0;

    public BarProgressView(Context context) {
        super(context);
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setStyle(Paint.Style.FILL);
        foregroundPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(DensityHelper.toPx(2, getContext()));
        backgroundPaint.setColor(Color.WHITE);

        bounds = new RectF();
        fill = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = bounds.height() / 2;
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        // The fill grows from the left edge to progress/max of the outline's width.
        int gap = DensityHelper.toPx(2, getContext());
        // Worked example at a density where 2dp is 2px: a 100 by 20 view gives an outline from 2
        // to 98, so progress 50 of 100 fills from 4 to 4 + 92 * 50 / 100 = 50.
        fill.set(bounds.left + gap, bounds.top + gap,
                bounds.left + gap + (bounds.width() - 2 * gap) * progress / max, bounds.bottom - gap);
        canvas.drawRoundRect(fill, radius, radius, foregroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is always 100dp by 20dp, whatever the parent's measure specs ask.
        setMeasuredDimension(DensityHelper.toPx(100, getContext()), DensityHelper.toPx(20, getContext()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int inset = DensityHelper.toPx(2, getContext());
        // The 2dp inset keeps the 2dp outline stroke, which is centred on the rectangle's edge,
        // inside the view.
        bounds.set(inset, inset, w - inset, h - inset);
    }

    @Override
    public void setMax(int max) {
        // Only stored; the bar shows the new ratio at the next setProgress or other invalidation.
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
