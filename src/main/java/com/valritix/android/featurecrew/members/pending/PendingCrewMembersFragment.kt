package com.valritix.android.featurecrew.members.pending

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.databinding.PendingCrewMembersFragmentBinding
import com.hr.crew.members.pending.PendingCrewMembersViewModel
import com.valritix.android.commonui.di.CommonShankModule
import com.hr.crew.members.pending.PendingCrewMembersViewModel.State
import com.hr.models.User
import com.hr.ui.crew.CrewModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class PendingCrewMembersFragment : Fragment(R.layout.pending_crew_members_fragment), AutoScoped {

    companion object {
        fun newInstance(): PendingCrewMembersFragment =
            PendingCrewMembersFragment()

        fun buildArgs(): Bundle = bundleOf()
    }

    private val binding by viewBinding(PendingCrewMembersFragmentBinding::bind)

    private val adapter by lazy {
        PendingCrewMembersAdapter(
            ::onPendingRequestClick,
            ::onCancelInviteClicked
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectStatesOn(CrewModule.pendingCrewMembersViewModel,
            this) { _, state -> render(state) }
    }

    private fun render(state: State) {
        when (state) {
            State.Idle -> Unit
            is State.Loaded -> renderLoaded(state)
            else -> Unit
        }
    }

    private fun renderLoaded(loaded: State.Loaded) {
        adapter.submitList(loaded.items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            pendingCrewMembersList.adapter = adapter
            pendingCrewMembersList.layoutManager = LinearLayoutManager(context)
        }
    }

    fun onPendingRequestClick(user: User, isAccepted: Boolean) = viewModel{ viewModel ->
        viewModel.respondToMemberRequest(user, isAccepted)
        // The crew profile under this screen reloads its members and requests on return.
        CommonShankModule.backResultManager().pushResult(5100, 5101)
    }

    fun onCancelInviteClicked(user: User) = viewModel { viewModel ->
        viewModel.cancelMemberInvite(user)
    }

    private fun viewModel(block: (PendingCrewMembersViewModel) -> Unit) {
        onReadyFor(CrewModule.pendingCrewMembersViewModel, this) { viewModel ->
            block(viewModel)
        }
    }
}
