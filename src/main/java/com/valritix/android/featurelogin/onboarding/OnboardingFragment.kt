/*
 * Runs the multi-step onboarding screen as a view of the shared onboarding view model. onCreate
 * collects its states and sends each one to a show* method. That method sets back handling, the
 * keyboard and button state, then moves the MotionLayout to the scene for that step; most of these
 * methods stop early if the layout is already there, so repeated states only refresh data. The
 * back, next and other buttons call the view model (goBack, goNext, checkAge, makeItUnique).
 * Username edits and layout passes during the username step flow back through setUsername and
 * moveAvatar. The Done state opens the creation dialog, and onDestroyView resets the view model.
 */
package com.valritix.android.featurelogin.onboarding

import com.valritix.android.commonui.extensions.dp
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valritix.android.bridge.OnboardingBridge
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.awaitTransitionComplete
import com.valritix.android.commonui.extensions.cocosSize
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.goToURL
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.onBackPressedCallback
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setDrawableStart
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.showKeyboard
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.LinkTouchMovementMethod
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.databinding.OnboardingFragmentBinding
import com.valritix.android.featureavatarinventory.inventory.OutfitChangedListener
import com.valritix.android.featurecommon.extensions.previewResource
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featurelogin.LoginModule
import com.valritix.android.featurelogin.login.LocalUsersFragment
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.valritix.android.platformutils.PlatformUtils
import com.hr.AppModule
import com.hr.analytics.RegistrationTracking
import com.hr.models.MessageInAppNotification
import com.hr.models.Server
import com.hr.models.closet.AvatarZoom
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * A margin in pixels from the dp extension, subtracted from the top of the username field to set
 * where the avatar goes.
 */
private val USERNAME_TOP_MARGIN: Int = 16.dp

class OnboardingFragment : Fragment(R.layout.onboarding_fragment), AutoScoped {

    private var _binding: OnboardingFragmentBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView sets _binding to null; callbacks that may
     * run later read _binding directly instead.
     */
    private val binding: OnboardingFragmentBinding get() = _binding!!

    /**
     * Lazy, so the controller is first built inside showUsernameEdit, after the view exists; every
     * text change is forwarded to setUsername.
     */
    private val usernameTextController by lazy {
        TextViewController(this, R.id.usernameEditText) { newInput ->
            LoginModule.onboardingViewModel.onReadyFor(this) {
                it.setUsername(newInput)
            }
        }
    }

    /**
     * Does the same cleanup as the back button: stops avatar moves, hides the keyboard and then
     * calls goBack. The show* methods turn it on only for the avatar, username, date-of-birth and
     * room steps.
     */
    private val onBackPressedCallback = onBackPressedCallback {
        LoginModule.onboardingViewModel.onReadyFor(this) {
            binding.motionLayout.viewTreeObserver.removeOnGlobalLayoutListener(usernameEditLayoutListener)
            binding.usernameEditText.hideKeyboard()
            LoginModule.onboardingViewModel.onReadyFor(this) { it.goBack() }
        }
    }

    /**
     * Runs on every layout pass while it is registered, for example when the keyboard resizes the
     * layout. It converts the layout height and the field's top minus the margin into cocos units.
     * For example, a field top of 600 px with a 48 px margin gives 552 px before conversion. The
     * _binding check skips passes that come after the view is destroyed.
     */
    private val usernameEditLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        LoginModule.onboardingViewModel.onReadyFor(this) { viewModel ->
            _binding?.let { binding ->
                viewModel.moveAvatar(
                    binding.motionLayout.measuredHeight.cocosSize(requireContext()),
                    (binding.usernameEditText.top - USERNAME_TOP_MARGIN).cocosSize(requireContext())
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as DrawerProvider).lockAndCloseDrawers()

        // Each state type is handled by exactly one branch; DateOfBirthState is split further on
        // isUnderAged.
        collectStatesOn(LoginModule.onboardingViewModel, this) { model, state ->
            when (state) {
                OnboardingViewModel.State.Idle -> showIdle(model)
                OnboardingViewModel.State.Initializing -> showInitializing()
                is OnboardingViewModel.State.Initialized.GenderPicker -> showGenderPicker(model)

                is OnboardingViewModel.State.Initialized.SelectedAvatar.AvatarEdit -> {
                    showAvatarEdit(model, state)
                }
                is OnboardingViewModel.State.Initialized.SelectedAvatar.UsernameEdit -> {
                    showUsernameEdit(state.username, state.usernameValidation)
                }
                is OnboardingViewModel.State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState -> {
                    // null means the age has not been checked yet, so the picker is shown. true
                    // opens the warning dialog. false moves on right away with no UI change.
                    when (state.isUnderAged) {
                        null -> showDateOfBirthPicker()
                        true -> showUnderAgedError()
                        else -> model.goNext()
                    }
                }
                is OnboardingViewModel.State.Initialized.SelectedAvatar.SelectedUsername.RoomPicker -> showRoomPicker()
                is OnboardingViewModel.State.Initialized.SelectedAvatar.SelectedUsername.Done -> showDone(
                    state.username, state.selectedAvatar.outfit, state.selectedAvatar.gender, state.starterRoom, state.dateOfBirth
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OnboardingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout listener is removed first, so moveAvatar stops firing before the view model
        // leaves the username step.
        binding.backButton.setOnThrottledClickListener {
            binding.motionLayout.viewTreeObserver.removeOnGlobalLayoutListener(usernameEditLayoutListener)
            binding.usernameEditText.hideKeyboard()
            LoginModule.onboardingViewModel.onReadyFor(this) { it.goBack() }
        }

        binding.nextButton.setOnThrottledClickListener {
            binding.motionLayout.viewTreeObserver.removeOnGlobalLayoutListener(usernameEditLayoutListener)
            binding.usernameEditText.hideKeyboard()
            LoginModule.onboardingViewModel.onReadyFor(this) {
                // On the date-of-birth step, Next sends the picker's date to checkAge instead of
                // going forward; the isUnderAged value that comes back then decides the step in
                // the state collector.
                val isAgeState = it.state as? OnboardingViewModel.State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState
                if (isAgeState != null) {
                    onAgeCheckNextClicked(it)
                } else {
                    it.goNext()
                }
            }
        }

        AppModule.analytics().send(RegistrationTracking.SeenIntroScreen())

        // Shows an in-app notice naming the saved server, but only when Server.MULTIPLE.server
        // equals "prod".
        if ("prod" == Server.MULTIPLE.server) {
            val message = "Current environment: ${PlatformUtils.nativeGetSavedServer()}"
            InAppNotifications.show(MessageInAppNotification(null, message))
        }
    }

    /**
     * The picker's year, month and dayOfMonth fields are passed through without any change.
     */
    private fun onAgeCheckNextClicked(model: OnboardingViewModel) {
        model.checkAge(
            binding.dateOfBirthPicker.year,
            binding.dateOfBirthPicker.month,
            binding.dateOfBirthPicker.dayOfMonth
        )
    }

    private fun showUnderAgedError() {
        UnderAgedWarningDialog.show(childFragmentManager)
    }

    override fun onDestroyView() {
        // Runs while the binding is still set, so a recreated view starts from whatever state
        // reset() leaves the view model in.
        LoginModule.onboardingViewModel.onReadyFor(this) { it.reset() }
        _binding = null
        super.onDestroyView()
    }

    private fun showInitializing() {
        onBackPressedCallback.isEnabled = false
        binding.usernameEditText.hideKeyboard()
        binding.motionLayout.transitionToState(R.id.onboarding_scene_initializing)
    }

    /**
     * Moves to the initializing scene, then starts initialization with the screen size in cocos
     * units, which needs a finished layout.
     */
    private fun showIdle(viewModel: OnboardingViewModel) {
        onBackPressedCallback.isEnabled = false
        binding.usernameEditText.hideKeyboard()
        binding.motionLayout.transitionToState(R.id.onboarding_scene_initializing)

        requireView().apply {
            // If the view is already laid out with no layout pending, the size is final and
            // initialization can run at once.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                viewModel.initialize(
                    DesignUtils.cocosScreenWidth(requireContext()),
                    DesignUtils.cocosScreenHeight(requireContext())
                )
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so initialize runs on the first
                        // layout change only and not on later ones.
                        v.removeOnLayoutChangeListener(this)
                        viewModel.initialize(
                            DesignUtils.cocosScreenWidth(requireContext()),
                            DesignUtils.cocosScreenHeight(requireContext())
                        )
                    }
                })
            }
        }
    }

    /**
     * A no-op listener, set before the inventory is cleared, so changes made while clearing do not
     * reach setOutfit or changeAvatarPosition.
     */
    private val emptyOutfitChangedListener = object : OutfitChangedListener {
        override fun changeAvatarPosition(
            clothing: Array<ClothingModel>,
            expand: Boolean,
            avatarZoom: AvatarZoom
        ) {
        }

        override fun onOutfitChanged(clothing: Array<ClothingModel>, left: Int?, top: Int?) {
        }
    }

    /**
     * Back press is turned off here, so the system default handles back on this step and on the
     * initializing steps.
     */
    private fun showGenderPicker(model: OnboardingViewModel) {
        onBackPressedCallback.isEnabled = false
        binding.usernameEditText.hideKeyboard()

        binding.creatorInventoryView.apply {
            setOutfitChangedListener(emptyOutfitChangedListener)
            clear()
        }
        binding.motionLayout.transitionToState(R.id.onboarding_scene_gender_picker)
        // These click handlers are set again each time a GenderPicker state arrives.
        binding.randomizeAvatarsButton.setOnThrottledClickListener {
            model.randomizeAvatars()
        }

        binding.haveAccountButton.setOnThrottledClickListener {
            LocalUsersFragment.navigate(findNavController())
        }
    }

    private fun showAvatarEdit(model: OnboardingViewModel, state: OnboardingViewModel.State.Initialized.SelectedAvatar.AvatarEdit) {
        // Everything before the early return runs on every AvatarEdit state, so Next stays enabled
        // and the username parts stay hidden even when the scene does not change.
        binding.makeItUniqueButton.isGone = true
        binding.usernameValidationView.isGone = true

        onBackPressedCallback.isEnabled = true
        binding.usernameEditText.hideKeyboard()
        binding.nextButton.isEnabled = true

        if (binding.motionLayout.currentState == R.id.onboarding_scene_avatar_edit) {
            return
        }

        binding.nextButton.text = getHrString(R.string.next)
        binding.motionLayout.transitionToState(R.id.onboarding_scene_avatar_edit)
        // Only on first entry into the scene: the inventory is loaded with the selected outfit,
        // and its callbacks are wired to the view model.
        binding.creatorInventoryView.apply {
            setupInventoryForCreator(state.selectedAvatar.outfit.toTypedArray())
            setOutfitChangedListener(object : OutfitChangedListener {
                override fun changeAvatarPosition(
                    equipped: Array<ClothingModel>,
                    expand: Boolean,
                    avatarZoom: AvatarZoom
                ) {
                    model.changeAvatarPosition(expand, avatarZoom)
                }

                override fun onOutfitChanged(
                    equipped: Array<ClothingModel>,
                    width: Int?,
                    height: Int?
                ) {
                    // The whole equipped array is sent as a list on each change, not just what
                    // changed.
                    model.setOutfit(equipped.toList())
                }

            })
        }
    }

    private fun showRoomPicker() {
        onBackPressedCallback.isEnabled = true
        binding.usernameEditText.hideKeyboard()

        // A repeated RoomPicker state does not set up the room preview listener or rebuild the
        // terms text again.
        if (binding.motionLayout.currentState == R.id.onboarding_scene_room_picker) {
            return
        }
        binding.nextButton.text = getHrString(R.string.done)
        binding.motionLayout.transitionToState(R.id.onboarding_scene_room_picker)
        // The room listener is set 250 ms later, reading _binding, so nothing happens if the view
        // was destroyed in the meantime; each pick shows that room's preview image.
        binding.roomPickerView.postDelayed(250L) {
            val currentBinding = _binding ?: return@postDelayed
            currentBinding.roomPickerView.roomPickerListener = {
                currentBinding.roomPickerImageView.setImageResource(it.previewResource())
            }
        }

        // The theme's primary color styles both links. LinkTouchMovementMethod makes the click
        // spans respond. The first composite opens the terms URL and the second opens the privacy
        // policy URL.
        getThemeColor(R.attr.colorPrimary).run {
            binding.termsAndService.movementMethod = LinkTouchMovementMethod.getInstance()
            binding.termsAndService.text = LocalizationParser(getHrString(R.string.agree_to_privacy_policy))
                .composite()
                .textColor(this)
                .bold(requireContext())
                .click({
                    requireContext().goToURL(getHrString(R.string.terms_of_service_url))
                })
                .create()
                .composite()
                .textColor(this)
                .bold(requireContext())
                .click({
                    requireContext().goToURL(getHrString(R.string.privacy_policy_url))
                })
                .create().parse()
        }
    }

    private fun showDateOfBirthPicker() {
        binding.usernameValidationView.isGone = true
        onBackPressedCallback.isEnabled = true
        binding.usernameEditText.hideKeyboard()
        // The label and the hidden validation view are set before the early return, so they are
        // correct even when the scene does not change.
        binding.nextButton.text = getHrString(R.string.next)

        if (binding.motionLayout.currentState == R.id.onboarding_scene_date_of_birth) {
            return
        }

        binding.motionLayout.transitionToState(R.id.onboarding_scene_date_of_birth)
        // The picker loses focus once the transition to the date scene starts.
        binding.dateOfBirthPicker.disableFocus()
    }

    /**
     * A suspend function because on first entry it waits for the transition to end. The validation
     * UI above the early return is refreshed on every UsernameEdit state.
     */
    private suspend fun showUsernameEdit(username: String, usernameValidation: OnboardingViewModel.UsernameValidation) {
        binding.makeItUniqueButton.isGone = true
        onBackPressedCallback.isEnabled = true
        binding.usernameEditText.setBackgroundTint(getColor(usernameValidation))

        binding.usernameValidationView.text = getMessage(usernameValidation)
        binding.usernameValidationView.setTextColor(ContextCompat.getColor(requireContext(), getColor(usernameValidation)))
        binding.usernameValidationView.setDrawableStart(requireContext(), getIconResId(usernameValidation))
        // A null message hides the view; getColor and getIconResId test the same null, so the
        // field tint stays gray and no icon is set.
        binding.usernameValidationView.isVisible = getMessage(usernameValidation) != null
        binding.makeItUniqueButton.setOnThrottledClickListener {
            LoginModule.onboardingViewModel.onReadyFor(this) { it.makeItUnique(username) }
        }
        // Visible only for a ServerValidation whose makeItUnique flag is true; a LocalValidation
        // always hides it.
        binding.makeItUniqueButton.isVisible = (usernameValidation as? OnboardingViewModel.UsernameValidation.ServerValidation)?.makeItUnique ?: false
        binding.nextButton.isEnabled = usernameValidation.valid
        usernameTextController.setText(username)

        if (binding.motionLayout.currentState == R.id.onboarding_scene_username_edit) {
            return
        }

        binding.creatorInventoryView.apply {
            setOutfitChangedListener(emptyOutfitChangedListener)
            clear()
        }
        binding.nextButton.text = getHrString(R.string.next)
        binding.motionLayout.transitionToState(R.id.onboarding_scene_username_edit)

        // The keyboard opens only after the username scene is fully shown.
        binding.motionLayout.awaitTransitionComplete(R.id.onboarding_scene_username_edit)
        binding.usernameEditText.showKeyboard()

        // On first entry the button is hidden again after the transition, overriding the
        // visibility set above; later states for this step stop early and keep the computed value.
        binding.makeItUniqueButton.isGone = true

        // Added only on first entry. The back, next and system back paths remove it, so moveAvatar
        // runs only while this step is shown.
        binding.motionLayout.viewTreeObserver.addOnGlobalLayoutListener(usernameEditLayoutListener)
    }

    /**
     * Green when a message exists and the name is valid, the theme's destructive color when a
     * message exists and it is invalid, otherwise gray_4; for example, TAKEN gives the destructive
     * color if it is not valid.
     */
    @ColorRes
    private fun getColor(usernameValidation: OnboardingViewModel.UsernameValidation): Int {
        return if (getMessage(usernameValidation) != null) {
            if (usernameValidation.valid) {
                R.color.crayola_green
            } else {
                getThemeColorRes(R.attr.colorDestructive)
            }
        } else {
            R.color.gray_4
        }
    }

    @DrawableRes
    private fun getIconResId(usernameValidation: OnboardingViewModel.UsernameValidation): Int? {
        // Follows the same rules as getColor: no icon when there is no message.
        return if (getMessage(usernameValidation) != null) {
            if (usernameValidation.valid) {
                R.drawable.ic_validation_ok
            } else {
                R.drawable.ic_validation_error
            }
        } else {
            null
        }
    }

    private fun getMessage(usernameValidation: OnboardingViewModel.UsernameValidation): String? {
        return when (usernameValidation) {
            is OnboardingViewModel.UsernameValidation.LocalValidation -> {
                usernameValidation.message
            }

            is OnboardingViewModel.UsernameValidation.ServerValidation -> {
                // This inner return leaves the function directly; any other result gives null, so
                // no message is shown.
                return when (usernameValidation.validationResult) {
                    OnboardingBridge.CheckUsernameResult.AVAILABLE -> getHrString(R.string.name_is_available)
                    OnboardingBridge.CheckUsernameResult.TAKEN -> getHrString(R.string.name_taken)
                    OnboardingBridge.CheckUsernameResult.UNACCEPTABLE -> getHrString(R.string.username_words_not_allowed)
                    OnboardingBridge.CheckUsernameResult.UNKNOWN -> {
                        getHrString(R.string.error)
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    private fun showDone(
        username: String,
        outfit: List<ClothingModel>,
        gender: Byte,
        starterRoom: StarterRoom,
        dateOfBirth: String
    ) {
        // Hands the final choices to the dialog. Only a SUCCESS result moves to the main
        // navigation graph; any other result keeps this fragment on screen.
        CreateUserDialogFragment.show(
            this,
            username,
            outfit,
            gender,
            starterRoom,
            dateOfBirth
        ) { result ->
            if (result == CreateUserDialogFragment.CreateUserDialogResult.SUCCESS) {
                findNavController().navigate(R.id.action_loginMenuFragment_to_mainNavigation)
            }
        }
    }
}
