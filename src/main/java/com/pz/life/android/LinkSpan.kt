/*
 * A clickable span that holds a URL and draws its text without an underline.
 */
package com.pz.life.android

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(val url: String) : ClickableSpan() {
    override fun onClick(view: View) {}

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
