/*
 * A confirmation dialog that asks whether to remove the grab machine. show creates a fresh
 * instance and adds it under a fixed tag. The destructive button asks the design-mode bridge to
 * remove furniture and logs any error, while the cancel button just dismisses the dialog.
 */
package com.valritix.android.usergrab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin

import life.shank.android.AutoScoped

class RemoveUserGrabDialog : BaseDialogFragment(), AutoScoped {

    companion object {
        /**
         * Each call creates a new instance, so calling this twice adds two dialogs under the same
         * tag.
         */
        fun show(fragmentManager: FragmentManager) {
            RemoveUserGrabDialog().show(fragmentManager, "RemoveUserGrabDialog")
        }
    }

    /**
     * Suppresses the lint warning for the subscription returned by subscribeWithErrorLog, which is
     * not stored.
     */
    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = dialog {
        destructiveAlertImage()
        message(org.cocos2dx.lib.R.string.remove_grab_description)
        primaryDestructiveButton(org.cocos2dx.lib.R.string.remove_grab_machine) {
            // invoke() obtains the bridge; removeFurniture only runs once subscribed, and its
            // completion is ignored.
            BridgeModule.designModeBridge.invoke()
                    .removeFurniture()
                    .subscribeWithErrorLog { /* Nothing to do on completion */ }
        }
        tertiaryButton(com.tapjoy.sdk.R.string.cancel) { dismiss() }
        dialogMargin(DialogMargin.MEDIUM)
    }
}
