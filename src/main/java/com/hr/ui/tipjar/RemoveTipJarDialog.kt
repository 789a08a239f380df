/*
 * Shows a destructive confirmation dialog for removing the tip jar. The primary button asks the
 * design-mode bridge to remove furniture, and the cancel button dismisses the dialog.
 */
package com.hr.ui.tipjar

import com.pz.life.android.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin

import life.shank.Scope
import life.shank.android.AutoScoped

class RemoveTipJarDialog : BaseDialogFragment(), AutoScoped {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            RemoveTipJarDialog().show(fragmentManager, "RemoveTipJarDialog")
        }
    }

    /**
     * Only forwards to the AutoScoped default, so scope handling is unchanged.
     */
    override fun onScopeReady(fn: (Scope) -> Unit) = super.onScopeReady(fn)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = dialog {
        destructiveAlertImage()
        title(R.string.remove_tip_jar_title)
        message(R.string.remove_tip_jar_message)
        primaryDestructiveButton(R.string.remove_tip_jar) {
            // The success callback is empty and only errors are logged, so neither the dialog nor
            // its caller learns the outcome of the removal.
            BridgeModule.designModeBridge().removeFurniture().subscribeWithErrorLog { }
        }
        tertiaryButton(R.string.cancel) {
            dismiss()
        }
        dialogMargin(DialogMargin.MEDIUM)
    }
}
