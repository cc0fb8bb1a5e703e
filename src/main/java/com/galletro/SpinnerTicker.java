/*
 * Each run turns the spinner 30 degrees and wraps the angle below 360, then redraws. It posts
 * itself again after the spinner's delay for as long as running is true.
 */
package com.galletro;

final class SpinnerTicker implements Runnable{

    final SpinnerView spinner;

    SpinnerTicker(SpinnerView view) {
        spinner = view;
    }

    @Override
    public void run() {
        spinner.rotation += 30;
        spinner.rotation = (spinner.rotation < 360) ? spinner.rotation : spinner.rotation - 360;

        spinner.invalidate();

        if (spinner.running) {
            spinner.postDelayed(this, spinner.delayMillis);
        }
    }
}
