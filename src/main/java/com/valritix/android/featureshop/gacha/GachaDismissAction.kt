/*
 * Dismisses the dialog it holds each time it is invoked.
 */
package com.valritix.android.featureshop.gacha

internal class GachaDismissAction(private val dialog: GachaDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
