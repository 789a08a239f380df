/*
 * Turns selected ad error codes into an error dialog on a fragment. showError picks a message
 * string from the error code, and showPopup builds a dialog with a title, that message and an OK
 * button. The dialog is shown only once the fragment's lifecycle reaches resumed.
 */
package com.hr.ads

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.CallbackDialogBuilder
import com.ironsource.mediationsdk.logger.IronSourceError

import org.cocos2dx.lib.R

object AdErrorPresenter {

    fun showError(fragment: Fragment, error: IronSourceError) {
        // Codes 509 and 1023 share one message, and 524 gets the capped message; any other code
        // shows nothing.
        when (error.errorCode) {
            509, 1023 ->
                showPopup(R.string.video_error, fragment)
            524 ->
                showPopup(R.string.video_error_capped, fragment)
        }
    }

    private fun showPopup(@StringRes errorStringRes: Int, fragment: Fragment) {
        val builder = CallbackDialogBuilder().apply {
            title(org.cocos2dx.lib.R.string.error)
            message(errorStringRes)
            primaryButton(com.tapjoy.sdk.R.string.ok)
        }
        fragment.lifecycleScope.launchWhenResumed {
            BaseDialogFragment.show(fragment, builder)
        }
    }

}
