/*
 * Watches edited text and sets the whole text in italics when it begins with a match of
 * STARTS_WITH_USERNAME. The italics are removed again once it no longer does.
 */
package com.valritix.android.featurecommon.autocomplete

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import androidx.core.content.res.ResourcesCompat
import com.valritix.android.commonui.typeface.CustomTypefaceSpan
import org.cocos2dx.lib.R

class WhisperStyler(private val context: Context) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Every CustomTypefaceSpan is cleared first, so styling from an earlier edit does not stay
        // behind. This also removes such spans from any other source.
        for (span in s.getSpans(0, s.length, CustomTypefaceSpan::class.java)) {
            s.removeSpan(span)
        }
        val matcher = STARTS_WITH_USERNAME.matcher(s)
        // Text whose first match appears later, for example after a leading word, is left plain.
        if (matcher.find() && matcher.start() == 0) {
            // Text typed later at either edge falls outside this exclusive span, but the next
            // afterTextChanged call rebuilds it across the full length.
            s.setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        context,
                        R.font.museo_sans_regular_italic
                    )
                ),
                0,
                s.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
