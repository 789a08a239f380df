/*
 * Installs a drag-up-to-dismiss touch gesture on a view and provides setters that show an image or
 * text when one is given, or hide the view with GONE. The swipe helper keeps its gesture state in
 * local variables captured by the listener, so each call installs its own separate listener.
 */
package io.privonor.utils.widget

import android.net.Uri
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.abs

/**
 * The threshold is converted from dp to pixels. For example, 24dp at density 2 gives 48px of
 * upward travel needed at release to dismiss.
 */
internal fun View.enableSwipeUpToDismiss(thresholdDp: Float = 24f, onDismiss: (View) -> Unit, onPanningStart: (View) -> Unit, onPanningEnd: (View) -> Unit) {
    val d = resources.displayMetrics.density
    val thPx = thresholdDp * d
    var downY = 0f
    var startTransY = 0f
    var dragging = false

    setOnTouchListener { v, e ->
        v.performClick()
        when (e.actionMasked) {
            // Returning true on DOWN claims the gesture, so the later MOVE and UP events reach
            // this listener.
            MotionEvent.ACTION_DOWN -> {
                downY = e.rawY
                startTransY = v.translationY
                dragging = false
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = e.rawY - downY
                // minOf caps the position at startTransY, so the view follows the finger upward
                // only and stays put when dragged down.
                v.translationY = minOf(startTransY + dy, startTransY)
                if (!dragging && abs(dy) > 6 * d) dragging = true
                // Called on every move event, not only on the first one.
                onPanningStart(v)
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Dismissal depends only on how far the view sits above its start at release, not
                // on speed. CANCEL is handled like a lift.
                val fullyUp = (startTransY - v.translationY) > thPx
                onPanningEnd(v)
                if (fullyUp) {
                    // Moves the view 1.2 times its height above its start while fading it out, and
                    // calls onDismiss only when that animation ends.
                    v.animate()
                        .translationY(startTransY - v.height * 1.2f)
                        .alpha(0f)
                        .setDuration(160)
                        .withEndAction { onDismiss(v) }
                        .start()
                } else {
                    v.animate().translationY(startTransY).setDuration(140).start()
                }
                true
            }
            else -> false
        }
    }
}

internal fun ImageView.loadImageOrHide(
    uri: Uri?,
    imageResource: Int?
) {
    when {
        // A URI takes precedence over the resource. Neither branch sets the view back to VISIBLE.
        uri != null -> setImageURI(uri)
        imageResource != null -> setImageResource(imageResource)
        else -> visibility = View.GONE
    }
}

internal fun TextView.setTextOrHide(string: String?) {
    // Blank text, such as only whitespace, is hidden just like null.
    if (!string.isNullOrBlank()) {
        text = string
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

internal fun TextView.setTextOrHide(string: SpannableString?) {
    if (!string.isNullOrBlank()) {
        text = string
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}
