/*
 * Shows an event's leaderboards as switchable tabs, each a paged list of ranked users, entries or
 * crews, with the viewer's own standing shown above the list. initViews picks which tabs exist
 * from the presenter's tier checks and asks the presenter to fetch all of them at once.
 * onLeaderboardsFetched then wires the switcher so that choosing a tab builds a fresh RankAdapter
 * from that tab's first page. Later pages and pull-to-refresh results come back through
 * onLeaderboardFetched and reach the adapter only when their type equals currentSelected, the type
 * of the tab last chosen. The titles list feeds both the switcher labels and the selection
 * handler, so its order decides which index maps to which tab.
 */
package com.valritix.android.featureroom.events.rank

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.extensions.clearDrawables
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.loadFromUrlCenterCrop
import com.valritix.android.commonui.extensions.loadStartDrawableFromUrl
import com.valritix.android.commonui.extensions.setDrawableStart
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.SwitcherView
import com.valritix.android.databinding.EventRankFragmentBinding
import com.valritix.android.databinding.EventRankItemBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.event.model.EventInfoModel
import com.valritix.android.jmodel.event.model.EventType
import com.valritix.android.jmodel.event.model.RankModel
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.CrewProfileRoute
import com.hr.models.UserIdProfileRoute
import com.hr.models.UserId
import com.hr.models.crew.CrewId
import com.hr.navigation.NavigationModule
import javax.inject.Inject

class EventRankFragment : BaseCacheFragment(), EventRankContract.View {

    /**
     * Read lazily from the arguments Bundle on first use; the non-null assertion throws if the
     * fragment was created without the argument that newInstance stores.
     */
    private val eventInfoModel: EventInfoModel by lazy { requireArguments().getParcelable<EventInfoModel>(EVENT_INFO_MODEL_KEY)!! }
    @Inject
    lateinit var presenter: EventRankContract.Presenter
    private lateinit var binding: EventRankFragmentBinding
    /**
     * Tabs in switcher order, filled in initViews; an index from the switcher maps straight into
     * this list, and the same list is handed to the presenter to fetch.
     */
    private val titles = arrayListOf<RankType>()
    /**
     * Replaced on every tab switch and null until the first tab is shown, so page results that
     * arrive before then are dropped by the safe calls in onLeaderboardFetched.
     */
    private var adapter: RankAdapter? = null
    // Leaderboard type used for refreshes until a tab is selected
    private var currentSelected = 2

    override fun getLayoutResource(): Int = com.pz.life.android.R.layout.event_rank_fragment

    /**
     * The base class works with BasePresenter<MvpView>; the cast is unchecked because generic type
     * arguments are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = EventRankFragmentBinding.bind(requireView())

        // A style event labels the user tab JUDGE and the entry tab MODEL. Tabs are added in the
        // order user, entry, crew, and a failed tier check leaves that tab out.
        val activeEventType = presenter.activeEventType()

        if (presenter.hasUserTiers()) {
            if (activeEventType == EventType.AnyEvent_style_StyleEvent) {
                titles.add(RankType.JUDGE)
            } else {
                titles.add(RankType.INDIVIDUAL)
            }
        }

        if (presenter.hasEntryTiers()) {
            if (activeEventType == EventType.AnyEvent_style_StyleEvent) {
                titles.add(RankType.MODEL)
            } else {
                titles.add(RankType.ENTRY)
            }
        }

        if (presenter.hasCrewTiers()) {
            titles.add(RankType.CREW)
        }

        binding.eventRankRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        val currentThemeIndex = presenter.currentThemeIndex()
        // A negative theme index ends setup here: nothing is fetched, the switcher is never set
        // up, and neither the find-crew click nor the refresh listener is attached.
        if (currentThemeIndex < 0) {
            binding.eventRankFindCrew.visibility = View.GONE
            return
        }

        presenter.fetchLeaderboardByType(currentThemeIndex, titles)

        binding.eventRankFindCrew.setOnThrottledClickListener {
            findNavController().navigate(com.pz.life.android.R.id.action_global_to_crewSearchFragment)
        }
        // Refresh asks for page 0 of the type held in currentSelected; onLeaderboardFetched
        // replaces the list, rather than extending it, when the result is flagged as a refresh.
        binding.eventRankRefreshLayout.setOnRefreshListener {
            presenter.fetchLeaderboardWithPage(presenter.currentThemeIndex(), currentSelected, 0)
        }
    }

    override fun onLeaderboardsFetched(dataMap: Map<RankType, EventBridge.LeaderboardModel>) {
        // Runs with the results for every requested type. The labels are built from titles in the
        // same order, so index i passed to onOptionSelected always means titles[i].
        binding.eventRankSwitcher.setup(object : SwitcherView.SwitchListener {
            override fun onOptionSelected(index: Int) {
                when (titles[index]) {
                    RankType.INDIVIDUAL -> {
                        currentSelected = RankType.INDIVIDUAL.toLeaderboardType()
                        // A type whose fetch failed is missing from dataMap, and its tab keeps
                        // the list shown before.
                        dataMap[RankType.INDIVIDUAL]?.let { showUserData(it) }
                    }
                    RankType.JUDGE -> {
                        currentSelected = RankType.JUDGE.toLeaderboardType()
                        dataMap[RankType.JUDGE]?.let { showUserData(it) }
                    }
                    RankType.ENTRY -> {
                        currentSelected = RankType.ENTRY.toLeaderboardType()
                        dataMap[RankType.ENTRY]?.let { showEntryData(it) }
                    }
                    RankType.MODEL -> {
                        currentSelected = RankType.MODEL.toLeaderboardType()
                        dataMap[RankType.MODEL]?.let { showEntryData(it) }
                    }
                    RankType.CREW -> {
                        currentSelected = RankType.CREW.toLeaderboardType()
                        dataMap[RankType.CREW]?.let { showCrewData(it) }
                    }
                }
            }
        }, *titles.map { requireContext().getString(it.titleRes) }.toTypedArray())
    }

    override fun onLeaderboardFetched(
        type: Int,
        leaderboardModel: EventBridge.LeaderboardModel,
        refresh: Boolean
    ) {
        // A page for a type other than the selected one is dropped, so if the user switches tabs
        // while a request is in flight, the late page cannot land in the newly shown list.
        if (type != currentSelected) return
        // A refresh replaces the whole list; any other page is appended after the rows already
        // shown.
        if (refresh) {
            adapter?.setItems(leaderboardModel.ranks)
        } else {
            adapter?.addItems(leaderboardModel.ranks)
        }
    }

    override fun hideLoading() {
        binding.eventRankRefreshLayout.isRefreshing = false
    }

    override fun showLoading() {
        binding.eventRankRefreshLayout.isRefreshing = true
    }

    override fun onBackPressed(): Boolean {
        return findNavController().navigateUp()
    }

    private fun showUserData(model: EventBridge.LeaderboardModel) {
        // Row taps open the user's profile; the non-null assertion throws on a row that carries
        // only a crew.
        adapter = RankAdapter(model.ranks, {
            NavigationModule.router().push(UserIdProfileRoute(UserId(it.user!!.userId)))
        }, {
            // Page index is derived from the rows already shown at 50 per page: 100 rows gives
            // page 2, while 120 rows means the last page was partial and nothing more is asked.
            // The 0 here is the leaderboard type for this tab.
            if (adapter!!.itemCount % 50 == 0)
                presenter.fetchLeaderboardWithPage(presenter.currentThemeIndex(), 0, adapter!!.itemCount / 50)
        })
        binding.eventRankRecyclerView.adapter = adapter

        val localRank = model.localRank
        // Without a local rank the user has no place on this leaderboard yet, so the rank line is
        // hidden and the rank is shown as not available.
        if (localRank == null) {
            binding.eventRankFindCrew.visibility = View.GONE
            binding.eventRankTitle.visibility = View.GONE
            binding.eventRankSubtitle.visibility = View.VISIBLE
            // showLocalData puts a ticket icon on this subtitle, and the same view is reused
            // across tabs, so the icon is cleared before the not-available text is set.
            binding.eventRankSubtitle.clearDrawables()
            binding.eventRankSubtitle.text = getHrString(org.cocos2dx.lib.R.string.rank_value, getString(org.cocos2dx.lib.R.string.not_available))
            binding.eventRankMessage.visibility = View.GONE
        } else {
            showLocalData(localRank, model.localTicketsToNextRank)
        }
    }

    private fun showCrewData(model: EventBridge.LeaderboardModel) {
        // Same paging rule as showUserData, passing 1 as the type; row taps open the crew's
        // profile.
        adapter = RankAdapter(model.ranks, {
            NavigationModule.router().push(CrewProfileRoute(CrewId(it.crew!!.crewId), null))
        }, {
            if (adapter!!.itemCount % 50 == 0)
                presenter.fetchLeaderboardWithPage(presenter.currentThemeIndex(), 1, adapter!!.itemCount / 50)
        })
        binding.eventRankRecyclerView.adapter = adapter

        val localRank = model.localRank
        // With no local rank, the viewer is shown as not in a crew, and the find-crew button
        // becomes the header's only action.
        if (localRank == null) {
            binding.eventRankTitle.visibility = View.GONE
            binding.eventRankSubtitle.visibility = View.VISIBLE
            binding.eventRankSubtitle.clearDrawables()
            binding.eventRankSubtitle.text = getString(org.cocos2dx.lib.R.string.not_in_a_crew)
            binding.eventRankMessage.visibility = View.GONE
            binding.eventRankFindCrew.visibility = View.VISIBLE
            return
        }
        else {
            showLocalData(localRank, model.localTicketsToNextRank)
        }
    }

    private fun showEntryData(model: EventBridge.LeaderboardModel) {
        // Both ENTRY and MODEL tabs use this builder and ask for more pages with type 2; row taps
        // open the profile of the row's user.
        adapter = RankAdapter(model.ranks, {
            NavigationModule.router().push(UserIdProfileRoute(UserId(it.user!!.userId)))
        }, {
            if (adapter!!.itemCount % 50 == 0)
                presenter.fetchLeaderboardWithPage(presenter.currentThemeIndex(), 2, adapter!!.itemCount / 50)
        })
        binding.eventRankRecyclerView.adapter = adapter

        val localRank = model.localRank
        // No local rank here is shown as the look not being submitted, and the drawable is cleared
        // for the same reason as in showUserData.
        if (localRank == null) {
            binding.eventRankTitle.visibility = View.GONE
            binding.eventRankSubtitle.visibility = View.VISIBLE
            binding.eventRankSubtitle.clearDrawables()
            binding.eventRankSubtitle.text = getString(org.cocos2dx.lib.R.string.look_not_submitted)
            binding.eventRankMessage.visibility = View.GONE
        } else {
            showLocalData(localRank, model.localTicketsToNextRank)
        }
    }

    /**
     * Fills the header with the viewer's rank, ticket total and tickets still needed, and hides
     * the find-crew button. Example: rank 14, 12500 tickets and 300 to go give the rank line, plus
     * one subtitle that joins the two formatted ticket strings with a space.
     */
    @SuppressLint("SetTextI18n")
    private fun showLocalData(
        entry: RankModel,
        localTicketsToNextRank: Int
    ) {
        binding.eventRankFindCrew.visibility = View.GONE
        binding.eventRankTitle.visibility = View.VISIBLE
        binding.eventRankTitle.text = getHrString(org.cocos2dx.lib.R.string.rank_value, entry.rank)
        // A rank icon URL from the model takes priority; otherwise the bundled blue rank icon is
        // used, both at 24sp square.
        if (entry.iconUrl != null)
            binding.eventRankTitle.loadStartDrawableFromUrl(
                requireContext(),
                entry.iconUrl!!,
                DesignUtils.sp2px(24f),
                DesignUtils.sp2px(24f)
            )
        else
            binding.eventRankTitle.setDrawableStart(
                requireContext(),
                org.cocos2dx.lib.R.drawable.icon_rank_blue,
                DesignUtils.sp2px(24f),
                DesignUtils.sp2px(24f)
            )
        binding.eventRankSubtitle.visibility = View.VISIBLE
        binding.eventRankSubtitle.text =
            getHrString(
                org.cocos2dx.lib.R.string.number_of_tickets,
                entry.tickets.getAsGroupedToThousands()
            ) + " " + getHrString(
                org.cocos2dx.lib.R.string.tickets_until_next_rank,
                localTicketsToNextRank.getAsGroupedToThousands()
            )
        binding.eventRankSubtitle.setDrawableStart(
            requireContext(),
            org.cocos2dx.lib.R.drawable.icon_tickets,
            DesignUtils.dp2px(12f),
            DesignUtils.dp2px(12f)
        )

        binding.eventRankMessage.visibility = View.VISIBLE
    }

    /**
     * Adapter over its own list of rows; the two callbacks let the owning tab handle row taps and
     * decide whether another page is requested.
     */
    private class RankAdapter(
        ranks: List<RankModel>,
        private val onItemClickListener: (RankModel) -> Unit,
        private val endlessScrollListener: () -> Unit
    ) : RecyclerView.Adapter<RankAdapter.RankViewHolder>() {

        /**
         * Copied into a new list, so later setItems and addItems calls change only this list and
         * never the one passed in.
         */
        private val items = arrayListOf<RankModel>().apply { addAll(ranks) }

        fun setItems(newRanks: List<RankModel>) {
            items.clear()
            items.addAll(newRanks)
            notifyDataSetChanged()
        }

        /**
         * Notifies only the inserted range, so rows already on screen stay bound; an empty page
         * notifies a range of zero items.
         */
        fun addItems(moreRanks: List<RankModel>) {
            val prevSize = items.size
            items.addAll(moreRanks)
            notifyItemRangeInserted(prevSize, moreRanks.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
            return RankViewHolder(inflate(com.pz.life.android.R.layout.event_rank_item, parent))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
            // Binding the last row asks for more, and position 0 is excluded so a one-row list
            // never pages. The callback runs on each bind of that row; the caller's multiple-of-50
            // check is what stops requests after a short page.
            if (position > 0 && position >= items.lastIndex)
                endlessScrollListener.invoke()

            holder.bindTo(items[position])
        }

        inner class RankViewHolder(val containerView: View) :
            RecyclerView.ViewHolder(containerView) {

            private val binding = EventRankItemBinding.bind(containerView)

            @SuppressLint("SetTextI18n")
            fun bindTo(rankModel: RankModel) = with(binding) {
                rankItemPosition.text = "${rankModel.rank}."
                if (rankModel.user != null) {
                    rankItemName.text = rankModel.user!!.name
                    rankItemIcon.loadAvatarImage(
                        rankModel.user!!.userId,
                        true,
                        rankModel.user!!.outfit
                    )
                } else if (rankModel.crew != null) {
                    rankItemName.text = rankModel.crew!!.name
                    rankItemIcon.loadCrewFlag(rankModel.crew!!.flag)
                }
                rankItemTickets.text = rankModel.tickets.getAsGroupedToThousands()
                rankItemTickets.setDrawableStart(
                    containerView.context,
                    org.cocos2dx.lib.R.drawable.icon_tickets,
                    DesignUtils.dp2px(12f),
                    DesignUtils.dp2px(12f)
                )
                // Rows without a rank icon hide the view, so a recycled row does not keep the
                // previous row's icon.
                if (rankModel.iconUrl != null) {
                    rankItemRankIcon.visibility = View.VISIBLE
                    rankItemRankIcon.loadFromUrlCenterCrop(rankModel.iconUrl!!)
                } else {
                    rankItemRankIcon.visibility = View.GONE
                }

                // Each bind replaces the listener, so a recycled row always reports the model it
                // currently shows.
                itemView.setOnThrottledClickListener {
                    onItemClickListener.invoke(rankModel)
                }
            }
        }
    }

    companion object {
        private const val EVENT_INFO_MODEL_KEY = "eventRankModelKey"

        /**
         * Stores the EventInfoModel under EVENT_INFO_MODEL_KEY, where the lazy eventInfoModel
         * property reads it back.
         */
        fun newInstance(eventInfoModel: EventInfoModel): EventRankFragment {
            return EventRankFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EVENT_INFO_MODEL_KEY, eventInfoModel)
                }
            }
        }
    }
}
