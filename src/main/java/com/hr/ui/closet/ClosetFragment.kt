/*
 * Shows the player's closet: grids of clothing, pets, body colours and NFT outfits, a
 * saved-outfits view, filter chips, a colour picker and a toolbar whose look depends on a
 * ClosetConfig read from the fragment arguments. onCreate subscribes render to the view model's
 * states, sends InitClosetAction and starts four collectors. onViewCreated wires each view so that
 * user input goes back through the viewModel infix as an action. Every Loaded state is redrawn in
 * full by renderLoaded, which also handles the one-shot save result. Views are reached through a
 * binding that exists only between onCreateView and onDestroyView.
 */
package com.hr.ui.closet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ClosetFragmentBinding
import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryPetsAdapter
import com.valritix.android.featureavatarinventory.inventory.NewAvatarInventoryAdapter
import com.valritix.android.featureavatarinventory.inventory.NewAvatarInventoryColorAdapter
import com.valritix.android.featureavatarinventory.inventory.NftOutfitsAdapter
import com.valritix.android.featurecommon.color.ColorPickerLayout
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.DialogPosition
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.hr.avatar.AvatarInventoryColorDisplayItem
import com.hr.avatar.AvatarInventoryDisplayItem
import com.hr.avatar.AvatarInventoryPetDisplayItem
import com.hr.avatar.ClosetConfig
import com.hr.avatar.ClosetViewModel
import com.hr.extensions.toShoppableGameItem
import com.hr.models.ClothingCategoryFilterType
import com.hr.models.ClothingFilterType
import com.hr.models.Clothing
import com.hr.models.ErrorMessageToastInAppNotification
import com.hr.models.Gender
import com.hr.models.MessageCheckToastInAppNotification
import com.hr.models.Outfit
import com.hr.models.closet.ClothingSortOrder
import com.hr.models.quest.OutfitOfTheDay
import com.hr.navigation.NavigationModule
import com.hr.ui.filter.ClothingSortOrderDialogFragment
import com.hr.ui.filter.ClothingTypeFilterDialogFragment
import com.hr.ui.filter.GenderFilterDialogFragment
import com.hr.ui.search.SearchModule
import com.hr.ui.shop.marketplace.allistings.ColorFilterDialogFragment
import com.hr.ui.startergoals.StarterGoalsDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * onDialogAction is left empty, so dialog actions that reach this fragment through
 * DialogFragmentCallback are ignored.
 */
class ClosetFragment : Fragment(R.layout.closet_fragment), AutoScoped, DialogFragmentCallback {

    /**
     * Holds the view binding from onCreateView until onDestroyView, and is null outside that
     * window.
     */
    private var _binding: ClosetFragmentBinding? = null
    /**
     * Throws NullPointerException when read while the view does not exist. Delayed callbacks such
     * as scrollToTop and the fade-out in showItemName read _binding instead.
     */
    internal val binding get() = _binding!!

    /**
     * Read from the "ARG_CONFIG" argument that the companion builders set. onCreate uses it first,
     * so arguments must be attached before creation. requireArguments throws if there are none,
     * and the cast throws if the stored value is not a ClosetConfig.
     */
    private val config by lazy { requireArguments().getSerializable("ARG_CONFIG") as ClosetConfig }

    /**
     * The lazy adapters are built once per fragment instance and are reused when the view is
     * recreated. Their click handlers keep a reference to this fragment.
     */
    private val clothingAdapter by lazy {
        NewAvatarInventoryAdapter(ClothingClickHandler(this), ClothingLongClickHandler(this))
    }

    private val petsAdapter by lazy {
        AvatarInventoryPetsAdapter(ClosetPetClickAction(this), ClosetPetLongClickAction(this))
    }

    /**
     * Uses a function reference, so picking a body colour goes straight to onColorSelected.
     */
    private val colorsAdapter by lazy {
        NewAvatarInventoryColorAdapter(::onColorSelected)
    }

    private val nftAdapter by lazy {
        NftOutfitsAdapter(
                NftOutfitClickHandler(this),
                NftOutfitDialogHandler(this)
        )
    }

    /**
     * Runs after onCreateView, so binding is set. Every listener here is registered again each
     * time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collapseSearchWhenKeyboardHidden(view)

        binding.clothingRecyclerView.apply {
            setHasFixedSize(true)
            // Remove all item animations
            itemAnimator = null
            adapter = clothingAdapter
            layoutManager = GridLayoutManager(this@ClosetFragment.context, 4)
        }

        binding.petsRecyclerView.apply {
            setHasFixedSize(true)
            // Remove all item animations
            itemAnimator = null
            adapter = petsAdapter
            layoutManager = GridLayoutManager(this@ClosetFragment.context, 4)
        }

        binding.colorsRecyclerView.apply {
            adapter = colorsAdapter
            layoutManager = GridLayoutManager(this@ClosetFragment.context, 4)
        }

        // The NFT grid has three columns, while the other grids have four.
        binding.nftRecyclerView.apply {
            adapter = nftAdapter
            layoutManager = GridLayoutManager(this@ClosetFragment.context, 3)
        }

        binding.closeButton.setOnThrottledClickListener(ClosetBackClickHandler)

        // Reads config when the click happens, so the button saves an outfit of the day or saves
        // the closet depending on the arguments.
        binding.actionButton.setOnThrottledClickListener {
            onActionButtonClick(config)
        }

        binding.undoButton.setOnThrottledClickListener {
            viewModel(ClosetUndoAction)
        }

        // Each filter dialog sends its result back through this fragment, and each callback turns
        // that result into the matching view-model action.
        ColorFilterDialogFragment.onColorFilterChanged(this) {
            viewModel(ClosetFilterColorsAction(it))
        }

        GenderFilterDialogFragment.onGenderFilterChanged(this) {
            viewModel(ClosetFilterGenderAction(it))
        }

        ClothingSortOrderDialogFragment.onSortChanged(this) {
            viewModel(ClosetSortOrderAction(it))
        }

        ClothingTypeFilterDialogFragment.onClothingCategoryChanged(this) {
            viewModel(ClosetClothingTypeFilterAction(it))
        }

        binding.closetFiltersContainer.clearAllFiltersButton.setOnThrottledClickListener {
            viewModel(ClosetClearFiltersAction)
        }

        binding.closetFiltersContainer.inventoryStarredFilterView.setOnThrottledClickListener {
            viewModel(ClosetToggleStarredAction)
        }

        // Only the colour value is forwarded. The index the picker reports is dropped.
        binding.inventoryColorPicker.setOnColorSelectedListener(object : ColorPickerLayout.OnColorSelectedListener {
            override fun onColorSelected(color: Int, index: Int) {
                viewModel(ClosetCategoryColorSelectAction(color))
            }
        })

        // Runs ClosetViewOnPreDrawRunnable once, just before bottomContainer is first drawn, after
        // it has been measured, and then removes the listener.
        OneShotPreDrawListener.add(
            binding.bottomContainer,
            ClosetViewOnPreDrawRunnable(binding.bottomContainer, this)
        )

        // Toolbar and filter styling depend only on config, so they are applied once per view and
        // not on every render.
        setupToolbar(config)
        setupFilters(config)
    }

    /**
     * Public because colorsAdapter calls it through a function reference. It wraps the item in
     * ColorSelectedAction.
     */
    fun onColorSelected(item: AvatarInventoryColorDisplayItem) {
        viewModel(ColorSelectedAction(item))
    }

    /**
     * A locked item opens the starter goals dialog instead of the item dialog. isMulti is true
     * only for the outfit-of-the-day picker. It is passed as the fourth argument and its negation
     * as the fifth, while the third argument is always true.
     */
    internal fun onItemLongClicked(item: AvatarInventoryDisplayItem) {
        if (item.isLocked) {
            StarterGoalsDialogFragment.show(requireActivity().supportFragmentManager)
        } else {
            val isMulti = config is ClosetConfig.OutfitOfTheDayPicker
            GameItemDialog.show(
                requireActivity().supportFragmentManager,
                item.clothing.toShoppableGameItem(),
                true,
                isMulti,
                !isMulti
            )
        }
    }

    /**
     * Uses fixed flags (true, false, true). The pet is converted with the descriptor bridge from
     * BridgeModule before the dialog is shown.
     */
    internal fun onPetItemLongClicked(item: AvatarInventoryPetDisplayItem) {
        GameItemDialog.show(
            requireActivity().supportFragmentManager,
            item.pet.toShoppableGameItem(BridgeModule.descriptorBridge()),
            true,
            false,
            true
        )
    }

    /**
     * A locked item shows the starter goals dialog, and an unlocked one becomes
     * ClosetItemClickAction.
     */
    internal fun onItemClicked(item: AvatarInventoryDisplayItem) {
        if (item.isLocked) {
            StarterGoalsDialogFragment.show(requireActivity().supportFragmentManager)
        } else {
            viewModel(ClosetItemClickAction(item))
        }
    }

    /**
     * The order here is: choose the background colour, subscribe render to states, send
     * InitClosetAction, then start the collectors. Example: an OutfitOfTheDayPicker config
     * resolves colorSurfaceVariant, and every other config resolves colorClosetBackground.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val defaultColor =
            this.getThemeColor(if (config is ClosetConfig.OutfitOfTheDayPicker) R.attr.colorSurfaceVariant else R.attr.colorClosetBackground)
        ClosetModule.viewModel.collectStatesOn(this, requireContext(), config) { _, state -> render(state) }

        viewModel(InitClosetAction(defaultColor, this))
        // The block runs with the view model as receiver, so this@viewModel hands the same
        // instance to each collector. launchWhenCreated suspends each coroutine while the
        // lifecycle is below CREATED, and lifecycleScope cancels them when the fragment is
        // destroyed.
        viewModel {
            lifecycleScope.launchWhenCreated {
                collectSaveOutfitOfTheDay()
            }
            lifecycleScope.launchWhenCreated {
                CollectOutfitOfTheDayInfo(this@viewModel, this@ClosetFragment)
            }
            lifecycleScope.launchWhenCreated {
                CollectLabelDisplay(this@viewModel, this@ClosetFragment)
            }
            lifecycleScope.launchWhenCreated {
                CollectPreviewVisibility(this@viewModel)
            }
        }
    }

    /**
     * Overriding this means the layout id given to the Fragment constructor is not inflated by the
     * default code. The binding inflates the layout without attaching it, and the framework
     * attaches the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ClosetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clears the binding before super, so no view references outlive the view.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * An exhaustive when over the three configs. Default and StyleChallengeOutfitPicker look the
     * same. The outfit-of-the-day picker shows the hashtag with a leading "#" (a hashtag of summer
     * shows "#summer"), hides the camera icon and labels the action button Next.
     */
    private fun setupToolbar(config: ClosetConfig) {
        when (config) {
            is ClosetConfig.Default -> {
                binding.outfitOfTheDayHashtag.isVisible = false
                binding.iconClosetCamera.isVisible = true
                binding.actionButton.setText(R.string.save)
            }
            is ClosetConfig.OutfitOfTheDayPicker -> {
                binding.outfitOfTheDayHashtag.text = "#${config.outfitOfTheDay.hashtag}"
                binding.outfitOfTheDayHashtag.isVisible = true
                binding.iconClosetCamera.isVisible = false
                binding.actionButton.setText(R.string.next)
            }
            is ClosetConfig.StyleChallengeOutfitPicker -> {
                binding.outfitOfTheDayHashtag.isVisible = false
                binding.iconClosetCamera.isVisible = true
                binding.actionButton.setText(R.string.save)
            }
        }
    }

    /**
     * The outfit-of-the-day picker gets a rounded-top drawable and no starred filter. Other
     * configs get the theme's colorBackground and show the starred filter.
     */
    private fun setupFilters(config: ClosetConfig) {
        binding.closetFiltersContainer.apply {
            if (config is ClosetConfig.OutfitOfTheDayPicker) {
                root.setBackgroundResource(R.drawable.background_radius_20_top_background)
                inventoryStarredFilterView.isVisible = false
            } else {
                root.setBackgroundColor(getThemeColor(R.attr.colorBackground))
                inventoryStarredFilterView.isVisible = true
            }
        }
    }

    /**
     * Builds a bottom-positioned dialog through the showDialog builder: an image layout, a message
     * from ClosetOutfitOfTheDayInfoText for this day, and a Create outfit button.
     */
    internal fun showOutfitOfTheDayInfoDialog(day: OutfitOfTheDay) {
        showDialog {
            image(R.layout.ootd_info_dialog_image)
            message(ClosetOutfitOfTheDayInfoText(this@ClosetFragment, day))
            primaryButton(R.string.create_outfit)
            dialogPosition(DialogPosition.BOTTOM)
        }
    }

    /**
     * Runs on every Loaded state. Click listeners are set again each time so they capture the
     * current selections and not stale ones.
     */
    private fun renderFilters(loaded: ClosetViewModel.State.Loaded) {
        binding.closetFiltersContainer.apply {
            // Clear all button
            clearAllFiltersButton.visibility = if (loaded.areFiltersActive()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Filter section only shows in clothing and pets mode
            root.visibility = if (loaded.activeClothingGroup.isClothingOrPetsCategory) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The starred chip shows as active whenever a starred filter is present, whatever its
            // contents.
            inventoryStarredFilterView.setActive(loaded.currentClothingFilter.starredFilter != null)
            // The rest of the filters only show in the clothing section
            sort.visibility = if (loaded.activeClothingGroup.isClothingCategory) {
                View.VISIBLE
            } else {
                View.GONE
            }
            colorFilter.visibility = if (loaded.activeClothingGroup.isClothingCategory) {
                View.VISIBLE
            } else {
                View.GONE
            }
            genderFilter.visibility = if (loaded.activeClothingGroup.isClothingCategory) {
                View.VISIBLE
            } else {
                View.GONE
            }
            typeFilter.visibility = if (loaded.activeClothingGroup.isClothingCategory) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Render colour filter
        val selectedColors = loaded.currentClothingFilter.colorFilter?.colors?.toSet()
        // A null colour filter resets the chip. The dialog opened from the chip then gets an empty
        // set as its starting selection.
        if (selectedColors != null) {
            binding.closetFiltersContainer.colorFilter.setColors(selectedColors)
        } else {
            binding.closetFiltersContainer.colorFilter.reset()
        }
        binding.closetFiltersContainer.colorFilter.setOnThrottledClickListener {
            ColorFilterDialogFragment.show(this, selectedColors ?: emptySet())
        }

        // Render gender filter
        val selectedGender = loaded.currentClothingFilter.genderFilter?.gender ?: Gender.Unknown
        // A missing gender filter and an explicit Gender.Unknown are treated the same: the chip
        // resets and shows no label.
        binding.closetFiltersContainer.genderFilter.apply {
            if (selectedGender == Gender.Unknown) {
                reset()
            } else {
                setLabel(selectedGender.displayName(context))
            }
        }
        binding.closetFiltersContainer.genderFilter.setOnThrottledClickListener {
            GenderFilterDialogFragment.show(this, selectedGender)
        }

        // Render sort filter
        val defaultSortOrder = when (config) {
            is ClosetConfig.OutfitOfTheDayPicker -> {
                // For OOTD the default sort is by type
                ClothingSortOrder.Type
            }
            else -> {
                ClothingSortOrder.LastUsed
            }
        }
        // The chip shows a label only when the order differs from the default for this config.
        // Example: Type resets the chip in the outfit-of-the-day picker, but shows its name under
        // Default, where LastUsed is the default.
        binding.closetFiltersContainer.sort.apply {
            if (loaded.sortOrder == defaultSortOrder) {
                reset()
            } else {
                setLabel(loaded.sortOrder.displayName(requireContext()))
            }
        }
        binding.closetFiltersContainer.sort.setOnThrottledClickListener {
            // OOTD offers only type and rarity, otherwise every order except DescriptorId
            val sortOrders = when (config) {
                is ClosetConfig.OutfitOfTheDayPicker -> {
                    listOf(ClothingSortOrder.Type, ClothingSortOrder.Rarity)
                }
                else -> {
                    ClothingSortOrder.values().filterNot { it == ClothingSortOrder.DescriptorId }
                }
            }
            ClothingSortOrderDialogFragment.show(this, sortOrders, loaded.sortOrder)
        }

        // Render category filter
        val selectedClothingFilterType = loaded.currentClothingFilter.typeFilter?.type
        // Finds the first category whose clothingGroup matches the active group. If there is none,
        // the chip is hidden here, which overrides the visibility set earlier from
        // isClothingCategory.
        val selectedClothingCategory = ClothingCategoryFilterType.values().find {
            it.clothingGroup == loaded.activeClothingGroup
        }
        // Looks up the selected type inside that category's filters. When nothing matches,
        // activeClothingFilter is null and the chip resets.
        val activeClothingFilter = selectedClothingCategory?.filters?.find {
            it.filterType == selectedClothingFilterType
        }
        binding.closetFiltersContainer.typeFilter.apply {
            visibility = if (selectedClothingCategory != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (selectedClothingCategory != null) {
                setOnThrottledClickListener {
                    ClothingTypeFilterDialogFragment.show(
                        this@ClosetFragment, selectedClothingCategory, activeClothingFilter
                    )
                }
                // A Default filter counts as no filter, so only a non-default type puts its name
                // on the chip.
                if (activeClothingFilter == null || activeClothingFilter is ClothingFilterType.Default) {
                    reset()
                } else {
                    setLabel(activeClothingFilter.displayName(context))
                }
            }
        }
    }

    /**
     * Handles the one-shot change state first, then feeds the adapters, switches views, sets the
     * category tabs, the filters, the colour picker and the undo button.
     */
    private fun renderLoaded(loaded: ClosetViewModel.State.Loaded) {
        renderChangeState(loaded.outfitChangeState)
        colorsAdapter.submitList(loaded.availableBodyColors)
        // The callback runs after the list diff is committed, so the jump to the top happens
        // against the new list and not the old one.
        clothingAdapter.submitList(loaded.clothingDisplayItems) {
            if (loaded.scrollToTop) {
                scrollToTop()
            }
        }
        petsAdapter.submitList(loaded.petDisplayItems)
        nftAdapter.submitList(loaded.nfts)

        // At most one of these five views is visible: the one that matches displayMode. A display
        // mode outside these five hides them all.
        binding.clothingRecyclerView.visibility =
            if (loaded.displayMode == ClosetViewModel.DisplayMode.Clothing) View.VISIBLE else View.GONE
        binding.petsRecyclerView.visibility =
            if (loaded.displayMode == ClosetViewModel.DisplayMode.Pets) View.VISIBLE else View.GONE
        binding.colorsRecyclerView.visibility =
            if (loaded.displayMode == ClosetViewModel.DisplayMode.BodyColors) View.VISIBLE else View.GONE
        binding.savedOutfitsView.visibility =
            if (loaded.displayMode == ClosetViewModel.DisplayMode.SavedOutfits) View.VISIBLE else View.GONE

        binding.nftRecyclerView.visibility =
            if (loaded.displayMode == ClosetViewModel.DisplayMode.Nft) View.VISIBLE else View.GONE

        binding.inventoryCategoryView.setClothingGroupTypes(
            loaded.availableClothingCategories,
            loaded.activeClothingGroup
        )

        // The listener is replaced on every render. Picking a tab sends
        // ClosetClothingGroupSelectAction.
        binding.inventoryCategoryView.setOnClothingGroupTypeSelectedListener {
            viewModel(ClosetClothingGroupSelectAction(it))
        }
        renderFilters(loaded)

        // The picker is cleared and refilled on every render, in reversed order, and is hidden
        // when the category has no colours.
        binding.inventoryColorPicker.visibility =
            if (loaded.currentCategoryColors.isEmpty()) View.GONE else View.VISIBLE

        binding.inventoryColorPicker.clear()
        for (color in loaded.currentCategoryColors.reversed()) {
            binding.inventoryColorPicker.addColor(color.value)
        }

        // A new camera handler is made on every render, holding the latest Loaded state.
        binding.iconClosetCamera.setOnThrottledClickListener(ClosetCameraClickAction(loaded))
        // Undo shows only when the state allows it and the config is not the outfit-of-the-day
        // picker.
        binding.undoButton.visibility = if (loaded.isUndoAvailable && loaded.config !is ClosetConfig.OutfitOfTheDayPicker) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onActionButtonClick(config: ClosetConfig) {
        if (config is ClosetConfig.OutfitOfTheDayPicker) {
            viewModel(SaveOutfitOfTheDayAction)
        } else {
            viewModel(SaveClosetAction)
        }
    }

    /**
     * Posting delays the scroll until after the current layout pass. scrollToPosition jumps
     * straight to the first item with no smooth scroll.
     */
    private fun scrollToTop() {
        // Safe - checking this.binding not null after runnable posted.
        _binding?.clothingRecyclerView?.post {
            _binding?.clothingRecyclerView?.scrollToPosition(0)
        }
    }

    /**
     * Cancelling first lets a new click restart the animation. The name fades in over 500 ms,
     * stays for 1000 ms, then fades out over 500 ms. The fade-out reads _binding because the view
     * may be destroyed by then.
     */
    internal fun showItemName(clothing: Clothing) {
        val name = clothing.shoppable.name
        binding.itemName.animate().cancel()
        binding.itemName.text = name.value
        binding.itemName
            .animate()
            .setDuration(500)
            .alpha(1f)
            .withEndAction {
                _binding?.itemName
                    ?.animate()
                    ?.setDuration(500)
                    ?.setStartDelay(1000)
                    ?.alpha(0f)
                    ?.start()
            }
            .start()
    }

    /**
     * Only Loaded changes the screen. Idle and any other state leave the views as they are.
     */
    private fun render(state: ClosetViewModel.State) {
        when {
            state == ClosetViewModel.State.Idle -> {
                // Nothing to do atm.
            }
            state is ClosetViewModel.State.Loaded -> {
                renderLoaded(state)
            }
        }
    }

    /**
     * A non-null change state is answered with ClosetInvalidateChangeStateAction before it is
     * handled. On a save, the branch follows the config carried in the state, not this fragment's
     * config, and the outfit-of-the-day branch does nothing here.
     */
    private fun renderChangeState(state: ClosetViewModel.OutfitChangeState?) {
        if (state != null) {
            viewModel(ClosetInvalidateChangeStateAction)
        }
        when (state) {
            is ClosetViewModel.OutfitChangeState.OutfitSaveError -> {
                onSaveFailure("Error saving outfit.")
            }
            is ClosetViewModel.OutfitChangeState.OutfitSaved -> {
                when (val config = state.config) {
                    is ClosetConfig.Default -> onSaveSuccessful()
                    is ClosetConfig.StyleChallengeOutfitPicker -> onReturnOutfitSaved(state.outfit)
                    is ClosetConfig.OutfitOfTheDayPicker -> {
                        // No-op
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Pushes 1002 and 9999 through the back result manager and shows a changes-saved toast. It
     * does not leave the screen.
     */
    private fun onSaveSuccessful() {
        CommonShankModule.backResultManager().pushResult(1002, 9999)
        InAppNotifications.show(
            MessageCheckToastInAppNotification(
                getString(R.string.changes_saved)
            )
        )
    }

    /**
     * Shows the given text in an error toast.
     */
    private fun onSaveFailure(err: String) {
        InAppNotifications.show(
            ErrorMessageToastInAppNotification(err)
        )
    }

    /**
     * Puts the saved outfit in an Intent under "closetReturnOutfit", pushes it with 1002 and 9998,
     * shows the changes-saved toast, and then pops this screen off the router.
     */
    private fun onReturnOutfitSaved(outfit: Outfit) {
        val intent = Intent()
        intent.putExtra("closetReturnOutfit", outfit)
        CommonShankModule.backResultManager().pushResult(1002, 9998, intent)
        InAppNotifications.show(
            MessageCheckToastInAppNotification(
                getString(R.string.changes_saved)
            )
        )
        NavigationModule.router().pop()
    }

    /**
     * The insets listener runs on every insets dispatch. The collapse is requested each time the
     * IME is not visible, not only when the keyboard closes.
     */
    private fun collapseSearchWhenKeyboardHidden(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
                // Collapse the search when the keyboard is hidden
                SearchModule.expandableSearchViewModel.onReadyFor(this, CollapseSearchOnKeyboardHidden)
            }
            // Hands the insets on to the default handling, so the view's normal inset behaviour
            // still applies.
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }

    /**
     * Runs the block once the scoped view model for this fragment, context and config is ready.
     * Action objects such as ClosetUndoAction are passed as ClosetViewModel.() -> Unit, so each
     * action runs with the view model as receiver. requireContext throws when the fragment is not
     * attached.
     */
    internal infix fun viewModel(block: ClosetViewModel.() -> Unit) {
        ClosetModule.viewModel.onReadyFor(this, requireContext(), config) { block(it) }
    }

    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
    }

    /**
     * Each builder stores a ClosetConfig under "ARG_CONFIG", the key that config reads with
     * getSerializable. Default opens the plain closet, a day opens the outfit-of-the-day picker,
     * and a quest id opens the style-challenge picker.
     */
    companion object {
        fun buildArgsForCloset(): Bundle {
            return bundleOf("ARG_CONFIG" to ClosetConfig.Default)
        }

        fun buildArgsForOutfitOfTheDayPicker(outfitOfTheDay: OutfitOfTheDay): Bundle {
            return bundleOf("ARG_CONFIG" to ClosetConfig.OutfitOfTheDayPicker(outfitOfTheDay))
        }

        fun buildArgsForSubmitOutfit(questId: Int): Bundle {
            return bundleOf("ARG_CONFIG" to ClosetConfig.StyleChallengeOutfitPicker(questId))
        }
    }
}
