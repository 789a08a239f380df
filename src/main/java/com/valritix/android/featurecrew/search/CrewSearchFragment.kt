/*
 * Shows a crew search screen. Text typed into the search field goes through a
 * SearchTextChangePublisher, whose flowable feeds the presenter's searchTextChanged, and the
 * presenter calls renderSearchResults to fill the list adapter. Tapping a result hides the
 * keyboard and pushes that crew's profile route, and the cancel button navigates up. When the view
 * is torn down the field loses focus. When the view is recreated, touch focus comes back and the
 * text subscription is made again.
 */
package com.valritix.android.featurecrew.search

import android.text.Editable
import android.text.TextWatcher
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.openKeyboardForEditText
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.databinding.CrewSearchFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.search.SearchTextChangePublisher
import com.valritix.android.featurecrew.common.CrewListAdapter
import com.valritix.android.featurecrew.di.CrewFeatureComponent
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.hr.models.CrewProfileRoute
import com.hr.models.crew.CrewId
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class CrewSearchFragment : BaseCacheFragment(), CrewSearchContract.View {

    override fun getLayoutResource(): Int = R.layout.crew_search_fragment

    @Inject
    lateinit var presenter: CrewSearchContract.Presenter

    private lateinit var binding: CrewSearchFragmentBinding
    /**
     * One publisher lives as long as the fragment, so a recreated view subscribes again to the
     * same source rather than a new one.
     */
    private val textChangePublisher = SearchTextChangePublisher()
    /**
     * Passed as a bound method reference, so a row click calls onCrewClicked with that row's
     * model.
     */
    private val adapter = CrewListAdapter(this::onCrewClicked)

    override fun getPresenter(): BasePresenter<Any> = presenter as BasePresenter<Any>

    override fun inject() {
        CrewFeatureComponent.get().crewScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = CrewSearchFragmentBinding.bind(requireView()).also {
            it.crewSearchResultList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.crewSearchResultList.adapter = adapter

            // Subscribing before the TextWatcher is added means a subscriber is already in place
            // when the first afterTextChanged fires.
            subscribeToTextChange()

            it.searchInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Only afterTextChanged forwards anything, and it sends the whole field
                    // contents each time, not just the changed span.
                    textChangePublisher.textChanged(editable.toString())
                }

                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, before: Int, count: Int) {

                }
            })

            it.cancelButton.setOnThrottledClickListener {
                findNavController().navigateUp()
            }

            openKeyboardForEditText(it.searchInput)
        }
    }

    /**
     * The subscription joins viewDisposables and is made both here and in onViewRecreated.
     */
    private fun subscribeToTextChange() {
        textChangePublisher.textChangeFlowable()
            .subscribeWithErrorLog(presenter::searchTextChanged)
            .addTo(viewDisposables)
    }

    /**
     * Builds the route from the model's crew.crewId wrapped in CrewId, with null as the second
     * argument.
     */
    private fun onCrewClicked(crewModel: CrewProfileModel) {
        hideKeyboard()
        NavigationModule.router().push(CrewProfileRoute(CrewId(crewModel.crew.crewId), null))
    }

    override fun renderSearchResults(crewList: List<CrewProfileModel>) {
        adapter.setItems(crewList)
    }

    override fun onDestroyView() {
        // Focus is dropped before super.onDestroyView while binding still points at the field;
        // onViewRecreated turns touch focus back on.
        binding.searchInput.isFocusableInTouchMode = false
        binding.searchInput.clearFocus()
        super.onDestroyView()
    }

    override fun onViewRecreated() {
        // Reuses the binding from initViews instead of binding again, then restores touch focus
        // and subscribes again so typed text reaches the presenter.
        super.onViewRecreated()
        binding.searchInput.isFocusableInTouchMode = true
        subscribeToTextChange()
    }
}
