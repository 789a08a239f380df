/*
 * Shows one game item in a cancelable dialog where the user picks how many to add to a trade,
 * changes the count already added, or removes the item from the trade. A companion show call puts
 * the item and an already-added flag into the arguments. It registers a fragment-result listener
 * on the calling fragment and then shows the dialog in that fragment's parent manager. On creation
 * the dialog subscribes to the shared view model's states and initializes it with the same
 * arguments. Each Loaded state redraws the name, image, rarity, traits, hint, badge and picker
 * range, and each of the add, change and remove buttons posts one Result under a fixed request key
 * before dismissing.
 */
package com.valritix.android.featurecommon.quantitypicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ActivityInventoryItemQuantityPickerBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.backgroundResource
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayNames
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.hint
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.extensions.toShoppableGameItem
import com.hr.models.Amount
import com.hr.models.Clothing
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.FurnitureShoppable
import com.hr.models.FurnitureType
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import com.hr.models.ItemTrait
import com.hr.models.Pet
import com.hr.models.Rarity
import com.hr.models.ShoppableGameItem
import com.hr.quantitypicker.ItemQuantityPickerViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import java.io.Serializable

/**
 * Must be created through a companion show call, because the lazy fields below call
 * requireArguments, which throws when no arguments bundle was set.
 */
class InventoryItemQuantityPickerDialog : BaseDialogFragment(), AutoScoped {

    // What the screen component injects (InventoryItemQuantityPickerDialog_MembersInjector).
    lateinit var presenter: InventoryItemQuantityPickerContract.Presenter
    lateinit var localUserBridge: LocalUserBridge

    /**
     * Read back with getSerializable and cast, so the item given to show has to travel in the
     * bundle as a Serializable.
     */
    private val gameItem by lazy { requireArguments().getSerializable(ARG_GAME_ITEM) as GameItem }
    /**
     * Decides which buttons render, and is false when show is called without the flag.
     */
    private val isAlreadyAddedToTrade by lazy { requireArguments().getBoolean(ARG_ALREADY_ADDED_TO_TRADE) }

    private lateinit var binding: ActivityInventoryItemQuantityPickerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityInventoryItemQuantityPickerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every emitted state goes to render, which ignores all but Loaded, so nothing is drawn
        // until the view model has loaded the item.
        InventoryItemQuantityPickerModule.viewModel.collectStatesOn(this) { _, state ->
            render(state)
        }

        // Hands the view model the same item and flag read from the arguments, and the states it
        // then emits carry the existingItem, quantity and shoppable that render draws.
        InventoryItemQuantityPickerModule.viewModel.onReadyFor(this) {
            it.init(gameItem, isAlreadyAddedToTrade)
        }
    }

    private fun render(state: ItemQuantityPickerViewModel.State) {
        if (state is ItemQuantityPickerViewModel.State.Loaded) {
            with(state) {
                render(
                    existingItem,
                    quantity,
                    shoppable,
                    itemAlreadyAddedToTrade
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        with(binding) {
            closeButton.setOnThrottledClickListener { dismiss() }
            // Sends the picker's value at the moment of the click, so the add result carries the
            // item with that amount.
            addToTradeButton.setOnThrottledClickListener { allowItemQuantitySelection(quantityPicker.value) }
            // Removal reports the item as it was passed in, converted to a model here and back to
            // a GameItem in itemRemovedFromTrade.
            removeFromTradeButton.setOnThrottledClickListener { itemRemovedFromTrade(gameItem.toGameItemModel()) }
            changeButton.setOnThrottledClickListener { tradeChanged() }
            hideKeyboard()

            // Each change of the picker recomputes the gold total shown for gold items.
            quantityPicker.setOnValueChangedListener { _, _, _ ->
                updateSelectedAmountOfGold()
            }
        }
    }

    /**
     * Copies the original item with the picker's amount and routes it through changeTrade, which
     * also reports the original amount.
     */
    private fun tradeChanged() =
        changeTrade(gameItem.updateAmount(Amount(binding.quantityPicker.value)).toGameItemModel())

    private fun updateSelectedAmountOfGold() {
        with(binding) {
            (gameItem as? ShoppableGameItem)?.takeIf { it.type == GameItemType.Gold }?.let {
                amountOfGoldGroup.visibility = View.VISIBLE

                val price = it.price
                var pricePerUnit = 0
                if (price != null) {
                    pricePerUnit = price.amount
                }
                val totalPrice = pricePerUnit * quantityPicker.value
                binding.amountOfGoldValue.text = totalPrice.toString()
            }
        }
    }

    /**
     * Button visibility follows the dialog's own argument, while the choice between the two picker
     * setups follows the state's itemAlreadyAddedToTrade flag.
     */
    private fun render(
        item: GameItem,
        quantity: Int,
        shoppable: FurnitureShoppable?,
        itemAlreadyAddedToTrade: Boolean
    ) {
        with(binding) {
            removeFromTradeButton.isVisible = this@InventoryItemQuantityPickerDialog.isAlreadyAddedToTrade
            changeButton.isVisible = this@InventoryItemQuantityPickerDialog.isAlreadyAddedToTrade
            addToTradeButton.isVisible = !this@InventoryItemQuantityPickerDialog.isAlreadyAddedToTrade

            showItemData(item)
            // Rarity is skipped only for gold-bar furniture, and a null shoppable still renders
            // rarity because null is not GoldBar.
            if (shoppable?.type != FurnitureType.GoldBar) {
                renderRarity(item.displayRarity)
            }
            renderTraits(item.traits)

            if (itemAlreadyAddedToTrade) {
                renderExistingItemQuantity(quantity)
            } else {
                renderQuantityPicker(quantity)
            }
            renderHint(item)
            renderBadge(item)
        }
    }

    private fun renderBadge(item: GameItem) = with(binding) {
        val itemMetadata = item.itemMetadata
        // ItemMetadata.NULL marks an item without metadata, so the badge is hidden instead of set.
        if (itemMetadata != ItemMetadata.NULL) {
            itemBadge.setBadge(itemMetadata)
            itemBadge.visibility = View.VISIBLE
        } else {
            itemBadge.visibility = View.GONE
        }
    }

    private fun renderHint(item: GameItem) {
        val hint = item.hint
        hint?.let {
            binding.hintView.root.setup(
                it.iconRes,
                getHrString(it.textRes)
            )
        }
        // Visibility is set after setup, so a null hint hides the view without touching its
        // contents.
        binding.hintView.root.isVisible = hint != null
    }

    fun renderExistingItemQuantity(quantity: Int) {
        with(binding) {
            quantityPicker.minValue = 1
            // The upper bound is the state's quantity capped at MAX_ITEM_QUANTITY, so 120000 gives
            // 99999 and 7 gives 7.
            quantityPicker.maxValue = minOf(quantity, MAX_ITEM_QUANTITY)
            // Starts from the amount the item argument already carries, not from the state's
            // quantity.
            quantityPicker.value = gameItem.amount.value

            updateSelectedAmountOfGold()
        }
    }

    private fun renderQuantityPicker(quantity: Int) {
        with(binding) {
            // Repeats the add-mode button setup from render, so add mode is forced whenever this
            // branch runs.
            removeFromTradeButton.visibility = View.GONE
            changeButton.visibility = View.GONE
            addToTradeButton.visibility = View.VISIBLE

            quantityPicker.minValue = 1
            quantityPicker.maxValue = minOf(quantity, MAX_ITEM_QUANTITY)
            // A fresh add always starts at one.
            quantityPicker.value = 1

            updateSelectedAmountOfGold()
        }
    }

    private fun renderRarity(rarity: Rarity) {
        with(binding) {
            // Rarity.None hides the label, but its text and background are still applied.
            itemRarity.isVisible = rarity != Rarity.None
            itemRarity.setText(rarity.displayTextResource())
            itemRarity.setBackgroundResource(rarity.backgroundResource())

            updateSelectedAmountOfGold()
        }
    }

    private fun renderTraits(list: List<ItemTrait>) {
        // An empty trait list hides the view, and the joined names are still set.
        binding.traitsView.isVisible = list.isNotEmpty()
        binding.traitsView.setText(list.displayNames(requireContext()))
    }

    private fun showItemData(item: GameItem) {
        with(binding) {
            itemName.text = item.displayName(requireContext())
            itemImage.load(GameItemImage(item, imageMode = ImageMode.Dual))
        }
    }

    fun allowItemQuantitySelection(quantity: Int) {
        // Posted to the fragment manager the dialog was shown in, which is the one whose listener
        // show registered, so the caller's callback receives it.
        setFragmentResult(
            requestKey = REQUEST_KEY,
            result = bundleOf(
                RESULT_KEY to Result(
                    state = ResultState.SelectItem,
                    gameItem = gameItem.updateAmount(Amount(quantity))
                )
            )
        )
        // The dialog closes right after posting, whatever the callback does with the result.
        dismiss()
    }

    fun itemRemovedFromTrade(gameItem: GameItemModel) {
        setFragmentResult(
            requestKey = REQUEST_KEY,
            result = bundleOf(
                RESULT_KEY to Result(
                    state = ResultState.RemoveItem,
                    gameItem = gameItem.toGameItem()
                )
            )
        )
        dismiss()
    }

    fun changeTrade(updatedModel: GameItemModel) {
        setFragmentResult(
            requestKey = REQUEST_KEY,
            result = bundleOf(
                RESULT_KEY to Result(
                    state = ResultState.ChangeItemQuantity,
                    gameItem = updatedModel.toGameItem(),
                    amount = gameItem.amount.value
                )
            )
        )
        dismiss()
    }

    /**
     * Serializable so it can go into the result bundle and be read back with getSerializable in
     * show. The amount field is only filled for ChangeItemQuantity and stays 0 otherwise.
     */
    data class Result(
        val state: ResultState,
        val gameItem: GameItem?,
        val amount: Int = 0
    ) : Serializable

    /** The inventory lists' callback form: the picked (or re-counted) item, or the removed one. */
    interface InventoryPickerResultListener {
        fun onItemSelected(gameItemModel: GameItemModel)
        fun onItemRemoved(gameItemModel: GameItemModel)
    }

    companion object {

        /**
         * Shared by every dialog instance, and setting a listener for a key replaces any earlier
         * one on the same manager, so a later show takes over result delivery.
         */
        private const val REQUEST_KEY = "REQUEST_KEY"
        private const val RESULT_KEY = "RESULT_KEY"

        private const val ARG_GAME_ITEM = "ARG_GAME_ITEM"
        private const val ARG_ALREADY_ADDED_TO_TRADE = "ARG_ALREADY_ADDED_TO_TRADE"

        /**
         * Upper limit for the picker however many items the state reports.
         */
        private const val MAX_ITEM_QUANTITY = 99999

        /**
         * The typed overloads convert the item to its shoppable form and open the dialog in add
         * mode.
         */
        fun show(fragment: Fragment, clothing: Clothing, resultCallback: (Result) -> Unit) {
            show(
                fragment = fragment,
                gameItem = clothing.toShoppableGameItem(),
                resultCallback = resultCallback
            )
        }

        fun show(fragment: Fragment, emote: Emote, resultCallback: (Result) -> Unit) {
            show(
                fragment = fragment,
                gameItem = emote.toShoppableGameItem(),
                resultCallback = resultCallback
            )
        }

        fun show(fragment: Fragment, pet: Pet, resultCallback: (Result) -> Unit) {
            show(
                fragment = fragment,
                gameItem = pet.toShoppableGameItem(),
                resultCallback = resultCallback
            )
        }

        fun show(fragment: Fragment, furniture: Furniture, resultCallback: (Result) -> Unit) {
            show(
                fragment = fragment,
                gameItem = furniture.toShoppableGameItem(),
                resultCallback = resultCallback
            )
        }

        /**
         * Adapts the Result callback to the listener. A result without an item is dropped,
         * RemoveItem calls onItemRemoved, and both SelectItem and ChangeItemQuantity call
         * onItemSelected.
         */
        fun show(fragment: Fragment, gameItem: GameItem, listener: InventoryPickerResultListener) =
            show(fragment, gameItem) { result ->
                val model = result.gameItem?.toGameItemModel() ?: return@show
                if (result.state == ResultState.RemoveItem) listener.onItemRemoved(model) else listener.onItemSelected(model)
            }

        fun show(
            fragment: Fragment,
            gameItem: GameItem,
            itemAlreadyAddedToTrade: Boolean = false,
            resultCallback: (Result) -> Unit
        ) {
            val dialog = InventoryItemQuantityPickerDialog()
            val args = bundleOf(
                ARG_GAME_ITEM to gameItem,
                ARG_ALREADY_ADDED_TO_TRADE to itemAlreadyAddedToTrade
            )
            dialog.arguments = args
            // Registered on the calling fragment before the dialog is shown, and the cast throws
            // if the bundle under RESULT_KEY holds anything other than a Result.
            fragment.setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                val result = bundle.getSerializable(RESULT_KEY) as Result
                resultCallback(result)
            }
            // Added to the caller's parent manager under a fixed tag, the same manager whose
            // result listener was just set.
            dialog.show(
                fragment.parentFragmentManager,
                "QuantityPickerActivity"
            )
        }

    }

    /**
     * Tells the callback which button produced the Result.
     */
    enum class ResultState {
        SelectItem,
        ChangeItemQuantity,
        RemoveItem,
    }
}
