/*
 * Click handler that pops the top screen off the navigation router.
 */
package com.hr.ui.closet

import android.view.View

import com.hr.navigation.NavigationModule

object ClosetBackClickHandler : (View) -> Unit {

    override fun invoke(view: View) {
        NavigationModule.router().pop()
    }
}
