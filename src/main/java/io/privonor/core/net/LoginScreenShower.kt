/*
 * Shows the registration bottom sheet on the given activity and stores it on the owning
 * registration manager so it can be reached later. It then reports a user-origin
 * login-screen-shown event through the owner's event manager.
 */
package io.privonor.core.net

import android.app.Activity

import io.privonor.utils.widget.bottomsheet.PrivonorBottomSheet
import io.privonor.utils.widget.bottomsheet.PrivonorBottomSheetParam

internal class LoginScreenShower(
    private val owner: RewardsConnectRegistrationManager,
    private val activity: Activity,
    private val bottomSheetParam: PrivonorBottomSheetParam,
) : Function0<Unit> {
    override fun invoke() {
        owner.registrationDialog = PrivonorBottomSheet.show(activity, bottomSheetParam)
        owner.eventManager.dispatch(
            activity,
            PlaytimeEvent(
                "playtime_login_screen_shown",
                EventOrigin.USER,
            ),
        )
    }
}
