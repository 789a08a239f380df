/*
 * Compound view for one furniture action: an icon, a label and an optional count badge. It
 * inflates its layout into itself once. Callers then configure it with setup, which may be called
 * again to restyle it and rebind the click.
 */
package com.valritix.android.featureroom.furnitureoptions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setImageTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FurnitureActionViewBinding

class FurnitureActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated without attaching to this view, so the init block must add its root.
     * Otherwise nothing would be shown.
     */
    private val binding = FurnitureActionViewBinding.inflate(layoutInflater, this, false)

    init {
        addView(binding.root)
    }

    /**
     * One color resource tints both the icon and the label text. A null badgeCount hides the badge
     * entirely, while a non-null count, even 0, shows it. Views missing from the binding are
     * skipped through the safe calls.
     */
    fun setup(@StringRes name: Int, @DrawableRes icon: Int, @ColorRes tintColor: Int, badgeCount: Int?, onClick: FurnitureActionView.() -> Unit) {
        binding.actionImage?.setImageResource(icon)
        binding.actionImage?.setImageTint(tintColor)
        binding.actionName?.setText(name)
        binding.actionName?.setTextColor(ContextCompat.getColor(context, tintColor))
        binding.badge?.text = badgeCount?.toString()
        binding.badge?.visibility = if (badgeCount != null) View.VISIBLE else View.GONE
        // Each setup call replaces the previous click handler. The lambda runs with this view as
        // receiver.
        binding.root.setOnThrottledClickListener {
            onClick()
        }
    }
}
