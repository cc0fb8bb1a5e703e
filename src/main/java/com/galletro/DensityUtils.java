package com.galletro;

import android.content.Context;

public final class DensityUtils {

    public static int dpToPx(Context context, float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 5.
        return (int) (dpVal * scale + 0.5f);
    }
}
