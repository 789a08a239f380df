/*
 * Shows an event's reward tiers as tabs, one for each reward category the presenter reports, and
 * fills each tab from tier data that the presenter hands back through onRewardsFetched. initViews
 * builds the ordered tab list and asks the presenter to fetch rewards for the active or next
 * theme. When the data arrives, the switcher is set up, and each selection swaps the adapter of
 * the shared RecyclerView. The tickets tab uses a flat adapter that marks tiers as collected, next
 * or locked. The ranked tabs nest a four-column item grid inside each rank band. The crew tab
 * reads the local user's active crew synchronously and shows a find-crew prompt when there is
 * none.
 */
package com.valritix.android.featureroom.events.rewards

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.extensions.clearDrawables
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setDrawableStart
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.SwitcherView
import com.valritix.android.databinding.EventRewardItemViewHolderBinding
import com.valritix.android.databinding.EventRewardsFragmentBinding
import com.valritix.android.databinding.EventRewardsRankRewardsLayoutBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.event.model.EventInfoModel
import com.valritix.android.jmodel.event.model.EventType
import com.valritix.android.jmodel.event.model.TierRewardModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import com.pz.life.android.R
import javax.inject.Inject
import kotlinx.android.extensions.LayoutContainer

class EventRewardsFragment : BaseCacheFragment(), EventRewardsContract.View {

    companion object {
        /**
         * Stores the model under KEY_EVENT_INFO, which is the key that eventInfoModel reads back
         * with a non-null assertion.
         */
        fun newInstance(eventInfoModel: EventInfoModel) = EventRewardsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_EVENT_INFO, eventInfoModel)
            }
        }

        private const val KEY_EVENT_INFO = "eventRewardsModelKey"
    }

    @Inject
    lateinit var localUserBridge: LocalUserBridge

    @Inject
    lateinit var presenter: EventRewardsContract.Presenter

    private val eventInfoModel: EventInfoModel by lazy {
        requireArguments().getParcelable(KEY_EVENT_INFO)!!
    }
    private lateinit var binding: EventRewardsFragmentBinding

    /**
     * Reward categories in tab order: the index in this list is the switcher position that
     * onOptionSelected receives. It is filled only by initViews, which appends, so running
     * initViews a second time would add duplicate tabs.
     */
    private val titles = arrayListOf<RewardType>()
    /**
     * Assigned only in onRewardsFetched, before the switcher listener that reads it exists, so the
     * show methods never see it uninitialized.
     */
    private lateinit var rewardsData: Map<RewardType, EventBridge.TierRewardsData>

    override fun getPresenter(): BasePresenter<MvpView> {
        // Unchecked cast to the generic base type that BaseCacheFragment expects.
        return presenter as BasePresenter<MvpView>
    }

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = EventRewardsFragmentBinding.bind(requireView())

        // Tabs are added in a fixed order: tickets, then entry, then user tiers, then crew. For a
        // style event the entry tier is shown as MODEL and the user tier as JUDGE.
        if (presenter.hasParticipationTiers()) titles.add(RewardType.TICKETS)
        if (presenter.hasEntryTiers()) {
            if (presenter.activeEventType() == EventType.AnyEvent_style_StyleEvent) {
                titles.add(RewardType.MODEL)
            } else {
                titles.add(RewardType.ENTRY)
            }
        }
        if (presenter.hasUserTiers()) {
            if (presenter.activeEventType() == EventType.AnyEvent_style_StyleEvent) {
                titles.add(RewardType.JUDGE)
            } else {
                titles.add(RewardType.INDIVIDUAL)
            }
        }
        if (presenter.hasCrewTiers()) titles.add(RewardType.CREW)

        // A negative current index means there is no active theme, so the code falls back to the
        // next one. For example, current -1 and next 2 fetch theme 2. If both are negative,
        // nothing is fetched and onRewardsFetched never runs, so the switcher is never set up.
        val activeThemeIndex = presenter.currentThemeIndex()
        val themeIndex = if (activeThemeIndex < 0) presenter.nextThemeIndex() else activeThemeIndex
        if (themeIndex >= 0) {
            // Passes titles so the presenter knows which categories to load; results come back
            // keyed by the same RewardType values.
            presenter.fetchTierRewards(themeIndex, titles)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns false when the navigation back stack has nothing to pop.
        return findNavController().navigateUp()
    }

    @LayoutRes override fun getLayoutResource() = R.layout.event_rewards_fragment

    override fun onRewardsFetched(rewardsData: Map<RewardType, EventBridge.TierRewardsData>) {
        this.rewardsData = rewardsData
        // The option labels are built from titles in the same order, so each switcher position
        // maps directly onto titles[position].
        binding.eventRewardsSwitcher.setup(object : SwitcherView.SwitchListener {
            override fun onOptionSelected(position: Int) {
                // A type whose fetch failed is missing from the map, and its tab keeps what was
                // shown before.
                when (titles[position]) {
                    // Checks that the key is present first, because showTickets reads it with
                    // getValue, which throws on a missing key.
                    RewardType.TICKETS -> if (RewardType.TICKETS in rewardsData) showTickets()
                    RewardType.MODEL -> rewardsData[RewardType.MODEL]?.let { displayData(RewardType.MODEL, it) }
                    RewardType.ENTRY -> rewardsData[RewardType.ENTRY]?.let { displayData(RewardType.ENTRY, it) }
                    RewardType.JUDGE -> rewardsData[RewardType.JUDGE]?.let { displayData(RewardType.JUDGE, it) }
                    RewardType.INDIVIDUAL -> rewardsData[RewardType.INDIVIDUAL]?.let { displayData(RewardType.INDIVIDUAL, it) }
                    RewardType.CREW -> rewardsData[RewardType.CREW]?.let { displayData(RewardType.CREW, it) }
                }
            }
        }, *titles.map { requireContext().getString(it.titleRes) }.toTypedArray())
        binding.eventRewardsRecyclerView.layoutManager = LinearLayoutManager(getContext())
    }

    private fun showTickets() {
        val data = rewardsData.getValue(RewardType.TICKETS)

        // Index of the last tier whose minimum is reached by the user's tickets
        var collectedRewards = -1
        // The loop stops at the first unmet tier, so it assumes the tiers are sorted by ascending
        // min. With mins 0, 100 and 500 and 250 tickets, the result is 1. If even the first tier
        // is unmet, the result stays -1. A null tier list throws here.
        for (ticketReward in data.tierRewards!!) {
            if (ticketReward.min <= data.tickets) collectedRewards++ else break
        }

        binding.eventRewardsTitle.visibility = View.VISIBLE
        // In this tab the title shows the ticket total, not a rank.
        binding.eventRewardsTitle.text = data.tickets.getAsGroupedToThousands()
        binding.eventRewardsTitle.setDrawableStart(requireContext(), org.cocos2dx.lib.R.drawable.icon_tickets)
        binding.eventRewardsSubtitle.visibility = View.VISIBLE
        binding.eventRewardsSubtitle.text = getString(org.cocos2dx.lib.R.string.earn_rewards_instantly)
        // Removes the ticket icon that displayData puts on the subtitle, because the same views
        // are shared across tabs.
        binding.eventRewardsSubtitle.clearDrawables()
        binding.eventRewardsMessage.visibility = View.GONE
        showFindCrewHeader(RewardType.TICKETS)
        binding.eventRewardsRecyclerView.visibility = View.VISIBLE

        binding.eventRewardsRecyclerView.adapter = TierRewardsAdapter(data.tierRewards!!, collectedRewards) {
            // The dialog shows only the tier's first reward; first() throws if that tier has an
            // empty rewards list.
            GameItemDialog.show(requireActivity().supportFragmentManager, it.rewards.first().toGameItem())
        }
    }

    /**
     * Flat list of ticket tiers. collectedIndex is the last reached tier from showTickets, and it
     * decides each row's state.
     */
    private class TierRewardsAdapter(private val rewards: List<TierRewardModel>, private val collectedIndex: Int, val onItemClickListener: (TierRewardModel) -> Unit) : RecyclerView.Adapter<TierRewardsAdapter.TierRewardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierRewardViewHolder {
            return TierRewardViewHolder(inflate(R.layout.tier_reward_layout, parent))
        }

        override fun getItemCount(): Int {
            return rewards.size
        }

        override fun onBindViewHolder(holder: TierRewardViewHolder, position: Int) {
            holder.bindTo(rewards[position], position)
        }

        inner class TierRewardViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

            /**
             * The cast to TierRewardView requires the root of tier_reward_layout to be that view.
             */
            fun bindTo(tierRewardModel: TierRewardModel, position: Int) {
                // With collectedIndex 1, rows 0 and 1 are COLLECTED, row 2 is NEXT and later rows
                // are NOT_AVAILABLE. With -1, row 0 is NEXT.
                val state = when {
                    position <= collectedIndex -> TierRewardView.TierRewardState.COLLECTED
                    position == collectedIndex + 1 -> TierRewardView.TierRewardState.NEXT
                    else -> TierRewardView.TierRewardState.NOT_AVAILABLE
                }
                (containerView as TierRewardView).setup(tierRewardModel, state)
                // Reset on every bind so that a recycled holder reports its current tier, not the
                // one it held before.
                containerView.setOnThrottledClickListener { onItemClickListener(tierRewardModel) }
            }
        }

    }

    /**
     * One row per rank band; each row nests a grid of that band's reward items.
     */
    private class TierRewardsRankAdapter(
            private val context: Context,
            private val rewards: List<TierRewardModel>,
            private val onItemClickListener: (GameItemModel) -> Unit) : RecyclerView.Adapter<TierRewardsRankAdapter.TierRewardsRankViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierRewardsRankViewHolder = TierRewardsRankViewHolder(inflate(R.layout.event_rewards_rank_rewards_layout, parent))

        override fun getItemCount() = rewards.size

        override fun onBindViewHolder(holder: TierRewardsRankViewHolder, position: Int) {
            holder.bindTo(rewards[position], position)
        }

        inner class TierRewardsRankViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

            private val binding = EventRewardsRankRewardsLayoutBinding.bind(containerView)

            fun bindTo(tierRewardModel: TierRewardModel, position: Int) {
                // A single-rank band reads like "3", and a wider band like "4 - 10".
                val rankValue = if (tierRewardModel.min == tierRewardModel.max) {
                    tierRewardModel.min.toString()
                } else {
                    "${tierRewardModel.min} - ${tierRewardModel.max}"
                }

                binding.rankRewardsTitle.text = context.getHrString(org.cocos2dx.lib.R.string.rank_value, rankValue)
                // The icon is picked from the row position, so the first band always gets icon 1,
                // whatever its min and max are.
                binding.rankRewardsTitle.setDrawableStart(context, Rank.getRankIcon(position + 1))
                // A new grid manager and item adapter are created on every bind; the grid has four
                // columns.
                binding.rankRewardsRecycler.layoutManager = GridLayoutManager(context, 4)
                binding.rankRewardsRecycler.adapter = TierRewardsItemsAdapter(tierRewardModel.rewards, onItemClickListener)
            }
        }
    }

    /**
     * Grid of the individual items in one rank band; a tap passes the item to the handler that
     * opens GameItemDialog.
     */
    private class TierRewardsItemsAdapter(private val items: List<GameItemModel>, val onItemClickListener: (GameItemModel) -> Unit) : RecyclerView.Adapter<TierRewardsItemsAdapter.TierRewardsItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierRewardsItemViewHolder {
            return TierRewardsItemViewHolder(inflate(R.layout.event_reward_item_view_holder, parent))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: TierRewardsItemViewHolder, position: Int) {
            holder.bindTo(items[position])
        }

        inner class TierRewardsItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            private val binding = EventRewardItemViewHolderBinding.bind(containerView)
            fun bindTo(gameItemModel: GameItemModel) {
                // Rarity drives both the tile background and the item name colour.
                val rarity = gameItemModel.rarity.toRarity()

                binding.rewardItemRoot.setupRarity(rarity)
                binding.itemImage.load(GameItemImage(gameItemModel, imageMode = ImageMode.Dual))
                binding.itemQuantityLabel.text = "x${gameItemModel.amount}"
                binding.itemAccountBoundIcon.isVisible = gameItemModel.isAccountBound()
                binding.itemName.setTextColor(rarity.itemNameColor(containerView.context))
                binding.itemName.text = gameItemModel.displayName(false, containerView.context)
                binding.rewardItemRoot.setOnThrottledClickListener { onItemClickListener(gameItemModel) }

                // The badge is hidden explicitly when metadata is NULL, so a recycled holder does
                // not keep a badge from an earlier item.
                val metadata = gameItemModel.itemMetadata.toItemMetadata()
                if (metadata != ItemMetadata.NULL) {
                    binding.itemBadge.setBadge(metadata)
                    binding.itemBadge.isVisible = true
                } else {
                    binding.itemBadge.isVisible = false
                }
            }
        }

    }

    private fun displayData(type: RewardType, data: EventBridge.TierRewardsData) {
        // blockingGet waits on the calling thread for the active crew. For the crew tab with no
        // crew, all header text is hidden, but the band list below is still filled.
        val isBlank = type == RewardType.CREW && localUserBridge.getActiveCrew().blockingGet() === CrewModel.EMPTY
        if (isBlank) {
            binding.eventRewardsTitle.visibility = View.GONE
            binding.eventRewardsSubtitle.visibility = View.GONE
            binding.eventRewardsMessage.visibility = View.GONE
        } else {
            binding.eventRewardsTitle.visibility = View.VISIBLE
            binding.eventRewardsTitle.text = getHrString(org.cocos2dx.lib.R.string.rank_value, data.rank.getAsGroupedToThousands())
            // The icon comes from the band that contains the user's rank, not from the rank
            // itself. The non-null assertion throws on a null tier list, although showEventRewards
            // below accepts null.
            binding.eventRewardsTitle.setDrawableStart(requireContext(), Rank.getRankIcon(getRankIndex(data.rank, data.tierRewards!!)))
            binding.eventRewardsSubtitle.visibility = View.VISIBLE
            val ticketsString = getHrString(org.cocos2dx.lib.R.string.number_of_tickets, data.tickets.getAsGroupedToThousands())
            val toNextString = getHrString(org.cocos2dx.lib.R.string.tickets_until_next_tier, data.ticketsToNext.getAsGroupedToThousands())
            // Joins the ticket count and the tickets-to-next-tier text with a single space.
            binding.eventRewardsSubtitle.text = "$ticketsString $toNextString"
            binding.eventRewardsSubtitle.setDrawableStart(requireContext(), org.cocos2dx.lib.R.drawable.icon_tickets, DesignUtils.dp2px(12f), DesignUtils.dp2px(12f))
            binding.eventRewardsMessage.visibility = View.VISIBLE
        }
        showEventRewards(data.tierRewards ?: emptyList())
        // Repeats the active-crew lookup to decide whether to show the find-crew prompt.
        showFindCrewHeader(type)
    }

    private fun showEventRewards(rewards: List<TierRewardModel>) {
        binding.eventRewardsRecyclerView.visibility = View.VISIBLE
        binding.eventRewardsRecyclerView.adapter = TierRewardsRankAdapter(requireContext(), rewards) {
            GameItemDialog.show(requireActivity().supportFragmentManager, it.toGameItem())
        }
    }

    /**
     * Returns the 1-based index of the first band whose inclusive min..max range holds the rank,
     * or 0 if none does. With bands 1..1, 2..3 and 4..10, rank 5 gives 3 and rank 20 gives 0.
     */
    private fun getRankIndex(rank: Long, tierRewards: List<TierRewardModel>): Int {
        tierRewards.forEachIndexed { index, tierReward ->
            if (rank in tierReward.min..tierReward.max) {
                return index + 1
            }
        }
        return 0
    }

    /**
     * Called by every tab. Tabs other than crew always hide the prompt, so a prompt shown in the
     * crew tab is cleared when the user switches away.
     */
    private fun showFindCrewHeader(type: RewardType) {
        if (type == RewardType.CREW && localUserBridge.getActiveCrew().blockingGet() === CrewModel.EMPTY) {
            binding.eventRewardsFindCrewMessage.visibility = View.VISIBLE
            binding.eventRewardsFindCrewButton.visibility = View.VISIBLE
            binding.eventRewardsFindCrewButton.setOnThrottledClickListener {
                findNavController().navigate(R.id.action_global_to_crewSearchFragment)
            }
        } else {
            binding.eventRewardsFindCrewMessage.visibility = View.GONE
            binding.eventRewardsFindCrewButton.visibility = View.GONE
        }
    }
}
