/*
 * Receives the two actions offered on an empty gold bars view.
 */
package com.valritix.android.inventory

interface EmptyGoldBarsClickListener {
    fun goToVaultClicked()
    fun howGoldBarsWorkClicked()
}
