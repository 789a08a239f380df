/*
 * Shows a loading dialog that follows the state of the quick chat view model held by RoomModule.
 * While the state is Loaded, it shows the queue position, and it dismisses itself on Joined or
 * Cancelled. States are collected from onCreate. The cancel button, wired in onViewCreated,
 * reaches the same view model through onReadyFor.
 */
package com.hr.ui.room.quickchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.valritix.android.R
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.room.quickchat.QuickChatViewModel
import com.hr.ui.room.RoomModule
import com.dorlaren.mvi.android.shank.collectStatesOn

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class QuickChatLoadingDialogFragment : BaseDialogFragment(), AutoScoped {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View = inflater.inflate(R.layout.quick_chat_loading_view, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throttled so rapid taps do not send repeated cancel calls; this handler does not
        // dismiss, since only render closes the dialog on Joined or Cancelled.
        requireView().findViewById<View>(R.id.cancelButton).setOnThrottledClickListener {
            viewModel { it.cancel() }
        }

        // Back presses and outside taps cannot close the dialog, so the cancel button is the only
        // way out the user has.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        RoomModule.quickChatViewModel.collectStatesOn(this) { _, state -> render(state) }
    }

    private fun render(state: QuickChatViewModel.State) {
        when (state) {
            // Idle leaves the dialog as it is.
            QuickChatViewModel.State.Idle -> Unit
            is QuickChatViewModel.State.Loaded -> renderLoaded(state)
            QuickChatViewModel.State.Joined, QuickChatViewModel.State.Cancelled -> dismiss()
        }
    }

    private fun renderLoaded(loaded: QuickChatViewModel.State.Loaded) {
        // A Loaded state whose progress is null leaves the previous queue text untouched.
        loaded.progress?.let {
            requireView().findViewById<TextView>(R.id.loadingText).text = getHrString(R.string.position_in_queue, it.positionInQueue)
        }
    }

    /**
     * Runs the callback with the view model once it is ready for this fragment's scope.
     */
    private fun viewModel(callback: (QuickChatViewModel) -> Unit) {
        RoomModule.quickChatViewModel.onReadyFor(this) {
            callback(it)
        }
    }

    companion object {
        /**
         * The fixed tag is the class name, so every instance shown is registered under the same
         * tag.
         */
        fun show(fragmentManager: FragmentManager) {
            QuickChatLoadingDialogFragment().show(fragmentManager, "QuickChatLoadingDialogFragment")
        }
    }
}
