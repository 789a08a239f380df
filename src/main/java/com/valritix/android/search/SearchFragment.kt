package com.valritix.android.search

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SearchFragmentBinding
import com.valritix.android.featurecommon.search.SearchTextChangePublisher
import com.valritix.android.search.tag.TagSearchFragment
import com.valritix.android.search.user.UserSearchFragment
import com.pz.life.android.R
import life.shank.android.AutoScoped

/**
 * The feed's search screen: one text input whose text the user and tag tabs search for; only the
 * shown tab runs the search.
 */
class SearchFragment : Fragment(R.layout.search_fragment), AutoScoped {

    // What the search screen component injects (SearchFragment_MembersInjector).
    lateinit var presenter: SearchContract.Presenter
    lateinit var searchTextChangePublisher: SearchTextChangePublisher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SearchFragmentBinding.bind(view)
        val titles = listOf(R.string.search_tab_users, R.string.search_tab_tags)
        binding.searchViewPager.adapter = object :
            FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = titles.size
            override fun getItem(position: Int): Fragment =
                if (position == 0) UserSearchFragment.newInstance() else TagSearchFragment.newInstance()
            override fun getPageTitle(position: Int): CharSequence = getString(titles[position])
        }
        binding.searchTabLayout.setupWithViewPager(binding.searchViewPager)

        onScopeReady { scope ->
            val publisher = FeedSearchModule.searchTextChangePublisher(scope)
            fun tabShown(position: Int) = childFragmentManager.fragments.forEach {
                (it as? ActiveSearchFragmentListener)?.activeFragmentChanged(
                    (it is UserSearchFragment) == (position == 0), scope
                )
            }
            binding.searchViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = tabShown(position)
            })
            binding.searchTextInput.doAfterTextChanged { publisher.textChanged(it?.toString().orEmpty()) }
            // The tabs are added with the first layout pass; the shown one is told after it.
            binding.searchViewPager.post { tabShown(binding.searchViewPager.currentItem) }
        }
        // Clear's dot and its word each take the touch.
        listOf(binding.clearSearchButton, view.findViewById<View>(R.id.clearSearchLabel)).forEach { it.setOnThrottledClickListener { binding.searchTextInput.setText("") } }
        binding.closeButton.setOnThrottledClickListener { findNavController().navigateUp() }
    }
}
