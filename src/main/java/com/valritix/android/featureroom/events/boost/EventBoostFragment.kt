/*
 * Runs an event boost screen. initViews copies a snapshot of the boost state from the presenter,
 * then sets up the boost item grids, the shop links and the explanation texts. When the wallet
 * arrives, eventWalletFetched builds one of two layouts: a judge/model switcher when entry tiers
 * exist, or a single main boost view when they don't. The upgrade buttons call the presenter, and
 * its increment callbacks store the new boost and wallet, then redraw with animation. The fields
 * currentLtb, currentEntryLtb, currentItemBoost, hasEntryTiers and eventWalletModel are shared by
 * every render method, so initViews and eventWalletFetched must run before any upgrade button is
 * set up.
 */
package com.valritix.android.featureroom.events.boost

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.mapper.toShopPageLink
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setDrawableStart
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextColorFromTheme
import com.valritix.android.commonui.view.SwitcherView
import com.valritix.android.databinding.EventBoostDescriptionViewHolderBinding
import com.valritix.android.databinding.EventBoostFragmentBinding
import com.valritix.android.databinding.EventBoostItemViewHolderBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.links.ShopLinkAdapter
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureshop.gacha.GachaDialog
import com.valritix.android.jmodel.event.model.EventInfoModel
import com.valritix.android.jmodel.event.model.EventWalletModel
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel
import com.valritix.android.jmodel.event.model.ThemeModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.shop.model.ShopPageLinkModel
import com.hr.extensions.getSafe
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.ItemMetadata
import com.hr.models.ShopPageLinkCategory
import com.hr.navigation.NavigationModule
import com.hr.shop.gacha.ShopLinkListDisplayItem
import com.hr.ui.RarityItemBackground
import com.pz.life.android.R
import javax.inject.Inject

class EventBoostFragment : BaseCacheFragment(), EventBoostContract.View {
    /**
     * Read lazily from the fragment arguments that newInstance writes. The !! throws if the
     * fragment was created without that argument.
     */
    private val eventInfoModel by lazy { requireArguments().getParcelable<EventInfoModel>(EVENT_BOOST_MODEL_KEY)!! }
    /**
     * The icon is fixed from hasEntryTiers on first access. That access happens in
     * setupBoostItems, after initViews has loaded hasEntryTiers; touching the adapter earlier
     * would lock in the default false. A click opens the item dialog on the activity's fragment
     * manager.
     */
    private val judgeBoostAdapter by lazy { BoostItemsAdapter(if (hasEntryTiers) R.drawable.icon_boost_judge else R.drawable.ic_icon_boost) { GameItemDialog.show(requireActivity().supportFragmentManager, it.toGameItem()) } }
    private val modelBoostAdapter by lazy { BoostItemsAdapter(R.drawable.ic_icon_boost_model) { GameItemDialog.show(requireActivity().supportFragmentManager, it.toGameItem()) } }
    /**
     * A Gacha link opens the gacha dialog and an ItemCollection link pushes a shop route, both
     * keyed by the link id. Any other category does nothing.
     */
    private val linksAdapter by lazy { ShopLinkAdapter { link ->
        when (link.category) {
            ShopPageLinkCategory.Gacha -> GachaDialog.show(requireActivity().supportFragmentManager, link.linkId.value)
            ShopPageLinkCategory.ItemCollection -> NavigationModule.router().push(ItemCollectionIdShopRoute(link.linkId.value))
            else -> {}
        }
    } }
    private lateinit var binding: EventBoostFragmentBinding
    /**
     * Set only by eventWalletFetched and the two increment callbacks. setupBoostUpgradeButton
     * reads it, so rendering an upgrade button before the wallet arrives would throw for an
     * uninitialized lateinit.
     */
    private lateinit var eventWalletModel: EventWalletModel
    /**
     * Entry (model) lucky token boost. When it is null, the model tab hides the lucky token
     * container and shows a total of 1.0x.
     */
    private var currentEntryLtb: LuckyTokenBoostModel? = null
    /**
     * Item boost from the presenter, added to lucky token boosts when the totals are shown.
     */
    private var currentItemBoost: Float = 0f

    @Inject
    lateinit var presenter: EventBoostContract.Presenter
    private var currentLtb: LuckyTokenBoostModel? = null
    private var currentTheme: ThemeModel? = null
    /**
     * Picks the two-tab judge/model layout (true) or the single main layout (false). It stays
     * false until initViews reads it.
     */
    private var hasEntryTiers: Boolean = false

    override fun getLayoutResource() = R.layout.event_boost_fragment
    override fun getPresenter() = presenter as BasePresenter<MvpView>
    override fun inject() = RoomFeatureComponent.get().roomScreenComponent().inject(this)

    /**
     * The presenter values must be copied before setupBoostItems, because the judge adapter's lazy
     * icon and setupEntryLtb both read hasEntryTiers and currentLtb.
     */
    override fun initViews() {
        binding = EventBoostFragmentBinding.bind(requireView())

        binding.eventBoostCashShopButton.setOnThrottledClickListener {
            findNavController().navigate(R.id.action_global_to_cashShopFragment)
        }

        currentItemBoost = presenter.currentItemBoost()
        currentLtb = presenter.currentLtb()
        currentEntryLtb = presenter.currentEntryLtb()
        currentTheme = presenter.currentTheme()
        hasEntryTiers = presenter.hasEntryTiers()

        setupBoostItems()
        setupLinks()
        setupEntryLtb()
    }

    /**
     * Link order is featured gachas, then featured item collections, then the event's lucky gacha
     * last when present. A missing theme adds nothing from its two lists, so the recycler may get
     * an empty list.
     */
    private fun setupLinks() {
        val links = mutableListOf<ShopPageLinkModel>()
        links.addAll(currentTheme?.featuredGachas ?: emptyList())
        links.addAll(currentTheme?.featuredItemCollections ?: emptyList())
        if (eventInfoModel.luckyGacha != null) {
            links.add(eventInfoModel.luckyGacha!!)
        }

        binding.eventBoostGachaRecycler.layoutManager = LinearLayoutManager(context)
        binding.eventBoostGachaRecycler.adapter = linksAdapter
        // Each link is wrapped as a Link display item whose first argument is false.
        linksAdapter.submitList(links.map { ShopLinkListDisplayItem.Link(false, it.toShopPageLink()) })
    }

    private fun setupEntryLtb() {
        val ltb = currentLtb
        if (ltb != null) {
            // The text formats the largest reachable boost with one decimal place in the default
            // locale: for example 2.5 gives "2.5". Without a lucky token boost the explanation
            // line is hidden.
            val boostPercentage = String.format("%.1f", ltb.maxBoost())
            binding.eventBoostLuckyTokenBoostExplanation.text =
                getHrString(R.string.use_lucky_tokens_for_extra_boost, boostPercentage)
        } else {
            binding.eventBoostLuckyTokenBoostExplanation.visibility = View.GONE
        }

        // The explanation text depends on the mode: judge-boost wording in tier mode, ticket
        // wording otherwise.
        if (hasEntryTiers) {
            binding.eventBoostExplanation.text = requireContext().getString(R.string.increase_judge_boost)
        } else {
            binding.eventBoostExplanation.text = getString(R.string.boost_helps_earn_more_tickets)
        }
    }

    /**
     * Both grids use 4 spans. Each row's width comes from the adapter's per-item itemSpan, so an
     * entry with span 4 fills a row and one with span 1 takes a quarter. Both recyclers start
     * hidden and are shown only when a non-empty item list is fetched.
     */
    private fun setupBoostItems() {
        val judgeLayoutManager = GridLayoutManager(context, 4)
        judgeLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return judgeBoostAdapter.getSpanSize(position)
            }
        }
        binding.eventJudgeBoostItemsRecycler.adapter = judgeBoostAdapter
        binding.eventJudgeBoostItemsRecycler.layoutManager = judgeLayoutManager

        binding.eventJudgeBoostItemsRecycler.visibility = View.GONE

        val modelLayoutManager = GridLayoutManager(context, 4)
        modelLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return modelBoostAdapter.getSpanSize(position)
            }
        }
        binding.eventModelBoostItemsRecycler.adapter = modelBoostAdapter
        binding.eventModelBoostItemsRecycler.layoutManager = modelLayoutManager

        binding.eventModelBoostItemsRecycler.visibility = View.GONE
    }

    /**
     * In tier mode, option 0 of the switcher shows the judge tab and option 1 the model tab, and
     * the judge tab is drawn first without animation. Otherwise the switcher is hidden and the
     * main boost view is drawn.
     */
    override fun eventWalletFetched(eventWalletModel: EventWalletModel) {
        this.eventWalletModel = eventWalletModel

        if (hasEntryTiers) {
            binding.eventBoostSwitcher.setup(object: SwitcherView.SwitchListener {
                override fun onOptionSelected(i: Int) {
                    when(i) {
                        0 -> showJudgeBoost()
                        1 -> showModelBoost()
                    }
                }
            }, *emptyArray<String>().plus(requireContext().getString(R.string.judge)).plus(requireContext().getString(R.string.model))
            )

            showJudgeBoost()
        } else {
            binding.eventBoostSwitcher.visibility = View.GONE
            showMainBoost(false)
        }
    }

    /**
     * Used only without entry tiers. The shown total is the item boost plus the current lucky
     * token boost: 1.5 + 0.5 gives "2.0x". The gauge fraction is the lucky token boost alone
     * divided by its maximum. The method ends by fetching the judge boost items for the current
     * theme.
     */
    private fun showMainBoost(animate: Boolean) {
        binding.eventJudgeBoostItemsContainer.visibility = View.VISIBLE
        binding.eventModelBoostItemsContainer.visibility = View.GONE
        binding.eventModelBoostItemsGachaContainer.visibility = if (!hasEntryTiers) View.VISIBLE else View.GONE

        val ltbBoost = currentLtb?.current ?: 0f
        val totalBoost = currentItemBoost + ltbBoost
        val boostPercentage = String.format("%.1fx", totalBoost)

        binding.eventBoostType.text = getHrString(R.string.total_boost, boostPercentage)
        binding.eventBoostType.setDrawableStart(requireContext(), R.drawable.ic_icon_boost)

        // Primary-coloured backgrounds are set before setupBoostUpgradeButton, which may then
        // replace the single-upgrade background with gray when nothing is affordable.
        binding.eventBoostUpgradeMax.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.primary_radius_24_background
        )
        binding.eventBoostUpgradeOne.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.primary_radius_24_background
        )
        binding.eventBoostUpgradeMaxText.setTextColorFromTheme(R.attr.colorOnPrimary)
        binding.eventBoostUpgradeMaxPriceAmount.setTextColorFromTheme(R.attr.colorOnPrimary)

        // With no lucky token boost the maximum falls back to 1, so the fraction is 0 / 1 = 0
        // rather than a division by zero.
        val max = currentLtb?.maxBoost() ?: 1f
        if (!animate) {
            binding.eventBoostBoostView.setup(
                boost = ltbBoost,
                type = BoostView.BoostType.TOTAL_BOOST,
                percentage = (ltbBoost / max)
            )
        } else {
            binding.eventBoostBoostView.animate(
                boost = ltbBoost,
                percentage = (ltbBoost / max)
            )
        }

        // The returned count is captured by the max-upgrade listener below. Listeners are set
        // again on every render, so a click always uses the latest count.
        val maxUpgrades = setupBoostUpgradeButton(currentLtb)

        binding.eventBoostUpgradeOne.setOnGloballyThrottledClickListener {
            presenter.upgradeLTB(presenter.currentThemeIndex(), 1)
        }
        binding.eventBoostUpgradeMax.setOnGloballyThrottledClickListener {
            presenter.upgradeLTB(presenter.currentThemeIndex(), maxUpgrades)
        }

        presenter.fetchJudgeBoostItems(presenter.currentThemeIndex())
    }

    /**
     * The item boost counts only when the presenter says it applies to judging. The lucky token
     * part comes from presenter.currentLuckyTokenBoost(), not from currentLtb.
     */
    private fun showJudgeBoost(animate: Boolean = false) {
        binding.eventJudgeBoostItemsContainer.visibility = View.VISIBLE
        binding.eventModelBoostItemsContainer.visibility = View.GONE
        binding.eventModelBoostItemsGachaContainer.visibility = if (hasEntryTiers) View.GONE else View.VISIBLE

        val itemBoost = if (presenter.hasItemBoostForJudging()) currentItemBoost else 0f
        val totalBoost = itemBoost + presenter.currentLuckyTokenBoost()
        val boostPercentage = String.format("%.1fx", totalBoost)

        binding.eventBoostType.text = getHrString(R.string.judge_boost, boostPercentage)
        binding.eventBoostType.setDrawableStart(requireContext(), R.drawable.icon_boost_judge)

        showJudgeLtb(animate)

        if (!hasEntryTiers) {
            presenter.fetchJudgeBoostItems(presenter.currentThemeIndex())
        } else {
            // In tier mode this hides the container made visible at the top of the method, and
            // judge items are not fetched.
            binding.eventJudgeBoostItemsContainer.visibility = View.GONE
        }
    }

    /**
     * Draws the judge lucky token gauge and the upgrade buttons in judge colours with white text.
     * When there is no lucky token boost, the whole container is hidden and no buttons are set up.
     */
    private fun showJudgeLtb(animate: Boolean) {
        val ltb = currentLtb
        if (ltb == null) {
            binding.luckyTokenBoostContainer.visibility = View.GONE
            return
        }

        binding.luckyTokenBoostContainer.visibility = View.VISIBLE

        binding.eventBoostUpgradeMax.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.judge_color_radius_24
        )
        binding.eventBoostUpgradeOne.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.judge_color_radius_24
        )
        binding.eventBoostUpgradeMaxText.setTextColor(Color.WHITE)
        binding.eventBoostUpgradeMaxPriceAmount.setTextColor(Color.WHITE)

        if (!animate) {
            // The fraction divides current by maxBoost() with no fallback; for example 1.0 / 4.0
            // fills a quarter.
            binding.eventBoostBoostView.setup(
                boost = ltb.current,
                type = BoostView.BoostType.JUDGE_BOOST,
                percentage = (ltb.current / ltb.maxBoost())
            )
        } else {
            binding.eventBoostBoostView.animate(
                boost = ltb.current,
                percentage = (ltb.current / ltb.maxBoost())
            )
        }

        val maxUpgrades = setupBoostUpgradeButton(currentLtb)

        binding.eventBoostUpgradeOne.setOnGloballyThrottledClickListener {
            presenter.upgradeLTB(presenter.currentThemeIndex(), 1)
        }
        binding.eventBoostUpgradeMax.setOnGloballyThrottledClickListener {
            presenter.upgradeLTB(presenter.currentThemeIndex(), maxUpgrades)
        }
    }

    /**
     * The total is the entry boost's current value plus the item boost, or exactly 1.0x when there
     * is no entry boost. Model items are fetched every time the tab is shown.
     */
    private fun showModelBoost(animate: Boolean = false) {
        binding.eventJudgeBoostItemsContainer.visibility = View.GONE
        binding.eventModelBoostItemsContainer.visibility = View.VISIBLE
        binding.eventModelBoostItemsGachaContainer.visibility = if (hasEntryTiers) View.VISIBLE else View.GONE

        val entryTotalBoost = currentEntryLtb?.let { it.current + currentItemBoost } ?: 1f
        val boostPercentage = String.format("%.1fx", entryTotalBoost)

        binding.eventBoostType.text = getHrString(R.string.model_boost, boostPercentage)

        showModelLtb(animate)

        presenter.fetchModelBoostItems(presenter.currentThemeIndex())
    }

    /**
     * Mirrors showJudgeLtb, but uses the entry boost, model colours and the presenter's
     * upgradeEntryLTB calls.
     */
    private fun showModelLtb(animate: Boolean) {
        val ltb = currentEntryLtb
        if (ltb == null) {
            binding.luckyTokenBoostContainer.visibility = View.GONE
            return
        }

        binding.luckyTokenBoostContainer.visibility = View.VISIBLE
        binding.eventBoostType.setDrawableStart(requireContext(), R.drawable.ic_icon_boost_model)

        val percentage = ltb.current / ltb.maxBoost()
        if (!animate) {
            binding.eventBoostBoostView.setup(
                boost = ltb.current,
                type = BoostView.BoostType.MODEL_BOOST,
                percentage = percentage
            )
        } else {
            binding.eventBoostBoostView.animate(
                boost = ltb.current,
                percentage = percentage
            )
        }

        binding.eventBoostUpgradeMax.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.model_color_radius_24
        )
        binding.eventBoostUpgradeOne.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.model_color_radius_24
        )
        binding.eventBoostUpgradeMaxText.setTextColor(Color.WHITE)

        val maxUpgrades = setupBoostUpgradeButton(ltb)

        binding.eventBoostUpgradeOne.setOnGloballyThrottledClickListener {
            presenter.upgradeEntryLTB(presenter.currentThemeIndex(), 1)
        }
        binding.eventBoostUpgradeMax.setOnGloballyThrottledClickListener {
            presenter.upgradeEntryLTB(presenter.currentThemeIndex(), maxUpgrades)
        }
    }

    /**
     * Computes how many upgrades one click of the max button buys, updates both buttons' enabled
     * state, prices and boost labels, and returns that count. Example: 95 tokens at cost 10 gives
     * 9. With maxIncrements 12 and numIncrements 5, 7 increments remain, so the result is 7. With
     * a null boost, added and maxIncrements both default to 1, which leaves 0 and disables the
     * buttons.
     */
    private fun setupBoostUpgradeButton(ltb: LuckyTokenBoostModel?): Int {
        val cost = ltb?.incrementCost ?: 1
        // Affordable upgrades, capped at 10 per purchase and at the remaining increments
        var maxUpgrades = eventWalletModel.luckyTokens / cost
        if (maxUpgrades > 10) {
            maxUpgrades = 10
        }
        val added = ltb?.numIncrements ?: 1
        val leftMaxes = (ltb?.maxIncrements ?: 1) - added
        if (maxUpgrades > leftMaxes) {
            maxUpgrades = leftMaxes
        }

        // The next single upgrade is the increment at index numIncrements. With increments [0.1,
        // 0.2, 0.3], added 1 gives 0.2, and added 3 is past the end, so it uses the last value,
        // 0.3.
        var nextUpgrade = (ltb?.increments?.getOrNull(added) ?: 0f)
        if (added >= (ltb?.increments?.size ?: 0)) {
            nextUpgrade = (ltb?.increments?.lastOrNull() ?: 0f)
        }

        // At zero upgrades the single button is grayed and disabled. The else branch re-enables it
        // and restores the text colours, but leaves the background to whatever the caller set just
        // before.
        if (maxUpgrades == 0) {
            binding.eventBoostUpgradeOne.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.gray_5_radius_18_background
            )
            binding.eventBoostUpgradeOne.isClickable = false
            binding.eventBoostUpgradeOne.isEnabled = false
            binding.eventBoostUpgradeOneText.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_3))
            binding.eventBoostUpgradeOnePriceAmount.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_3
                )
            )
        } else {
            binding.eventBoostUpgradeOne.isClickable = true
            binding.eventBoostUpgradeOne.isEnabled = true
            binding.eventBoostUpgradeOneText.setTextColorFromTheme(R.attr.colorOnPrimary)
            binding.eventBoostUpgradeOnePriceAmount.setTextColorFromTheme(R.attr.colorOnPrimary)
        }

        // The max button is hidden when it would buy at most one upgrade, which the single button
        // already covers.
        binding.eventBoostUpgradeMax.visibility = if (maxUpgrades <= 1) View.GONE else View.VISIBLE

        binding.eventBoostUpgradeOnePriceAmount.text = cost.toString()
        // The max price is the unit cost times the count: cost 10 with 7 upgrades shows 70.
        binding.eventBoostUpgradeMaxPriceAmount.text = (cost * maxUpgrades).toString()

        // Past the end of the increments list, the last increment repeats
        var maxBoost = 0f
        // The index i runs from 0 to maxUpgrades - 1, and the downTo values themselves are
        // ignored. With increments [0.1, 0.2, 0.3], added 2 and 3 upgrades: i=0 adds 0.3; at i=1
        // getOrNull returns null, so 0 plus the last value 0.3 is added; i=2 adds 0.3 again. The
        // total is 0.9, shown as "+0.9x".
        for ((i, _) in (maxUpgrades downTo 1).withIndex()) {
            maxBoost += ltb?.increments?.getOrNull(added + i) ?: 0f
            if (added + i >= (ltb?.increments?.size ?: 0)) {
                maxBoost += ltb?.increments?.lastOrNull() ?: 0f
            }
        }

        val nextBoostPercentage = String.format("+%.1fx", nextUpgrade)
        val maxBoostPercentage = String.format("+%.1fx", maxBoost)

        binding.eventBoostUpgradeOneText.text = getHrString(R.string.upgrade_amount, nextBoostPercentage)
        binding.eventBoostUpgradeMaxText.text = getHrString(R.string.upgrade_amount, maxBoostPercentage)
        return maxUpgrades
    }

    /**
     * Stores the new entry boost and wallet first, because showModelBoost reads both, then redraws
     * the model tab with animation.
     */
    override fun onEntryLTBIncremented(
        luckyTokenBoostModel: LuckyTokenBoostModel,
        eventWallet: EventWalletModel
    ) {
        currentEntryLtb = luckyTokenBoostModel
        eventWalletModel = eventWallet

        showModelBoost(true)
    }

    /**
     * The redraw goes to the judge tab in tier mode and to the main view otherwise, matching the
     * layout eventWalletFetched chose.
     */
    override fun onLTBIncremented(luckyTokenBoostModel: LuckyTokenBoostModel, eventWallet: EventWalletModel) {
        currentLtb = luckyTokenBoostModel
        eventWalletModel = eventWallet

        if (hasEntryTiers) {
            showJudgeBoost(true)
        } else {
            showMainBoost(true)
        }
    }

    /**
     * An empty list returns early, which leaves the recycler hidden and the no-items image and
     * message as they were. A previously shown non-empty list stays in place.
     */
    override fun onModelBoostItemsFetched(boostItems: List<EventBoostDisplayItem>) {
        if (boostItems.isEmpty()) return

        (binding.eventModelBoostItemsRecycler.adapter as BoostItemsAdapter).setItems(boostItems)
        binding.eventModelBoostItemsRecycler.visibility = View.VISIBLE
        binding.eventModelBoostNoItemsImage.visibility = View.GONE
        binding.eventModelBoostNoItemsMessage.visibility = View.GONE
    }

    override fun onJudgeBoostItemsFetched(boostItems: List<EventBoostDisplayItem>) {
        if (boostItems.isEmpty()) return

        (binding.eventJudgeBoostItemsRecycler.adapter as BoostItemsAdapter).setItems(boostItems)
        binding.eventJudgeBoostItemsRecycler.visibility = View.VISIBLE
        binding.eventJudgeBoostNoItemsImage.visibility = View.GONE
        binding.eventJudgeBoostNoItemsMessage.visibility = View.GONE
    }

    override fun onBackPressed(): Boolean {
        return findNavController().navigateUp()
    }

    /**
     * Fetches the items again for the view shown first: model items in tier mode, judge items
     * otherwise.
     */
    override fun onViewRecreated() {
        super.onViewRecreated()
        if (hasEntryTiers) {
            presenter.fetchModelBoostItems(presenter.currentThemeIndex())
        } else {
            presenter.fetchJudgeBoostItems(presenter.currentThemeIndex())
        }
    }

    /**
     * Holds the boost display items for one grid. Each item's itemViewType picks the holder: 0 for
     * description text, 1 for a game item tile. Clicking a tile passes its game item to the
     * listener.
     */
    class BoostItemsAdapter(@DrawableRes private val boostRes: Int, val onItemClickedListener: (GameItemModel) -> Unit) :
        RecyclerView.Adapter<BoostItemsAdapter.BoostViewHolder>() {

        private val boostItems = mutableListOf<EventBoostDisplayItem>()

        /**
         * Replaces the whole list and redraws every row.
         */
        fun setItems(boostItems: List<EventBoostDisplayItem>) {
            this.boostItems.clear()
            this.boostItems.addAll(boostItems)

            notifyDataSetChanged()
        }

        /**
         * Any view type other than 0 or 1 throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoostViewHolder {
            return when (viewType) {
                0 -> BoostDescriptionViewHolder(inflate(R.layout.event_boost_description_view_holder, parent))
                1 -> BoostItemViewHolder(inflate(R.layout.event_boost_item_view_holder, parent))
                else -> throw RuntimeException("Unsupported view type: $viewType")
            }
        }

        override fun getItemCount(): Int = boostItems.size

        /**
         * The casts assume each item's itemViewType chose the matching holder class in
         * onCreateViewHolder.
         */
        override fun onBindViewHolder(holder: BoostViewHolder, position: Int) {
            when (val item = boostItems[position]) {
                is EventBoostDisplayItem.EventBoostDescription -> (holder as BoostDescriptionViewHolder).bindTo(item)
                is EventBoostDisplayItem.EventBoostItem -> (holder as BoostItemViewHolder).bindTo(item)
            }.getSafe()
        }

        override fun getItemViewType(position: Int): Int = boostItems[position]
            .itemViewType

        /**
         * Read by the fragment's SpanSizeLookup to size each grid cell.
         */
        fun getSpanSize(position: Int): Int = boostItems[position]
            .itemSpan

        open class BoostViewHolder(private val containerView: View) :
            RecyclerView.ViewHolder(containerView)

        private inner class BoostDescriptionViewHolder(private val containerView: View) :
            BoostViewHolder(containerView) {

            private val binding = EventBoostDescriptionViewHolderBinding.bind(containerView)

            fun bindTo(description: EventBoostDisplayItem.EventBoostDescription) {
                binding.boostText.text = description.text
            }

        }

        inner class BoostItemViewHolder(private val containerView: View) :
            BoostViewHolder(containerView) {

            private val binding = EventBoostItemViewHolderBinding.bind(containerView)

            /**
             * The local item shadows the parameter with the inner game item. A boost of 1.5 is
             * shown as "1.5x". The name colour and tile background both follow the item's rarity.
             * The badge is shown only when the metadata is not ItemMetadata.NULL.
             */
            fun bindTo(item: EventBoostDisplayItem.EventBoostItem) {
                val item = item.gameItem
                binding.itemImage.load(GameItemImage(item))
                binding.inventoryItemBoostContainer.visibility = View.VISIBLE
                val boostPercentage = String.format("%.1f", item.boost)
                binding.inventoryItemBoost.text = "$boostPercentage" + "x"
                binding.itemName.text = item.displayName(false, containerView.context)
                binding.itemName.setTextColor(
                    item.rarity.toRarity().itemNameColor(containerView.context)
                )
                binding.boostItemRoot.setupRarity(rarity = item.rarity.toRarity())
                binding.boostItemRoot.setOnThrottledClickListener { onItemClickedListener(item) }
                val badge = item.itemMetadata.toItemMetadata()
                if (badge != ItemMetadata.NULL) {
                    binding.itemBadge.setBadge(badge)
                    binding.itemBadge.visibility = View.VISIBLE
                } else {
                    binding.itemBadge.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        private const val EVENT_BOOST_MODEL_KEY = "eventBoostModelKey"

        /**
         * Stores the model under the key that the fragment's lazy eventInfoModel property reads
         * back.
         */
        fun newInstance(eventInfoModel: EventInfoModel): EventBoostFragment {
            val fragment = EventBoostFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(EVENT_BOOST_MODEL_KEY, eventInfoModel)
            }
            return fragment
        }
    }

}
