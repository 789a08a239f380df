/*
 * A ribbon whose background and text size come from the ribbonSize attribute, which picks a Size
 * entry by position in init. updateSize sets the background's width and height, the text size in
 * sp, and a diagonal shift shared by background and text. The shift goes toward negative x and y
 * unless the is_rtl resource is true, in which case it goes toward positive x and y.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import com.valritix.android.commonui.R
import com.valritix.android.commonui.databinding.RibbonViewBinding
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.layoutInflater

class DiscountRibbonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = RibbonViewBinding.inflate(layoutInflater, this)
    /**
     * Always overwritten in init; with no attribute given, index 0 selects SMALL, not this value.
     */
    private var size = Size.REGULAR

    init {
        val typeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.DiscountRibbonView, defStyle, 0)
        try {
            val number = typeArray.getInteger(R.styleable.DiscountRibbonView_ribbonSize, 0)
            // The integer is used as an enum position, so 0 is SMALL, 1 is REGULAR, and any other
            // number throws.
            size = Size.values()[number]
            updateSize()
        } finally {
            // Recycled in finally so the TypedArray is returned even when reading or indexing
            // throws.
            typeArray.recycle()
        }
    }

    fun setText(text: String) {
        binding.ribbonViewText.text = text
    }

    fun setTextSize(textSizeSP: Float) {
        // The single-argument TextView setTextSize treats the value as sp.
        binding.ribbonViewText.setTextSize(textSizeSP)
    }

    private fun updateSize() {
        with(binding.ribbonViewBackground) {
            val lp = layoutParams as LayoutParams
            lp.width = getDp(size.width)
            lp.height = getDp(size.height)
            layoutParams = lp
        }

        binding.ribbonViewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.textSize)
        // E.g. REGULAR without RTL gives offset -9, so both views move getDp(-9) up and to the
        // left.
        val offset = when (resources.getBoolean(R.bool.is_rtl)) {
            false -> -size.translation
            true -> size.translation
        }

        binding.ribbonViewBackground.translationX = getDp(offset).toFloat()
        binding.ribbonViewBackground.translationY = getDp(offset).toFloat()
        binding.ribbonViewText.translationX = getDp(offset).toFloat()
        binding.ribbonViewText.translationY = getDp(offset).toFloat()
    }

    /**
     * Width, height and translation go through getDp, while textSize is applied in sp.
     */
    private enum class Size(val width: Float,
                            val height: Float,
                            val translation: Float,
                            val textSize: Float) {
        SMALL(20f, 75f, 7f, 11f),
        REGULAR(24f, 106f, 9f, 13f)
    }
}
