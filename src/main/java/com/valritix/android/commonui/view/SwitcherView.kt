/*
 * Builds a horizontal row of text options with equal widths, exactly one of them shown as
 * selected. setup must run before any click, because it sets the listener and the options and
 * creates one TextView per option. A click restyles the newly chosen view, restores the previous
 * one and reports the index to the listener.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.valritix.android.commonui.R
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils

class SwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One outline drawable instance is loaded lazily and reused as the background of the
     * unselected options.
     */
    private val deselectedDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.primary_2_dp_outline_surface_background)!! }
    private val selectedColor by lazy { getThemeColor(R.attr.colorPrimary) }
    private val deselectedColor by lazy { getThemeColor(R.attr.colorSurface) }

    private lateinit var switchListener: SwitchListener
    /**
     * -1 means that no option has been selected yet.
     */
    private var selectedIndex = -1
    private lateinit var options: Array<out String>

    init {
        View.inflate(context, R.layout.switcher_layout, this)
    }

    fun setup(switchListener: SwitchListener, vararg options: String) {
        this.switchListener = switchListener
        // The vararg array is copied so later changes to a caller's array do not affect it.
        this.options = options.copyOf()
        options.forEachIndexed { index, option ->
            TextView(context).apply {
                // The view is added first so it receives LinearLayout params, which the cast just
                // below depends on.
                addView(this)
                (layoutParams as LayoutParams).apply {
                    width = LayoutParams.MATCH_PARENT
                    height = LayoutParams.WRAP_CONTENT
                    // A weight of 1 on every option splits the row's width evenly.
                    weight = 1f
                }
                gravity = Gravity.CENTER
                setPadding(0, DesignUtils.dp2px(8f), 0, DesignUtils.dp2px(8f))
                text = option
                background = deselectedDrawable
                // Unselected options show primary-coloured text on the outline background. The
                // selected one swaps these to a primary background with surface-coloured text.
                setTextColor(selectedColor)
                setOnThrottledClickListener {
                    onOptionClicked(index)
                }
            }
            // Runs on each pass of the loop, but only the first call selects option 0; later calls
            // return early at the index check. The listener therefore receives index 0 during
            // setup.
            onOptionClicked(0)
        }
    }

    private fun onOptionClicked(selectedIndex: Int) {
        // Clicking the option that is already selected changes nothing and sends no callback.
        if (selectedIndex == this.selectedIndex) return
        (getChildAt(selectedIndex) as TextView).run {
            setBackgroundColor(selectedColor)
            setTextColor(deselectedColor)
            typeface = ResourcesCompat.getFont(context, R.font.museo_sans_bold)
        }
        // Skipped on the first selection, when there is no previous option to restore.
        if (this.selectedIndex != -1) {
            (getChildAt(this.selectedIndex) as TextView).run {
                background = deselectedDrawable
                setTextColor(selectedColor)
                typeface = ResourcesCompat.getFont(context, R.font.museo_sans_regular)
            }
        }
        this.selectedIndex = selectedIndex
        switchListener.onOptionSelected(selectedIndex)
    }

    interface SwitchListener {
        fun onOptionSelected(index: Int)
    }
}
