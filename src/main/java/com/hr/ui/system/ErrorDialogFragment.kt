/*
 * Shows a modal error dialog with an alert image, one message string resource and an OK button
 * that dismisses it. Callers go through show, which plays the alert sound and passes the message
 * resource in the arguments bundle.
 */
package com.hr.ui.system

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin
import com.hr.models.player.SoundEffect
import com.hr.player.PlayerModule
import com.tapjoy.sdk.R

class ErrorDialogFragment : BaseDialogFragment() {

    private val messageRes by lazy {
        // Bundle.getInt returns 0 when the key is absent, so a dialog created without show has no
        // message id to display.
        requireArguments().getInt(ARG_MESSAGE_RES)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = dialog {
        destructiveAlertImage()
        message(messageRes)
        secondaryButton(R.string.ok) { dismiss() }
        dialogMargin(DialogMargin.MEDIUM)
    }

    companion object {
        private const val ARG_MESSAGE_RES = "ARG_MESSAGE_RES"

        /**
         * The alert sound plays before the dialog is added. Every instance uses the same fixed
         * tag.
         */
        fun show(fragmentManager: FragmentManager, messageRes: Int) {
            PlayerModule.soundsPlayer.invoke().play(SoundEffect.SFX_ALERT)
            ErrorDialogFragment().apply {
                arguments = bundleOf(ARG_MESSAGE_RES to messageRes)
            }.show(fragmentManager, "ErrorDialogFragment")
        }
    }
}
