/*
 * Picks which activity presents the current offer.
 */
package com.minolin.tapsdk

internal fun presentCurrentContent() {
    if (MinoLin.currentOfferConfiguration?.webview == null) {
        // Only a show value of exactly 0 picks the web view; null or any other value picks the
        // dialog.
        when (MinoLin.currentOfferConfiguration?.navigationBar?.show) {
            0 -> MinoLin.startTRWebViewActivity()
            else -> MinoLin.startDialogActivity()
        }
    } else {
        MinoLin.startTRWebViewActivity()
    }
}
