/*
 * Gives settings screens a shared helper that puts a toolbar with a title and a back button at the
 * top of their root layout.
 */
package com.valritix.android.featuresettings.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceFragmentCompat
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.pz.life.android.R

abstract class BaseSettingsFragment : PreferenceFragmentCompat() {
    protected fun addToolbar(@StringRes titleRes: Int, root: ViewGroup) {
        val toolbar = LayoutInflater.from(context).inflate(R.layout.toolbar_settings, root, false)
        toolbar.findViewById<TextView>(com.fenlania.R.id.title).setText(titleRes)
        val backButton = toolbar.findViewById<View>(R.id.backButton)

        // The lambda looks up the NavController only when tapped, and navigateUp pops the current
        // settings destination.
        backButton.setOnThrottledClickListener { findNavController().navigateUp() }

        // Index 0 places the toolbar before any views already in root; it was inflated with
        // attachToRoot false, so this add is what shows it.
        root.addView(toolbar, 0)
    }
}
