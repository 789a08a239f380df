package com.valritix.android.commonui.extensions

import com.valritix.android.commonui.utils.DesignUtils

/** Density-independent pixels to pixels, in the call form getDp(8). */
fun getDp(value: Int): Int = value.getDp()

fun getDp(value: Float): Int = DesignUtils.dp2px(value)
