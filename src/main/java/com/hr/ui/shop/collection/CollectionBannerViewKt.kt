/*
 * Fills a collection banner from optional images: it shows either a background image over a
 * transparent container or a plain fallback color, then the primary image, and the secondary image
 * only alongside a primary.
 */
@file:JvmName("CollectionBannerViewKt")

package com.hr.ui.shop.collection

import android.view.View
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.loadFitHeightAndRightAlign
import com.hr.models.Color
import com.hr.models.UrlImage

fun CollectionBannerView.render(
    background: UrlImage?,
    primary: UrlImage?,
    secondary: UrlImage?,
    backgroundColor: Color?
) {
    // A null image and a blank url are treated the same, as missing.
    if (background != null && background.url.isNotBlank()) {
        bannerImage.loadFitHeightAndRightAlign(background)
        backgroundView.setBackgroundColor(0)
        bannerImage.visibility = View.VISIBLE
    } else {
        // A missing color gives 0, a transparent background.
        backgroundView.setBackgroundColor(backgroundColor?.toAndroidColor() ?: 0)
        bannerImage.visibility = View.GONE
    }

    if (primary != null && primary.url.isNotBlank()) {
        primaryImage.load(primary)
        primaryImage.visibility = View.VISIBLE
        // If the primary is missing, the secondary is hidden even when its url is set.
        if (secondary != null && secondary.url.isNotBlank()) {
            secondaryImage?.load(secondary)
            secondaryImage?.visibility = View.VISIBLE
        } else {
            secondaryImage?.visibility = View.GONE
        }
    } else {
        primaryImage.visibility = View.GONE
        secondaryImage?.visibility = View.GONE
    }
}
