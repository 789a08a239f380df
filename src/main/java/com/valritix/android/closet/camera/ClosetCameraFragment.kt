/*
 * Shows a camera screen for one outfit, sending user actions to a scoped ClosetCameraViewModel and
 * drawing the states it emits. Buttons, the color picker and the seek bar all reach the view model
 * through the viewModel helper, which runs each action via onReadyFor on the Shank module's view
 * model. States are collected from onCreate and passed to render, which either leaves the screen,
 * opens the screenshot route or updates icons and visibility. The view model is given the cocos
 * screen size only after the view has been laid out. The outfit comes from the arguments bundle
 * made by buildArgs.
 */
package com.valritix.android.closet.camera

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valritix.android.R
import com.valritix.android.closet.di.ClosetCameraShankModule
import com.valritix.android.commonui.extensions.onBackPressedCallback
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.featurecommon.color.ColorPickerLayout
import com.valritix.android.featurecommon.emotes.EmotesView
import com.hr.extensions.applyTopWindowInsetsPadding
import com.hr.models.Outfit
import com.hr.models.ScreenshotMode
import com.hr.models.ScreenshotRoute
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class ClosetCameraFragment : Fragment(R.layout.fragment_closet_camera), AutoScoped {

    /**
     * Read lazily, so the bundle is first touched when a screenshot route is built;
     * requireArguments throws if the fragment has no arguments, and the cast fails if "ARG_OUTFIT"
     * is missing or holds another type.
     */
    private val outfit: Outfit by lazy { requireArguments().getSerializable("ARG_OUTFIT") as Outfit }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize with the cocos screen size once the view has been laid out
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            // Already laid out, so the size can be passed at once instead of waiting for a layout
            // pass.
            viewModel { it.initialize(DesignUtils.cocosScreenWidth(requireContext()), DesignUtils.cocosScreenHeight(requireContext())) }
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself before initializing, so later layout passes do
                    // not call initialize again.
                    view.removeOnLayoutChangeListener(this)
                    viewModel { it.initialize(DesignUtils.cocosScreenWidth(requireContext()), DesignUtils.cocosScreenHeight(requireContext())) }
                }

            })
        }

        requireView().findViewById<View>(R.id.closeButton)
            .setOnThrottledClickListener { viewModel { it.prepareForExit() }  }

        requireView().findViewById<View>(R.id.aspectRatioButton)
            .setOnThrottledClickListener { viewModel { it.toggleCameraMode() } }

        requireView().findViewById<View>(R.id.iconEmoji)
            .setOnThrottledClickListener { viewModel { it.toggleEmotesShown() } }

        requireView().findViewById<View>(R.id.dismissListener)
            .setOnThrottledClickListener { viewModel { it.dismissEmotes() } }

        requireView().findViewById<View>(R.id.snapButton)
            .setOnThrottledClickListener { viewModel { it.captureScreenshot() } }

        requireView().findViewById<ColorPickerLayout>(R.id.colorPicker)
            .setOnColorSelectedListener(object : ColorPickerLayout.OnColorSelectedListener {
                override fun onColorSelected(position: Int, color: Int) {
                    viewModel { it.colorSelected(color) }
                }
            })

        requireView().findViewById<EmotesView>(R.id.emotes).setup(false)

        requireView().findViewById<View>(R.id.toolbar).applyTopWindowInsetsPadding()

        requireView().findViewById<AppCompatSeekBar>(R.id.animationFrameSeekBar).setOnSeekBarChangeListener(object:
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps the bar's progress to a fraction, e.g. progress 50 becomes 0.5f; it runs
                // whether or not the change came from the user.
                viewModel { it.animationFrameUpdated(progress / 100f) }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) { }
            override fun onStopTrackingTouch(bar: SeekBar?) { }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses do not pop directly: prepareForExit leads to a state with shouldExit, which
        // render turns into navigateUp.
        onBackPressedCallback { viewModel { it.prepareForExit() } }

        collectStatesOn(ClosetCameraShankModule.closetCameraViewModel, this) { _, state ->
            render(state)
        }
    }

    private fun render(state: ClosetCameraViewModel.ClosetCameraState) {
        // Exit is checked first and returns early, so no views are updated on the way out.
        if (state.shouldExit) {
            findNavController().navigateUp()
            return
        }

        // Both the flag and a non-null image are needed; a set flag with a null image falls
        // through to a normal render.
        if (state.shouldGoToScreenshotScreen && state.screenshotImage != null) {
            NavigationModule.router().push(
                ScreenshotRoute(
                    state.screenshotImage,
                    outfit,
                    ScreenshotMode.ClosetCamera
                )
            )
            return
        }

        // The icon shows the current mode: icon_full for FULL_SCREEN, icon_11 for any other mode.
        requireView().findViewById<ImageView>(R.id.aspectRatioButton).setImageResource(
            if (state.cameraMode == ClosetCameraViewModel.CameraMode.FULL_SCREEN)
                R.drawable.icon_full
            else
                R.drawable.icon_11)

        requireView().findViewById<View>(R.id.emotes).isVisible = state.emotesShown

        if (state.emotesShown) {
            val picker = requireView().findViewById<ColorPickerLayout>(R.id.colorPicker)

            // Fill the picker only once, while it is still empty.
            if (picker.isEmpty()) {
                // Colors are added in reverse order of availableColors.
                state.availableColors.reversed().forEach { backgroundColor ->
                    // The picker itself marks a clear (0) color with a border.
                    picker.addColor(backgroundColor.value)
                }

                picker.selectItem(state.selectedColorIndex)
            }
        }

        // While emotes are shown, the seek bar and color picker are visible and the snap container
        // is hidden; otherwise the reverse.
        requireView().findViewById<View>(R.id.animationFrameSeekBar).isVisible = state.emotesShown

        requireView().findViewById<View>(R.id.colorPicker).isVisible = state.emotesShown
        requireView().findViewById<View>(R.id.snapContainer).isVisible = !state.emotesShown
    }

    /**
     * Each action waits on onReadyFor for the scoped view model, then runs the block with it.
     */
    private fun viewModel(block: (ClosetCameraViewModel) -> Unit) {
        onReadyFor(ClosetCameraShankModule.closetCameraViewModel, this) { block(it) }
    }

    companion object {
        /**
         * The key must match the one read by the outfit property.
         */
        fun buildArgs(outfit: Outfit): Bundle {
            return bundleOf(
                "ARG_OUTFIT" to outfit
            )
        }
    }
}
