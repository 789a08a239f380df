/*
 * Runs the screen for setting up a user grab: it reads its launch arguments, starts the view model
 * with them, and redraws every view from each state the view model emits. onCreate subscribes to
 * states and then calls initialize. Clicks go to view model methods, and the routing ones first
 * wait for a scope through onScopeReady. renderState fills in the grab details and odds and shows
 * the claim dialog or the earnings notification, reporting each back to the view model. Dialog
 * action 2, used by the disabled-grab dialog, closes the screen.
 */
package com.valritix.android.usergrab

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SetupUserGrabFragmentBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.amountString
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.models.AvatarBridgeImage
import com.hr.models.CachedUserGrabScreenData
import com.hr.models.Currency
import com.hr.models.FurnitureModifier
import com.hr.models.RarityProbabilityPair
import com.hr.models.UserGrabState
import com.hr.models.WalletUpdateInAppNotification
import com.hr.navigation.NavigationModule
import com.hr.userGrab.GrabItem
import com.hr.userGrab.SetupUserGrabViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class SetupUserGrabFragment :
  Fragment(com.pz.life.android.R.layout.setup_user_grab_fragment),
  AutoScoped,
  DialogFragmentCallback {

  private val binding by viewBinding(SetupUserGrabFragmentBinding::bind)

  /**
   * The arguments are read lazily on first use. A missing string id fails at the !! with a
   * NullPointerException, while a missing canClaim reads as false and missing cached data as null.
   * buildArgs writes all five keys.
   */
  private val grabId: String by lazy { requireArguments().getString(ARG_GRAB_ID)!! }
  private val entityId: String by lazy { requireArguments().getString(ARG_ENTITY_ID)!! }
  private val furnitureDescriptorId: String by lazy { requireArguments().getString(ARG_FURNITURE_DESCRIPTOR_ID)!! }
  private val canClaim: Boolean by lazy { requireArguments().getBoolean(ARG_CAN_CLAIM) }
  private val cachedData: CachedUserGrabScreenData? by lazy { requireArguments().getSerializable(ARG_CACHED_DATA) as CachedUserGrabScreenData? }

  /**
   * The three lambdas are passed in a fixed order: remove an item, click an item, add a new item.
   */
  private val adapter: GrabSetupItemsAdapter by lazy {
    GrabSetupItemsAdapter(
      { onItemRemoveClicked(it) },
      { onItemClicked(it) },
      { onAddNewItemClicked() }
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The state subscription is registered before initialize is requested, so the subscription is
    // already in place when initialization runs.
    UserGrabModule.setupUserGrabViewModel.collectStatesOn(this) { _, state -> renderState(state) }
    viewModel { it.initialize(grabId, entityId, furnitureDescriptorId, canClaim, cachedData) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The item grid has four columns.
    binding.grabItems.layoutManager = GridLayoutManager(context, 4)
    binding.grabItems.adapter = adapter
    binding.closeButton.setOnThrottledClickListener {
      NavigationModule.router().pop()
    }
    binding.grabOddsRoot.setOnThrottledClickListener {
      // The odds, price and name routes all take a scope, so each waits for onScopeReady. The
      // history route below takes no scope and goes straight to the view model.
      onScopeReady { scope ->
        viewModel { it.routeToGrabOddsSetup(scope) }
      }
    }
    binding.spinPriceRoot.setOnThrottledClickListener {
      onScopeReady { scope ->
        viewModel { it.routeToGrabPriceSetup(scope) }
      }
    }
    binding.grabNameRoot.setOnThrottledClickListener {
      onScopeReady { scope ->
        viewModel { it.routeToGrabNameSetup(scope) }
      }
    }
    binding.historyButton.setOnThrottledClickListener {
      viewModel { it.routeToGrabHistory() }
    }
    hideKeyboard()

    adaptBannerHeight()
  }

  private fun adaptBannerHeight() {
    // Runs with the current window insets. The banner grows by the top inset, so a 24dp status bar
    // gives 116 + 24 = 140dp. The top buttons get the same inset as their top margin, which keeps
    // them under the status bar rather than behind it.
    binding.root.doOnApplyWindowInsets { v, windowInsets, initialState ->
      binding.grabBackground.layoutParams.height = 116.dp + windowInsets.systemWindowInsetTop
      binding.topButtons.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        topMargin = windowInsets.systemWindowInsetTop
      }
    }
  }

  private fun renderState(state: SetupUserGrabViewModel.State) {
    // The spinner shows only in the Loading state and is removed from the layout otherwise.
    binding.loadingSpinner.visibility = if (state.loadingState == SetupUserGrabViewModel.LoadingState.Loading) View.VISIBLE else View.GONE

    // While the grab is null, none of these views are shown or updated, so only the spinner, the
    // background and the dialogs can change.
    state.grab?.let { grab ->
      binding.closeButton.visibility = View.VISIBLE
      binding.grabNameRoot.visibility = View.VISIBLE
      binding.spinPriceRoot.visibility = View.VISIBLE
      binding.grabOddsRoot.visibility = View.VISIBLE
      binding.userAvatarImage.visibility = View.VISIBLE
      binding.userAvatarImage.load(
        AvatarBridgeImage(grab.owner),
        ImageLoader.Transformation.CircleCrop
      )
      binding.activeGrabName.text = grab.title.value
      binding.grabName.text = grab.title.value
      binding.spinPrice.text = grab.cost.amountString(resources)
      binding.itemCount.text = getHrString(R.string.number_of_items, grab.itemCount())
      // The history button stays hidden while the grab id is an empty string.
      binding.historyButton.isVisible = grab.grabId.value.isNotEmpty()
      updateGrabActionButton(grab.state, grab.isValid)
      updateGrabOdds(grab.probabilities)
      adapter.submitList(state.grabItems)
      // This check runs on every render whose grab is Undeployed, and each such render calls
      // showGrabDisabled.
      if (grab.state == UserGrabState.Undeployed) {
        showGrabDisabled()
      }
    }
    // The banner colour and the gradient change only when the furniture modifier is a UserGrab
    // with a non-null colour. Otherwise both keep their previous look.
    state.furnitureShoppable?.let { f ->
      (f.modifier as? FurnitureModifier.UserGrab)?.color?.let { color ->
        binding.grabBackground.setBackgroundColor(color.toAndroidColor())
        binding.gradient.isVisible = true
      }
    }
    // The view model is told the dialog is showing, and then the dialog opens with the claim price
    // and this grab's id.
    state.claimGrabData?.let { claimGrabData ->
      viewModel { it.showingClaimDialog() }
      ClaimUserGrabDialog.show(
        parentFragmentManager,
        claimGrabData.price,
        grabId
      )
    }
    // The claimed earnings are shown as a gold wallet update. claimEarningsSeen then reports to
    // the view model that they were shown.
    if (state.shouldShowClaimEarnings()) {
      InAppNotifications.show(
        WalletUpdateInAppNotification(
          mapOf(Currency.Gold to state.claimedEarnings)
        )
      )
      viewModel { it.claimEarningsSeen() }
    }
  }

  /**
   * The dialog cannot be dismissed. Its only way out is the primary button with action 2, which
   * onDialogAction turns into popping this screen.
   */
  private fun showGrabDisabled() {
    showDialog {
      alertImage(2)
      message(R.string.grab_has_been_disabled_or_removed)
      primaryButton(R.string.got_it, 2)
      cancelable(false)
    }
  }

  private fun updateGrabOdds(list: List<RarityProbabilityPair>) {
    binding.apply {
      // The alert icon appears when at least one rarity has a probability of 0.
      oddsAlertIcon.isVisible = list.any { it.probability.value == 0 }

      // With no pairs, the text asks the user to add items. Otherwise each pair becomes its rarity
      // label, a space, the value and "%", joined by ", ". For example, pairs (A, 70) and (B, 30)
      // give "A 70%, B 30%", with no separator after the last one.
      grabOdds.text = when {
        list.isEmpty() -> getString(R.string.add_items_to_grab)
        else ->
          buildString {
            list.forEachIndexed { index, rarityProbability ->
              append(resources.getString(rarityProbability.rarity.displayTextResource()))
              append(" ")
              append(rarityProbability.probability.value)
              append("%")
              if (index != list.lastIndex) {
                append(", ")
              }
            }
          }
      }
    }
  }

  /**
   * Only Enabled gets the destructive "disable" look. Every other state, Undeployed included, gets
   * the primary "enable" look. Each call replaces the click listener, and the button can be
   * pressed only when isValid is true.
   */
  private fun updateGrabActionButton(
    state: UserGrabState,
    isValid: Boolean
  ) {
    if (state == UserGrabState.Enabled) {
      binding.grabActionButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.button_selector_destructive)
      binding.grabActionButton.setText(R.string.disable_grab)
      binding.grabActionButton.setOnClickListener {
        viewModel { it.disable() }
      }
    } else {
      binding.grabActionButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.button_selector_primary)
      binding.grabActionButton.setText(R.string.enable_grab)
      binding.grabActionButton.setOnClickListener {
        viewModel { it.enable() }
      }
    }
    binding.grabActionButton.isEnabled = isValid
    binding.grabActionButton.isVisible = true
  }

  /**
   * Only action 2 is handled; every other action is ignored.
   */
  override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
    when (action) {
      2 -> NavigationModule.router().pop()
    }
  }

  /**
   * Defers block until the view model is ready for this fragment, so calls made early are not run
   * straight away.
   */
  private fun viewModel(block: (SetupUserGrabViewModel) -> Unit) {
    UserGrabModule.setupUserGrabViewModel.onReadyFor(this) { block(it) }
  }

  private fun onItemRemoveClicked(item: GrabItem) {
    viewModel { it.removeItem(item) }
  }

  private fun onItemClicked(item: GrabItem) {
  }

  private fun onAddNewItemClicked() {
    onScopeReady { scope ->
      viewModel { it.addNewItem(scope) }
    }
  }

  companion object {
    private const val ARG_GRAB_ID = "ARG_GRAB_ID"
    private const val ARG_ENTITY_ID = "ARG_ENTITY_ID"
    private const val ARG_FURNITURE_DESCRIPTOR_ID = "ARG_FURNITURE_DESCRIPTOR_ID"
    private const val ARG_CAN_CLAIM = "ARG_CAN_CLAIM"
    private const val ARG_CACHED_DATA = "ARG_CACHED_DATA"
    /**
     * The keys here match the lazy readers above. The cached data is read back with
     * getSerializable, so it has to be stored as a Serializable.
     */
    fun buildArgs(
      grabId: String,
      entityId: String,
      furnitureDescriptorId: String,
      canClaim: Boolean,
      data: CachedUserGrabScreenData?
    ) = bundleOf(
      ARG_GRAB_ID to grabId,
      ARG_ENTITY_ID to entityId,
      ARG_FURNITURE_DESCRIPTOR_ID to furnitureDescriptorId,
      ARG_CAN_CLAIM to canClaim,
      ARG_CACHED_DATA to data
    )
  }
}
