/*
 * Shows an event's collectibles in a four-column grid, with an optional lucky-token entry first,
 * and opens a shop-collection item dialog when a cell is tapped. The fragment gets its presenter
 * by injection, binds the layout in initViews, and asks for data each time the view is recreated.
 * The presenter answers through renderCollectibles, which rebuilds the whole item list and
 * installs a new adapter. The collection id for the dialog comes from the fragment arguments.
 */
package com.valritix.android.featureroom.events.info.items

import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.CommonInventoryItemViewBinding
import com.valritix.android.databinding.EventInfoItemsLayoutBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.shop.model.ItemCollectionModel

class EventInfoItemsFragment : BaseCacheFragment(), EventInfoItemsContract.View {
    /**
     * Set by inject(). The contract's Presenter interface declares no methods, so the presenter is
     * reached through casts to BasePresenter.
     */
    lateinit var presenter: EventInfoItemsContract.Presenter

    /**
     * Read lazily, so the arguments are first parsed on the first tap. requireArguments throws if
     * no arguments were set, and the !! throws if no parcelable is stored under this key.
     */
    private val itemCollectionModel: ItemCollectionModel by lazy {
        requireArguments().getParcelable<ItemCollectionModel>(
            NavigationKeys.Event.eventInfoItemsCollectionKey
        )!!
    }

    private lateinit var binding: EventInfoItemsLayoutBinding

    /**
     * The unchecked cast relies on the injected presenter being a BasePresenter; any other
     * implementation fails with ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenter() = presenter as BasePresenter<MvpView>

    override fun inject() {
        RoomFeatureComponent.get()
            .roomScreenComponent()
            .inject(this)
    }

    override fun initViews() {
        // Binds to the already-inflated root, so this must run after the view exists.
        binding = EventInfoItemsLayoutBinding.bind(requireView())
        binding.eventInfoItemsBackButton.setOnThrottledClickListener { findNavController().navigateUp() }
    }

    /**
     * Each recreation starts a new fetch after the base setup runs; the answer replaces the grid's
     * adapter.
     */
    override fun onViewRecreated() {
        super.onViewRecreated()

        (presenter as BasePresenter<*>).fetchInitialData()
    }

    override fun renderCollectibles(collectibles: Array<CollectibleModel>, lootTokens: Int?) {
        val gameItems = mutableListOf<GameItemModel>()

        // The token entry is added only when the count is non-null; a count of 0 still adds it.
        // With 5 tokens and 3 collectibles the grid shows 4 cells, tokens first.
        lootTokens?.let { tokens ->
            gameItems.add(
                GameItemModel(
                    GameItemType.GameItemType_LuckyTokens,
                    tokens,
                    getString(org.cocos2dx.lib.R.string.lucky_tokens_subtext),
                    ItemMetadataModel.NULL
                )
            )
        }

        collectibles.forEach { collectible ->
            gameItems.add(
                GameItemModel(
                    collectible
                )
            )
        }

        binding.eventInfoItemsRecycler.apply {
            // Each render installs a fresh layout manager and adapter instead of updating the old
            // ones, so the grid is rebuilt from scratch every time.
            layoutManager = GridLayoutManager(requireContext(), 4)
            // Every item, including the lucky-token entry, opens the same shop-collection dialog
            // keyed by the argument's collection id.
            adapter = InfoItemsAdapter(gameItems) { gameItemModel ->
                GameItemDialog.showForShopCollection(
                    requireActivity().supportFragmentManager,
                    gameItemModel.toGameItem(),
                    itemCollectionModel.collectionId
                )
            }
        }
    }

    /**
     * The system back action does the same as the on-screen back button.
     */
    override fun onBackPressed() = findNavController().navigateUp()

    override fun getLayoutResource(): Int = com.pz.life.android.R.layout.event_info_items_layout

    /**
     * A nested (not inner) class, so it holds no fragment reference; click handling is passed in
     * as a lambda.
     */
    class InfoItemsAdapter(
        private val gameItems: List<GameItemModel>,
        private val onItemClickListener: (GameItemModel) -> Unit
    ) : RecyclerView.Adapter<InfoItemsAdapter.InfoItemsViewHolder>() {
        /**
         * Declared inner so bindTo can reach the adapter's click listener.
         */
        inner class InfoItemsViewHolder(val containerView: View) :
            RecyclerView.ViewHolder(containerView) {
            private val binding = CommonInventoryItemViewBinding.bind(containerView)
            fun bindTo(gameItemModel: GameItemModel) {
                binding.root.setup(gameItemModel.toGameItem())

                // The listener is replaced on each bind, so a recycled holder reports the model at
                // its current position.
                containerView.setOnThrottledClickListener {
                    onItemClickListener(gameItemModel)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoItemsViewHolder {
            return InfoItemsViewHolder(
                CommonInventoryItemViewBinding.inflate(parent.layoutInflater, parent, false).root
            )
        }

        override fun getItemCount() = gameItems.size

        override fun onBindViewHolder(holder: InfoItemsViewHolder, position: Int) {
            holder.bindTo(gameItems[position])
        }

    }
}
