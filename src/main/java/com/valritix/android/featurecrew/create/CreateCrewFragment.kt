/*
 * A form for creating a crew or editing an existing one, with name, bio, a privacy spinner and a
 * flag. A CrewProfile in the arguments selects edit mode; without one, create mode starts with a
 * random flag. In create mode Next pushes InviteCrewMembersRoute with the form data. In edit mode
 * it calls the presenter, whose success callback crewUpdated stores a back result and pops the
 * screen. initViews sets the mode's flag before reading a flag returned from the flag editor, so a
 * returned flag wins.
 */
package com.valritix.android.featurecrew.create

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

import androidx.core.os.bundleOf

import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.databinding.CreateCrewFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecrew.di.CrewFeatureComponent
import com.valritix.android.jmodel.crew.model.CrewModel
import com.hr.crew.flag.EditCrewFlagViewModel
import com.hr.models.CrewBridgeImage
import com.hr.models.EditCrewFlagRoute
import com.hr.models.InviteCrewMembersRoute
import com.hr.models.crew.CreateCrewData
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.CrewProfile
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.Pattern
import com.hr.models.crew.PatternColor
import com.hr.navigation.NavigationModule

import javax.inject.Inject

import kotlin.random.Random

import org.cocos2dx.lib.R

class CreateCrewFragment : BaseFragment(), CreateCrewContract.View {

    @Inject
    lateinit var backResultManager: BackResultManager

    @Inject
    lateinit var presenter: CreateCrewContract.Presenter

    /**
     * Mirrors the spinner, where position 0 means open. Only the create path reads it; the edit
     * path reads the spinner position directly.
     */
    private var isCrewOpen = true
    /**
     * Set to true by renderFlag for a non-null flag and never reset. With a name of at least three
     * characters, it enables Next.
     */
    private var isCrewLogoSet = false
    /**
     * Null means create mode. buildEditCrewArgs stores the profile under the same key.
     */
    private val existingCrew by lazy {
        arguments?.getSerializable("ARG_CREW_PROFILE") as CrewProfile?
    }
    /**
     * The flag that Next submits with !!, so it must be non-null by the time Next is pressed.
     */
    private var crewFlag: CrewFlag? = null

    private var isCrewEdit = false

    private lateinit var binding: CreateCrewFragmentBinding

    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun inject() {
        CrewFeatureComponent.get().crewScreenComponent().inject(this)
    }

    override fun getLayoutResource(): Int = com.pz.life.android.R.layout.create_crew_fragment

    override fun initViews() {
        // requireView throws unless the layout is already inflated, so this has to come before any
        // binding access.
        binding = CreateCrewFragmentBinding.bind(requireView())

        binding.inputCrewBio.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onBioTextChanged(s ?: "")
            }
        })
        binding.inputCrewName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onNameTextChanged(s ?: "")
            }
        })
        // Shows the same 1000-character threshold that onBioTextChanged uses to reveal this
        // warning.
        binding.bioLengthWarning.text = getHrString(R.string.char_count_limit, 1000)
        binding.buttonNext.setOnThrottledClickListener {
            goToNextScreen()
        }

        binding.buttonCancel.setOnThrottledClickListener {
            NavigationModule.router.invoke().pop()
        }

        binding.inputPrivacySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Any position other than 0 counts as closed. The button state is rechecked using
                // the current name.
                isCrewOpen = position == 0
                updateNextButtonEnabled(binding.inputCrewName.text.toString(), isCrewLogoSet)
            }
        }

        binding.buttonChangeCrewFlag.setOnThrottledClickListener {
            // With no flag yet, the tap does nothing.
            crewFlag?.let {
                NavigationModule.router.invoke().push(EditCrewFlagRoute(it))
            }
        }

        // Initialise the mode first, so a flag popped from the back result below can replace the
        // default one.
        if(existingCrew != null) {
            initForCrewEdit()
        } else {
            initForCrewCreate()
        }

        // A flag edited on the flag screen replaces the current one
        (backResultManager.popResult(5000).second as Intent?)?.run {
            // The cast throws if the Intent lacks a CrewFlag under this key.
            val crewFlag = getSerializableExtra(NavigationKeys.crewFlag) as CrewFlag
            this@CreateCrewFragment.crewFlag = crewFlag
        }

        // Renders whichever flag won and sets isCrewLogoSet. In edit mode renderExistingCrew has
        // already rendered the profile's flag once.
        crewFlag?.run {
            renderFlag(this)
        }
    }

    private fun initForCrewEdit() {
        // Safe only because initViews calls this just when existingCrew is non-null.
        renderExistingCrew(existingCrew!!)
        isCrewEdit = true
        crewFlag = existingCrew?.crew?.flag
        binding.buttonNext.setText(R.string.save)
    }

    private fun initForCrewCreate() {
        isCrewEdit = false
        crewFlag = generateRandomCrewFlag()
        binding.buttonNext.setText(R.string.next)
    }

    /**
     * Picks the emblem, its color and both pattern colors independently, so the two pattern colors
     * may match.
     */
    private fun generateRandomCrewFlag(): CrewFlag {
        val emblem = EditCrewFlagViewModel.emblems.random()
        val emblemColor = EditCrewFlagViewModel.availableColors.random()
        // Uses the default unseeded random, like the colors and emblem.
        val random = Random.Default
        return CrewFlag(
                pattern = Pattern(random.nextInt(EditCrewFlagViewModel.patterns.last) + 1),
                patternColors = listOf(
                        PatternColor(EditCrewFlagViewModel.availableColors.random()),
                        PatternColor(EditCrewFlagViewModel.availableColors.random()),
                ),
                emblem = Emblem(emblem),
                emblemColor = EmblemColor(emblemColor)
        )
    }

    private fun renderExistingCrew(profileModel: CrewProfile) {
        binding.inputCrewName.setText(profileModel.crew.name.value)
        binding.inputCrewBio.setText(profileModel.description)
        // Closed crews select position 1 and open ones position 0, matching the listener's
        // reading.
        binding.inputPrivacySpinner.setSelection(if (!profileModel.crew.isOpen.value) {
            1
        } else {
            0
        })
        renderFlag(profileModel.crew.flag)
    }

    /**
     * A null flag leaves both the image and isCrewLogoSet unchanged.
     */
    private fun renderFlag(flag: CrewFlag?){
        if(flag != null) {
            isCrewLogoSet = true
        }
        flag?.run {
            binding.crewFlagImage.load(CrewBridgeImage(this))
        }
    }

    private fun onNameTextChanged(text: CharSequence) {
        updateNextButtonEnabled(text, isCrewLogoSet)
    }

    private fun updateNextButtonEnabled(text: CharSequence, isCrewLogoSet: Boolean) {
        // For example, "ab" keeps Next disabled, while "abc" enables it once a flag has been
        // rendered.
        binding.buttonNext.isEnabled = text.length >= 3 && isCrewLogoSet
    }

    private fun onBioTextChanged(text: CharSequence) {
        // For example, 999 characters hides the warning and 1000 shows it. The bio length does not
        // affect Next.
        binding.bioLengthWarning.visibility = if(text.length >= 1000) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateNextButtonEnabled(binding.inputCrewName.text.toString(), isCrewLogoSet)
    }

    private fun goToNextScreen() {
        hideKeyboard()

        // Edit saves through the presenter and waits for crewUpdated. Create makes no call here
        // and hands the data to the invite screen.
        if(isCrewEdit) {
            presenter.updateCrew(existingCrew,
                    binding.inputCrewName.text.toString(),
                    binding.inputCrewBio.text.toString(),
                    binding.inputPrivacySpinner.selectedItemPosition == 0,
                    crewFlag!!)
        } else {
            val createCrewData = CreateCrewData(
                    binding.inputCrewName.text.toString(),
                    binding.inputCrewBio.text.toString(),
                    isCrewOpen,
                    crewFlag!!
            )
            NavigationModule.router.invoke().push(InviteCrewMembersRoute(createCrewData))
        }
    }

    override fun crewUpdated(updatedCrew: CrewModel) {
        // Records the pair 5100/5101 in BackResultManager before popping, for the screen
        // underneath.
        backResultManager.pushResult(5100, 5101)
        NavigationModule.router.invoke().pop()
    }

    companion object {
        /**
         * Builds the arguments that put this fragment into edit mode.
         */
        fun buildEditCrewArgs(crewProfile: CrewProfile): Bundle = bundleOf(
                "ARG_CREW_PROFILE" to crewProfile)
    }
}
