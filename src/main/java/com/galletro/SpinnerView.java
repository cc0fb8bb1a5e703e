/*
 * Draws an indeterminate spinner of twelve white spokes, turned as a whole by rotation. Attaching
 * to a window sets running and schedules the first tick; detaching clears running and removes the
 * pending tick, so the spinner turns only while it is attached.
 */
package com.galletro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

final class SpinnerView extends View {

    // SpinnerTicker turns the spokes by 30 degrees a frame while running is set.
    float rotation = 0;

    boolean running;

    /**
     * Integer division gives 83 ms between frames, about twelve a second.
     */
    int delayMillis = 1000 / 12;

    private Paint paint;

    private SpinnerTicker ticker;

    public SpinnerView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DensityHelper.toPx(3, getContext()));
        paint.setColor(Color.WHITE);

        ticker = new SpinnerTicker(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        postDelayed(ticker, delayMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int inset = DensityHelper.toPx(4, getContext());
        canvas.rotate(rotation, cx, cy);
        // Twelve spokes, one every 30 degrees, fading from faint to full white clockwise.
        for (int i = 0; i < 12; i++) {
            // Spoke i gets alpha 255 * (i + 1) / 12, from 21 for the first to 255 for the last.
            paint.setAlpha(255 * (i + 1) / 12);
            canvas.drawLine(cx, inset, cx, cy / 2 + inset, paint);
            canvas.rotate(30, cx, cy);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sz = DensityHelper.toPx(40, getContext());
        // Always a 40dp square, whatever the measure specs ask.
        setMeasuredDimension(sz, sz);
    }
}
