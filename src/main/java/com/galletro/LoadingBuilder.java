/*
 * Holds display settings for a loading dialog and drives it. The constructor builds the dialog,
 * fills in defaults and installs a spinning view, and setStyle replaces the dialog's view with one
 * of four progress views. show and dismiss check isShowing first, and setMessage keeps the text in
 * a field and also pushes it to messageView when that view is set.
 */
package com.galletro;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LoadingBuilder {

    private LoadingDialog dialog;

    LinearLayout layout;
    FrameLayout frame;
    TextView titleView;
    TextView messageView;

    String title;
    String message;

    int mode;
    float dimAmount;
    float textSize;
    int backgroundColor;
    int count;
    boolean cancelable;

    Callback listener;

    private Context mContext;
    private boolean autoShow;

    public LoadingBuilder(Context context) {

        mContext = context;
        dialog = new LoadingDialog(this, mContext);
        dimAmount = 0.0f;
        backgroundColor = Color.parseColor("#b1000000");
        count = 1;
        textSize = 10;
        autoShow = true;
        // Runs last because it calls dialog.setView, which needs the dialog created above; the
        // default style is the spinner.
        setStyle(ProgressStyle.SPIN_INDETERMINATE);
    }

    public LoadingBuilder disableCancel() {
        cancelable = false;
        return this;
    }

    public LoadingBuilder show() {
        if (dialog == null || !dialog.isShowing()){
            dialog.show();
        }

        return this;
    }

    public LoadingBuilder setStyle(ProgressStyle style) {
        View view = null;
        switch (style) {
            case SPIN_INDETERMINATE:
                view = new SpinnerView(mContext);
                break;
            case PIE_DETERMINATE:
                view = new PieProgressView(mContext);
                break;
            case ANNULAR_DETERMINATE:
                view = new RingProgressView(mContext);
                break;
            case BAR_DETERMINATE:
                view = new BarProgressView(mContext);
                break;
        }
        // Each call builds a fresh view, so the previous one is replaced rather than reused.
        dialog.setView(view);
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public LoadingBuilder setMessage(String message) {
        this.message = message;
        // While messageView is still null, only the field keeps the text.
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

}
