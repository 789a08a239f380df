/*
 * Shows hashtag search results in a vertical list and opens a feed explore route when a tag is
 * tapped. Search text comes from a shared publisher, which is collected while the view exists.
 * Text is forwarded to the presenter only while this tab is active. The collector and
 * activeFragmentChanged share isFragmentActive and latestSearchValue, so the presenter gets each
 * new text once even if it arrived while the tab was inactive. The bridge is told the search was
 * presented in onViewCreated and dismissed in onDestroy.
 */
package com.valritix.android.search.tag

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
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.TagSearchFragmentBinding
import com.valritix.android.featurecommon.extensions.autoAttachOn
import com.valritix.android.featurecommon.search.SearchTextChangePublisher
import com.valritix.android.search.ActiveSearchFragmentListener
import com.valritix.android.search.FeedSearchModule
import com.hr.models.FeedExploreRoute
import com.hr.models.search.SearchType
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.reactive.asFlow
import life.shank.Scope
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class TagSearchFragment : Fragment(R.layout.tag_search_fragment), TagSearchContact.View,
    ActiveSearchFragmentListener, ParentScoped {
    // What the search screen component injects (TagSearchFragment_MembersInjector).
    lateinit var presenter: TagSearchContact.Presenter
    lateinit var searchTextChangePublisher: SearchTextChangePublisher

    private lateinit var tagSearchAdapter: TagSearchAdapter
    private var _binding: TagSearchFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * through the non-null assertion.
     */
    private val binding: TagSearchFragmentBinding get() = _binding!!
    /**
     * Written only by activeFragmentChanged and read by the text collector to decide whether to
     * forward.
     */
    private var isFragmentActive = false
    /**
     * Last text handed to the presenter, so a reactivation with unchanged text does not search
     * again.
     */
    private var latestSearchValue = ""

    companion object {
        fun newInstance(): TagSearchFragment = TagSearchFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the presenter lookups in presenter(...) have something
        // to resolve against once the view starts sending text.
        FeedSearchModule.tagSearchPresenter.autoAttachOn(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TagSearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops view references once the view is gone; binding throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BridgeModule.searchBridge.invoke().searchPresented(searchType = SearchType.HashTag)
        tagSearchAdapter = TagSearchAdapter { tagName ->
            onTagClicked(tagName)
        }
        binding.tagSearchResultList.adapter = tagSearchAdapter
        binding.tagSearchResultList.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        onScopeReady { scope ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts each time the view lifecycle reaches CREATED and is cancelled
                // when the view is destroyed, so no collector outlives its binding.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectTextChanges(scope)
                }
            }
        }
    }

    // Forwards search text changes to the presenter while this tab is the active one
    private suspend fun collectTextChanges(scope: Scope) {
        FeedSearchModule.searchTextChangePublisher.invoke(scope).textChangeFlowable()
            .asFlow()
            .collect { searchTextValue ->
                    if (isFragmentActive) {
                        latestSearchValue = searchTextValue
                        presenter { it.searchTextChanged(searchTextValue) }
                    }
            }
    }

    private fun onTagClicked(tagName: String) {
        val noStringButTagPostMode =
            NavigationKeys.Feed.postListModeFromTagSearch
        // The route carries both the mode key and the tapped tag name.
        NavigationModule.router.invoke().push(FeedExploreRoute(noStringButTagPostMode, tagName))
    }

    override fun renderSearchResults(searchTagsResult: List<BaseTagSearchViewModel>) {
        tagSearchAdapter.setItems(searchTagsResult)
    }

    override fun onDestroy() {
        BridgeModule.searchBridge.invoke().searchDismissed(searchType = SearchType.HashTag)
        super.onDestroy()
    }

    override fun activeFragmentChanged(isFragmentActive: Boolean, scope: Scope) {
        this.isFragmentActive = isFragmentActive
        if (this.isFragmentActive) {
            val latestSearchText =
                FeedSearchModule.searchTextChangePublisher.invoke(scope).latestValue
            // Example: "ca" was forwarded, then "cat" was typed on another tab. On activation the
            // two differ, so one search for "cat" runs. A second activation with no new typing
            // sends nothing.
            if (latestSearchText != latestSearchValue) {
                latestSearchValue = latestSearchText
                presenter { it.searchTextChanged(latestSearchText) }
            }
        }
    }

    /**
     * Defers block until the scoped presenter is ready for this fragment, so calls made early are
     * not lost.
     */
    private fun presenter(block: (TagSearchPresenter) -> Unit) =
        FeedSearchModule.tagSearchPresenter.onReadyFor(this) { block(it) }
}
