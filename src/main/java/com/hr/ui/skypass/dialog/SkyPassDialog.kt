/*
 * A full-screen fragment whose close button pops the app router's back stack, and whose close
 * button is pushed below the status area by adding the system window top inset to its top margin.
 * The inset listener is set up in onViewCreated, and the areWindowInsetsApplied flag makes sure
 * the inset is added only once per created view.
 */
package com.hr.ui.skypass.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SkyPassDialogBinding
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.navigation.NavigationModule
import com.pz.life.android.R

class SkyPassDialog : Fragment(R.layout.sky_pass_dialog) {

    companion object

    private val binding: SkyPassDialogBinding by viewBinding(SkyPassDialogBinding::bind)

    /**
     * Without this guard, every inset dispatch would add the top inset to the margin again, moving
     * the button further down each time.
     */
    private var areWindowInsetsApplied: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }
        // Reset for each new view, because a fragment can outlive its view and a view freshly
        // inflated from the layout starts with the original margin.
        areWindowInsetsApplied = false
        adaptCloseButtonMargin()
    }

    private fun adaptCloseButtonMargin() {
        binding.root.doOnApplyWindowInsets { _, windowInsets, _ ->
            if (areWindowInsetsApplied) return@doOnApplyWindowInsets

            val closeButton = binding.closeButton
            val params = closeButton.layoutParams as ViewGroup.MarginLayoutParams
            // Example: a 16px margin with a 72px top inset becomes 88px, and later callbacks
            // return early and leave it there.
            params.topMargin += windowInsets.systemWindowInsetTop
            closeButton.layoutParams = params

            areWindowInsetsApplied = true
        }
    }

}
