package com.valritix.android.featureshop.gacha

import android.view.View

// Consumes the click without doing anything.
private object GachaDialogSetupAdSpinClick : (View) -> Unit {

    /**
     * Deliberately empty, so a tap on the ad spin control has no effect.
     */
    override fun invoke(view: View) {
    }
}
