/*
 * Two recursive helpers change the visibility of each added DialogFragment in a manager, visiting
 * each dialog's child manager first. Views are only hidden or shown, never removed.
 */
@file:JvmName("PreviewDialogKt")

package com.hr.ui.preview

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal fun FragmentManager.hideDialogs() {
    fragments.onEach { fragment ->
        val dialog = fragment.takeIf { it is DialogFragment && it.isAdded }
                as? DialogFragment ?: return@onEach
        dialog.childFragmentManager.hideDialogs()
        // Dialogs without a created view are skipped by the safe call.
        dialog.view?.visibility = View.GONE
    }
}

internal fun FragmentManager.showDialogs() {
    fragments.onEach { fragment ->
        val dialog = fragment.takeIf { it is DialogFragment && it.isAdded }
                as? DialogFragment ?: return@onEach
        dialog.childFragmentManager.showDialogs()
        dialog.view?.visibility = View.VISIBLE
    }
}
