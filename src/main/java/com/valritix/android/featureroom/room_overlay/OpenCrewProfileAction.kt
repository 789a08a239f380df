/*
 * Click listener that, on every click, pushes the profile route for the captured crew onto the
 * shared navigation router.
 */
package com.valritix.android.featureroom.room_overlay

import android.view.View
import com.valritix.android.jmodel.crew.model.CrewModel
import com.hr.models.CrewProfileRoute
import com.hr.models.crew.CrewId
import com.hr.navigation.NavigationModule

internal class OpenCrewProfileAction(private val activeCrew: CrewModel) : (View) -> Unit {
    override fun invoke(view: View) {
        // The clicked view is ignored, and the route is built with a null from value.
        NavigationModule.router().push(
            CrewProfileRoute(
                crewId = CrewId(activeCrew.crewId),
                from = null
            )
        )
    }
}
