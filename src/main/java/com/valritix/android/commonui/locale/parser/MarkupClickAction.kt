/*
 * Makes a range clickable by attaching a TouchableSpan that forwards clicks to the stored lambda,
 * and optionally colors the same range. The background color goes to TouchableSpan; a fixed
 * default is parsed from a color string when the caller gives none.
 */
package com.valritix.android.commonui.locale.parser

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import com.valritix.android.commonui.view.TouchableSpan

class MarkupClickAction(
    private val onClick: () -> Unit,
    @ColorInt private val textColor: Int? = null,
    @ColorInt private val backgroundColor: Int = Color.parseColor("#48a6a7aa")
) : MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        spannableString.setSpan(
            object :
                TouchableSpan(backgroundColor) {
                override fun onClick(widget: View) {
                    // The label picks the constructor's lambda rather than this onClick(View)
                    // override.
                    this@MarkupClickAction.onClick()
                }
            },
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // With a null textColor, only the click span is set and the text keeps its existing color.
        textColor?.let {
            spannableString.setSpan(
                ForegroundColorSpan(it),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
