/*
 * Runs the room design-mode screen: it binds the layout, forwards button taps, furniture drags,
 * search queries and dialog choices to the injected presenter, and the presenter answers through
 * the View methods here to toggle controls, load furniture, show item options, prompt before
 * leaving or navigate away. Both view bindings are lateinit and assigned in initViews, so every
 * method that touches them needs that call to have run first. The shared design-mode state in
 * RoomModule is set to Showing when the view is created and back to NotShowing when it is
 * destroyed. Search state comes from the shared SearchModule view model.
 */
package com.valritix.android.featureroom.designmode

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.valritix.android.CommonModule
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.databinding.DesignModeFragmentBinding
import com.valritix.android.databinding.DesignModeViewBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.hr.models.ChangesSavedToastInAppNotification
import com.hr.navigation.NavigationModule
import com.hr.room.designMode.DesignModeStateSource
import com.hr.ui.room.RoomModule
import com.hr.ui.search.SearchModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * Also listens to ForegroundMonitor so that returning to the foreground leaves the screen, and
 * implements DialogFragmentCallback to receive the save prompt's button choices.
 */
class DesignModeFragment : BaseCacheFragment(), DesignModeContract.View, DialogFragmentCallback, ForegroundMonitor.Listener,
    AutoScoped {

    /**
     * Bound from binding.designModeView in initViews. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var designModeViewBinding: DesignModeViewBinding

    private lateinit var binding: DesignModeFragmentBinding

    @Inject
    lateinit var presenter: DesignModeContract.Presenter

    @Inject
    lateinit var roomBridge: RoomBridge

    @Inject
    lateinit var foregroundMonitor: ForegroundMonitor

    @Inject
    lateinit var gameBridge: GameBridge

    override fun getLayoutResource(): Int = R.layout.design_mode_fragment
    /**
     * Unchecked cast, needed because the base class expects a presenter typed on the generic
     * MvpView.
     */
    override fun getPresenter() = presenter as BasePresenter<MvpView>

    override fun inject() {
        RoomFeatureComponent.get()
            .roomScreenComponent()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with the monitor from CommonModule, not the injected foregroundMonitor field.
        // The removal in onDestroy uses the same source, so the pair stays balanced over the
        // fragment's lifetime.
        CommonModule.foregroundMonitor().addListener(this)
    }

    override fun onDestroy() {
        CommonModule.foregroundMonitor().removeListener(this)
        super.onDestroy()
    }

    override fun initViews() {
        binding = DesignModeFragmentBinding.bind(requireView())
        designModeViewBinding = DesignModeViewBinding.bind(binding.designModeView)
        binding.designModeUndo.setOnThrottledClickListener { presenter.undo() }
        binding.designModeSave.setOnThrottledClickListener { presenter.save() }
        binding.designModeExit.setOnThrottledClickListener { presenter.exitDesignMode() }
        // While furniture is dragged, the controls and item container are hidden and the presenter
        // is told. When the drag ends, both are restored.
        binding.designModeView.setDragListener { isDragging ->
            presenter.setIsDraggingFurniture(isDragging)
            updateDesignModeVisibility(!isDragging)
        }

        // Only the submitted query is forwarded. A null query reaches the view as an empty string.
        SearchModule.expandableSearchViewModel.collectStatesOn(this) { _, state ->
            binding.designModeView.onSearchQuery(state.submittedQuery?.value.orEmpty())
        }

        // Hides the surrounding room UI. designModeExited reverses this with showUi.
        presenter.hideUi()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before super.onCreateView so the state reads Showing before the layout is inflated.
        // onDestroyView sets NotShowing, so the two calls bracket the view's lifetime.
        RoomModule.designModeStateSource().designModeState.value = DesignModeStateSource.DesignModeState.Showing
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collapseSearchWhenKeyboardHidden(view)
    }

    override fun onDestroyView() {
        RoomModule.designModeStateSource().designModeState.value = DesignModeStateSource.DesignModeState.NotShowing
        super.onDestroyView()
    }

    override fun subscribeToEvents() {
        // Teleport selections are moved to the main thread before navigating. They are added to
        // viewDisposables so the subscription is tied to the view, not the fragment.
        designModeViewBinding.designModeOptions.getTeleportSelectFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { routeToTeleportSelect(it) }
            .addTo(viewDisposables)
    }

    private fun routeToTeleportSelect(furnitureModel: FurnitureModel) {
        fullScreenNavigationController?.navigate(R.id.action_global_to_teleportRoomSelectFragment)
    }

    /**
     * Sets exit, save, undo and the item container together. The two single-button methods below
     * can then change undo or save on their own after this call.
     */
    override fun updateDesignModeVisibility(visible: Boolean) {
        binding.designModeExit.isVisible = visible
        binding.designModeSave.isVisible = visible
        binding.designModeUndo.isVisible = visible
        designModeViewBinding.designModeItemsContainer.isVisible = visible
    }

    override fun updateUndoButtonVisibility(visible: Boolean) {
        binding.designModeUndo.isVisible = visible
    }

    override fun updateSaveButtonVisibility(visible: Boolean) {
        binding.designModeSave.isVisible = visible
    }

    override fun setStarredFilter(value: Boolean) {
        binding.designModeView.setStarredFilter(value)
    }

    /**
     * Each time the app comes back to the foreground, the top route of the app router is popped.
     */
    override fun onBecameForeground() {
        NavigationModule.router().pop()
    }

    override fun onBecameBackground() {

    }

    /**
     * Shows the room layer, then fills the design view. starredFurnitureEnabled is passed on as
     * roomOwned. The listener object turns every view event into a presenter call.
     */
    override fun designModeEntered(furniture: Array<FurnitureModel>, starredFurnitureEnabled: Boolean) {
        presenter.showRoomLayer()

        binding.designModeView.setup(
            furniture = furniture,
            roomOwned = starredFurnitureEnabled,
            listener = object : DesignModeView.DesignModeListener {
                override fun getFurnitureForTab(tabIndex: Int): Array<FurnitureModel> =
                    presenter.getFurnitureForIndex(tabIndex)

                override fun onTextSearched(searchString: String) {
                    presenter.onSearchTextChanged(searchString)
                }

                override fun onStarredFilterClicked() {
                    presenter.toggleStarredFilter()
                }

                // A drag arrives as one entry with its starting point, then any number of in-zone
                // moves, then one exit. The presenter gets them in that same order.
                override fun onTouchEnteredZone(furnitureModel: FurnitureModel, entryPointInDezone: PointF) {
                    presenter.onFurnitureDragStart(furnitureModel, entryPointInDezone)
                }

                override fun onTouchInZone(viewPoint: PointF) {
                    presenter.onFurnitureDrag(viewPoint)
                }

                override fun onTouchExitedZone() {
                    presenter.onFurnitureDragExited()
                }
            }
        )
    }

    override fun setFurniture(furniture: Array<FurnitureModel>) {
        binding.designModeView.setFurniture(furniture)
    }

    /**
     * A toast appears only on success. A failed save shows nothing from this method.
     */
    override fun changesSaved(success: Boolean) {
        if (success) InAppNotifications.show(ChangesSavedToastInAppNotification)
    }

    override fun showOptions(furniture: FurnitureModel) {
        designModeViewBinding.designModeOptions.isVisible = true
        designModeViewBinding.designModeOptions.setupForDesignMode(furniture)
    }

    override fun hideOptions() {
        designModeViewBinding.designModeOptions.isVisible = false
    }

    override fun designModeExited() {
        presenter.showUi()
        // Restores the room UI hidden in initViews, then pops design mode off the full-screen
        // navigation stack if a controller exists.
        fullScreenNavigationController?.navigateUp()
    }

    override fun saveChangesPrompt() {
        // The primary and secondary buttons carry the action ids handled in onDialogAction. Cancel
        // gets no id here, so that handler does nothing for it and the screen stays open.
        showDialog {
            alertImage()
            message(R.string.save_changes_prompt)
            primaryButton(R.string.save_changes, DIALOG_SAVE_CHANGES)
            secondaryButton(R.string.leave_without_saving, DIALOG_LEAVE_WITHOUT_SAVING)
            tertiaryButton(R.string.cancel)
        }
    }

    override fun onDialogAction(action: Int, payload: Any?, dialog: BaseDialogFragment) {
        // Any action other than the two constants is ignored.
        when (action) {
            DIALOG_SAVE_CHANGES -> presenter.saveAndExit()
            DIALOG_LEAVE_WITHOUT_SAVING -> presenter.exitDesignModeForced()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed. The presenter decides whether to exit at once or first show
        // saveChangesPrompt.
        presenter.exitDesignMode()
        return true
    }

    private fun collapseSearchWhenKeyboardHidden(view: View) {
        // Runs on every insets dispatch. Whenever the keyboard is not visible, the search
        // collapses once the view model is ready. The insets are still applied by default, so
        // child views keep receiving them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
                SearchModule.expandableSearchViewModel.onReadyFor(this) {
                    it.collapseSearch()
                }
            }
            ViewCompat.onApplyWindowInsets(v, insets)
        }
    }

    companion object {
        /**
         * Arbitrary but distinct ids. They must differ for onDialogAction to tell save-and-exit
         * apart from a forced exit.
         */
        private const val DIALOG_SAVE_CHANGES = 1
        private const val DIALOG_LEAVE_WITHOUT_SAVING = 2
    }
}
