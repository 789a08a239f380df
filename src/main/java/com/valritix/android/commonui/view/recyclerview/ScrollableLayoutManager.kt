/*
 * Declares one setter through which implementers are told whether scrolling is allowed.
 */
package com.valritix.android.commonui.view.recyclerview

interface ScrollableLayoutManager {
    fun setCanScroll(canScroll: Boolean)
}
