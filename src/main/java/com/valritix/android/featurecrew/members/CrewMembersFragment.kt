/*
 * Shows a crew's members in a tabbed pager with a member count label. initViews builds a one-page
 * pager, keeps the tabs and pages in step, then asks the presenter for the crew. onCrewFetched
 * fills in the count and, when the user holds the promote permission, grows the pager to a second
 * page of pending members. The adapter reads the page count from crewTabsCount through getCount,
 * so the count must change before notifyDataSetChanged.
 */
package com.valritix.android.featurecrew.members

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CrewMembersFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecrew.di.CrewFeatureComponent
import com.valritix.android.featurecrew.members.list.CrewMemberListFragment
import com.valritix.android.featurecrew.members.pending.PendingCrewMembersFragment
import com.valritix.android.jmodel.crew.model.CrewPermission
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject

class CrewMembersFragment : BaseFragment(), CrewMembersContract.View {
    companion object {
        private const val ARG_CREW_ID = "ARG_CREW_ID"

        /**
         * Build the fragment's arguments with this, since crewId is read from this key and fails
         * if the key is missing.
         */
        fun buildArgs(crewId: String) = bundleOf(ARG_CREW_ID to crewId)
    }

    @Inject
    lateinit var presenter: CrewMembersContract.Presenter

    private lateinit var binding: CrewMembersFragmentBinding
    private lateinit var crewMembersAdapter: FragmentPagerAdapter

    /**
     * Page count reported to the pager: 1 for the member list alone, 2 once the pending tab is
     * added.
     */
    private var crewTabsCount = 1
    private var activeFragment: Fragment? = null
    /**
     * Read lazily on first use in initViews, where the !! makes a missing argument fail.
     */
    private val crewId by lazy {
        requireArguments().getString(ARG_CREW_ID)!!
    }

    override fun getLayoutResource() = R.layout.crew_members_fragment

    override fun getPresenter() = presenter as BasePresenter<MvpView>

    override fun inject() {
        CrewFeatureComponent.get().crewScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = CrewMembersFragmentBinding.bind(requireView())
        // Reset on every view setup, so the pending page appears only after onCrewFetched grants
        // it again for this view.
        crewTabsCount = 1

        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        // Only the page on screen is resumed; the neighbouring pages stay at most started.
        crewMembersAdapter = object : FragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            // Position 1 exists only after crewTabsCount reaches 2; any other position throws.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> CrewMemberListFragment.newInstance(crewId)
                1 -> PendingCrewMembersFragment.newInstance()
                else -> throw RuntimeException("No fragments for position $position")
            }

            // Records the fragment now in front before the base class updates its state.
            override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
                activeFragment = `object` as Fragment
                super.setPrimaryItem(container, position, `object`)
            }

            override fun getCount() = crewTabsCount
        }

        binding.crewMembersViewPager.adapter = crewMembersAdapter

        binding.crewMembersTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the first page.
                binding.crewMembersViewPager.setCurrentItem(tab?.position ?: 0, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        binding.crewMembersViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Reflects swipes onto the tabs, which completes the two-way sync with the tab
                // listener above.
                binding.crewMembersTabLayout.selectTab(
                    binding.crewMembersTabLayout.getTabAt(
                        position
                    )
                )
            }
        })

        presenter.fetchCrew(crewId)
    }

    override fun onCrewFetched(crewProfile: CrewProfileModel) {
        val canPromote =
            crewProfile.permissions.contains(CrewPermission.CrewPermission_Promote.permission)
        val members = crewProfile.crew.numMembers
        val max = crewProfile.crew.maxMembers
        onPromotePermission(canPromote)
        // For example, a crew with 12 members out of a cap of 50 shows "12 / 50".
        binding.memberCountLabel.text = "$members / $max"
    }

    private fun onPromotePermission(canPromote: Boolean) {
        // The tab count check stops repeated fetches from adding the pending tab twice or pushing
        // the page count past 2.
        if (canPromote && binding.crewMembersTabLayout.tabCount < 2) {
            crewTabsCount++
            binding.crewMembersTabLayout.addTab(
                binding.crewMembersTabLayout.newTab().apply {
                    setText(org.cocos2dx.lib.R.string.pending)
                }
            )
            // Runs after crewTabsCount is raised, so the adapter reports the new page count to the
            // pager.
            crewMembersAdapter.notifyDataSetChanged()
        }
    }
}
