/*
 * setStyle and setMessage return the builder, so each call feeds print directly; print reads the
 * builder's frame and messageView, which the dialog filled in when it was created.
 */
package com.galletro;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shows a loading dialog over an Activity, switches it through the four styles, changes its
 * message, and dismisses it twice, printing what shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingBuilder builder = new LoadingBuilder(activity).setMessage("Loading...").show();
        print("show", builder);
        for (ProgressStyle style : ProgressStyle.values()) {
            print("setStyle(" + style + ")", builder.setStyle(style));
        }
        print("setMessage(\"Almost done\")", builder.setMessage("Almost done"));
        builder.dismiss();
        print("dismiss", builder);
        builder.dismiss();
        print("dismiss again", builder);
    }

    private static void print(String step, LoadingBuilder builder) {
        // Running the queued main-looper work first makes the printed state include what each step
        // posted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Child 0 of the frame is the current indicator, since a style change replaces it rather
        // than adding another.
        System.out.println(step + ": indicator " + builder.frame.getChildAt(0).getClass().getSimpleName()
                + ", message \"" + builder.messageView.getText() + "\", showing " + dialog.isShowing());
    }
}
