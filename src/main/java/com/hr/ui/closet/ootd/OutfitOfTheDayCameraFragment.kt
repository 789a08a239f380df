/*
 * Drives a camera screen for an outfit-of-the-day quest: it reads the quest and the chosen outfit
 * from its arguments, forwards every user action to a scoped OutfitOfTheDayCameraViewModel and
 * renders the states it emits. Each call into the view model goes through viewModel(), which
 * resolves the instance scoped to this fragment and keyed by the quest. Three event streams from
 * the view model open the color picker, open the emote picker or start a photo capture. Dialog
 * results return through listeners registered in onCreate. A finished photo is saved to a
 * temporary file and the share route is pushed.
 */
package com.hr.ui.closet.ootd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.onBackPressedCallback
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.OutfitOfTheDayCameraFragmentBinding
import com.hr.closet.CameraAspectRatio
import com.hr.closet.OutfitOfTheDayCameraViewModel
import com.hr.closet.OutfitOfTheDayColor
import com.hr.closet.OutfitOfTheDayEmote
import com.hr.models.Outfit
import com.hr.models.OutfitOfTheDayShareRoute
import com.hr.models.UriImage
import com.hr.models.quest.OutfitOfTheDay
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import life.shank.Scope
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class OutfitOfTheDayCameraFragment : Fragment(R.layout.outfit_of_the_day_camera_fragment), AutoScoped {

    private var _binding: OutfitOfTheDayCameraFragmentBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    private val binding get() = _binding!!

    /**
     * Both values are read lazily from the bundle that buildArgs builds, and the cast fails on
     * first access if a key is missing or holds another type.
     */
    private val outfitOfTheDay: OutfitOfTheDay by lazy {
        requireArguments().getSerializable(ARG_OUTFIT_OF_THE_DAY) as OutfitOfTheDay
    }
    private val selectedOutfit: Outfit by lazy {
        requireArguments().getSerializable(ARG_SELECTED_OUTFIT) as Outfit
    }

    override fun onScopeReady(block: Scope.() -> Unit) {
        super.onScopeReady(block)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go to the view model's goBack instead of popping directly. The screen
        // leaves only when a Loaded state sets shouldExit.
        onBackPressedCallback {
            viewModel { goBack() }
        }
        // Collects states from the same scoped instance that viewModel() resolves, because both
        // use this fragment and outfitOfTheDay.
        OutfitOfTheDayModule.outfitOfTheDayCameraViewModel.collectStatesOn(this, outfitOfTheDay) { state ->
            renderState(state)
        }
        viewModel {
            // Each collect suspends until its flow completes, so each stream needs its own
            // coroutine. Otherwise the later streams would never start. launchWhenCreated keeps
            // them suspended while the lifecycle is below CREATED.
            lifecycleScope.launchWhenCreated {
                backgroundColorSelectorDisplays.collect(::showColorPickerDialog)
            }
            lifecycleScope.launchWhenCreated {
                emoteSelectorDisplays.collect(::showEmotePickerDialog)
            }
            lifecycleScope.launchWhenCreated {
                takePictureRequests.collect(::takePicture)
            }
        }
        // A null result counts as the dialog being dismissed without a choice.
        OutfitOfTheDayColorPickerDialogFragment.onColorSelected(this) { color ->
            viewModel { if (color != null) selectColor(color) else dismissDialog() }
        }
        OutfitOfTheDayEmotePickerDialogFragment.onEmoteSelected(this) { emoteId ->
            viewModel { if (emoteId != null) selectEmote(emoteId) else dismissDialog() }
        }
        // Frame size and rotate selections come from the emote dialog and pass straight to the
        // view model.
        OutfitOfTheDayEmotePickerDialogFragment.onEmoteFrameSelected(this) { size ->
            viewModel { selectEmoteFrame(size) }
        }
        OutfitOfTheDayEmotePickerDialogFragment.onRotateSelected(this) {
            viewModel { selectRotate() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OutfitOfTheDayCameraFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view is already laid out with no layout pending, init runs at once. Otherwise it
        // waits for the first layout pass, so the view model always gets its screen dimensions
        // after layout.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            val width = DesignUtils.cocosScreenWidth(requireContext())
            val height = DesignUtils.cocosScreenHeight(requireContext())
            viewModel {
                init(
                    selectedOutfit,
                    width,
                    height,
                    getThemeColor(org.cocos2dx.lib.R.attr.colorSurfaceVariant)
                )
            }
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so init runs only once and not on every
                    // later layout change.
                    v?.removeOnLayoutChangeListener(this)
                    val width = DesignUtils.cocosScreenWidth(requireContext())
                    val height = DesignUtils.cocosScreenHeight(requireContext())
                    viewModel {
                        init(
                            selectedOutfit,
                            width,
                            height,
                            getThemeColor(org.cocos2dx.lib.R.attr.colorSurfaceVariant)
                        )
                    }
                }

            })
        }
        // Each button only forwards to the view model. The resulting changes come back through
        // renderState or the event streams.
        binding.backButton.setOnThrottledClickListener {
            viewModel { goBack() }
        }
        binding.aspectRatioButton.setOnThrottledClickListener {
            viewModel { toggleCameraAspectRatio() }
        }
        binding.backgroundButton.setOnThrottledClickListener {
            viewModel { showBackgroundColorSelector() }
        }
        binding.emoteButton.setOnThrottledClickListener {
            viewModel { showEmoteSelector() }
        }
        binding.shutterButton.setOnThrottledClickListener {
            viewModel { takePicture() }
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun renderState(state: OutfitOfTheDayCameraViewModel.State) {
        // Idle draws nothing. Only Loaded updates the views.
        when (state) {
            is OutfitOfTheDayCameraViewModel.State.Loaded -> renderLoadedState(state)
            OutfitOfTheDayCameraViewModel.State.Idle -> Unit
        }
    }

    private fun renderLoadedState(state: OutfitOfTheDayCameraViewModel.State.Loaded) {
        // The icon follows the current aspect ratio: FULL_SCREEN shows the portrait icon and
        // SQUARE shows the square icon.
        binding.aspectRatioButton.setImageResource(
            when (state.aspectRatio) {
                CameraAspectRatio.FULL_SCREEN -> org.cocos2dx.lib.R.drawable.ic_portrait
                CameraAspectRatio.SQUARE -> org.cocos2dx.lib.R.drawable.ic_square
            }
        )
        // The back button turns by -90 degrees while either selector is visible and returns to 0
        // when both are hidden.
        binding.backButton.rotation = when {
            state.isBackgroundColorSelectorVisible || state.isEmoteSelectorVisible -> -90f
            else -> 0f
        }
        if (state.shouldExit) {
            NavigationModule.router().pop()
        }
    }

    private fun showColorPickerDialog(colors: List<OutfitOfTheDayColor>) {
        OutfitOfTheDayColorPickerDialogFragment.show(this, colors)
    }

    private fun showEmotePickerDialog(emotes: List<OutfitOfTheDayEmote>) {
        OutfitOfTheDayEmotePickerDialogFragment.show(this, emotes)
    }

    /**
     * shouldCrop comes from takePictureRequests and goes to takeClosetPhoto. The photo is saved
     * locally so the share route can carry a URI string instead of the bitmap.
     */
    private fun takePicture(shouldCrop: Boolean) {
        lifecycleScope.launch {
            runCatching {
                val imageBridge = BridgeModule.imageBridge()
                val bitmap = imageBridge.takeClosetPhoto(shouldCrop, false)
                val imageUri = CommonShankModule.dataUtils().saveTempImageToLocalStorage(bitmap)
                NavigationModule.router().push(
                    OutfitOfTheDayShareRoute(
                        outfitOfTheDay,
                        UriImage(imageUri.toString()),
                        selectedOutfit
                    )
                )
            }.onFailure {
                // Cancellation, such as the lifecycle scope ending mid-capture, is not reported.
                // Any other failure from the capture, save or push is recorded to Crashlytics and
                // printed.
                if (it is CancellationException == false) {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    it.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs block against the view model scoped to this fragment and keyed by outfitOfTheDay, once
     * that instance is ready.
     */
    private fun viewModel(block: OutfitOfTheDayCameraViewModel.() -> Unit) {
        OutfitOfTheDayModule.outfitOfTheDayCameraViewModel.onReadyFor(this, outfitOfTheDay) { it.block() }
    }

    companion object {

        /**
         * Prefixing the keys with the class name keeps them distinct from other argument keys in
         * the same bundle.
         */
        private const val ARG_OUTFIT_OF_THE_DAY = "OutfitOfTheDayCameraFragment_ARG_OUTFIT_OF_THE_DAY"
        private const val ARG_SELECTED_OUTFIT = "OutfitOfTheDayCameraFragment_ARG_SELECTED_OUTFIT"

        /**
         * Builds the bundle that the lazy outfitOfTheDay and selectedOutfit properties read, with
         * both values stored as Serializable.
         */
        fun buildArgs(
            outfitOfTheDay: OutfitOfTheDay,
            selectedOutfit: Outfit
        ) = bundleOf(
            ARG_OUTFIT_OF_THE_DAY to outfitOfTheDay,
            ARG_SELECTED_OUTFIT to selectedOutfit
        )
    }

}
