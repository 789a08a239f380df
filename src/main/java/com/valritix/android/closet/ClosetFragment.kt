/*
 * Runs the avatar closet screen. It shows clothing, body colours, saved outfits and NFT outfits in
 * grids, sends every user action to the closet view model, and draws the states that the view
 * model emits. onCreate must run first: it initialises the view model and subscribes to its
 * states, its item-name labels and the shared search query. onViewCreated then attaches the
 * adapters and listeners. Each call into the view model goes through the viewModel helper. That
 * helper keys the lookup by the mode stored in the fragment arguments, so every call in one
 * fragment reaches the same instance.
 */
package com.valritix.android.closet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.valritix.android.R
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.featureavatarinventory.inventory.NewAvatarInventoryAdapter
import com.valritix.android.featureavatarinventory.inventory.NewAvatarInventoryColorAdapter
import com.valritix.android.featureavatarinventory.inventory.NftOutfitsAdapter
import com.valritix.android.featurecommon.color.ColorPickerLayout
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featurecommon.notification.NotificationCenter
import com.hr.avatar.AvatarInventoryColorDisplayItem
import com.hr.avatar.ClosetConfig
import com.hr.avatar.AvatarInventoryDisplayItem
import com.hr.avatar.ClosetViewModel
import com.hr.models.ClosetCameraRoute
import com.hr.models.Clothing
import com.hr.models.ErrorMessageToastInAppNotification
import com.hr.models.MessageCheckToastInAppNotification
import com.hr.models.Outfit
import com.hr.models.inventory.InventoryFilter
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.hr.nft.NftOutfitDisplayItem
import com.hr.ui.nft.NftOutfitDialogFragment
import com.hr.ui.search.SearchModule
import com.hr.ui.startergoals.StarterGoalsDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import kotlinx.android.synthetic.main.fragment_closet.*
import kotlinx.coroutines.flow.collect
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class ClosetFragment : Fragment(R.layout.fragment_closet), AutoScoped {

    // What the closet screen component injects (ClosetFragment_MembersInjector).
    lateinit var presenter: ClosetContract.Presenter
    lateinit var backResultManager: BackResultManager
    lateinit var notificationCenter: NotificationCenter
    lateinit var gameBridge: GameBridge

    /**
     * Throws if the fragment was created without arguments or without a ClosetConfig under this
     * key, so build the arguments with the companion helpers. Because the value is lazy, it is
     * read once and reused for every view model lookup.
     */
    private val mode by lazy { requireArguments().getSerializable("ARG_MODE") as ClosetConfig }
    /**
     * Taps and long presses are routed through onItemClicked and onItemLongClicked. Both show the
     * starter-goals dialog instead when the item is locked.
     */
    private val clothingAdapter by lazy {
        NewAvatarInventoryAdapter(
            onItemClickListener = { item, _ ->
                onItemClicked(item)
            },
            onItemLongPress = { item ->
                onItemLongClicked(item)
            })
    }
    /**
     * Passed to colorsAdapter by function reference. The selection is forwarded once the view
     * model for this mode is ready.
     */
    fun onColorSelected(item: AvatarInventoryColorDisplayItem) {
        viewModel {
            colorSelected(item)
        }
    }
    private val colorsAdapter by lazy { NewAvatarInventoryColorAdapter(::onColorSelected) }
    /**
     * A tap only tells the view model which outfit was chosen. A long press opens the outfit
     * dialog on the activity's fragment manager, not the child manager.
     */
    private val nftAdapter by lazy {
        NftOutfitsAdapter(
            onClick = { item ->
                viewModel {
                    nftOutfitSelected(item.outfit)
                }
            },
            onLongClick = { item: NftOutfitDisplayItem ->
                NftOutfitDialogFragment.show(
                    requireActivity().supportFragmentManager,
                    item.outfit
                )
            }
        )
    }

    /**
     * Locked items open the starter-goals dialog instead of the item dialog. Unlocked items open
     * GameItemDialog with the clothing turned into a shoppable game item.
     */
    private fun onItemLongClicked(item: AvatarInventoryDisplayItem) {
        if (item.isLocked) {
            StarterGoalsDialogFragment.show(requireActivity().supportFragmentManager)
        } else {
            GameItemDialog.show(
                requireActivity().supportFragmentManager,
                item.clothing.toShoppableGameItem(),
                true,
                false,
                true
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered before the grids are wired, so the first insets pass can already collapse the
        // search.
        collapseSearchWhenKeyboardHidden(view)

        inventoryRecyclerView.adapter = clothingAdapter
        // The clothing and colour grids use four columns. The NFT grid below uses three.
        inventoryRecyclerView.layoutManager = GridLayoutManager(context, 4)
        colorsRecyclerView.adapter = colorsAdapter
        colorsRecyclerView.layoutManager = GridLayoutManager(context, 4)
        nftRecyclerView.adapter = nftAdapter
        nftRecyclerView.layoutManager = GridLayoutManager(context, 3)
        // The cast throws if the navigation module returns a router of another type. The same cast
        // is used for the camera and return-outfit navigation.
        closetBack.setOnThrottledClickListener {
            (NavigationModule.router.invoke() as NavigationComponentRouter).pop()
        }
        closetSave.setOnThrottledClickListener {
            viewModel { save() }
        }
        // The filter view's highlighted state is not changed here. renderLoaded sets it from the
        // next state, based on whether starredFilter is non-null.
        inventoryStarredFilterView.setOnThrottledClickListener {
            viewModel { toggleStarredFilter() }
        }

        inventoryColorPicker.setOnColorSelectedListener(object : ColorPickerLayout.OnColorSelectedListener {
            override fun onColorSelected(index: Int, color: Int) {
                // Only the picker index reaches the view model; the colour int is ignored. The
                // picker is refilled in reversed order, so the index follows that reversed order.
                viewModel { categoryColorSelected(index) }
            }
        })

        // Configure bottom sheet height dynamically. We do this by changing the height
        // of the container (and its contents) to 45% of the root.
        bottomContainer.doOnPreDraw {
            // For example, a 2000 px root gives a 900 px container. doOnPreDraw runs this once
            // before the first draw, so later changes to the root height do not resize the
            // container.
            val contentHeight = (closetRoot.height * 0.45f).toInt()
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = contentHeight
            it.layoutParams = layoutParams
        }
    }

    private fun onItemClicked(item: AvatarInventoryDisplayItem) {
        if (item.isLocked) {
            StarterGoalsDialogFragment.show(requireActivity().supportFragmentManager)
        } else {
            // The item's current equipped flag is sent along with its clothing.
            viewModel { clothingSelected(item.clothing, item.isEquipped) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val closetBackgroundColor =
            getThemeColor(R.attr.colorClosetBackground)
        // init runs before the state subscription below, so the first rendered state comes from an
        // initialised view model.
        viewModel {
            init(
                closetBackgroundColor,
                DesignUtils.cocosScreenWidth(requireContext()),
                DesignUtils.cocosScreenHeight(requireContext())
            )
        }
        ClosetModule.viewModel.collectStatesOn(this, mode) {
            render(it)
        }
        viewModel {
            // Collection is suspended whenever the lifecycle drops below CREATED and is cancelled
            // with lifecycleScope. Each label emission restarts the name animation.
            lifecycleScope.launchWhenCreated {
                labelDisplayFlow.collect {
                    showItemName(it)
                }
            }
        }
        SearchModule.expandableSearchViewModel.collectStatesOn(this) {
            viewModel {
                // A null query is passed on unchanged when nothing has been submitted.
                search(it.submittedQuery?.value)
            }
        }
    }

    private fun showItemName(clothing: Clothing) {
        val text = clothing.shoppable.name
        // Cancelling first stops a fade-out that is still pending from a previous name from hiding
        // the new one.
        itemName.animate().cancel()
        itemName.text = text.value
        // Fades in over 500 ms. The end action waits 1000 ms and then fades out over 500 ms, so a
        // name is on screen for about 2 s in total. The safe calls let the end action do nothing
        // if the synthetic view is gone by then.
        itemName.animate()
            .setStartDelay(0)
            .setDuration(500)
            .alpha(1f)
            .withEndAction {
                itemName?.animate()
                    ?.setDuration(500)
                    ?.setStartDelay(1000)
                    ?.alpha(0f)
                    ?.start()
            }
            .start()
    }

    private fun render(state: ClosetViewModel.State) {
        when (state) {
            // Nothing is drawn until the view model reports Loaded.
            ClosetViewModel.State.Idle -> {
            }
            is ClosetViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(state: ClosetViewModel.State.Loaded) {
        // Handled first, so a save result is acted on before the lists refresh.
        renderChangeState(state.outfitChangeState)
        colorsAdapter.submitList(state.availableBodyColors)
        clothingAdapter.submitList(state.clothingDisplayItems)
        nftAdapter.submitList(state.nfts)

        // Each of these four views is visible only when displayMode names it.
        inventoryRecyclerView.isVisible = state.displayMode == ClosetViewModel.DisplayMode.Clothing
        colorsRecyclerView.isVisible = state.displayMode == ClosetViewModel.DisplayMode.BodyColors
        savedOutfitsView.isVisible = state.displayMode == ClosetViewModel.DisplayMode.SavedOutfits
        nftRecyclerView.isVisible = state.displayMode == ClosetViewModel.DisplayMode.Nft

        inventoryCategoryView.setClothingGroupTypes(
            state.availableClothingCategories, state.activeClothingGroup
        )
        // The listener is replaced on each render, so the last one set is the one that handles
        // selections.
        inventoryCategoryView.setOnClothingGroupTypeSelectedListener { groupType ->
            viewModel { clothingGroupSelected(groupType) }
        }

        inventoryStarredFilterView.setActive(state.currentClothingFilter.starredFilter != null)

        // The picker is hidden when the current category has no colours, then cleared and refilled
        // on every render. Because the list is reversed, the first colour in the state is added
        // last.
        inventoryColorPicker.isVisible =
            state.currentCategoryColors.isNotEmpty()
        inventoryColorPicker.clear()
        state.currentCategoryColors.reversed().forEach { backgroundColor ->
            backgroundColor.value.let {
                inventoryColorPicker.addColor(it)
            }
        }

        // The listener is set again on every render, so the camera route always carries the
        // clothing equipped in the newest state.
        iconClosetCamera.setOnThrottledClickListener {
            (NavigationModule.router.invoke() as NavigationComponentRouter)
                .push(ClosetCameraRoute(Outfit(state.currentlyEquippedClothing)))
        }
    }

    private fun renderChangeState(outfitChangeState: ClosetViewModel.OutfitChangeState?) {
        // Any change state is cleared in the view model as soon as it arrives. It is then handled
        // below from this local copy.
        if (outfitChangeState != null) {
            viewModel {
                invalidateChangeState()
            }
        }
        when (outfitChangeState) {
            is ClosetViewModel.OutfitChangeState.OutfitSaveError -> {
                onSaveFailure("Error saving outfit.")
            }
            is ClosetViewModel.OutfitChangeState.OutfitSaved -> {
                // Default shows the saved toast and pushes a back result. OutfitOfTheDayPicker
                // does nothing here. StyleChallengeOutfitPicker returns the outfit and leaves the
                // closet.
                when (val outcomeMode = outfitChangeState.config) {
                    ClosetConfig.Default -> onSaveSuccessful()
                    is ClosetConfig.OutfitOfTheDayPicker -> {}
                    is ClosetConfig.StyleChallengeOutfitPicker -> {
                        onReturnOutfitSaved(outfitChangeState.outfit)
                    }
                }
            }
            null -> {}
        }
    }

    private fun onSaveSuccessful() {
        // Taken from CommonShankModule at call time. Codes 1002 and 9999 are pushed with no
        // Intent.
        val result = CommonShankModule.backResultManager.invoke() as BackResultManager
        result.pushResult(
            1002,
            9999
        )
        val message = getString(R.string.changes_saved)
        InAppNotifications.show(MessageCheckToastInAppNotification(message))
    }

    private fun onSaveFailure(reason: String) {
        InAppNotifications.show(ErrorMessageToastInAppNotification(reason))
    }

    private fun onReturnOutfitSaved(resultOutfit: Outfit) {
        // Uses 9998 where onSaveSuccessful uses 9999. The outfit travels in the Intent under
        // "closetReturnOutfit". After the toast, the router pops the closet.
        val result = CommonShankModule.backResultManager.invoke() as BackResultManager
        val intent = Intent()
        intent.putExtra("closetReturnOutfit", resultOutfit)
        result.pushResult(
            1002,
            9998,
            intent
        )
        val message = getString(R.string.changes_saved)
        InAppNotifications.show(MessageCheckToastInAppNotification(message))
        (NavigationModule.router.invoke() as NavigationComponentRouter).pop()
    }

    private fun collapseSearchWhenKeyboardHidden(view: View) {
        // Runs on each insets dispatch to the root view. Whenever the keyboard is not visible, the
        // search view model is asked to collapse.
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, windowInsetsCompat ->
            if (!windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime())) {
                SearchModule.expandableSearchViewModel.onReadyFor(this) {
                    it.collapseSearch()
                }
            }

            // Hands the insets to the view's default handling so its normal inset behaviour still
            // applies.
            return@setOnApplyWindowInsetsListener ViewCompat.onApplyWindowInsets(
                view,
                windowInsetsCompat
            )
        }
    }

    companion object {
        /**
         * These builders write the ClosetConfig that the mode property reads back. The
         * style-challenge variant also stores the given index.
         */
        fun buildArgsForCloset() = bundleOf("ARG_MODE" to ClosetConfig.Default)
        fun buildArgsForSubmitOutfit(index: Int) =
            bundleOf("ARG_MODE" to ClosetConfig.StyleChallengeOutfitPicker(index))
    }

    /**
     * Every action in this fragment goes through this helper. The block runs on the ClosetModule
     * view model for this fragment and mode once that view model is ready.
     */
    private fun viewModel(block: ClosetViewModel.() -> Unit) {
        ClosetModule.viewModel.onReadyFor(this, mode) {
            it.block()
        }
    }
}
