/*
 * Drives a form for creating a new room or editing an existing one, in an MVP pairing where this
 * fragment turns widget events into calls on RoomOptionsContract.Presenter and the presenter calls
 * back view methods such as renderExistingRoomProfile, layoutUpdated or roomCreated to redraw.
 * initViews wires every spinner, watcher and list adapter first, with inputs disabled. It then
 * starts the presenter in create or edit mode, chosen from the fragment arguments. Inputs are
 * re-enabled only when the presenter answers with renderNewRoomCreation or
 * renderExistingRoomProfile. Results from screens opened from here come back through the callbacks
 * registered in onCreate and the BackResultManager codes popped in onViewRecreated.
 */
package com.valritix.android.featureroom.options

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.dialog.ProgressBarDialog
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.databinding.RoomOptionsFragmentBinding
import com.valritix.android.directory.categoryselect.RoomCategorySelectionFragment
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.content_language.ContentLanguageModule
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.getTextRes
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.extensions.displayStringRes
import com.valritix.android.featureroom.extensions.getLayoutDisplayName
import com.valritix.android.featureroom.extensions.stringFromAccessPolicy
import com.valritix.android.featureroom.moderation.BaseRoomModerationViewModel
import com.valritix.android.featureroom.moderation.RoomUsersAdapter
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.BannedUsersRoute
import com.hr.models.RoomCategorySelectionRoute
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomDirectorySubcategory
import com.hr.models.RoomProfile
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.models.room.RoomSpectatingOption
import com.hr.navigation.NavigationModule
import com.hr.ui.room.BannedUsersFragment
import javax.inject.Inject
import org.cocos2dx.lib.R

class RoomOptionsFragment : BaseCacheFragment(), RoomOptionsContract.View, DialogFragmentCallback {

    companion object {
        private const val ARG_MODE = "ARG_MODE"
        private const val ARG_ROOM_PROFILE = "ARG_ROOM_PROFILE"
        private const val ARG_CREW_ID = "ARG_CREW_ID"

        /**
         * Visitor limits in spinner order; a spinner position maps straight to a value, so
         * position 15 means 20, and renderVisitors(10) selects position 9.
         */
        val MAX_MEMBER_COUNTS = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 20, 25, 50)
        /**
         * Spinner order for the access spinner; ACCESS_POLICIES[position] and indexOf here are the
         * only mapping between a policy and its row, so reordering changes both directions
         * together.
         */
        val ACCESS_POLICIES = listOf(
            AccessPolicy.AccessPolicy_Everyone,
            AccessPolicy.AccessPolicy_OnlyMe,
            AccessPolicy.AccessPolicy_CrewOnly,
            AccessPolicy.AccessPolicy_MyTeleportsOnly,
            AccessPolicy.AccessPolicy_CrewTeleportsOnly,
            AccessPolicy.AccessPolicy_ModsAndDesignersOnly
        )
        /**
         * Yes sits at position 0 and No at position 1, which renderSpectating relies on through
         * indexOf.
         */
        val SPECTATING_OPTIONS = listOf(RoomSpectatingOption.Yes, RoomSpectatingOption.No)

        /**
         * Create-mode arguments carry a crew id but no room profile, so roomProfile reads as null
         * and the banned-users refresh callbacks do nothing.
         */
        fun buildCreateCrewRoomArgs(crewId: String): Bundle {
            return bundleOf(
                ARG_MODE to NavigationKeys.Room.roomOptionsModeCreate,
                ARG_CREW_ID to crewId
            )
        }

        /**
         * Edit mode needs a non-null roomProfile, because initViews force-unwraps it before
         * handing it to startRoomEdit.
         */
        fun buildArgs(mode: Int, roomProfile: RoomProfile?): Bundle {
            return bundleOf(
                ARG_MODE to mode,
                ARG_ROOM_PROFILE to roomProfile
            )
        }
    }

    @Inject lateinit var presenter: RoomOptionsContract.Presenter
    @Inject lateinit var backResultManager: BackResultManager

    private lateinit var loadingSpinner: ProgressBarDialog
    private lateinit var binding: RoomOptionsFragmentBinding
    private lateinit var adapter: RoomUsersAdapter
    private var nameTextWatcher: TextWatcher? = null
    private var infoTextWatcher: TextWatcher? = null

    /**
     * Lazy, so the arguments are read once on first use and cached for the fragment's life.
     */
    private val roomProfile: RoomProfile? by lazy { requireArguments().getSerializable(ARG_ROOM_PROFILE) as RoomProfile? }
    /**
     * getInt gives 0 when the key is absent; a mode matching neither create nor edit skips both
     * setup paths in initViews.
     */
    private val mode: Int by lazy { requireArguments().getInt(ARG_MODE) }
    private val crewId: String? by lazy { requireArguments().getString(ARG_CREW_ID) }
    /**
     * Name length bounds come from integer resources and are inclusive at both ends in
     * nameChanged.
     */
    private val minNameLength: Int by lazy { resources.getInteger(R.integer.room_name_min_length) }
    private val maxNameLength: Int by lazy { resources.getInteger(R.integer.room_name_max_length) }

    // The available content languages the repository holds; empty while it is still loading them.
    private val contentLanguages: List<ContentLanguage> by lazy {
        // Read as they are, not waited for: the repository loads on the main thread, which
        // initViews holds when it first reads this, so waiting here would never end.
        ContentLanguageModule.contentLanguageRepository().state.availableContentLanguages
    }

    override fun getLayoutResource(): Int = com.pz.life.android.R.layout.room_options_fragment

    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the category picker's result reaches this fragment; a null
        // subcategory is ignored rather than clearing the current choice.
        RoomCategorySelectionFragment.onNewSubcategorySelected(this) { subcategory ->
            if (subcategory != null) {
                presenter.categorySelected(subcategory.category, subcategory)
            }
        }
        // Only a positive update triggers a refresh, and only in edit mode where roomProfile
        // exists; a missing identifier is sent as an empty string.
        BannedUsersFragment.onBannedUsersUpdated(this) { updated ->
            if (updated) {
                roomProfile?.let { profile ->
                    presenter.refresh(profile.roomInfo.address.identifier?.value ?: "")
                }
            }
        }
    }

    override fun onBackPressed(): Boolean = findNavController().navigateUp()

    override fun initViews() {
        binding = RoomOptionsFragmentBinding.bind(requireView())
        // Inputs stay disabled until the presenter replies with renderNewRoomCreation or
        // renderExistingRoomProfile, so no edit can reach it before it holds a profile.
        disableInputViews()
        loadingSpinner = ProgressBarDialog(requireContext())
        binding.visitorsSpinner.setAdapter(
            ArrayAdapter<String>(
                requireContext(),
                R.layout.room_profile_spinner_item,
                MAX_MEMBER_COUNTS.map { resources.getHrString(R.string.max_amount, it) }
            )
        )
        binding.visitorsSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // setAdapter and setSelection can fire onItemSelected without a user action; this
                // check keeps those calls from reaching the presenter until it reports isReady.
                if (presenter.isReady) {
                    presenter.maxMembersUpdated(MAX_MEMBER_COUNTS[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        })

        // Each spinner touch listener hides the keyboard and returns false, so the spinner still
        // receives the touch and opens its dropdown.
        binding.visitorsSpinner.setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }

        binding.layoutSpinner.setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }

        binding.contentLanguageSpinner.setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }

        binding.accessSpinner.setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }

        binding.spectatingSpinner.setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }
        binding.contentLanguageSpinner.setAdapter(
            ArrayAdapter<String>(
                requireContext(),
                R.layout.room_profile_spinner_item,
                contentLanguages.map { it.displayValue }
            )
        )
        // contentLanguages is lazy and fixed at first read, so this lookup uses the same list that
        // built the adapter and positions always line up.
        binding.contentLanguageSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (presenter.isReady) {
                    presenter.contentLanguageUpdated(contentLanguages[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        })

        binding.accessSpinner.setAdapter(
            ArrayAdapter<String>(
                requireContext(),
                R.layout.room_profile_spinner_item,
                ACCESS_POLICIES.map { resources.getString(it.stringFromAccessPolicy()) }
            )
        )
        binding.accessSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (presenter.isReady) {
                    presenter.accessPolicyUpdated(ACCESS_POLICIES[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        })

        binding.bannedUsersTextView.setOnThrottledClickListener {
            NavigationModule.router().push(BannedUsersRoute)
        }

        // Watchers are attached before the mode setup, so text that the presenter later renders
        // into the fields is echoed back through nameChanged and roomInfoUpdated.
        setupTextWatchers()

        binding.cancelButton.setOnThrottledClickListener {
            hideKeyboard()
            findNavController().navigateUp()
        }

        binding.spectatingSpinner.setAdapter(
            ArrayAdapter<String>(
                requireContext(),
                R.layout.room_profile_spinner_item,
                SPECTATING_OPTIONS.map { getString(it.displayStringRes()) }
            )
        )
        binding.spectatingSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (presenter.isReady) {
                    presenter.spectatingOptionsUpdated(SPECTATING_OPTIONS[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        })

        // The adapter reports three kinds of user taps through these method references: options,
        // profile and add-users.
        adapter = RoomUsersAdapter(
            this::onUserOptionsClicked,
            this::onUserClicked,
            this::onAddUsersClicked
        )
        binding.userModerationList.layoutManager = LinearLayoutManager(context)
        binding.userModerationList.adapter = adapter

        if (mode == NavigationKeys.Room.roomOptionsModeCreate) {
            setupForCreateRoom()
        } else if (mode == NavigationKeys.Room.roomOptionsModeEdit) {
            // Converts the serialized RoomProfile into the RoomProfileModel the presenter works
            // with.
            setupForEditRoom(roomProfile!!.toBridge())
        }
    }

    /**
     * Opens moderation with the presenter's current profile, which may include unsaved edits made
     * on this screen.
     */
    private fun onAddUsersClicked() {
        findNavController().navigate(
            com.pz.life.android.R.id.action_global_to_roomModerationFragment,
            bundleOf(
                NavigationKeys.Room.roomProfile to presenter.getCurrentRoomProfile()
            )
        )
    }

    private fun onUserOptionsClicked(user: UserModel) {
        // Action codes 0 and 1 carry the user as their value; onDialogAction maps 0 to opening the
        // profile and 1 to removing moderation.
        showDialog {
            userImage(user, 0, user)
            primaryDestructiveButton(R.string.remove, 1, user)
        }
    }

    private fun onUserClicked(user: UserModel) {
        NavigationModule.router().push(UserIdProfileRoute(UserId(user.userId)))
    }

    /**
     * spectatingSpinner is not part of this set, so its enabled state is left as the layout
     * defines it.
     */
    private fun disableInputViews() {
        binding.infoInput.isEnabled = false
        binding.nameInput.isEnabled = false
        binding.layoutSpinner.isEnabled = false
        binding.accessSpinner.isEnabled = false
        binding.visitorsSpinner.isEnabled = false
        binding.contentLanguageSpinner.isEnabled = false
        binding.bannedUsersTextView.isEnabled = false
    }

    private fun enableInputViews() {
        binding.infoInput.isEnabled = true
        binding.nameInput.isEnabled = true
        binding.layoutSpinner.isEnabled = true
        binding.accessSpinner.isEnabled = true
        binding.visitorsSpinner.isEnabled = true
        binding.contentLanguageSpinner.isEnabled = true
        binding.bannedUsersTextView.isEnabled = true
    }

    /**
     * Creation hides the spectating and banned-users rows, since there is no existing room to ban
     * from or spectate yet.
     */
    private fun setupForCreateRoom() {
        binding.spectatingLabel.visibility = View.GONE
        binding.spectatingSpinner.visibility = View.GONE
        binding.spectatingDivider.visibility = View.GONE
        binding.bannedUsersLabel.visibility = View.GONE
        binding.bannedUsersDivider.visibility = View.GONE
        binding.bannedUsersTextView.visibility = View.GONE
        binding.divider.visibility = View.GONE
        presenter.startRoomCreation(crewId)
        // Only dims the button; setSaveButtonEnabled wires the save action once nameChanged sees a
        // name of valid length.
        binding.saveButton.alpha = 0.25f
    }

    /**
     * Editing hides the layout row and shows the banned-users count that renderBannedUsers later
     * fills in.
     */
    private fun setupForEditRoom(roomProfile: RoomProfileModel) {
        binding.saveButton.setText(R.string.save)
        binding.title.setText(R.string.room_settings)
        binding.layoutGroup.visibility = View.GONE
        binding.bannedUsersLabel.visibility = View.VISIBLE
        binding.bannedUsersDivider.visibility = View.VISIBLE
        binding.bannedUsersTextView.visibility = View.VISIBLE
        presenter.startRoomEdit(roomProfile)
    }

    /**
     * Both branches replace the click listener, so a disabled button keeps an empty handler and a
     * tap does nothing.
     */
    private fun setSaveButtonEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            binding.saveButton.setOnThrottledClickListener {
                hideKeyboard()
                presenter.saveClicked()
            }
            binding.saveButton.alpha = 1f
        } else {
            binding.saveButton.setOnThrottledClickListener { }
            binding.saveButton.alpha = 0.25f
        }
    }

    override fun showLayoutPicker(currentLayout: String) {
        findNavController().navigate(com.pz.life.android.R.id.action_global_to_roomLayoutFragment, Bundle().apply {
            // An empty layout name is not passed, so the picker opens without a preselected
            // layout.
            if (currentLayout.isNotEmpty()) {
                putString(NavigationKeys.Room.selectedRoomLayout, currentLayout)
            }
        })
    }

    /**
     * Called when the view returns from a pushed screen; the watchers are attached again and the
     * inputs enabled before any popped result is applied.
     */
    override fun onViewRecreated() {
        super.onViewRecreated()
        setupTextWatchers()
        enableInputViews()
        // Reads and clears the layout picker's result; only result code 7001 with a non-null
        // Intent is applied, and a missing "roomLayout" extra would throw.
        val (resultCode, result) = backResultManager.popResult(7000)
        if (resultCode == 7001 && result != null) {
            presenter.layoutSelected(result.getStringExtra("roomLayout")!!)
        }

        // A 7101 code here triggers the same edit-mode refresh as the banned-users callback; the
        // Intent itself is ignored.
        val (codes, _) = backResultManager.popResult(7100)
        if (codes == 7101) {
            roomProfile?.let { profile ->
                presenter.refresh(profile.roomInfo.address.identifier?.value ?: "")
            }
        }
    }

    /**
     * Watchers are removed before the binding's views go away so stale listeners do not call the
     * presenter; the progress dialog is dismissed so it cannot outlive the view.
     */
    override fun onDestroyView() {
        infoTextWatcher?.let { binding.infoInput.removeTextChangedListener(it) }
        nameTextWatcher?.let { binding.nameInput.removeTextChangedListener(it) }
        loadingSpinner.dismiss()
        super.onDestroyView()
    }

    /**
     * Enabling save first lets nameChanged, fired by the setText below, turn it back off when the
     * stored name falls outside the allowed length.
     */
    override fun renderExistingRoomProfile(roomProfile: RoomProfileModel) {
        enableInputViews()
        setSaveButtonEnabled(true)
        binding.nameInput.setText(roomProfile.roomInfoModel.roomName)
        binding.infoInput.setText(roomProfile.roomDescription)
        renderLayout(roomProfile.layoutName, false)
        renderVisitors(roomProfile.roomInfoModel.maxMemberCount)
        renderAccessPolicy(roomProfile.roomInfoModel.accessPolicy)
        // Wraps the stored language string so renderContentLanguage can look it up by equality in
        // contentLanguages.
        renderContentLanguage(ContentLanguage(roomProfile.roomInfoModel.contentLanguage))
        renderBannedUsers(roomProfile.bannedUsersCount)
        renderCategory(roomProfile.category, roomProfile.subcategory)
        renderSpectating(roomProfile.allowSpectating)
    }

    private fun renderSpectating(allowSpectating: Boolean) {
        // Yes maps to position 0 and No to position 1 of SPECTATING_OPTIONS.
        val selected = if (allowSpectating) { RoomSpectatingOption.Yes } else { RoomSpectatingOption.No }
        binding.spectatingSpinner.setSelection(SPECTATING_OPTIONS.indexOf(selected))
    }

    override fun categoryUpdated(currentRoomProfile: RoomProfileModel) {
        renderCategory(currentRoomProfile.category, currentRoomProfile.subcategory)
    }

    private fun renderCategory(category: RoomDirectoryCategory, subcategory: RoomDirectorySubcategory?) {
        // Prefers the subcategory's display name; with no subcategory the category's own text
        // resource is shown.
        val text = subcategory?.displayName?.value ?: getString(category.getTextRes())

        binding.currentCategory.setText(text)
        // The click passes the current subcategory key, null when none, so the picker can mark it;
        // the choice returns through the callback registered in onCreate.
        binding.currentCategory.setOnThrottledClickListener {
            NavigationModule.router().push(RoomCategorySelectionRoute(subcategory?.key))
        }
    }

    override fun accessPolicyUpdated(accessPolicy: AccessPolicy) {

    }

    private fun renderVisitors(visitorLimit: Int) {
        // A limit not in MAX_MEMBER_COUNTS, say 16, gives index -1, and that value goes to
        // setSelection unchanged.
        val index = MAX_MEMBER_COUNTS.indexOf(visitorLimit)
        binding.visitorsSpinner.setSelection(index)
    }

    private fun renderContentLanguage(contentLanguage: ContentLanguage) {
        // A language missing from the snapshot, including when the snapshot is empty, yields -1
        // here.
        val index = contentLanguages.indexOf(contentLanguage)
        binding.contentLanguageSpinner.setSelection(index)
    }

    private fun renderBannedUsers(leftUsers: Long) {
        binding.bannedUsersTextView.setText(leftUsers.toString())
    }

    /**
     * The layout spinner holds a single entry, the display name of the current layout, so it shows
     * a value rather than offering a choice.
     */
    private fun renderLayout(layoutName: String, clickable: Boolean) {
        binding.layoutSpinner.adapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.room_profile_spinner_item,
            arrayOf(resources.getString(RoomProfileModel.getLayoutDisplayName(layoutName)))
        )
        // With one entry, position 0 is always the current layout.
        binding.layoutSpinner.setSelection(0)
        if (clickable) {
            // Replaces the keyboard-hiding touch listener; a released touch opens the layout picker.
            binding.layoutSpinner.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // The layout name captured when this listener was set is what the presenter
                    // receives; a later call with clickable false leaves that listener in place.
                    presenter.layoutClicked(layoutName)
                }
                false
            }
        }
    }

    private fun renderAccessPolicy(accessPolicy: AccessPolicy) {
        val index = ACCESS_POLICIES.indexOf(accessPolicy)
        binding.accessSpinner.setSelection(index)
    }

    override fun maxMembersUpdated(maxMembers: Int) {
        renderVisitors(maxMembers)
    }

    override fun contentLanguageUpdated(contentLanguage: ContentLanguage) {
        renderContentLanguage(contentLanguage)
    }

    override fun layoutUpdated(layoutName: String, clickable: Boolean) {
        renderLayout(layoutName, clickable)
    }

    /**
     * A successful edit save clears the spinner and keyboard, then returns to the previous screen.
     */
    override fun roomUpdated(roomProfileModel: RoomProfileModel) {
        hideLoadingSpinner()
        hideKeyboard()
        findNavController().navigateUp()
    }

    /**
     * Out-of-range names are not forwarded, so the presenter keeps the last valid name while the
     * field shows alert colour and save is disabled.
     */
    private fun nameChanged(name: String) {
        if (name.length in minNameLength..maxNameLength) {
            // Reads the field again rather than using the parameter; both hold the same text when
            // called from the watcher.
            presenter.nameChanged(binding.nameInput.text.toString())
            binding.nameInput.setTextColor(getThemeColor(R.attr.colorOnBackground))
            setSaveButtonEnabled(true)
        } else {
            binding.nameInput.setTextColor(getThemeColor(R.attr.colorAlert))
            setSaveButtonEnabled(false)
        }
    }

    /**
     * Seeds the presenter with creation defaults: 10 visitors, which is position 9 of
     * MAX_MEMBER_COUNTS, open access, layout "user-8x8", and the Chat category with no
     * subcategory.
     */
    override fun renderNewRoomCreation() {
        enableInputViews()
        val accessPolicy = AccessPolicy.AccessPolicy_Everyone
        presenter.maxMembersUpdated(10)
        presenter.accessPolicyUpdated(accessPolicy)
        presenter.layoutSelected("user-8x8")
        presenter.categorySelected(RoomDirectoryCategory.Chat, null)
    }

    /**
     * Pushes codes 8000 and 8001 with the new room id under "roomId" before navigating up, so the
     * previous screen can pop the result when it returns.
     */
    override fun roomCreated(newRoomId: String) {
        hideLoadingSpinner()
        backResultManager.pushResult(
            8000,
            8001,
            Intent().apply { putExtra("roomId", newRoomId) }
        )
        findNavController().navigateUp()
    }

    override fun hideLoadingSpinner() {
        loadingSpinner.hide()
    }

    override fun showLoadingSpinner() {
        loadingSpinner.show()
    }

    /**
     * The moderation header stays hidden until the presenter supplies moderation items.
     */
    override fun showRoomModeration(viewModels: List<BaseRoomModerationViewModel>) {
        binding.roomModerationHeader.visibility = View.VISIBLE
        adapter.setItems(viewModels)
    }

    /**
     * The value is the UserModel passed as the third argument when the dialog was built in
     * onUserOptionsClicked.
     */
    override fun onDialogAction(action: Int, value: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            0 -> { NavigationModule.router().push(UserIdProfileRoute(UserId((value as UserModel).userId))) }
            1 ->presenter.removeUserModeration(value as UserModel)
        }
    }

    /**
     * Both watchers fire on every text change, including programmatic setText, and replace any
     * references stored from an earlier call.
     */
    private fun setupTextWatchers() {
        infoTextWatcher = binding.infoInput.addTextChangedListener {
            presenter.roomInfoUpdated(binding.infoInput.text.toString())
        }

        nameTextWatcher = binding.nameInput.addTextChangedListener {
            nameChanged(binding.nameInput.text.toString())
        }
    }
}
