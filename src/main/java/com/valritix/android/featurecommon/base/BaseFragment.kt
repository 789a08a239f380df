/*
 * Base for presenter-driven screens inside Navigation. It injects in onCreate, then in
 * onViewCreated reads arguments, attaches the presenter, builds views, subscribes and fetches
 * data. Back presses go through a view-scoped callback that navigates up the router's active
 * controller or finishes the activity. A destination listener reports when navigation returns to
 * this screen. From the second onResume on, the presenter is asked to check for updates.
 */
package com.valritix.android.featurecommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController

import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.navigation.NavigationControllerProvider
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.commonui.view.drawer.DrawerType
import com.hr.navigation.NavigationModule

import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment() {

    /**
     * False until the first onResume, so the resume right after creation skips checkForUpdates and
     * each later one runs it.
     */
    private var initialUpdateSkipped = false
    /**
     * Destination that was current when the view was set up; the listener compares against it.
     */
    private var currentNavDestination: NavDestination? = null

    protected val viewDisposables = CompositeDisposable()

    protected abstract fun inject()

    protected abstract fun getPresenter(): BasePresenter<Any?>

    @LayoutRes
    protected abstract fun getLayoutResource(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutResource(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        getPresenter().attachView(this)
        initViews()
        getPresenter().subscribeToEvents()
        getPresenter().fetchInitialData()
        // Scoped to viewLifecycleOwner, so the callback leaves the dispatcher with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        findNavController().addOnDestinationChangedListener(onDestinationChangedListener)
        // Set only after the listener is added, so the listener's immediate call for the current
        // destination still sees the earlier value (null on first setup) and does not report a
        // return.
        currentNavDestination = findNavController().currentDestination
    }

    /**
     * Starts disabled; onResume and onPause switch it.
     */
    protected val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    protected open fun initViews() {}

    protected open fun readArguments() {}

    override fun onResume() {
        super.onResume()
        // Disabled on the home screen, so back is not routed to onBackPressed there.
        onBackPressedCallback.isEnabled = !isInHomeScreen()
        if (initialUpdateSkipped) {
            checkForUpdates()
        }
        initialUpdateSkipped = true
    }

    override fun onPause() {
        // Opposite of onResume: a paused screen's callback is enabled only if it is the home
        // screen.
        onBackPressedCallback.isEnabled = isInHomeScreen()
        super.onPause()
    }

    open fun destinationChanged() {

    }

    override fun onDestroyView() {
        viewDisposables.clear()
        getPresenter().clearDisposables()
        getPresenter().detachView()
        // Removed here and added again in onViewCreated, so a rebuilt view never adds a second
        // listener.
        findNavController().removeOnDestinationChangedListener(onDestinationChangedListener)
        super.onDestroyView()
    }

    open fun returnedBackToScreen() {

    }

    protected open fun isInHomeScreen(): Boolean {
        return false
    }

    private fun checkForUpdates() {
        getPresenter().checkForUpdates()
    }

    protected val onDestinationChangedListener =
        NavController.OnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            destinationChanged()
            // Every change calls destinationChanged; a match with the stored destination means
            // navigation came back to this screen.
            if (destination == currentNavDestination) {
                returnedBackToScreen()
            }
        }

    protected open fun onBackPressed(): Boolean {
        val navigationController: NavController? =
            NavigationModule.router().getActiveBackNavigationController() as NavController?

        return if (null != navigationController) {
            // navigateUp returns false at the start of the graph; onExit then runs and false is
            // returned.
            val handled = navigationController.navigateUp()
            if (!handled) {
                (activity as? NavigationControllerProvider)?.onExit()
            }
            handled
        } else {
            // With no active back controller, back closes the whole activity.
            activity?.finish()
            true
        }
    }

    /**
     * Null when the host activity is not a NavigationControllerProvider.
     */
    protected val fullScreenNavigationController: NavController?
        get() = (activity as? NavigationControllerProvider)?.provideRootNavController()

    fun openDrawer(drawerType: DrawerType) {
        (activity as? DrawerProvider)?.openDrawer(drawerType)
    }

    fun openEndDrawer() {
        hideKeyboard()
        (activity as? DrawerProvider)?.openEndDrawer()
    }
}
