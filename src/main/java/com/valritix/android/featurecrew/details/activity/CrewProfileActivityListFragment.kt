/*
 * Shows a crew's activity feed as a vertical list in which tapping a user opens that user's
 * profile. The presenter is injected through the crew screen component and exposed to the base
 * class. initViews creates the adapter and attaches it to the nested RecyclerView. The presenter
 * then hands items to renderActivity, which only replaces the adapter's contents. initViews must
 * run before renderActivity, because the lateinit adapter throws if it is read first.
 */
package com.valritix.android.featurecrew.details.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.R
import com.valritix.android.commonui.view.NestedRecyclerView
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecrew.di.CrewFeatureComponent
import com.valritix.android.jmodel.crew.model.CrewNewsItemModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.models.UserProfileNavigationSource
import com.hr.navigation.NavigationModule
import javax.inject.Inject

class CrewProfileActivityListFragment : BaseCacheFragment(), CrewProfileActivityListContract.View {

    companion object {
        fun newInstance() = CrewProfileActivityListFragment()
    }

    private fun onUserClicked(user: UserModel) {
        // Every profile opened from this list is pushed with the Unknown navigation source.
        NavigationModule.router().push(UserIdProfileRoute(UserId(user.userId), UserProfileNavigationSource.Unknown))
    }
    private lateinit var adapter: CrewActivityAdapter

    @Inject
    lateinit var presenter: CrewProfileActivityListContract.Presenter

    /**
     * The cast throws ClassCastException if the injected presenter does not extend BasePresenter.
     */
    override fun getPresenter(): BasePresenter<*> = presenter as BasePresenter<*>

    override fun inject() {
        CrewFeatureComponent.get().crewScreenComponent().inject(this)
    }

    override fun getLayoutResource(): Int {
        return com.pz.life.android.R.layout.fragment_crew_profile_activity_list
    }

    override fun initViews() {
        adapter = CrewActivityAdapter(::onUserClicked)
        // The not-null assertion throws unless the fragment's view already exists, so this only
        // works once the layout is inflated.
        view!!.findViewById<NestedRecyclerView>(R.id.activityList).apply {
            // The qualified reference is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@CrewProfileActivityListFragment.adapter
            layoutManager = LinearLayoutManager(this@CrewProfileActivityListFragment.context, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun renderActivity(activityList: List<CrewNewsItemModel>) {
        adapter.setItems(activityList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
