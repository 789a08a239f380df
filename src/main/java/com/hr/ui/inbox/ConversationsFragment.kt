/*
 * Runs the inbox conversations screen from two state streams collected in onCreate. Conversation
 * state drives the unjoined-requests button, the separator and the edit-mode controls. Search
 * state swaps the conversation list for the results view and tells the parent InboxFragment which
 * toolbar buttons to show. The binding is read through a non-null assertion, so it may only be
 * used between onCreateView and onDestroyView. Button clicks and the parent's edit-mode calls
 * reach ConversationsViewModel through the viewModel helper.
 */
package com.hr.ui.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ConversationsFragmentBinding
import com.valritix.android.inbox.main.InboxFragment
import com.hr.inbox.ConversationsViewModel
import com.hr.models.ConversationsFilter
import com.hr.models.FilteredConversationsRoute
import com.hr.navigation.NavigationModule
import com.hr.search.SearchViewModel
import com.hr.ui.search.SearchModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class ConversationsFragment : Fragment(R.layout.conversations_fragment), ResettableView, AutoScoped {

    private var _binding: ConversationsFragmentBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance() = ConversationsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each conversations state emission is rendered in full, so no state is carried between
        // renders.
        collectStatesOn(InboxModule.conversationsViewModel, this) { _, state -> renderState(state) }
        collectStatesOn(SearchModule.searchViewModel, this) { _, state ->
            when (state) {
                is SearchViewModel.State.NotSearching -> {
                    // Not searching: the list is shown, the results are hidden and the parent
                    // toolbar buttons are enabled.
                    binding.searchView.visibility = View.GONE
                    binding.conversationsListView.root.visibility = View.VISIBLE
                    binding.conversationsResultsView.root.visibility = View.GONE
                    (parentFragment as? InboxFragment)?.updateToolbarButtons(true)
                }
                is SearchViewModel.State.Searching -> {
                    // Searching: the results view replaces the list and the search input takes
                    // focus.
                    binding.conversationsListView.root.visibility = View.GONE
                    binding.conversationsResultsView.root.visibility = View.VISIBLE
                    binding.searchView.visibility = View.VISIBLE
                    binding.searchView.requestInputFocus()
                    (parentFragment as? InboxFragment)?.updateToolbarButtons(false)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ConversationsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.unjoinedConversationsButton.setOnThrottledClickListener {
            // Pushes the unjoined-filter route, then hides the keyboard.
            NavigationModule.router().push(FilteredConversationsRoute(ConversationsFilter.Unjoined))
            hideKeyboard()
        }

        // Both edit-mode buttons defer their action until the view model is ready.
        binding.conversationsReadAllButton.setOnThrottledClickListener { viewModel { it.readAll() } }
        binding.conversationsDeleteButton.setOnThrottledClickListener { viewModel { it.delete() } }

        // The result is popped, so it is consumed and only checked once per view creation.
        setOnConversationReadBackResult { binding.conversationsListView.root.refresh() }

        // Only the search IME action is handled: it hides the keyboard and returns true to consume
        // the event. Any other action returns false so default handling continues.
        binding.searchView.setOnEditorAction {
            when (it) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideKeyboard()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no views after its view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    private fun renderState(state: ConversationsViewModel.State) {
        // Ordering matters because renderEditMode reads the separator visibility this pass sets.
        renderUnjoinedConversations(state)
        // Edit mode runs after the unjoined pass and keeps the separator visible when either pass
        // shows it.
        renderEditMode(state.isEditModeEnabled, state.isDeleteEnabled)
    }

    private fun renderUnjoinedConversations(state: ConversationsViewModel.State) {
        if (state.areUnjoinedConversationsVisible) {
            binding.separator.isVisible = true
            // When unjoined requests are shown, the button is still hidden while edit mode is on.
            binding.unjoinedConversationsButton.isVisible = !state.isEditModeEnabled
            // Counts above 50 are capped. For example, 120 shows the many-requests string with 50,
            // while exactly 50 uses the exact-count string.
            val text = if (state.unjoinedCount.value > 50) {
                getHrString(org.cocos2dx.lib.R.string.many_message_requests, 50)
            } else {
                getHrString(org.cocos2dx.lib.R.string.unjoined_message_requests, state.unjoinedCount.value)
            }
            binding.unjoinedConversationsButton.text = text
        } else {
            binding.separator.isVisible = false
            binding.unjoinedConversationsButton.isVisible = false
        }
    }

    private fun renderEditMode(editMode: Boolean, deleteEnabled: Boolean) {
        (parentFragment as? InboxFragment)?.updateEditMode(editMode)
        binding.conversationsReadAllButton.isVisible = editMode
        binding.conversationsDeleteButton.isVisible = editMode
        binding.conversationsDeleteButton.isEnabled = deleteEnabled
        // Separator is shown in edit mode, otherwise it keeps whatever the unjoined pass set.
        binding.separator.isVisible = editMode || binding.separator.isVisible
        when (editMode) {
            // For example, if unjoined requests are hidden and edit mode is on, the separator is
            // shown. If both are off, it stays hidden.
            true -> binding.conversationsListView.root.enableEditMode()
            false -> binding.conversationsListView.root.disableEditMode()
        }
    }

    override fun reset() {
        // Safe calls make a reset with no view a no-op.
        _binding?.conversationsListView?.root?.reset()
        _binding?.conversationsResultsView?.root?.reset()
    }

    /**
     * Entry points for the parent to drive edit mode.
     */
    fun onEditModeToggled() = viewModel { it.toggleEditMode() }

    fun onEditModeFinished() = viewModel { it.finishEditMode() }

    // Runs the handler when the pending back result for request 14000 carries code 14001
    private fun setOnConversationReadBackResult(handler: () -> Unit) {
        // Only the first element of the popped pair is compared; the second is ignored.
        val (requestCode, _) = CommonShankModule.backResultManager().popResult(14000)
        if (requestCode == 14001) {
            handler()
        }
    }

    /**
     * Runs the action once the InboxModule view model is available for this fragment.
     */
    private fun viewModel(action: (ConversationsViewModel) -> Unit) = onReadyFor<ConversationsViewModel>(InboxModule.conversationsViewModel, this) { action(it) }
}
