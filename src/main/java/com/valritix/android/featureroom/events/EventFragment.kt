/*
 * Shows the event screen: a title, a wallet bar and a tabbed pager whose pages depend on the
 * active event. Component injection supplies the presenter, and initViews binds the layout and
 * wires back navigation. The presenter later calls the render methods, which use the binding and
 * ask the presenter for the event type and tier flags.
 */
package com.valritix.android.featureroom.events

import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.databinding.EventFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.event.model.EventInfoModel
import com.valritix.android.jmodel.event.model.EventType
import com.pz.life.android.R
import javax.inject.Inject

class EventFragment : BaseCacheFragment(), EventContract.View {

    /**
     * Assigned in initViews; a render call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: EventFragmentBinding

    @Inject
    lateinit var presenter: EventContract.Presenter

    override fun getLayoutResource() = R.layout.event_fragment

    /**
     * The injected contract presenter must actually extend BasePresenter, otherwise this cast
     * throws ClassCastException.
     */
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = EventFragmentBinding.bind(requireView())
        binding.eventBackButton.setOnGloballyThrottledClickListener {
            findNavController().navigateUp()
        }

        hideKeyboard()

    }

    override fun renderEventWallet(amount: Int) {
        binding.wallet.setup(
            WalletView.WalletMode.DARK, WalletParts.LuckyToken,
            WalletParts.AddButton
        )
    }

    override fun renderEventInfoModel(eventInfoModel: EventInfoModel) {
        // Tab order follows insertion order: INFO, then THEMES only for style events, then BOOST,
        // then REWARDS when any user, participation or crew tier exists, then RANK. This gives
        // three to five pages.
        val pages = mutableListOf<EventPagerAdapter.EventPages>().apply {
            add(EventPagerAdapter.EventPages.INFO)
            if (presenter.activeEventType() == EventType.AnyEvent_style_StyleEvent) {
                add(EventPagerAdapter.EventPages.THEMES)
            }
            add(EventPagerAdapter.EventPages.BOOST)
            if (presenter.hasUserTiers() || presenter.hasParticipationTiers() || presenter.hasCrewTiers()) {
                add(EventPagerAdapter.EventPages.REWARDS)
            }
            add(EventPagerAdapter.EventPages.RANK)
        }
        // Only the five-page case, a style event with tiers, scrolls. For example, a non-style
        // event with crew tiers has four pages and keeps fixed tabs.
        if (pages.size < 5) {
            binding.eventTabLayout.tabMode = TabLayout.MODE_FIXED
        } else {
            binding.eventTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
        binding.eventViewPager.adapter =
            EventPagerAdapter(childFragmentManager, requireContext(), eventInfoModel, pages)
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // every swipe.
        binding.eventViewPager.offscreenPageLimit = 2
        binding.eventTabLayout.setupWithViewPager(binding.eventViewPager)
        binding.eventName.setText(eventInfoModel.title)

    }

    override fun onBackPressed(): Boolean {
        return findNavController().navigateUp()
    }
}
