package com.valritix.android.commonui

/**
 * Declares a single reset() call for views that support resetting.
 */
interface ResettableView {
    fun reset()
}
