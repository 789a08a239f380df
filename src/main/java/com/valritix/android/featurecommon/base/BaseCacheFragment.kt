package com.valritix.android.featurecommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController

/**
 * Keeps the first inflated view and hands it back on later view creations, so layout state
 * survives back-stack round trips.
 */
abstract class BaseCacheFragment : BaseFragment() {

    protected var viewCache: View? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the cached view, detaching it from its previous parent first
        return if (viewCache != null) {
            (viewCache?.parent as? ViewGroup)?.removeView(viewCache)
            viewCache
        } else {
            inflater.inflate(getLayoutResource(), container, false).also {
                // Runs only on first inflation; a reused view is not injected again here.
                inject()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (viewCache != null) {
            // A cached view skips the base setup, so only presenter attach, event subscription,
            // back callback and destination listener are redone.
            onViewRecreated()
        } else {
            super.onViewCreated(view, savedInstanceState)
            viewCache = view
        }
    }

    open fun onViewRecreated() {
        getPresenter().attachView(this)
        getPresenter().subscribeToEvents()
        // Tied to the view lifecycle so it is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // onDestroyView removed it; added again, it reports the current destination at once, so
        // returnedBackToScreen fires for this return.
        findNavController().addOnDestinationChangedListener(onDestinationChangedListener)
    }
}
