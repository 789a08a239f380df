package com.valritix.android.featurecommon.autocomplete

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import com.valritix.android.commonui.highrisetext.HrTagsExtractor

/** Shows each @username typed in the field in bold, as the text changes. */
class AutocompleteUserStyler(private val context: Context) : TextWatcher {
    private class UsernameSpan : StyleSpan(Typeface.BOLD)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        s.getSpans(0, s.length, UsernameSpan::class.java).forEach { s.removeSpan(it) }
        HrTagsExtractor().extractMentionedScreennamesWithIndices(s.toString()).forEach {
            s.setSpan(UsernameSpan(), it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
