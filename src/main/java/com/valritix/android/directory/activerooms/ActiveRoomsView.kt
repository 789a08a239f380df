/*
 * Shows a paged, swipe-refreshable list of rooms and passes every user action and lifecycle step
 * to an ActiveRoomsPresenter. The presenter is attached when the view enters the window and
 * detached when it leaves. It sends results back through showLoading and showDirectoryItems. Each
 * presenter call goes through the presenter helper, which hands the body to onReadyFor with this
 * view as scope.
 */
package com.valritix.android.directory.activerooms

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.databinding.ActiveRoomsViewBinding
import com.valritix.android.directory.ActiveRoomsPresenter
import com.valritix.android.directory.DirectoryAdapter
import com.valritix.android.directory.DirectoryItemViewModel
import com.valritix.android.directory.DirectoryModule
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.hr.models.DirectoryLanguageRoute
import com.hr.models.RoomDirectoryFilter
import com.hr.navigation.NavigationModule
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class ActiveRoomsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ParentScoped,
    ActiveRoomsPresenter.View {

    private val binding = ActiveRoomsViewBinding.inflate(layoutInflater, this)

    /**
     * Built lazily on first use, from initViews or showDirectoryItems. The constructor lambda asks
     * the presenter for the next page.
     */
    private val directoryAdapter: DirectoryAdapter by lazy {
        DirectoryAdapter { presenter { loadNextPage() } }.apply {
            setClickListener(object : DirectoryAdapter.ClickListener() {
                override fun onEventRoomClicked(roomInfoModel: RoomInfoModel) {
                    presenter { openRoom(roomInfoModel) }
                }

                override fun onRoomClicked(roomInfoModel: RoomInfoModel) {
                    presenter { openRoom(roomInfoModel) }
                }

                override fun onLocaleClicked() {
                    (activity as DrawerProvider).navigateFromDrawer()
                    NavigationModule.router().push(DirectoryLanguageRoute(true))
                }

                override fun onRoomFilterClicked(filter: RoomDirectoryFilter) {
                    presenter { roomCategorySelected(filter) }
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching before initViews means the layout and refresh callbacks wired there find this
        // view already registered with the presenter.
        presenter { attach(this@ActiveRoomsView) }
        initViews()
    }

    private fun initViews() {
        binding.activeRoomList.layoutManager = object :
            ScrollControlLinearLayoutManager(context, RecyclerView.VERTICAL, false) {

            // Runs after every layout pass, so the presenter is told about displayed rooms
            // repeatedly, not just once.
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                super.onLayoutChildren(recycler, state)
                presenter { directoryRoomsAreBeingDisplayed() }
            }

            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }

        binding.activeRoomList.adapter = directoryAdapter

        binding.activeRoomsSwipeRefresh.setOnRefreshListener {
            presenter { refresh() }
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching before super stops the presenter from addressing this view while it is being
        // taken off the window.
        presenter { detach(this@ActiveRoomsView) }
        super.onDetachedFromWindow()
    }

    override fun showLoading(loading: Boolean) {
        binding.activeRoomsSwipeRefresh.isRefreshing = loading
    }

    override fun showDirectoryItems(directoryList: List<DirectoryItemViewModel>) {
        directoryAdapter.submitList(directoryList)
    }

    /**
     * Every presenter interaction in this class is routed through this helper.
     */
    internal fun presenter(body: ActiveRoomsPresenter.() -> Unit) =
        onReadyFor(DirectoryModule.activeRoomsPresenter, this) { it.body() }

    /**
     * Public entry points let a parent forward appearance, refresh and reset requests without
     * reaching the presenter directly.
     */
    fun viewAppeared() = presenter { viewAppeared() }
    fun refresh() = presenter { refresh() }
    fun reset() = presenter { reset() }
}
