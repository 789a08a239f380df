/*
 * A top-tippers list row: an empty placeholder, or a tipper with its place.
 */
package com.hr.tipjar.top

import com.hr.models.TipJarTopTipper

sealed class TipJarTopTipperDisplayItem {
    object Empty : TipJarTopTipperDisplayItem()
    data class TipJarTopTipperItem(
        val place: Int,
        val tipper: TipJarTopTipper
    ) : TipJarTopTipperDisplayItem()
}
