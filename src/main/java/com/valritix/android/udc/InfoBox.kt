/*
 * A linear layout that shows a title and an info text. Both are first filled from its XML
 * attributes when the view is created, and either can be replaced later through its setter.
 */
package com.valritix.android.udc

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.valritix.android.R
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.ViewInfoBoxBinding

class InfoBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewInfoBoxBinding = ViewInfoBoxBinding.inflate(
        layoutInflater,
        this@InfoBox,
        true
    )

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UDCInfoBoxAttributes,
            0,
            0
        )

        // An attribute left out in XML yields null, which leaves that text empty.
        try {
            // Index 1 holds the title, index 0 the info text
            typedArray.getString(1).apply {
                binding.title.text = this
            }

            typedArray.getString(0).apply {
                binding.info.text = this
            }
        } finally {
            // Recycled in finally so the typed array is released even if setting a text throws.
            typedArray.recycle()
        }
    }

    /**
     * Replaces the title taken from XML; setInfoText does the same for the info text.
     */
    fun setTitleText(title: String) {
        binding.title.text = title
    }

    fun setInfoText(info: String) {
        binding.info.text = info
    }
}
