/*
 * Lets the user edit a crew flag: the flag passed in the arguments seeds the view model in
 * onCreate, and the fragment then redraws from the states collected off
 * CrewModule.editCrewFlagViewModel. Taps on the two horizontal lists, the three color pickers and
 * the save button go to the view model only through the viewModel helper. A Loaded state refills
 * both lists and reloads the flag image. A FlagSaved state pushes the flag as a back result and
 * pops the screen, while cancel pops without a result.
 */
package com.valritix.android.featurecrew.flag

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.EditCrewFlagFragmentBinding
import com.valritix.android.featurecommon.color.ColorPickerLayout
import com.valritix.android.featurecommon.extensions.load
import com.hr.crew.flag.EditCrewFlagViewModel
import com.hr.crew.flag.EditCrewFlagViewModel.State.FlagSaved
import com.hr.crew.flag.EditCrewFlagViewModel.State.Idle
import com.hr.crew.flag.EditCrewFlagViewModel.State.Loaded
import com.hr.models.CrewBridgeImage
import com.hr.models.crew.CrewFlag
import com.hr.navigation.NavigationModule
import com.hr.ui.crew.CrewModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class EditCrewFlagFragment : Fragment(R.layout.edit_crew_flag_fragment), AutoScoped {

    companion object {
        private const val ARG_CREW_FLAG = "ARG_CREW_FLAG"
        /**
         * Must be used to build this fragment's arguments, because existingFlag reads the same key
         * back with getSerializable and a hard cast; missing arguments make requireArguments
         * throw.
         */
        fun buildArgs(crewFlag: CrewFlag): Bundle = bundleOf(
            ARG_CREW_FLAG to crewFlag
        )
    }

    private val binding by viewBinding(EditCrewFlagFragmentBinding::bind)

    /**
     * Both adapters are the same class built lazily, so they are created on first use and then
     * kept for the fragment's lifetime; only their click callbacks differ (pattern vs emblem
     * selection).
     */
    private val patternsAdapter by lazy {
        CrewFlagItemsAdapter(CommonShankModule.resourceUtils()) { item -> viewModel { patternSelected(item) } }
    }

    private val emblemsAdapter by lazy {
        CrewFlagItemsAdapter(CommonShankModule.resourceUtils()) { item -> viewModel { emblemSelected(item) } }
    }

    private val existingFlag by lazy { requireArguments().getSerializable(ARG_CREW_FLAG) as CrewFlag }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every creation of the fragment instance, including recreation, always with the
        // flag from the arguments.
        viewModel { init(existingFlag) }

        CrewModule.editCrewFlagViewModel.collectStatesOn(this) { _, state ->
            render(state)
        }
    }

    private fun render(state: EditCrewFlagViewModel.State) {
        when (state) {
            // Nothing is drawn until the view model leaves Idle.
            Idle -> {
                // no-op
            }
            is Loaded -> {
                // Lists and image are refreshed together from the same state, so the displayed
                // flag and the choices stay in step.
                renderLoaded(state)
            }
            is FlagSaved -> {
                flagSaved(state.flag)
            }
        }
    }

    private fun renderLoaded(state: Loaded) {
        emblemsAdapter.submitList(state.availableEmblems)
        patternsAdapter.submitList(state.availablePatterns)
        renderFlag(state.flag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            buttonCancel.setOnThrottledClickListener { NavigationModule.router().pop() }
            buttonSave.setOnThrottledClickListener { viewModel { saveFlag() } }

            patternList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            patternList.adapter = patternsAdapter

            emblemList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            emblemList.adapter = emblemsAdapter

            backgroundColorPicker.setupColorPicker { color ->
                viewModel { backgroundColorSelected(color) }
            }
            emblemColorPicker.setupColorPicker { color ->
                viewModel { emblemColorSelected(color) }
            }
            patternColorPicker.setupColorPicker { color ->
                viewModel { patternColorSelected(color) }
            }
        }

        hideKeyboard()
    }

    /**
     * The picker's index argument is dropped; only the color int reaches the callback.
     */
    private fun ColorPickerLayout.setupColorPicker(colorPickedCallback: (color: Int) -> Unit) {
        setOnColorSelectedListener(object : ColorPickerLayout.OnColorSelectedListener {
            override fun onColorSelected(index: Int, color: Int) {
                viewModel { colorPickedCallback(color) }
            }

        })
        // Preset colors are added in reverse order of availableColors, and Color.parseColor throws
        // IllegalArgumentException for any name it cannot parse.
        EditCrewFlagViewModel.availableColors.reversed().forEach { colorName -> addColor(Color.parseColor(colorName)) }
        // The custom picker view is added after all preset colors.
        addCustomColorPickerView()
    }

    private fun renderFlag(flag: CrewFlag) {
        binding.crewFlagImage.load(CrewBridgeImage(flag))
    }

    private fun flagSaved(flag: CrewFlag) {
        // Hands the saved flag back to the screen that opened this one
        CommonShankModule.backResultManager().pushResult(
            5000,
            5001,
            Intent().also { it.putExtra(NavigationKeys.crewFlag, flag) }
        )
        // Pop happens only after the result is pushed, so the previous screen can receive it when
        // it resumes.
        NavigationModule.router().pop()
    }

    /**
     * Defers each action until onReadyFor hands over the view model for this fragment, so callers
     * never touch it directly.
     */
    private fun viewModel(block: EditCrewFlagViewModel.() -> Unit) {
        CrewModule.editCrewFlagViewModel.onReadyFor(this) { block(it) }
    }

}
