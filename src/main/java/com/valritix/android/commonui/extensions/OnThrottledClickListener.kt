package com.valritix.android.commonui.extensions

import android.view.View

/**
 * A click listener that ignores clicks arriving within a short pause after the last accepted
 * click, in order to prevent accidental double taps.
 *
 * Example of use:
 *
 * buttonNext.setOnClickListener(
 *     OnThrottledClickListener({
 *          // your action
 *     })
 * )
 *
 * The time of the pause could be changed by altering the BUTTON_PAUSE_INTERVAL value.
 */
class OnThrottledClickListener(
    listener: (View) -> Unit,
) : View.OnClickListener {
    /**
     * Zero lets the first click always pass, since the current time is far past 200 ms after the
     * epoch.
     */
    private var previousClickTimeMillis: Long = 0
    private val onClickListener = View.OnClickListener(listener)

    override fun onClick(v: View) {
        val clickTimeInMillis = System.currentTimeMillis()
        // With the 200 ms interval, a click at 1000 runs, one at 1150 is dropped, and one at 1200
        // runs; dropped clicks do not extend the pause.
        if (clickTimeInMillis >= previousClickTimeMillis + BUTTON_PAUSE_INTERVAL) {
            previousClickTimeMillis = clickTimeInMillis
            onClickListener.onClick(v)
        }
    }

    companion object {
        private const val BUTTON_PAUSE_INTERVAL = 200L
    }
}
