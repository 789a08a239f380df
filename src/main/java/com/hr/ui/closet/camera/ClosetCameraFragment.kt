/*
 * Runs a camera screen for an outfit: user input is forwarded to a view model from
 * ClosetCameraShankModule, and the states it emits are drawn back onto the layout. The view model
 * is initialized with the screen size and background color only once the root view has been laid
 * out, either at once or on its first layout change. Each state either leaves the screen, opens
 * the screenshot route with the outfit passed in through arguments, or updates the controls. The
 * color picker is filled once, the first time emotes are shown.
 */
package com.hr.ui.closet.camera

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.featurecommon.color.ColorPickerLayout
import com.valritix.android.commonui.extensions.onBackPressedCallback
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.ClosetCameraFragmentBinding
import com.hr.extensions.applyTopWindowInsetsPadding
import com.hr.models.Outfit
import com.hr.models.ScreenshotMode
import com.hr.models.ScreenshotRoute
import com.hr.navigation.NavigationModule
import com.hr.ui.closet.di.ClosetCameraShankModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class ClosetCameraFragment : Fragment(R.layout.closet_camera_fragment), AutoScoped {
    private val binding by viewBinding(ClosetCameraFragmentBinding::bind)

    /**
     * Read lazily, so the fragment must be created with buildArgs; without arguments
     * requireArguments throws, and a missing or wrong value fails the cast.
     */
    private val outfit: Outfit by lazy { requireArguments().getSerializable(ARG_OUTFIT) as Outfit }

    companion object {
        private const val ARG_OUTFIT = "ARG_OUTFIT"

        fun buildArgs(outfit: Outfit): Bundle = bundleOf(ARG_OUTFIT to outfit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize right away only if layout is finished and none is pending; otherwise the
        // sizes are read after the next layout pass.
        if (view.isLaidOut && !view.isLayoutRequested) {
            val width = DesignUtils.cocosScreenWidth(requireContext())
            val height = DesignUtils.cocosScreenHeight(requireContext())
            viewModel {
                it.initialize(
                    width,
                    height,
                    getThemeColor(org.cocos2dx.lib.R.attr.colorClosetBackground)
                )
            }
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing the listener first means initialize runs once, even though layout
                    // changes keep firing later.
                    view.removeOnLayoutChangeListener(this)
                    val width = DesignUtils.cocosScreenWidth(requireContext())
                    val height = DesignUtils.cocosScreenHeight(requireContext())

                    viewModel {
                        it.initialize(
                            width,
                            height,
                            getThemeColor(org.cocos2dx.lib.R.attr.colorClosetBackground)
                        )
                    }
                }
            })
        }

        // Close does not navigate directly; it asks the view model to prepare, and leaving happens
        // when a state with shouldExit reaches render.
        binding.closeButton.setOnThrottledClickListener { viewModel { it.prepareForExit() } }
        binding.aspectRatioButton.setOnThrottledClickListener { viewModel { it.toggleCameraMode() } }
        binding.iconEmoji.setOnThrottledClickListener { viewModel { it.toggleEmotesShown() } }
        binding.dismissListener.setOnThrottledClickListener { viewModel { it.dismissEmotes() } }
        binding.snapButton.setOnThrottledClickListener { viewModel { it.captureScreenshot() } }
        binding.colorPicker.setOnColorSelectedListener(object : ColorPickerLayout.OnColorSelectedListener {
            override fun onColorSelected(index: Int, color: Int) {
                viewModel { it.colorSelected(color) }
            }
        })

        binding.emotes.setup(false)

        binding.toolbar.applyTopWindowInsetsPadding()

        binding.animationFrameSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                viewModel {
                    // Seek bar progress is scaled by 100, so a progress of 50 sends 0.5 and 100
                    // sends 1.0.
                    it.animationFrameUpdated(progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back press takes the same route as the close button, so exit goes through the view
        // model state.
        onBackPressedCallback {
            viewModel {
                it.prepareForExit()
            }
        }

        // Every collected state is passed to render; the state's other parameter is ignored.
        ClosetCameraShankModule.closetCameraViewModel.collectStatesOn(this) { _, state ->
            render(state)
        }
    }

    private fun render(state: ClosetCameraViewModel.ClosetCameraState) {
        // Exit wins over everything else; the screenshot route opens only when the flag is set and
        // an image exists, and controls are updated only when neither applies.
        if (state.shouldExit) {
            findNavController().navigateUp()
        } else if (state.shouldGoToScreenshotScreen && state.screenshotImage != null) {
            NavigationModule.router().push(ScreenshotRoute(state.screenshotImage!!, outfit, ScreenshotMode.ClosetCamera))
        } else {
            binding.aspectRatioButton.setImageResource(if (state.cameraMode == ClosetCameraViewModel.CameraMode.FULL_SCREEN) org.cocos2dx.lib.R.drawable.icon_full else org.cocos2dx.lib.R.drawable.icon_11)
            binding.emotes.isVisible = state.emotesShown
            // The isEmpty check stops colors being added again on every render; they are added in
            // reverse, so [A, B, C] becomes C, B, A, and then selectedColorIndex is selected.
            if (state.emotesShown && binding.colorPicker.isEmpty()) {
                state.availableColors.reversed().forEach { binding.colorPicker.addColor(it.value) }
                binding.colorPicker.selectItem(state.selectedColorIndex)
            }
            binding.animationFrameSeekBar.isVisible = state.emotesShown
            binding.colorPicker.isVisible = state.emotesShown
            // The snap controls are shown exactly when the seek bar and color picker are hidden.
            binding.snapContainer.isVisible = !state.emotesShown
        }
    }

    /**
     * Every user action goes through here, so each call reaches the view model through onReadyFor
     * scoped to this fragment.
     */
    private fun viewModel(block: (ClosetCameraViewModel) -> Unit) {
        ClosetCameraShankModule.closetCameraViewModel.onReadyFor(this) { block(it) }
    }
}
