/*
 * Builds the loading panel when the dialog is created and stores its views in the LoadingBuilder's
 * layout, titleView, frame and messageView fields, so the builder can change them while the dialog
 * shows. The indicator given to setView is held until onCreate has made the frame, then placed in
 * it; later calls swap it in place. Colours, text size, dim amount and cancelability are read from
 * the builder once, in onCreate.
 */
package com.galletro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog that LoadingBuilder shows: the builder's indicator with a title above it and a message
 * below it, on a rounded panel.
 */
final class LoadingDialog extends Dialog {

    private LoadingBuilder builder;

    private View view;

    LoadingDialog(LoadingBuilder builder, Context context) {
        super(context);
        this.builder = builder;
        // Android requires window features to be requested before content is set, so this must
        // come before onCreate's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Puts the indicator in the dialog. Before the dialog is created the view is kept until
     * onCreate; after that it replaces the indicator on screen.
     */
    void setView(View view) {
        this.view = view;
        // frame stays null until onCreate runs, so an earlier call only keeps the view; removing
        // the old child first leaves the frame with exactly one indicator.
        if (builder.frame != null) {
            builder.frame.removeAllViews();
            builder.frame.addView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = DensityHelper.toPx(16, context);

        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(DensityHelper.toPx(8, context));

        builder.layout = new LinearLayout(context);
        builder.layout.setOrientation(LinearLayout.VERTICAL);
        builder.layout.setGravity(Gravity.CENTER);
        builder.layout.setPadding(padding, padding, padding, padding);
        builder.layout.setBackground(background);

        builder.titleView = createLabel(builder.title);
        builder.frame = new FrameLayout(context);
        builder.messageView = createLabel(builder.message);
        builder.layout.addView(builder.titleView);
        builder.layout.addView(builder.frame);
        builder.layout.addView(builder.messageView);
        // Places the indicator kept by any setView call made before creation.
        setView(view);

        setContentView(builder.layout);
        Window window = getWindow();
        // A transparent window background lets the rounded corners of the panel's own drawable
        // show instead of the window's default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(builder.dimAmount);
        setCancelable(builder.cancelable);
    }

    private TextView createLabel(String text) {
        final TextView label = new TextView(getContext());
        label.setTextColor(Color.WHITE);
        // setTextSize with a plain float is in scaled pixels.
        label.setTextSize(builder.textSize);
        label.setGravity(Gravity.CENTER);
        // A label shows only while it has text, also when setMessage changes it later.
        label.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                label.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // The watcher is added before the first setText so that a null or empty title or message
        // starts out hidden too.
        label.setText(text);
        return label;
    }
}
