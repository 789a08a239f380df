/*
 * Carries the name, description, open state and flag design of a crew that is about to be created.
 */
package com.hr.models.crew

import java.io.Serializable

data class CreateCrewData(
    val name: String,
    val description: String,
    val isOpen: Boolean,
    val flag: CrewFlag
) : Serializable {
    override fun toString(): String {
        return "CreateCrewData(name=$name, description=$description, isOpen=$isOpen, flag=$flag)"
    }
}
