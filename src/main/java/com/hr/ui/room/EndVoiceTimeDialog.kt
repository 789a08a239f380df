/*
 * Confirmation dialog for ending voice time now. Confirming asks the room bridge to end voice
 * time, and cancelling just dismisses the dialog. show opens it under a fixed tag and does nothing
 * if a dialog with that tag is already present.
 */
package com.hr.ui.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogMargin
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.cocos2dx.lib.R

class EndVoiceTimeDialog : BaseDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return dialog {
            destructiveAlertImage()
            title(R.string.end_voice_now_question)
            message(R.string.end_voice_confirmation)
            primaryDestructiveButton(R.string.end_voice) {
                doEndVoice()
            }
            tertiaryButton(com.tapjoy.sdk.R.string.cancel) {
                dismiss()
            }
            dialogMargin(DialogMargin.MEDIUM)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun doEndVoice() {
        // The launch runs in GlobalScope, so it is not tied to this dialog's lifecycle and is not
        // cancelled when the dialog goes away.
        GlobalScope.launch {
            BridgeModule.roomBridge().endVoiceTime()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The check uses the same tag that show passes below, so a second call finds the open
            // dialog and returns early.
            if (fragmentManager.findFragmentByTag("EndVoiceTimeDialog") != null) return
            EndVoiceTimeDialog().show(fragmentManager, "EndVoiceTimeDialog")
        }
    }
}
