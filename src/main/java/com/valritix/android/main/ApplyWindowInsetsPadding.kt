/*
 * Insets callback that sets the view's top padding to the top system inset; other sides stay and
 * the initial padding is not added.
 */
package com.valritix.android.main

import android.view.View
import android.view.WindowInsets
import androidx.core.view.updatePadding
import com.hr.extensions.InitialPadding

object ApplyWindowInsetsPadding : (View, WindowInsets, InitialPadding) -> Unit {

    override fun invoke(v: View, windowInsets: WindowInsets, initialPadding: InitialPadding) {
        v.updatePadding(top = windowInsets.systemWindowInsetTop)
    }
}
