/*
 * Click handler that opens the report screen for the profile's user, set up as an account report
 * whose content is the profile.
 */
package com.valritix.android.profile.user

import android.view.View

import com.valritix.android.jmodel.profile.model.ProfileModel
import com.hr.models.ReportRoute
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule

internal class ReportAccountClick(
    private val profileModel: ProfileModel
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The same id is sent as both the reported user and the content id, because the reported
        // content is that user's profile.
        val profileUserId = profileModel.userStatus.user.userId
        (NavigationModule.router() as NavigationComponentRouter).push(
            ReportRoute(
                userId = profileUserId,
                contentId = profileUserId,
                contentType = ReportRoute.ReportedContentType.Profile,
                reportModeType = ReportRoute.ReportMode.ACCOUNT_REPORT
            )
        )
    }
}
