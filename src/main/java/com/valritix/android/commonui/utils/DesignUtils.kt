package com.valritix.android.commonui.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import kotlin.math.roundToInt

/**
 * Screen sizes and unit conversions. Cocos units are density-independent pixels: a cocos length
 * times the screen density gives pixels (CutsceneView places its bubble that way).
 */
object DesignUtils {
    private val metrics get() = Resources.getSystem().displayMetrics

    fun dp2px(dp: Float): Int = (dp * metrics.density).roundToInt()

    fun sp2px(sp: Float): Int = sp2pxFloat(sp).roundToInt()

    fun sp2pxFloat(sp: Float): Float = sp * metrics.scaledDensity

    fun getScreenDensity(context: Context): Float = context.resources.displayMetrics.density

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun toCocosDimen(px: Int, context: Context): Float = px / getScreenDensity(context)

    fun cocosScreenWidth(context: Context): Int = toCocosDimen(screenWidth(context), context).roundToInt()

    fun cocosScreenHeight(context: Context): Int = toCocosDimen(screenHeight(context), context).roundToInt()

    /** The height of the window's area that is not covered by system bars or the keyboard. */
    fun screenVisibleHeight(activity: Activity): Int =
        Rect().also { activity.window.decorView.getWindowVisibleDisplayFrame(it) }.height()

    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
