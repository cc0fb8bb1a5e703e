/*
 * Converts dp to pixels using the display density, rounding to nearest by adding 0.5 before
 * truncating.
 */
package com.galletro;

import android.content.Context;

public final class DensityHelper {

    public static int toPx(float dpVal, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }
}
