/*
 * Shows a bottom sheet of options for a voice session: toggle deafen, end the session, report it,
 * or cancel. onCreateView builds the buttons under string tags. From onCreate, state from the room
 * module's view model is collected, and each emission re-applies label, visibility and report
 * target by looking those tags up again. Deafen clicks reach the view model once it is ready. End
 * and report close this dialog after opening a follow-up dialog or pushing a report route.
 */
package com.hr.ui.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogPosition
import com.hr.models.ReportRoute
import com.hr.navigation.NavigationModule
import com.hr.voice.VoiceTimeOptionsDialogViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class VoiceTimeOptionsDialog : BaseDialogFragment(), AutoScoped {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts before onCreateView builds the buttons, so the nullable tag lookups in
        // renderState skip any button not found yet.
        collectStatesOn(RoomModule.voiceTimeOptionsDialogViewModel, this) { _, state ->
            renderState(state)
        }
    }

    private fun renderState(state: VoiceTimeOptionsDialogViewModel.State) {
        // Dismissal returns early so no button is touched on a closing dialog.
        if (state.doDismiss) {
            dismiss()
            return
        }
        // Runs on every state so the report listener always captures the latest room owner and
        // address ids.
        setupReportData(state)
        val canModerate = state.canModerate

        viewWith<MaterialButton>("DEAFEN_BUTTON")?.apply {
            val color = getThemeColor(com.applovin.sdk.R.attr.colorPrimary)
            setTextColor(color)

            if (state.isDeafened) {
                setText(R.string.undeafen_voice)
            } else {
                setText(R.string.deafen_voice)
            }

        }

        viewWith<MaterialButton>("END_VOICE_BUTTON")?.apply {
            // Hidden for users who cannot moderate, so only moderators can reach the end-session
            // popup.
            isVisible = canModerate
        }
    }

    private fun setupReportData(state: VoiceTimeOptionsDialogViewModel.State) {
        // A missing room, owner or address gives an empty id rather than null.
        val userId = state.room?.owner?.id?.value ?: ""
        val contentId = state.room?.address?.identifier?.value ?: ""

        viewWith<View>("REPORT_BUTTON")?.setOnClickListener {
            NavigationModule.router().push(ReportRoute(userId, contentId, ReportRoute.ReportedContentType.Voice, ReportRoute.ReportMode.VOICE_REPORT))
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return dialog {
            secondaryButton(R.string.deafen_voice, "DEAFEN_BUTTON") {
                viewModel {
                    deafenClicked()
                }
            }

            secondaryDestructiveButton(R.string.end_voice, "END_VOICE_BUTTON") {
                showEndVoicePopup()
            }

            // The report click handler is attached in setupReportData once the room is known.
            secondaryDestructiveButton(R.string.report_voice, "REPORT_BUTTON") {}

            tertiaryButton(com.tapjoy.sdk.R.string.cancel) {
                dismiss()
            }

            // Handlers that should close the dialog call dismiss themselves, while the deafen
            // handler does not.
            autoDismiss(false)
            dialogPosition(DialogPosition.BOTTOM)
        }
    }

    private fun showEndVoicePopup(){
        // Shown on the activity's fragment manager rather than this dialog's, since this dialog is
        // dismissed right after.
        EndVoiceTimeDialog.show(requireActivity().supportFragmentManager)
        dismiss()
    }

    /**
     * Defers the block until the scoped view model is ready for this fragment.
     */
    private fun viewModel(f: VoiceTimeOptionsDialogViewModel.() -> Unit) {
        RoomModule.voiceTimeOptionsDialogViewModel.onReadyFor(this) { f(it) }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // Returns if a dialog with this tag already exists, so repeated calls do not stack
            // duplicates.
            if (fragmentManager.findFragmentByTag("VoiceTimeOptionsDialog") != null) {
                return
            }

            VoiceTimeOptionsDialog().show(
                fragmentManager,
                "VoiceTimeOptionsDialog"
            )
        }
    }
}
