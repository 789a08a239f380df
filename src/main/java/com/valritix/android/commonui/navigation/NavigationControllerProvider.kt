/*
 * Contract for handing out the root NavController and an optional active child controller, and for
 * registering and triggering an exit callback.
 */
package com.valritix.android.commonui.navigation

import androidx.navigation.NavController

interface NavigationControllerProvider {
    fun provideActiveChildNavController(): NavController?
    fun provideRootNavController(): NavController
    fun setExitListener(listener: (() -> Unit)?)
    fun onExit()
    fun setActiveChildNavController(navController: NavController)
    fun mainNavigationReady()
}
