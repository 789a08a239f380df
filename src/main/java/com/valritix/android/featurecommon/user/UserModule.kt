/*
 * Registers a scoped factory that builds the follow view model from a user id and the initial
 * follow status. It takes the bridge and analytics from their own modules.
 */
package com.valritix.android.featurecommon.user

import com.valritix.android.bridge.BridgeModule
import com.hr.AppModule
import com.hr.models.IsFollowedByMe
import com.hr.models.UserId
import life.shank.scoped

object UserModule {

    val userFollowStatusViewModel = scoped<UserId, IsFollowedByMe, UserFollowStatusViewModel> { userId, isFollowedByMe ->
        UserFollowStatusViewModel(
            userId = userId,
            isFollowedByMe = isFollowedByMe,
            feedBridge = BridgeModule.feedBridge(),
            analytics = AppModule.analytics()
        )
    }
}
