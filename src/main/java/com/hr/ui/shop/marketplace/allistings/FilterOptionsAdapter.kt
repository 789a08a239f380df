/*
 * Binds each FilterOption to a button whose label, fill, text color and font show whether it is
 * selected. Taps are reported through the constructor callback.
 */
package com.hr.ui.shop.marketplace.allistings

import android.annotation.SuppressLint
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.pz.life.android.R
import android.view.ViewGroup

class FilterOptionsAdapter(
    private val onFilterOptionClick: (FilterOption) -> Unit
) : BaseAdapter<FilterOption, SimpleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SimpleViewHolder(inflate(R.layout.filter_option_view_item, parent))

    /**
     * Lint is silenced because the label is built by concatenation rather than from a formatted
     * resource.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(item: FilterOption, holder: SimpleViewHolder, position: Int) {
        with(holder.viewAs<Button>()) {
            // For example, a default option shows its display name, then a space, then the
            // default_filter string.
            text = buildString {
                append(item.displayName)
                if (item.isDefault) {
                    append(" ")
                    append(context.getString(R.string.default_filter))
                }
            }

            // Every style property is set in both branches, so a recycled button never keeps the
            // look of its previous item. Selected buttons use the theme primary fill with
            // on-primary text in bold, and the others use a grey fill with grey text in regular
            // weight.
            setBackgroundTint(
                if (item.isSelected) {
                    getThemeColorRes(com.google.android.material.R.attr.colorPrimary)
                } else {
                    R.color.gray_5
                }
            )

            setTextColor(
                if (item.isSelected) {
                    getThemeColor(com.google.android.material.R.attr.colorOnPrimary)
                } else {
                    ContextCompat.getColor(context, R.color.gray_1)
                }
            )

            typeface = if (item.isSelected) {
                ResourcesCompat.getFont(context, R.font.museo_sans_bold)
            } else {
                ResourcesCompat.getFont(context, R.font.museo_sans_regular)
            }

            // The bound item, including its selection state, is passed to the callback unchanged.
            setOnClickListener {
                onFilterOptionClick(item)
            }
        }
    }
}
