/*
 * Adapts a no-argument callback into a view click handler that ignores which view was clicked.
 */
package com.hr.ui.gameitem

import android.view.View

class ViewClickAction(private val onClick: () -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick.invoke()
    }
}
