package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import com.pz.life.android.R
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.NewHintViewBinding

/**
 * A hint that brings its own icon and text views (the new hint layout), for layouts that place it
 * without children.
 */
class NewHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HintView(context, attrs, defStyleAttr) {

    init {
        NewHintViewBinding.inflate(layoutInflater, this, true)
    }

    fun setupWithDefaultIcon(text: String) = setup(R.drawable.icon_hint, text)
}
