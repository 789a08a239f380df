/*
 * Shows crew profiles supplied by the presenter in a vertical list and sends the user onward.
 * Tapping a crew opens its profile, while the buttons lead to crew search, crew creation or back
 * up the navigation stack. Dependencies come from the crew feature component, and the base
 * fragment gets the presenter through getPresenter.
 */
package com.valritix.android.featurecrew.join

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.JoinCrewFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecrew.common.CrewListAdapter
import com.valritix.android.featurecrew.di.CrewFeatureComponent
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.hr.models.CrewProfileRoute
import com.hr.models.crew.CrewId
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject

class JoinCrewFragment : BaseCacheFragment(), JoinCrewContract.View {

    @Inject
    lateinit var presenter: JoinCrewContract.Presenter

    private lateinit var binding: JoinCrewFragmentBinding

    /**
     * The adapter is created along with the fragment, so the click callback is bound from the
     * start. Each tap hands the tapped profile to crewClicked.
     */
    private val adapter = CrewListAdapter(this::crewClicked)

    override fun getLayoutResource() = R.layout.join_crew_fragment

    /**
     * The contract type is cast so the base fragment can drive the presenter. The cast succeeds
     * only if the injected implementation extends BasePresenter.
     */
    override fun getPresenter() = presenter as BasePresenter<MvpView>

    override fun inject() {
        CrewFeatureComponent.get().crewScreenComponent().inject(this)
    }

    override fun initViews() {
        // Binds to the layout already inflated from getLayoutResource, so requireView must return
        // a view at this point.
        binding = JoinCrewFragmentBinding.bind(requireView())
        binding.crewList.adapter = adapter
        binding.crewList.layoutManager = LinearLayoutManager(context)
        binding.buttonSearch.setOnThrottledClickListener { searchClicked() }
        binding.buttonClose.setOnThrottledClickListener { findNavController().navigateUp() }
        binding.createACrewButton.setOnThrottledClickListener { findNavController().navigate(R.id.action_global_to_createCrewFragment) }
    }

    override fun renderRecommendedCrews(crews: List<CrewProfileModel>) {
        adapter.setItems(crews)
    }

    private fun crewClicked(crewModel: CrewProfileModel) {
        // Opens the profile through the app router rather than this fragment's nav controller,
        // keyed by the tapped crew's id.
        NavigationModule.router().push(CrewProfileRoute(CrewId(crewModel.crew.crewId), null))
    }

    private fun searchClicked() {
        findNavController().navigate(R.id.action_global_to_crewSearchFragment)
    }
}
