/*
 * Runs a pose picker screen that sends emote choices, slider drags, rotate taps and save taps to a
 * PosePickerViewModel, and redraws itself from that model's states. A pose passed in through
 * buildArgs is given to the view model in onCreate, together with the theme's background color.
 * When a state reports Saved, the active pose is pushed as a back result and the screen pops. The
 * screen also pops whenever the app comes back to the foreground. On destroy, it dismisses the
 * avatar editor layer.
 */
package com.hr.ui.pose

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.databinding.PosePickerFragmentBinding
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.hr.models.Pose
import com.hr.navigation.NavigationModule
import com.hr.pose.PosePickerViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class PosePickerFragment : Fragment(R.layout.pose_picker_fragment), AutoScoped,
    ForegroundMonitor.Listener {

    /**
     * Lazy, so the arguments are read only on first use. It is null when buildArgs got no pose or
     * the stored value is not a Pose.
     */
    private val existingPose: Pose? by lazy { requireArguments().getSerializable(KEY_EXISTING_POSE) as? Pose }
    private val binding by viewBinding(PosePickerFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each state the view model emits is passed to render.
        PosePickerModule.viewModel.collectStatesOn(this) { _, state -> render(state) }
        viewModel {
            val colorBackground = getThemeColor(org.cocos2dx.lib.R.attr.colorBackground)
            it.initialize(existingPose, colorBackground)
        }
        // Paired with removeListener in onDestroy, so the listener spans the fragment's whole
        // lifetime, not just the view's.
        CommonModule.foregroundMonitor().addListener(this)
    }

    override fun onDestroy() {
        // Runs on GlobalScope because the fragment's own scopes end with onDestroy; the dismiss
        // must still complete after the fragment is gone. It is queued here and now, so it
        // reaches the engine before a picker opened next shows its avatar.
        GlobalScope.launch(Dispatchers.Main.immediate) { BridgeModule.avatarEditorBridge().dismissAvatarEditorLayer().await() }
        CommonModule.foregroundMonitor().removeListener(this)
        super.onDestroy()
    }

    private fun render(state: PosePickerViewModel.State) {
        when (state.posePickerState) {
            // In Idle the slider follows the view model's animation percentage; since valueTo is
            // 1, a value of 0.5 puts the thumb at the midpoint.
            PosePickerViewModel.PosePickerState.Idle -> binding.animationFrameSlider.value = state.animationPercentage
            PosePickerViewModel.PosePickerState.Saved -> {
                val pose = state.activePose
                // With no active pose the screen still pops, but no result is pushed.
                if (pose != null) {
                    CommonShankModule.backResultManager().pushResult(
                        RUNNING_REQUEST_CODE,
                        RESULT_OK_REQUEST_CODE,
                        Intent().putExtra(SELECTED_POSE_STATE, pose as java.io.Serializable)
                    )
                }
                NavigationModule.router().pop()
            }
            else -> {
            }
        }

        // The slider is made visible once the avatar is ready; render never hides it again.
        if (state.avatarReady) {
            binding.animationFrameSlider.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emotes.setup(false)
        binding.emotes.setEmoteListener {
            viewModel { viewModel -> viewModel.emoteSelected(it.emote) }
            // Resets the slider to the start for the newly chosen emote. This set is not fromUser,
            // so it is not sent back as a progress change.
            binding.animationFrameSlider.value = 0f
        }

        binding.animationFrameSlider.addOnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                viewModel {
                    it.animationProgressChanged(value)
                }
            }
        }

        // The slider ends at 1, the same range render writes animationPercentage into.
        binding.animationFrameSlider.valueTo = 1f
        binding.rotateButton.setOnClickListener {
            viewModel {
                it.rotate()
            }
        }


        binding.saveButton.setOnClickListener {
            viewModel {
                it.save()
            }
        }

        binding.closeButton.setOnClickListener {
            NavigationModule.router().pop()
        }
        hideKeyboard()
    }

    /**
     * Runs block once the scoped view model is ready for this fragment, so every UI action reaches
     * the same instance.
     */
    private fun viewModel(block: (PosePickerViewModel) -> Unit) =
        PosePickerModule.viewModel.onReadyFor(this, block)

    /**
     * Returning to the foreground closes the picker without pushing a result.
     */
    override fun onBecameForeground() {
        NavigationModule.router().pop()
    }

    override fun onBecameBackground() {
    }

    companion object {
        private const val KEY_EXISTING_POSE = "KEY_EXISTING_POSE"
        private const val RUNNING_REQUEST_CODE = 15000
        private const val RESULT_OK_REQUEST_CODE = 15001
        private const val SELECTED_POSE_STATE = "selectedPose"

        /**
         * Leaves the key out entirely when pose is null, which existingPose then reads as null.
         */
        fun buildArgs(pose: Pose?) = bundleOf().apply {
            if (pose != null) {
                putSerializable(KEY_EXISTING_POSE, pose)
            }
        }
    }
}
