/*
 * Five permission values; CrewProfile checks for EditInfo to set hasEditPermission.
 */
package com.hr.models.crew

enum class CrewPermission {
    EditInfo, Promote, Kick, Disband, CreateRoom
}
