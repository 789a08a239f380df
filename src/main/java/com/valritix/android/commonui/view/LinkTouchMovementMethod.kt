package com.valritix.android.commonui.view

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link clicks as LinkMovementMethod, and a TouchableSpan under the finger shows pressed until the
 * finger lifts or leaves it.
 */
class LinkTouchMovementMethod : LinkMovementMethod() {
    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> press(textView, spanAt(textView, spannable, event))
            MotionEvent.ACTION_MOVE -> if (spanAt(textView, spannable, event) !== pressedSpan) press(textView, null)
            else -> press(textView, null)
        }
        return super.onTouchEvent(textView, spannable, event)
    }

    private fun press(textView: TextView, span: TouchableSpan?) {
        pressedSpan?.setPressed(false)
        span?.setPressed(true)
        pressedSpan = span
        textView.invalidate()
    }

    private fun spanAt(textView: TextView, spannable: Spannable, event: MotionEvent): TouchableSpan? {
        val layout = textView.layout ?: return null
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        return spannable.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }

    companion object {
        private val shared by lazy { LinkTouchMovementMethod() }

        fun getInstance(): LinkTouchMovementMethod = shared
    }
}
