/*
 * Shows an event's themes as swipeable pages, with the selected theme's entry status, description
 * and featured shop links below the pager. The theme list is taken from the injected presenter
 * once in initViews. That same list backs both the pager adapter and pageSelected, so a page
 * position names the same theme in each. The pager opens on the presenter's current theme, or on
 * its next theme if there is none, and pageSelected is also called directly for that starting page
 * so its details are filled without waiting for a swipe. Tapping a shop link opens a gacha dialog
 * or pushes an item collection route.
 */
package com.valritix.android.featureroom.events.themes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valritix.android.bridge.mapper.toShopPageLink
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.EventThemesFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.links.ShopLinkAdapter
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureshop.gacha.GachaDialog
import com.valritix.android.jmodel.event.model.EventInfoModel
import com.valritix.android.jmodel.event.model.ThemeModel
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.ShopPageLinkCategory
import com.hr.navigation.NavigationModule
import com.hr.shop.gacha.ShopLinkListDisplayItem
import com.pz.life.android.R
import javax.inject.Inject

class EventThemesFragment : BaseCacheFragment() {
    companion object {
        private const val EVENT_THEMES_SCREEN_MODEL_KEY = "eventThemesModelKey"

        /**
         * Wraps the event model in the fragment arguments under the key that eventInfoModel reads
         * back.
         */
        fun newInstance(eventInfoModel: EventInfoModel): EventThemesFragment {
            return EventThemesFragment().apply {
                arguments = bundleOf(EVENT_THEMES_SCREEN_MODEL_KEY to eventInfoModel)
            }
        }
    }

    private lateinit var binding: EventThemesFragmentBinding
    private val eventInfoModel: EventInfoModel by lazy {
        requireArguments().getParcelable<EventInfoModel>(EVENT_THEMES_SCREEN_MODEL_KEY)!!
    }
    /**
     * Set in initViews and shared with the pager adapter and pageSelected; reading it before
     * initViews throws.
     */
    private lateinit var themes: List<ThemeModel>

    @Inject
    lateinit var presenter: EventThemesContract.Presenter

    /**
     * Exposes the injected presenter to the base fragment under the generic presenter type.
     */
    override fun getPresenter(): BasePresenter<Any> {
        return presenter as BasePresenter<Any>
    }

    /**
     * Fills presenter from the room screen component; this must happen before initViews reads it.
     */
    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = EventThemesFragmentBinding.bind(requireView())

        themes = presenter.themes()

        binding.eventThemesViewPager.adapter =
            ThemePagerAdapter(requireContext(), themes)
        // Puts an 8 dp gap between pages, converted to pixels.
        binding.eventThemesViewPager.pageMargin = DesignUtils.dp2px(8f)
        binding.eventThemesPagerIndicator.setupWithViewPager(binding.eventThemesViewPager)

        binding.eventThemesViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                pageSelected(position)
            }
        })

        // Falls back to the next theme when there is no current one.
        var theme = presenter.currentTheme()
        if (theme == null) {
            theme = presenter.nextTheme()
        }

        // indexOf gives -1 for null or for a theme absent from the list, so the pager starts at
        // page 0 in those cases; a current theme at index 2 opens page 2.
        val currentIndex = themes.indexOf(theme).let { if (it >= 0) it else 0 }
        binding.eventThemesViewPager.currentItem = currentIndex

        // Guards against an empty list, where themes[0] in pageSelected would throw.
        if (themes.isNotEmpty()) {
            pageSelected(currentIndex)
        }

        // Layout manager for the shop-link list that pageSelected fills.
        binding.eventThemesGrabsAndShopsContainer.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Refreshes the details under the pager for the theme at position, which must be a valid index
     * into themes.
     */
    private fun pageSelected(position: Int) {
        val themeModel = themes[position]
        // A null or empty entrySubmission counts as not entered.
        if (themeModel.entrySubmission.isNullOrEmpty()) {
            binding.eventThemesEnteredMessage.visibility = View.GONE
            binding.eventThemesNotEnteredMessage.visibility = View.VISIBLE
        } else {
            binding.eventThemesEnteredMessage.visibility = View.VISIBLE
            binding.eventThemesNotEnteredMessage.visibility = View.GONE
        }

        binding.eventThemesDescription.text = themeModel.themDescription

        // The link list is shown only when the theme has at least one featured gacha or item
        // collection; otherwise it is hidden and keeps whatever items it held before.
        if (themeModel.featuredGachas.isNotEmpty() || themeModel.featuredItemCollections.isNotEmpty()) {
            binding.eventThemesGrabsAndShopsContainer.visibility = View.VISIBLE
            binding.eventThemesGrabsAndShopsContainer.adapter = adapter
            // Gachas come first and item collections after them. Each is mapped to a shop page
            // link and wrapped as a display item with false as its first argument.
            adapter.submitList((themeModel.featuredGachas + themeModel.featuredItemCollections).map { it.toShopPageLink() }.map { ShopLinkListDisplayItem.Link(false, it) })
        } else {
            binding.eventThemesGrabsAndShopsContainer.visibility = View.GONE
        }
    }

    /**
     * One adapter is created on first selection and reused for every theme. Its click handler
     * routes by link category and does nothing for any other category.
     */
    private val adapter: ShopLinkAdapter by lazy {
        ShopLinkAdapter { model ->
            when (model.category) {
                ShopPageLinkCategory.Gacha -> {
                    GachaDialog.show(
                        requireActivity().supportFragmentManager,
                        gachaId = model.linkId.value
                    )
                }
                ShopPageLinkCategory.ItemCollection -> {
                    NavigationModule.router().push(
                        ItemCollectionIdShopRoute(model.linkId.value)
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Returns whether the nav controller could move up, as the back-press result.
     */
    override fun onBackPressed(): Boolean {
        return findNavController().navigateUp()
    }

    override fun getLayoutResource(): Int {
        return R.layout.event_themes_fragment
    }

    /**
     * Builds a fresh ThemeView for each page from the theme_layout layout; the inflated root must
     * be a ThemeView or the cast throws.
     */
    private class ThemePagerAdapter(
        private val context: Context,
        private val themes: List<ThemeModel>
    ) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(R.layout.theme_layout, container, false) as ThemeView
            container.addView(view)
            view.setup(themes[position])
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * instantiateItem returns the page view itself as its key, so a view matches its key by
         * equality.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount() = themes.size
    }
}
