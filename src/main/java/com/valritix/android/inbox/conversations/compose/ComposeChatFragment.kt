/*
 * Screen for picking users, either to start a new conversation or to add members to an existing
 * one, chosen by the mode in its arguments. Text typed into the search field goes through
 * searchInputSubject, where it is filtered and debounced, and then to the presenter. The presenter
 * answers through render with search results and through updateWithSelectedUsers with the current
 * picks. The create button sends the picks to the presenter according to mode. The presenter then
 * calls back either conversationUpdated, which passes a result back and navigates up, or
 * createConversation, which replaces this screen with the new conversation.
 */
package com.valritix.android.inbox.conversations.compose

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.showKeyboard
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.databinding.ComposeChatFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.inbox.conversations.compose.usersearch.ComposeMessageUserSearchAdapter
import com.valritix.android.inbox.conversations.compose.usersearch.UserSearchViewModel
import com.valritix.android.inbox.di.InboxFeatureComponent
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.ComposeChatRoute.ChatMode
import com.hr.models.ComposeChatRoute.ChatMode.CREATE
import com.hr.models.ComposeChatRoute.ChatMode.INVITE_USERS
import com.hr.models.Conversation
import com.hr.models.UserId
import com.hr.models.UserIdsConversationRoute
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ComposeChatFragment : BaseFragment(), ComposeChatContract.View {

    companion object {
        private const val ARG_MODE = "ARG_MODE"
        private const val ARG_CONVERSATION = "ARG_CONVERSATION"

        /**
         * Mode and conversation are stored as serializable arguments. Pass a non-null conversation
         * whenever the mode is INVITE_USERS, because nextClicked unwraps it with !!.
         */
        fun buildArgs(mode: ChatMode, conversation: Conversation?) =
            bundleOf(ARG_MODE to mode, ARG_CONVERSATION to conversation)
    }

    @Inject lateinit var backResultManager: BackResultManager
    @Inject lateinit var presenter: ComposeChatContract.Presenter
    
    private lateinit var binding: ComposeChatFragmentBinding

    /**
     * Receives every text change from the search field. Only subscribeToThrottledSearchInputChange
     * decides which of these reach the presenter.
     */
    private val searchInputSubject = PublishSubject.create<String>()

    /**
     * Read lazily from the arguments on first use. If ARG_MODE is missing, the cast of null to the
     * non-null ChatMode throws.
     */
    private val mode by lazy { requireArguments().getSerializable(ARG_MODE) as ChatMode }
    private val conversation by lazy { requireArguments().getSerializable(ARG_CONVERSATION) as Conversation? }
    private lateinit var adapterComposeMessage: ComposeMessageUserSearchAdapter

    /**
     * The contract presenter is cast unchecked to the generic base type that BaseFragment expects.
     */
    override fun getPresenter(): BasePresenter<MvpView> {
        return presenter as BasePresenter<MvpView>
    }

    override fun inject() {
        InboxFeatureComponent.get().inboxScreenComponent().inject(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.compose_chat_fragment
    }

    /**
     * The binding is bound to the already inflated view, so this must run after the view exists.
     * It also has to come before any presenter callback touches binding or adapterComposeMessage,
     * since both are lateinit.
     */
    override fun initViews() {
        binding = ComposeChatFragmentBinding.bind(requireView())
        adapterComposeMessage = ComposeMessageUserSearchAdapter { model ->
            onUserSearchResultClicked(model)
        }
        binding.userSearchResults.layoutManager =
            ScrollControlLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.userSearchResults.adapter = adapterComposeMessage

        binding.searchUsersInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // This also fires when updateWithSelectedUsers clears the field. The resulting
                // empty string is dropped by the length filter.
                searchInputSubject.onNext(text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.searchUsersInput.setOnKeyListener { _, keyCode, keyEvent ->
            onSearchInputKeyEvent(keyCode, keyEvent)
        }

        subscribeToThrottledSearchInputChange()

        binding.buttonCancel.setOnThrottledClickListener {
            hideKeyboard()
            findNavController().navigateUp()
        }

        binding.buttonCreate.setOnThrottledClickListener {
            nextClicked()
        }
        
        // The button starts disabled and is only enabled once updateWithSelectedUsers reports at
        // least one selected user.
        renderForMode(mode)
        updateCreateButton(false)

        binding.usersContainer.setOnThrottledClickListener {
            binding.searchUsersInput.showKeyboard()
        }

        binding.iconClearSearch.setOnThrottledClickListener {
            presenter.clearSelectedUsers()
        }
    }

    private fun nextClicked() {
        when (mode) {
            CREATE -> presenter.createConversation()
            // Throws if the fragment was opened in INVITE_USERS mode without a conversation.
            INVITE_USERS -> presenter.updateConversation(conversation!!.toBridge())
        }
    }

    private fun renderForMode(mode: ChatMode) {
        when (mode) {
            CREATE -> renderNewConversationCreation()
            INVITE_USERS -> renderConversationUsersUpdate()
        }
    }

    private fun renderNewConversationCreation() {
        binding.buttonCreate.setText(org.cocos2dx.lib.R.string.create)
        binding.title.setText(org.cocos2dx.lib.R.string.new_message)
    }
    
    private fun renderConversationUsersUpdate() {
        binding.buttonCreate.setText(org.cocos2dx.lib.R.string.done)
        binding.title.setText(org.cocos2dx.lib.R.string.add_members)
    }

    /**
     * Pressing delete on an already empty field removes the most recently selected user, like
     * backspacing over a chip. Returning false leaves the key event unconsumed, so normal editing
     * still happens.
     */
    private fun onSearchInputKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                val data = binding.searchUsersInput.text
                // The check happens on key down, before the deletion is applied. So deleting the
                // last remaining character leaves "" without popping a user, and only the next
                // press pops one.
                if (data.isEmpty() == true) {
                    presenter.popLastUser()
                }
            }
        }
        return false
    }

    private fun subscribeToThrottledSearchInputChange() {
        // Texts shorter than 3 characters are dropped before debouncing, so shortening the query
        // below 3 sends nothing and the previous results stay shown. Each text is held until 300
        // ms pass with no newer one. For example, typing "ann" and then "anna" within 300 ms
        // searches only "anna".
        searchInputSubject
            .filter { it.length >= 3 }
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribe { onTextInputChange(it) }
            .addTo(viewDisposables)
    }

    private fun onUserSearchResultClicked(model: UserSearchViewModel) {
        presenter.userSearchResultClicked(model)
    }

    private fun onTextInputChange(text: String) {
        presenter.searchUsers(text)
    }

    override fun render(items: List<UserSearchViewModel>) {
        adapterComposeMessage.setItems(items)
    }

    /**
     * Called with the full current selection each time. It resets the query field and rebuilds the
     * summary text from scratch.
     */
    override fun updateWithSelectedUsers(selectedUsers: Map<String, UserModel>) {
        updateCreateButton(selectedUsers.isNotEmpty())
        binding.iconClearSearch.setVisibility(if (selectedUsers.isNotEmpty()) View.VISIBLE else View.GONE)
        binding.searchUsersInput.text.clear()

        val updatedUsersText =
            if (selectedUsers.isNotEmpty()) {
                binding.selectedUsersText.setVisibility(View.VISIBLE)
                // reduce would throw on an empty list, which is why it sits inside the isNotEmpty
                // branch. For example, names Ann and Bo give "Ann, Bo, ", with a trailing
                // separator ready for the next name.
                val updatedUsersText = selectedUsers.values
                    .map { it.name }
                    .reduce { acc, s -> "$acc, $s" } + ", "
                updatedUsersText
            } else {
                binding.selectedUsersText.setVisibility(View.GONE)
                ""
            }
        binding.selectedUsersText.setText(updatedUsersText)
    }

    private fun updateCreateButton(isEnabled: Boolean) {
        binding.buttonCreate.setEnabled(isEnabled)
    }

    override fun conversationUpdated(conversationModel: ConversationModel) {
        hideKeyboard()

        val extra = Intent()
        extra.putExtra(NavigationKeys.conversationModelCode, conversationModel)
        // The intent carries the updated conversation under NavigationKeys.conversationModelCode
        // for the screen being returned to. The two numeric codes are passed through unchanged.
        backResultManager.pushResult(
            2000,
            667,
            extra
        )
        findNavController().navigateUp()
    }

    override fun createConversation(userIds: List<String>) {
        hideKeyboard()
        
        // This screen is popped before the route is pushed, so going back from the new
        // conversation does not return to the compose screen.
        findNavController().popBackStack()
        val router = NavigationModule.router() as NavigationComponentRouter
        router.push(UserIdsConversationRoute(userIds.map { UserId(it) }, ConversationSource.Inbox))
    }

    /**
     * Only the result list is emptied. The selected users and the query text are left as they are.
     */
    override fun clearSearch() {
        adapterComposeMessage.setItems(emptyList())
    }
}
