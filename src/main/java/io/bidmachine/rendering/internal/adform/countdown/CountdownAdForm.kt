/*
 * Shows a countdown timer as an ad form element. A time string is decoded to milliseconds and
 * starts the timer, host resume and pause switch its running state, and when it ends the form
 * listener is told the form finished. Registration with the registry comes before bindEvents.
 */
package io.bidmachine.rendering.internal.adform.countdown

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import io.bidmachine.rendering.ImageLoader
import io.bidmachine.rendering.internal.Logger2
import io.bidmachine.rendering.internal.adform.AdFormElement
import io.bidmachine.rendering.internal.adform.AdformListener
import io.bidmachine.rendering.internal.detector.brokencreative.BrokenCreativeDetector
import io.bidmachine.rendering.internal.event.RenderEventListener
import io.bidmachine.rendering.internal.view.CountdownTimerView
import io.bidmachine.rendering.model.AdElementParams
import io.bidmachine.util.Base64Utils

@SuppressLint("ViewConstructor")
internal class CountdownAdForm(
    context: Context,
    assetsHolder: Any,
    repository: ImageLoader,
    adElementParams: AdElementParams,
    adFormListener: AdformListener,
    eventCallback: RenderEventListener,
    brokenCreativeDetector: BrokenCreativeDetector?,
) : AdFormElement(
    context,
    assetsHolder,
    repository,
    adElementParams,
    adFormListener,
    eventCallback,
    brokenCreativeDetector,
) {

    /**
     * The finish listener is attached at construction, so every completion of this view reaches
     * adFormListener.
     */
    private val countdownView = CountdownTimerView(context).also {
        it.setListener(FinishListener())
    }

    override fun getView(): View {
        return countdownView
    }

    override fun bindListener() {
        getRegistry().register(this)
        bindEvents()
    }

    override fun startCountdown(time: String?) {
        // When parsing yields null, the timer is left unchanged and only a warning is logged.
        val durationMs = Base64Utils.parseDurationMs(time)
        if (durationMs != null) {
            // The duration must be set before start so the timer runs for the new value.
            this.countdownView.durationMs = durationMs
            this.countdownView.start()
        } else {
            Logger2.warn("Can't obtain time to start ($time)")
        }
    }

    override fun setRunning(running: Boolean) {
        if (running) {
            countdownView.resume()
        } else {
            countdownView.pause()
        }
    }

    override fun release() {
        countdownView.release()
    }

    override fun onResume() {
        // The running state is updated before super.onResume, and in onPause only after
        // super.onPause.
        updateRunningState(true)
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        updateRunningState(false)
    }

    private inner class FinishListener : CountdownTimerView.CountdownListener {

        override fun onFinished() {
            adFormListener.onAdFormFinished()
        }
    }
}
