/*
 * Hosts the my-items screen layout and, once its view exists, collapses the shared expandable
 * search whenever the on-screen keyboard is hidden. The inset listener is installed in
 * onViewCreated and fires each time window insets are applied to the root view. A keyboard-hidden
 * inset pass is therefore what triggers the collapse.
 */
package com.hr.ui.myitems

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.hr.ui.search.SearchModule
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class MyItemsFragment: Fragment(R.layout.my_items_fragment), AutoScoped  {

    companion object {
        /**
         * The screen takes no arguments, so its argument bundle is always empty.
         */
        fun buildArgs() = bundleOf()
    }

    // ==============================================================================================
    // Overridden methods
    // ==============================================================================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collapseSearchWhenKeyboardHidden(view)
    }

    // ==============================================================================================
    // Private methods
    // ==============================================================================================

    private fun collapseSearchWhenKeyboardHidden(view: View) {
        // Replaces any inset listener already set on the root view; the lambda's view parameter is
        // that same root view.
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
            if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
                // Runs on every inset pass in which the IME is not visible, not only when the
                // keyboard closes, so collapseSearch may be called repeatedly while it stays
                // closed.
                SearchModule.expandableSearchViewModel.onReadyFor(this) { it.collapseSearch() }
            }

            // Forwarding the insets to the default handling keeps the view's normal inset
            // behaviour, which a custom listener otherwise replaces.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }
}
