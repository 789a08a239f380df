/*
 * Builds a Spannable from a char sequence by collecting styling actions through chained calls and
 * running them in parse(). Each builder method appends one MarkupAction, or for insertText one
 * PlaceholderAction, to an ordered list and returns the same parser, so calls read as one chain
 * ending in parse(). composite() opens a nested builder whose actions are gathered apart and, on
 * create(), added back to this parser as a single MarkupCompositeAction that applies them all over
 * one range. parse() hands the markup actions to parseMarkupString first and the placeholder
 * actions to parsePlaceholderString after.
 */
package com.valritix.android.commonui.locale.parser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.util.Size
import androidx.annotation.ColorInt
import androidx.annotation.FontRes

class LocalizationParser(private val charSequence: CharSequence) {
    /**
     * Kept in call order and passed to the parse step in that same order.
     */
    private val markupActions = mutableListOf<MarkupAction>()
    private val placeholderActions = mutableListOf<PlaceholderAction>()

    fun bold(context: Context): LocalizationParser {
        addAction(MarkupBoldAction(context))
        return this
    }

    fun textColor(@ColorInt color: Int): LocalizationParser {
        addAction(MarkupTextColorAction(color))
        return this
    }

    /**
     * The returned builder adds nothing here until its create() is called.
     */
    fun composite(): LocalizationComposite {
        return LocalizationComposite(this)
    }

    fun click(
        onClick: () -> Unit,
        @ColorInt textColor: Int? = null,
        @ColorInt backgroundColor: Int? = null
    ): LocalizationParser {
        // let returns addAction's Unit, which is non-null, so the run branch only runs when
        // backgroundColor is null and MarkupClickAction's own default background is used.
        backgroundColor?.let {
            addAction(MarkupClickAction(onClick, textColor, it))
        } ?: kotlin.run {
            addAction(MarkupClickAction(onClick, textColor))
        }

        return this
    }

    /**
     * With both lists empty, the result is just a SpannableString copy of the input with no new
     * spans.
     */
    fun parse(): Spannable {
        var spannableString = SpannableString(charSequence)

        if(markupActions.isNotEmpty()) {
            spannableString = parseMarkupString(spannableString, *markupActions.toTypedArray())
        }

        // Runs on the output of the markup pass, so placeholder actions see text that markup
        // parsing has already processed.
        if(placeholderActions.isNotEmpty()) {
            spannableString = parsePlaceholderString(
                    spannableString,
                *placeholderActions.toTypedArray()
            )
        }

        return spannableString
    }

    fun strikethrough(): LocalizationParser {
        addAction(MarkupStrikethroughAction())
        return this
    }

    /**
     * Adds an action that does nothing, so the list still holds one entry at this position.
     */
    fun skip(): LocalizationParser {
        addAction(EmptyAction())
        return this
    }

    fun insertText(text: String): LocalizationParser {
        addPlaceAction(PlaceholderTextAction(text))
        return this
    }

    /**
     * The default size comes from the drawable's intrinsic size, which Android reports as -1 for
     * drawables that have none.
     */
    fun insertDrawable(
        drawable: Drawable,
        size: Size = Size(drawable.intrinsicWidth, drawable.intrinsicHeight)
    ): LocalizationParser {
        // Drawables and bitmaps go into the markup list, not the placeholder list.
        addAction(MarkupDrawableAction(drawable, size))
        return this
    }

    fun insertBitmap(
        context: Context,
        bitmap: Bitmap
    ): LocalizationParser {
        addAction(MarkupBitmapAction(context, bitmap))
        return this
    }

    fun textSize(textSize: Int): LocalizationParser {
        addAction(MarkupTextSizeAction(textSize))
        return this
    }

    fun typeface(@FontRes fontResource: Int, context: Context): LocalizationParser {
        addAction(
            MarkupTypefaceAction(
                fontResource,
                context
            )
        )
        return this
    }

    private fun addPlaceAction(placeholderAction: PlaceholderAction) {
        placeholderActions.add(placeholderAction)
    }

    private fun addAction(markupAction: MarkupAction) {
        markupActions.add(markupAction)
    }

    /**
     * Nested, not inner, so it holds its parent explicitly; as a nested class it can still call
     * the parent's private addAction.
     */
    class LocalizationComposite(private val localizationParser: LocalizationParser) {
        private val markupActions = mutableListOf<MarkupAction>()

        fun bold(context: Context): LocalizationComposite {
            markupActions.add(MarkupBoldAction(context))
            return this
        }

        fun typeface(@FontRes fontResource: Int, context: Context): LocalizationComposite {
            markupActions.add(
                MarkupTypefaceAction(
                    fontResource,
                    context
                )
            )
            return this
        }

        fun textSize(textSize: Int): LocalizationComposite {
            markupActions.add(MarkupTextSizeAction(textSize))
            return this
        }

        fun textColor(@ColorInt color: Int): LocalizationComposite {
            markupActions.add(MarkupTextColorAction(color))
            return this
        }

        fun click(
            onClick: () -> Unit,
            @ColorInt textColor: Int? = null,
            @ColorInt backgroundColor: Int? = null
        ): LocalizationComposite {
            backgroundColor?.let {
                markupActions.add(MarkupClickAction(onClick, textColor, it))
            } ?: kotlin.run {
                markupActions.add(MarkupClickAction(onClick, textColor))
            }

            return this
        }

        /**
         * Returns the parent so the chain can continue with parser methods or parse().
         */
        fun create(): LocalizationParser {
            localizationParser.addAction(MarkupCompositeAction(markupActions))
            return localizationParser
        }
    }
}
