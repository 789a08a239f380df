/*
 * Displays pending follow requests in a vertical list and passes user actions to the injected
 * presenter. initViews builds the adapter and list, after which the presenter calls
 * renderFollowRequests and respondedToFollowRequest to update rows and the empty-state view.
 * Tapping an avatar opens that user's profile through the router, while accept or deny goes to the
 * presenter. If any request was answered, leaving the screen posts a result through
 * BackResultManager.
 */
package com.valritix.android.inbox.activity.followrequests

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.recyclerview.ItemLineSeparator
import com.valritix.android.databinding.FollowRequestsFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.inbox.di.InboxFeatureComponent
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject

class FollowRequestsFragment : BaseFragment(), FollowRequestsContract.View {

    override fun getLayoutResource(): Int = R.layout.follow_requests_fragment

    @Inject
    lateinit var presenter: FollowRequestsContract.Presenter

    @Inject
    lateinit var backResultManager: BackResultManager

    /**
     * Set on the first answered request and never reset, so back navigation reports a result
     * whenever at least one request was handled.
     */
    private var respondedToFollowRequest = false

    override fun getPresenter(): BasePresenter<MvpView> {
        // The injected presenter must also be a BasePresenter, or this cast throws
        // ClassCastException.
        return presenter as BasePresenter<MvpView>
    }

    private lateinit var binding: FollowRequestsFragmentBinding
    private lateinit var adapter: FollowRequestsAdapter

    override fun inject() {
        InboxFeatureComponent.get().inboxScreenComponent().inject(this)
    }

    override fun initViews() {
        // The layout must already be inflated, because requireView throws when the fragment has no
        // view.
        binding = FollowRequestsFragmentBinding.bind(requireView())
        adapter = FollowRequestsAdapter(object : FollowRequestsAdapter.FollowRequestClickListener {
            override fun onUserClicked(userModel: UserModel) {
                NavigationModule.router().push(UserIdProfileRoute(UserId(userModel.userId)))
            }

            override fun onRespondToFollowRequest(userModel: UserModel, accept: Boolean) {
                presenter.respondToFollowRequest(userModel, accept)
            }
        })
        binding.followRequestList.setAdapter(adapter)
        binding.followRequestList.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        binding.followRequestList.addItemDecoration(
            ItemLineSeparator(
                resources.getDimension(org.cocos2dx.lib.R.dimen.default_divider_height),
                getThemeColor(org.cocos2dx.lib.R.attr.colorDivider),
                resources.getDimensionPixelSize(org.cocos2dx.lib.R.dimen.follow_requests_divider_start_margin),
                0
            )
        )

        binding.backButton.setOnThrottledClickListener { onBackPressed() }
    }

    override fun renderFollowRequests(users: List<UserModel>) {
        // An empty list only shows the empty view and leaves the adapter's previous rows as they
        // were.
        if (users.isEmpty()) {
            binding.emptyFollowRequestsView.isVisible = true
        } else {
            adapter.setItems(users)
            binding.emptyFollowRequestsView.isVisible = false
        }
    }

    /**
     * The answered user's row is removed, and the empty view shows once none remain. For example,
     * answering the last of 1 request leaves itemCount at 0.
     */
    override fun respondedToFollowRequest(userModel: UserModel) {
        respondedToFollowRequest = true
        adapter.removeItem(userModel)
        if (adapter.itemCount == 0)
            binding.emptyFollowRequestsView.isVisible = true
        else
            binding.emptyFollowRequestsView.isVisible = false
    }

    override fun onBackPressed(): Boolean {
        // Reports the follow-request result back to the previous screen
        if (respondedToFollowRequest) {
            backResultManager.pushResult(9000, 9001)
        }
        // The base class still performs the back navigation and supplies the return value.
        return super.onBackPressed()
    }
}
