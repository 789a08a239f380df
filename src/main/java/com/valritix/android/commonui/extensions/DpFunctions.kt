package com.valritix.android.commonui.extensions

/** Density-independent pixels to pixels, in the call form getDp(8). */
fun getDp(value: Int): Int = value.getDp()
