/*
 * A clickable text span with no underline, whose background shows a given colour only while it is
 * marked as pressed.
 */
package com.valritix.android.commonui.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class TouchableSpan(private val pressedBackgroundColor: Int) : ClickableSpan() {
    private var isPressed: Boolean = false

    override fun updateDrawState(ds: TextPaint) {
        ds.bgColor = if (isPressed) pressedBackgroundColor else Color.parseColor("#00FFFFFF")
        ds.isUnderlineText = false
    }

    /**
     * Only stores the flag, and the background changes when the text is next redrawn and
     * updateDrawState runs.
     */
    fun setPressed(isPressed: Boolean) {
        this.isPressed = isPressed
    }
}
