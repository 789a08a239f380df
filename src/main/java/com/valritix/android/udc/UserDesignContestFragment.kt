package com.valritix.android.udc

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FragmentUserDesignContestBinding
import com.valritix.android.databinding.ViewInfoUdcBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.ComposePostRoute
import com.hr.models.UrlImage
import com.hr.models.analytics.CreatedPostSource
import com.hr.models.udc.UserDesignContest
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AndroidScopes
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/** A user design contest: its banner over two pages, the contest's rules and its submissions. */
class UserDesignContestFragment : Fragment(R.layout.fragment_user_design_contest), AutoScoped {

    private val binding: FragmentUserDesignContestBinding by viewBinding(FragmentUserDesignContestBinding::bind)

    private val contestId by lazy { requireArguments().getString(ARG_CONTEST_ID) }

    private var infoBinding: ViewInfoUdcBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UDCModule.udcViewModel.collectStatesOn(this) { state -> renderState(state) }
        viewModel { init(contestId) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back's dot and its word each take the touch.
        listOf(binding.backButton, view.findViewById<View>(R.id.backLabel)).forEach { it.setOnThrottledClickListener { NavigationModule.router().pop() } }
        binding.viewPager.adapter = PagesAdapter()
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onDestroyView() {
        infoBinding = null
        super.onDestroyView()
    }

    private fun renderState(state: UserDesignContestViewModel.State) {
        if (view == null) return
        binding.progressBar.isVisible = state.loadingState == UserDesignContestViewModel.LoadingState.Loading
        val contest = state.designContest ?: return
        binding.title.text = contest.title
        binding.subtitle.text = contest.designInfoPair.first
        binding.toolbarImage.load(UrlImage(contest.bannerUrl))
        infoBinding?.let { renderInfo(it, contest) }
    }

    private fun renderInfo(info: ViewInfoUdcBinding, contest: UserDesignContest) {
        info.infoBoxOne.setTitleText(contest.designInfoPair.first)
        info.infoBoxOne.setInfoText(contest.designInfoPair.second)
        info.infoBoxTwo.setTitleText(contest.voteFavouriteInfoPair.first)
        info.infoBoxTwo.setInfoText(contest.voteFavouriteInfoPair.second)
        info.contestRulesInfoBox.setTitleText(contest.contestRulesInfoPair.first)
        info.contestRulesInfoBox.setInfoText(contest.contestRulesInfoPair.second)
        info.templateImageView.load(UrlImage(contest.templateUrl))
        // Submissions close when their time runs out: the upload goes and the warning shows.
        val submissionsOpen = contest.submissionEndsIn > 0
        info.buttonUploadDesign.isVisible = submissionsOpen
        info.uploadDesignsDivider.isVisible = submissionsOpen
        info.readyToSubmitDesign.isVisible = submissionsOpen
        info.contestFinishedWarning.isVisible = !submissionsOpen
        info.btnDownloadTemplate.setOnThrottledClickListener { viewModel { downloadImage(contest.templateUrl) } }
        info.buttonUploadDesign.setOnThrottledClickListener {
            NavigationModule.router().push(
                ComposePostRoute(contestId = contest.id, type = ComposePostRoute.Type.Image, source = CreatedPostSource.FEED)
            )
        }
    }

    private fun viewModel(block: UserDesignContestViewModel.() -> Unit) =
        UDCModule.udcViewModel.onReadyFor(this) { block(it) }

    /** The contest's rules first, then its submissions. */
    private inner class PagesAdapter : PagerAdapter() {
        override fun getCount() = 2

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.contest else R.string.shell_udc_submissions)

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = if (position == 0) {
                ViewInfoUdcBinding.inflate(container.layoutInflater, container, false).also { info ->
                    infoBinding = info
                    val contest = UDCModule.udcViewModel(AndroidScopes.scopeOf(this@UserDesignContestFragment)).state.designContest
                    if (contest != null) renderInfo(info, contest)
                }.root
            } else {
                BrowseUDCView(container.context).also { browse ->
                    browse.configViews(AndroidScopes.scopeOf(this@UserDesignContestFragment))
                }
            }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        override fun isViewFromObject(view: View, item: Any) = view === item
    }

    companion object {
        private const val ARG_CONTEST_ID = "ARG_CONTEST_ID"

        fun buildArgs(contestId: String?) = bundleOf(ARG_CONTEST_ID to contestId)
    }
}
