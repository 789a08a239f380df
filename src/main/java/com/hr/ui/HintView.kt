package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.hr.models.UrlImage
import com.pz.life.android.R
import com.valritix.android.featurecommon.extensions.load

/**
 * A hint: an icon beside a text. Its icon and text views are its children in the hint layout.
 */
open class HintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val hintIcon: ImageView get() = requireViewById(R.id.hintIcon)
    protected val hintText: TextView get() = requireViewById(R.id.hintText)

    fun setup(@DrawableRes iconRes: Int, text: String) {
        hintIcon.setImageResource(iconRes)
        hintText.text = text
    }

    /** The icon is fetched from [iconUrl]. */
    fun setup(iconUrl: String, text: String) {
        hintIcon.load(UrlImage(iconUrl))
        hintText.text = text
    }
}
