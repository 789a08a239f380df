package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.widget.ImageView

import androidx.annotation.VisibleForTesting

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DispatcherProvider
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ImageView overlay that shows a freeze frame of the video once playback has completed
 * and hides it again when it is no longer completed.
 *
 * Frames are requested from a [VideoFrameExtractor] and the single shown frame is cached.
 */
@SuppressLint("ViewConstructor")
internal class FreezeFrameOverlayView(
    context: Context,
    localMediaResourcePath: String,
    // Supplies the position (ms) of the frame to show.
    private val freezePositionProvider: () -> Long,
    private val isCompleted: StateFlow<Boolean>,
    private val frameExtractor: VideoFrameExtractor = DefaultVideoFrameExtractor(),
    private val dispatcher: CoroutineContext = DispatcherProvider.getInstance().mainImmediate,
) : ImageView(context) {

    private val mediaPath: String = localMediaResourcePath

    private var scope: CoroutineScope? = null

    // Single cached frame. Non-null means a previous extraction already succeeded.
    @VisibleForTesting
    internal var capturedFrame: Bitmap? = null
        private set

    // Guard so repeated requests share one in-flight extraction.
    private var frameRequested = false

    companion object {
        private const val LOG_TAG = "FreezeFrameOverlay"
    }

    init {
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        scaleType = ScaleType.FIT_CENTER
        visibility = INVISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach gets a new scope with its own Job, so cancelling on detach stops the
        // collector and any pending extraction together.
        val newScope = CoroutineScope(Job() + dispatcher)
        scope = newScope
        // Show the frame on completion, hide it otherwise.
        newScope.launch {
            isCompleted.collect { completed ->
                if (completed) {
                    showFreezeFrame()
                } else {
                    hide()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
        // Reset so a later attach can start a new extraction; a cancelled one never clears the
        // flag itself.
        frameRequested = false
    }

    private fun showFreezeFrame() {
        // A cached frame is shown at once without extracting again.
        capturedFrame?.let {
            setImageBitmap(it)
            visibility = VISIBLE
            return
        }
        // Coalesce repeated requests onto a single extraction.
        if (frameRequested) return
        // Without a scope the view is detached, so no extraction starts.
        val currentScope = scope ?: return
        frameRequested = true
        currentScope.launch {
            val frame = frameExtractor.extractFrame(
                path = mediaPath,
                positionMs = freezePositionProvider(),
            )
            // Cleared before the null and completion checks so a later completion can retry.
            frameRequested = false
            if (frame == null) {
                // No frame means the overlay never shows.
                MolocoLogger.info(LOG_TAG, "[freeze] no frame extracted — overlay stays hidden")
                return@launch
            }
            // Skip showing if completion was reset while extraction was in flight.
            if (!isCompleted.value) return@launch
            capturedFrame = frame
            setImageBitmap(frame)
            visibility = VISIBLE
        }
    }

    private fun hide() {
        // Invisible rather than gone keeps the view's layout space; the cached frame is kept for
        // the next completion.
        visibility = INVISIBLE
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("com.moloco", this, event)
        return super.dispatchTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        return if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
