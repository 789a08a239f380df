package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.hr.models.UrlImage
import com.valritix.android.databinding.HintViewBinding
import com.valritix.android.featurecommon.extensions.load

/** A hint: an icon (a drawable or an image at a url) beside its text. */
class HintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { HintViewBinding.bind(this) }

    fun setup(@DrawableRes iconRes: Int, text: String) {
        binding.hintIcon.setImageResource(iconRes)
        binding.hintText.text = text
    }

    fun setup(iconUrl: String?, text: String) {
        if (iconUrl != null) binding.hintIcon.load(UrlImage(iconUrl)) else binding.hintIcon.setImageDrawable(null)
        binding.hintText.text = text
    }
}
