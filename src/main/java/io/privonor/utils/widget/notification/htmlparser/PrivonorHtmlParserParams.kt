/*
 * Holds the input for one HTML parse: the markup, an optional primary color and an optional image
 * loader, all set through the nested Builder.
 */
package io.privonor.utils.widget.notification.htmlparser

import androidx.annotation.ColorInt

import io.privonor.internal.imageloader.PrivonorImageLoader

internal class PrivonorHtmlParserParams private constructor(
    var html: String,
    @ColorInt val primaryColor: Int?,
    val imageLoader: PrivonorImageLoader?
) {

    class Builder {
        private var html: String = ""
        private var primaryColor: Int? = null
        private var imageLoader: PrivonorImageLoader? = null

        fun setHtml(html: String): Builder {
            // Only the exact text "<br />" becomes a newline, so "a<br />b" is stored as "a", a
            // line break, then "b". Other spellings such as "<br>" stay as they are.
            this.html = html.replace("<br />", "\n")
            return this
        }

        fun setPrimaryColor(@ColorInt primaryColor: Int?): Builder {
            this.primaryColor = primaryColor
            return this
        }

        fun setImageLoader(imageLoader: PrivonorImageLoader?): Builder {
            this.imageLoader = imageLoader
            return this
        }

        fun build() = PrivonorHtmlParserParams(
            html = this.html,
            primaryColor = this.primaryColor,
            imageLoader = this.imageLoader
        )
    }

    /**
     * Keeps this instance's color and loader but takes the new html as given, without the newline
     * replacement that setHtml applies.
     */
    fun clone(html: String): PrivonorHtmlParserParams =
        PrivonorHtmlParserParams(
            html = html,
            primaryColor = this.primaryColor,
            imageLoader = this.imageLoader
        )

}
