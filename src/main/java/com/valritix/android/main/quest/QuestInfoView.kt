/*
 * A scrollable drawer page that lists the quests of the first campaign the presenter sends and
 * shows the header that fits that campaign's kind. On attach it sets up the list and then attaches
 * itself to the injected presenter, subscribes to events and fetches initial data. On detach it
 * undoes these steps and stops the countdown. The presenter calls back through renderCampaigns and
 * renderSkyPass. Drawer opens, setup and an expired daily countdown each ask the presenter to
 * fetchQuests again. activeCampaign is the state that rendering and the 30-second countdown timer
 * share.
 */
package com.valritix.android.main.quest

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.gone
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.extensions.visible
import com.valritix.android.commonui.scrollcontrol.ScrollControlNestedScrollView
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.commonui.view.recyclerview.EqualSpacingDecorator
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.databinding.QuestInfoViewBinding
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.jmodel.quest.model.CampaignModel
import com.valritix.android.jmodel.quest.model.DailyCampaignModel
import com.valritix.android.main.di.MainFeatureComponent
import com.hr.models.SkyPassRoute
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress
import com.hr.navigation.NavigationModule
import com.hr.ui.startergoals.StarterGoalsDialogFragment
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import life.shank.android.ParentScoped
import org.cocos2dx.lib.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class QuestInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollControlNestedScrollView(context, attrs, defStyleAttr), QuestInfoDrawerContract.View,
    ParentScoped {

    @Inject
    lateinit var presenter: QuestInfoDrawerContract.Presenter

    @Inject
    lateinit var gameBridge: GameBridge

    /**
     * bind looks up the children already inflated into this view; lazy delays that until initViews
     * first reads it on attach.
     */
    private val binding by lazy {
        QuestInfoViewBinding.bind(this)
    }

    /**
     * Set only by renderCampaigns, and only when the list is non-empty, so it keeps the last
     * campaign otherwise; the countdown reads its expiry.
     */
    private var activeCampaign: CampaignModel? = null

    /**
     * Row clicks come back through onQuestItemClicked.
     */
    private val questAdapter = QuestAdapter(::onQuestItemClicked)

    /**
     * Holds the daily countdown subscription. It is cleared before each render and on detach, so
     * at most one countdown runs at a time.
     */
    private val timerDisposable = CompositeDisposable()

    init {
        // Injection happens during construction so presenter and gameBridge are set before
        // onAttachedToWindow uses them.
        MainFeatureComponent.get().mainScreenComponent().inject(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The list is configured before the presenter attaches, so the first render lands on a
        // ready adapter.
        initViews()
        // The injected presenter must be a BasePresenter, or this cast throws. The view is
        // attached before events and data arrive, so the results can be rendered.
        val basePresenter = presenter as BasePresenter<MvpView>
        basePresenter.attachView(this)
        basePresenter.subscribeToEvents()
        basePresenter.fetchInitialData()
        (parent as? DrawerLayout)?.addDrawerListener(drawerListener)
    }

    private fun onQuestItemClicked(quest: QuestItem) {
        hideKeyboard()
        presenter.questActionClicked(quest)
    }

    @SuppressLint("RestrictedApi")
    override fun onDetachedFromWindow() {

        // The view is detached first so no render reaches it while subscriptions are cleared;
        // super runs last.
        val basePresenter = presenter as BasePresenter<MvpView>
        basePresenter.detachView()
        basePresenter.clearDisposables()
        timerDisposable.clear()
        (parent as? DrawerLayout)?.removeDrawerListener(drawerListener)

        super.onDetachedFromWindow()
    }

    private fun initViews() {
        val verticalLayoutManager =
            ScrollControlLinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.questList.layoutManager = verticalLayoutManager
        binding.questList.adapter = questAdapter
        // With no item animator, setItems updates rows without change animations.
        binding.questList.itemAnimator = null

        val questSpacing =
            CommonShankModule.resourceUtils().getDimension(R.dimen.quest_spacing)
        // The spacing comes from the quest_spacing dimension resource.
        binding.questList.addItemDecoration(EqualSpacingDecorator(questSpacing))
    }

    override fun renderCampaigns(campaigns: List<CampaignModel>) {
        // Every header and the footer are hidden first, so only the one chosen below for the new
        // campaign shows.
        timerDisposable.clear()
        binding.campaignTitle.gone()
        binding.campaignSubtitle.gone()
        binding.skyPassHeader.gone()
        binding.dailyCampaignHeader.gone()
        binding.starterGoalsHeader.gone()
        binding.comeBackFooter.gone()
        // Only the first campaign is used. On an empty list everything stays hidden and the
        // adapter keeps its previous items.
        val campaign = campaigns.firstOrNull()?.also { campaignModel ->
            activeCampaign = campaignModel
            // The branches are checked in order and the first non-null model wins, so a campaign
            // with both starter and daily models gets only the starter header.
            when {
                campaignModel.starterCampaignModel != null -> {
                    binding.starterGoalsHeader.visible()
                    binding.starterGoalsHeader.setOnThrottledClickListener {
                        StarterGoalsDialogFragment.show(
                            this.requireActivityFragmentManager
                        )
                    }
                }
                campaignModel.membershipCampaignModel != null -> {
                    binding.campaignTitle.text = campaignModel.subtitle
                    binding.campaignSubtitle.text = campaignModel.title
                    binding.campaignTitle.visible()
                    binding.campaignSubtitle.visible()
                }
                campaignModel.skyPassCampaignModel != null -> {
                    binding.skyPassHeader.visible()
                }
                // A daily campaign with no quests left shows the come-back footer and starts the
                // countdown.
                campaignModel.dailyCampaignModel != null -> {
                    binding.dailyCampaignHeader.setup(campaignModel)
                    if (campaignModel.quests.isEmpty()) {
                        showEmptyCampaignsView(campaignModel.dailyCampaignModel!!)
                    } else {
                        binding.comeBackFooter.gone()
                    }
                }
            }
        }

        campaign?.let {
            val isStarterCampaign = campaign.starterCampaignModel != null

            // sortedBy on a Boolean puts false before true and keeps the order within each group,
            // so [done A, open B, done C] becomes [B, A, C]. A null quest list leaves the adapter
            // unchanged.
            val quests = campaign.quests?.toList()
                ?.sortedBy { it.isCompleted }
                ?.map { QuestItem(it, isStarterCampaign) }
                ?: return@let
            questAdapter.setItems(quests)
        }

    }

    override fun renderSkyPass(skypass: SkyPass?, skypassProgress: SkyPassProgress?) {
        // Tapping closes the drawers and then opens the SkyPass route. A null skypass leaves the
        // header's contents as they were.
        binding.skyPassHeader.setOnThrottledClickListener {
            collapse()
            NavigationModule.router().push(SkyPassRoute)
        }
        skypass?.let {
            binding.skyPassHeader.setup(it, skypassProgress)
        }
    }

    private fun showEmptyCampaignsView(dailyCampaign: DailyCampaignModel) {
        val timeLabel = DateUtils.timeLeftString(
            DateUtils.toSecondsLeftSinceNow(dailyCampaign.expiresAt),
            DateUtils.TimeDisplayFormat.CONCISE
        )
        binding.comeBackFooter.text =
            resources.getHrString(R.string.come_back_in_some_time, timeLabel)
        binding.comeBackFooter.visible()

        // interval first fires after 30 seconds, not at once, which is why the label is set just
        // above. Ticks run on the main thread, so they can update views.
        Flowable.interval(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribeWithErrorLog {
            handleTimerUpdate()
        }
            .addTo(timerDisposable)
    }

    private fun handleTimerUpdate() {
        activeCampaign?.dailyCampaignModel?.let {
            // Once the campaign expires, every tick refetches until the next renderCampaigns
            // clears this timer.
            if (DateUtils.toSecondsLeftSinceNow(it.expiresAt) <= 0) {
                presenter.fetchQuests()
            } else {
                updateTimeLeft(it.expiresAt)
            }
        }
    }

    /**
     * The header timer and the footer are both refreshed from the same expiry.
     */
    private fun updateTimeLeft(expiresAt: Long) {
        binding.dailyCampaignHeader.updateTimerLabel(expiresAt)
        val timeLabel = DateUtils.timeLeftString(
            DateUtils.toSecondsLeftSinceNow(expiresAt),
            DateUtils.TimeDisplayFormat.CONCISE
        )
        binding.comeBackFooter.text = resources.getHrString(R.string.come_back_in_some_time, timeLabel)
    }

    /** The drawer that holds this page (MultipleDrawerView, not a DrawerLayout, is its parent) tells it that it opened. */
    fun drawerOpened() = drawerListener.onDrawerOpened(this)

    /**
     * Does nothing unless the hosting activity is a DrawerProvider.
     */
    override fun collapse() {
        (activity as? DrawerProvider)?.closeDrawers()
    }

    fun setup() {
        presenter.fetchQuests()
    }

    /**
     * This leaves the countdown running; it stops on the next render or on detach.
     */
    fun reset() {
        questAdapter.setItems(emptyList())
        binding.dailyCampaignHeader.gone()
        binding.skyPassHeader.gone()
        binding.campaignTitle.gone()
        binding.campaignSubtitle.gone()
        binding.comeBackFooter.gone()
    }

    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerClosed(drawerView: View) {}

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerOpened(drawerView: View) {
            // The outcome of clearing the new-campaign flag is discarded; quests are refetched on
            // each open.
            gameBridge.setCampaignIsNew(false)
                .subscribe({}, {})
            presenter.fetchQuests()
        }

        override fun onDrawerStateChanged(newState: Int) {}
    }
}
