/*
 * Builds one newline-joined CharSequence from a list of strings and gives each line a
 * CustomBulletSpan in the given color; an empty list yields empty text with no spans.
 */
package com.valritix.android.featureroom.events

import android.text.SpannableString
import androidx.annotation.ColorInt
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.view.CustomBulletSpan

fun List<String>.toBulletedList(@ColorInt color: Int): CharSequence =
    SpannableString(joinToString("\n")).apply {
        var start = 0
        this@toBulletedList.forEachIndexed { index, string ->
            // Every line but the last also covers its trailing newline
            val end = start + string.length + if (index == this@toBulletedList.size - 1) 0 else 1
            setSpan(
                CustomBulletSpan(6.dp, circleColor = color),
                start,
                end,
                0
            )
            start = end
        }
    }
