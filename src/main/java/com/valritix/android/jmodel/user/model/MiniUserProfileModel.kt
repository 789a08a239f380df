/*
 * Bundles a user's bio, crew and status for a compact profile.
 */
package com.valritix.android.jmodel.user.model

import com.valritix.android.jmodel.crew.model.CrewModel

data class MiniUserProfileModel(
        val bio: String,
        val crew: CrewModel,
        val status: UserStatusModel)
