package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.valritix.android.databinding.HintViewBinding

/** The root of R.layout.hint_view: an icon beside a hint text. */
class HintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { HintViewBinding.bind(this) }

    fun setup(@DrawableRes iconRes: Int, text: CharSequence) {
        binding.hintIcon.setImageResource(iconRes)
        binding.hintText.text = text
    }
}
