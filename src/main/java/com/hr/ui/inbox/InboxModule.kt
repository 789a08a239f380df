/*
 * Builds the inbox feature's service, repository, view models and helper: each property is a
 * provider whose lambda constructs one object from other providers in this module and in the
 * bridge, user, search, crew and app modules. Conversation data comes from the inbox bridge
 * through ConversationsService into ConversationsRepository, which the conversation list,
 * conversation and filtered list view models read from. Providers are called inside the lambdas,
 * so a dependency is only requested when the object that needs it is being built.
 */
package com.hr.ui.inbox

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.feed.suggested_users.SuggestedUsersModule
import com.valritix.android.inbox.conversations.chat.FetchConversationMessagesHelper
import com.hr.AppModule
import com.hr.inbox.ConversationsListViewModel
import com.hr.inbox.ConversationsRepository
import com.hr.inbox.ConversationsResultsViewModel
import com.hr.inbox.ConversationsService
import com.hr.inbox.ConversationsViewModel
import com.hr.inbox.FilteredConversationsListViewModel
import com.hr.inbox.FriendsListViewModel
import com.hr.inbox.gifts.GiftsViewModel
import com.hr.localUser.LocalUserModule
import com.hr.models.ConversationsFilter
import com.hr.ui.crew.CrewModule
import com.hr.ui.search.SearchModule
import com.hr.ui.users.UsersModule

import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.ScopedProvider1
import life.shank.SingleProvider0
import life.shank.new
import life.shank.scoped
import life.shank.single

object InboxModule {
  val conversationsService: NewProvider0<ConversationsService> = new { BridgeModule.inboxBridge() }
  /**
   * The repository's only input is conversationsService(). The list, conversation and filtered
   * list view models all get conversations through conversationsRepository() rather than from the
   * service.
   */
  val conversationsRepository: SingleProvider0<ConversationsRepository> = single { ConversationsRepository(conversationsService()) }
  val conversationsListViewModel: ScopedProvider0<ConversationsListViewModel> = scoped {
    ConversationsListViewModel(
      conversationsRepository(),
      SuggestedUsersModule.suggestedUsersViewModel(),
      LocalUserModule.localUserSource(),
      UsersModule.friendsSource(),
      CrewModule.crewService(),
      BridgeModule.localUserBridge())
  }
  /**
   * Because conversationsListViewModel() is an input, building this view model also resolves the
   * list view model and its six dependencies.
   */
  val conversationsViewModel: ScopedProvider0<ConversationsViewModel> = scoped { ConversationsViewModel(conversationsRepository(), conversationsListViewModel(), AppModule.analytics()) }
  val conversationsResultsViewModel: ScopedProvider0<ConversationsResultsViewModel> = scoped { ConversationsResultsViewModel(SearchModule.searchViewModel(), UsersModule.recentUsersSource(), conversationsService(), LocalUserModule.localUserSource()) }
  /**
   * The provider takes a ConversationsFilter and passes it to getPager. The view model receives
   * only the pager returned for that filter, not the repository.
   */
  val filteredConversationsListViewModel: ScopedProvider1<ConversationsFilter, FilteredConversationsListViewModel> = scoped { filter: ConversationsFilter ->
    FilteredConversationsListViewModel(conversationsRepository().getPager(filter), LocalUserModule.localUserSource())
  }
  val friendsListViewModel: ScopedProvider0<FriendsListViewModel> = scoped { FriendsListViewModel(LocalUserModule.localUserSource(), UsersModule.friendsSource()) }
  /**
   * This provider and the helper below call BridgeModule.inboxBridge() directly instead of going
   * through conversationsService.
   */
  val giftsViewModel: ScopedProvider0<GiftsViewModel> = scoped { GiftsViewModel(BridgeModule.inboxBridge(), AppModule.clock()) }
  val fetchConversationMessagesHelper: NewProvider0<FetchConversationMessagesHelper> = new { FetchConversationMessagesHelper(BridgeModule.inboxBridge(), BridgeModule.userBridge(), BridgeModule.localUserBridge()) }
}
