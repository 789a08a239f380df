package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.hr.models.UrlImage
import com.pz.life.android.R
import com.valritix.android.databinding.NewHintViewBinding
import com.valritix.android.featurecommon.extensions.load

/** A hint: an icon, from a resource or a url, beside its text (R.layout.new_hint_view). */
class NewHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = NewHintViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(@DrawableRes iconRes: Int, text: CharSequence) {
        binding.hintIcon.setImageResource(iconRes)
        binding.hintText.text = text
    }

    fun setup(iconUrl: String, text: CharSequence) {
        binding.hintIcon.load(UrlImage(iconUrl), transformation = null)
        binding.hintText.text = text
    }

    fun setupWithDefaultIcon(text: CharSequence) = setup(R.drawable.icon_hint, text)
}
