/*
 * Reveals text one character at a time: animateText resets the state and posts a runnable that
 * shows one more character every delay milliseconds, and finishAnimation cancels pending posts and
 * shows the whole text at once.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TypewriterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var actualText: CharSequence = ""
    private var index = 0
    private val animatorHandler = Handler()
    private var delay: Long = 30
    var isAnimating: Boolean = false

    private val characterAdder = object : Runnable {
        override fun run() {
            // For "abc", successive runs show "a", "ab", "abc" and then finish; minOf keeps empty
            // text from overrunning its length.
            text = actualText.subSequence(0, minOf(++index, actualText.length))
            if (index < actualText.length) {
                animatorHandler.postDelayed(this, delay)
            } else {
                finishAnimation()
            }
        }
    }

    fun animateText(text: CharSequence) {
        isAnimating = true
        actualText = text
        index = 0
        this.text = ""
        // Drops any earlier run so two animations never interleave on the handler.
        animatorHandler.removeCallbacks(characterAdder)
        animatorHandler.postDelayed(characterAdder, delay)
    }

    fun finishAnimation() {
        animatorHandler.removeCallbacks(characterAdder)
        isAnimating = false
        text = actualText
    }
    fun setDelay(delay: Long) {
        this.delay = delay
    }
}
