/*
 * Shows user search results in a vertical list, forwards search text to a presenter, and opens a
 * profile when a result is tapped. onCreate attaches the presenter from FeedSearchModule. Once the
 * scope is ready, onViewCreated collects text from the shared publisher, but text is only
 * forwarded while activeFragmentChanged has marked the fragment active. Becoming active also
 * replays the publisher's latest value if it differs from the last one sent. The presenter fills
 * the list through render.
 */
package com.valritix.android.search.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.databinding.UserSearchFragmentBinding
import com.valritix.android.featurecommon.extensions.autoAttachOn
import com.valritix.android.featurecommon.search.SearchTextChangePublisher
import com.valritix.android.featurecommon.usersearch.BaseUserSearchViewModel
import com.valritix.android.featurecommon.usersearch.UserSearchAdapter
import com.valritix.android.featurecommon.usersearch.UserSearchResultViewModel
import com.valritix.android.search.ActiveSearchFragmentListener
import com.valritix.android.search.FeedSearchModule
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.models.search.SearchType
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import life.shank.Scope
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class UserSearchFragment : Fragment(R.layout.user_search_fragment), UserSearchContract.View, ActiveSearchFragmentListener, ParentScoped {

    // What the search screen component injects (UserSearchFragment_MembersInjector).
    lateinit var presenter: UserSearchContract.Presenter
    lateinit var searchTextChangePublisher: SearchTextChangePublisher

    private var _binding: UserSearchFragmentBinding? = null
    /**
     * Throws IllegalStateException outside the onCreateView to onDestroyView window, because
     * _binding is null there.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Assigned in onViewCreated, so render must not run before then.
     */
    private lateinit var userSearchAdapter: UserSearchAdapter

    /**
     * Last query sent to the presenter. For example, if "ann" was sent and "anna" is typed while
     * inactive, reactivation sees "anna" != "ann" and sends "anna".
     */
    private var latestSearchValue = ""
    /**
     * Set only by activeFragmentChanged; gates forwarding in collectTextChanges.
     */
    private var isFragmentActive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FeedSearchModule.userSearchPresenter.autoAttachOn(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = UserSearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropped before super so the binding holds no views after the view is gone.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BridgeModule.searchBridge().searchPresented(SearchType.User)

        // Taps on a result go to onSearchResultClicked.
        userSearchAdapter = UserSearchAdapter { onSearchResultClicked(it) }

        binding.userSearchResultList.adapter = userSearchAdapter
        binding.userSearchResultList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        onScopeReady { scope ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view lifecycle falls below CREATED, which
                // happens on view destruction, and restarts if it rises again.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectTextChanges(scope)
                }
            }
        }
    }

    override fun onDestroy() {
        BridgeModule.searchBridge().searchDismissed(SearchType.User)
        super.onDestroy()
    }

    private suspend fun collectTextChanges(scope: Scope) {
        // The publisher is looked up per scope, and its Flowable is adapted to a Flow.
        val textChangeFlow = FeedSearchModule.searchTextChangePublisher.invoke(scope).textChangeFlowable().asFlow()
        // The upstream subscription is released when the coroutine is cancelled.
        textChangeFlow.collect { latestText ->
            run {
                // Text arriving while inactive is dropped here and recovered later through
                // latestValue in activeFragmentChanged.
                if (isFragmentActive) {
                    latestSearchValue = latestText
                    presenter { searchTextChanged(latestText) }
                }
            }
        }
    }

    private fun onSearchResultClicked(model: UserSearchResultViewModel) {
        // Keyboard is hidden before the profile route is pushed.
        hideKeyboard()
        NavigationModule.router().push(UserIdProfileRoute(UserId(model.userModel.userId)))
    }

    /**
     * Intentionally empty: no loading indicator is shown.
     */
    override fun fetchingData(isFetching: Boolean) {}

    override fun render(searchResults: List<BaseUserSearchViewModel>) {
        userSearchAdapter.setItems(searchResults)
    }

    override fun activeFragmentChanged(fragmentActive: Boolean, scope: Scope) {
        isFragmentActive = fragmentActive
        if (fragmentActive) {
            // Reads the same publisher as collectTextChanges, so both paths agree on the current
            // text.
            val latestValue = FeedSearchModule.searchTextChangePublisher.invoke(scope).latestValue
            if (latestValue != latestSearchValue) {
                latestSearchValue = latestValue
                presenter { searchTextChanged(latestValue) }
            }
        }
    }

    /**
     * Runs the block against the presenter through onReadyFor for this fragment, instead of the
     * injected presenter field.
     */
    private fun presenter(block: UserSearchPresenter.() -> Unit) = FeedSearchModule.userSearchPresenter.onReadyFor(this) { block(it) }

    companion object {
        fun newInstance() = UserSearchFragment()
    }

}
