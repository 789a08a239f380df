/*
 * Insets callback that sets the view's top margin to the top system inset, keeping its other
 * margins; initial padding is ignored.
 */
package com.valritix.android.main

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.hr.extensions.InitialPadding

object ApplyWindowInsetsMargin : (View, WindowInsets, InitialPadding) -> Unit {

    override fun invoke(v: View, windowInsets: WindowInsets, initialPadding: InitialPadding) {
        // Fails with ClassCastException unless the layout params support margins.
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.setMargins(mlp.leftMargin, windowInsets.systemWindowInsetTop, mlp.rightMargin, mlp.bottomMargin)
        v.layoutParams = mlp
    }
}
