/*
 * Insets callback that sets the view's height to the top system window inset; the initial padding
 * argument is ignored.
 */
package com.valritix.android.main

import android.view.View
import android.view.WindowInsets
import com.hr.extensions.InitialPadding

object ApplyWindowInsetsHeight : (View, WindowInsets, InitialPadding) -> Unit {

    override fun invoke(v: View, windowInsets: WindowInsets, initialPadding: InitialPadding) {
        v.layoutParams.height = windowInsets.systemWindowInsetTop
    }
}
