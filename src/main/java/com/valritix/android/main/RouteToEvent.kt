/*
 * Pushes EventRoute for any non-empty event id; the id itself is not passed along.
 */
package com.valritix.android.main

import com.hr.models.EventRoute
import com.hr.navigation.NavigationModule

object RouteToEvent : (String) -> Unit {
    override fun invoke(eventId: String) {
        if (eventId.isNotEmpty()) {
            NavigationModule.router().push(EventRoute)
        }
    }
}
