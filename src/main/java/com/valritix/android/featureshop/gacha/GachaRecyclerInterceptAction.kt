/*
 * Asks the parents of the gacha items recycler to stop or resume intercepting its touch events.
 */
package com.valritix.android.featureshop.gacha

internal class GachaRecyclerInterceptAction(private val dialog: GachaDialog) : (Boolean) -> Unit {
    override fun invoke(disallow: Boolean) {
        dialog.binding.gachaItemsRecycler.requestDisallowInterceptTouchEvent(disallow)
    }
}
