/*
 * Exposes a banner's views to the shared render routine; the secondary image may be absent.
 */
package com.hr.ui.shop.collection

import android.view.View
import android.widget.ImageView

interface CollectionBannerView {
    val backgroundView: View
    val bannerImage: ImageView
    val primaryImage: ImageView
    val secondaryImage: ImageView?
}
