package com.galletro;

/**
 * A determinate indicator: one that fills towards a maximum.
 */
interface Determinable {

    void setMax(int max);

    /**
     * BarProgressView redraws on this call but not on setMax.
     */
    void setProgress(int progress);
}
