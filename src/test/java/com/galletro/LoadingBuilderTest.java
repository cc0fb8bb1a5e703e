/*
 * Checks LoadingBuilder and its indicators on Robolectric's main looper: the views it shows, live
 * changes of message and style, repeated dismiss, the spinner's timing, the arcs that the pie and
 * ring draw, and DensityHelper's rounding. idle advances the looper's clock so delayed posts such
 * as the spinner's ticks run on demand.
 */
package com.galletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingBuilderTest {

    private Activity activity;

    @Before
    public void createActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View indicator(LoadingBuilder builder) {
        // setView empties the frame before adding, so its single child is the current indicator.
        assertEquals(1, builder.frame.getChildCount());
        return builder.frame.getChildAt(0);
    }

    @Test
    public void showsIndicatorAndMessage() {
        LoadingBuilder builder = new LoadingBuilder(activity)
                .setStyle(ProgressStyle.PIE_DETERMINATE).setMessage("Loading").show();
        idle(0);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(indicator(builder) instanceof PieProgressView);
        assertTrue(indicator(builder).isShown());
        assertTrue(builder.messageView.isShown());
        assertEquals("Loading", builder.messageView.getText().toString());
        // No title was set, so its label is hidden.
        assertFalse(builder.titleView.isShown());

        builder.setMessage("Almost there").setStyle(ProgressStyle.BAR_DETERMINATE);
        assertEquals("Almost there", builder.messageView.getText().toString());
        assertTrue(indicator(builder) instanceof BarProgressView);
    }

    @Test
    public void dismissClosesOnce() {
        LoadingBuilder builder = new LoadingBuilder(activity);
        // Dismissing before show does not throw and does not affect the later show.
        builder.dismiss();
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        builder.dismiss();
        assertFalse(dialog.isShowing());
        builder.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void spinnerTurnsWhileAttached() {
        LoadingBuilder builder = new LoadingBuilder(activity).show();
        idle(0);
        SpinnerView spinner = (SpinnerView) indicator(builder);

        idle(spinner.delayMillis);
        // One tick of delayMillis turns the spokes 30 degrees; eleven more make twelve, 360
        // degrees, which reads 0, so the rotation wraps.
        assertEquals(30f, spinner.rotation, 0f);
        idle(11L * spinner.delayMillis);
        assertEquals(0f, spinner.rotation, 0f);

        builder.dismiss();
        idle(0);
        // Detaching from the window has cleared running, and no later tick changes the rotation.
        assertFalse(spinner.running);
        idle(2L * spinner.delayMillis);
        assertEquals(0f, spinner.rotation, 0f);
    }

    /** Keeps the sweep of the first arc drawn on it. */
    static class ArcCanvas extends Canvas {
        float sweep = -1;

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // -1 marks that no arc has been seen, so later arcs do not overwrite the first sweep.
            if (sweep < 0) {
                sweep = sweepAngle;
            }
        }
    }

    @Test
    public void pieAndRingDrawTheirProgress() {
        LoadingBuilder builder = new LoadingBuilder(activity).show();
        ProgressStyle[] styles = {ProgressStyle.PIE_DETERMINATE, ProgressStyle.ANNULAR_DETERMINATE};
        for (ProgressStyle style : styles) {
            builder.setStyle(style);
            idle(0);
            View view = indicator(builder);
            ((Determinable) view).setMax(200);
            ((Determinable) view).setProgress(50);
            ArcCanvas canvas = new ArcCanvas();
            view.draw(canvas);
            // Progress 50 of max 200 is a quarter, so each style's first arc sweeps 360 / 4 = 90
            // degrees.
            assertEquals(style.toString(), 90f, canvas.sweep, 0f);
        }
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void toPxRoundsToNearestPixel() {
        // At hdpi the density is 1.5, so 3dp is 4.5px, which rounds to 5 where truncation would
        // give 4.
        assertEquals(5, DensityHelper.toPx(3, activity));
    }
}
