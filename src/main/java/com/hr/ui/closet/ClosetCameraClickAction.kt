/*
 * Click handler that opens the closet camera screen with an outfit built from the loaded state's
 * currently equipped clothing.
 */
package com.hr.ui.closet

import android.view.View

import com.hr.avatar.ClosetViewModel
import com.hr.models.ClosetCameraRoute
import com.hr.models.Outfit
import com.hr.navigation.NavigationModule

class ClosetCameraClickAction(private val state: ClosetViewModel.State.Loaded) : (View) -> Unit {

    override fun invoke(view: View) {
        NavigationModule.router().push(ClosetCameraRoute(Outfit(state.currentlyEquippedClothing)))
    }
}
