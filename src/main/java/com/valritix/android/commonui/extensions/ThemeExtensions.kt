/*
 * Resolves theme attributes from a Context, Fragment or View, either to a color int or to the
 * resource id behind them. Fragment versions use requireContext, so they throw when the fragment
 * is not attached.
 */
package com.valritix.android.commonui.extensions

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment

@ColorInt
fun Context.getThemeColor(@AttrRes colorRes: Int): Int {
    val colorAttributes = theme.obtainStyledAttributes(intArrayOf(colorRes))
    // Black is returned when the attribute is missing or not a color.
    val colorInt = colorAttributes.getColor(0, Color.BLACK)
    // The TypedArray must be recycled after reading, which is why the color is copied out first.
    colorAttributes.recycle()

    return colorInt
}

@ColorInt
fun Fragment.getThemeColor(@AttrRes colorRes: Int): Int {
    return requireContext().getThemeColor(colorRes)
}

@ColorInt
fun View.getThemeColor(@AttrRes colorRes: Int): Int {
    return context.getThemeColor(colorRes)
}

fun Context.getThemeColorRes(@AttrRes colorRes: Int): Int {
    val typedValue = TypedValue()
    // resolveRefs set to true follows references through to the final value, and resourceId stays
    // 0 if that value did not come from a resource.
    theme.resolveAttribute(colorRes, typedValue, true)
    return typedValue.resourceId
}

fun Fragment.getThemeColorRes(@AttrRes colorRes: Int): Int {
    return requireContext().getThemeColorRes(colorRes)
}

fun View.getThemeColorRes(@AttrRes colorRes: Int): Int {
    return context.getThemeColorRes(colorRes)
}
