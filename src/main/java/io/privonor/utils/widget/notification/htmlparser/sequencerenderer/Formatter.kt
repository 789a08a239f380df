/*
 * Defines the range records collected while flattening text: each one covers start inclusive to
 * end exclusive and carries its color or drawable.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

sealed class Formatter {
    data class Bold(
        val start: Int,
        val end: Int
    ) : Formatter()

    data class Color(
        val start: Int,
        val end: Int,
        @ColorInt val color: Int?
    ) : Formatter()

    data class Image(
        val start: Int,
        val end: Int,
        val drawable: Drawable
    ) : Formatter()
}
