/*
 * Names the two kinds of add-users action: adding moderators or adding people.
 */
package com.valritix.android.featureroom.moderation

enum class AddUsersType {
    ADD_MODS, ADD_PEOPLE
}
