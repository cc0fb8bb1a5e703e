package com.galletro;

/**
 * The indicator that LoadingBuilder.setStyle puts in the dialog.
 */
public enum ProgressStyle {
    /**
     * The three determinate styles take setMax and setProgress through Determinable; the spinner
     * takes no progress.
     */
    SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
}
