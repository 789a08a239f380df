/*
 * Adapts UserFeatureModule to the UserFeaturesServiceProvider interface, returning a newly built
 * service on each call.
 */
package com.hr.ui.startergoals

import com.hr.startergoals.UserFeaturesService
import com.hr.startergoals.UserFeaturesServiceProvider

class UserFeaturesServiceProviderImpl : UserFeaturesServiceProvider {

    override fun provideNew(): UserFeaturesService {
        return UserFeatureModule.userFeatureService()
    }
}
