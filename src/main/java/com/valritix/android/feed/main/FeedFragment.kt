/*
 * Hosts the feed screen: it adds one FeedPostsFragment under the tag "FeedPostsFragment", sends
 * the search button to the search screen, and passes show/hide events and reset() on to that
 * child. The tag string links initViews and reset(), so both must use the same text. Showing the
 * screen also calls ActivityBadgeRepository.sawFeed().
 */
package com.valritix.android.feed.main

import androidx.navigation.fragment.findNavController

import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FeedFragmentBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.feed.di.FeedFeatureComponent
import com.valritix.android.feed.posts.FeedPostsFragment
import com.pz.life.android.R

class FeedFragment : BaseCacheFragment(), ResettableView {

    // What the feed screen component injects (FeedFragment_MembersInjector); a field, as getPresenter is taken.
    @JvmField var presenter: FeedContract.Presenter? = null

    /**
     * The base class is handed BasePresenter.EMPTY, not the injected presenter field.
     */
    override fun getPresenter(): BasePresenter<Any> = BasePresenter.EMPTY

    override fun inject() {
        FeedFeatureComponent.get().feedScreenComponent().inject(this)
    }

    override fun getLayoutResource() = R.layout.feed_fragment

    private lateinit var binding: FeedFragmentBinding

    override fun initViews() {
        // Binds to the view that is already inflated; requireView() throws if initViews runs
        // before the view exists.
        binding = FeedFragmentBinding.bind(requireView())

        binding.buttonSearch.setOnThrottledClickListener {
            findNavController().navigate(R.id.action_feedFragment_to_searchFragment)
        }

        // The tag check stops a second posts fragment being stacked on top when the child manager
        // has already restored one, for example after recreation.
        val feedPostsFragment = childFragmentManager.findFragmentByTag("FeedPostsFragment")

        if (feedPostsFragment == null) {
            childFragmentManager
                .beginTransaction()
                .add(R.id.feedFragmentContainer, FeedPostsFragment.newInstance(), "FeedPostsFragment")
                .commit()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Each child fragment is told the parent's hidden state here, so the posts list also sees
        // show and hide.
        childFragmentManager.fragments.forEach {
            it.onHiddenChanged(hidden)
        }
        if (!hidden) {
            // This runs on every show and never on hide.
            ActivityBadgeRepository.sawFeed()
        }
    }

    /**
     * The safe cast means nothing happens if the child is missing or is not a ResettableView.
     */
    override fun reset() {
        (childFragmentManager.findFragmentByTag("FeedPostsFragment") as? ResettableView)?.reset()
    }
}
